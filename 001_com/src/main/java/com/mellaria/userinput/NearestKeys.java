/*
 * Owns a native nearest-key result set and exposes it as a list of NearestKeyInfo wrappers.
 * Keyboard.getNearestKeys fills the native object through its pointer. get then passes the
 * previous wrappers to infoRecycler and lets native code refill result under the api lock.
 */
package com.mellaria.userinput;

import com.mellaria.dictionary.DictionaryAPI;
import com.mellaria.dictionary.DictionaryAPI_NativePeer;

import java.util.List;
import java.util.Queue;

import unnamed.ArrayBase;
import unnamed.ObjectPool;

@SuppressWarnings("unused")
public class NearestKeys extends DictionaryAPI_NativePeer {

   public NearestKeys(DictionaryAPI api) {
      super(api);
      synchronized (api) {
         this.pointer = native_create();
      }
      owned = true;
   }

   public ArrayBase get() {
      infoRecycler.recycleObjects(result);
      synchronized (api) {
         native_getNearestKeys(pointer, result, infoRecycler);
      }
      return result;
   }

   /**
    * Prints result as it was last filled by get, without querying native state, so it does not
    * reflect a newer native fill until get runs again.
    */
   @Override public String toString() {
      return result.toString();
   }

   @Override protected final void destroy() {
      synchronized (api) {
         native_destroy(pointer);
      }
   }

   private native long native_create();
   private native void native_destroy(long pointer);

   private native void native_getNearestKeys(long pointer, List result, Queue infoRecycler);

   private final ObjectPool infoRecycler = new ObjectPool() {
      @Override protected final Object create() {
         return new NearestKeyInfo(api, 0);
      }
   };

   private final ArrayBase result = new ArrayBase();
}
