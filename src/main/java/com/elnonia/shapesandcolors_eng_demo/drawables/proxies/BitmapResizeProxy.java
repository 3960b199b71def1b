package com.elnonia.shapesandcolors_eng_demo.drawables.proxies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;

/**
 * Resize bitmap in accordance with width-height parameters: a value between 0 and 1 is a ratio of the
 * item's own size, any other value makes that dimension take the size of the current canvas
 */
public class BitmapResizeProxy extends BitmapProxy {
    private double widthRatio;
    private double heigthRatio;
    private boolean bitmapIsNotPrepared;

    public BitmapResizeProxy(BitmapDrawableItem bitmapItem, double width, double heigth) {
        // The base size fields stay 0; getWidth() and getHeigth() report the wrapped item's size.
        super(bitmapItem, 0, 0);
        this.widthRatio = width;
        this.heigthRatio = heigth;
        bitmapIsNotPrepared = true;
    }

    @Override
    public void draw(Canvas canvas) {
        bitmapItem.draw(canvas);
    }

    @Override
    public void prepare(Canvas canvas) {
        // Scaling happens only once. Later prepares keep the scaled bitmap even if the canvas
        // changes.
        if (!bitmapIsNotPrepared) {
            return;
        }
        Rect currentCanvas = canvas.getClipBounds();
        // A ratio within [0, 1] scales the item's own size; any other value takes the clip size. A
        // ratio of 0.5 on a 200-wide item gives 100, and 2 or -1 gives the canvas width.
        int resultWidth = (int) ((widthRatio >= 0 && widthRatio <= 1) ? widthRatio * getWidth() : currentCanvas.width());
        int resultHeigth = (int) ((heigthRatio >= 0 && heigthRatio <= 1) ? heigthRatio * getHeigth() : currentCanvas.height());
        // With filter false the bitmap is scaled without bilinear smoothing.
        bitmapItem.setBitmap(Bitmap.createScaledBitmap(bitmapItem.getBitmap(), resultWidth, resultHeigth, false));
        bitmapIsNotPrepared = false;
    }
}
