/*
 * Backs a list with a flat list of items, where StringItem entries act as disabled separator
 * headers and other items as rows, optionally with a subtitle from SubtitledItem. getView picks a
 * layout for each position through getLayoutResource and caches that choice until the next
 * notifyDataSetChanged. It inflates each layout once into a ViewSwitcherLayout row that keeps one
 * child per layout, so a recycled row can switch between kinds of item without reinflating.
 * Subclasses can override the layout choice, the text view id, the separator test, the formatting
 * and the per-TextView binding.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter {
    /**
     * Maps position to layout id and is filled lazily by getView. It is cleared in
     * notifyDataSetChanged because positions shift when items change.
     */
    private final Map layoutIdCache = new KeyMap();

    private final LayoutInflater inflater;
    private List items = new ArrayList();
    private int measuredHeight;

    public final List getItems() {
        return items;
    }

    public SeparatedListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A throwaway EditText measured with AT_MOST Integer.MAX_VALUE on both axes reports its
        // natural height. The value is computed once here and is only read back through
        // getMeasuredHeight.
        EditText editText = new EditText(context);
        editText.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
        measuredHeight = editText.getMeasuredHeight();
    }

    /**
     * @return The measured height of a default single-line EditText.
     */
    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * Set on every getView call to the title, subtitle and visible child of the row just bound, so
     * overrides of onBindTextView can read them. createdHolder is true only when that call
     * inflated a new layout.
     */
    protected TextView textView;
    protected TextView secondaryTextView;
    protected View currentView;
    protected boolean createdHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This method only ever returns ViewSwitcherLayout, so a recycled row casts safely. A null
        // convertView gets a fresh, empty switcher.
        ViewSwitcherLayout switcher = (ViewSwitcherLayout) convertView;
        if (switcher == null) {
            switcher = new ViewSwitcherLayout(this, parent.getContext());
        }

        Integer layoutId = (Integer) layoutIdCache.get(position);
        if (layoutId == null) {
            layoutId = getLayoutResource(position, parent);
            layoutIdCache.put(position, layoutId);
        }
        // Each row keeps one holder per layout id. A miss means this row has not yet shown that
        // kind of item, so the layout is inflated and added as a new child.
        ViewHolder viewHolder = (ViewHolder) switcher.viewHolders.get(layoutId);
        if (createdHolder = (viewHolder == null)) {
            viewHolder = new ViewHolder(this, (byte) 0);
            currentView = inflater.inflate(layoutId.intValue(), parent, false);
            viewHolder.view = currentView;
            switcher.viewHolders.put(layoutId, viewHolder);
            switcher.addView(viewHolder.view);

            // A text view id of 0 means the inflated root itself is the TextView.
            int textViewId = getTextViewId(position);
            if (textViewId == 0) {
                viewHolder.titleView = (TextView) currentView;
            } else {
                // R.id.text1 / R.id.title
                viewHolder.titleView = (TextView) currentView.findViewById(textViewId);
            }
            viewHolder.subtitleView = (TextView) currentView.findViewById(android.R.id.text2);
        }
        currentView = viewHolder.view;
        textView = viewHolder.titleView;
        secondaryTextView = viewHolder.subtitleView;
        // Hides every other child, so a row reused for a different kind of item shows only the
        // matching layout.
        switcher.showOnly(currentView);

        Object item = getItem(position);
        CharSequence text = formatItem(item);
        textView.setText(text);
        onBindTextView(position, textView, parent);

        // Secondary text is bound only when it is non-empty. getLayoutResource uses the same test,
        // so only the two-line layouts receive a subtitle.
        text = getSecondaryText(item);
        if (!TextUtils.isEmpty(text)) {
            secondaryTextView.setText(text);
            onBindTextView(position, secondaryTextView, parent);
        }

        return switcher;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final int indexOfItem(Object item) {
        return items.indexOf(item);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public final SeparatedListAdapter addItem(Object item) {
        items.add(item);
        notifyDataSetChanged();
        return this;
    }

    public final SeparatedListAdapter addText(String text) {
        return addItem(new StringItem(text));
    }

    /**
     * Each element goes through addItem, so listeners are notified once per element and once more
     * after the loop.
     */
    public final SeparatedListAdapter addItems(Collection items) {
        for (Object item : items) {
            addItem(item);
        }
        notifyDataSetChanged();
        return this;
    }

    public final SeparatedListAdapter addItems(Object... items) {
        for (Object item : items) {
            addItem(item);
        }
        notifyDataSetChanged();
        return this;
    }

    public final SeparatedListAdapter clearItems() {
        items.clear();
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void notifyDataSetChanged() {
        // Drops cached layout choices before observers refetch views, since any position may now
        // hold a different kind of item.
        layoutIdCache.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Example: a StringItem gets list_separator. A SubtitledItem with non-empty text in a ListView
     * using CHOICE_MODE_SINGLE gets list_item_single_choice_2. An item without a subtitle in a
     * non-ListView parent gets list_item_1. Other choice modes fall through to the plain layouts.
     */
    protected int getLayoutResource(int position, ViewGroup parent) {
        if (isSeparator(position)) {
            return R.layout.list_separator;
        } else {
            boolean hasSubtitle = !TextUtils.isEmpty(getSecondaryText(getItem(position)));
            if (parent instanceof ListView) {
                ListView listView = (ListView) parent;
                switch (listView.getChoiceMode()) {
                    case ListView.CHOICE_MODE_SINGLE:
                        if (hasSubtitle) {
                            return R.layout.list_item_single_choice_2;
                        } else {
                            return R.layout.list_item_single_choice;
                        }
                    case ListView.CHOICE_MODE_MULTIPLE:
                        if (hasSubtitle) {
                            return R.layout.list_item_multiple_choice_2;
                        } else {
                            return R.layout.list_item_multiple_choice;
                        }
                }
            }
            return hasSubtitle ? R.layout.list_item_2 : R.layout.list_item_1;
        }
    }

    /**
     * Separator layouts expose their text as android.R.id.title and rows as android.R.id.text1. An
     * override returns 0 when the layout root is the TextView.
     */
    protected int getTextViewId(int position) {
        return (isSeparator(position)) ? android.R.id.title : android.R.id.text1;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSeparator(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false at the first separator found; an empty list yields true.
        for (int c = 0, count = getCount(); c < count; c++) {
            if (!isEnabled(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only StringItem instances count as separators, so a plain String item is an enabled row.
     */
    protected boolean isSeparator(int position) {
        Object item = getItem(position);
        return (item instanceof StringItem);
    }

    protected CharSequence formatItem(Object item) {
        // StringItem is a CharSequence and passes through unchanged; other objects use toString.
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }

    private static CharSequence getSecondaryText(Object item) {
        // Returns null for items not implementing SubtitledItem, which getLayoutResource treats as
        // having no subtitle.
        return item instanceof SubtitledItem ? ((SubtitledItem) item).getText() : null;
    }

    /**
     * Called for both title and subtitle.
     *
     * @param position position of the item with which this text is associated
     * @param text     TextView to be configured (set typeface / color / etc)
     * @param parent   The ListView or other container
     */
    protected void onBindTextView(int position, TextView text, ViewGroup parent) {
    }
}
