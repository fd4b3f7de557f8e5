/*
 * Key style bound to its keyboard style: it passes fonts, colors, secondary alignment and icon on
 * to KeyStyle. getKeyIcon looks the key's drawable up in the style's identity cache. A cached
 * drawable is tinted with the primary text and shadow colors; any other icon comes back unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

public class KeyPainter extends KeyStyle
{
	public KeyPainter(KeyboardStyle aparent, DualTextStyleOptions akeyPart, Typeface afont, float textSize, int textColor, int shadowColor, Typeface latinFont, float latinTextSize, int latinTextColor, int latinShadowColor, Alignment secAlignment, Drawable aicon)
	{
		super(afont, textSize, textColor, shadowColor, latinFont, latinTextSize, latinTextColor, latinShadowColor, secAlignment, aicon);
		
		parent = aparent;
		keyPart = akeyPart;
	}
	
	
	@Override
	public final Drawable getKeyIcon(Context context, Keyboard.Key key)
	{
		return (parent.drawableCache.containsKey(key.icon)) ? UltraTheme.tint(context, key.icon, textColor, shadowColor) : key.icon;
	}
	

	
	protected final DualTextStyleOptions keyPart;
	
	final KeyboardStyle parent;


};
