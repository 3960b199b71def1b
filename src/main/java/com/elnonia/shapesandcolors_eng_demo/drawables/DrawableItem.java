package com.elnonia.shapesandcolors_eng_demo.drawables;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.elnonia.shapesandcolors_eng_demo.drawables.animators.Animator;

/**
 * An item placed and drawn on a canvas. In LayoutDrawableItem, isPreparedLayout is true for
 * absolute-relative items even if setIsPreparedLayout was never called.
 */
public interface DrawableItem {

    /**
     * This interface using for callback objects drawn on canvas  moved or touched
     *
     */
    interface OnTouchCallback {

        /**
         * Called when a drawable object is touched.
         *
         * @param motionEvent   - object containing coordinates
         * @param drawableItem  - the object which will handle the  the event
         */
        public void onTouchEvent(MotionEvent motionEvent, DrawableItem drawableItem);
    }

    /**
     * This method calling for  x coordinates but not absolute, relative
     * @param x -  coordinates
     */
    public void setX(int x);

    /**
     * This method calling for  y coordinates but not absolute, relative
     * @param y -  coordinates
     */
    public void setY(int y);

    /**
     * Returns x coordinates but not absolute, relative
     * @return x coordinates
     */
    public int getX();

    /**
     * Returns y coordinates but not absolute, relative
     * @return y coordinates
     */
    public int getY();

    /**
     * return a width of the object
     * @return width of the object
     */
    public int getWidth();

    /**
     * return a heigth of the object
     * @return heigth of the object
     */
    public int getHeigth();

    /**
     * Using for draw object
     * @param canvas Canvas object to draw on
     */
    public void draw(Canvas canvas);

    /**
     * Using for prepare object before draw
     * @param canvas Canvas object need to be prepared
     */
    public void prepare(Canvas canvas);

    /**
     * Return true if object is prepared to draw
     * @return true if object is prepared to draw
     */
    public boolean isPreparedLayout();

    /**
     * Using for set is object is prepared to draw or not
     * @param prepared if true maeking is object is prepared to draw , in otherways it is not prepared to draw
     */
    public void setIsPreparedLayout(boolean prepared);

    /**
     * using for checking - is object have to prepared before run or not ever
     * @return true if object prepared before run
     */
    public boolean isAbsolutRelative();

    /**
     * Using for the touching processing
     * @param x position of the touch
     * @param y position of the touch
     * @return Object if  teching processed as fully else return null
     */

    public DrawableItem onTouchEvent(int x, int y);

    /**
     * Returns matrix of the object
     * @return Matrix object using for drawing
     */
    public Matrix getMatrix();

    /**
     * Setting matrix for drawing object
     * @param matrix for drawing object
     */
    public void setMatrix(Matrix matrix);

    /**
     * Returns true if object contains point x, y
     *
     * @param x  - position
     * @param y - position
     * @return true if object contains point, else false
     **/
    public boolean contains(int x, int y);

    /**
     * Releases held resources. BitmapDrawableItem recycles its bitmap here, and any later draw or
     * size query loads it again.
     */
    public void onDestroy();

    /**
     * Returns null when no markers were set. LayoutDrawableItem returns the array it holds, so
     * callers share it.
     */
    public int[] getMarkers();

    /**
     * LayoutDrawableItem keeps the array as passed, so later changes by the caller show through.
     */
    public void setMarkers(int[] marker);

    /**
     * Setter  of the object animator
     * @param animator
     */
    public void setAnimator(Animator animator);

    /**
     * Uses for getting animator
     *
     * @return animator of the object
     */
    public Animator getAnimator();
}
