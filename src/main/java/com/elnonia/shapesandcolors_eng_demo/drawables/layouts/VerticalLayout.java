package com.elnonia.shapesandcolors_eng_demo.drawables.layouts;

import android.graphics.Canvas;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.BitmapBackgroundProxy;

import java.util.List;

/**
 * Vertical layout for DrawableItem objects; place all items in one column and addjust their
 * widths between each other
 */
public class VerticalLayout extends Layout {
    /**
     * Constctuktor
     */
    public VerticalLayout() {
        super();
    }

    /**
     * Constctuktor
     *
     * @param background background image for this layout (see {@link BitmapBackgroundProxy}
     */
    public VerticalLayout(BitmapBackgroundProxy background) {
        super(background);
    }

    /**
     * {@inheritDoc}
     * 
     * Agregate all item's heights and addjust their widths
     */
    @Override
    protected void shiftItemsToAppropriatePositions(Canvas canvas, List<DrawableItem> items) {
        // Items are stacked with no gap, unlike HorizontalLayout. An empty list gives a 0 x 0
        // layout.
        int currentY = 0;
        int maxX = 0;
        for (DrawableItem item : items) {
            item.setY(getY() + currentY);
            maxX = Math.max(maxX, item.getWidth());
            currentY += item.getHeigth();
        }
        width = maxX;
        heigth = currentY;
        // This needs a second pass because maxX is only known after the first one. In a column 100
        // wide, an item 40 wide gets x = getX() + 30.
        for (DrawableItem item : items) {
            item.setX(getX() + maxX / 2 - item.getWidth() / 2);
        }
    }
}
