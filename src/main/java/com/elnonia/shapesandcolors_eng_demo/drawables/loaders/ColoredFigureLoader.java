/*
 * Builds a bitmap item with several sound resource ids and wraps it in a ColorBitmapProxy that
 * recolours it by the stored channel factors. The DrawableLoader base calls loadItem once and
 * caches the returned proxy.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables.loaders;

import android.content.Context;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.ColorBitmapProxy;

public class ColoredFigureLoader extends DrawableLoader {
    private int drawableResID;
    private int[] soundResIDs;
    private Context context;
    /**
     * Each factor multiplies one colour channel of every pixel, capped at 255; the proxy applies
     * them only when all three are zero or more.
     */
    private double r;
    private double g;
    private double b;


    public ColoredFigureLoader(int drawableResID, int soundResIDs[], double r, double g, double b, Context context) {
        this.drawableResID = drawableResID;
        this.r = r;
        this.g = g;
        this.b =b;
        this.soundResIDs = soundResIDs;
        this.context = context;
    }

    @Override
    protected DrawableItem loadItem() {
        BitmapDrawableItem item = new BitmapDrawableItem(drawableResID, context, soundResIDs);
        return new ColorBitmapProxy(item, r, g, b);

    }

}
