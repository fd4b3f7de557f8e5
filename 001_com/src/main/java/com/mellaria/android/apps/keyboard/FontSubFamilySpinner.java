/*
 * Lists the font sources, or styles, of the manager's current family and writes the chosen one
 * back as the selected source. setProperty and markPropertyChanged set a pending bit. onLayout
 * then rebuilds the list from catalog.getSources for that family, re-syncs the selection and
 * clears the bits. When an AppFontManager has a family but no source of its own, an inherited
 * entry comes first, and choosing it clears the source.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

public class FontSubFamilySpinner extends Spinner {
	private final int propertyChangeFlag = 0x1;
	private final int selectionChangeFlag = 0x2;

	FontManager property;
	int pendingChanges;
	private final CatalogFontListener propertyListener = new FontSubFamilyListener(this);
	private final AdapterView.OnItemSelectedListener itemSelectedListener = new FontSubFamilySelectionListener(this);
	private FontSourceAdapter adapter;

	/**
	 * Sets the rebuild bit and returns the new mask; the change takes effect only on the next
	 * layout pass.
	 */
	final int markPropertyChanged() {
		return pendingChanges |= propertyChangeFlag;
	}

	// Applies the selected source; the first entry of an unset app font stands for "inherited".
	final void applySelectedSource(FontSource source) {
		// These are the same conditions under which onLayout put the inherited entry at position
		// 0, so position 0 means inherited only in this case.
		if (property instanceof AppFontManager && property.getRawSource() == null
				&& ((AppFontManager) property).getFamily() != null && getSelectedItemPosition() == 0) {
			property.setSelectedSource(null);
		} else {
			property.setSelectedSource(source);
		}
	}

	public FontSubFamilySpinner(Context context) {
		super(context);
		this.initialize();
	}

	/**
	 * This inflation path does not create the adapter here; onFinishInflate does.
	 */
	public FontSubFamilySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setProperty(FontManager property) {
		if (property != this.property) {
			if (this.property != null) {
				this.property.removeListener(propertyListener);
			}

			this.property = property;
			property.addListener(propertyListener);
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
			FontCatalog catalog = property.getCatalog();
			adapter.clear();
			// Unlike the family list, the inherited entry here also requires that the manager has
			// no source stored of its own.
			if (property instanceof AppFontManager && property.getRawSource() == null && ((AppFontManager)property).getFamily() != null) {
				adapter.addSource(adapter.inheritedSource);
			}

			String familyName = property.getFamilyName();
			adapter.addAll(catalog.getSources(familyName));
			updateSelection();
			// With one entry or none there is nothing to choose, so the spinner is disabled.
			setEnabled(adapter.getCount() > 1);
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
		adapter = new FontSourceAdapter(this, getContext());
		setAdapter(adapter);
		setOnItemSelectedListener(itemSelectedListener);
	}

	private void updateSelection() {
		int selectionIndex;
		// An app font with no source of its own selects position 0, which is the inherited entry
		// when one was added.
		if (property instanceof AppFontManager && property.getRawSource() == null) { 
			selectionIndex = 0;
		} else {
			FontSource fontSource = property.getSelectedSource();
			selectionIndex = adapter.findSourceIndex(fontSource);
		}

		// The listener is detached so that this programmatic selection does not call back into
		// applySelectedSource.
		setOnItemSelectedListener(null);
		setSelection(selectionIndex < 0 ? 0 : selectionIndex);
		setOnItemSelectedListener(itemSelectedListener);
	}
}
