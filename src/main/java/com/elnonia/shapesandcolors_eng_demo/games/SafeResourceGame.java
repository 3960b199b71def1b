/*
 * Caches bitmaps by resource id, so each id is loaded once through Common.loadBitmap until
 * onDestroy. setContext must come before getBitmap, which otherwise throws. onDestroy recycles
 * every cached bitmap and drops the map, so later calls load again.
 */
package com.elnonia.shapesandcolors_eng_demo.games;

import android.content.Context;
import android.graphics.Bitmap;

import com.elnonia.shapesandcolors_eng_demo.common.Common;

import java.util.HashMap;
import java.util.Map;

public abstract class SafeResourceGame implements Game {

    private Map<Integer,Bitmap> loadedBitmap = null;

    private Context context = null;

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Ids of zero or below return null without touching the cache; the map is created on first
     * real use.
     */
    protected final synchronized Bitmap getBitmap(int bitmapResourceID) {
        if (context == null) {
            throw new RuntimeException("Context wasn't inited");
        }

        Bitmap result = null;
        if (bitmapResourceID <= 0) {
            result = null;
        } else {
            if (loadedBitmap == null) {
                loadedBitmap = new HashMap<Integer,Bitmap>();
            }

            result = loadedBitmap.get(bitmapResourceID);
            if (result == null) {
                result = Common.loadBitmap(bitmapResourceID, context);
                loadedBitmap.put(bitmapResourceID, result);
            }
        }

        return result;
    }

    public void onDestroy() {
        if (loadedBitmap != null) {
            for (Bitmap value: loadedBitmap.values() ) {
                value.recycle();
            }

            loadedBitmap = null;
        }
    }
}
