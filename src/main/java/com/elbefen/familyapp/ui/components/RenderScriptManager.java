package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps for the frosted image backgrounds. The blur is a plain-Java box blur over a
 * downscaled copy rather than RenderScript (deprecated, and not runnable off-device).
 */
public class RenderScriptManager {

    /**
     * The blur runs on a copy this many times smaller, which also widens the blur.
     */
    private static final int DOWNSCALE = 8;
    /**
     * Each pass averages 2 * 3 + 1 = 7 pixels of the small copy, about 56 pixels of the source.
     */
    private static final int RADIUS = 3;

    private static RenderScriptManager instance;

    private RenderScriptManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized RenderScriptManager getInstance(Context appContext) {
        if (instance == null) {
            instance = new RenderScriptManager();
        }
        return instance;
    }

    /**
     * Returns a small blurred copy of the bitmap; removeAlpha makes every pixel opaque.
     */
    public Bitmap blurImage(Bitmap source, boolean removeAlpha) {
        // At least one pixel per side, so sources smaller than DOWNSCALE still work; 100x5 becomes
        // 12x1.
        int width = Math.max(1, source.getWidth() / DOWNSCALE);
        int height = Math.max(1, source.getHeight() / DOWNSCALE);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // Two buffers take turns: the row pass writes into rows and the column pass writes back
        // into pixels.
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // A separable box blur: rows first, then columns.
        blur(pixels, rows, height, width, width, 1);
        // Each column starts at its x and steps down by width.
        blur(rows, pixels, width, height, 1, width);
        if (removeAlpha) {
            for (int i = 0; i < pixels.length; i++) {
                // Sets alpha to 255 and leaves the colour channels as they are.
                pixels[i] |= 0xFF000000;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its RADIUS neighbours on either side along lines of the image;
     * lineStep and pixelStep pick rows or columns. Edge pixels are repeated past the border.
     */
    private static void blur(int[] in, int[] out, int lines, int length, int lineStep, int pixelStep) {
        // Divisor for the average; integer division rounds down, so each channel stays within 0 to
        // 255.
        int count = 2 * RADIUS + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = i - RADIUS; k <= i + RADIUS; k++) {
                    // Positions past either end are clamped to the edge pixel.
                    int p = in[base + Math.min(length - 1, Math.max(0, k)) * pixelStep];
                    // The unsigned shift keeps alpha in 0 to 255 even when the sign bit is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                out[base + i * pixelStep] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
    }
}
