/*
 * Routes a click on the extract editor's action button to the input service's enter action in
 * ACTION mode.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {

	final ExtractEditorLayout owner;
	
	ActionClickListener2(ExtractEditorLayout lay) {
		owner = lay;
	}

	@Override
	public final void onClick(View v) {
		owner.service.performEnterAction(EnterKeyMode.ACTION);
	}

}
