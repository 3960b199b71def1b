/*
 * Runs the real Timer thread against a fake surface holder whose lockCanvas returns a fresh 1 by 1
 * canvas each time. The tests check that listeners keep being called after a restart and while
 * listeners are still being added. waitUntil polls a counter every 10 ms for up to 5 seconds. It
 * returns without failing either way, so the final assertion decides the test.
 */
package com.elnonia.shapesandcolors_eng_demo.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            return new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
    };

    private static void waitUntil(AtomicInteger count, int expected) throws InterruptedException {
        for (int time = 0; time < 5000 && count.get() < expected; time += 10) {
            Thread.sleep(10);
        }
    }

    @Test
    public void aTimerStoppedAndStartedAgainAtOnceKeepsTicking() throws Exception {
        AtomicInteger ticks = new AtomicInteger();
        Timer timer = new Timer(5, holder);
        timer.registerListener(canvas -> ticks.incrementAndGet());
        timer.startTimer();
        // Waiting for one tick ensures the timer thread is really running before it is stopped.
        waitUntil(ticks, 1);

        // The stop is followed at once by a start, and at least ten more ticks must follow the
        // restart.
        timer.stopTimer();
        timer.startTimer();
        int before = ticks.get();
        waitUntil(ticks, before + 10);
        timer.stopTimer();

        assertTrue(ticks.get() >= before + 10);
    }

    @Test
    public void listenersRegisteredWhileItTicksAreAllCalled() throws Exception {
        // 20000 listeners are registered from the test thread while a timer with period 0 is
        // already ticking, so registration runs at the same time as the ticks.
        int count = 20000;
        AtomicIntegerArray seen = new AtomicIntegerArray(count);
        AtomicInteger called = new AtomicInteger();
        Timer timer = new Timer(0, holder);
        timer.startTimer();
        for (int i = 0; i < count; i++) {
            final int listener = i;
            timer.registerListener(canvas -> {
                // getAndSet marks each listener the first time it runs, so called counts distinct
                // listeners. It reaches count only if every listener was called at least once.
                if (seen.getAndSet(listener, 1) == 0) {
                    called.incrementAndGet();
                }
            });
        }
        waitUntil(called, count);
        timer.stopTimer();

        assertEquals(count, called.get());
    }
}
