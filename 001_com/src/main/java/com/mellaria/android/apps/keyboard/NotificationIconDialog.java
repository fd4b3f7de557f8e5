/*
 * Single-choice dialog for picking the notification icon mode. Two parallel string arrays are
 * loaded: the descriptions fill the list, and the mode at the same index is what the click
 * listeners store under show_notification_icon_mode. configureDialog checks the row matching the
 * current setting; tapping a row saves at once, while OK saves selectedIndex.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.SeparatedListAdapter;

public class NotificationIconDialog extends ListDialog {
	//@formatter:off
	List notificationIconModes;
	private List notificationIconDescriptions;
	public NotificationIconDialog(final Context context) {
		super(context);
		final Resources res=this.context.getResources();
		// Both arrays must share length and order, since a list position indexes the modes list
		// directly.
		this.notificationIconModes=Arrays.asList(res.getStringArray(R.array.show_notification_icon_modes));
		this.notificationIconDescriptions=Arrays.asList(res.getStringArray(R.array.show_notification_icon_mode_descriptions));
	}
	@Override
	protected final SeparatedListAdapter createAdapter(final Context context) {
		return new IconModeListAdapter(this, context);
	}
	@Override
	protected final void populateAdapter(final SeparatedListAdapter adapter) {
		adapter.addItems(this.notificationIconDescriptions);
	}
	@Override
	protected final void configureDialog(final AlertDialog dialog) {
		super.configureDialog(dialog);
		this.setIconResource(R.drawable.tb_keyboard);
		dialog.setTitle("Show the notification icon:");
		this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		final ActivationMode notificationIconValue=AppSettings.getInstance(this.context).getNotificationIconModeValue();
		// The enum name is lower-cased to match the mode strings; e.g. WHEN_SHOWING is looked up
		// as "when_showing". A value missing from the array gives -1.
		this.selectedIndex=this.notificationIconModes.indexOf(notificationIconValue.toString().toLowerCase(Locale.ENGLISH));
		this.listView.setSelection(this.selectedIndex);
		this.listView.setItemChecked(this.selectedIndex, true);
		this.listView.setOnItemClickListener(new NotificationIconItemClickListener(this));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.context.getResources().getString(android.R.string.ok), new NotificationIconOkClickListener(this));
		// A null listener means Cancel just closes the dialog without saving.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getResources().getString(android.R.string.cancel), (DialogInterface.OnClickListener)null);
	}
	//@formatter:on
}
