/*
 * Private native gradient-map declarations on int pixel arrays; one overload takes an extra time
 * argument.
 */
package com.mellaria.graphics;

public class Image {

   private static native void native_applyGradientMap(int[] pixels, int color0, int color1);
   private static native void native_applyGradientMap(int[] pixels, int color0, int color1, int time);
}
