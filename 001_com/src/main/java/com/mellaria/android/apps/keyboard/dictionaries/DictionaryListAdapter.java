/*
 * Renders the dictionary management list, where String items are section headers and
 * DictionaryInfo items are rows. formatItem builds each row's title, and getView fills a second
 * line from the activity's status map and status text. Both methods read the activity's installed
 * and not-installed sets, so those sets must be current before the list redraws.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

final class DictionaryListAdapter
extends SeparatedListAdapter {
	final ManageDictionariesActivity activity;

	DictionaryListAdapter(ManageDictionariesActivity paramManageDictionariesActivity, Context paramContext) {
		super(paramContext);
		activity = paramManageDictionariesActivity;
	}

	@Override
	protected final int getLayoutResource(int paramInt, ViewGroup paramViewGroup) {
		// Headers and rows use different layouts, and getTextViewId must return the matching text
		// id for each kind.
		return getItem(paramInt) instanceof String ? R.layout.list_separator : R.layout.list_item_2;
	}

	@Override
	protected final int getTextViewId(int paramInt) {
		return getItem(paramInt) instanceof String ? android.R.id.title : android.R.id.text1;
	}

	@Override
	protected final boolean isSeparator(int paramInt) {
		return !(getItem(paramInt) instanceof DictionaryInfo);
	}

	@Override
	protected final CharSequence formatItem(Object paramObject) {
		CharSequence formatted;
		if ((paramObject instanceof DictionaryInfo)) {
			DictionaryInfo info = (DictionaryInfo)paramObject;
			// A version note is added only when the item is in the not-installed set and the
			// installed set also holds its locale; in every other case the row shows just the
			// name.
			if ((activity.notInstalledDictionaries.contains(info)) && (activity.installedDictionaries.infoByName.get(info.getLocale()) != null)) {
				if ((info instanceof DownloadableDictionaryInfo)) {
					formatted = info.getName() + " (version " + info.getVersion() + "r" + info.getRevision() + ")";
				} else {
					// For the other row, the offered version is looked up by locale. For example,
					// version 3, revision 2 gives "English (version 3r2 available)".
					DictionaryInfo info1 = (DictionaryInfo)activity.notInstalledDictionaries.infoByName.get(info.getLocale());
					formatted = info1.getName() + " (version " + info1.getVersion() + "r" + info1.getRevision() + " available)";
				}
			} else {
				formatted = info.getName();
			}
		} else {
			formatted = super.formatItem(paramObject);
		}
		return formatted;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		String str;
		View view = super.getView(paramInt, paramView, paramViewGroup);
		Object item = getItem(paramInt);
		if ((item instanceof DictionaryInfo)) {
			DictionaryInfo info = (DictionaryInfo)item;
			str = null;
			String locale = info.getLocale();
			// A downloadable row always shows the activity's status text. A non-downloadable row
			// that is also in the not-installed set shows status only while it is downloading,
			// complete or installing, and otherwise shows "Click to update".
			if ((info instanceof DownloadableDictionaryInfo)) {
				str = activity.getStatusText(locale);
			} else if (activity.notInstalledDictionaries.contains(info)) {
				DictionaryStatus status = (DictionaryStatus)activity.statuses.get(locale);
				if ((status == DictionaryStatus.DOWNLOADING) || (status == DictionaryStatus.DOWNLOAD_COMPLETE) || (status == DictionaryStatus.INSTALLING)) {
					str = activity.getStatusText(locale);
				} else {
					str = "Click to update";
				}
			}
			TextView secondaryView = (TextView)currentView.findViewById(android.R.id.text2);
			// Null or empty text hides the second line, so the row shrinks to a single line.
			if ((str != null) && (str.length() != 0)) {
				secondaryView.setVisibility(View.VISIBLE);
				secondaryView.setText(str);
			} else {
				secondaryView.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
