/*
 * Builds keyboard layouts sized to the screen. The main constructor lays keys out at 1000 times
 * the screen width, or an override width, then divides positions back and rounds each edge once,
 * so integer layout math works at a finer step. Row heights come from a shared ColumnWidth helper,
 * and themed icon overrides replace the icons parsed from XML. A 10 by 5 grid caches, for each
 * cell, the keys near enough to a touch there. The popup constructor skips the 1000 scaling.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.KeyList;
import unnamed.ThemeStyle;

public class ScaledKeyboard extends com.android.inputmethod.latin.LatinKeyboard {
    /**
     * Multiplies the key width to get the touch radius used by the nearby-key grid; 60-pixel keys
     * give (int) 79.8 = 79 pixels.
     */
    static float touchRadiusFactor = 1.33f;
    /**
     * Created on first getInstance call and shared by every keyboard; setInstance can replace it.
     */
    private static ColumnWidth sharedHelper;
    /**
     * Zero or less means the display width is used instead.
     */
    private static int screenWidthOverride;
    
    private final int keyboardId;
    private final boolean compact;
    /**
     * The last parsed key whose first code is -1000, or null if there is none.
     */
    private Key specialKey;

    /**
     * Cell size in pixels; nearbyKeyGrid holds, per cell index row * 10 + column, indexes into
     * getKeys() of the keys near that cell, and stays null until built.
     */
    private int gridCellWidth, gridCellHeight;
    private int[][] nearbyKeyGrid;
    
    public static ColumnWidth getInstance(final Context context) {
        if (sharedHelper == null) {
            sharedHelper = new ColumnWidthCalculator(context);
        }
        return sharedHelper;
    }
    
    public static void setInstance(final ColumnWidth newHelper) {
        sharedHelper = newHelper;
    }
    
    public static int getScreenWidthOverride() {
        return screenWidthOverride;
    }
    
    public static void setScreenWidthOverride(final int value) {
        screenWidthOverride = value;
    }
    
    /**
     * With scale set, a 1080-pixel width becomes 1080000; the main constructor hands this to the
     * superclass and divides sizes back down by 1000.
     */
    private static int computeWidth(Context context, boolean scale) {
        int screenWidth;
        
        if (screenWidthOverride > 0) {
            screenWidth = screenWidthOverride;
        } else {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
    
        if (scale) {
            screenWidth *= 1000;
        }
        
        return screenWidth;
    }
    
    public ScaledKeyboard(final Context context) {
        this(context, 
                R.xml.kbd_arrows,
                0);
    }

    public ScaledKeyboard(final Context context, final int xmlLayoutResId, 
            final int modeId) {
        this(context, xmlLayoutResId, modeId, true);
    }
    
    public ScaledKeyboard(final Context context, final int xmlLayoutResId, 
            final int modeId,
            final boolean precomputeNeighbors) {
        // The superclass lays keys out at 1000 times the width; the next three lines divide the
        // minimum width, default key width and horizontal gap back to pixels, and scaleKeys does
        // the same for every key.
        super(context, xmlLayoutResId, modeId, computeWidth(context, true));
        
        e = Math.round(super.getMinWidth() / 1000f);
        setKeyWidth(Math.round(getKeyWidth() / 1000f));
        setHorizontalGap(Math.round(getHorizontalGap() / 1000f));
        scaleKeys(context, true);
        
        // When this is false, getNearestKeys builds the grid on first use.
        if (precomputeNeighbors) {
            buildNearbyKeyGrid();
        }
        
        keyboardId = xmlLayoutResId;
        compact = xmlLayoutResId == R.xml.kbd_alpha_compact ||
            xmlLayoutResId == R.xml.kbd_qwerty_compact ||
            xmlLayoutResId == R.xml.kbd_azerty_compact ||
            xmlLayoutResId == R.xml.kbd_qwertz_compact ||
            xmlLayoutResId == R.xml.kbd_symbols_compact ||
            xmlLayoutResId == R.xml.kbd_symbols_shift_compact;
        
        // Only ThemedResources carry overrides; each icon id collected during parsing is looked up
        // there, and a found drawable replaces the key's icon or preview, sized to its intrinsic
        // bounds.
        final Resources resources = context.getResources();
        ThemeStyle overridableDrawables =
            resources instanceof ThemedResources ?
                ((ThemedResources)resources).getOverrides() : null;

        if (overridableDrawables != null) {
            if (keyIconIds != null) {
                for (Map.Entry<Key, Integer> entry : keyIconIds.entrySet()) {
                    Drawable drawable =
                        overridableDrawables.getDrawable(entry.getValue());
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                        entry.getKey().icon = drawable;
                    }
                }
            }
            
            if (iconPreviewIds != null) {
                for (Map.Entry<Key, Integer> entry : iconPreviewIds.entrySet()) {
                    Drawable drawable =
                        overridableDrawables.getDrawable(entry.getValue());
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), 
                                drawable.getIntrinsicHeight());
                        entry.getKey().iconPreview = drawable;
                    }
                }
            }
        }
        
        // Cleared whether or not overrides existed, since the ids are read only in the block
        // above.
        keyIconIds = null;
        iconPreviewIds = null;
    }
    
    public ScaledKeyboard(final Context context, int xmlLayoutResId,
            CharSequence characters, int columns) {
        // Built at the plain pixel width, so scaleKeys is told not to rescale widths, and the grid
        // is left for getNearestKeys to build on demand.
        super(context, xmlLayoutResId, characters, -1, columns, 
                computeWidth(context, false));
        keyboardId = xmlLayoutResId;
        compact = false;
        scaleKeys(context, false);
    }
    
    private void scaleKeys(final Context context, boolean scaleWidths) {
        final KeyList rows = a();
        final ColumnWidth helper = getInstance(context);
        // Rows are stacked from y = 0, each taking the helper's height for its rowIndex, so rows
        // of 50 and 60 pixels put the second row at y = 50.
        int rowY = 0;
        
        for (final com.android.inputmethod.latin.XmlRow loopRow :
                (Iterable<com.android.inputmethod.latin.XmlRow>) rows) {
            final int height = helper.columnWidth(loopRow.rowIndex);
    
            for (final com.android.inputmethod.latin.XmlKey key :
                    (Iterable<com.android.inputmethod.latin.XmlKey>) loopRow.extras) {
                key.y = rowY;
                key.height = height;
                
                if (scaleWidths) {
                    // The gap's left edge and the key's left and right edges are each rounded from
                    // thousandths, and gap and width become the differences: x 10500, gap 3000,
                    // width 60000 give gap 11 - 8 = 3, x 11 and width 71 - 11 = 60. Rounding edges
                    // instead of lengths keeps rounding errors from adding up along a row.
                    final int scaledKeyX = Math.round(
                            (key.x - key.gap) / 1000f);
                    final int scaledGapX = Math.round(key.x / 1000f);
                    final int scaledRightX = Math.round(
                            (key.x + key.width) / 1000f);
                    
                    key.gap = scaledGapX - scaledKeyX;
                    key.x = scaledGapX;
                    key.width = scaledRightX - scaledGapX;
                }
            }
    
            loopRow.defaultHeight = height;
            rowY += height;
        }
        
        // The value stored is the summed row heights minus one vertical gap.
        this.a = rowY - getVerticalGap();
    }
    
    public final int getKeyboardId() {
        return keyboardId;
    }

    public final boolean isCompact() {
        return compact;
    }
    
    public final Key getSpecialKey() {
        return specialKey;
    }
    
    private Map<Key, Integer> keyIconIds;
    private Map<Key, Integer> iconPreviewIds;
    
    @Override
    protected final void a(final Context context, 
            final XmlResourceParser parser) {
        // The space bar width setting is read from AppSettings before the superclass method runs.
        c = AppSettings.getInstance(context).isSpaceBarWidthIncreased();
        
        super.a(context, parser);
    }
    
    @Override
    protected Key createKeyFromXml(final Resources res, final Row parent,
            final int x, final int y, final XmlResourceParser parser) {
        final Key key = 
                super.createKeyFromXml(res, parent, x, y, parser);
        
        // The raw XML attributes are scanned for keyIcon and iconPreview resource ids; nonzero ids
        // are kept in insertion order so the constructor can swap in themed drawables.
        final AttributeSet attrs = Xml.asAttributeSet(parser); 
        final int attrCount = attrs.getAttributeCount();
        for (int i = 0; i < attrCount; ++i) {
            final String attrName = attrs.getAttributeName(i);
            
            if (attrName.equals("keyIcon")) {
                final int keyIconId = attrs.getAttributeResourceValue(i, 0);
                if (keyIconId != 0) {
                    if (keyIconIds == null) {
                        keyIconIds = new LinkedHashMap<>();
                    }
                    keyIconIds.put(key, keyIconId);
                }
            } else if (attrName.equals("iconPreview")) {
                final int iconPreviewId = attrs.getAttributeResourceValue(i, 0);
                if (iconPreviewId != 0) {
                    if (iconPreviewIds == null) {
                        iconPreviewIds = new LinkedHashMap<>();
                    }
                    iconPreviewIds.put(key, iconPreviewId);
                }
            }
        }

        if (key.codes[0] == -1000) {
            specialKey = key;
        }
        
        return key;
    }

    @Override
    public int[] getNearestKeys(int x, int y) {
        if (nearbyKeyGrid == null) {
            buildNearbyKeyGrid();
        }
        
        // With 108 by 60 pixel cells, a touch at x = 250, y = 130 falls in cell 2 * 10 + 2 = 22.
        final int gridX = x / gridCellWidth; 
        final int gridY = y / gridCellHeight;
        final int gridKey = gridY * 10 + gridX; 
        
        // Indexes of 50 or more, from points below the last grid row, get an empty array.
        if (gridKey < 50) {
            return nearbyKeyGrid[gridKey];
        } else {
            return new int[0];
        }
    }
    
    private void buildNearbyKeyGrid() {
        final List<Key> keys = getKeys();
        
        // With no keys the grid stays unbuilt.
        if (keys.isEmpty()) {
            return;
        }
        
        final int touchRadius = (int)(getKeyWidth() * touchRadiusFactor);
        final int squaredTouchRadius = touchRadius * touchRadius;
        final int keyCount = keys.size();
        int count = 0;

        // Cell sizes round up so 10 columns and 5 rows cover the whole keyboard; 1080 by 250
        // pixels gives 108 by 50 pixel cells.
        gridCellWidth = ((getMinWidth() + 10 - 1) / 10);
        gridCellHeight = ((getHeight() + 5 - 1) / 5);
        nearbyKeyGrid = new int[50][];
        
        // A single scratch array sized for every key is reused for each cell and then copied to an
        // array of exactly that cell's count.
        final int[] array = new int[keyCount];
        final int maxX = gridCellWidth * 10;
        final int maxY = gridCellHeight * 5;
        
        for (int x = 0; x < maxX; x += gridCellWidth) {
            for (int y = 0; y < maxY; y += gridCellHeight) {
                count = 0;
                
                for (int i = 0; i < keyCount; i++) {
                    final Key key = keys.get(i);
                    // A key counts as near when any of the cell's four corners lies within the
                    // touch radius of the key's center; distances are compared squared.
                    if (key.squaredDistanceFrom(x, y) < squaredTouchRadius || 
                            key.squaredDistanceFrom(x + gridCellWidth - 1, y) < 
                                squaredTouchRadius || 
                            key.squaredDistanceFrom(x + gridCellWidth - 1, 
                                y + gridCellHeight - 1) < squaredTouchRadius ||
                            key.squaredDistanceFrom(x, y + gridCellHeight - 1) < 
                                squaredTouchRadius) {
                        array[count++] = i;
                    }
                }
                
                int[] cell = new int[count];
                System.arraycopy(array, 0, cell, 0, count);
                // The index recomputed from x and y matches the one getNearestKeys computes for a
                // touch inside this cell.
                nearbyKeyGrid[((y / gridCellHeight) * 10) + (x / gridCellWidth)] = 
                        cell;
            }
        }
    }
}
