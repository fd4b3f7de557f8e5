package com.mellaria.android.apps.keyboard;

/** 
 * Structure that represents the state of the service.
 */
final class ServiceState { 
      /**
       * Plain mutable holder; callers read and write the fields directly.
       */
      boolean visible;
      boolean enabled;
      KeyboardLayout settings;
      int index;
  }
