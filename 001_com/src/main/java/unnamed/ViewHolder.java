/*
 * Holds a list row's view and its title and subtitle text views for a SeparatedListAdapter; the
 * second constructor ignores its byte argument.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class ViewHolder {
	TextView titleView;
	TextView subtitleView;
	View view;

	final SeparatedListAdapter owner;

	private ViewHolder(SeparatedListAdapter owner) {
		this.owner = owner;
	}

	ViewHolder(SeparatedListAdapter owner, byte unused) {
		this(owner);
	}

}
