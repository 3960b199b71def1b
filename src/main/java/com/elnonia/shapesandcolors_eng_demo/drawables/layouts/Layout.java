package com.elnonia.shapesandcolors_eng_demo.drawables.layouts;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.Animator;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.BitmapBackgroundProxy;

import java.util.LinkedList;
import java.util.List;

/**
 * Base class for the alignment logic; effects the parts location acording to some rule. Has two types of
 * positioning: absolut and relative
 */
public abstract class Layout implements DrawableItem {
    /**
     * ALl in-layout items
     */
    private List<DrawableItem> items = null;
    protected int width = 0;
    protected int heigth = 0;

    /**
     * Location of this layout
     */
    protected int x = 0;
    protected int y = 0;
    /**
     * Starts as true so that the first prepare() or draw() lays the items out.
     */
    private boolean needToPrepare = true;
    /**
     * Reference to background image of this layout
     */
    private BitmapBackgroundProxy background;


    public Layout(BitmapBackgroundProxy background) {
        super();
        this.background = background;
        items = new LinkedList<>();
    }

    public Layout() {
        this(null);
    }

    /**
     * Adding an item invalidates this layout and every child, so the next prepare() recomputes
     * positions.
     */
    public final void addItem(DrawableItem item) {
        items.add(item);
        setNeedToPrepare();
    }

    public final List<DrawableItem> getItems() {
        return items;
    }

    @Override
    public final int getX() {
        return x;
    }

    @Override
    public final int getY() {
        return y;
    }

    @Override
    public final void setX(int x) {
        this.x = x;
        setNeedToPrepare();
    }

    /**
     * Children are marked as well. A child Layout reacts to setIsPreparedLayout(false) by calling
     * this method itself, so invalidation spreads down through nested layouts.
     */
    private void setNeedToPrepare() {
        for (DrawableItem item : items) {
            item.setIsPreparedLayout(false);
        }
        needToPrepare = true;
    }

    @Override
    public final void setY(int y) {
        this.y = y;
        setNeedToPrepare();
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeigth() {
        return heigth;
    }


    /**
     * Prepare this layout by places all relative items acording implemented shift rule. Absolut items
     * are prepared, but never take in consideration by the shift rule.
     *
     * <p>The work is done only if the layout was marked as needing preparation, e.g. after a change of its
     * location or its items (see {@link DrawableItem#setIsPreparedLayout}).</p>
     *
     * @param canvas canvas, on which layout's elements are placed. See {@link DrawableItem#prepare}
     */
    @Override
    public final void prepare(Canvas canvas) {
        // draw() calls prepare() on every frame; this flag keeps that cheap when nothing has
        // moved.
        if (!needToPrepare) {
            return;
        }

        // The first pass brings children's sizes up to date before the shift rule reads them. The
        // second pass re-prepares them at their new positions, because setX/setY on a nested
        // layout marks it as needing preparation.
        recalculateItems(canvas);

        // place all items acording to implemented rule
        shiftItemsToAppropriatePositions(canvas, getRelationalItems());
        recalculateItems(canvas);

        // set values to background, if it exists
        if (background != null) {
            // This must run after the shift, because that is where width and heigth are set. The
            // background is then stretched over the layout's final bounds.
            background.setX(getX());
            background.setY(getY());
            background.setWidth(getWidth());
            background.setHeigth(getHeigth());
            background.prepare(canvas);
        }

        // Children are marked prepared only after both passes and the background are done.
        for (DrawableItem item : items) {
            item.setIsPreparedLayout(true);
        }
        needToPrepare = false;
    }

    /**
     * Return all relative items inside layout
     * @return all relative items inside layout
     */
    private List<DrawableItem> getRelationalItems() {
        List<DrawableItem> relationalItems = new LinkedList<>();
        for (DrawableItem item : items) {
            // Absolute items are left out of the shift rule, so they keep their own position and
            // add nothing to the layout's width and heigth.
            if (!item.isAbsolutRelative()) {
                relationalItems.add(item);
            }
        }
        return relationalItems;
    }

    final void recalculateItems(Canvas canvas) {
        // prepare all items so that their sizes and positions are up to date
        for (DrawableItem item : items) {
            item.prepare(canvas);
        }
    }



    @Override
    public final void draw(Canvas canvas) {
        // The background is drawn before the items so that the items appear on top of it.
        prepare(canvas);
        if (background != null) {
            background.draw(canvas);
        }
        drawLayout(canvas);
    }

    /**
     * Method for drawing the layout's items
     *
     * @param canvas canvas, on which the items are painting
     */
    protected void drawLayout(Canvas canvas) {
        if (items != null) {
            for (DrawableItem item : items) {
                if (item != null) {
                    item.draw(canvas);
                }
            }
        }
    }

    @Override
    public boolean isAbsolutRelative() {
        return false;
    }

    @Override
    public final DrawableItem onTouchEvent(int x, int y) {
        DrawableItem result;
        // Scan all elements from the last one ot the first one, because later elements are painted above
        // ealier ones
        for (int i = (items.size() - 1); i >= 0; i--) {
            DrawableItem item = items.get(i);
            // The first child that reports a hit wins. The layout never returns itself, so a touch
            // on empty space inside it yields null.
            result = item.onTouchEvent(x, y);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public final void setMatrix(Matrix matrix) {
        // empty
    }

    @Override
    public Matrix getMatrix() {
        return null;
    }

    @Override
    public final boolean contains(int x, int y) {
        // Left and top edges are inclusive, right and bottom exclusive. With x = 10 and width = 5,
        // x values 10..14 are inside.
        return (getX() <= x && getY() <= y && getX() + getWidth() > x && getY() + getHeigth() > y);
    }

    @Override
    public void onDestroy() {
        // Children are destroyed before the list is dropped. drawLayout() checks items for null.
        if (items != null) {
            for (DrawableItem item : items) {
                item.onDestroy();
            }
            items.clear();
            items = null;
        }
    }

    /**
     * Scan all elements inside layout and addjust their values, acording class-realized rule
     *
     * @param canvas - canvas, on which the item planes to be drawn. See {@link DrawableItem#prepare}
     * @param items - list og all relative items inside layout
     */
    protected abstract void shiftItemsToAppropriatePositions(Canvas canvas, List<DrawableItem> items);

    @Override
    public boolean isPreparedLayout() {
        return !needToPrepare;
    }

    @Override
    public void setIsPreparedLayout(boolean isPreparedLayout) {
        // Only false has an effect. The prepared state is set by prepare() itself, so true is
        // ignored.
        if (!isPreparedLayout) {
            setNeedToPrepare();
        }
    }

    @Override
    public int[] getMarkers() {
        return null;
    }

    @Override
    public void setMarkers(int[] markers) {
        return;
    }

    @Override
    public void setAnimator(Animator animator) {
        // Layouts cannot carry an animator; both accessors always throw.
        throw new RuntimeException("Layout can't be animated");
    }

    @Override
    public Animator getAnimator() {
        throw new RuntimeException("Layout can't be animated");
    }
}
