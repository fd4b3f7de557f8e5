/*
 * Pixel conversions behind com.mellaria.graphics: NV21 camera frames to RGB565 and ABGR8888 (the
 * byte order R, G, B, A of Android's ARGB_8888 bitmaps), in colour or grey, with the BT.601
 * video-range formulas; and a two-colour gradient map over ARGB pixels.
 */
#include <stdint.h>
#include <string.h>

#include "dictionary.h"

static int clamp18(int v)
{
    return v < 0 ? 0 : (v > 262143 ? 262143 : v);
}

/* Calls out(x, y, r, g, b) per pixel with 8-bit channels. */
static void nv21_each(const uint8_t *nv21, int width, int height, int grey,
                      void (*out)(void *, int, int, int, int, int), void *target)
{
    const uint8_t *chroma = nv21 + (size_t) width * height;
    int x, y;
    for (y = 0; y < height; y++) {
        for (x = 0; x < width; x++) {
            int luma = nv21[(size_t) y * width + x] - 16, u = 0, v = 0, r, g, b;
            if (luma < 0)
                luma = 0;
            if (!grey) {
                const uint8_t *vu = chroma + (size_t) (y >> 1) * width + (x & ~1);
                v = vu[0] - 128;
                u = vu[1] - 128;
            }
            luma *= 1192;
            r = clamp18(luma + 1634 * v);
            g = clamp18(luma - 833 * v - 400 * u);
            b = clamp18(luma + 2066 * u);
            out(target, (int) ((size_t) y * width + x), r >> 10, g >> 10, b >> 10, 255);
        }
    }
}

static void put_rgb565(void *target, int i, int r, int g, int b, int a)
{
    (void) a;
    ((uint16_t *) target)[i] = (uint16_t) ((r >> 3) << 11 | (g >> 2) << 5 | (b >> 3));
}

static void put_abgr8888(void *target, int i, int r, int g, int b, int a)
{
    uint8_t *p = (uint8_t *) target + 4 * (size_t) i;
    p[0] = (uint8_t) r;
    p[1] = (uint8_t) g;
    p[2] = (uint8_t) b;
    p[3] = (uint8_t) a;
}

void nv21_to_rgb565(const uint8_t *nv21, void *out, int width, int height, int grey)
{
    nv21_each(nv21, width, height, grey, put_rgb565, out);
}

void nv21_to_abgr8888(const uint8_t *nv21, void *out, int width, int height, int grey)
{
    nv21_each(nv21, width, height, grey, put_abgr8888, out);
}

/*
 * Each pixel's luminance (0..255) picks the colour between color0 (dark) and color1 (light);
 * the pixel's alpha scales the result's. A time moves the map along: the luminance is shifted by
 * time and folds back at both ends, so the colours sweep to and fro as time grows.
 */
void gradient_map(int32_t *pixels, int count, int32_t color0, int32_t color1, int time)
{
    int i, shift;
    shift = time % 510;
    if (shift < 0)
        shift += 510;
    for (i = 0; i < count; i++) {
        uint32_t p = (uint32_t) pixels[i], c0 = (uint32_t) color0, c1 = (uint32_t) color1, result = 0;
        int level = (int) ((p >> 16 & 0xFF) * 299 + (p >> 8 & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
        int channel;
        level = (level + shift) % 510;
        if (level > 255)
            level = 510 - level;
        for (channel = 0; channel < 32; channel += 8) {
            int from = c0 >> channel & 0xFF, to = c1 >> channel & 0xFF;
            int value = from + (to - from) * level / 255;
            if (channel == 24)
                value = value * (int) (p >> 24) / 255;
            result |= (uint32_t) value << channel;
        }
        pixels[i] = (int32_t) result;
    }
}
