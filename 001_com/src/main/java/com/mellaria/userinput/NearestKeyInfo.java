/*
 * Read-only view of one native nearest-key result. Distance and index are read from the native
 * object at pointer under the api monitor, and getKey re-points one Key wrapper created in the
 * constructor. Because that wrapper is reused, the Key returned by getKey changes whenever getKey
 * is called again.
 */
package com.mellaria.userinput;

import com.mellaria.dictionary.DictionaryAPI;
import com.mellaria.dictionary.DictionaryAPI_NativePeer;

@SuppressWarnings("unused")
public class NearestKeyInfo extends DictionaryAPI_NativePeer {

   public NearestKeyInfo(DictionaryAPI api, long pointer) {
      super(api, pointer);
      key = new Key(api, 0);
   }

   public int getDistance() {
      synchronized (api) {
         return native_getDistance(pointer);
      }
   }

   public int getIndex() {
      synchronized (api) {
         return native_getIndex(pointer);
      }
   }

   public Key getKey() {
      synchronized (api) {
         key.set(native_getKey(pointer));
      }
      return key;
   }

   /**
    * Includes the raw pointer; the getKey call here also re-points the cached key.
    */
   @Override public String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append("[pointer=").append(pointer).append("; ");
      sb.append("distance=").append(getDistance());
      sb.append("; index=").append(getIndex());
      sb.append("; key=").append(getKey());
      sb.append("]");
      return sb.toString();
   }

   private native int native_getDistance(long pointer);
   private native int native_getIndex(long pointer);
   private native long native_getKey(long pointer);

   private Key key;
}
