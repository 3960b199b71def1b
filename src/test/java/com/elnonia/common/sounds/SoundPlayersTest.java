/*
 * Drives three sound players through a SoundPool under Robolectric. Nothing plays until the test
 * reports sample loads itself through Phone.reportLoads. Each test plays the three colour sounds
 * and checks that the pool's played resources come out in that order. It then plays them again and
 * stops or destroys the player once a fourth sound has played. Waiting for six sounds must then
 * find only four. The loaded set is handed to every report call within a test.
 */
package com.elnonia.common.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.SoundPool;

import com.elnonia.shapesandcolors_eng_demo.R;

import device.Phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The players that Android 2.x devices use: the test is the host that loads the samples. */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayersTest {

    /**
     * The expected play order. It is also passed as one list to the players that take a list.
     */
    private static final List<Integer> SOUNDS = Arrays.asList(R.raw.red, R.raw.blue, R.raw.green);
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<Integer> loaded = new HashSet<Integer>();

    @Before
    public void soundsLastAWhile() {
        // Every media source gets a 300 ms duration with no preparation delay. MyMediaPlayer's
        // sounds therefore take time, and a destroy can land between them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Reports the pool's loads until it has played count sounds or two seconds have passed. */
    private List<Integer> played(SoundPool pool, int count) throws InterruptedException {
        // Polls every 20 ms for at most 2000 ms, reporting loads each round, and returns early
        // once count sounds have played. A list shorter than count after the full wait is how the
        // stop tests see that playback ended.
        for (int time = 0; time < 2000 && Phone.playedResources(pool).size() < count; time += 20) {
            Phone.reportLoads(pool, loaded);
            Thread.sleep(20);
        }
        return Phone.playedResources(pool);
    }

    @Test
    public void myMediaPlayerPlaysInOrderAndStopsWhenDestroyed() throws Exception {
        List<Throwable> crashes = new ArrayList<Throwable>();
        // Exceptions thrown on any thread are collected here, and the list must still be empty
        // after onDestroy.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        MyMediaPlayer player = new MyMediaPlayer(app);
        player.play(R.raw.red, R.raw.blue, R.raw.green);
        // The private pool is read by reflection because the played sounds are recorded per pool.
        SoundPool pool = ReflectionHelpers.getField(player, "pool");
        Thread.sleep(300);
        // No loads have been reported during the 300 ms wait, so nothing may have played yet.
        // Playback waits on the load reports.
        assertEquals(Collections.emptyList(), Phone.playedResources(pool));
        assertEquals(SOUNDS, played(pool, 3));

        player.play(SOUNDS);
        played(pool, 4);
        // Destroyed once the fourth sound has played. Asking for six then runs the full two
        // seconds and finds four.
        player.onDestroy();

        assertEquals(4, played(pool, 6).size());
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void theFirstPoolPlayerWaitsForEachLoadAndStopsOnRequest() throws Exception {
        SoundPoolPlayer.setContext(app, 0);
        SoundPoolPlayer.play(SOUNDS);
        // This player keeps its pool in a static field, so the field is read from the class.
        SoundPool pool = ReflectionHelpers.getStaticField(SoundPoolPlayer.class, "pool");
        assertEquals(SOUNDS, played(pool, 3));

        Thread.sleep(400);
        SoundPoolPlayer.play(SOUNDS);
        played(pool, 4);
        // Stopped after the fourth sound, so the later wait for six still counts only four.
        SoundPoolPlayer.stop();

        assertEquals(4, played(pool, 6).size());
        SoundPoolPlayer.onDestroy();
    }

    @Test
    public void theSecondPoolPlayerPlaysInOrderTellsWhileItPlaysAndStopsOnRequest() throws Exception {
        com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.setContext(app, 0);
        // Before any play call, isPlaying must be false.
        assertFalse(com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.isPlaying());
        com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.play(SOUNDS);
        SoundPool pool = ReflectionHelpers.getStaticField(com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.class, "pool");
        played(pool, 1);
        // True once the first sound has played.
        assertTrue(com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.isPlaying());
        assertEquals(SOUNDS, played(pool, 3));
        Thread.sleep(400);
        // False again 400 ms after the third sound.
        assertFalse(com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.isPlaying());

        com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.play(SOUNDS);
        played(pool, 4);
        com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.stop();

        assertEquals(4, played(pool, 6).size());
        com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.onDestroy();
    }

    @Test
    public void theSecondPoolPlayerLetsAPendingLoadEndBeforeItLoadsTheNextSound() throws Exception {
        com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.setContext(app, 0);
        com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.play(SOUNDS);
        Thread.sleep(100);
        // The second call asks for blue and green 100 ms into the first call, before any load has
        // been reported.
        com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.play(SOUNDS.subList(1, 3));
        SoundPool pool = ReflectionHelpers.getStaticField(com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.class, "pool");
        Thread.sleep(100);
        // Reporting the pending load here must still give red, blue, green in that order, each
        // played once.
        Phone.reportLoads(pool, loaded);
        Thread.sleep(200);

        assertEquals(SOUNDS, played(pool, 3));
        com.elnonia.common.sounds.soundpoolplayer.SoundPoolPlayer.onDestroy();
    }
}
