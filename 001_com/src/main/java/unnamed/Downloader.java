package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

import com.mellaria.utilities.MulticastProxy;

/**
 * Downloads one url into one file and reports progress and outcome to the added listeners. It
 * reuses or resumes an existing copy when the cache holds an entry for that file.
 */
public final class Downloader {

	// cache, target file and source url
	private final DownloadCache cache;
	private final File file;
	private final String url;
	
	// network/file objects
	private HttpResponse response;
	private StatusLine statusLine;
	private int statusCode;
	private HttpEntity entity;
	private int contentLength;
	private long lastModified;
	
	// data transfer buffer
	private final byte[] buffer = new byte[10240];
	
	// listeners
	private final MulticastProxy listeners =
		new MulticastProxy(DownloadListener.class);
	private final DownloadListener listener =
		(DownloadListener)listeners.getProxy();
	
	// data transfer status
	private volatile int bytesTotal = 0;
	private volatile int bytesDownloaded = 0;
	
	// canceled flag
	private volatile boolean canceled = false;
	
	Downloader(DownloadCache cache, File file, String url) {
		this.cache = cache;
		this.file = file;
		this.url = url;
	}
	
	public final File getFile() {
		return file;
	}
	
	public final String getUrl() {
		return url;
	}
	
	public final int getBytesDownloaded() {
		return bytesDownloaded;
	}
	
	public final int getBytesTotal() {
		return bytesTotal;
	}
	
	/**
	 * Only sets a flag. The transfer loop stops before its next chunk, and checkCanceled then
	 * throws StreamFailure, which run reports as onCancel.
	 */
	public final void cancel() {
		canceled = true;
	}
	
	final void addListener(DownloadListener listener) {
		listeners.addListener(listener);
	}
	
	/**
	 * Runs the whole download on the calling thread. The cache is told it finished before any
	 * listener call, whether or not it failed. HttpStatusException gets onPause and
	 * IOException gets onResume, each followed by onEnd. StreamFailure gets only onCancel,
	 * and any other throwable gets only onEnd; success gets onStart.
	 */
	final void run() {
		Throwable t = null;
		try {
			startDownload(true);
		} catch (Throwable tt) {
			t = tt;
		}
		cache.downloadFinished(this);
		if (t != null) {
			if (t instanceof StreamFailure) {
				String message = "Download was canceled: " + url;
				listener.onCancel();
			} else {
				if (t instanceof HttpStatusException) {
					HttpStatusException hse = (HttpStatusException)t;
					int status = hse.statusCode;
					String reason = hse.reasonPhrase;
					String message = "HTTP error connecting to " + url + ": " +
							status + " " + reason;
					listener.onPause();
				} else if (t instanceof IOException) {
					listener.onResume();
				}
				String message = "Error connecting to " + url;
				listener.onEnd();
			}
		} else {
			// The counter is forced to the total so the last progress report reads complete, even
			// when nothing was transferred, as after a 304.
			bytesDownloaded = bytesTotal;
			notifyProgress();
			String message = "Finished downloading " + url;
			listener.onStart();
		}
	}
	
	private HttpUriRequest createRequest() {
		return new HttpGet(url);
	}
	
	private void checkCanceled() throws StreamFailure {
		if (canceled)
			throw new StreamFailure((byte)0);
	}
	
	/**
	 * Sends the request and stores status, entity, content length and Last-Modified in fields that
	 * callers read right afterwards; each call overwrites them. Cancellation is checked both
	 * before sending and after the response arrives.
	 */
	private HttpResponse execute2(HttpUriRequest req) throws IOException,
			StreamFailure {
		checkCanceled();
		String message = "Sending HTTP request: " + url;
		for(Header h : req.getAllHeaders()) {
			String hs = " > " + h.getName() +
					"=" + h.getValue();
		}
		response = cache.getHttpClient().execute(req);
		statusLine = response.getStatusLine();
		statusCode = statusLine.getStatusCode();
		
		checkCanceled();
		
		String responded = "Server responded: " + statusCode + " " +
				statusLine.getReasonPhrase();
		for (Header h : response.getAllHeaders()) {
			String hs = " < " + h.getName() + "=" + h.getValue();
		}
		entity = response.getEntity();
		// Stays 0 without an entity. An unknown length arrives as a negative number, and transfer
		// then rejects it.
		contentLength = 0;
		if (entity != null) {
			contentLength = (int)entity.getContentLength();
		}
		// Stays 0 when the header is missing or unparseable, so the cache entry then records the
		// epoch.
		lastModified = 0;
		Header dh = response.getFirstHeader("Last-Modified");
		if (dh != null) {
			try {
				lastModified = DateUtils.parseDate(dh.getValue()).getTime();
			} catch (DateParseException e) {}
		}
		
		return response;
	}
	
	private void throwHttpError() throws HttpStatusException {
		throw new HttpStatusException(statusLine);
	}
	
	private void notifyProgress() {
		listener.onProgress(bytesDownloaded, bytesTotal);
	}
	
	/**
	 * With tryCache and an existing file that has a cache entry, an equal size sends a conditional
	 * GET (200 rewrites the file, 304 keeps it) and a smaller size resumes. A larger size, no
	 * entry, or tryCache false falls through to a plain full download.
	 */
	private void startDownload(boolean tryCache) throws IOException,
			StreamFailure, HttpStatusException {
		// first, try to check for a cached copy of the file
		CacheEntry ce = null;
		
		if (tryCache && file.exists()) {
			ce = cache.getEntry(file);
			if (ce != null) {
				int fileSize = (int)file.length();
				if (fileSize == ce.size) {
					String message = "Checking for modification: " + url;
					HttpUriRequest req = createRequest();
					req.addHeader("If-Modified-Since",
							DateUtils.formatDate(new Date(ce.lastModified)));
					execute2(req);
					switch (statusCode) {
					case HttpStatus.SC_OK:
						bytesDownloaded = 0;
						// The cache entry is written before transfer. A transfer cut short
						// therefore leaves a file smaller than the recorded size, which the next
						// run treats as partial and resumes.
						bytesTotal = contentLength;
						cache.putEntry(file, new CacheEntry(bytesTotal,
								lastModified));
						transfer(false);
						return;
					// The local copy is current, so nothing is written.
					case HttpStatus.SC_NOT_MODIFIED:
						return;
					default:
						throwHttpError();
					}
				} else if (fileSize < ce.size) {
					resumeDownload(ce);
					return;
				}
			}
		}
		
		String message = "Starting new download: " + url;
		
		HttpUriRequest req = createRequest();
		execute2(req);
		if (statusCode == HttpStatus.SC_OK) {
			bytesDownloaded = 0;
			bytesTotal = contentLength;
			cache.putEntry(file, new CacheEntry(bytesTotal,
					lastModified));
			transfer(false);
		} else {
			throwHttpError();
		}
	}
	
	/**
	 * Expects the file to be shorter than ce.size.
	 */
	private void resumeDownload(CacheEntry ce) throws IOException,
			StreamFailure, HttpStatusException {
		do {
			String message = "Trying to resume partial download: " + url;
			HttpUriRequest req = createRequest();
			req.addHeader("If-Modified-Since", DateUtils.formatDate(
					new Date(ce.lastModified)));
			req.addHeader("Range", "bytes=0-" + file.length());
			execute2(req);
			if (statusCode == HttpStatus.SC_OK) {
				// server ignored the range request, download the whole
				// file again
				bytesDownloaded = 0;
				bytesTotal = contentLength;
				cache.putEntry(file, new CacheEntry(bytesTotal, lastModified));
				transfer(false);
				return;
			} else if (statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
				// get total length from Content-Range response header
				String crs = response.getFirstHeader("Content-Range").getValue();
				crs = crs.substring(crs.indexOf('/') + 1);
				bytesDownloaded = 0;
				bytesTotal = Integer.parseInt(crs);
				ce = new CacheEntry(bytesTotal, lastModified);
				cache.putEntry(file, ce);
				transfer(false);
			} else if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
				// The server sent no new length, so the cached size is taken as the total.
				bytesTotal = ce.size;
				
				if (bytesTotal == file.length()) {
					// file was not modified on the server and its size
					// matches the cached size, so it is complete
					return;
				}
				
				// Progress counts on from the bytes already on disk. Example: 4000 of 10000 bytes
				// present gives reports starting at 4000 and a request for "bytes=4000-".
				bytesDownloaded = (int)file.length();
				
				req = createRequest();
				// If-Unmodified-Since makes the server answer 412 instead of sending a tail of a
				// changed file, so old and new data never get mixed.
				req.addHeader("If-Unmodified-Since", DateUtils.formatDate(
						new Date(ce.lastModified)));
				req.addHeader("Range", "bytes=" + file.length() + "-");
				execute2(req);
				if (statusCode == HttpStatus.SC_OK) {
					// server ignored the range request, download the whole
					// file again
					bytesDownloaded = 0;
					bytesTotal = contentLength;
					cache.putEntry(file, new CacheEntry(bytesTotal, lastModified));
					transfer(false);
					return;
				} else if (statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
					// server validated range and honored if-unmodified-since
					// header, we are safe to assume we can download the rest
					// of the file
					transfer(true);
					return;
				} else if (statusCode == HttpStatus.SC_PRECONDITION_FAILED) {
					// server returned 412 based on our if-unmodified-since header
					// this means we can't safely assume anything about where
					// the old copy of the file came from - purge the file
					// from the cache and restart download
					cache.removeEntry(file);
					// With tryCache false the file, now without a cache entry, is downloaded whole
					// and overwritten.
					startDownload(false);
					return;
				} else {
					throwHttpError();
					return;
				}
			} else {
				throwHttpError();
				return;
			}
		} while (bytesTotal != file.length());
	}
	
	/**
	 * Copies exactly contentLength bytes from the entity, appending when resuming and truncating
	 * otherwise. A stream that ends early throws EOFException. The 10 ms sleep per chunk throttles
	 * the copy, and an interrupt during it becomes an IOException.
	 */
	private void transfer(boolean append) throws IOException, StreamFailure {
		if (contentLength < 0) {
			throw new IOException("unknown content length");
		}
		checkCanceled();
		notifyProgress();
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = entity.getContent();
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file, append);
			int todo = contentLength;
			while (todo > 0 && !canceled) {
				// Never reads past contentLength, so any extra bytes in the stream are left
				// unread.
				int read = in.read(buffer, 0, Math.min(buffer.length, todo));
				if (read < 0) {
					throw new EOFException("no more data");
				} else if (read > 0) {
					out.write(buffer, 0, read);
					todo -= read;
					bytesDownloaded += read;
					notifyProgress();
				}
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			throw new IOException("interrupted");
		} finally {
			// Close errors are ignored. in or out may still be null if opening failed, and the
			// catch absorbs that too.
			try {
				in.close();
			} catch (Exception e) {}
			try {
				out.close();
			} catch (Exception e) {}
		}
		// The loop exits silently on cancel; this turns that into StreamFailure so run reports
		// cancellation rather than success.
		checkCanceled();
	}
}
