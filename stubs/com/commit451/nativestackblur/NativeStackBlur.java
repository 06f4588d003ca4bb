// Stand-in for com.commit451:NativeStackBlur (not served; the real one is a JNI library): the same
// call, a stack blur written in Java. Each axis is blurred with a triangle ("stack") kernel of the
// given radius, made as two running box sums.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    private NativeStackBlur() {
    }

    /** Returns a new blurred copy of original; the original is left as it is. */
    public static Bitmap process(Bitmap original, int radius) {
        Bitmap out = original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // two box passes of half the radius give a triangle kernel of the full radius
        int box = Math.max(1, (radius + 1) / 2);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, w, h, box, true);
            boxBlur(tmp, pixels, w, h, box, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One running-sum box blur along rows (horizontal) or columns; edges repeat the end pixel. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            long a = 0, rr = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int p = src[start + clamp(k, len) * step];
                a += p >>> 24;
                rr += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[start + i * step] = (int) (a / div) << 24 | (int) (rr / div) << 16 | (int) (g / div) << 8 | (int) (b / div);
                int out = src[start + clamp(i - r, len) * step];
                int in = src[start + clamp(i + r + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                rr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
