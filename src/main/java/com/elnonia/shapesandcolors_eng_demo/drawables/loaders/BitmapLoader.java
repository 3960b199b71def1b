/*
 * Builds a BitmapDrawableItem from one drawable resource id, one sound resource id and a context;
 * the DrawableLoader base calls loadItem on the first getItem and caches the result.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables.loaders;

import android.content.Context;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;

public class BitmapLoader extends DrawableLoader {
    private int drawableResID;
    private int soundResID;
    private Context context;


    public BitmapLoader(int drawableResID, int soundResID, Context context) {
        this.drawableResID = drawableResID;
        this.soundResID = soundResID;
        this.context = context;
    }

    @Override
    protected DrawableItem loadItem() {
        // A fresh item on each call; caching is left to getItem.
        return new BitmapDrawableItem(drawableResID, context, soundResID);
    }
}
