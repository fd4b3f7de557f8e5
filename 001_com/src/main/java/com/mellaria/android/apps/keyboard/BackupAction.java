/*
 * Three backup operations as plain constants with no data or behavior.
 */
package com.mellaria.android.apps.keyboard;

enum BackupAction {
    SAVE,
    LOAD,
    RESET
}
