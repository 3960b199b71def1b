/*
 * Stand-in for a phone's drawing surface (stubs/, not part of the app). Robolectric's SurfaceView
 * holder never gives a canvas, so no game would draw or tick; this shadow's holder draws into a
 * bitmap of the view's size instead, and that bitmap is the surface's picture.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDrawingSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;

    private final PictureHolder holder = new PictureHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** A copy of what was last drawn, or null before the first frame. */
    public Bitmap getPicture() {
        return holder.copy();
    }

    private class PictureHolder extends FakeSurfaceHolder {
        private final ReentrantLock lock = new ReentrantLock();
        private Bitmap picture = null;

        @Override
        public Canvas lockCanvas() {
            int width = view.getWidth();
            int height = view.getHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            lock.lock();
            if (picture == null || picture.getWidth() != width || picture.getHeight() != height) {
                picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(picture);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            lock.unlock();
        }

        Bitmap copy() {
            lock.lock();
            try {
                return picture == null ? null : picture.copy(Bitmap.Config.ARGB_8888, false);
            } finally {
                lock.unlock();
            }
        }
    }
}
