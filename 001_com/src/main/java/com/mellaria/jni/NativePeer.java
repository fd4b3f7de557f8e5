/*
 * Base for Java objects standing for a native pointer, with an owned flag. finalize calls destroy
 * only when owned, and the default destroy throws, so any subclass that owns native objects must
 * override it.
 */
package com.mellaria.jni;

public abstract class NativePeer {

   public NativePeer() {
      set(0);
   }

   public NativePeer(long pointer) {
      set(pointer);
   }

   public NativePeer(long pointer, boolean owned) {
      set(pointer, owned);
   }

   public long getPointer() {
      return pointer;
   }

   /**
    * Re-pointing through this overload always clears ownership.
    */
   public void set(long pointer) {
      this.pointer = pointer;
      this.owned = false;
   }

   public void set(long pointer, boolean owned) {
      this.pointer = pointer;
      this.owned = owned;
   }

   protected void destroy() {
      throw new UnsupportedOperationException();
   }

   @Override protected void finalize() throws Throwable {
      super.finalize();
      if (owned)
         destroy();
   }

   protected boolean owned;
   protected long pointer;
}
