/*
 * Groups resource items by their style, keeping each group's items sorted and free of duplicates
 * under entryComparator. rebuild fills the groups from every style of the resource's theme and
 * reports each change through a ThemeEventListener proxy taken from a MulticastProxy. getKeys and
 * getWords expose the result in keyComparator order.
 */
package com.mellaria.android.apps.keyboard;

import com.mellaria.utilities.MulticastProxy;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.ResourceItem;
import unnamed.Style;

public final class WordListIndex {
  /**
   * Returns the map's live key set, in keyComparator order.
   */
  public final Set getKeys() {
    return wordsByGroup.keySet();
  }

  /**
   * An unknown key gives an empty list, and a known key gives a read-only view of the group's live
   * list.
   */
  public final List getWords(final Style key) {
    final List list = (List)wordsByGroup.get(key);

    return (list == null ? Collections.emptyList() : Collections.unmodifiableList(list));
  }

  public final void rebuild(final ResourceItem resource) {
    // onReset fires only when there was something to clear.
    if (!wordsByGroup.isEmpty()) {
      wordsByGroup.clear();
      notifier.onReset();
    }

    Iterator iterator = resource.getStyle().getTheme().getStyles().iterator();

    while (iterator.hasNext()) {
      Style style = (Style)iterator.next();
      List items = style.getItems();
      Iterator j = items.iterator();
      while (j.hasNext()) {
        ResourceItem item = (ResourceItem)j.next();
        // Keeps only items of the same kind as the resource and skips those that isCircular
        // reports for it.
        if (!resource.isSameKind(item) || resource.isCircular(item)) {
          continue;
        }

        boolean added = false;
        Style key = item.getStyle();
        List list = (List)wordsByGroup.get(key);
        if (list == null) {
          list = new LinkedList();
          wordsByGroup.put(key, list);
          added = true;
        }

        // An item that compares equal to one already in the group is skipped. Otherwise a result
        // of -3, for example, gives insertion point 2, which keeps the list sorted.
        int index = Collections.binarySearch(list, item, WordListIndex.entryComparator);
        if (index >= 0) {
          continue;
        }

        index = -index - 1;
        list.add(index, item);
        // A new group fires onItemChanged before its first entry's onEntryChanged.
        if (added) {
          notifier.onItemChanged(key);
        }
        notifier.onEntryChanged(item);
      }
    }
  }

  public final void addListener(final ThemeEventListener listener) {
    listeners.addListener(listener);
  }

  public final void removeListener(final ThemeEventListener listener) {
    listeners.removeListener(listener);
  }

  /**
   * Groups keyed by style, ordered by keyComparator.
   */
  private final Map wordsByGroup = new TreeMap(keyComparator);

  private final MulticastProxy listeners = new MulticastProxy(ThemeEventListener.class);

  /**
   * Events are raised by calling this proxy object.
   */
  private final ThemeEventListener notifier = (ThemeEventListener)listeners.getProxy();

  public static final Collator collator = Collator.getInstance(Locale.ENGLISH);

  public static final Comparator keyComparator;

  public static final Comparator entryComparator;

  static {
    // SECONDARY strength makes comparisons ignore case but not accents.
    collator.setStrength(Collator.SECONDARY);

    keyComparator = new StyleNameComparator();
    entryComparator = new ResourceItemNameComparator();
  }
}
