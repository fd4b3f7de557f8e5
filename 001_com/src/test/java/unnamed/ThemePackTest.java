package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme packs shipped as the app's assets load as keyboard skins with the packs' colours. */
@RunWith(RobolectricTestRunner.class)
public class ThemePackTest {

    @Test
    public void assetPackLoadsWithItsKeyColours() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Arrays.asList(context.getAssets().list("themes")).contains("Gingerbread.apk"));

        ApkAssetSkin skin = new ApkAssetSkin(context, "themes/Gingerbread.apk");
        assertTrue(skin.exists());
        KeyboardStyle style = (KeyboardStyle) skin.load();
        assertTrue(style instanceof UltraKeyboardSkin);
        assertEquals(0xFFB0B0B0, style.getKeys().getSecondaryForegroundOption().getColor());
        assertEquals(0xFF202020, style.getKeys().getSecondaryShadowOption().getColor());
        assertTrue(style.getBackgroundDrawable() instanceof ThemeDrawable);

        // a second load finds the copied pack and its info file, and uses the copy
        assertTrue(new ApkAssetSkin(context, "themes/Gingerbread.apk").load() instanceof UltraKeyboardSkin);
    }
}
