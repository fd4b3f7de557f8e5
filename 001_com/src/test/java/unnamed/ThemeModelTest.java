/*
 * Checks the keyboard theme model built by UltraTheme.initFonts from its built-in asset: colours,
 * references, sound set and drawables. A theme is written with an XmlSerializer and parsed back
 * through the UltraTheme constructor from the same bytes. Other tests check the option count and
 * trail colour of a fresh KeyboardStyle, and how ThemedResources, given a theme as its overrides,
 * serves drawables recorded in that theme's drawable cache.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import com.mellaria.android.apps.keyboard.FontSource_BuiltIn;
import com.mellaria.android.apps.keyboard.ThemedResources;
import com.mellaria.android.apps.keyboard.trial.R;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlSerializer;

/** The keyboard theme model: the built-in theme file, saving and reading back, and theme overrides. */
@RunWith(RobolectricTestRunner.class)
public class ThemeModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultThemeLoadsFromItsAsset() {
        // initFonts returns the loaded theme, which the test checks is not null.
        UltraTheme theme = UltraTheme.initFonts(context);
        assertNotNull(theme);
        assertEquals(0xFFFFFFFF, theme.getKeys().getForegroundOption().getColor());
        assertEquals(0xFF3A3A42, ((BoxStyle) theme.getKeys()).getBackgroundElement().getColor());
        // the preview border refers to the preview background at 0.8 lightness and alpha
        assertTrue(theme.getKeyPreviews().getBorderElement().getValue() instanceof ColorReference);
        // The sound set's value is an option whose key is "honeycomb".
        assertEquals("honeycomb", theme.getGeneral().getSoundSetOption().getOption().key);
        assertTrue(theme.getKeyStyle().icon instanceof ButtonBackgroundDrawable);
        assertTrue(theme.getBackgroundDrawable() instanceof BorderDrawable);
    }

    @Test
    public void savedThemeReadsBackWithReferencesAndFontAdjustments() throws Exception {
        UltraTheme theme = UltraTheme.initFonts(context);
        // a font reference with both an own source and a size adjustment
        FontReference font = new FontReference(theme.getKeys().getFontOption());
        // The own source set here is compared with the one read back after the round trip.
        font.setSource(new FontSource_BuiltIn("Serif", "serif", 1));
        font.setSizeAdjustment(new Dimension(-4));
        theme.getKeys().getSecondaryFontOption().setValue(font);
        theme.getKeys().getForegroundOption().setColor(0xFF123456);

        StringWriter out = new StringWriter();
        // Writing and reading both use UTF-8, so the serialized text goes back in as the same
        // bytes.
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(out);
        xml.startDocument("utf-8", null);
        theme.writeXml(xml);
        xml.endDocument();
        // Parsing from a stream creates a separate theme, so the checks below see only what the
        // XML carried.
        UltraTheme read = new UltraTheme(context, new ByteArrayInputStream(out.toString().getBytes("utf-8")));

        assertEquals(0xFF123456, read.getKeys().getForegroundOption().getColor());
        // the shadow still follows the foreground at half alpha
        assertEquals(0x80123456, read.getKeys().getShadowOption().getColor());
        FontReference readFont = (FontReference) read.getKeys().getSecondaryFontOption().getValue();
        // The read reference still names the keys' "font" attribute, the option the reference was
        // built from.
        assertEquals("font", readFont.getAttribute().getName());
        assertEquals(font.getOwnSource(), readFont.getOwnSource());
        assertTrue(font.getSizeAdjustment().isSameAs(readFont.getSizeAdjustment()));
    }

    @Test
    public void plainStyleSetsTheTrailColour() {
        KeyboardStyle style = new KeyboardStyle(context);
        // A fresh KeyboardStyle holds 15 styles.
        assertEquals(15, style.getStyles().size());
        assertEquals(0x9900FF00, style.getKeyboard().getTrailOption().getColor());
    }

    @Test
    public void themedResourcesHandOutPaintedKeyIcons() {
        UltraTheme theme = UltraTheme.initFonts(context);
        ThemedResources resources = new ThemedResources(context.getResources());
        // The theme must be set as overrides before any drawable is fetched.
        resources.setOverrides(theme);
        // the framework's form with a Theme argument goes through the overrides too
        Drawable icon = resources.getDrawable(R.drawable.sym_keyboard_delete, null);
        // The icon is a key in the theme's drawable cache, so it came from the theme and not from
        // plain resources.
        assertTrue(theme.drawableCache.containsKey(icon));
        // The suggestion strip drawable comes back as null through the overrides.
        assertEquals(null, resources.getDrawable(R.drawable.keyboard_suggest_strip, null));
    }
}
