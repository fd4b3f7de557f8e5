/*
 * Builds the toolbar's button list from a fixed default set, then applies the user's saved
 * settings. Disabled names mark the matching buttons as not enabled but keep them in the list. A
 * saved order replaces the list with the named buttons in that order. Any default button the order
 * omits is slotted in beside its nearest default-order neighbour. Unknown names in either setting
 * are ignored, and createButtons returns a plain default list with no settings applied.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ToolBarButtons extends LinkedList<ToolBarButton> {
    public static List createButtons(Context context) {
        List<ToolBarButton> buttons = new LinkedList<>();
        addDefaultButtons(context, buttons);
        return buttons;
    }

    private static void addDefaultButtons(Context context, List buttons) {
        // This array fixes the default order that insertButton measures neighbours against.
        for (String buttonName : new String[]{"keyboard", "dictionary", "microphone", "translate", "zoom", "cursor", "select", "cut", "copy", "paste", "emotes", "themes", "apps", "settings", "help"}) {
            buttons.add(new ToolBarButton(buttonName, context));
        }
    }

    public ToolBarButtons(Context aContext) {
        addDefaultButtons(aContext, this);
        AppSettings settings = AppSettings.getInstance(aContext);
        List<String> disabledButtonNames = settings.getToolBarDisabledButtons();
        boolean userHasDisabledButtons = !disabledButtonNames.isEmpty();
        List<String> orderButtonNames = settings.getToolBarOrder();
        boolean userHasOrderedButtons = !orderButtonNames.isEmpty();
        // With neither setting saved, the default list and flags stay as they are.
        if (userHasDisabledButtons || userHasOrderedButtons) {
            List<ToolBarButton> orderedButtons;
            int size = size();
            if (userHasOrderedButtons) {
                // A snapshot of the default order, needed only when reordering.
                orderedButtons = new ArrayList<>(size);
            } else {
                orderedButtons = null;
            }
            Map<String, ToolBarButton> defaultButtons = new LinkedHashMap<>(size);
            for (ToolBarButton button : this) {
                defaultButtons.put(button.name, button);
                if (userHasOrderedButtons) {
                    orderedButtons.add(button);
                }
            }
            if (userHasDisabledButtons) {
                for (String buttonName : disabledButtonNames) {
                    ToolBarButton disabledButton = defaultButtons.get(buttonName);
                    if (disabledButton != null) {
                        disabledButton.enabled = false;
                    }
                }
            }
            if (userHasOrderedButtons) {
                clear();
                for (String buttonName : orderButtonNames) {
                    // Each name is removed from the map once it is used, so a repeated name adds
                    // its button only once. The map ends up holding exactly the buttons the order
                    // omitted, still in default order.
                    if (defaultButtons.containsKey(buttonName)) {
                        add(defaultButtons.remove(buttonName));
                    }
                }
                // Buttons missing from the saved order go next to their default neighbours
                for (ToolBarButton button : defaultButtons.values()) {
                    insertButton(button, orderedButtons);
                }
            }
        }
    }

    /**
     * Places a button right after its closest earlier default-order neighbour already in the list,
     * otherwise before the closest later one, otherwise at the end. Example: with defaults A B C D
     * and a saved order of C A, the list starts as C A. B goes after A, giving C A B. D's nearest
     * earlier neighbour is C, so D lands after it, giving C D A B.
     */
    private void insertButton(ToolBarButton button, List orderedButtons) {
        int min;
        boolean inserted;
        int max;

        inserted = false;
        int orderedButtonIndex = orderedButtons.indexOf(button);
        int currentButtonIndex;
        for (currentButtonIndex = orderedButtonIndex - 1; currentButtonIndex >= 0; currentButtonIndex--) {
            int testIndex = indexOf((ToolBarButton) orderedButtons.get(currentButtonIndex));
            if (testIndex != -1) {
                add(testIndex + 1, button);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            max = orderedButtons.size();
            for (int i = orderedButtonIndex + 1; i < max; i++) {
                min = indexOf((ToolBarButton) orderedButtons.get(i));
                if (min != -1) {
                    add(min, button);
                    inserted = true;
                    break;
                }
            }
        }
        if (!inserted) {
            add(button);
        }
    }
}
