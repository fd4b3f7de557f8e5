/*
 * Marker interface that adds no methods to IInterface; KeyboardHelperStub implements it.
 */
package com.mellaria.android.apps.keyboard;

import android.os.IInterface;

public interface KeyboardHelperInterface extends IInterface
{
}
