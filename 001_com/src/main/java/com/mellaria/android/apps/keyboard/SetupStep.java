/*
 * Setup stages, declared in order: ENABLE, ACTIVATE, then FINISH.
 */
package com.mellaria.android.apps.keyboard;

enum SetupStep {
	ENABLE, ACTIVATE, FINISH;
}
