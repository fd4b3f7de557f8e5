/*
 * Handles the REFRESH message that ExtractEditorLayout.scheduleClear posts, by refreshing that
 * layout's action container; other message codes are ignored.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.os.Message;

final class ExtractLayoutHandler extends Handler {

	static final int REFRESH = 1;

	final ExtractEditorLayout owner;

	ExtractLayoutHandler(ExtractEditorLayout extr) {
		owner = extr;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case REFRESH:
			owner.container.refresh();
			break;
		}
	}

}
