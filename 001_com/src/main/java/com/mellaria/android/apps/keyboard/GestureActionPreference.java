/*
 * A list preference for gesture actions whose stored value is either a bare action or
 * "action:subvalue". getValue returns only the part before the first colon, so the list matches on
 * the action, and getSubValue returns the rest. Choosing view, layout, dictionary or
 * tool_bar_button opens a second single-choice dialog instead of storing the choice. The select
 * methods take an adapter and position, as the dialogs' listeners are given, and write the
 * combined value and refresh the summary. showDialog snapshots the current action and sub-value,
 * which setValue and the second dialogs then read.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryManager;

import java.util.List;
import java.util.Locale;

import unnamed.SeparatedListAdapter;

/**
 * Support for customizations based on action value.
 */
public class GestureActionPreference extends CustomListPreference
{
	public GestureActionPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Stores the dictionary chosen at the given position of the adapter.
	 */
	void selectDictionary(SeparatedListAdapter adapter, int position)
	{
		// Position 0 of the dictionary dialog holds the plain "Default" string, so any
		// non-DictionaryInfo item maps to "dictionary:default"; a dictionary maps to its locale.
		Object item = adapter.getItem(position);
		String value = "dictionary:" + (item instanceof DictionaryInfo ? ((DictionaryInfo) item).getLocale() : "default");
		// The value goes both into the preference and, under the same key, into AppSettings.
		setValue(value);
		AppSettings.getInstance(getContext()).setStringPreference(getKey(), value);
		updateSummary();
	}

	/**
	 * Stores the view chosen at the given position of the adapter.
	 */
	void selectView(SeparatedListAdapter adapter, int position)
	{
		String value = "view:" + ((InputMode) adapter.getItem(position)).name().toLowerCase(Locale.ENGLISH);
		setValue(value);
		AppSettings.getInstance(getContext()).setStringPreference(getKey(), value);
		updateSummary();
	}

	/**
	 * Stores the layout chosen at the given position of the adapter.
	 */
	void selectLayout(SeparatedListAdapter adapter, int position)
	{
		String value = "layout:" + ((KeyboardLayout) adapter.getItem(position)).name().toLowerCase(Locale.ENGLISH);
		setValue(value);
		AppSettings.getInstance(getContext()).setStringPreference(getKey(), value);
		updateSummary();
	}

	/**
	 * Stores the tool bar button chosen at the given position of the adapter.
	 */
	void selectToolBarButton(SeparatedListAdapter adapter, int position)
	{
		// Buttons are stored by their name field, which the tool bar dialog matches against when
		// it reopens.
		String value = "tool_bar_button:" + ((ToolBarButton) adapter.getItem(position)).name;
		setValue(value);
		AppSettings.getInstance(getContext()).setStringPreference(getKey(), value);
		updateSummary();
	}

	/**
	 * Get normalized value.
	 */
	@Override
	public String getValue()
	{
		String value = super.getValue();
		// Splits at the first colon: "dictionary:en_US" gives "dictionary", and a value with no
		// colon comes back unchanged.
		int dotsIndex = value.indexOf(':');
		if (dotsIndex != -1)
			return value.substring(0, dotsIndex);
		else
			return value;
	}

	/**
	 * Get the sub-value of this action. May be null
	 */
	private String getSubValue()
	{
		String value = super.getValue();
		int dotsIndex = value.indexOf(':');
		// Null when there is no colon; for "a:b:c" the result is "b:c".
		String result = null;
		if (dotsIndex != -1)
		{
			result = value.substring(dotsIndex + 1);
		}

		return result;
	}

	@Override
	public void setValue(String value)
	{
		// if we're setting to the same value as historically, keep subvalue.
		if (value != null&&value.equals(lastValue)&&subValue!=null)
		{
			// Example: after showDialog saw "layout:x", setValue("layout") stores "layout:x";
			// setValue("layout:y") differs from lastValue and is stored as given.
			value = value+":"+subValue;
		}
		super.setValue(value);
	}

	@Override
	protected final void updateSummary()
	{
		super.updateSummary();
		// getValue yields the bare action here, so the tests below compare action names and the
		// sub-value is read separately.
		String value = getValue();
		
		if (value.equals("view"))
		{
			String val = getSubValue();
			InputMode mode = InputMode.parse(val);
			setSummary(getSummary()+" ("+mode.getLabel(getContext())+")");
		} else if (value.equals("layout"))
		{
			String val = getSubValue();
			KeyboardLayout mode = KeyboardLayout.fromName(val);
			setSummary(getSummary()+" ("+mode.getLayoutName(getContext())+")");
		} else if (value.equals("dictionary"))
		{
			String val = getSubValue();
			// A missing sub-value, "default", or a name no dictionary matches all show as
			// "Default".
			String name = "Default";
			if (val!=null&&!val.equals("default"))
			{
				DictionaryInfo info = DictionaryLookup.findDictionaryByName(getContext(), val);
				if (info!=null)
					name = info.getName();
			}
			setSummary(getSummary()+" ("+name+")");
		} else if (value.equals("tool_bar_button"))
		{
			String val = getSubValue();
			// A tool bar action saved without a sub-value is labelled as the "keyboard" button.
			if (val==null)
				val = "keyboard";
			ToolBarButton button = new ToolBarButton(val, getContext());
			setSummary(getSummary()+" ("+button+")");
		}
	}

	/**
	 * Like showDialog except we also save the current value and sub-value.
	 */
	@Override
	protected void showDialog(Bundle state)
	{
		super.showDialog(state);
		// Taken right as the dialog opens, these reflect the value before any choice is made;
		// callChangeListener uses them to preselect a sub-dialog, and setValue to keep the
		// sub-value.
		lastValue = getValue();
		subValue = getSubValue();
	}

	/**
	 * Bare action held when the dialog was last opened; subValue holds what followed its colon, or
	 * null.
	 */
	String lastValue;
	private String subValue;

	@Override
	protected boolean callChangeListener(Object newValue)
	{
		// add custom behaviour pulling up dialogs.
		if (newValue instanceof String)
		{
			String action = (String) newValue;
			// Each of these four actions opens its own chooser and returns false, so the bare
			// action name is refused here; the chooser's listeners receive this preference and the
			// adapter to store the full value.
			if (action.equals("view"))
			{
				final Context context = getContext();
				AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(context);
				builder.setTitle("View");
				
				final ListView listView = KeyboardUtils.createThemedListView(context);
				listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
				
				final SeparatedListAdapter adapter = new GestureActionAdapter(this, listView.getContext(), context);
				adapter.addItems(InputMode.values());
				
				listView.setAdapter(adapter);

				InputMode selected;
				// The old view is preselected only if the previous action was also "view";
				// otherwise the choice InputMode.parse makes from null is used.
				if ("view".equals(lastValue))
				{
					selected = InputMode.parse(subValue);
				} else
				{
					selected = InputMode.parse(null);
				}
				int selectedIndex = adapter.indexOfItem(selected);
				listView.setItemChecked(selectedIndex, true);
				listView.setSelection(selectedIndex);
				
				builder.setView(listView);
				
				final AlertDialog dialog = builder.create();
				listView.setOnItemClickListener(new GestureActionItemListener(this, adapter, dialog));
				// OK hands the list's checked item to the listener; cancel has no listener, so it
				// only closes the dialog and the stored value stays as it was.
				dialog.setButton(
						DialogInterface.BUTTON_POSITIVE,
						getContext().getResources().getString(android.R.string.ok),
						new GestureActionListSelectListener(this, adapter, listView));
				dialog.setButton(
						DialogInterface.BUTTON_NEGATIVE,
						getContext().getResources().getString(android.R.string.cancel),
						(DialogInterface.OnClickListener) null);
				dialog.show();
				return false;
			} else if (action.equals("layout"))
			{
				final Context context = getContext();
				AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(context);
				builder.setTitle("Layout");
				
				final ListView listView = KeyboardUtils.createThemedListView(context);
				listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
				
				final SeparatedListAdapter adapter = new ActionAdapter(this, listView.getContext(), context);
				adapter.addItems(KeyboardLayout.values());
				
				listView.setAdapter(adapter);

				KeyboardLayout selected;
				// Same rule as for views: the old layout counts only when the previous action was
				// "layout".
				if ("layout".equals(lastValue))
				{
					selected = KeyboardLayout.fromName(subValue);
				} else
				{
					selected = KeyboardLayout.fromName(null);
				}
				int selectedIndex = adapter.indexOfItem(selected);
				listView.setItemChecked(selectedIndex, true);
				listView.setSelection(selectedIndex);
				
				builder.setView(listView);
				
				final AlertDialog dialog = builder.create();
				listView.setOnItemClickListener(new GestureActionItemDismissListener(this, adapter, dialog));
				dialog.setButton(
						DialogInterface.BUTTON_POSITIVE,
						getContext().getResources().getString(android.R.string.ok),
						new GestureActionButtonListener(this, adapter, listView));
				dialog.setButton(
						DialogInterface.BUTTON_NEGATIVE,
						getContext().getResources().getString(android.R.string.cancel),
						(DialogInterface.OnClickListener) null);
				dialog.show();
				return false;
			} else if (action.equals("dictionary"))
			{
				final Context context = getContext();
				AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(context);
				builder.setTitle("Dictionary");
				
				final ListView listView = KeyboardUtils.createThemedListView(context);
				listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
				
				final SeparatedListAdapter adapter = new SeparatedListAdapter(listView.getContext());
				// "Default" takes position 0, so dictionary entries start at 1.
				adapter.addItem("Default");
				adapter.addItems(DictionaryManager.getInstance(getContext()).listDictionaries());
				
				listView.setAdapter(adapter);

				int selectedIndex;
				if (subValue!=null&&!subValue.equals("default"))
				{
					DictionaryInfo info = DictionaryLookup.findDictionaryByName(getContext(), subValue);
					if (info!=null)
						selectedIndex = adapter.indexOfItem(info);
					else
						selectedIndex = -1;
					// An unknown or unmatched dictionary falls back to the "Default" row at 0.
					if (selectedIndex < 0)
						selectedIndex = 0;
				} else
					selectedIndex = 0;
				listView.setItemChecked(selectedIndex, true);
				listView.setSelection(selectedIndex);
				
				builder.setView(listView);
				
				final AlertDialog dialog = builder.create();
				listView.setOnItemClickListener(new ActionItemDismissListener(this, adapter, dialog));
				dialog.setButton(
						DialogInterface.BUTTON_POSITIVE,
						getContext().getResources().getString(android.R.string.ok),
						new ActionButtonListener(this, adapter, listView));
				dialog.setButton(
						DialogInterface.BUTTON_NEGATIVE,
						getContext().getResources().getString(android.R.string.cancel),
						(DialogInterface.OnClickListener) null);
				dialog.show();
				return false;
			} else if (action.equals("tool_bar_button"))
			{
				final Context context = getContext();
				AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(context);
				builder.setTitle("Tool Bar Button");
				
				final ListView listView = KeyboardUtils.createThemedListView(context);
				listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
				listView.setItemChecked(0, true);
				
				List<ToolBarButton> buttons = ToolBarButtons.createButtons(context);
				final ButtonListAdapter adapter = new SingleChoiceAdapter(this, listView.getContext());
				adapter.addItems(buttons);
				
				listView.setAdapter(adapter);

				// Stays 0, the first button, unless the previous action was a tool bar button
				// whose name is found.
				int selectedIndex = 0;
				if ("tool_bar_button".equals(lastValue))
				{
					if (subValue!=null)
					{
						// select item given name.
						int index = -1;
						// index starts at -1 and is bumped before the test, so it equals the
						// position of the current button; a match on the third button leaves 2.
						for (ToolBarButton item : buttons)
						{
							index++;
							if (item.name.equals(subValue))
							{
								selectedIndex = index;
								break;
							}
						}
					}
				}
				listView.setItemChecked(selectedIndex, true);
				listView.setSelection(selectedIndex);
				
				builder.setView(listView);
				
				final AlertDialog dialog = builder.create();
				listView.setOnItemClickListener(new GestureActionItemListener2(this, dialog, adapter));
				dialog.setButton(
						DialogInterface.BUTTON_POSITIVE,
						getContext().getResources().getString(android.R.string.ok),
						new GestureActionSelectListener(this, adapter, listView));
				dialog.setButton(
						DialogInterface.BUTTON_NEGATIVE,
						getContext().getResources().getString(android.R.string.cancel),
						(DialogInterface.OnClickListener) null);
				dialog.show();
				return false;
			}
		}
		
		// Any other action, or a non-String value, goes through the normal listener path.
		return super.callChangeListener(newValue);
	}
}
