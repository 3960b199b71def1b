package com.elnonia.shapesandcolors_eng_demo.drawables.animators;

import android.graphics.Matrix;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

/**
 * Animator class used to scale DrawableItems using Matrix field of the latter
 *
 */
public class MatrixItemAnimator extends Animator {
    public static final int CENTERALIGN = 0;
    public static final int DOWNALIGN = 1;
    public static final int UPALIGN = 2;

    /**
     * One scale value per frame; the array length is the frame count.
     */
    private float[] heigthRatio;
    private int align;
    private boolean isSmashed;


    /**
     * Creates a new MatrixItemAnimator object
     *
     * @param item             - DrawableItem to be animated
     * @param controllerTimer  - timer
     * @param callBackListener - callback object that will be called after animation ends
     * @param loop             - flag indicating whether object will animate infinitely
     * @param heigthRatio      - array of float values indicating current height ratio of object
     * @param isSmashed        - if true then matrix transforms object horizontally
     */
    public MatrixItemAnimator(DrawableItem item, Timer controllerTimer,
                              CallbackAnimationListener callBackListener, boolean loop, float[] heigthRatio, boolean isSmashed) {

        this(item, controllerTimer, callBackListener, loop, heigthRatio, CENTERALIGN, isSmashed);
    }

    /**
     * Creates a new MatrixItemAnimator object
     *
     * @param item             - DrawableItem to be animated
     * @param controllerTimer  - timer
     * @param callBackListener - callback object that will be called after animation ends
     * @param loop             - flag indicating whether object will animate infinitely
     * @param heigthRatio      - array of float values indicating current height ratio of object
     * @param align            - align of the item CENTERALIGN, UPALIGN and DOWNALLIGN
     * @param isSmashed        - if true then matrix transforms object horizontally
     */
    public MatrixItemAnimator(DrawableItem item, Timer controllerTimer,
                              CallbackAnimationListener callBackListener, boolean loop, float[] heigthRatio, int align, boolean isSmashed) {

        super(item, controllerTimer, heigthRatio.length, callBackListener, loop);
        this.heigthRatio = heigthRatio;
        this.align = align;
        this.isSmashed = isSmashed;
    }

    /**
     * Creates a new Matrix object to get transformed matrix values and sets Matrix to the object being animated.
     *
     *
     */
    @Override
    protected void animate(DrawableItem item, int currentFrame) {
        Matrix matrix = new Matrix();
        // A frame outside the array falls back to index 0.
        int frameNumber = (currentFrame >= 0) && (currentFrame < heigthRatio.length) ? this.getCurrentFrame() : 0;
        float currentHeightRatio = heigthRatio[frameNumber];
        // With ratio 0.8 and height 100, center align shifts the top down by 10 to keep the image
        // centred. Down align shifts it by 20 to keep the bottom fixed, and up align keeps the
        // top.
        int yAlign = (int) (item.getY() + (1 - currentHeightRatio) * item.getHeigth() / 2.0f);
        if (this.align == MatrixItemAnimator.DOWNALIGN)
            yAlign = (int) (yAlign + (1 - currentHeightRatio) * item.getHeigth() / 2.0f);
        else if (this.align == MatrixItemAnimator.UPALIGN) {
            yAlign = item.getY();
        }
        // Values go in row-major 3x3 order: scale x, skew x, shift x, skew y, scale y, shift y.
        // Smashed widens by 2 - ratio (1.2 for 0.8) while shortening, and shifts left by a tenth
        // of the width to stay centred. Otherwise both axes scale by the ratio.
        if (this.isSmashed) {
            matrix.setValues(new float[]{2 - currentHeightRatio, 0, item.getX() - (1 - currentHeightRatio) * item.getWidth() / 2.0f, 0, currentHeightRatio, yAlign, 0, 0, 1});
        } else {
            matrix.setValues(new float[]{currentHeightRatio, 0, item.getX() + (1 - currentHeightRatio) * item.getWidth() / 2.0f, 0, currentHeightRatio, yAlign, 0, 0, 1});
        }

        // The matrix stays on the item until setX or setY clears it.
        item.setMatrix(matrix);
    }
}
