/*
 * Static entry points that pass a byte array, an output Buffer, and a width and height to native
 * conversions named for NV21 input and RGB565 or ABGR8888 output, in colour or greyscale. Nothing
 * is checked on the Java side, so the caller must make the buffer sizes fit width and height.
 */
package com.mellaria.graphics;

import java.nio.Buffer;

public class NV21Image {

   /**
    * A plain pass-through with no locking and no Java state, so concurrent calls share nothing on
    * this side.
    */
   public static void toRGB565(byte[] dataBuffer, Buffer outputBuffer, int width, int height) {
      native_toRGB565(dataBuffer, outputBuffer, width, height);
   }

   public static void toRGB565Greyscale(byte[] dataBuffer, Buffer outputBuffer, int width, int height) {
      native_toRGB565Greyscale(dataBuffer, outputBuffer, width, height);
   }

   public static void toABGR8888(byte[] dataBuffer, Buffer outputBuffer, int width, int height) {
      native_toABGR8888(dataBuffer, outputBuffer, width, height);
   }

   public static void toABGR8888Greyscale(byte[] dataBuffer, Buffer outputBuffer, int width, int height) {
      native_toABGR8888Greyscale(dataBuffer, outputBuffer, width, height);
   }

   private static native void native_toRGB565(byte[] dataBuffer, Buffer outputBuffer, int width, int height);
   private static native void native_toRGB565Greyscale(byte[] dataBuffer, Buffer outputBuffer, int width, int height);
   private static native void native_toABGR8888(byte[] dataBuffer, Buffer outputBuffer, int width, int height);
   private static native void native_toABGR8888Greyscale(byte[] dataBuffer, Buffer outputBuffer, int width, int height);
}
