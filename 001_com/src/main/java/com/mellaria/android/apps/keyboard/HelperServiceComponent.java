package com.mellaria.android.apps.keyboard;

/**
 * Binder stub that keeps a reference to its helper service.
 */
final class HelperServiceComponent extends KeyboardHelperStub {
    final KeyboardHelperService service;

    HelperServiceComponent(KeyboardHelperService service) {
        this.service = service;
    }
}
