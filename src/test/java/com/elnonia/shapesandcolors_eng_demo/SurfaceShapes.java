package com.elnonia.shapesandcolors_eng_demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import device.ShadowDrawingSurfaceView;

import org.robolectric.shadow.api.Shadow;

/**
 * The separate shapes drawn on a game surface, found in its picture: each is a run of touching
 * opaque pixels, given by its centre in window coordinates and the colour there.
 */
public class SurfaceShapes {

    public final List<int[]> shapes = new ArrayList<int[]>();
    private final int[] pixels;
    private final int[] origin = new int[2];
    private final int width;

    public SurfaceShapes(Activity activity) {
        View surface = activity.findViewById(R.id.gameSurfaceView);
        Bitmap picture = ((ShadowDrawingSurfaceView) Shadow.extract(surface)).getPicture();
        surface.getLocationInWindow(origin);
        width = picture == null ? 0 : picture.getWidth();
        int height = picture == null ? 0 : picture.getHeight();
        pixels = new int[width * height];
        if (picture != null) {
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
        }
        boolean[] seen = new boolean[pixels.length];
        int[] stack = new int[pixels.length];
        for (int start = 0; start < pixels.length; start++) {
            if (seen[start] || (pixels[start] >>> 24) < 128) {
                continue;
            }
            long sumX = 0, sumY = 0, count = 0;
            int top = 0;
            stack[top++] = start;
            seen[start] = true;
            while (top > 0) {
                int p = stack[--top];
                int x = p % width, y = p / width;
                sumX += x;
                sumY += y;
                count++;
                int[] next = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, y > 0 ? p - width : -1, y < height - 1 ? p + width : -1};
                for (int q : next) {
                    if (q >= 0 && !seen[q] && (pixels[q] >>> 24) >= 128) {
                        seen[q] = true;
                        stack[top++] = q;
                    }
                }
            }
            int cx = (int) (sumX / count), cy = (int) (sumY / count);
            shapes.add(new int[]{origin[0] + cx, origin[1] + cy, pixels[cy * width + cx] & 0xffffff});
        }
    }

    /** The colour at a point of the window that lies on the surface. */
    public int colourAt(int x, int y) {
        return pixels[(y - origin[1]) * width + x - origin[0]] & 0xffffff;
    }

    /** The shape whose colour is rgb, or null. */
    public int[] withColour(int rgb) {
        for (int[] shape : shapes) {
            if (shape[2] == rgb) {
                return shape;
            }
        }
        return null;
    }
}
