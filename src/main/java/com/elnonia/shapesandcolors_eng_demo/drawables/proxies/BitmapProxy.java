package com.elnonia.shapesandcolors_eng_demo.drawables.proxies;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.LayoutDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.Animator;

/**
 * Base class for all DraawableItem decorators, whihc realize this item
 * Implements chainig responsibilities for all {@link DrawableItem} decorators classes.
 *
 * In addition, mantain moethed for get-set third-party information
 */
public abstract class BitmapProxy extends LayoutDrawableItem {
    /**
     * Opaque to this class: stored and returned as the same array reference.
     */
    private Object[] additionalInformation = null;
    /**
     * Reference to base item, which was decorated before
     */
    protected BitmapDrawableItem bitmapItem;
    /**
     * The base getters ignore these fields and report the wrapped item's size. Subclasses that
     * need them override getWidth() and getHeigth().
     */
    protected int width = 0;
    protected int heigth = 0;

    /**
     * Constructor with explicit size
     *
     * @param bitmapItem decorated item
     * @param width width of this proxy
     * @param heigth height of this proxy
     */
    public BitmapProxy(BitmapDrawableItem bitmapItem, int width, int heigth) {
        // Position, touch, matrix, markers and animator are all forwarded to this item; the proxy
        // keeps no position of its own.
        this.bitmapItem = bitmapItem;
        this.width = width;
        this.heigth = heigth;
    }

    /**
     * Return third part information.
     * @see #setAdditionalInformation(Object[])
     * @return some additional third part information
     */
    public Object[] getAdditionalInformation() {
        return additionalInformation;
    }

    /**
     * Stors some third part aditional information.
     *
     * @param additionalInformation information to store
     */
    public void setAdditionalInformation(Object[] additionalInformation) {
        this.additionalInformation = additionalInformation;
    }


    public BitmapProxy(BitmapDrawableItem bitmapItem) {
        // The size is read from the wrapped item once, at construction, so a null item throws
        // NullPointerException here.
        this(bitmapItem, bitmapItem.getWidth(), bitmapItem.getHeigth());
    }

    @Override
    public void setX(int x) {
        bitmapItem.setX(x);
    }

    @Override
    public void setY(int y) {
        bitmapItem.setY(y);
    }

    @Override
    public int getX() {
        return bitmapItem.getX();
    }

    @Override
    public int getY() {
        return bitmapItem.getY();
    }

    @Override
    public int getWidth() {
        return bitmapItem.getWidth();
    }

    @Override
    public int getHeigth() {
        return bitmapItem.getHeigth();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(Canvas canvas) {
        bitmapItem.draw(canvas);
    }

    @Override
    public void prepare(Canvas canvas) {
        // empty implementstion
        return;
    }

    @Override
    public DrawableItem onTouchEvent(int x, int y) {
        return bitmapItem.onTouchEvent(x, y);
    }

    @Override
    public void setMatrix(Matrix matrix) {
        bitmapItem.setMatrix(matrix);
    }

    @Override
    public Matrix getMatrix() {
        return bitmapItem.getMatrix();
    }

    /**
     * Final, so every subclass answers hit tests with the wrapped item's bounds.
     */
    @Override
    public final boolean contains(int x, int y) {
        return bitmapItem.contains(x, y);
    }

    /**
     * Final, so a proxy is absolute or relative exactly as its wrapped item is.
     */
    @Override
    public final boolean isAbsolutRelative() {
        return bitmapItem.isAbsolutRelative();
    }

    public final BitmapDrawableItem getDrawableBitmap() {
        return bitmapItem;
    }

    @Override
    public void onDestroy() {
        // Destroying the proxy also destroys the wrapped item.
        if (bitmapItem != null) {
            bitmapItem.onDestroy();
        }
    }

    @Override
    public int[] getMarkers() {
        return bitmapItem.getMarkers();
    }

    @Override
    public void setMarkers(int[] markers) {
        bitmapItem.setMarkers(markers);
    }

    @Override
    public void setAnimator(Animator animator) {
        bitmapItem.setAnimator(animator);
    }

    @Override
    public Animator getAnimator() {
        return bitmapItem.getAnimator();
    }
}
