/*
 * A layer drawable for a package theme's keyboard background. It reports no intrinsic size, and
 * when the theme's context is the keyboard input method service, it stretches its bounds so it is
 * never shorter than the current keyboard.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.mellaria.android.apps.keyboard.KeyboardInputMethodService;

final class ThemeDrawable extends LayerDrawable
{
    final PackageTheme theme;

    ThemeDrawable(final PackageTheme theme, final Drawable[] layers)
    {
        super(layers);
        this.theme = theme;
    }

    @Override
    public final int getIntrinsicWidth()
    {
        // -1 tells callers the drawable has no intrinsic size and takes whatever bounds it is
        // given.
        return -1;
    }

    @Override
    public final int getIntrinsicHeight()
    {
        return -1;
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom)
    {
        if (theme.context instanceof KeyboardInputMethodService)
        {
            final int h = ((KeyboardInputMethodService)theme.context)
                    .getKeyboardView().getKeyboard().getHeight();
            // Example: bounds 200 high with a 250 high keyboard move bottom to top + 250; taller
            // bounds are left unchanged.
            if (bottom - top < h)
                bottom = top + h;
        }
        super.setBounds(left, top, right, bottom);
    }
}
