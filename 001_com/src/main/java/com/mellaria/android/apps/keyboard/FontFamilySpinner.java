/*
 * Shows the font manager's family names in a drop-down and writes the user's choice back to the
 * manager. setProperty moves the listeners to the new manager and its catalog, sets a pending bit
 * and requests a layout. onLayout then refills the list or only re-syncs the selection, depending
 * on which bits are set, and clears them. For an AppFontManager that has a family, an inherited
 * entry sits at position 0. A plain FontManager is created the first time the view becomes visible
 * if none was supplied.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

public class FontFamilySpinner extends Spinner {
	/**
	 * Bit in pendingChanges that asks onLayout to refill the adapter from the catalog and then
	 * re-sync the selection.
	 */
	private final int propertyChangeFlag = 0x1;
	/**
	 * Bit that asks onLayout only to re-sync the selection from the manager's current family.
	 */
	private final int selectionChangeFlag = 0x2;

	FontManager property;
	/**
	 * Bit set of the two flags above; onLayout reads it and resets it to 0 at the end of every
	 * pass.
	 */
	int pendingChanges;
	FontFamilyAdapter adapter;
	private final AdapterView.OnItemSelectedListener itemSelectedListener = new FamilySpinnerSelectionListener(this);
	private final CatalogFontListener propertyListener = new SpinnerFontListener(this);
	private final FontCatalogObserver listListener = new FontFamilySpinnerListener(this);

	// Applies the selected family; the first entry of an app font stands for "inherited".
	final void applySelection() {
		// For an app font with an inherited entry, position 0 clears the source instead of naming a family.
		if (property instanceof AppFontManager && ((AppFontManager) property).getFamily() != null
				&& getSelectedItemPosition() == 0) {
			property.setSelectedSource(null);
		} else {
			property.setFamilyName((String) getSelectedItem());
		}
	}

	public FontFamilySpinner(Context context) {
		super(context);
		this.initialize();
	}

	/**
	 * This inflation path does not create the adapter here; onFinishInflate does, after the
	 * children are inflated.
	 */
	public FontFamilySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setProperty(FontManager property) {
		if (property != this.property) {
			if (this.property != null) {
				this.property.removeListener(propertyListener);
				this.property.getCatalog().removeObserver(listListener);
			}

			this.property = property;
			property.addListener(propertyListener);
			property.getCatalog().addObserver(listListener);
			// The rebuild waits for onLayout, so several changes made before the next layout
			// refill the list only once.
			pendingChanges |= propertyChangeFlag;
			requestLayout();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initialize();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if ((pendingChanges & propertyChangeFlag) != 0) {
			final FontCatalog catalog = property.getCatalog();
			adapter.clear();
			if (property instanceof AppFontManager) { 
				// The inherited entry is added before the catalog names so it lands at position 0,
				// the position that updateSelection and applySelection treat as inherited.
				if (((AppFontManager)property).getFamily() != null) {
					adapter.addFamily(adapter.inheritedName);
				}
			}
			adapter.addAll(catalog.getFamilyNames());
			updateSelection();
		}

		if ((pendingChanges & selectionChangeFlag) != 0) {
			updateSelection();
		}

		pendingChanges = 0;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE && property == null) {
			setProperty(new FontManager(getContext()));
		}
	}

	private void initialize() {
		adapter = new FontFamilyAdapter(this, getContext());
		setAdapter(adapter);
		setOnItemSelectedListener(itemSelectedListener);
	}

	private void updateSelection() {
		int selectionIndex;
		if (property instanceof AppFontManager && property.getRawSource() == null) { 
			selectionIndex = 0;
		} else {
			final String familyName = property.getFamilyName();
			selectionIndex = adapter.findFamilyIndex(familyName);
		}

		// The listener is detached so that this programmatic selection does not fire
		// applySelection and write the same value back into the manager.
		setOnItemSelectedListener(null);
		// A family missing from the list gives a negative index, which falls back to the first
		// entry.
		setSelection(selectionIndex < 0 ? 0 : selectionIndex);
		setOnItemSelectedListener(itemSelectedListener);
	}
}
