/*
 * First step of a DictionaryDownloader. onStart parses the downloaded info file into the owner's
 * dictionaryInfo and hands it to the listeners. Unless the download was cancelled, it then queues
 * the data download with a ChecksumDownloadCallback, which checks the data against this info.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import unnamed.ListenerAdapter;

final class DictionaryInfoDownloadCallback
extends ListenerAdapter {
	final DictionaryDownloader owner;

	private DictionaryInfoDownloadCallback(DictionaryDownloader owner2) {
		owner = owner2;
	}

	DictionaryInfoDownloadCallback(DictionaryDownloader owner2, byte ignored) {
		this(owner2);
	}

	@Override
	public final void onProgress(int paramInt1, int paramInt2) {
		owner.listener.onStart();
	}

	@Override
	public final void onStart() {
		try {
			// The info must be stored on the owner before the data request starts, because the
			// checksum step reads it from there.
			owner.dictionaryInfo = owner.dictionaryFile.readInfo();
			String str = "Dictionary info: " + owner.dictionaryInfo;
			owner.listener.onInfo(owner.dictionaryInfo);
			// Once the info file is in, fetch the dictionary data itself.
			if (!owner.cancelled) {
				String str1 = String.format("%s/query_dictionaries.php?locale=%s&type=data&version=%d", owner.service.getServerUrl(), owner.locale, 2);
				owner.dictionaryRequest = owner.service.getBinder().download(str1, owner.dictionaryFile.dictFile, new ChecksumDownloadCallback(owner, (byte)0));
			}
		} catch (Exception e) {
			// A parse failure reports an error and no data request is made.
			String localStr = "Could not parse dictionary info: " + owner.locale;
			owner.listener.onError();
		}
	}

	@Override
	public final void onEnd() {
		owner.listener.onError();
	}
}
