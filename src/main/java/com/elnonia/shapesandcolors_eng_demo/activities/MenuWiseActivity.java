/*
 * Shows the start menu drawn by a MenuGame on a surface view. There are five options. Three launch
 * GameWiseActivity, each with its button drawable id as the game type. The other two open the
 * drawing and the painting activities. The options are built once and reused across starts; the
 * menu game is rebuilt on every start; both are released in onWiseDestroy.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.activities.additional_items.MenuOption;
import com.elnonia.shapesandcolors_eng_demo.games.Game;
import com.elnonia.shapesandcolors_eng_demo.games.MenuGame;
import com.elnonia.shapesandcolors_eng_demo.views.WiseSurfaceView;

import java.util.LinkedList;
import java.util.List;

public class MenuWiseActivity extends WiseActivity
{
    private Game game = null;
    private List<MenuOption> menuOptions = null;

    @Override
    protected void onWiseStart(DisplayMetrics dm)
    {
        WiseSurfaceView menuSurface = (WiseSurfaceView) findViewById(R.id.menuSurfaceView);

        // When the larger side is 1000 pixels or more, landscape is requested and the calling
        // thread then sleeps one second before the menu is built.
        int maxDimenstion = Math.max(dm.widthPixels, dm.heightPixels);
        if (maxDimenstion >= 1000)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            try
            {
                Thread.sleep(1000);
            } catch (Throwable t)
            {
                throw new RuntimeException(t);
            }
        }

        // The options are kept across starts, while a new MenuGame wraps them each time.
        if (menuOptions == null)
        {
            menuOptions = getMenuOptions();
        }
        game = new MenuGame(this, menuSurface.getHolder(), menuOptions);
        menuSurface.setGame(game);
        game.onStart();
    }

    protected List<MenuOption> getMenuOptions()
    {
        List<MenuOption> result = new LinkedList<MenuOption>();

        // Each drawable id also becomes the GAME_TYPE extra, so it must match a key in
        // GameWiseActivity's static maps.
        for (int resID : MenuWiseActivity.buttons_resIDs)
        {
            Intent intent = new Intent(this, GameWiseActivity.class);
            intent.putExtra(GameWiseActivity.GAME_TYPE, resID);
            result.add(new MenuOption(this, intent, resID));
        }

        Intent intent = new Intent(this, DrawGameWiseActivity.class);
        result.add(new MenuOption(this, intent, R.drawable.draw_figures_title));

        Intent paintingIntent = new Intent(this, PaintGameWiseActivity.class);
        result.add(new MenuOption(this, paintingIntent, R.drawable.paint_figures_title));

        return result;
    }

    /**
     * The array order sets the order of the three quiz options in the menu.
     */
    public static final int[] buttons_resIDs = new int[]{
            R.drawable.button_figures,
            R.drawable.button_colors,
            R.drawable.button_figures_and_colors
    };


    final protected void onWiseResume()
    {
        game.onResume();
    }

    final protected void onWisePause()
    {
        game.onPause();
    }

    /**
     * Destroys the game and then every option. The list is nulled so the next start rebuilds it.
     */
    protected void onWiseDestroy()
    {
        game.onDestroy();
        game = null;
        if (menuOptions != null)
        {
            for (MenuOption option : menuOptions)
            {
                option.onDestroy();
            }
            menuOptions = null;
        }
    }

    @Override
    protected int getActivityLayoutView()
    {
        return R.layout.activity_menu;
    }
}
