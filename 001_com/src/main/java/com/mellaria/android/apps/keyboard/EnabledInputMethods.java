/*
 * Keeps the input methods listed in the enabled_input_methods setting as a set of ComponentNames.
 * Each reload splits the value on colons, parses each token, and skips tokens whose parsing
 * throws. When a reload has reloadEnabled set, onChanged is called afterwards so subclasses can
 * react.
 */
package com.mellaria.android.apps.keyboard;

import android.content.ComponentName;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

public abstract class EnabledInputMethods extends SettingsBase {
  private Set enabledMethods;

  public EnabledInputMethods(Context context) {
    super(context, "enabled_input_methods");
  }

  public final boolean isEnabled(ComponentName method) {
    // Requires start to have run first, because that is where the set is created.
    return this.enabledMethods.contains(method);
  }

  @Override
  public final void start() {
    // The set is created only once, so repeated starts reuse the same set.
    if (this.enabledMethods == null) {
      this.enabledMethods = new LinkedHashSet();
    }

    super.start();
  }

  protected void onChanged() {
  }

  @Override
  protected final boolean loadSetting(boolean reloadEnabled) {
    if (!super.loadSetting(reloadEnabled)) return false;

    // Copy of the previous contents, taken before the set is cleared and refilled.
    Set oldSet = new LinkedHashSet(this.enabledMethods);

    this.enabledMethods.clear();

    StringTokenizer tokenizer = new StringTokenizer(getValue(), ":");

    while (tokenizer.hasMoreTokens()) {
      String method = tokenizer.nextToken();
      ComponentName name;

      try {
        name = ComponentName.unflattenFromString(method);
      } catch (Exception e) {
        continue;
      }

      this.enabledMethods.add(name);
    }

    if (reloadEnabled) {
      for (Object entry : oldSet) {
        if (!this.enabledMethods.contains(entry)) {
        }
      }

      for (Object entry : this.enabledMethods) {
        if (!oldSet.contains(entry)) {
        }
      }

      onChanged();
    }

    return true;
  }
}
