/*
 * Holds the row views of SeparatedListAdapter, with one child per inflated layout; showOnly leaves
 * exactly the given child visible and remembers it. The Checkable calls are forwarded to that
 * visible child, so a ListView choice mode can check a row through this wrapper. When the child is
 * not Checkable, isChecked reports false and the setters do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Map;

final class ViewSwitcherLayout extends FrameLayout implements Checkable {
    View currentChild;
    final SeparatedListAdapter owner;
    final Map viewHolders = new KeyMap();

    ViewSwitcherLayout(SeparatedListAdapter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    final void showOnly(View child) {
        for (int i = getChildCount(); --i >= 0; ) {
            View currentChild = getChildAt(i);
            currentChild.setVisibility(currentChild == child ? VISIBLE : GONE);
        }
        currentChild = child;
    }

    @Override
    public final boolean isChecked() {
        return currentChild instanceof Checkable && ((Checkable) currentChild).isChecked();
    }

    @Override
    public final void setChecked(boolean checked) {
        if (currentChild instanceof Checkable) {
            ((Checkable) currentChild).setChecked(checked);
        }
    }

    @Override
    public final void toggle() {
        if (currentChild instanceof Checkable) {
            ((Checkable) currentChild).toggle();
        }
    }
}
