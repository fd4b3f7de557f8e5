/*
 * Java handle for a native keyboard layout. Keys are added with codes and bounds, and the native
 * side answers size, cell-size, distance and key-lookup queries, each made under the api monitor.
 * Lookups return Key wrappers re-pointed at the native key the lookup returns: either a fresh Key
 * or one the caller passes in for reuse. getKeys and getNearestKeys refill collections that belong
 * to this keyboard, passing old wrapper objects through object pools, so their results change on
 * the next call.
 */
package com.mellaria.userinput;

import com.mellaria.dictionary.DictionaryAPI;
import com.mellaria.dictionary.DictionaryAPI_NativePeer;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.ArrayBase;
import unnamed.ObjectPool;

@SuppressWarnings("unused")
public class Keyboard extends DictionaryAPI_NativePeer {

   /**
    * Only this constructor allocates a native keyboard and marks the peer owned; the other two
    * adopt an existing pointer.
    */
   public Keyboard(DictionaryAPI api) {
      super(api);
      synchronized (api) {
         this.pointer = native_create();
      }
      this.owned = true;
   }

   public Keyboard(DictionaryAPI api, long pointer) {
      super(api, pointer);
   }

   public Keyboard(DictionaryAPI api, long pointer, boolean owned) {
      super(api, pointer, owned);
   }

   public void addKey(int[] codes, int x, int y, int width, int height, int edgeFlags) {
      synchronized (api) {
         native_addKey(pointer, codes, x, y, width, height, edgeFlags);
      }
   }

   public void clearKeys() {
      synchronized (api) {
         native_clearKeys(pointer);
      }
   }

   public int getCellSize() {
      synchronized (api) {
         return native_getCellSize(pointer);
      }
   }

   public float getDistance(int as, int bs) {
      synchronized (api) {
         return native_getDistance(pointer, as, bs);
      }
   }

   public int getHeight() {
      synchronized (api) {
         return native_getHeight(pointer);
      }
   }

   /**
    * Allocates a new wrapper starting at pointer 0 on every call; the out-parameter overload lets
    * callers reuse one Key instead.
    */
   public Key getKey(int index) {
      final Key key = new Key(api, 0);
      getKey(index, key);
      return key;
   }

   /**
    * out is only re-pointed at the address the native lookup returns; no native key is created or
    * copied.
    */
   public void getKey(int index, Key out) {
      synchronized (api) {
         out.set(native_getKey(pointer, index));
      }
   }

   public Key getKeyAt(int x, int y) {
      final Key key = new Key(api, 0);
      getKeyAt(x, y, key);
      return key;
   }

   public void getKeyAt(int x, int y, Key out) {
      synchronized (api) {
         out.set(native_getKeyAt(pointer, x, y));
      }
   }

   public Key getKeyForCode(int code) {
      final Key key = new Key(api, 0);
      getKeyForCode(code, key);
      return key;
   }

   public void getKeyForCode(int code, Key out) {
      synchronized (api) {
         out.set(native_getKeyForCode(pointer, code));
      }
   }

   /**
    * Passes the current keys to keyRecycler.recycleObjects before the native refill, and hands the
    * pool to native code as a Queue so it can draw wrappers from it. The returned list is always
    * the same keys field, so a caller holding it sees it change on the next call.
    */
   public List getKeys() {
      keyRecycler.recycleObjects(keys);
      synchronized (api) {
         native_getKeys(pointer, keys, keyRecycler);
      }
      return keys;
   }

   /**
    * Fills this keyboard's own NearestKeys through its native pointer, then builds the list with
    * NearestKeys.get. The returned ArrayBase is reused and refilled by later calls.
    */
   public ArrayBase getNearestKeys(int x, int y) {
      getNearestKeys(x, y, nearestKeys);
      return nearestKeys.get();
   }

   /**
    * Only out's native pointer is passed to native code; out's Java-side list is not updated until
    * out.get is called.
    */
   public void getNearestKeys(int x, int y, NearestKeys out) {
      synchronized (api) {
         native_getNearestKeys(pointer, x, y, out.getPointer());
      }
   }

   public int getWidth() {
      synchronized (api) {
         return native_getWidth(pointer);
      }
   }

   public void setSize(int width, int height) {
      synchronized (api) {
         native_setSize(pointer, width, height);
      }
   }

   /**
    * Calls getKeys, so printing also refills and recycles the shared keys list as a side effect.
    */
   @Override public String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append("[");
      sb.append("cellSize=").append(getCellSize());
      sb.append("; height=").append(getHeight());
      sb.append("; width=").append(getWidth());
      sb.append("; keys=[");
      final List keys = getKeys();
      int i = 0;
      for (Object obj : keys) {
         final Key key = (Key) obj;
         if (i > 0) sb.append(", ");
         sb.append(i).append("=").append(key);
         ++i;
      }
      sb.append("]");
      sb.append("]");
      return sb.toString();
   }

   @Override protected final void destroy() {
      synchronized (api) {
         native_destroy(pointer);
      }
   }

   private native long native_create();
   private native void native_destroy(long pointer);

   private native void native_addKey(long pointer, int codes[], int x, int y, int width, int height, int edgeFlags);
   private native void native_clearKeys(long pointer);
   private native int native_getCellSize(long pointer);
   private native float native_getDistance(long pointer, int as, int bs);
   private native int native_getHeight(long pointer);
   private native long native_getKey(long pointer, int index);
   private native long native_getKeyAt(long pointer, int x, int y);
   private native long native_getKeyForCode(long pointer, int code);
   private native void native_getKeys(long pointer, Collection outKeys, Queue outKeyRecycler);
   private native void native_getNearestKeys(long pointer, int x, int y, long outNearestKeysPointer);
   private native int native_getWidth(long pointer);
   private native void native_setSize(long pointer, int width, int height);

   /**
    * Makes a Key wrapper at pointer 0 whenever the pool needs a new object; native getKeys
    * receives this pool as its Queue.
    */
   private final ObjectPool keyRecycler = new ObjectPool() {
      @Override protected final Object create() {
         return new Key(api, 0);
      }
   };

   private final List keys = new LinkedList();
   /**
    * Field initializers run after the superclass constructor, so api is already set here. Each
    * keyboard gets its own native nearest-keys object, which this keyboard reuses.
    */
   private final NearestKeys nearestKeys = new NearestKeys(api);
}
