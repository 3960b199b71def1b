/*
 * Keeps an ordered list of games and forwards lifecycle calls and touch-down events to the game at
 * currentGameIndex, so only one game is active at a time. switchGames pauses and destroys the
 * current game, then starts and resumes the next.
 */
package com.elnonia.shapesandcolors_eng_demo.games;

import java.util.LinkedList;
import java.util.List;

public class GeneralGame implements Game {

    private List<Game> availableGames = new LinkedList<Game>();

    private int currentGameIndex = 0;

    public final void addGame(Game game) {
        availableGames.add(game);
    }

    @Override
    public void onStart() {
        // Starting needs at least one game from addGame and always begins with the first.
        if (availableGames.size() == 0)
            throw new RuntimeException("At Least One Game should be defined");
        currentGameIndex = 0;
        availableGames.get(currentGameIndex).onStart();
    }

    @Override
    public void onResume() {
        availableGames.get(currentGameIndex).onResume();
    }

    @Override
    public void onPause() {
        availableGames.get(currentGameIndex).onPause();
    }

    @Override
    public void onDestroy() {
        for (Game game : availableGames) {
            game.onDestroy();
        }
        // The list is now empty, so a later onStart throws.
        availableGames.clear();
    }

    public void switchGames(int newGameIndex) {
        Game aGame = availableGames.get(currentGameIndex);
        onPause();
        aGame.onDestroy();

        currentGameIndex = newGameIndex;
        // An index past the end wraps to the first game, so the no-argument switchGames cycles
        // through every game.
        if (currentGameIndex >= availableGames.size()) {
            currentGameIndex = 0;
        }
        aGame = availableGames.get(currentGameIndex);

        aGame.onStart();
        onResume();
    }

    public void switchGames() {
        this.switchGames(currentGameIndex + 1);
    }

    @Override
    public void onTouchEvent(int x, int y) {
        availableGames.get(currentGameIndex).onTouchEvent(x, y);
    }

    /**
     * Move and up events are dropped here, so the active game never receives them.
     */
    @Override
    public void onMovieEvent(int x, int y) {
    }

    @Override
    public void onUpEvent(int x, int y) {
    }
}
