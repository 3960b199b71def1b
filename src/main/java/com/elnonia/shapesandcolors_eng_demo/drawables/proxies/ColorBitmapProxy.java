package com.elnonia.shapesandcolors_eng_demo.drawables.proxies;

import android.graphics.Bitmap;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;

/**
 * Proxy which change color-determining information to create needing images; algorithms for bitmap
 * initialization implemented at loadResources()
 */
public class ColorBitmapProxy extends BitmapProxy {
    /**
     * Each value mustn't be less than 0; and it can be greater than 1, if need slightly change color
     * (i.e. if the color would be mixed with white)
     */
    private double r_intencity;
    private double g_intencity;
    private double b_intencity;
    private int[] sourcePixels = null;

    public ColorBitmapProxy(BitmapDrawableItem bitmapItem, double r_intencity, double g_intencity, double b_intencity) {
        super(bitmapItem);
        // If any intensity is negative, setColor() is skipped, the intensities stay 0 and the
        // bitmap is left unchanged.
        if (r_intencity >= 0 && g_intencity >= 0 && b_intencity >= 0) {
            setColor(r_intencity, g_intencity, b_intencity);
        }
    }

    public void setColor(double r_intencity, double g_intencity, double b_intencity) {
        this.r_intencity = r_intencity;
        this.g_intencity = g_intencity;
        this.b_intencity = b_intencity;
        loadResources();
    }

    public double getR() {
        return r_intencity;
    }

    public double getG() {
        return g_intencity;
    }

    public double getB() {
        return b_intencity;
    }

    /**
     * Realize image transformation acording implemented variables
     */
    protected void loadResources() {
        Bitmap bitmap = getDrawableBitmap().getBitmap();
        // The original pixels are captured only on the first call. Each later setColor() then
        // scales the original colors instead of compounding the previous tint.
        if (sourcePixels == null) {
            sourcePixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(sourcePixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        int[] pixels = new int[sourcePixels.length];
        System.arraycopy(sourcePixels, 0 , pixels, 0, sourcePixels.length);
        for (int i = 0; i < pixels.length; i++) {
            // Each channel is multiplied and capped at 255: 200 at intensity 1.5 gives 300, then
            // 255. Alpha is kept from the source.
            int r = Math.min(255, (int)(r_intencity * ((pixels[i] & 0x00FF0000) >> 16)));
            int g = Math.min(255, (int)(g_intencity * ((pixels[i] & 0x0000FF00) >> 8)));
            int b = Math.min(255, (int)(b_intencity * (pixels[i] & 0x000000FF)));
            // "+" binds tighter than "<<", so this is r << 16 plus g << 8. With r = 0x12 and g =
            // 0x34 that gives 0x123400.
            pixels[i] = (pixels[i] & 0xFF000000) + ((r << 8) + g << 8) + b;
        }
        // The item's bitmap is replaced by a new ARGB_8888 bitmap of the same dimensions.
        getDrawableBitmap().setBitmap(Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888));
    }

    @Override
    public void onDestroy() {
        // Drops the cached source pixels before destroying the wrapped item.
        sourcePixels = null;
        super.onDestroy();
    }
}
