/*
 * Strategy for bringing a page of new items from loaders onto the positions of target items,
 * animated on the given timer.
 */
package com.elnonia.shapesandcolors_eng_demo.games.arrangements;

import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.DrawableLoader;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.util.List;

public interface RearrangeMethod {

    public void reAarangeItems(List<DrawableLoader> loaders,
                               int maxItemOnPage,
                               List<DrawableItem> targetItems,
                               Timer timer);
}
