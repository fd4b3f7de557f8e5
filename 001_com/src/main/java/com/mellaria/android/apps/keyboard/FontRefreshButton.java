/*
 * A Refresh button that fills the font manager's catalog either from a saved fonts.xml in
 * app-private storage or by scanning the chosen sources. When the button becomes visible it loads
 * that file. If there is no file, it opens a multi-choice dialog of System, SD Card and Installed
 * Apps, and that dialog's Load button leads to startLoading. startLoading shows a cancellable
 * progress dialog and starts a FontScanThread with three source flags. The progressDialog field
 * also acts as a guard, so only one scan runs at a time.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FontRefreshButton extends Button {
	FontManager property;
	ProgressDialog progressDialog;
	FontScanThread fontLoader;

	/**
	 * Resets the field to null, which lets the next startLoading open a dialog and start a scan
	 * again; the return value is that null.
	 */
	final ProgressDialog clearProgressDialog() {
		return progressDialog = null;
	}

	// Writes the current font catalog to the private fonts file.
	final void saveFonts() {
		FileOutputStream fontsStream = null;
		try {
			// MODE_PRIVATE replaces any existing file, and loadSavedFonts reads the same file name
			// back.
			fontsStream = getContext().openFileOutput("fonts.xml", Context.MODE_PRIVATE);
			property.getCatalog().writeXml(fontsStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fontsStream != null) {
				try {
					// A failure while closing is ignored; a write error has already been caught
					// and printed above.
					fontsStream.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public FontRefreshButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupButton();
	}

	public FontRefreshButton(Context context) {
		super(context);

		setupButton();
	}

	public final void setProperty(FontManager property) {
		this.property = property;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			if (property == null) {
				// The field is assigned directly; setProperty would do the same, since it only
				// stores the reference.
				property = new FontManager(getContext());
			}

			if (!isInEditMode()) {
				// The chooser appears only when no saved file exists; when one does, the saved
				// list is used without a scan.
				if (!loadSavedFonts()) {
					showSourceChooser();
				}
			}
		}
	}

	private void setupButton() {
		setText("Refresh");
		setOnClickListener(new FontRefreshClickListener(this));
	}

	final void showSourceChooser() {
		// Build.VERSION.SDK holds the API level as a string, so it is parsed before the
		// comparison.
		if (Integer.parseInt(Build.VERSION.SDK) == 3) {
			// On Android 1.5 skip the source chooser and start loading directly.
			startLoading(false, false, true);
		} else {
			Context context = getContext();
			ListView listView = KeyboardUtils.createThemedListView(context);
			listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(listView.getContext(), R.layout.list_item_multiple_choice);
			adapter.add("System");
			adapter.add("SD Card");
			adapter.add("Installed Apps");

			listView.setAdapter(adapter);
			// All three sources start checked, so pressing Load right away scans every source.
			for (int i=0; i<adapter.getCount(); i++) {
				listView.setItemChecked(i, true);
			}

			AlertDialog.Builder b = KeyboardUtils.createDialogBuilder(context); 
			b.setTitle("Font Sources");
			b.setView(listView);

			AlertDialog dialog = b.create();
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Load", new FontRefreshSelectionListener(this, listView));
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new NoOpDialogListener(this));
			listView.setOnItemClickListener(new EnablePositiveButtonListener(this, listView, dialog));
			dialog.show();
		}
	}

	final void startLoading(boolean systemFonts, boolean sdcardFonts, boolean installedFonts)
	{
		// A non-null progressDialog means a scan is already running, and the call then does
		// nothing.
		if (progressDialog == null) {
			Context context = getContext();
			// This local variable shadows the field until it is stored into it below.
			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("Please wait...");
			progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new CancelDialogListener(this));
			progressDialog.setOnDismissListener(new FontRefreshDismissListener(this));
			this.progressDialog = progressDialog;
			progressDialog.show();

			fontLoader = new FontScanThread(this, progressDialog);
			fontLoader.scanSystemFonts = systemFonts;
			fontLoader.scanSdCardFonts = sdcardFonts;
			fontLoader.scanInstalledApps = installedFonts;
			fontLoader.start();
		}
	}

	final boolean hasFontsFile() {
		Context context = getContext();
		File fontsFile = context.getFileStreamPath("fonts.xml");
		return fontsFile.exists();
	}

	/**
	 * Returns false only when the file is missing, which makes the caller show the chooser; it
	 * returns true whenever the file exists, even if reading it failed.
	 */
	private boolean loadSavedFonts() {
		if (!hasFontsFile()) { 
			return false;
		}

		FileInputStream fontsStream = null;
		try {
			Context context = getContext();
			fontsStream = context.openFileInput("fonts.xml");
			// The file is parsed into a separate catalog first, so a parse exception skips the
			// clear below and leaves the live catalog unchanged.
			FontCatalog tempFontCatalog = new FontCatalog(context);
			tempFontCatalog.readXml(fontsStream);

			FontCatalog fontCatalog = property.getCatalog();
			// The live catalog is reset to its defaults, and then the saved entries are merged on
			// top of them.
			fontCatalog.clear();
			fontCatalog.loadDefaults();
			fontCatalog.mergeFrom(tempFontCatalog);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fontsStream != null) {
				try {
					fontsStream.close();
				} catch (Exception e) {
				}
			}
		}

		return true;
	}
}
