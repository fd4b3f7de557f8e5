package com.mellaria.android.apps.keyboard.dictionaries;

final class NotificationStarter implements Runnable {
	final DictionaryService service;
	
	NotificationStarter(DictionaryService dictionaryService) {
		service = dictionaryService;
	}
	
	@Override
	public final void run() {
		// Creates and shows the progress notifier only once. Later runs do nothing while a session
		// exists.
		if (service.session == null) {
			service.session = new DownloadProgressNotifier(service, (byte) 0);
			service.session.show();
		}
	}
}
