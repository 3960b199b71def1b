/*
 * Draws a bitmap that is loaded from a resource id on first use, either at its x, y position or
 * through a transform matrix when one is set. getWidth, getHeigth, draw and getBitmap each call
 * loadResources first, so the bitmap is fetched lazily and fetched again after onDestroy recycles
 * and clears it. Moving the item with setX or setY drops any matrix, so the next draw uses the
 * plain x, y position until a matrix is set again.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.elnonia.shapesandcolors_eng_demo.common.Common;

public class BitmapDrawableItem extends LayoutDrawableItem {
    private int bitmapResourceID;
    private int x = 0;
    private int y = 0;
    private Context context;
    private Bitmap bitmap = null;
    private Matrix matrix = null;
    private boolean isAbsolut;

    public BitmapDrawableItem(int bitmapResourceID, Context context) {
        // A single marker of -1 is still stored as a one-element array, so getMarkers is not null
        // here.
        this(bitmapResourceID, context, -1);
    }

    public BitmapDrawableItem(int bitmapResourceID, Context context, int marker) {
        this(bitmapResourceID, context, new int[]{marker});
    }

    public BitmapDrawableItem(int bitmapResourceID, Context context, int[] markers) {
        this.context = context;
        this.bitmapResourceID = bitmapResourceID;
        this.setMarkers(markers);
        // Not absolute by default, so isPreparedLayout follows setIsPreparedLayout until
        // setAbsolut(true) is called.
        isAbsolut = false;
    }

    @Override
    public void setX(int x) {
        // The matrix holds its own translation, so it is cleared to make draw honour the new
        // position.
        this.setMatrix(null);
        this.x = x;
    }

    @Override
    public void setY(int y) {
        this.setMatrix(null);
        this.y = y;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        loadResources();
        return bitmap.getWidth();
    }

    @Override
    public int getHeigth() {
        loadResources();
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        loadResources();
        if (matrix == null) {
            canvas.drawBitmap(bitmap, x, y, null);
        } else {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    @Override
    public void prepare(Canvas canvas) {
    }

    public final Bitmap getBitmap() {
        loadResources();
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        // A bitmap set here is kept as it is, because loadResources only loads while the field is
        // null.
        this.bitmap = bitmap;
    }

    public void setAbsolut(boolean isAbsolut) {
        this.isAbsolut = isAbsolut;
    }

    @Override
    public boolean isAbsolutRelative() {
        return isAbsolut;
    }

    @Override
    public DrawableItem onTouchEvent(int x, int y) {
        if (this.contains(x, y)) {
            return this;
        }
        return null;
    }

    public boolean contains(int x, int y) {
        // The test uses x, y and the bitmap size and ignores any matrix, with a half-open range: x
        // 10 and width 20 contain 10 to 29 but not 30.
        return this.getX() <= x && this.getY() <= y
                && this.getX() + this.getWidth() > x && this.getY() + this.getHeigth() > y;
    }

    @Override
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public void onDestroy() {
        // The field is nulled after recycling so the next loadResources call loads a fresh bitmap
        // instead of using a recycled one.
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    public void loadResources() {
        if (this.bitmap == null) {
            this.bitmap = Common.loadBitmap(bitmapResourceID, context);
        }
    }
}
