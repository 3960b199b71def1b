/*
 * Checks how TextureBitmapProxy combines a bitmap with a texture. The item is loaded from a
 * drawable, then its bitmap is replaced by a 4 by 1 row of test pixels, and a 2 by 1 texture is
 * applied over it.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables.proxies;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureBitmapProxyTest {

    @Test
    public void theTextureTintsVisiblePixelsByTheirBrightnessAndLeavesTransparentOnes() {
        BitmapDrawableItem item = new BitmapDrawableItem(R.drawable.barrel, RuntimeEnvironment.getApplication());
        item.setBitmap(Bitmap.createBitmap(new int[]{0x00000000, 0xff7f7f7f, 0xffffffff, 0x80000000}, 4, 1, Bitmap.Config.ARGB_8888));
        Bitmap texture = Bitmap.createBitmap(new int[]{0xff402010, 0xff000080}, 2, 1, Bitmap.Config.ARGB_8888);

        Bitmap result = new TextureBitmapProxy(item, texture).getDrawableBitmap().getBitmap();

        // The fully transparent pixel 0 and the half-transparent pixel 3 come out unchanged. The
        // opaque pixels take on texture colours: grey 0xff7f7f7f gives 0xff00007f and white gives
        // 0xff804020.
        assertEquals(0x00000000, result.getPixel(0, 0));
        assertEquals(0xff00007f, result.getPixel(1, 0));
        assertEquals(0xff804020, result.getPixel(2, 0));
        assertEquals(0x80000000, result.getPixel(3, 0));
    }
}
