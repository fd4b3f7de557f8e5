package com.mellaria.android.apps.keyboard.dictionaries;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.mellaria.utilities.MulticastProxy;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.DownloadCache;

/**
 * Downloads, verifies and installs dictionaries; mutable state is guarded by synchronizing on this
 * Service.
 */
public class DictionaryService extends Service {
  /**
   * Restarts this Service to resume downloads when it is not running and partially downloaded
   * dictionaries exist.
   *
   * @param context a Context for checking for running Services
   * @return true if this Service was restarted, false otherwise
   */
  @SuppressWarnings("boxing")
  public static boolean resumeDownloadsIfNeeded(final Context context) {
    final ComponentName myComp = new ComponentName(context, DictionaryService.class);

    // Check to see if this Service is currently running
    for (final ActivityManager.RunningServiceInfo s : ((ActivityManager) context.getSystemService(
        Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
      // A running instance already resumed downloads when it initialized, so nothing is restarted.
      if (s.service.equals(myComp)) {
        return false;
      }
    }

    // Check if we have any partially downloaded dictionaries
    final File[] subdirs = context.getDir(DOWNLOADED_DICTIONARIES, 0).listFiles();
    // listFiles returns null when the directory cannot be listed.
    if (subdirs == null) {
      // No partial files
      return false;
    }
    boolean haveDirs = false;
    // Each subdirectory is named by a dictionary id with files pending install or download.
    for (final File s : subdirs) {
      if (s.isDirectory()) {
        haveDirs = true;
        break;
      }
    }
    if (!haveDirs) {
      // No partial files
      return false;
    }

    // Restart this Service
    final Intent i = new Intent();
    i.setComponent(myComp);
    // Tells initialize to stop the Service again when no download was resumed.
    i.putExtra("resume_downloads", true);
    context.startService(i);

    return true;
  }

  private static final String DOWNLOADED_DICTIONARIES = "downloaded-dictionaries";

  private final DownloadCache binder = new DownloadCache(this);

  final MulticastProxy dictionaryManager = new DictionaryCallbackErrorHandler(this,
      DictionaryServiceListener.class);
  final DictionaryServiceListener client = (DictionaryServiceListener) this.dictionaryManager
      .getProxy();

  private boolean initialized;
  Handler handler;
  private final DictionaryServiceStub serviceBinder = new DictionaryServiceBinder(this);
  /**
   * The empty list is immutable; it is only ever replaced, never modified.
   */
  List downloadedDictionaries = Collections.emptyList();
  Map downloadableInfos = new HashMap();
  /**
   * Insertion order keeps getDownloadingNames in the order downloads were started.
   */
  Map activeDownloads = new LinkedHashMap();
  DownloadProgressNotifier session;
  DictionaryListLoader downloader;

	static void addServiceListener(final DictionaryService service,
			final DictionaryServiceListener listener) {
		service.dictionaryManager.addListener(listener);
	}

	/**
	 * Finishes fetching the dictionary list and reports the result to the listeners.
	 * @param service Service that fetched the list
	 * @param dictionaries Fetched list, or null when the list could not be fetched
	 */
	static void finishListLoading(final DictionaryService service, final List dictionaries) {
		synchronized (service) {
			// Cleared under the lock so startFetchingList can begin a new fetch right after this
			// result.
			service.downloader = null;
			try {
				if (dictionaries != null) {
					service.downloadedDictionaries = dictionaries;
					service.client.fillDictionaryList(dictionaries);
				} else {
					service.client.onDictionaryListChanged();
				}
			} catch (final RemoteException e) {
			}
		}
	}

	static void removeServiceListener(final DictionaryService service,
			final DictionaryServiceListener listener) {
		service.dictionaryManager.removeListener(listener);
	}

	/** {@inheritDoc} */
	@Override
	public void onStart(final Intent intent, final int startId) {
		this.initialize(intent);
	}

	/** {@inheritDoc} */
  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    this.initialize(intent);

    // The system may restart the Service with a null intent, which initialize tolerates.
    return Service.START_STICKY;
  }

	/** {@inheritDoc} */
	@Override
	public IBinder onBind(final Intent intent) {
		this.initialize(intent);
		return this.serviceBinder.asBinder();
	}

	/** {@inheritDoc} */
	@Override
	public boolean onUnbind(final Intent intent) {
		super.onUnbind(intent);

		// Stays alive while downloads run; removeDownload stops it after the last one.
		if (this.activeDownloads.isEmpty()) {
			this.stopSelf();
		}

		// Returning false means onRebind is not called for later binds.
		return false;
	}

	final DownloadCache getBinder() {
		return this.binder;
	}

	/**
	 * Address of the dictionary server: the "dictionary_server" setting.
	 */
	final String getServerUrl() {
		return PreferenceManager.getDefaultSharedPreferences(this).getString("dictionary_server",
				"https://dictionaries.example/android/apps/keyboard");
	}

	/**
	 * Location of the downloaded dictionaries information file.
	 */
	final File getDownloadInfoFile() {
		final File dir = this.getDir(DOWNLOADED_DICTIONARIES, 0);
		return new File(dir, "dictionaries.xml");
	}

	/**
	 * Stores locations of files used for downloading and installing a dictionary to the private
	 * filesystem of this Service.
	 * @param dictionaryId Identifier of the dictionary
	 * @return Paths to files used in downloading and installing the dictionary
	 */
	final DictionaryFiles getDictionaryFiles(final String dictionaryId) {
		final File dir = this.getDir(DOWNLOADED_DICTIONARIES, 0);
		return new DictionaryFiles(this, dir, dictionaryId);
	}

	/**
	 * Looks for any partially downloaded or downloaded and not yet installed dictionary files for
	 * this device. Attempts to restart downloads or installation when found.
	 */
	private synchronized void loadDownloadedDictionaries() {
		final File dir = this.getDir(DOWNLOADED_DICTIONARIES, 0);
		final File[] subdirs = dir.listFiles();
		if (subdirs == null) {
			return;
		}
		for (final File f : subdirs) {
			if (f.isDirectory()) {
				// retry is true so partial downloads found on disk are restarted.
				this.installDownloaded(f.getName(), true);
			}
		}
	}

	/**
	 * Version of {@link #installDownloaded(String, boolean)} for when downloaded data
	 * should be verified and installed but download should not be restarted on failure.
	 * @param dictionaryId Identifier of the dictionary to install
	 */
	final synchronized void installDictionary(final String dictionaryId) {
		this.installDownloaded(dictionaryId, false);
	}

	/**
	 * @param dictionaryId Identifier of the downloaded dictionary to verify and install
	 * @param retry if true, the download will be restarted if the download was partial; otherwise
	 * the partial files are kept as they are.
	 */
	private synchronized void installDownloaded(final String dictionaryId, final boolean retry) {
		// Status messages are built but never reported
		String message = "Installing downloaded dictionary: " + dictionaryId;
		final DictionaryFiles files = this.getDictionaryFiles(dictionaryId);
		final DictionaryStatus2 state = this.getDownloadState(files);
		message = "State of downloaded " + dictionaryId + " dictionary files: " + state;
		// Only PARTIAL keeps its files; every other state deletes them after trying to install,
		// even when installation throws.
		switch (state) {
			case PARTIAL:
				if (retry) {
					this.startDownload(dictionaryId);
				}
				break;

			default:
				if (state == DictionaryStatus2.VALID) {
					message = "Downloaded " + dictionaryId
							+ " dictionary files are valid/current... installing...";
					try {
						final DownloadableDictionaryInfo info = files.getInfo();
						final File dictionaryDir = this.getDir("dictionaries", 0);
						dictionaryDir.mkdir();
						// The installed file is named by locale, so there is one dictionary file
						// per locale.
						final File dictionaryFile = new File(dictionaryDir, info.getLocale());
						files.dictFile.renameTo(dictionaryFile);
						final com.android.inputmethod.latin.FileDictionarySource dictionary =
								new com.android.inputmethod.latin.FileDictionarySource(dictionaryFile.getAbsolutePath());
						DictionaryManager.getInstance(this).installDictionary(info, dictionary);

						message = "Installed dictionary: " + dictionaryId;
					} catch (final Exception e) {
						message = "Could not install " + dictionaryId + " dictionary files";
					}
				} else if (state == DictionaryStatus2.OLD) {
					message = "Skipping installation of " + dictionaryId
							+ " dictionary... we have a current revision";
				} else if (state == DictionaryStatus2.INVALID) {
					message = "Could not install invalid " + dictionaryId + " dictionary files";
				}

				message = "Cleaning up downloaded " + dictionaryId + " dictionary files";
				files.delete();
				break;
		}
	}

	/**
	 * Gets the current state of a dictionary's downloaded files.
	 * @param files Downloaded dictionary files to check
	 * @return Current state of the files
	 */
	private DictionaryStatus2 getDownloadState(final DictionaryFiles files) {
		final DownloadableDictionaryInfo info;
		try {
			info = files.getInfo();
		} catch (final Exception e) {
			// Info could not be read from downloaded files
			return DictionaryStatus2.INVALID;
		}

		// Check the currently installed revision
		final DictionaryInfo oldInfo = DictionaryManager.getInstance(this).getDictionaryInfo(
				info.getLocale());
		// Same version and revision as the installed one counts as OLD, since isNewerThan is false
		// on ties. Checked before size and checksum, so stale downloads are discarded without
		// hashing.
		if ((oldInfo != null) && !info.isNewerThan(oldInfo)) {
			return DictionaryStatus2.OLD;
		}

		// Check the downloaded dictionary size
		final int size = (int) files.dictFile.length();
		if (size <= 0) {
			// Not downloaded or installable data
			return DictionaryStatus2.INVALID;
		}
		// A file at least dataSize long goes on to the checksum; only a shorter one is partial.
		if (size < info.getDataSize()) {
			// Partially downloaded data
			return DictionaryStatus2.PARTIAL;
		}

		// Check the downloaded dictionary checksum
		try {
			final String checksum = files.computeChecksum();
			if (!checksum.equals(info.getDataChecksum())) {
				// Dictionary checksum mismatch
				return DictionaryStatus2.INVALID;
			}
		} catch (final Exception e) {
			// Dictionary checksum could not be generated
			return DictionaryStatus2.INVALID;
		}

		return DictionaryStatus2.VALID;
	}

	/**
	 * Initializes this Service when first configured or started.
	 * @param intent Intent used to configure the initial execution of this Service
	 */
	private void initialize(final Intent intent) {
		// Called from onStart, onStartCommand and onBind; only the first call does anything.
		if (this.initialized) {
			return;
		}
		this.initialized = true;

		// Bound to the thread calling initialize; startDownload posts notification work to it.
		this.handler = new Handler();

		// Load cached dictionary list if it exists
		final File dictFile = this.getDownloadInfoFile();
		if (dictFile.exists()) {
			try {
				this.downloadedDictionaries = DownloadableDictionaryInfo.readDictionaryList(this,
						dictFile);
			} catch (final Exception ignoreMe) {
			}
		}

		// Load any downloaded dictionaries for installation
		this.loadDownloadedDictionaries();

		// Stop myself if Service was started just to resume downloads
		if (this.activeDownloads.isEmpty() && intent != null
				&& intent.getBooleanExtra("resume_downloads", false)) {
			this.stopSelf();
		}
	}

	/**
	 * Removes a dictionary from the active downloads. Hides the progress session when all downloads
	 * are completed.
	 *
	 * <p>Also stops this Service from running when all downloads completed.</p>
	 * @param dictionaryId Identifier of the dictionary to remove as an active download
	 * @return true if the current download existed and was removed, false otherwise
	 */
	final synchronized boolean removeDownload(final String dictionaryId) {
		final DictionaryDownloader progress = (DictionaryDownloader) this.activeDownloads
				.remove(dictionaryId);
		if (progress == null) {
			return false;
		}
		// Listeners are cleared before cancel so cancelling does not call the download callbacks.
		progress.clearListeners();
		progress.cancel();
		// The notifier runs on the handler thread, where it shows the downloads left or hides
		// itself. It doesn't exist yet when a download ends before NotificationStarter ran.
		if (this.session != null) {
			this.handler.post(this.session);
		}
		if (this.activeDownloads.isEmpty()) {
			// session is dropped once the last download is removed.
			this.session = null;
		}

		if (this.activeDownloads.isEmpty()) {
			this.stopSelf();
		}

		return true;
	}

	/**
	 * @return the cached list of downloadable dictionaries
	 */
	final synchronized List getDownloadedDictionaries() {
		return this.downloadedDictionaries;
	}

	final synchronized boolean isDownloading() {
		return (this.downloader != null);
	}

	final synchronized void startFetchingList() {
		if (this.downloader != null) {
			return;
		}
		this.downloader = new DictionaryListLoader(this);
		this.downloader.addListener(new DictionaryListRefresher(this, (byte) 0));
		this.downloader.refresh();
	}

	final synchronized List getDownloadingNames() {
		// Returns a copy, so callers never see later changes to activeDownloads.
		return new LinkedList(this.activeDownloads.keySet());
	}

	final synchronized DownloadableDictionaryInfo getDownloadableInfo(final String dictionaryId) {
		return (DownloadableDictionaryInfo) this.downloadableInfos.get(dictionaryId);
	}

	/**
	 * Starts downloading a download dictionary.<br>
	 * If the dictionary is already downloading, calls to this method will be ignored.
	 * @param dictionaryId ID of a dictionary available for download
	 */
	final synchronized void startDownload(final String dictionaryId) {
		if (this.activeDownloads.containsKey(dictionaryId)) {
			// Already downloading this dictionary
			return;
		}

		final DictionaryDownloader progress = new DictionaryDownloader(this, dictionaryId);
		progress.addListener(new DictionaryDownloadCallback(this, dictionaryId));
		progress.startDownload();
		// Registered after starting; the whole method holds the lock, so other synchronized calls
		// see it only once it is in the map.
		this.activeDownloads.put(dictionaryId, progress);

		// Posted rather than run here, so it executes on the handler thread after this lock is
		// released.
		this.handler.post(new NotificationStarter(this));
	}

	/**
	 * Stop downloading a dictionary.
	 * @param dictionaryId Identifier of the dictionary download to stop downloading
	 */
	final synchronized void stopDownload(final String dictionaryId) {
		// Files are deleted and listeners told only when the download was active.
		if (!this.removeDownload(dictionaryId)) {
			// Download was not active
			return;
		}

		// Remove any downloaded files
		this.getDictionaryFiles(dictionaryId).delete();

		// Tell the listeners we canceled
		try {
			this.client.onDownloadCancelled(dictionaryId);
		} catch (final RemoteException e) {
		}
	}

	/**
	 * Stops all downloads occurring in this Service.<br>
	 * Any downloaded files or partially downloaded files will be removed.
	 */
	final synchronized void stopAllDownloads() {
		// Copy to a list to allow concurrent editing of activeDownloads
		for (final String s : new LinkedList<String>(this.activeDownloads.keySet())) {
			// Delegate to single name method
			this.stopDownload(s);
		}
	}
}
