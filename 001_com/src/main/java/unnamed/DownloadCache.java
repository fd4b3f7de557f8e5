package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Runs downloads on background threads and remembers, per target file, the size and
 * Last-Modified time of what was downloaded (kept in the "downloads" preferences, so that an
 * interrupted download resumes after a restart). The HTTP client is shared while downloads run
 * and closed when the last one finishes.
 */
public final class DownloadCache {

	private final Context context;
	private HttpClient client;
	private int running;

	/**
	 * The context is only kept: a service creates its cache before it is attached.
	 */
	public DownloadCache(Context context) {
		this.context = context;
	}

	private SharedPreferences entries() {
		return context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
	}

	/**
	 * Starts downloading url into target and returns the running download.
	 */
	public final Downloader download(String url, File target, ListenerAdapter listener) {
		final Downloader downloader = new Downloader(this, target, url);
		downloader.addListener(listener);
		synchronized (this) {
			running++;
		}
		new Thread("Downloader") {
			@Override
			public void run() {
				downloader.run();
			}
		}.start();
		return downloader;
	}

	final synchronized HttpClient getHttpClient() {
		if (client == null) {
			// Pooled, so that several downloads can run at once.
			client = new DefaultHttpClient(new PoolingClientConnectionManager());
		}
		return client;
	}

	final synchronized void downloadFinished(Downloader downloader) {
		running--;
		if (running == 0 && client != null) {
			client.getConnectionManager().shutdown();
			client = null;
		}
	}

	/**
	 * Returns null when nothing is remembered for the file.
	 */
	final CacheEntry getEntry(File file) {
		String value = entries().getString(file.getAbsolutePath(), null);
		if (value == null) {
			return null;
		}
		int i = value.indexOf(' ');
		return new CacheEntry(Integer.parseInt(value.substring(0, i)), Long.parseLong(value.substring(i + 1)));
	}

	final void putEntry(File file, CacheEntry entry) {
		entries().edit().putString(file.getAbsolutePath(), entry.size + " " + entry.lastModified).commit();
	}

	final void removeEntry(File file) {
		entries().edit().remove(file.getAbsolutePath()).commit();
	}
}
