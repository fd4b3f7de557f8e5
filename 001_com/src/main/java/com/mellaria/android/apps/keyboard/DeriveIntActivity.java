/*
 * Edits an integer defined as a reference to another integer property plus a signed offset. It
 * uses the same static handoff as the colour screen: sharedProperty in, resultDerivation out with
 * RESULT_OK, and an immediate cancel when sharedProperty is null. The single seek bar runs from 0
 * to twice (max − min), and its midpoint means an offset of 0. getAdjustment and
 * setAdjustmentProgress convert between bar position and offset. derivation is seeded from saved
 * state, an existing ReferenceValue, or the selected source.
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

import unnamed.IntAttribute;
import unnamed.IntValue;
import unnamed.ReferenceValue;

public class DeriveIntActivity extends KeyboardActivity {
    
	// input data
    private static IntAttribute sharedProperty; 
	
	public static IntAttribute getSharedProperty() {
		return sharedProperty;
	}

	public static void setSharedProperty(IntAttribute sharedProperty) {
		DeriveIntActivity.sharedProperty = sharedProperty;
	}

	// output data
	static ReferenceValue resultDerivation;
	public static ReferenceValue getResultDerivation() {
		return resultDerivation;
	}
	
	static void saveAndFinish(DeriveIntActivity activity) {
		resultDerivation = activity.derivation;
		activity.setResult(RESULT_OK);
		activity.finish();
	}
	
	static void cancelAndFinish(DeriveIntActivity activity) {
		activity.setResult(RESULT_CANCELED);
		activity.finish();
	}
	
	private DeriveFromPropertyView propertyView;
	private TextView adjustmentLabel;
    SeekBar adjustmentBar;
    
    ReferenceValue derivation;

    @Override
    protected void onCreate(Bundle icicle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        super.onCreate(icicle);
        
        // Cancelled is the default result until saveAndFinish replaces it.
        setResult(RESULT_CANCELED);
        
        if (sharedProperty == null) {
        	cancelAndFinish(this);
        	return;
        }
    	setTitle(sharedProperty.getStyle() + "/" + sharedProperty);
    	
        setContentView(R.layout.derive_int);

        DictionaryManager deriveFromProperty = new DictionaryManager();
        deriveFromProperty.getCatalog().rebuild(sharedProperty);
        deriveFromProperty.addListener(new DeriveIntUpdateListener(this));
        propertyView = (DeriveFromPropertyView) findViewById(R.id.DeriveFromPropertyView);
        propertyView.setProperty(deriveFromProperty);

        // adjustment
        ArrowSlider adjustmentSlider = (ArrowSlider) findViewById(R.id.AdjustmentSlider);
        adjustmentSlider.setGravity(Gravity.LEFT);
        adjustmentLabel = adjustmentSlider.getValueLabel();
        adjustmentLabel.setText("Adjustment:");
        adjustmentBar = adjustmentSlider.getSeekBar();
        
        final int adjustmentRange = sharedProperty.getMaxValue() - sharedProperty.getMinValue();
        // Example: min 0 and max 10 give range 10, so the bar runs 0–20 and 10 means no offset.
        adjustmentBar.setMax(adjustmentRange * 2);
        
        // Centres the bar before the derivation is known.
        setAdjustmentProgress(0);
        
        View decrementButton = adjustmentSlider.getDecrementButton();
        decrementButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        
        int textLeftMargin = (decrementButton.getMeasuredWidth() + adjustmentBar.getPaddingLeft());
        adjustmentLabel.setPadding(textLeftMargin, 0, 0, 0);
        
        // Created only for its binding of the bar to its label.
        new IntSeekBarPreview(this, adjustmentBar, adjustmentLabel);
        
        derivation = null;
        
        if (icicle != null) {
        	propertyView.prepareRestore();
	    	IntAttribute property = (IntAttribute) propertyView.getProperty().getDictionary();
	    	derivation = new ReferenceValue(property);
	    	// Saved state holds the offset, not the bar position.
	    	derivation.setAdjustment(icicle.getInt("adjustment"));
        }
        else {
        	IntValue value = (IntValue) sharedProperty.getValue();
        	if (value instanceof ReferenceValue) {
        		ReferenceValue sourceReference = (ReferenceValue)value;
		    	derivation = new ReferenceValue(sourceReference.getReference());
		    	derivation.setAdjustment(sourceReference.getAdjustment());
        		deriveFromProperty.setDictionary(sourceReference.getReference());
        	}
        }        
        
        if (derivation != null) {
        	// SeekBar clamps progress to its range, so an offset beyond ±range is shown at an end
        	// of the bar.
        	setAdjustmentProgress(derivation.getAdjustment());
        }
        else {
        	resetDerivation();
        }
        
        Button saveButton = (Button) findViewById(R.id.SaveButton);
        Button cancelButton = (Button) findViewById(R.id.CancelButton);
 
        saveButton.setOnClickListener(new DeriveIntPrimaryClickListener(this));
        cancelButton.setOnClickListener(new DeriveIntSecondaryClickListener(this));
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	propertyView.prepareSave();
    	outState.putInt("adjustment", getAdjustment());
    }
    
    final int getAdjustment() {
    	final int adjustmentRange = sharedProperty.getMaxValue() - sharedProperty.getMinValue();
    	// Example: with range 10, progress 13 gives +3 and progress 0 gives −10.
    	return adjustmentBar.getProgress() - adjustmentRange;
    }

    private void setAdjustmentProgress(int adjustment) {
    	final int adjustmentRange = sharedProperty.getMaxValue() - sharedProperty.getMinValue();
        adjustmentBar.setProgress(adjustmentRange + adjustment);
    }
    
	final void resetDerivation() {
    	DictionaryManager deriveFromProperty = propertyView.getProperty();
    	IntAttribute property = (IntAttribute) deriveFromProperty.getDictionary();
    	// A new derivation with a zero offset is made only on the first call or when the selected
    	// source changed.
    	if (derivation == null || property != derivation.getReference()) {
	    	derivation = new ReferenceValue(property);
	    	setAdjustmentProgress(0);
    	}
    }
}
