/*
 * Checks and installs the dictionary data file for one DictionaryDownloader. Progress goes
 * straight to the downloader's listeners. onStart computes the file's checksum and compares it
 * with the checksum in the already parsed info; a match installs the locale and reports
 * completion, and anything else reports an error. onEnd reports an error.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import unnamed.ListenerAdapter;

final class ChecksumDownloadCallback
extends ListenerAdapter {
	final DictionaryDownloader owner;

	private ChecksumDownloadCallback(DictionaryDownloader owner2) {
		owner = owner2;
	}

	ChecksumDownloadCallback(DictionaryDownloader owner2, byte ignored) {
		this(owner2);
	}

	@Override
	public final void onProgress(int progress, int max) {
		owner.listener.onProgress(progress, max);
	}

	@Override
	public final void onStart() {
		String str = "Downloaded dict file: " + owner.locale;
		String checksum;
		try {
			checksum = owner.dictionaryFile.computeChecksum();
		}
		catch (Exception checksumExc) {
			str = "Could not calculate checksum for dictionary: " + owner.locale;
			owner.listener.onError();
			return;
		}
		if (!checksum.equals(owner.dictionaryInfo.getDataChecksum())) {
			new Exception("invalid checksum");
			owner.listener.onError();
		} else {
			owner.service.installDictionary(owner.locale);
			owner.listener.onComplete();
		}
	}

	@Override
	public final void onEnd() {
		owner.listener.onError();
	}
}
