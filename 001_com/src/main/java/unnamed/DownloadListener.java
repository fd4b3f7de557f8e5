package unnamed;

/**
 * What a Downloader reports: progress, then either onStart (the file is complete) or onEnd (the
 * download failed, after onPause for an HTTP error or onResume for an I/O error), or onCancel.
 */
public interface DownloadListener {

	void onProgress(int current, int last);

	void onStart();

	void onPause();

	void onResume();

	void onEnd();

	void onCancel();
}
