/*
 * Settings screen for saving, loading and resetting chosen groups of keyboard settings through
 * SettingsBackupManager. Save and load first open ChooseFileActivity with request codes 102 and
 * 101. onActivityResult then shows showSelectionDialog for the chosen file, and the dialog's six
 * check boxes fill selectedSections. The static helpers take the activity as an argument, turn
 * that array into a set of BackupSection values and run the write, restore or clear, reporting
 * each outcome in a toast. settingsFile holds the last chosen file and is passed to the next
 * chooser.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.SeparatedListAdapter;

public class BackupSettingsActivity extends KeyboardSettingsActivity
{
	  /**
	   * Titles of the check boxes in the selection dialog. Index i stands for
	   * BackupSection.values()[i], so their order must match the enum's declaration order.
	   */
	  private static final String[] sectionTitles;
	  SettingsBackupManager backupManager;
	  /**
	   * One flag per title, reallocated by each showSelectionDialog call and read by hasSelection
	   * and getSelectedSections.
	   */
	  boolean[] selectedSections;
	  File settingsFile;
	  
	  static
	  {
	    String[] arrayOfString = new String[6];
	    arrayOfString[0] = "General Settings";
	    arrayOfString[1] = "Custom Dictionary";
	    arrayOfString[2] = "Black List";
	    arrayOfString[3] = "Word Replacements";
	    arrayOfString[4] = "Clipboard";
	    arrayOfString[5] = "Themes";
	    sectionTitles = arrayOfString;
	  }
	
	/**
	 * Passes the last chosen file, or a default file name when none has been chosen yet; the
	 * result arrives in onActivityResult with request code 102.
	 */
	static void chooseSaveFile(BackupSettingsActivity paramActivity)
	{
		Intent localIntent = new Intent(paramActivity, ChooseFileActivity.class);
		localIntent.setAction("save");
		localIntent.putExtra("title", "Ultra Keyboard - Save Settings");
		if (paramActivity.settingsFile!=null)
			localIntent.putExtra("file", paramActivity.settingsFile);
		else
			localIntent.putExtra("name", "ultra-keyboard-settings.xml");
		paramActivity.startActivityForResult(localIntent, 102);
	}
	
	/**
	 * Parent directories are created first. A failure to open the stream and a failure while
	 * writing get different toasts, and only the failure while writing prints a stack trace.
	 */
	static void writeSettings(BackupSettingsActivity paramActivity, File paramFile, Set paramSet)
	{
		paramFile.getParentFile().mkdirs();
		try
		{
			FileOutputStream localFileOutputStream = new FileOutputStream(paramFile);
			try
			{
				paramActivity.backupManager.writeSections(localFileOutputStream, paramSet);
				KeyboardUtils.makeDefaultToast((Context)paramActivity, (CharSequence)"The specified settings have been saved.");
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
				KeyboardUtils.makeDefaultToast((Context)paramActivity, (CharSequence)"Could not save the specified settings.");
			}
		}
		catch (Exception localException)
		{
			KeyboardUtils.makeDefaultToast((Context)paramActivity, (CharSequence)"Could not write to the specified file.");
		}
	}
	
	/**
	 * Any exception from restoreSections is printed and reported in a toast instead of being
	 * thrown.
	 */
	static void readSettings(BackupSettingsActivity paramActivity, InputStream paramInputStream, Set paramSet)
	{
		try
		{
			paramActivity.backupManager.restoreSections(paramInputStream, paramSet);
			KeyboardUtils.makeDefaultToast((Context)paramActivity, (CharSequence)"The specified settings have been loaded.");
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			KeyboardUtils.makeDefaultToast((Context)paramActivity, (CharSequence)"Could not load all the specified settings.");
		}
	}
	
	static void resetSettings(BackupSettingsActivity paramActivity, Set paramSet)
	{
		paramActivity.backupManager.clearSections(paramSet);
		KeyboardUtils.makeDefaultToast((Context)paramActivity, (CharSequence)"The specified settings have been reset.");
	}
	
	static void chooseLoadFile(BackupSettingsActivity paramActivity)
	{
		Intent localIntent = new Intent(paramActivity, ChooseFileActivity.class);
		localIntent.setAction("load");
		localIntent.putExtra("title", "Ultra Keyboard - Load Settings");
		if (paramActivity.settingsFile!=null)
			localIntent.putExtra("file", paramActivity.settingsFile);
		else
			localIntent.putExtra("name", "ultra-keyboard-settings.xml");
		paramActivity.startActivityForResult(localIntent, 101);
	}
	
	/**
	 * Reset goes straight to the selection dialog with only General Settings preselected; no file
	 * is chosen.
	 */
	static void confirmReset(BackupSettingsActivity paramActivity)
	{
		paramActivity.showSelectionDialog(BackupAction.RESET, new BackupConfirmListener(paramActivity));
	}
	
	/**
	 * Returns true when at least one section is checked; an all-false array gives false.
	 */
	static boolean hasSelection(BackupSettingsActivity paramActivity)
	{
		boolean bool = false;
		boolean[] arrayOfBoolean = paramActivity.selectedSections;
		int j = arrayOfBoolean.length;
		for (int i=0; i<j; i++)
		{
			if (arrayOfBoolean[i])
			{
				bool = true;
				break;
			}
		}
		return bool;
	}
	
	/**
	 * Builds the set by position: a checked index i adds BackupSection.values()[i], so the enum
	 * needs at least as many constants as there are titles. The LinkedHashSet keeps enum order, so
	 * with checks at 0 and 3 the set holds values()[0] and then values()[3].
	 */
	static Set getSelectedSections(BackupSettingsActivity paramActivity)
	{
		Set localSet = new LinkedHashSet();
		BackupSection[] arrayOfBackupSection = BackupSection.values();
		for (int i=0; i<paramActivity.selectedSections.length; i++)
		{
			if (paramActivity.selectedSections[i])
				localSet.add(arrayOfBackupSection[i]);
		}
		return localSet;
	}
	
	@Override
	protected final int getPreferencesResource()
	{
		return R.xml.settings_backup;
	}
	
	@Override
	protected final void setupPreferences()
	{
		super.setupPreferences();
		// save, load and reset must be keys in the settings_backup preference XML; otherwise
		// findPreference returns null.
		findPreference("save").setOnPreferenceClickListener(new BackupPreferenceClickListener(this));
		findPreference("load").setOnPreferenceClickListener(new BackupClickListener(this));
		findPreference("reset").setOnPreferenceClickListener(new RestoreClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setTitle(getTitle()+" - Backup/Reset");
		// Created here, so the helpers that use backupManager work only after onCreate.
		backupManager = new SettingsBackupManager(this);
	}
	
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
	{
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Any result code but RESULT_CANCELED goes on to handle the chosen file.
		if (paramInt2!=RESULT_CANCELED)
		{
			if (paramInt1==101)
			{
				// The chosen file is remembered and opened before the dialog appears, so an
				// unreadable file is reported without asking which sections to load. The open
				// stream is handed to the confirm listener.
				settingsFile = (File)paramIntent.getSerializableExtra("file");
				File localFile = settingsFile;
				try
				{
					FileInputStream localFileInputStream = new FileInputStream(localFile);
					ConfirmLoadClickListener localConfirmLoadClickListener = new ConfirmLoadClickListener(this, localFileInputStream);
					showSelectionDialog(BackupAction.LOAD, localConfirmLoadClickListener);
				}
				catch (Exception localException)
				{
					KeyboardUtils.makeDefaultToast((Context)this, (CharSequence)"Could not load the specified file.");
				}
			}
			else if (paramInt1==102)
			{
				settingsFile = (File)paramIntent.getSerializableExtra("file");
				File localFile = settingsFile;
				// A new file goes straight to the selection dialog. An existing file needs an
				// overwrite confirmation first, and declining it does nothing.
				if (!localFile.exists())
				{
					saveSettingsTo(localFile);
				}
				else
				{
					AlertDialog.Builder localBuilder = KeyboardUtils.createDialogBuilder(this);
					localBuilder.setTitle("Confirm Overwrite");
					localBuilder.setMessage("The specified file already exists. Overwrite?");
					localBuilder.setPositiveButton(android.R.string.yes, new FileDeleteClickListener(this, localFile));
					localBuilder.setNegativeButton(android.R.string.no, null);
					localBuilder.show();
				}
			}
		}
	}
	
	final void showSelectionDialog(BackupAction paramBackupAction, DialogInterface.OnClickListener paramOnClickListener)
	{
		// A fresh array for each dialog, all true by default, so the choices from an earlier
		// dialog never carry over.
		selectedSections = new boolean[sectionTitles.length];
		Arrays.fill(selectedSections, true);
		ListView localListView = KeyboardUtils.createThemedListView(this);
		localListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		SeparatedListAdapter localSeparatedListAdapter = new MultipleChoiceAdapter(this, localListView.getContext());
		localSeparatedListAdapter.addItems(sectionTitles);
		localListView.setAdapter(localSeparatedListAdapter);
		AlertDialog.Builder localBuilder = KeyboardUtils.createDialogBuilder(this);
		String str = null;
		switch (paramBackupAction)
		{
			case SAVE:
				str = "Save Settings";
				break;
			case LOAD:
				str = "Load Settings";
				break;
			case RESET:
				str = "Reset Settings";
				// only the first section is preselected for a reset
				Arrays.fill(selectedSections, 1, selectedSections.length, false);
				break;
			default:
				break;
		}
		localBuilder.setTitle(str);
		localBuilder.setView(localListView);
		// One listener serves both OK and cancel, so it receives both button ids.
		localBuilder.setPositiveButton(android.R.string.ok, paramOnClickListener);
		localBuilder.setNegativeButton(android.R.string.cancel, paramOnClickListener);
		AlertDialog localAlertDialog = localBuilder.show();
		// Back or an outside tap is handled like the cancel button.
		final DialogInterface.OnClickListener localCancelTarget = paramOnClickListener;
		localAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface paramDialog)
			{
				localCancelTarget.onClick(paramDialog, DialogInterface.BUTTON_NEGATIVE);
			}
		});
		// The checks are applied after show. The runnable is then run once by hand so that it
		// starts from this initial selection, and the click listener is given it as well.
		Runnable localUpdateButtonRunnable = new UpdateButtonRunnable(this, localAlertDialog);
		for (int i=0; i<selectedSections.length; i++)
			localListView.setItemChecked(i, selectedSections[i]);
		localListView.setOnItemClickListener(new CheckItemClickListener(this, localListView, localUpdateButtonRunnable));
		localUpdateButtonRunnable.run();
	}
	
	final void saveSettingsTo(File paramFile)
	{
		SaveFileClickListener localSaveFileClickListener = new SaveFileClickListener(this, paramFile);
		showSelectionDialog(BackupAction.SAVE, localSaveFileClickListener);
	}
}
