package com.elnonia.shapesandcolors_eng_demo.drawables.loaders;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;

/**
 * Base class for loading DrawableItem objects
 */
public abstract class DrawableLoader {
    private DrawableItem item = null;
    /**
     * According get-For first time call, item will be loaded and cashed; then it wil return cached result
     *
     * @return loaded item
     */
    public final DrawableItem getItem() {
        // If loadItem() returns null, nothing is cached and the next call tries again.
        if (item == null) {
            item = loadItem();
        }
        return item;
    }

    /**
     * After onDestroy() the cache is empty, so the next getItem() loads a fresh item.
     */
    public final void onDestroy() {
        if (item != null) {
            item.onDestroy();
        }
        item = null;
    }

    /**
     * Load new, fully-initialized in-memory DrawableItem
     *
     * @return loaded DrawableItem
     */
    protected abstract DrawableItem loadItem();


}
