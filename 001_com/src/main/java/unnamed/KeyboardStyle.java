/*
 * Builds the keyboard theme out of named sections, sets their defaults and base links, and turns
 * them into key painters and icons. populateStyles creates each section, and the constructor body
 * then links them and derives the secondary, modifier and preview fonts from the key font by size
 * offsets. Each get*Style method reads one section's fonts and colors through buildKeyStyle, which
 * resolves typefaces through a shared weak cache, and pairs them with a drawable from an
 * overridable create* hook. getDrawable resolves key icons and records the painted ones in
 * drawableCache. KeyPainter consults that cache to decide what to tint, and clearCaches resets it
 * along with the key sections.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.mellaria.android.apps.keyboard.EmoteTheme;
import com.mellaria.android.apps.keyboard.FontSource;
import com.mellaria.android.apps.keyboard.FontSource_BuiltIn;
import com.mellaria.android.apps.keyboard.IconTheme;
import com.mellaria.android.apps.keyboard.KeyboardUtils;
import com.mellaria.android.apps.keyboard.trial.R;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class KeyboardStyle extends Theme implements ThemeStyle
{
	/**
	 * The body uses the section fields right after super(context), so populateStyles must have
	 * assigned them by then.
	 */
	public KeyboardStyle(Context context)
	{
		super(context);

		// Each bar gets a border color, and its background is linked to that border at 0.9 alpha;
		// the main bar's border is 0, and the floating bar's is the value of Color.BLACK.
		suggestionBar.getBorder().setColor(0);
		((ColorReference) suggestionBar.getBackground().link(suggestionBar.getBorder())).setAlpha(0.9f);
		floatingSuggestionBar.getBorder().setColor(-16777216);
		((ColorReference) floatingSuggestionBar.getBackground().link(floatingSuggestionBar.getBorder())).setAlpha(0.9f);
		// Base links through inheritFrom: modifierKeys on keys; suggestions, the tool bar and
		// arrowKeys on modifierKeys; the suggestion variants on suggestions; each pressed section
		// on its unpressed base.
		suggestions.inheritFrom(modifierKeys);
		defaultSuggestions.inheritFrom(suggestions);
		invalidSuggestions.inheritFrom(suggestions);
		invalidSuggestions.getForeground().setColor(-3407872);
		toolBar.inheritFrom(modifierKeys);
		toolBar.getIconSet().setValue("minimal");
		keysPressed.inheritFrom(keys);
		modifierKeys.inheritFrom(keys);
		modifierKeysPressed.inheritFrom(modifierKeys);
		arrowKeys.inheritFrom(modifierKeys);
		arrowKeysPressed.inheritFrom(modifierKeysPressed);
		// ARGB 0x9900FF00: the tracing trail, partly transparent (alpha 0x99).
		keyboard.getTrailOption().setColor(-1727987968);

		Resources resources = context.getResources();
		// Derived sizes follow the key text size, e.g. 40px gives 24px small (0.6) and 28px medium
		// (0.7) after rounding.
		int keyTextSize = Math.round(resources.getDimension(R.dimen.keyTextSize));
		int smallTextSize = Math.round(keyTextSize * 0.6f);
		int mediumTextSize = Math.round(keyTextSize * 0.7f);

		keys.getFontOption().setFont(new FontSource_BuiltIn("Sans", "sans", 1), new Dimension(keyTextSize));
		keys.getSecondaryAlignmentOption().setValue("right");
		// Suggestion fonts use the platform medium text size; invalid suggestions share the
		// suggestions font by link instead of holding their own.
		suggestions.getFont().setFont(new FontSource_BuiltIn("Sans", "sans"), new Dimension(getDefaultTextSize(context)));
		defaultSuggestions.getFont().setFont(new FontSource_BuiltIn("Sans", "sans", 1), new Dimension(getDefaultTextSize(context)));
		invalidSuggestions.getFont().link(suggestions.getFont());

		((FontReference) keyPreviews.getFontOption().link(keys.getFontOption())).setSizeAdjustment(new Dimension(resources.getDisplayMetrics().density * 10.0f));
		// Previews use the key font linked above, enlarged by 10dp in pixels (density 2 adds 20),
		// with foreground -1 and shadow color 0.
		keyPreviews.getForegroundOption().setColor(-1);
		keyPreviews.getShadowOption().setColor(0);

		// Secondary labels and modifier keys use a smaller font derived from the key font
		FontReference secondaryFont = new FontReference(keys.getFontOption());
		// Negative offsets shrink the key font: with a 40px key size, secondary labels get -16
		// (24px) and modifier keys get -12 (28px).
		secondaryFont.setSizeAdjustment(new Dimension(smallTextSize - keyTextSize));
		keys.getSecondaryFontOption().setValue(secondaryFont);

		FontReference modifierFont = new FontReference(keys.getFontOption());
		modifierFont.setSizeAdjustment(new Dimension(mediumTextSize - keyTextSize));
		modifierKeys.getFontOption().setValue(modifierFont);

		// Stock key icons mapped to their painted replacements
		paintedIcons.put(R.drawable.sym_keyboard_delete, R.drawable.painted_delete);
		paintedIcons.put(R.drawable.sym_keyboard_done, R.drawable.painted_done);
		paintedIcons.put(R.drawable.sym_keyboard_num0, R.drawable.painted_num0);
		paintedIcons.put(R.drawable.sym_keyboard_num1, R.drawable.painted_num1);
		paintedIcons.put(R.drawable.sym_keyboard_num2, R.drawable.painted_num2);
		paintedIcons.put(R.drawable.sym_keyboard_num3, R.drawable.painted_num3);
		paintedIcons.put(R.drawable.sym_keyboard_num4, R.drawable.painted_num4);
		paintedIcons.put(R.drawable.sym_keyboard_num5, R.drawable.painted_num5);
		paintedIcons.put(R.drawable.sym_keyboard_num6, R.drawable.painted_num6);
		paintedIcons.put(R.drawable.sym_keyboard_num7, R.drawable.painted_num7);
		paintedIcons.put(R.drawable.sym_keyboard_num8, R.drawable.painted_num8);
		paintedIcons.put(R.drawable.sym_keyboard_num9, R.drawable.painted_num9);
		paintedIcons.put(R.drawable.sym_keyboard_numalt, R.drawable.painted_numalt);
		paintedIcons.put(R.drawable.sym_keyboard_numpound, R.drawable.painted_numpound);
		paintedIcons.put(R.drawable.sym_keyboard_numstar, R.drawable.painted_numstar);
		paintedIcons.put(R.drawable.sym_keyboard_return, R.drawable.painted_return);
		paintedIcons.put(R.drawable.sym_keyboard_search, R.drawable.painted_search);
		paintedIcons.put(R.drawable.sym_keyboard_shift, R.drawable.painted_shift);
		paintedIcons.put(R.drawable.sym_keyboard_shift_locked, R.drawable.painted_shift_locked);
		paintedIcons.put(R.drawable.sym_keyboard_space, R.drawable.painted_space);
		paintedIcons.put(R.drawable.sym_keyboard_arrow_up, R.drawable.painted_arrow_up);
		paintedIcons.put(R.drawable.sym_keyboard_arrow_down, R.drawable.painted_arrow_down);
		paintedIcons.put(R.drawable.sym_keyboard_arrow_left, R.drawable.painted_arrow_left);
		paintedIcons.put(R.drawable.sym_keyboard_arrow_right, R.drawable.painted_arrow_right);
	}


	/**
	 * Both getters load the platform defaults on first use and return the stored values
	 * afterwards.
	 */
	public static Typeface getDefaultTypeface(Context context)
	{
		loadDefaults(context);
		return defaultTypeface;
	}

	public static float getDefaultTextSize(Context context)
	{
		loadDefaults(context);
		return defaultTextSize;
	}

	// Reads the typeface and text size of the platform's medium text appearance
	private static void loadDefaults(Context context)
	{
		// The value is checked outside and inside the class lock, so callers that arrive together
		// do not repeat the lookup once a value is set.
		if (defaultTypeface == null)
		{
			synchronized (KeyboardStyle.class)
			{
				if (defaultTypeface == null)
				{
					int appearance = KeyboardUtils.resolveThemeAttribute(context, android.R.attr.textAppearanceMedium);
					// A theme without the attribute resolves to 0 and goes straight to the
					// fallbacks below.
					if (appearance != 0)
					{
						TypedArray array = context.obtainStyledAttributes(appearance,
								new int[] { android.R.attr.textSize, android.R.attr.typeface });
						defaultTextSize = array.getDimensionPixelSize(0, 0);
						// The android:typeface values 1, 2 and 3 map to sans, serif and monospace;
						// any other value, including the -1 given for a missing entry, leaves the
						// typeface to the fallback.
						switch (array.getInt(1, -1))
						{
							case 1:
								defaultTypeface = Typeface.SANS_SERIF;
								break;
							case 2:
								defaultTypeface = Typeface.SERIF;
								break;
							case 3:
								defaultTypeface = Typeface.MONOSPACE;
								break;
							default:
								break;
						}
						array.recycle();
					}

					// With no usable size, 18dp is used, e.g. density 2.0 gives 36px.
					if (defaultTextSize == 0.0f)
					{
						defaultTextSize = Math.round(context.getResources().getDisplayMetrics().density * 18.0f);
					}

					if (defaultTypeface == null)
					{
						defaultTypeface = Typeface.DEFAULT;
					}
				}
			}
		}
	}

	/**
	 * A miss creates the typeface and caches it; a source that throws yields null and is not
	 * cached, so each later call tries again.
	 */
	public static Typeface getTypeface(Context context, FontSource source)
	{
		Typeface typeface = typefaceCache.get(source);
		if (typeface == null)
		{
			try
			{
				typeface = source.createTypeface(context);
				typefaceCache.put(source, typeface);
			}
			catch (Exception e)
			{
			}
		}
		return typeface;
	}

	public final SetOptionGroup getGeneral()
	{
		return general;
	}

	public final SuggestionBarBase getSuggestionBar()
	{
		return suggestionBar;
	}

	public final SuggestionBarBase getFloatingSuggestionBar()
	{
		return floatingSuggestionBar;
	}

	public final SuggestionsBase getSuggestions()
	{
		return suggestions;
	}

	public final SuggestionsBase getDefaultSuggestions()
	{
		return defaultSuggestions;
	}

	public final SuggestionsBase getInvalidSuggestions()
	{
		return invalidSuggestions;
	}

	public final ToolBarBase getToolBar()
	{
		return toolBar;
	}

	public final BoxStyle2 getKeyboard()
	{
		return keyboard;
	}

	public final DualTextStyleOptions getKeys()
	{
		return keys;
	}

	public final BoxElements getKeyPreviews()
	{
		return keyPreviews;
	}

	/**
	 * Resets the six key sections through onSetup and forgets every painted drawable handed out so
	 * far, so KeyPainter stops tinting those instances.
	 */
	public final void clearCaches()
	{
		keys.onSetup();
		keysPressed.onSetup();
		modifierKeys.onSetup();
		modifierKeysPressed.onSetup();
		arrowKeys.onSetup();
		arrowKeysPressed.onSetup();
		drawableCache.clear();
	}

	/**
	 * Each style pairs a key section with a drawable from a create* hook; the base hooks throw
	 * UnsupportedOperationException, so any call here needs a subclass that overrides the hook it
	 * uses.
	 */
	@Override
	public final KeyStyle getKeyStyle()
	{
		return buildKeyStyle(keys, createKeyboardDrawable());
	}

	@Override
	public final KeyStyle getHintStyle()
	{
		return buildKeyStyle(keysPressed, createKeysDrawable());
	}

	@Override
	public final KeyStyle getPreviewStyle()
	{
		return buildKeyStyle(modifierKeys, createKeysPressedDrawable());
	}

	@Override
	public final KeyStyle getLabelStyle()
	{
		return buildKeyStyle(modifierKeysPressed, createModifierKeysDrawable());
	}

	@Override
	public final KeyStyle getCandidateStyle()
	{
		return buildKeyStyle(arrowKeys, createModifierKeysPressedDrawable());
	}

	@Override
	public final KeyStyle getSymbolStyle()
	{
		return buildKeyStyle(arrowKeysPressed, createArrowKeysDrawable());
	}

	/**
	 * Throws UnsupportedOperationException in this class.
	 */
	@Override
	public Drawable getBackgroundDrawable()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns null for every code, as getDimen does below.
	 */
	@Override
	public Integer getColor(int code)
	{
		return null;
	}

	@Override
	public Drawable getDrawable(int code)
	{
		// Icon and emote themes take precedence over the painted built-in icons
		int resId = ((IconTheme) general.getIconSetOption().getOption().extra).findIcon(code);
		// A theme result of 0 means no match, so the next source is tried.
		if (resId == 0)
		{
			resId = ((EmoteTheme) general.getEmoteSetOption().getOption().extra).mapEmote(code);
		}

		Drawable drawable;
		if (resId != 0)
		{
			drawable = context.getResources().getDrawable(resId);
		}
		else
		{
			Integer painted = paintedIcons.get(code);
			if (painted != null)
			{
				drawable = context.getResources().getDrawable(painted.intValue());
				if (drawable != null)
				{
					// Registering the instance lets KeyPainter.getKeyIcon recognize and tint it;
					// drawables from the icon or emote theme are not registered and stay untinted.
					drawableCache.put(drawable, drawable);
				}
			}
			else
			{
				// With no theme match and no painted icon, the caller gets null.
				drawable = null;
			}
		}
		return drawable;
	}

	@Override
	public Float getDimen(int code)
	{
		return null;
	}

	protected Drawable createKeyboardDrawable()
	{
		throw new UnsupportedOperationException();
	}

	protected Drawable createKeysDrawable()
	{
		throw new UnsupportedOperationException();
	}

	protected Drawable createKeysPressedDrawable()
	{
		throw new UnsupportedOperationException();
	}

	protected Drawable createModifierKeysDrawable()
	{
		throw new UnsupportedOperationException();
	}

	protected Drawable createModifierKeysPressedDrawable()
	{
		throw new UnsupportedOperationException();
	}

	protected Drawable createArrowKeysDrawable()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected final void populateStyles(List items)
	{
		// Builds all fifteen sections, with this style as both parent and holder; the add order
		// below fixes their order in items.
		general = new GeneralSection(this, this);
		suggestionBar = new SuggestionBarSection(this, this);
		floatingSuggestionBar = new FloatingSuggestionBarSection(this, this);
		suggestions = new SuggestionsSection(this, this);
		defaultSuggestions = new DefaultSuggestionsSection(this, this);
		invalidSuggestions = new InvalidSuggestionsSection(this, this);
		toolBar = new ToolBarSection(this, this);
		keyboard = new KeyboardSection(this, this);
		keys = new KeysSection(this, this);
		keysPressed = new KeysPressedSection(this, this);
		modifierKeys = new ModifierKeysSection(this, this);
		modifierKeysPressed = new ModifierKeysPressedSection(this, this);
		arrowKeys = new ArrowKeysSection(this, this);
		arrowKeysPressed = new ArrowKeysPressedSection(this, this);
		keyPreviews = new KeyPreviewsSection(this, this);

		items.add(general);
		items.add(suggestionBar);
		items.add(floatingSuggestionBar);
		items.add(suggestions);
		items.add(defaultSuggestions);
		items.add(invalidSuggestions);
		items.add(toolBar);
		items.add(keyboard);
		items.add(keys);
		items.add(keysPressed);
		items.add(modifierKeys);
		items.add(modifierKeysPressed);
		items.add(arrowKeys);
		items.add(arrowKeysPressed);
		items.add(keyPreviews);
	}

	/**
	 * Hook that lets a subclass return its own KeyPainter; the base builds a plain one bound to
	 * this style.
	 */
	protected KeyPainter createKeyPainter(DualTextStyleOptions keyPart, Typeface font, float textSize, int textColor, int shadowColor, Typeface secondaryFont, float secondaryTextSize, int secondaryTextColor, int secondaryShadowColor, Alignment secAlignment, Drawable icon)
	{
		return new KeyPainter(this, keyPart, font, textSize, textColor, shadowColor, secondaryFont, secondaryTextSize, secondaryTextColor, secondaryShadowColor, secAlignment, icon);
	}

	/**
	 * Without a secondary part, the secondary colors are 0 and the alignment is RIGHT; otherwise
	 * the alignment is the extra of the chosen option.
	 */
	private KeyPainter buildKeyStyle(DualTextStyleOptions keyPart, Drawable icon)
	{
		int secondaryShadowColor = 0;
		Alignment secAlignment = Alignment.RIGHT;
		int secondaryTextColor;
		if (keyPart.hasSecondary())
		{
			secondaryTextColor = keyPart.getSecondaryForegroundOption().getColor();
			secondaryShadowColor = keyPart.getSecondaryShadowOption().getColor();
			secAlignment = (Alignment) keyPart.getSecondaryAlignmentOption().getOption().extra;
		}
		else
		{
			secondaryTextColor = 0;
		}

		FontAttribute fontAttribute = keyPart.getFontOption();
		Typeface font = getTypeface(context, fontAttribute.getSource());
		float textSize = fontAttribute.getSize(context).toPixels(context);

		FontAttribute secondaryFontAttribute = keyPart.getSecondaryFontOption();
		Typeface secondaryFont = null;
		float secondaryTextSize = 0.0f;
		// A null secondary font attribute leaves the secondary typeface null and its size 0.
		if (secondaryFontAttribute != null)
		{
			secondaryFont = getTypeface(context, secondaryFontAttribute.getSource());
			secondaryTextSize = secondaryFontAttribute.getSize(context).toPixels(context);
		}

		return createKeyPainter(keyPart, font, textSize, keyPart.getForegroundOption().getColor(), keyPart.getShadowOption().getColor(), secondaryFont, secondaryTextSize, secondaryTextColor, secondaryShadowColor, secAlignment, icon);
	}


	/**
	 * Static, so every instance shares them; loadDefaults sets them on first use.
	 */
	private static Typeface defaultTypeface;
	private static float defaultTextSize;
	/**
	 * Weak keys let font sources that are no longer used drop out; a hit depends on FontSource
	 * equality.
	 */
	private static final Map<FontSource, Typeface> typefaceCache = new WeakHashMap<>();

	/**
	 * The section fields are assigned in populateStyles, not at declaration.
	 */
	protected SetOptionGroup general;
	protected SuggestionBarBase suggestionBar;
	protected SuggestionBarBase floatingSuggestionBar;
	protected SuggestionsBase suggestions;
	protected SuggestionsBase defaultSuggestions;
	protected SuggestionsBase invalidSuggestions;
	protected ToolBarBase toolBar;
	protected BoxStyle2 keyboard;
	protected DualTextStyleOptions keys;
	protected DualTextStyleOptions keysPressed;
	protected DualTextStyleOptions modifierKeys;
	protected DualTextStyleOptions modifierKeysPressed;
	protected DualTextStyleOptions arrowKeys;
	protected DualTextStyleOptions arrowKeysPressed;
	protected BoxElements keyPreviews;

	// Painted drawables handed out by getIcon, compared by identity
	final Map<Drawable, Drawable> drawableCache = new IdentityHashMap<>();
	/**
	 * Stock key icon resource ids mapped to painted replacement ids; getDrawable uses this table
	 * only when neither theme yields an icon.
	 */
	private final Map<Integer, Integer> paintedIcons = new HashMap<>();
};
