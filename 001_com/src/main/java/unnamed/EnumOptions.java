/*
 * Builds an option list lazily on first use, through the subclass's populate method, and indexes
 * it by key. The list is built once, under a lock, with double-checked locking on the volatile
 * list field. Lookups by key fall back to the default option.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class EnumOptions {
  private volatile Collection options;
  private Map optionsByKey;

  public EnumOptions() {
  }

  public final Collection getOptions() {
    if (options == null) {
      synchronized (this) {
        if (options == null) {
          Collection built = new LinkedList();
          populate(built);

          Map byKey = new HashMap();
          for (EnumOption option : (Collection<EnumOption>) built) {
            // With duplicate keys, the later option wins in the map, but both stay in the list.
            byKey.put(option.key, option);
          }
          // The map is assigned before the volatile list. A thread that sees a non-null list
          // therefore also sees the map.
          optionsByKey = byKey;
          options = Collections.unmodifiableCollection(built);
        }
      }
    }
    return options;
  }

  protected abstract void populate(Collection options);

  public final EnumOption findOption(String key) {
    // Needed so that optionsByKey exists before it is read.
    getOptions(); // ensure it is prepared
    EnumOption option = (EnumOption) optionsByKey.get(key);
    return option != null ? option : getDefaultOption();
  }

  public abstract EnumOption getDefaultOption();
}
