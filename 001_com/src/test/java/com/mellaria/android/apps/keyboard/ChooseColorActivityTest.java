/*
 * Three tests hand results back through activity results or static fields. ChooseColorActivity
 * gets a title and a colour as extras and must return the same colour after saving.
 * DeriveColorActivity gets its property through a static setter before it is built. After saving,
 * its static result must point back to the same theme. A ColorComponentField with no colour must
 * keep its typed text when it loses focus.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mellaria.android.apps.keyboard.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BoxStyle;
import unnamed.ColorReference;
import unnamed.UltraTheme;

/** The colour chooser and the derive-colour screen hand their result back to the editor; a colour field waits for its colour. */
@RunWith(RobolectricTestRunner.class)
public class ChooseColorActivityTest {

    @Test
    public void saveReturnsTheChosenColour() {
        // The colour goes in as an int extra and must come back unchanged in the result's color
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseColorActivity.class)
                .putExtra("title", "key/foreground").putExtra("color", 0xFF0000FF);
        ChooseColorActivity activity = Robolectric.buildActivity(ChooseColorActivity.class, intent).setup().get();
        // Saving from the sliders view must still return the colour passed in.
        activity.findViewById(R.id.SlidersRadioButton).performClick();
        activity.findViewById(R.id.SaveButton).performClick();
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, which is -1.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(0xFF0000FF, shadowOf(activity).getResultIntent().getIntExtra("color", 0));
    }

    @Test
    public void deriveColourReturnsAReferenceToAnotherItem() {
        UltraTheme theme = UltraTheme.initFonts(RuntimeEnvironment.getApplication());
        // The property is a static field, so it must be set before the activity is built, which
        // reads it.
        DeriveColorActivity.setSharedProperty(((BoxStyle) theme.getKeys()).getBorderElement());
        DeriveColorActivity activity = Robolectric.buildActivity(DeriveColorActivity.class).setup().get();
        activity.findViewById(R.id.SaveButton).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        // The derivation is read from a static field, not from the result intent.
        ColorReference derivation = DeriveColorActivity.getResultDerivation();
        assertEquals(theme, derivation.getAttribute().getStyle().getTheme());
    }

    @Test
    public void colourFieldWithoutAColourKeepsItsTextWhenItLosesFocus() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ColorComponentField field = new ColorComponentField(activity);
        activity.setContentView(field);
        field.setText("12");
        field.requestFocus();
        // Losing focus must leave the typed text as it is, even though no colour is attached.
        field.clearFocus();
        assertEquals("12", field.getText().toString());
    }
}
