package com.mellaria.android.apps.keyboard.dictionaries;

final class NotificationStarter implements Runnable {
	final DictionaryService service;
	
	NotificationStarter(DictionaryService dictionaryService) {
		service = dictionaryService;
	}
	
	@Override
	public final void run() {
		// Creates the progress notifier only once, and shows it for the downloads running now.
		if (service.session == null) {
			service.session = new DownloadProgressNotifier(service, (byte) 0);
		}
		service.session.show();
	}
}
