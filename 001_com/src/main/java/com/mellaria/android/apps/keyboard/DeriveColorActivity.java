/*
 * Edits a colour defined as derived from another colour property, with saturation, lightness and
 * opacity adjustments. Input and output go through static fields. A caller sets sharedProperty
 * before starting the activity and reads resultDerivation after RESULT_FIRST_USER; a null
 * sharedProperty finishes at once as cancelled. onCreate fills a DictionaryManager with source
 * properties for DeriveFromPropertyView and sets up the three percent sliders. It seeds derivation
 * from saved state, from an existing ColorReference value, or from the selected source. The bars,
 * derivation and the static finish helpers are package-visible for the listeners built here.
 */
package com.mellaria.android.apps.keyboard;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.android.graphics.color.ColorSwatchDrawable;

import unnamed.ColorAttribute;
import unnamed.ColorReference;
import unnamed.ColorValue;

public class DeriveColorActivity extends KeyboardActivity {
    
	// input data
    private static ColorAttribute sharedProperty; 
	
	public static ColorAttribute getSharedProperty() {
		return sharedProperty;
	}

	public static void setSharedProperty(ColorAttribute sharedProperty) {
		DeriveColorActivity.sharedProperty = sharedProperty;
	}

	// output data
	static ColorReference resultDerivation;
	public static ColorReference getResultDerivation() {
		return resultDerivation;
	}
	
	static void saveAndFinish(DeriveColorActivity activity) {
		resultDerivation = activity.derivation;
		// Success is reported with RESULT_FIRST_USER, not RESULT_OK.
		activity.setResult(RESULT_FIRST_USER);
		activity.finish();
	}
	
	static void cancelAndFinish(DeriveColorActivity activity) {
		activity.setResult(RESULT_CANCELED);
		activity.finish();
	}
	
	private DeriveFromPropertyView propertyView;
	private TextView saturationLabel;
	private TextView lightnessLabel;
	private TextView opacityLabel;
    SeekBar saturationBar;
    SeekBar lightnessBar;
    SeekBar opacityBar;
    private View buttonPanel;
    
    ColorReference derivation;

    @Override
    protected void onCreate(Bundle icicle) {
        // Portrait is requested before super.onCreate runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        super.onCreate(icicle);
        
        if (sharedProperty == null) {
        	cancelAndFinish(this);
        	return;
        }
    	// The title is the property's style, a slash, and the property's string form.
    	setTitle(sharedProperty.getStyle() + "/" + sharedProperty);
    	
        setContentView(R.layout.derive_color);

        DictionaryManager deriveFromProperty = new DictionaryManager();
        deriveFromProperty.getCatalog().rebuild(sharedProperty);
        deriveFromProperty.addListener(new DeriveColorUpdateListener(this));
        propertyView = (DeriveFromPropertyView) findViewById(R.id.DeriveFromPropertyView);
        propertyView.setProperty(deriveFromProperty);

        // saturation
        ArrowSlider saturationSlider = (ArrowSlider) findViewById(R.id.SaturationSlider);
        saturationSlider.setGravity(Gravity.LEFT);
        saturationLabel = saturationSlider.getValueLabel();
        saturationLabel.setText("Saturation:");
        saturationBar = saturationSlider.getSeekBar();
        
        // lightness
        ArrowSlider lightnessSlider = (ArrowSlider) findViewById(R.id.LightnessSlider);
        lightnessSlider.setGravity(Gravity.LEFT);
        lightnessLabel = lightnessSlider.getValueLabel();
        lightnessLabel.setText("Lightness:");
        lightnessBar = lightnessSlider.getSeekBar();
        
        // opacity
        ArrowSlider opacitySlider = (ArrowSlider) findViewById(R.id.OpacitySlider);
        opacitySlider.setGravity(Gravity.LEFT);
        opacityLabel = opacitySlider.getValueLabel();
        opacityLabel.setText("Opacity:");
        opacityBar = opacitySlider.getSeekBar();
        
        View decrementButton = opacitySlider.getDecrementButton();
        // Measured with no constraints to get the button's natural width.
        decrementButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        
        // The label indent is the decrement button's width plus the bar's left padding. The
        // saturation bar's padding is used for all three labels.
        int textLeftMargin =(decrementButton.getMeasuredWidth() + saturationBar.getPaddingLeft());
        saturationLabel.setPadding(textLeftMargin, 0, 0, 0);
        lightnessLabel.setPadding(textLeftMargin, 0, 0, 0);
        opacityLabel.setPadding(textLeftMargin, 0, 0, 0);
        
        // Each preview is created only for its binding of a bar to its label; no reference is
        // kept.
        new PercentSeekBarPreview(this, saturationBar, saturationLabel);
        new PercentSeekBarPreview(this, lightnessBar, lightnessLabel);
        new PercentSeekBarPreview(this, opacityBar, opacityLabel);
        
        
        
        buttonPanel = findViewById(R.id.ButtonPanel);
        // The button panel's background doubles as the swatch; updatePreview casts it back to set
        // the colour.
        buttonPanel.setBackgroundDrawable(new ColorSwatchDrawable(this));
        
        derivation = null;
        
        // When restoring, the source is whatever propertyView's manager now holds, and the
        // adjustments come from the saved fractions.
        if (icicle != null) {
        	propertyView.prepareRestore();
	    	ColorAttribute property = (ColorAttribute) propertyView.getProperty().getDictionary();
	    	derivation = new ColorReference(property);
	    	derivation.setSaturation(icicle.getFloat("saturationAdjustment"));
	    	derivation.setLightness(icicle.getFloat("lightnessAdjustment"));
	    	derivation.setAlpha(icicle.getFloat("alphaAdjustment"));
        }
        else {
	    	// A value that is already a ColorReference is copied and its source selected. Any
	    	// other value leaves derivation null for resetDerivation.
	    	ColorValue value = (ColorValue) sharedProperty.getValue();
        	if (value instanceof ColorReference) {
        		ColorReference sourceReference = (ColorReference)value;
		    	derivation = new ColorReference(sourceReference.getAttribute());
		    	derivation.setSaturation(sourceReference.getSaturation());
		    	derivation.setLightness(sourceReference.getLightness());
		    	derivation.setAlpha(sourceReference.getAlpha());
        		deriveFromProperty.setDictionary(sourceReference.getAttribute());
        	}
        }        
        
        if (derivation != null) {
	    	// Adjustments are fractions shown on a 0–100 bar; 0.75 becomes 75.
	    	saturationBar.setProgress(Math.round(derivation.getSaturation() * 100));
	        lightnessBar.setProgress(Math.round(derivation.getLightness() * 100));
	        opacityBar.setProgress(Math.round(derivation.getAlpha() * 100));
        }
        else {
        	resetDerivation();
        }
        // derivation is non-null here, because resetDerivation creates it when it is missing.
        updatePreview();
        
        Button saveButton = (Button) findViewById(R.id.SaveButton);
        Button cancelButton = (Button) findViewById(R.id.CancelButton);
 
        saveButton.setOnClickListener(new DeriveColorPrimaryClickListener(this));
        cancelButton.setOnClickListener(new DeriveColorSecondaryClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	propertyView.prepareSave();
    	// Progress is saved as a fraction; 75 becomes 0.75f.
    	outState.putFloat("saturationAdjustment", saturationBar.getProgress() / 100f);
    	outState.putFloat("lightnessAdjustment", lightnessBar.getProgress() / 100f);
    	outState.putFloat("alphaAdjustment", opacityBar.getProgress() / 100f);
    }

	final void updatePreview() {
		int adjustedColor = derivation.getColor();
		ColorSwatchDrawable buttonPanelBackground = (ColorSwatchDrawable) buttonPanel.getBackground();
		buttonPanelBackground.setColor(adjustedColor);
	}
	
	final void resetDerivation() {
    	DictionaryManager deriveFromProperty = propertyView.getProperty();
    	ColorAttribute property = (ColorAttribute) deriveFromProperty.getDictionary();
    	// Compares by identity. If the same source is still selected, derivation and the bars stay
    	// as they are; a first call or a new source resets all three bars to 100.
    	if (derivation == null || property != derivation.getAttribute()) {
	    	derivation = new ColorReference(property);

	    	saturationBar.setProgress(100);
	        lightnessBar.setProgress(100);
	        opacityBar.setProgress(100);
    		updatePreview();
    	}
    }
}
