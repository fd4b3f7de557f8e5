/*
 * Java handle for a native table of per-word overrides: blacklisting, a time value and property
 * flags. Each public method takes the api object's monitor and forwards the stored pointer, with
 * its arguments, to a matching private native method, so calls from different threads never reach
 * the native side at once through this class. Only the single-argument constructor allocates a
 * native object and marks the peer owned; the other constructors adopt an existing pointer. Word
 * enumeration hands a callback object to the native side while the lock is held.
 */
package com.mellaria.dictionary;

public class OverriddenWords extends DictionaryAPI_NativePeer {

   /**
    * The native object is created under the api lock, like every other native call here. owned is
    * set only after the pointer is stored.
    */
   public OverriddenWords(DictionaryAPI api) {
      super(api);
      synchronized (api) {
         this.pointer = native_create();
      }
      this.owned = true;
   }

   public OverriddenWords(DictionaryAPI api, long pointer) {
      super(api, pointer);
   }

   /**
    * The caller decides whether this peer owns the native object at pointer and so is responsible
    * for destroying it.
    */
   public OverriddenWords(DictionaryAPI api, long pointer, boolean owned) {
      super(api, pointer, owned);
   }

   public void clear() {
      synchronized (api) {
         native_clear(pointer);
      }
   }

   public void compact() {
      synchronized (api) {
         native_compact(pointer);
      }
   }

   public boolean isBlacklisted(CharSequence word) {
      synchronized (api) {
         return native_isBlacklisted(pointer, word);
      }
   }

   public void setBlacklisted(CharSequence word, boolean blacklisted) {
      synchronized (api) {
         native_setBlacklisted(pointer, word, blacklisted);
      }
   }

   public int getTime(CharSequence word) {
      synchronized (api) {
         return native_getTime(pointer, word);
      }
   }

   public void setTime(CharSequence word, int time) {
      synchronized (api) {
         native_setTime(pointer, word, time);
      }
   }

   public void setProperties(CharSequence word, int flags, boolean cascade) {
      synchronized (api) {
         native_setProperties(pointer, word, flags, cascade);
      }
   }

   /**
    * The callback is handed over while the api lock is held, so if the native side invokes onWord
    * during this call, that Java code runs holding the same lock.
    */
   public void getWords(OverriddenWords$GetWordsCallback callback) {
      synchronized (api) {
         native_getWords(pointer, callback);
      }
   }

   public void getBlacklistedWords(OverriddenWords$GetBlacklistedWordsCallback callback) {
      synchronized (api) {
         native_getBlacklistedWords(pointer, callback);
      }
   }

   /**
    * Each call allocates its own four-int array, lets the native side fill it, and wraps it in a
    * Dictionary.NodeProperties, so results from separate calls never share an array.
    */
   public Dictionary.NodeProperties getNodeProperties() {
      int[] properties = new int[4];
      synchronized (api) {
         // The native side fills this call's own four-int array while the api lock is held.
         native_getNodeProperties(pointer, properties);
      }
      return new Dictionary.NodeProperties(properties);
   }

   /**
    * Releases the native object under the api lock; final so subclasses cannot change how it is
    * freed.
    */
   @Override protected final void destroy() {
      synchronized (api) {
         native_destroy(pointer);
      }
   }

   private native long native_create();
   private native void native_destroy(long pointer);
   private native void native_clear(long pointer);
   private native void native_compact(long pointer);
   private native boolean native_isBlacklisted(long pointer, CharSequence word);
   private native void native_setBlacklisted(long pointer, CharSequence word, boolean setting);
   private native int native_getTime(long pointer, CharSequence word);
   private native void native_setTime(long pointer, CharSequence word, int time);
   private native void native_setProperties(long pointer, CharSequence word, int flags, boolean cascade);
   private native void native_getWords(long pointer, OverriddenWords$GetWordsCallback callback);
   private native void native_getBlacklistedWords(long pointer, OverriddenWords$GetBlacklistedWordsCallback callback);
   private native void native_getNodeProperties(long pointer, int[] properties);
}
