/*
 * An empty subclass of ArrayBase that adds no fields or methods.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ArrayBase;

final class DefaultStyle extends ArrayBase {
}
