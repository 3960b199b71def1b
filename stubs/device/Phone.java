/*
 * Stand-in for the phone that runs the app (stubs/, not part of the app): it keeps the stack of
 * open screens, hands touches to the top screen's window, lets the game timers and the main looper
 * run, opens the app's own screens that the app starts, closes those that finish, and stands in
 * for the speaker (each sound lasts SOUND_MS and is heard by name).
 */
package device;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    public static final int SOUND_MS = 100;
    public static final int TICK_MS = 20;
    /** How long the phone runs after a touch, a back or a launch before the next step. */
    public static final int SETTLE_MS = 400;

    /** Names of the sounds heard, in order: MediaPlayer sounds and sound-pool plays alike. */
    public final List<String> sounds = Collections.synchronizedList(new ArrayList<String>());
    /** Intents for other apps (store links and the like), in order. */
    public final List<Intent> opened = new ArrayList<Intent>();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
    private final Consumer<String> out;

    private SoundPool pool = null;
    private final Set<Integer> poolLoaded = new HashSet<Integer>();
    private int poolPlayed = 0;

    public Phone(Consumer<String> out) {
        this.out = out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String uri = ReflectionHelpers.getField(source, "dataSource");
            hear(Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1)));
            return new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0);
        });
    }

    public Phone() {
        this(line -> { });
    }

    /** Starts the manifest's launcher screen, as a tap on the app's icon does. */
    public Activity launch() {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        waitMs(SETTLE_MS);
        return top();
    }

    /** Opens a screen of the app on top of the current one. */
    public Activity open(Intent intent) {
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        screens.add(screen);
        screen.setup();
        if (below != null) {
            below.stop();
        }
        return screen.get();
    }

    /** The screen on top, or null when every screen is closed. */
    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    public void tap(int x, int y) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        touch(down, MotionEvent.ACTION_UP, x, y);
        waitMs(SETTLE_MS);
    }

    /** A tap at the middle of a view of the top screen. */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** Presses at the first point, moves through the others and lifts at the last. */
    public void drag(int[][] points) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) {
            for (int step = 1; step <= 10; step++) {
                touch(down, MotionEvent.ACTION_MOVE,
                        points[i - 1][0] + (points[i][0] - points[i - 1][0]) * step / 10,
                        points[i - 1][1] + (points[i][1] - points[i - 1][1]) * step / 10);
            }
        }
        touch(down, MotionEvent.ACTION_UP, points[points.length - 1][0], points[points.length - 1][1]);
        waitMs(SETTLE_MS);
    }

    private void touch(long downTime, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        top().getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key: the top screen finishes and the one below comes back. */
    public void back() {
        top().finish();
        waitMs(SETTLE_MS);
    }

    /** Closes every screen and starts the app again; preferences are kept. */
    public Activity relaunch() {
        closeAll();
        return launch();
    }

    public void closeAll() {
        while (!screens.isEmpty()) {
            close(screens.size() - 1);
        }
    }

    /** Lets the game timers and the main looper run for ms, following the screens the app opens. */
    public void waitMs(long ms) {
        for (long time = 0; time < ms; time += TICK_MS) {
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MS));
            listenToSoundPool();
            follow();
        }
    }

    /** Runs the phone until the condition holds or maxMs have passed; tells whether it holds. */
    public boolean waitFor(BooleanSupplier condition, long maxMs) {
        for (long time = 0; !condition.getAsBoolean(); time += TICK_MS) {
            if (time >= maxMs) {
                return false;
            }
            waitMs(TICK_MS);
        }
        return true;
    }

    private void follow() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                open(intent);
            } else {
                opened.add(intent);
                String action = intent.getAction();
                out.accept("opens " + action.substring(action.lastIndexOf('.') + 1) + " " + intent.getDataString());
            }
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                close(i);
            }
        }
    }

    private void close(int index) {
        boolean wasTop = index == screens.size() - 1;
        ActivityController<? extends Activity> screen = screens.remove(index);
        if (wasTop) {
            screen.pause().stop();
            waitForStoppedTimers();
        }
        screen.destroy();
        if (wasTop && !screens.isEmpty()) {
            screens.get(screens.size() - 1).restart().resume();
        }
    }

    /**
     * A pause only tells a game timer to stop, so its thread may still be drawing the frame in hand.
     * As a phone does, the screen is destroyed only once no timer thread runs any more.
     */
    private static void waitForStoppedTimers() {
        for (long time = 0; timerThreadRuns(); time += TICK_MS) {
            if (time >= 5000) {
                throw new IllegalStateException("A game timer still runs after its screen stopped");
            }
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static boolean timerThreadRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(Timer.class.getName()) && frame.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void hear(int soundResID) {
        String name = app.getResources().getResourceEntryName(soundResID);
        sounds.add(name);
        out.accept("sound " + name);
    }

    /**
     * The game's sound pool: samples it loads are reported loaded once, and each play is heard.
     */
    private void listenToSoundPool() {
        SoundPool current = GameSoundPool.getInstance();
        if (current != pool) {
            pool = current;
            poolLoaded.clear();
            poolPlayed = 0;
        }
        reportLoads(pool, poolLoaded);
        List<Integer> played = playedResources(pool);
        for (; poolPlayed < played.size(); poolPlayed++) {
            hear(played.get(poolPlayed));
        }
    }

    /**
     * The host's side of loading: each sample that the pool loads is reported loaded, once, to the
     * listener set when it was loaded. When the app sets a listener while the samples are read,
     * they are left for the next call, so that none is taken as told while its listener is missed.
     */
    public static void reportLoads(SoundPool pool, Set<Integer> reported) {
        ShadowSoundPool shadow = Shadow.extract(pool);
        SoundPool.OnLoadCompleteListener listener = ReflectionHelpers.getField(shadow, "listener");
        SparseIntArray loaded = ReflectionHelpers.getField(shadow, "idToRes");
        List<Integer> samples = new ArrayList<Integer>();
        for (int i = 0; i < loaded.size(); i++) {
            samples.add(loaded.keyAt(i));
        }
        if (listener != ReflectionHelpers.getField(shadow, "listener")) {
            return;
        }
        for (int sample : samples) {
            if (reported.add(sample) && listener != null) {
                listener.onLoadComplete(pool, sample, 0);
            }
        }
    }

    /** The raw resources that a sound pool has played, in order. */
    public static List<Integer> playedResources(SoundPool pool) {
        ShadowSoundPool shadow = Shadow.extract(pool);
        SparseIntArray loaded = ReflectionHelpers.getField(shadow, "idToRes");
        List<Integer> result = new ArrayList<Integer>();
        for (ShadowSoundPool.Playback playback : new ArrayList<ShadowSoundPool.Playback>(ReflectionHelpers.<List<ShadowSoundPool.Playback>>getField(shadow, "playedSounds"))) {
            result.add(loaded.get(playback.soundId));
        }
        return result;
    }

    /** The top screen as a person sees it: its window with each surface's picture in its place. */
    public Bitmap screen() {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        drawSurfaces(decor, canvas);
        return bitmap;
    }

    private void drawSurfaces(View view, Canvas canvas) {
        if (view instanceof SurfaceView) {
            Bitmap picture = ((ShadowDrawingSurfaceView) Shadow.extract(view)).getPicture();
            if (picture != null) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                canvas.drawBitmap(picture, location[0], location[1], null);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                drawSurfaces(group.getChildAt(i), canvas);
            }
        }
    }
}
