/*
 * Builds a keyboard style from the resources of an installed theme package. The constructor
 * resolves that package's Resources and calls onInitialize. It then copies named colors from the
 * package into the key, modifier, preview and suggestion options, falling back to this
 * application's colors or to half-alpha references to the primary options. Drawables and colors
 * are looked up by resource name in the theme package; when a name is absent, this application's
 * own resource is used. For ULTRA_KEYBOARD packages, the asset theme.xml is then read over the
 * result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import com.mellaria.android.apps.keyboard.trial.R;

public class PackageTheme extends KeyboardStyle
{
    protected final KeyboardKind type;
    protected final Resources resources;
    protected final Resources themeResources;
    protected final String packageName;

    public PackageTheme(final Context context, final KeyboardKind type, final String packageName)
            throws PackageManager.NameNotFoundException
    {
        // Throws NameNotFoundException when the package is not installed.
        this(context, type, context.getPackageManager()
                .getApplicationInfo(packageName, 0));
    }

    public PackageTheme(final Context context, final KeyboardKind type, final ApplicationInfo info)
    {
        super(context);
        this.packageName = info.packageName;
        this.type = type;
        this.resources = context.getResources();
        final PackageManager manager = context.getPackageManager();
        Resources themeResources;
        try
        {
            themeResources = manager.getResourcesForApplication(info);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            // When the resources cannot be loaded, every name lookup below returns null, so only
            // fallbacks apply.
            themeResources = null;
        }
        this.themeResources = themeResources;

        // This runs inside the constructor, before any subclass field initializers or constructor
        // body, so an override must not depend on them.
        onInitialize();
        final Integer textColor = getTextColor();
        keys.getForegroundOption().setColor(textColor != null ? textColor : resources.getColor(R.color.keyTextColor));

        final Integer shadowColor = getShadowColor();
        keys.getShadowOption().setColor(shadowColor != null ? shadowColor : resources.getColor(R.color.shadowColor));

        final Integer textColor2 = getTextColor2();
        if (textColor2 != null)
            keys.getSecondaryForegroundOption().setColor(textColor2);
        else
        {
            // Without text_color2, the secondary foreground becomes a ColorReference to the
            // primary foreground option at alpha 0.5 instead of a fixed color; the secondary
            // shadow is handled the same way.
            ColorReference ref = new ColorReference(keys.getForegroundOption());
            ref.setAlpha(0.5f);
            keys.getSecondaryForegroundOption().setValue(ref);
        }

        final Integer shadowColor2 = getShadowColor2();
        if (shadowColor2 != null)
            keys.getSecondaryShadowOption().setColor(shadowColor2);
        else
        {
            ColorReference ref = new ColorReference(keys.getShadowOption());
            ref.setAlpha(0.5f);
            keys.getSecondaryShadowOption().setValue(ref);
        }

        // These colors are applied only when the package defines them; otherwise the values
        // already set on these options by KeyboardStyle are kept.
        final Integer textAltColor = getColor("text_alt_color");
        if (textAltColor != null)
            modifierKeys.getForegroundOption().setColor(textAltColor);

        final Integer shadowAltColor = getColor("shadow_alt_color");
        if (shadowAltColor != null)
            modifierKeys.getShadowOption().setColor(shadowAltColor);

        final Integer previewTextColor = getPreviewTextColor();
        if (previewTextColor != null)
            keyPreviews.getForegroundOption().setColor(previewTextColor);

        final Integer candidateNormal = getColor("candidate_normal");
        if (candidateNormal != null)
            suggestions.getForeground().setColor(candidateNormal);

        final Integer candidateRecommended = getColor("candidate_recommended");
        if (candidateRecommended != null)
            defaultSuggestions.getForeground().setColor(candidateRecommended);

        final Integer candidateOther = getColor("candidate_other");
        if (candidateOther != null)
            invalidSuggestions.getForeground().setColor(candidateOther);

        // theme.xml is read last, so its values override the colors set above. A missing asset or
        // a parse error is silently ignored, and the stream is always closed.
        if (type == KeyboardKind.ULTRA_KEYBOARD && themeResources != null)
        {
            InputStream in = null;
            try
            {
                in = themeResources.getAssets().open("theme.xml");
                readXml(in);
            }
            catch (final Exception ignored)
            {
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (final Exception ignored)
                    {
                    }
                }
            }
        }
    }

    protected void onInitialize()
    {
    }

    @Override
    public final Drawable getBackgroundDrawable()
    {
        final Drawable bg = getBackground();
        // A found background is wrapped in ThemeDrawable so it is never shorter than the keyboard;
        // otherwise the application's keyboard_background is used.
        if (bg != null)
            return new ThemeDrawable(this, new Drawable[] { bg });
        return resources.getDrawable(R.drawable.keyboard_background);
    }

    protected Drawable getBackground()
    {
        // GO_KEYBOARD packages try "background" first and then "keyboard_background"; all other
        // kinds try "keyboard_background" first. Returns null if neither exists.
        final String[] names = new String[] { "keyboard_background", "background" };
        int nameIndex = -1;
        if (type == KeyboardKind.GO_KEYBOARD)
            nameIndex = 1;
        Drawable drawable = null;
        if (nameIndex >= 0)
        {
            drawable = this.getThemeDrawable(names[1]);
            if (drawable != null)
                return drawable;
        }
        for (int i = 0; i < names.length; i++)
        {
            if (i == nameIndex)
                continue;
            drawable = this.getThemeDrawable(names[i]);
            if (drawable != null)
                return drawable;
        }
        return drawable;
    }

    @Override
    protected final Drawable createKeyboardDrawable()
    {
        final Drawable drawable = getKeyDrawable();
        return drawable != null ? drawable : resources
                .getDrawable(R.drawable.btn_keyboard_key);
    }

    protected Drawable getKeyDrawable()
    {
        return getThemeDrawable("btn_keyboard_key");
    }

    @Override
    protected final Drawable createKeysDrawable()
    {
        return createKeyboardDrawable();
    }

    @Override
    protected final Drawable createKeysPressedDrawable()
    {
        // Pressed keys use btn_keyboard_key_alt when the package has it, otherwise the normal key
        // drawable.
        final Drawable drawable = getThemeDrawable("btn_keyboard_key_alt");
        return drawable != null ? drawable : createKeyboardDrawable();
    }

    @Override
    protected final Drawable createModifierKeysDrawable()
    {
        // The modifier, modifier-pressed and arrow key drawables all reuse the pressed key
        // drawable.
        return createKeysPressedDrawable();
    }

    @Override
    protected final Drawable createModifierKeysPressedDrawable()
    {
        return createKeysPressedDrawable();
    }

    @Override
    protected final Drawable createArrowKeysDrawable()
    {
        return createKeysPressedDrawable();
    }

    /**
     * Tries names[firstIndex] first when firstIndex >= 0, then the remaining names in order,
     * skipping that index. Example: {keyTextColor, text_color} with index 1 tries text_color, then
     * keyTextColor. Returns null if none is defined.
     */
    private Integer getFirstColor(final String[] names, final int firstIndex)
    {
        Integer color;
        if (firstIndex >= 0)
        {
            color = getColor(names[firstIndex]);
            if (color != null)
                return color;
        }
        for (int i = 0; i < names.length; i++)
        {
            if (i == firstIndex)
                continue;
            color = getColor(names[i]);
            if (color != null)
                return color;
        }
        return null;
    }

    /**
     * Returns 0 when there are no theme resources, the name is null or the package has no drawable
     * by that name.
     */
    protected int findStyle(final String name)
    {
        if (themeResources != null && name != null)
            return themeResources.getIdentifier(name, "drawable", packageName);
        return 0;
    }

    protected final Drawable getThemeDrawable(final String name)
    {
        final int id = findStyle(name);
        if (id != 0)
            return themeResources.getDrawable(id);
        return null;
    }

    protected final Integer getColor(final String name)
    {
        int id = 0;
        if (themeResources != null && name != null)
            id = themeResources.getIdentifier(name, "color", packageName);
        // Returns null, not a default, when the color is missing, so callers can choose their own
        // fallback.
        return id != 0 ? themeResources.getColor(id) : null;
    }

    @Override
    public final Integer getColor(final int id)
    {
        // Only key_preview_foreground is mapped, to the package's key_preview_text_color; every
        // other id yields null.
        switch (id)
        {
            case R.color.key_preview_foreground:
                return getPreviewTextColor();
        }
        return null;
    }

    @Override
    public final Drawable getDrawable(final int id)
    {
        try
        {
            // Translates this application's drawable id to its entry name and looks up the same
            // name in the theme package. If the id has no entry name here, or the package lacks
            // it, the superclass decides.
            final String name = resources.getResourceEntryName(id);
            final int drawableId = findStyle(name);
            if (drawableId != 0)
                return themeResources.getDrawable(drawableId);
        }
        catch (final Resources.NotFoundException ignored)
        {
        }
        return super.getDrawable(id);
    }

    protected final Float getDimen(final String name)
    {
        int id = 0;
        if (themeResources != null && name != null)
            id = themeResources.getIdentifier(name, "dimen", packageName);
        return id != 0 ? themeResources.getDimension(id) : null;
    }

    @Override
    public final Float getDimen(final int id)
    {
        // Only keyPreviewOffset is mapped; every other id yields null.
        switch (id)
        {
            case R.dimen.keyPreviewOffset:
                return getPreviewOffset();
        }
        return null;
    }

    protected Integer getTextColor()
    {
        // BETTER_KEYBOARD packages prefer text_color, and the others try keyTextColor first;
        // getShadowColor applies the same rule to shadow_color.
        return this.getFirstColor(
                new String[] { "keyTextColor", "text_color" },
                type == KeyboardKind.BETTER_KEYBOARD ? 1 : -1);
    }

    protected Integer getShadowColor()
    {
        return this.getFirstColor(
                new String[] { "shadowColor", "shadow_color" },
                type == KeyboardKind.BETTER_KEYBOARD ? 1 : -1);
    }

    protected Integer getTextColor2()
    {
        return getColor("text_color2");
    }

    protected Integer getShadowColor2()
    {
        return getColor("shadowColor2");
    }

    protected Integer getPreviewTextColor()
    {
        return getColor("key_preview_text_color");
    }

    protected Float getPreviewOffset()
    {
        // The null name makes getDimen return null, so the base class never supplies a preview
        // offset; subclasses can override this.
        return getDimen((String)null);
    }
}
