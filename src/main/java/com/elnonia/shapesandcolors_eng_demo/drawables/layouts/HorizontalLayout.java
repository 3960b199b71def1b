package com.elnonia.shapesandcolors_eng_demo.drawables.layouts;

import android.graphics.Canvas;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.BitmapBackgroundProxy;

import java.util.List;

/**
 * Horizontal layout for DrawableItem objects; place all items in one line and addjust their
 * heights between each other
 */
public class HorizontalLayout extends Layout {
    // horizontal spaces between items in layout
    private int spaces = 0;

    /**
     * Constctuktor
     * @param spaces horizontal spaces between items in layout
     */
    public HorizontalLayout(int spaces) {
        super();
        this.spaces = spaces;
    }
    /**
     * Constctuktor
     *
     * @param background background image for this layout (see {@link BitmapBackgroundProxy}
     * @param spaces horizontal spaces between items in layout
     */
    public HorizontalLayout(BitmapBackgroundProxy background, int spaces) {
        super(background);
        this.spaces = spaces;
    }


    /**
     * {@inheritDoc}
     *
     * Agregate all item's widths with spaces between and addjust their heights
     */
    @Override
    protected void shiftItemsToAppropriatePositions(Canvas canvas, List<DrawableItem> items) {
        // Offsets are added to the layout's own x and y, so moving the layout moves every item
        // with it.
        int currentX = 0;
        int maxY = 0;
        for (DrawableItem item : items) {
            item.setX(getX() + currentX);
            maxY = Math.max(maxY, item.getHeigth());
            currentX += item.getWidth() + spaces;
        }
        // This removes the gap added after the last item. Widths 50 and 30 with spaces 10 give
        // currentX 100 and width 90. A layout without items is 0 wide.
        width = items.isEmpty() ? 0 : currentX - spaces;
        heigth = maxY;
        // This needs a second pass because maxY is only known after the first one. An item 20 high
        // in a row whose tallest item is 60 gets y = getY() + 20.
        for (DrawableItem item : items) {
            item.setY(getY() + maxY / 2 - item.getHeigth() / 2);
        }
    }

}
