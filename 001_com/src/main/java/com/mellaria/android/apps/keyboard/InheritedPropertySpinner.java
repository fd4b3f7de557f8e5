/*
 * Spinner that lists the ResourceItem entries of the source's current category and writes the
 * user's choice back with setDictionary. Its listeners call requestReload or update. Both set the
 * reload bit and request layout, and onLayout rebuilds the list from catalog.getWords(category),
 * then clears dirtyFlags. It works with InheritedPropertyCategorySpinner through the shared
 * DictionaryManager: a category change there makes this list reload. A default source is created
 * lazily when the window first becomes visible.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

import java.util.List;

import unnamed.ResourceItem;
import unnamed.Style;

public class InheritedPropertySpinner extends Spinner
{

    DictionaryAdapter adapter;
    DictionaryManager source;
    /**
     * Bit 1 requests a reload, bit 2 a selection resync; onLayout resets both.
     */
    int dirtyFlags;
    private final int reloadFlag = 1;
    private final int reselectFlag = 1 << 1;
    private final DictionaryListener sourceListener = new InheritedPropertySpinnerListener(this);
    private final ThemeEventListener categoryListener = new InheritedPropertySpinnerCallback(this);

    void requestReload()
    {
        dirtyFlags |= reloadFlag;
        requestLayout();
    }

    // The selected dictionary changed, maybe to another category: the list is reloaded on the next layout pass
    void update()
    {
        dirtyFlags |= reloadFlag;
        requestLayout();
    }

    // Only items of the currently selected category are shown
    void addProperty(ResourceItem property)
    {
        Style category = source.getCategory();

        // With no category selected, nothing is added; items of other categories are skipped.
        if ((category != null) && property.getStyle().equals(category)) {
            adapter.addSorted(property);
        }
    }

    void clearProperties()
    {
        adapter.clear();
    }

    void selectCurrentItem()
    {
        // Adapter items are ResourceItem objects, so the cast matches what the adapter holds.
        source.setDictionary((ResourceItem)getSelectedItem());
    }

    public InheritedPropertySpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InheritedPropertySpinner(Context context)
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

            // In the layout editor the source is stored but nothing is registered or loaded.
            if (!isInEditMode()) {
                source.addListener(sourceListener);
                source.getCatalog().addListener(categoryListener);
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

            Style category = source.getCategory();

            // With no current category the list stays empty after clear() and no selection is set.
            if (category != null) {
                List<ResourceItem> properties = source.getCatalog().getWords(category);
                adapter.addAll(properties);

                updateSelection();
            }
        }

        if ((dirtyFlags & reselectFlag) != 0) {
            updateSelection();
        }

        dirtyFlags = 0;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);

        if ((visibility == View.VISIBLE) && (source == null)) {
            setSource(new DictionaryManager());
        }
    }

    private void setUpAdapter()
    {
        adapter = new DictionaryAdapter(getContext());
        setAdapter(adapter);
        setOnItemSelectedListener(new InheritedPropertySpinnerSelectionListener(this));
    }

    private void updateSelection()
    {
        ResourceItem dictionary = source.getDictionary();

        // Example: if the current dictionary belongs to another category, it is not found, the
        // position falls back to 0 and the first item is selected.
        int position = dictionary != null ? adapter.indexOfSorted(dictionary) : 0;
        position = position >= 0 ? position : 0;

        setSelection(position);
    }
}
