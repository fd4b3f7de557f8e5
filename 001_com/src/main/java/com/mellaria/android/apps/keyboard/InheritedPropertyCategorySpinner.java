/*
 * Spinner that lists the Style categories from a DictionaryManager's catalog and writes the user's
 * choice back with setCategory. Source and catalog listeners call requestReload or
 * refreshCategoryLabel. These only set bits in dirtyFlags and request layout. onLayout then
 * rebuilds the list, resyncs the selection, or both, and clears the bits, so several events
 * between frames cost one pass. If no source was set, a default DictionaryManager is created the
 * first time the window becomes visible.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

import java.util.Set;

import unnamed.Style;

public class InheritedPropertyCategorySpinner extends Spinner
{

    CategoryAdapter adapter;
    DictionaryManager source;
    /**
     * Bit 1 asks for a full reload, bit 2 only for a selection resync.
     */
    int dirtyFlags;
    private final int reloadFlag = 1;
    private final int reselectFlag = 1 << 1;
    private final DictionaryListener sourceListener = new CategorySpinnerListener(this);
    private final ThemeEventListener categoryListener = new CategorySpinnerCallback(this);

    void requestReload()
    {
        dirtyFlags |= reloadFlag;
        requestLayout();
    }

    // The selected dictionary changed: only the selection is resynced on the next layout pass
    void refreshCategoryLabel()
    {
        dirtyFlags |= reselectFlag;
        requestLayout();
    }

    void addCategory(Style category)
    {
        // Inserts with addSorted, in line with the indexOfSorted lookup in updateSelection.
        adapter.addSorted(category);
    }

    void clearCategories()
    {
        adapter.clear();
    }

    void selectCurrentItem()
    {
        // Adapter items are Style objects, so the cast matches what the adapter holds.
        Style selected = (Style)getSelectedItem();
        source.setCategory(selected);
    }

    public InheritedPropertyCategorySpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InheritedPropertyCategorySpinner(Context context)
    {
        super(context);
        setUpAdapter();
    }

    public final void setSource(DictionaryManager value)
    {
        DictionaryManager oldValue = source;

        // Setting the same instance does nothing, so listeners are never registered twice.
        if (value != oldValue) {
            source = value;

            if (oldValue != null) {
                oldValue.removeListener(sourceListener);
                oldValue.getCatalog().removeListener(categoryListener);
            }

            // In the layout editor the source is stored but no listener is registered and no load
            // is queued.
            if (!isInEditMode()) {
                source.addListener(sourceListener);
                source.getCatalog().addListener(categoryListener);
                // The load is queued for the next layout pass, not run immediately.
                dirtyFlags |= reloadFlag;
                requestLayout();
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        setUpAdapter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        if ((dirtyFlags & reloadFlag) != 0) {
            adapter.clear();

            Set<Style> categories = source.getCatalog().getKeys();
            adapter.addAll(categories);

            updateSelection();
        }

        if ((dirtyFlags & reselectFlag) != 0) {
            updateSelection();
        }

        // Cleared after both branches, so every request made before this pass is handled exactly
        // once.
        dirtyFlags = 0;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);

        // Supplies a default source lazily; setSource then queues the first reload.
        if ((visibility == View.VISIBLE) && (source == null)) {
            setSource(new DictionaryManager());
        }
    }

    private void setUpAdapter()
    {
        adapter = new CategoryAdapter(getContext());
        setAdapter(adapter);
        setOnItemSelectedListener(new CategorySpinnerSelectionListener(this));
    }

    private void updateSelection()
    {
        Style category = source.getCategory();

        // Example: with a null category, or a category not found so the index is negative,
        // position becomes 0 and the first entry is selected.
        int position = category != null ? adapter.indexOfSorted(category) : 0;
        position = position >= 0 ? position : 0;

        setSelection(position);
    }
}
