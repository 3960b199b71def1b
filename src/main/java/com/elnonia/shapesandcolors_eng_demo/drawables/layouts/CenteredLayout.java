package com.elnonia.shapesandcolors_eng_demo.drawables.layouts;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.BitmapBackgroundProxy;

import java.util.List;

/**
 * Layout object which treat its children as single object which consist of multiple parts:
 * all items are centered on the canvas and the layout takes the size of the biggest item.
 */
public class CenteredLayout extends Layout {
    public CenteredLayout() {
        super();
    }

    /**
     * Constructor
     *
     * @param background background image for this layout (see {@link BitmapBackgroundProxy}
     */
    public CenteredLayout(BitmapBackgroundProxy background) {
        super(background);
    }

    /**
     * {@inheritDoc}
     *
     * Set all elements relative to the center of the canvas; the layout gets the width and height
     * of the biggest ones
     */
    @Override
    protected void shiftItemsToAppropriatePositions(Canvas canvas, List<DrawableItem> items) {
        // With no items the method returns before the reset below, so width and heigth keep their
        // values from the last preparation.
        if (items.size() == 0) {
            return;
        }
        // Reset so that the maximums below are taken over the current items only.
        width = 0;
        heigth = 0;

        Rect currentClipBounds = canvas.getClipBounds();
        // The center is half the clip size and does not add the clip's left/top. With an 800x600
        // clip, a 100x50 item is placed at (350, 275).
        int centerX = currentClipBounds.width() / 2;
        int centerY = currentClipBounds.height() / 2;
        // find the biggest sizes and set elements to be relative to the center
        for (DrawableItem item : items) {
            width = Math.max(item.getWidth(), width);
            heigth = Math.max(item.getHeigth(), heigth);
            item.setX(centerX - item.getWidth() / 2);
            item.setY(centerY - item.getHeigth() / 2);
        }
    }
}
