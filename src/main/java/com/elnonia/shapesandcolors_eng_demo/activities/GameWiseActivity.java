/*
 * Runs the teach-or-test quiz for one game type. The type arrives as an intent extra holding the
 * drawable id of the menu button that was tapped. Static maps keyed by that id pick the rearrange
 * method and the condition string. The drawable loaders are built from Common's restricted figure
 * and color lists. A GeneralGame holds two GraphOrientedGames that share the loaders and the
 * surface: index 0 teaches using teachGraph, index 1 tests using testGraph. Two static listeners
 * switch between the two games and swap the button images. Graphs, maps and listeners are static,
 * so they outlive any single activity instance.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.common.Common;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.BitmapLoader;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.ColoredFigureLoader;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.DrawableLoader;
import com.elnonia.shapesandcolors_eng_demo.games.Game;
import com.elnonia.shapesandcolors_eng_demo.games.GeneralGame;
import com.elnonia.shapesandcolors_eng_demo.games.GraphOrientedGame;
import com.elnonia.shapesandcolors_eng_demo.games.arrangements.FallDownReArrangementMethod;
import com.elnonia.shapesandcolors_eng_demo.games.arrangements.RearrangeMethod;
import com.elnonia.shapesandcolors_eng_demo.games.arrangements.SmashRearrangeMethod;
import com.elnonia.shapesandcolors_eng_demo.graphs.GraphNodeLoader;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.Graph;
import com.elnonia.shapesandcolors_eng_demo.views.WiseSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class GameWiseActivity extends WiseActivity
{

    public static final String GAME_TYPE = "gameType";

    /**
     * Shared by every instance. The same falling-down instance serves both figures and
     * figures_and_colors.
     */
    private static final FallDownReArrangementMethod methodForFigures = new FallDownReArrangementMethod();
    private static final SmashRearrangeMethod methodForColors = new SmashRearrangeMethod();

    /**
     * Loaded on first use and then kept for the life of the process.
     */
    private static Graph teachGraph = null;
    private static Graph testGraph = null;

    /**
     * Keyed by the button drawable id that also serves as the game type. init fills each map only
     * while it is empty.
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> CONDITION = new HashMap<Integer, String>();
    public static Map<Integer, RearrangeMethod> RearrangeMethods = new HashMap<Integer, RearrangeMethod>();
    public static Map<Integer, Integer> CHANGE_TEACH_MODE_BUTTON = new HashMap<Integer, Integer>();
    public static Map<Integer, Integer> CHANGE_TEST_MODE_BUTTON = new HashMap<Integer, Integer>();

    /**
     * Shared listeners; onWiseStart calls init on them with the current activity and game, so they
     * target the newest instance.
     */
    static final GameButtonOnClickListener teachModeOnClickListener = new GameButtonOnClickListener();
    static final GameButtonOnClickListener testModeOnClickListener = new GameButtonOnClickListener();

    private GeneralGame game = null;
    private List<DrawableLoader> loaders = null;
    private Bitmap spacingBitmap = null;

    /**
     * The sound ids are loaded and assigned on every call. Graphs, maps and the spacing bitmap are
     * only created when missing.
     */
    public void init()
    {
        if (methodForColors != null)
        {
            methodForColors.setSmashSoundResID(GameSoundPool.load(R.raw.clax, this));
        }

        if (methodForFigures != null)
        {
            methodForFigures.setFallSoundResID(GameSoundPool.load(R.raw.pluk, this));
        }

        if (teachGraph == null)
        {
            teachGraph = GraphNodeLoader.getGraph(R.raw.teaching_game, this);
        }

        if (testGraph == null)
        {
            testGraph = GraphNodeLoader.getGraph(R.raw.testing_game, this);
        }

        if (RearrangeMethods.size() == 0)
        {
            RearrangeMethods.put(R.drawable.button_figures, methodForFigures);
            RearrangeMethods.put(R.drawable.button_colors, methodForColors);
            RearrangeMethods.put(R.drawable.button_figures_and_colors, methodForFigures);
        }

        if (CONDITION.size() == 0)
        {
            CONDITION.put(R.drawable.button_figures, "figures");
            CONDITION.put(R.drawable.button_colors, "colors");
            CONDITION.put(R.drawable.button_figures_and_colors, "figures_and_colors");
        }

        if (CHANGE_TEACH_MODE_BUTTON.size() == 0)
        {
            // Key 0 is teaching mode (teach button on, test off), key 1 is testing mode (the
            // reverse). These keys match the indices passed to switchGames.
            CHANGE_TEACH_MODE_BUTTON.put(0, R.drawable.button_teach_on);
            CHANGE_TEACH_MODE_BUTTON.put(1, R.drawable.button_teach_off);

            CHANGE_TEST_MODE_BUTTON.put(0, R.drawable.button_test_off);
            CHANGE_TEST_MODE_BUTTON.put(1, R.drawable.button_test_on);
        }

        // Held per instance; a third of its width becomes the spacing passed to both games.
        if (spacingBitmap == null)
        {
            spacingBitmap = Common.loadBitmap(R.drawable.square_border, this);
        }
    }

    @Override
    protected void onWiseStart(DisplayMetrics dm)
    {
        init();

        if (game != null)
        {
            game.onPause();
            game.onDestroy();
        }

        WiseSurfaceView gameSurface = (WiseSurfaceView) findViewById(R.id.gameSurfaceView);
        Bundle extras = getIntent().getExtras();
        // The game type is the drawable id that MenuWiseActivity stored under GAME_TYPE.
        int gameType = extras.getInt(GAME_TYPE);

        // Loaders from a previous start are released before new ones are built.
        destroyItems();
        game = new GeneralGame();

        RearrangeMethod rearrangeMethod = RearrangeMethods.get(gameType);
        loaders = getItemsForGameType(gameType);
        String currentGameCondition = CONDITION.get(gameType);

        // getItemsForGameType always returns a list, empty for an unknown type. So for such a type
        // it is the missing map entry that triggers this exception.
        if (loaders == null || rearrangeMethod == null)
            throw new RuntimeException("Current option is unavailable, check implementation");

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The item count is stored as a string under the settings key. A non-numeric value makes
        // parseInt throw.
        int numberOfItems = Integer.parseInt(sharedPrefs.getString(SettingsWiseActivity.TOKEN_NUMBER_OF_ITEMS, SettingsWiseActivity.DEF_VALUE_FOR_NUMBER_OF_ITEMS));

        // Example: a 90-pixel-wide border bitmap gives a spacing argument of 30.
        GraphOrientedGame teachingGame = new GraphOrientedGame(this.loaders, numberOfItems, gameSurface.getHolder(), teachGraph, currentGameCondition, (spacingBitmap.getWidth() / 3), this);
        teachingGame.setRearrangeMethod(rearrangeMethod);
        GraphOrientedGame testingGame = new GraphOrientedGame(this.loaders, numberOfItems, gameSurface.getHolder(), testGraph, currentGameCondition, (spacingBitmap.getWidth() / 3), this);
        testingGame.setRearrangeMethod(rearrangeMethod);

        game.addGame(teachingGame);
        game.addGame(testingGame);

        gameSurface.setZOrderOnTop(true);
        gameSurface.setGame(game);

        // Index 1 is the testing game and index 0 the teaching game, matching the order of the
        // addGame calls above.
        testModeOnClickListener.init(this, game, 1);
        teachModeOnClickListener.init(this, game, 0);

        final ImageButton buttonTestMode = (ImageButton) findViewById(R.id.changeTestModeButton);
        buttonTestMode.setOnClickListener(testModeOnClickListener);

        final ImageButton buttonTeachMode = (ImageButton) findViewById(R.id.changeTeachModeButton);
        buttonTeachMode.setOnClickListener(teachModeOnClickListener);

        // Sets the button images for index 0, teaching mode, before the game starts.
        changeTitles(0, this);

        game.onStart();
    }

    /**
     * Also sets the title image to the game type resource itself before building the loaders.
     */
    private List<DrawableLoader> getItemsForGameType(int gameType)
    {
        ImageView titleImage = (ImageView) findViewById(R.id.titleImage);
        titleImage.setImageResource(gameType);

        List<DrawableLoader> loaders = new ArrayList<DrawableLoader>();
        if (R.drawable.button_figures == gameType)
        {
            for (int[] pair : Common.getFiguresRestricted(this))
            {
                loaders.add(new BitmapLoader(pair[0], pair[1], this));
            }
        } else if (R.drawable.button_colors == gameType)
        {
            for (int[] pair : Common.getColorsRestricted(this))
            {
                // Each color gets a figure chosen by Common.getRandomClax. pair[1] to pair[3] are
                // scaled by 0.1, so a stored 5 becomes 0.5.
                loaders.add(new ColoredFigureLoader(Common.getRandomClax(), new int[]{pair[0]},
                        0.1 * pair[1], 0.1 * pair[2], 0.1 * pair[3], this));
            }
        } else if (R.drawable.button_figures_and_colors == gameType)
        {
            // One loader is built for every figure and color combination: 4 figures and 5 colors
            // give 20 loaders.
            for (int[] figuresPair : Common.getFiguresRestricted(this))
            {
                for (int[] pair : Common.getColorsRestricted(this))
                {
                    loaders.add(new ColoredFigureLoader(figuresPair[0], new int[]{pair[0], figuresPair[1]}, 0.1 * pair[1], 0.1 * pair[2], 0.1 * pair[3], this));
                }
            }
        }

        return loaders;
    }

    /**
     * Calls onDestroy on each loader, then clears and drops the list; it does nothing when no list
     * is held.
     */
    private void destroyItems()
    {
        if (loaders != null)
        {
            for (DrawableLoader loader : loaders)
                loader.onDestroy();
            loaders.clear();
            loaders = null;
        }
    }

    @Override
    final protected void onWiseResume()
    {
        game.onResume();
    }

    @Override
    final protected void onWisePause()
    {
        game.onPause();
    }

    @Override
    protected void onWiseDestroy()
    {
        if (game != null)
        {
            game.onDestroy();
            game = null;
        }
        destroyItems();
        if (spacingBitmap != null)
        {
            spacingBitmap.recycle();
            spacingBitmap = null;
        }

    }

    @Override
    protected int getActivityLayoutView()
    {
        return R.layout.game_activity;
    }

    /**
     * Games that are not a GeneralGame are ignored.
     */
    public static void changeGame(Game game, int newGameIndex)
    {
        if (game instanceof GeneralGame)
        {
            GeneralGame generalGame = (GeneralGame) game;
            generalGame.switchGames(newGameIndex);
        }
    }

    /**
     * Only indices 0 and 1 have entries in the two button maps.
     */
    public static void changeTitles(int newGameIndex, Activity activity)
    {
        ImageButton changeTeachMode = (ImageButton) activity.findViewById(R.id.changeTeachModeButton);
        ImageButton changeTestMode = (ImageButton) activity.findViewById(R.id.changeTestModeButton);

        changeTeachMode.setImageResource(CHANGE_TEACH_MODE_BUTTON.get(newGameIndex));
        changeTestMode.setImageResource(CHANGE_TEST_MODE_BUTTON.get(newGameIndex));
    }
}
