/*
 * Base of all skins, and the factory that rebuilds them from their keys. getKey yields a
 * colon-separated string; fromKey splits it back, picks the subclass from the leading tokens, and
 * drops the result when exists reports the skin is gone. A skin also acts as a CharSequence over
 * its key field, which is a name separate from the getKey string.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.StringTokenizer;

public abstract class Skin implements CharSequence {
    /**
     * Returns null for a malformed or unknown key as well as for a skin that no longer exists, so
     * callers need only one null check.
     */
    public static Skin fromKey (final Context context, final String skinKey) {
        final Skin skin = parseKey (context, skinKey);
        
        return skin == null || !skin.exists () ? null : skin;
    }
    
    /**
     * Keys take the forms "stock", "painted:asset:<path>", "painted:file:<path>",
     * "apk:asset:<path>", "external:<key>", "betterkeyboard:<package>:<class>" and
     * "extended:file:<path>". For example, "painted:asset:themes/Dark.xml" becomes an
     * AssetPaintedSkin for "themes/Dark.xml". A missing token throws NoSuchElementException, and
     * an unknown activity throws NameNotFoundException. Both are caught and give null, as does an
     * unknown category or type.
     */
    private static Skin parseKey (final Context context, final String skinKey) {
        try {
            final StringTokenizer tokenizer = new StringTokenizer (skinKey, ":");
            final String category = tokenizer.nextToken ();
            
            if (category.equals ("stock"))
                return new StockSkin (context);
            
            if (category.equals ("painted")) {
                String type = tokenizer.nextToken ();
                if (type.equals ("asset")) {
                    final String assetPath = tokenizer.nextToken ();
                    
                    return new AssetPaintedSkin (context, assetPath);
                } else if (type.equals ("file")) {
                    final String path = tokenizer.nextToken ();
                    final File file = new File (path);
                    
                    return new FilePaintedSkin (context, file);
                }
            } else if (category.equals ("apk")) {
                String type = tokenizer.nextToken ();
                if (type.equals ("asset")) {
                    final String assetPath = tokenizer.nextToken ();
                    
                    return new ApkAssetSkin (context, assetPath);
                }
                
            } else if (category.equals ("external"))
                 return ApkTheme.parseKey (context, tokenizer.nextToken ());
            else if (category.equals ("betterkeyboard")) {
                final String packageName = tokenizer.nextToken ();
                final String className = tokenizer.nextToken ();
                final ComponentName component = new ComponentName (packageName, className);
                final ActivityInfo activityInfo = context.getPackageManager ().getActivityInfo (component, 0);
                final ActivityItem skin = ActivityItem.create (context, activityInfo);
                
                return skin;
            } else if (category.equals ("extended")) {
                String type = tokenizer.nextToken ();
                if (type.equals ("file")) {
                    final String path = tokenizer.nextToken ();
                    
                    return FileTheme.create (context, new File (path));
                }
            }
        } catch (final Exception e) {
            e.printStackTrace ();
        }
        
        return null;
    }
    
    public final Context context;
    /**
     * Name used for display, for the CharSequence methods and for ordering in SkinComparator; it
     * is not the getKey string.
     */
    public final String key;
    /**
     * Null when the two-argument constructor is used.
     */
    public final Drawable icon;
    
    public Skin (final Context context, final String key) {
        this (context, key, null);
    }
    
    public Skin (final Context context, final String key, final Drawable icon) {
        this.context = context;
        this.key = key;
        this.icon = icon;
    }
        
        public abstract File getFile ();
        public abstract ThemeStyle load ();
        
        public abstract String getKey ();
        public abstract boolean exists ();
        
        /**
         * The CharSequence methods all delegate to key, so a Skin can be passed where text is
         * expected.
         */
        @Override
        public char charAt (final int index) {
            return key.charAt (index);
        }
        @Override
        public int length () {
            return key.length ();
        }
        @Override
        public CharSequence subSequence (final int start, final int end) {
            return key.subSequence (start, end);
        }
        
        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString () {
            return key;
        }
    }
