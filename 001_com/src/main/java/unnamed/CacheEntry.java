package unnamed;

/**
 * What DownloadCache remembers of a downloaded file: its full size and the server's
 * Last-Modified time, so that a later download can check for changes or resume.
 */
final class CacheEntry {

	final int size;
	final long lastModified;

	CacheEntry(int size, long lastModified) {
		this.size = size;
		this.lastModified = lastModified;
	}
}
