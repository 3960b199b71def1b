/*
 * Runs the main menu on a timer-driven surface. onStart creates the timer and builds a layout of a
 * scaled background, drifting clouds, and a wooden panel holding a title, the menu options and a
 * row of three buttons. Each tick draws the layout, and the first tick shows an advert or, if none
 * is shown, counts the launch toward the rate prompt. A touched option or button plays a click and
 * runs a press animation whose end starts the matching activity, while the full-version link needs
 * a second tap within the waiting period. onStart must run before onResume, since it creates the
 * timer.
 */
package com.elnonia.shapesandcolors_eng_demo.games;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.activities.ForParentWiseActivity;
import com.elnonia.shapesandcolors_eng_demo.activities.RateActivity;
import com.elnonia.shapesandcolors_eng_demo.activities.SettingsWiseActivity;
import com.elnonia.shapesandcolors_eng_demo.activities.additional_items.MenuOption;
import com.elnonia.shapesandcolors_eng_demo.activities.alerts.AdvertActivity;
import com.elnonia.shapesandcolors_eng_demo.common.Common;
import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.BlankDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.Animator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.MatrixItemAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.MoveItemAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.layouts.CenteredLayout;
import com.elnonia.shapesandcolors_eng_demo.drawables.layouts.HorizontalLayout;
import com.elnonia.shapesandcolors_eng_demo.drawables.layouts.Layout;
import com.elnonia.shapesandcolors_eng_demo.drawables.layouts.VerticalLayout;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.BitmapBackgroundProxy;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.BitmapResizeProxy;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.util.List;

public class MenuGame implements Game, Timer.TimerListener {

    public static final int TIMER_MS = 10;

    /**
     * The single frame value handed to the press animation in startNewActivity.
     */
    public static final float[] PUSH_ANIMATE_FRAMES = new float[]{1.0f - 0.02f};

    /**
     * Seconds during which a first tap on the full-version button arms a second tap.
     */
    public static final int NUM_SEC_FOR_SAFETY_WAITING = 3;
    /**
     * Cloud rows in fifths of screen height, ordered so consecutive clouds alternate rows; with a
     * height of 1000 the rows are 0, 400, 800, 200 and 600.
     */
    private final int[] y_positions = new int[] {0, 2, 4, 1, 3};
    private Activity context;
    private Timer timer = null;
    private Layout mainLayout = null;
    private DrawableItem settingsButton = null;
    private DrawableItem fullVersionButton = null;
    private DrawableItem forParentButton = null;
    /**
     * Volatile because the waiting thread clears it while touch handling reads it.
     */
    private volatile Thread safetyWaitThread = null;
    private SurfaceHolder holder;
    private boolean isFirstTime = true;
    private List<MenuOption> menuOptions = null;

    public MenuGame(Activity context, SurfaceHolder holder, List<MenuOption> menuOptions) {
        this.context = context;
        this.holder = holder;
        this.menuOptions = menuOptions;
    }

    public void onStart() {
        Log.d("game", "onStart");
        timer = new Timer(TIMER_MS, holder);
        timer.registerListener(this);
        createMainLayout();
    }

    public void onResume() {
        timer.startTimer();
    }

    public void onPause() {
        this.timer.stopTimer();
        GameSoundPool.stopAllSounds();
    }

    /**
     * Assumes createMainLayout has run, since mainLayout is used without a null check.
     */
    public void onDestroy() {
        Log.d("game", "onDestroy");

        if (timer != null) {
            this.timer.stopTimer();
            timer = null;
        }
        mainLayout.onDestroy();
    }

    private void createMainLayout() {
        // Destroys a previous layout before replacing it, so a rebuild does not leave the old one
        // alive.
        if (this.mainLayout != null) {
            this.mainLayout.onDestroy();
        }

        this.mainLayout = new CenteredLayout(null);

        this.mainLayout.addItem(new BitmapResizeProxy(new BitmapDrawableItem(R.drawable.menu_background, this.context), 2.0, 2.0));

        DisplayMetrics metrics =  new DisplayMetrics();
        this.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Random starting row, after which the rows wrap around; each cloud therefore gets a
        // different row until all five are used.
        int st_index = (int)(Math.random() * this.y_positions.length);

        for (int i = 0; i < Common.clouds_ids.length; i++) {
            BitmapDrawableItem cloud = new BitmapDrawableItem(Common.getRandomCloud(), this.context);
            cloud.setAbsolut(true);
            this.mainLayout.addItem(cloud);

            // For example, with st_index 3 and a height of 1000, y_positions[3] is 1, giving y = 1
            // * 1000 / 5 = 200.
            int y = (this.y_positions[st_index++] * metrics.heightPixels) / 5;
            if (st_index >= y_positions.length) {
                st_index = 0;
            }

            // Gives each cloud a speed in the range [0.75, 1.25).
            double speed = 1.0 + (Math.random() - 0.5) / 2.0;

            // The path starts one cloud width left of the screen and ends at the screen width, at
            // the same height throughout.
            Animator animator = new MoveItemAnimator(cloud,
                    this.timer,
                    null,
                    true,
                    -cloud.getWidth(),
                    y,
                    speed, 0,
                    metrics.widthPixels,
                    y);

            // The start argument is a random value from 0 up to the screen width plus the cloud
            // width.
            animator.startAnimation((int) ((metrics.widthPixels + cloud.getWidth()) * Math.random()));
        }


        HorizontalLayout outherLayout = new HorizontalLayout(0);
        this.mainLayout.addItem(outherLayout);

        HorizontalLayout hlayout = new HorizontalLayout(
                new BitmapBackgroundProxy(
                        new BitmapDrawableItem(R.drawable.rev2_game_wood_bg, this.context),
                        10, BitmapBackgroundProxy.FULLCANVAS), 0);
        outherLayout.addItem(hlayout);

        outherLayout.addItem(new BitmapResizeProxy(new BitmapDrawableItem(R.drawable.vert_line_menu, this.context), 1.0, 2.0));

        VerticalLayout vlayout = new VerticalLayout(null);

        hlayout.addItem(new BitmapResizeProxy(new BitmapDrawableItem(R.drawable.vert_line_menu, this.context), 1.0, 2.0));
        hlayout.addItem(new BlankDrawableItem(10, 1));
        hlayout.addItem(vlayout);
        hlayout.addItem(new BlankDrawableItem(10, 1));

        vlayout.addItem(new BitmapDrawableItem(R.drawable.teach_menu_text, this.context));
        vlayout.addItem(new BitmapDrawableItem(R.drawable.menu_padding, this.context));
        for (MenuOption menuOption : menuOptions) {
            vlayout.addItem(menuOption.getDrawableItem());
        }
        vlayout.addItem(new BitmapDrawableItem(R.drawable.menu_padding, this.context));

        HorizontalLayout buttonLayout = new HorizontalLayout(10);
        vlayout.addItem(buttonLayout);

        // The buttons are created only once and reused across rebuilds, so onTouchEvent always
        // tests the same instances that the layout draws.
        if (settingsButton == null) {
            settingsButton = new BitmapDrawableItem(R.drawable.button_settings, this.context);
        }
        if (fullVersionButton == null) {
            fullVersionButton = new BitmapDrawableItem(Common.IS_PAY_VERSION ? R.drawable.button_note : R.drawable.button_buy, this.context);
        }
        if (forParentButton == null) {
            forParentButton = new BitmapDrawableItem(R.drawable.button_parents, this.context);
        }

        buttonLayout.addItem(settingsButton);
        buttonLayout.addItem(forParentButton);
        buttonLayout.addItem(fullVersionButton);

        // onStart already registered this listener before calling this method, so this is a second
        // registration.
        timer.registerListener(this);
    }

    public synchronized void onTimerEvent(Canvas canvas) {
        if (mainLayout != null) {
            this.mainLayout.draw(canvas);
            // The advert or rate check runs once per MenuGame instance, on the first tick that has
            // a layout.
            if (isFirstTime) {
                if (!AdvertActivity.show(context)) {
                    showRateDialog();
                }
                isFirstTime = false;
            }
        }
    }

    public void onMovieEvent(int x, int y) {
    }

    public void onUpEvent(int x, int y) {
    }

    /**
     * No return after a hit, so every option or button containing the point is handled.
     */
    public synchronized void onTouchEvent(int x, int y) {
        for (MenuOption menuOption : menuOptions) {
            DrawableItem drawableItem = menuOption.getDrawableItem();
            if (drawableItem.contains(x, y)) {
                startNewActivity(menuOption.getIntent(), drawableItem);
            }
        }
        if (settingsButton.contains(x, y)) {
            Intent intent = new Intent(context, SettingsWiseActivity.class);
            startNewActivity(intent, settingsButton);
        }
        if (fullVersionButton.contains(x, y)) {
            Intent fullVersionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.full_version_url)));
            // The hint appears on every tap, including the first one that only arms the link.
            Toast.makeText(context, R.string.full_version_double_click, Toast.LENGTH_LONG).show();
            startNewActivitySafety(fullVersionIntent, fullVersionButton);
        }
        if (forParentButton.contains(x, y)) {
            Intent intent = new Intent(context, ForParentWiseActivity.class);
            startNewActivity(intent, forParentButton);
        }
    }

    // The activity starts only on a second tap within the waiting period
    private synchronized boolean startNewActivitySafety(Intent intent, DrawableItem button) {
        boolean ret;

        // A first tap starts a thread that clears the field after the wait and returns false. A
        // tap while the field is set launches; for example, taps at 0 s and 2 s launch, while 0 s
        // and 4 s only re-arm.
        if (safetyWaitThread == null) {
            safetyWaitThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(NUM_SEC_FOR_SAFETY_WAITING * 1000);
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                    safetyWaitThread = null;
                }
            });
            safetyWaitThread.start();
            ret = false;
        } else {
            startNewActivity(intent, button);
            ret = true;
        }

        return ret;
    }

    /**
     * The counter stops growing once it exceeds NUM_LAUNCHES_FOR_NOTIFY, and the prompt opens only
     * when the stored value equals it. With a limit of 5, reading 5 stores 6 and opens the prompt,
     * and later reads of 6 leave it unchanged.
     */
    private synchronized void showRateDialog() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        int counterVal = prefs.getInt(Common.LAUNCH_COUNTER, 0);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Common.LAUNCH_COUNTER, (counterVal > Common.NUM_LAUNCHES_FOR_NOTIFY) ? counterVal : counterVal + 1);
        editor.commit();

        if (counterVal == Common.NUM_LAUNCHES_FOR_NOTIFY) {
            Intent intent = new Intent(this.context, RateActivity.class);
            this.context.startActivity(intent);
        }
    }

    /**
     * The click plays immediately, but the activity starts only from the animation's finish
     * callback, so the press is visible first.
     */
    private void startNewActivity(final Intent intent, DrawableItem button) {

        GameSoundPool.loadAndPlay(R.raw.menu_click);

        MatrixItemAnimator animator = new MatrixItemAnimator(button,
                this.timer,
                new Animator.CallbackAnimationListener() {
                    public void onAnimationFinished(Animator animator) {
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                },
                false, PUSH_ANIMATE_FRAMES, true);
        animator.startAnimation();
    }
}
