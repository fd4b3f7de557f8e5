/*
 * A plain mutable holder for an enabled flag and three int values.
 */
package com.mellaria.android.apps.keyboard;

public final class KeyboardMetrics {
	public boolean enabled;
	public int first;
	public int second;
	public int third;
}
