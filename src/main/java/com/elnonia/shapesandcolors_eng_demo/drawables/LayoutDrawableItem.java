/*
 * Holds the state shared by the drawable items: the prepared-layout flag, the int markers and the
 * attached animator.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables;

import com.elnonia.shapesandcolors_eng_demo.drawables.animators.Animator;

abstract public class LayoutDrawableItem implements DrawableItem {
    private boolean isPrepared = false;
    private int[] markers = null;
    private Animator animator = null;

    @Override
    public boolean isPreparedLayout() {
        // An absolute-relative item counts as prepared even while the flag is false, so waiting
        // animators go ahead at once.
        return isAbsolutRelative() || isPrepared;
    }

    @Override
    public void setIsPreparedLayout(boolean prepared) {
        isPrepared = prepared;
    }

    @Override
    public int[] getMarkers() {
        return markers;
    }

    @Override
    public void setMarkers(int[] markers) {
        this.markers = markers;
    }

    @Override
    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    @Override
    public Animator getAnimator() {
        return animator;
    }

}
