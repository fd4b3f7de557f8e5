/*
 * Lets the user pick an ARGB color that lives in one ColorValues model built on the HSL-alpha
 * model, shared by a color square, a vertical slider and a ColorSliders panel. onCreate takes the
 * starting color from saved state or from the "color" intent extra, then calls initViews.
 * initViews inflates the layout, binds each view and listener to that model, and runs again on
 * every configuration change. Whether the matrix or the sliders panel shows comes from the
 * "colorChooserViewType" preference through loadViewType and setViewType. updateColorText turns
 * the model's current color into the hex label, the two bar colors and a readable text color.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.android.graphics.color.ColorSlider;
import com.mellaria.android.graphics.color.ColorSquare;
import com.mellaria.android.graphics.color.Orientation;

import java.util.Locale;

import unnamed.ColorUtil;
import unnamed.ColorValues;
import unnamed.HslAlphaColorModel;

/**
 * Only onCreate creates the color model, so re-inflating the layout on a configuration change
 * keeps the chosen color: initViews binds the new views to the same colorModel.
 */
public class ChooseColorActivity extends KeyboardActivity {

    /**
     * buttonPanel and saveButton are package-visible because the static helpers read their window
     * tokens.
     */
    View buttonPanel;
    private View radioGroup;
    Button saveButton;
    ColorValues colorModel;

    private ColorSliders colorSliders;
    private View colorMatrix;

    private RadioButton slidersRadioButton;
    private RadioButton matrixRadioButton;
    private TextView hexValueLabel;

    // hides the soft keyboard and opens the palette popup anchored to the button panel
    static void showPalette(ChooseColorActivity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.saveButton.getWindowToken(), 0);
        // The visible display frame is the part of the window that bars or the soft keyboard do
        // not cover; it is handed to the popup together with the button panel's window token.
        View decorView = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        ColorPickerView popup = new AnchoredPopup(activity, activity, activity.buttonPanel.getWindowToken(), frame);
        popup.setWindowToken(activity.getWindow().getDecorView().getWindowToken());
        popup.show();
    }

    /**
     * Persists the choice (persist is true), unlike initViews, which restores the stored mode
     * without writing it back.
     */
    static void selectViewType(ChooseColorActivity activity, ColorPickerMode viewType) {
        activity.setViewType(viewType, true);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window asks for a 32-bit RGBA format with dithering before super.onCreate and before
        // any content is set.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        window.setFormat(PixelFormat.RGBA_8888);

        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        if (title == null || title.length() == 0) {
            title = "Choose a Color";
        }

        setTitle(title);

        int initColor;
        // Saved state wins over the intent. A missing key or extra gives 0, which as ARGB is fully
        // transparent black (#00000000).
        if (savedInstanceState != null) {
            initColor = savedInstanceState.getInt("color");
        } else {
            initColor = intent.getIntExtra("color", 0);
        }

        colorModel = new ColorValues(HslAlphaColorModel.getInstance());
        colorModel.setColor(initColor);


        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the views for the new configuration and rebinds them to the existing colorModel
        // instead of restarting the activity.
        initViews();


    }

    /**
     * Needs colorModel to be set first, because every view is bound to it here. It ends with
     * setViewType and updateColorText so the panel visibility and the labels match the current
     * state.
     */
    private void initViews() {
        setContentView(R.layout.color_chooser);

        radioGroup = findViewById(R.id.RadioGroup);
        // updateColorText casts the backgrounds of radioGroup and buttonPanel to ColorBarDrawable,
        // so the drawables set on them here must be of that type.
        radioGroup.setBackgroundDrawable(new BottomBorderDrawable(this));

        // color matrix
        ColorSquare colorSquare;
        colorSquare = (ColorSquare) findViewById(R.id.ColorSquare);
        colorSquare.setModel(colorModel);
        colorSquare.resetChannels();

        // "color code" slider
        ColorSlider colorSlider = (ColorSlider) findViewById(R.id.ColorSlider);
        colorSlider.setOrientation(Orientation.VERTICAL);
        colorSlider.setModel(colorModel);
        // Channel index 0 is the one ColorSliderPanel labels "Hue".
        colorSlider.setValue(0);

        // palette button
        Button paletteButton = (Button) findViewById(R.id.PaletteButton);
        paletteButton.setOnClickListener(new ColorResetClickListener(this));

        // OK/Cancel buttons
        buttonPanel = findViewById(R.id.ButtonPanel);
        buttonPanel.setBackgroundDrawable(new StartBorderDrawable(this));
        saveButton = (Button) findViewById(R.id.SaveButton);
        Button cancelButton = (Button) findViewById(R.id.CancelButton);
        saveButton.setOnClickListener(new ColorConfirmClickListener(this));
        cancelButton.setOnClickListener(new ColorCancelClickListener(this));

        // The square and the slider share one touch listener instance.
        View.OnTouchListener keyboardHider = new HideKeyboardTouchListener(this);
        colorSquare.setOnTouchListener(keyboardHider);
        colorSlider.setOnTouchListener(keyboardHider);

        colorModel.addListener(new ModeChangeListener(this));

        hexValueLabel = (TextView) findViewById(R.id.HexValueLabel);

        matrixRadioButton = (RadioButton) findViewById(R.id.MatrixRadioButton);
        matrixRadioButton.setOnClickListener(new MatrixModeClickListener(this));

        slidersRadioButton = (RadioButton) findViewById(R.id.SlidersRadioButton);
        slidersRadioButton.setOnClickListener(new SlidersModeClickListener(this));

        colorMatrix = findViewById(R.id.ColorMatrix);

        colorSliders = (ColorSliders) findViewById(R.id.ColorSliders);
        colorSliders.setColorModel(colorModel);

        // Restores the stored mode with persist false, so the preference is not rewritten on every
        // inflate.
        setViewType(loadViewType(), false);

        updateColorText();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreate when the activity is recreated.
        outState.putInt("color", colorModel.getColor());
    }

    /**
     * The mode is stored in lower case and upper-cased here to match the constant names, so
     * "matrix" becomes MATRIX. A missing value, or one that matches no constant, falls back to
     * MATRIX because valueOf's exception is swallowed.
     */
    private ColorPickerMode loadViewType() {

        // load preferences
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        String viewType = prefs.getString("colorChooserViewType",
                null);

        if (viewType != null) {
            try {
                return ColorPickerMode.valueOf(viewType.toUpperCase(Locale.ENGLISH));
            } catch (Exception e) {
            }
        }

        return ColorPickerMode.MATRIX;
    }

    final void setViewType(ColorPickerMode viewType, boolean persist) {
        if (persist) {

            // Locale.ENGLISH keeps case mapping independent of the device locale, for example
            // Turkish dotted and dotless i, so the stored name round-trips through loadViewType.
            String viewTypeName = viewType.toString().toLowerCase(Locale.ENGLISH);

            // save preferences
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("colorChooserViewType", viewTypeName);
            editor.commit();
        }

        // Any mode other than MATRIX shows the sliders panel.
        if (viewType == ColorPickerMode.MATRIX) {
            matrixRadioButton.setChecked(true);
            colorMatrix.setVisibility(View.VISIBLE);
            colorSliders.setVisibility(View.GONE);
        } else {
            slidersRadioButton.setChecked(true);
            colorSliders.setVisibility(View.VISIBLE);
            colorMatrix.setVisibility(View.GONE);
        }
    }

    final void updateColorText() {
        // now update hex value text box

        int argb = colorModel.getColor();
        // %08X always prints eight hex digits and treats a negative int as unsigned. For example
        // 0xFF0000FF, which is -16776961 as an int, prints as #FF0000FF, and 0x0000FF00 prints as
        // #0000FF00.
        String hexValue = String.format("#%08X", argb);
        hexValueLabel.setText(hexValue);

        // now update top and bottom bars
        int solidColor = argb;
        int alpha = (argb >> 24) & 0xFF;

        if (alpha != 0xFF) {
            // Only translucent colors take this path: the color forced to full alpha is passed to
            // ColorUtil.blend with alpha as a fraction. For example, alpha 0x80 gives 128/255 ≈
            // 0.502.
            solidColor = ColorUtil.blend(argb | 0xFF000000, alpha / 255.0f);
        }

        ((ColorBarDrawable) radioGroup.getBackground()).setColor(solidColor);
        ((ColorBarDrawable) buttonPanel.getBackground()).setColor(solidColor);

        // pick a readable text color for the radio buttons and the hex label
        int bg = solidColor;

        // Weighted luma using the 0.299/0.587/0.114 weights. Pure red gives 0.299, below 0.5, so
        // the text is white; yellow (0xFFFFFF00) gives 0.886, so the text is black.
        float luminance =
                (((bg >> 16) & 0xFF) / 255.0F) * 0.299F +
                        (((bg >> 8) & 0xFF) / 255.0F) * 0.587F +
                        ((bg & 0xFF) / 255.0F) * 0.114F;

        int fg = luminance < 0.5F ? 0xFFFFFFFF : 0xFF000000;

        matrixRadioButton.setTextColor(fg);
        slidersRadioButton.setTextColor(fg);
        hexValueLabel.setTextColor(fg);

    }
}
