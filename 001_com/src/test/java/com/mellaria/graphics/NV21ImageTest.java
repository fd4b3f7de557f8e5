/*
 * Converts a fixed 4x2 NV21 frame with the four static NV21Image converters, in colour and
 * greyscale, to RGB565 and ABGR8888. Each test then reads chosen pixels back out of the direct
 * buffers. Each converter takes the frame, a target buffer, the width and the height.
 */
package com.mellaria.graphics;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NV21 camera frames converted to bitmap pixels. */
@RunWith(RobolectricTestRunner.class)
public class NV21ImageTest {
    /** 4x2 frame: the left 2x2 block red (Y 81, U 90, V 240), the right one blue (Y 41, U 240, V 110). */
    private static final byte[] FRAME = {
        81, 81, 41, 41,
        81, 81, 41, 41,
        (byte) 240, 90, 110, (byte) 240,
    };

    @Before
    public void loadLibrary() {
        System.loadLibrary("dictionary");
    }

    @Test
    public void colourFrameConvertsToRgb565AndAbgr8888() {
        // Two bytes per pixel for the 4x2 frame; the buffer is read back in native byte order.
        ByteBuffer rgb565 = ByteBuffer.allocateDirect(4 * 2 * 2).order(ByteOrder.nativeOrder());
        NV21Image.toRGB565(FRAME, rgb565, 4, 2);
        for (int y = 0; y < 2; y++) {
            // Pixel (x, y) of a row 4 pixels wide sits at byte 2 × (4y + x). The left two columns
            // read 0xF800, full red in RGB565, and the right two read 0x001F, full blue.
            assertEquals((short) 0xF800, rgb565.getShort(2 * (4 * y)));
            assertEquals((short) 0xF800, rgb565.getShort(2 * (4 * y + 1)));
            assertEquals((short) 0x001F, rgb565.getShort(2 * (4 * y + 2)));
            assertEquals((short) 0x001F, rgb565.getShort(2 * (4 * y + 3)));
        }
        // Four bytes per pixel. This buffer keeps ByteBuffer's default big-endian order, so getInt
        // reads the bytes in stored order.
        ByteBuffer abgr = ByteBuffer.allocateDirect(4 * 2 * 4);
        NV21Image.toABGR8888(FRAME, abgr, 4, 2);
        // Pixel 0 is in the red block; offset 4 × 7 is pixel 7, the last of the blue block.
        assertEquals(0xFE0000FF, abgr.getInt(0));
        assertEquals(0x0000FFFF, abgr.getInt(4 * 7));
    }

    @Test
    public void greyscaleFrameUsesLumaAlone() {
        ByteBuffer rgb565 = ByteBuffer.allocateDirect(4 * 2 * 2).order(ByteOrder.nativeOrder());
        NV21Image.toRGB565Greyscale(FRAME, rgb565, 4, 2);
        // luma 81 gives grey 75: 9 of 31 red, 18 of 63 green, 9 of 31 blue
        assertEquals((short) (9 << 11 | 18 << 5 | 9), rgb565.getShort(0));
        ByteBuffer abgr = ByteBuffer.allocateDirect(4 * 2 * 4);
        NV21Image.toABGR8888Greyscale(FRAME, abgr, 4, 2);
        // luma 41 gives grey 29
        assertEquals(0x1D1D1DFF, abgr.getInt(4 * 3));
    }
}
