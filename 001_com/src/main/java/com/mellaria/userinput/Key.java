/*
 * Java handle for one native keyboard key. Each accessor takes the api monitor and reads a value
 * from the native key at pointer. A key is either built from codes and bounds, which allocates a
 * native object and owns it, or it wraps a pointer from elsewhere; Keyboard and NearestKeyInfo
 * reuse Key wrappers by re-pointing them. The array getters pass a cached array to the native side
 * and keep whatever array comes back, so the count getters, not the array lengths, tell how many
 * entries are valid.
 */
package com.mellaria.userinput;

import com.mellaria.dictionary.DictionaryAPI;
import com.mellaria.dictionary.DictionaryAPI_NativePeer;

@SuppressWarnings("unused")
public class Key extends DictionaryAPI_NativePeer {

   public Key(DictionaryAPI api, long pointer) {
      super(api, pointer);
   }

   public Key(DictionaryAPI api, long pointer, boolean owned) {
      super(api, pointer, owned);
   }

   /**
    * The native key is created under the api lock, and this peer is marked owned, making it
    * responsible for destroying that key.
    */
   public Key(DictionaryAPI api, int[] codes, int x, int y, int width, int height, int edgeFlags) {
      super(api);
      synchronized (api) {
         this.pointer = native_create(codes, x, y, width, height, edgeFlags);
      }
      this.owned = true;
   }

   public int getCenterX() {
      synchronized (api) {
         return native_getCenterX(pointer);
      }
   }

   public int getCenterY() {
      synchronized (api) {
         return native_getCenterY(pointer);
      }
   }

   public int getCodeCount() {
      synchronized (api) {
         return native_getCodeCount(pointer);
      }
   }

   /**
    * The native side receives the cached array and returns the array to use, which may be the same
    * one or another. Storing it back lets later calls reuse it. The returned array belongs to this
    * object, and the next call overwrites it.
    */
   public int[] getCodes() {
      synchronized (api) {
         codes = native_getCodes(pointer, codes);
      }
      return codes;
   }

   public int getEdgeFlags() {
      synchronized (api) {
         return native_getEdgeFlags(pointer);
      }
   }

   public int getHeight() {
      synchronized (api) {
         return native_getHeight(pointer);
      }
   }

   public int getIndex() {
      synchronized (api) {
         return native_getIndex(pointer);
      }
   }

   public int getNormalizedCharacterCount() {
      synchronized (api) {
         return native_getNormalizedCharacterCount(pointer);
      }
   }

   /**
    * Follows the same in-out pattern as getCodes: the returned array is cached, reused and
    * overwritten, so copy it before calling again.
    */
   public char[] getNormalizedCharacters() {
      synchronized (api) {
         normalizedCharacters = native_getNormalizedCharacters(pointer, normalizedCharacters);
      }
      return normalizedCharacters;
   }

   public int getWidth() {
      synchronized (api) {
         return native_getWidth(pointer);
      }
   }

   public int getX() {
      synchronized (api) {
         return native_getX(pointer);
      }
   }

   public int getY() {
      synchronized (api) {
         return native_getY(pointer);
      }
   }

   /**
    * Each field comes from a separate locked native call, so the printed values are not one atomic
    * snapshot if the key changes between calls.
    */
   @Override public String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append("[index=").append(getIndex());
      final int[] codes = getCodes();
      sb.append("; codes=[");
      final int codeCount = getCodeCount();
      // Loops to getCodeCount rather than codes.length, because the cached array may be longer
      // than the valid data. For example, with a three-slot array and a count of 1, only "0=" and
      // the first code are printed.
      for (int i = 0; i < codeCount; ++i) {
         if (i > 0) sb.append(", ");
         sb.append(i).append("=").append(codes[i]);
      }
      sb.append("]");
      sb.append("; bounds=[").append(getX()).append(",").append(getY()).append(" ").append(getWidth()).append("x").append(getHeight()).append("]");
      sb.append("; centerX=").append(getCenterX());
      sb.append("; centerY=").append(getCenterY());
      // Prints at least two uppercase hex digits, so edge flags of 5 print as 0x05.
      sb.append("; edgeFlags=").append(String.format("0x%02X", getEdgeFlags()));
      final char[] normalizedCharacters = getNormalizedCharacters();
      sb.append("; normalizedCharacters=[");
      final int normalizedCharacterCount = getNormalizedCharacterCount();
      for (int i = 0; i < normalizedCharacterCount; ++i) {
         if (i > 0) sb.append(", ");
         sb.append(i).append("=").append(normalizedCharacters[i]);
      }
      sb.append("]");
      sb.append("]");
      return sb.toString();
   }

   /**
    * Releases the native key under the api lock; final so subclasses cannot replace it.
    */
   @Override protected final void destroy() {
      synchronized (api) {
         native_destroy(pointer);
      }
   }

   private native long native_create(int[] codes, int x, int y, int width, int height, int edgeFlags);
   private native void native_destroy(long pointer);

   private native int native_getCenterX(long pointer);
   private native int native_getCenterY(long pointer);
   private native int[] native_getCodes(long pointer, int[] inOutCodes);
   private native int native_getCodeCount(long pointer);
   private native int native_getEdgeFlags(long pointer);
   private native int native_getHeight(long pointer);
   private native int native_getIndex(long pointer);
   private native char[] native_getNormalizedCharacters(long pointer, char[] inOutNormalizedCharacters);
   private native int native_getNormalizedCharacterCount(long pointer);
   private native int native_getWidth(long pointer);
   private native int native_getX(long pointer);
   private native int native_getY(long pointer);

   /**
    * Initial three-slot buffers, replaced by whatever arrays the native getters return.
    */
   private int[] codes = new int[3];
   private char[] normalizedCharacters = new char[3];
}
