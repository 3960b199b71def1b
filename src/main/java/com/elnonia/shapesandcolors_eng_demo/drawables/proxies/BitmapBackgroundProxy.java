package com.elnonia.shapesandcolors_eng_demo.drawables.proxies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;

/**
 * Proxy which resize too small, not width-related image, to fill all background place by cycling the bitmap.
 */
public class BitmapBackgroundProxy extends BitmapProxy {
    /**
     * Use as width or heigth to stretch that dimension over the canvas clip bounds in prepare().
     */
    public final static int FULLCANVAS = -2;
    /**
     * Set by prepare() and never reset in this class.
     */
    public boolean isPrepared = false;

    public BitmapBackgroundProxy(BitmapDrawableItem bitmapItem, int width, int heigth) {
        super(bitmapItem, width, heigth);
    }

    /**
     * The background reports its own size rather than the wrapped bitmap's, because the tile and
     * the area it fills differ in size.
     */
    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeigth() {
        return heigth;
    }

    /**
     * {@inheritDoc}
     *
     * Implemented by drawing the BitmapDrawableItem to build the needed background by hand.
     */
    @Override
    public void draw(Canvas canvas) {
        // tile the bitmap row by row, starting from the top-left corner
        int x = getX();
        int y = getY();
        Bitmap bitmap = bitmapItem.getBitmap();
        int bwidth = bitmap.getWidth();
        int bheight = bitmap.getHeight();
        Rect src = new Rect(0, 0, bwidth, bheight);
        // Tiles fill the area row by row. src is trimmed to dst so edge tiles are cropped, not
        // scaled. With width 250 and a 100-wide bitmap, tiles start at 0, 100 and 200, and the
        // last one is 50 wide.
        while (y < getY() + getHeigth()) {
            Rect dst = new Rect(x, y, Math.min(getX() + getWidth(), x + bwidth), Math.min(getY() + getHeigth(), y + bheight));
            src.right = dst.width();
            src.bottom = dst.height();
            canvas.drawBitmap(bitmap, src, dst, null);
            x += bwidth;
            // Once the row is full, wrap to the left edge of the next row.
            if (x >= getX() + getWidth()) {
                y += bheight;
                x = getX();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * Additionally process automatic changing of bacground rect, if some value is setted as FULLCANVAS
     * <p>Example: while image setted width= 300 hight= FULLCANVAS,
     * image will occupied all vertical place of the canvas (due to clip rect of the {@see Canvas})
     * </p>
     */
    @Override
    public void prepare(Canvas canvas) {
        super.prepare(canvas);
        Rect canvasRect = canvas.getClipBounds();
        // A FULLCANVAS dimension snaps to the canvas edge and takes the clip size. After that the
        // field no longer holds FULLCANVAS.
        if (width == FULLCANVAS) {
            setX(0);
            width = canvasRect.width();
        }
        if (heigth == FULLCANVAS) {
            setY(0);
            heigth = canvasRect.height();
        }
        isPrepared = true;
    }

    /**
     * Layout uses these setters to match the background to its own bounds before preparing it.
     */
    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeigth(int heigth) {
        this.heigth = heigth;
    }
}
