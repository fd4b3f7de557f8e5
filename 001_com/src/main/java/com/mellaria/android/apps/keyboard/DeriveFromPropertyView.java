/*
 * A layout holding a category spinner and a property spinner, both pointed at the same
 * DictionaryManager each time setProperty receives a different instance. The children come from
 * derive_from_property, inflated by the code constructor or by onFinishInflate after it drops the
 * XML children. When the window becomes visible and no manager is set, an empty one is created.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mellaria.android.apps.keyboard.trial.R;

/**
 * Spinners for choosing the source property; both follow the same DictionaryManager.
 */
public class DeriveFromPropertyView extends LinearLayout {
    
	public DeriveFromPropertyView(Context context) {
		super(context);
		inflateViews();
	}
	
	public DeriveFromPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
    private InheritedPropertyCategorySpinner categorySpinner;
    private InheritedPropertySpinner propertySpinner;

    public static void prepareRestore() {
    }

    public static void prepareSave() {
    }

    protected void onPropertyChanged(DictionaryManager oldProperty,	DictionaryManager newProperty) {
    	// Both spinners follow the new manager, which may be null.
    	categorySpinner.setSource(newProperty);
    	propertySpinner.setSource(newProperty);
	}
    
    private DictionaryManager property;
	private void inflateViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.derive_from_property, this);

        categorySpinner = (InheritedPropertyCategorySpinner) findViewById(R.id.CategorySpinner);
        propertySpinner = (InheritedPropertySpinner) findViewById(R.id.PropertySpinner);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children declared in XML are discarded so only the inflated layout remains.
		this.removeAllViews();
		inflateViews();
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// A visibility of 0 is View.VISIBLE.
		if (visibility == 0 && property == null) {
			setProperty(new DictionaryManager());
		}
	}
	
    public final DictionaryManager getProperty() {
		return property;
	}

	public final void setProperty(DictionaryManager property) {
		// Compares by identity, so passing the current instance again does not notify the
		// spinners.
		if (property != this.property) {
			DictionaryManager oldProperty = this.property;
			this.property = property;
			onPropertyChanged(oldProperty, this.property);
		}
	}
}
