/*
 * Replaces the colours of a bitmap item's visible pixels with a tiled texture, keeping each
 * pixel's alpha and scaling the texture colour by the pixel's brightness. The constructor stores
 * the texture and then runs loadResources, so the wrapped item holds the textured bitmap as soon
 * as the proxy exists.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables.proxies;

import android.graphics.Bitmap;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;

/**
 * Proxy to replace one bitmap with other, storing pixels transparency information
 */
public class TextureBitmapProxy extends BitmapProxy {
    private Bitmap textureBitmap;


    /**
     * Constructor
     *
     * @param bitmapItem decorated item
     * @param textureBitmap texture, repeated over the whole bitmapItem
     */
    public TextureBitmapProxy(BitmapDrawableItem bitmapItem, Bitmap textureBitmap) {
        super(bitmapItem);
        this.textureBitmap = textureBitmap;
        loadResources();
    }


    protected void loadResources() {
        Bitmap bitmap = getDrawableBitmap().getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        int[] pixels_texture = new int[textureBitmap.getWidth() * textureBitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        textureBitmap.getPixels(pixels_texture, 0, textureBitmap.getWidth(), 0, 0, textureBitmap.getWidth(), textureBitmap.getHeight());
        int i = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int result = (pixels[i] & 0xFF000000);
                // Pixels with zero alpha keep their value unchanged.
                if (result != 0) {
                    // The texture tiles by wrapping both coordinates: with a 4x4 texture, pixel
                    // (5,6) reads texture (1,2), index 1 + 2*4 = 9.
                    int color = pixels_texture[x % textureBitmap.getWidth() + (y % textureBitmap.getHeight()) * textureBitmap.getWidth()] & 0x00FFFFFF;
                    // The channel average is taken in integer arithmetic before becoming a double,
                    // so its fraction is dropped.
                    double rt = (((pixels[i] & 0x00FF0000) >> 16) + ((pixels[i] & 0x0000FF00) >> 8 ) + (pixels[i] & 0x000000FF)) / 3;
                    // The factor runs from 0 to 2: a grey of 127 gives about 1.0, so darker pixels
                    // darken the texture and lighter ones brighten it up to the 255 cap.
                    double intencive = 2 * rt / 255.0;
                    int r = Math.min(255, (int)(((0x00FF0000 & color) >> 16) * intencive));
                    int g = Math.min(255, (int)(((0x0000FF00 & color) >> 8) * intencive));
                    int b = Math.min(255, (int)((color & 0x000000FF) * intencive));
                    // Rebuilds the pixel from the original alpha bits and the new channels.
                    pixels[i] = (r << 16) + result + (g << 8) + b;
                }
                i++;
            }
        }
        // The new bitmap is swapped into the wrapped item.
        getDrawableBitmap().setBitmap(Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888));
    }

}
