/*
 * States a dictionary row can show while downloading and installing.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

enum DictionaryStatus {
	NOT_INSTALLED,
	DOWNLOADING,
	DOWNLOAD_COMPLETE,
	DOWNLOAD_ERROR,
	INSTALLING
}
