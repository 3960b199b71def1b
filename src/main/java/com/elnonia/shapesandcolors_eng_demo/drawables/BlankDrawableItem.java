/*
 * An invisible placeholder of fixed size that keeps a position but draws nothing, takes no
 * touches, contains no point and ignores any matrix. Its Object marker is kept apart from the
 * int[] markers of the base class, and since it is never absolute-relative its isPreparedLayout
 * depends only on setIsPreparedLayout.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables;

import android.graphics.Canvas;
import android.graphics.Matrix;

public class BlankDrawableItem extends LayoutDrawableItem {
    private int x = 0;
    private int y = 0;
    private int width;
    private int heigth;
    /**
     * Returned only by getMarker; getMarkers from the base class stays null unless setMarkers is
     * called.
     */
    private Object marker;

    public BlankDrawableItem(int width, int heigth) {
        this(width, heigth, null);
    }

    public BlankDrawableItem(int width, int heigth, Object marker) {
        this.width = width;
        this.heigth = heigth;
        this.marker = marker;
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public void setY(int y) {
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
        return width;
    }

    @Override
    public int getHeigth() {
        return heigth;
    }

    public Object getMarker() {
        return marker;
    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void prepare(Canvas canvas) {

    }

    @Override
    public boolean isAbsolutRelative() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public DrawableItem onTouchEvent(int x, int y) {
        // Returns null, so a touch on this item is never handled by it.
        return null;
    }

    @Override
    public void setMatrix(Matrix matrix) {

    }

    @Override
    public Matrix getMatrix() {
        return null;
    }

    @Override
    public boolean contains(int x, int y) {
        return false;
    }

}
