/*
 * A reusable click listener that must first be given an activity, a game and a target index
 * through init. A click then updates the teach and test button images and switches the game to
 * that index, using GameWiseActivity's static helpers.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import android.app.Activity;
import android.view.View;

import com.elnonia.shapesandcolors_eng_demo.games.Game;

public class GameButtonOnClickListener implements View.OnClickListener
{
    private Activity activity = null;
    private Game game = null;
    private int gameIndex;

    public void init(Activity activity, Game game, int gameIndex)
    {
        this.activity = activity;
        this.game = game;
        this.gameIndex = gameIndex;
    }

    @Override
    public void onClick(View v)
    {
        // Precondition: init must have been called with a non-null activity and game.
        if (activity == null || game == null)
        {
            throw new RuntimeException("GameButtonOnClickListener wasn't inited, please invoke init()");
        }

        GameWiseActivity.changeTitles(gameIndex, activity);
        GameWiseActivity.changeGame(game, gameIndex);
    }

}
