/*
 * No-op DownloadListener for subclassing; onStart is final, so subclasses can override every
 * callback except that one.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

class EmptyDownloadListener
implements DownloadListener {
	@Override
	public final void onStart() {
	}

	@Override
	public void onInfo(DownloadableDictionaryInfo value) {
	}

	@Override
	public void onProgress(int downloaded, int total) {
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onError() {
	}
}
