/*
 * Runs a painting game in which the player picks a color and then touches the figure the graph
 * asks for. Color items are split between the two side columns; touching a color's bitmap gives
 * that color a brush overlay. Touching a ColorBitmapProxy figure is turned into a command string
 * for the graph-driven base game. A correct touch tints the figure, adds it to the painted set and
 * plays a jump animation. applyGraphValues picks new questions, expands marker commands and can
 * restart; onStart must run before touches, since it creates the painted set.
 */
package com.elnonia.shapesandcolors_eng_demo.games;

import android.content.Context;
import android.view.SurfaceHolder;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.Animator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.JumpAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.MatrixItemAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.animators.SequenceAnimator;
import com.elnonia.shapesandcolors_eng_demo.drawables.layouts.Layout;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.DrawableLoader;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.ColorBitmapProxy;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.TopBitmapProxy;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.Graph;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class PaintFiguresGame extends ItemGame implements Animator.CallbackAnimationListener {
    /**
     * Color proxy that currently carries the brush overlay; null when no color is selected.
     */
    private TopBitmapProxy currentSelectedColorItem = null;

    /**
     * Non-null while a jump sequence runs, so jumpItem starts no second one until
     * onAnimationFinished clears it.
     */
    private SequenceAnimator itemAnimator = null;

    /**
     * Figure the player must paint now, chosen when the graph sends the select-new-item command.
     */
    private DrawableItem questionItem = null;

    /**
     * Color the player must use, compared by identity with currentSelectedColorItem.
     */
    private DrawableItem questionColor = null;

    /**
     * Figures painted correctly so far; created in onStart and dropped in onDestroy.
     */
    private Collection<DrawableItem> selectedItems = null;

    private int selectColorSoundResID = 0;

    /**
     * Last non-null touched item, reported to the graph by LAST_SELECTED_FIGURE.
     */
    private DrawableItem lastSelectedItem = null;

    private int colorUnselectedSoundResID = 0;

    private int win_dzzin = 0;

    private List<DrawableItem> colorItems = null;

    /**
     * Returned instead of CORRECT when getRandomItem over the painted set yields null after a
     * correct paint.
     */
    public static final String WIN = "win";

    /**
     * Field values handled in applyGraphValues that expand into marker numbers or restart the
     * game.
     */
    public static final String CURRENT_FIGURE = "current_figure";

    public static final String CURRENT_COLOR = "current_color";

    public static final String LAST_SELECTED_COLOR = "last_selected_color";

    public static final String LAST_SELECTED_FIGURE = "last_selected_figure";

    public static final String RESTART_GAME = "restart_game";

    public PaintFiguresGame(List<DrawableLoader> bitmap_loader_list,
                            int maxItemOnPage,
                            SurfaceHolder surface_holder,
                            Graph graph,
                            String condition,
                            int horizontal_spacing,
                            List<DrawableItem> color_items,
                            Context context) {
        super(bitmap_loader_list, maxItemOnPage, surface_holder, graph, condition, horizontal_spacing, context);

        colorItems = color_items;
    }

    protected void additionalLayoutChanges(Layout left_vlayout,
                                           Layout vlayout,
                                           Layout right_vlayout) {
        super.additionalLayoutChanges(left_vlayout, vlayout, right_vlayout);

        // The brush is taken off the old item and its reference dropped on relayout.
        if (currentSelectedColorItem != null) {
            currentSelectedColorItem.setTopBitmapResource(0);
        }
        currentSelectedColorItem = null;

        // Colors alternate between columns: with four colors, indices 0 and 2 go left and 1 and 3
        // go right.
        boolean left = true;
        for (DrawableItem colorItem : colorItems) {
            if (left) {
                left_vlayout.addItem(colorItem);
            } else {
                right_vlayout.addItem(colorItem);
            }

            if (left) {
                left = false;
            } else {
                left = true;
            }
        }

    }

    protected void onTouchDrawableItem(DrawableItem touched_item, Timer game_timer) {
        super.onTouchDrawableItem(touched_item, game_timer);

        // The touched bitmap is matched by identity against each proxy's wrapped bitmap; the first
        // match moves the brush from the old selection to this one and returns, and a touch
        // matching no proxy changes nothing.
        if (touched_item instanceof BitmapDrawableItem) {
            for (DrawableItem colorItem : colorItems) {
                if (colorItem instanceof TopBitmapProxy) {
                    TopBitmapProxy colorProxy = (TopBitmapProxy) colorItem;

                    if (colorProxy.getDrawableBitmap() == touched_item) {
                        if (currentSelectedColorItem != null) {
                            currentSelectedColorItem.setTopBitmapResource(0);
                        }


                        currentSelectedColorItem = colorProxy;
                        currentSelectedColorItem.setTopBitmapResource(R.drawable.brush);

                        GameSoundPool.play(selectColorSoundResID);
                        return;
                    }
                }
            }
        }
    }

    protected String getCommandForItem(DrawableItem touched_item) {
        String result = null;

        // A touch on empty space maps to EMPTY without updating lastSelectedItem.
        if (touched_item == null) {
            result = GraphOrientedGame.EMPTY;
        } else {
            lastSelectedItem = touched_item;

            // Only figures are judged here; other items, and figure touches with no color
            // selected, leave result null and fall through to the base class.
            if (touched_item instanceof ColorBitmapProxy) {
                // Correct only when both the figure and the selected color are the current
                // question, by identity.
                if (touched_item == questionItem &&
                        currentSelectedColorItem == questionColor) {

                    // The color's extra information is read as three Float components; a null
                    // array leaves the figure untinted but still counts as correct.
                    Object[] color_array = currentSelectedColorItem.getAdditionalInformation();
                    if (color_array != null) {
                        ((ColorBitmapProxy) touched_item).setColor((Float) color_array[0],
                                (Float) color_array[1],
                                (Float) color_array[2]);
                    }

                    selectedItems.add(questionItem);

                    jumpItem(touched_item);

                    // A non-null pick from getRandomItem over the painted set gives CORRECT; null
                    // gives WIN.
                    DrawableItem next_item = getRandomItem(selectedItems);
                    if (next_item != null) {
                        result = GraphOrientedGame.CORRECT;
                    } else {
                        result = WIN;
                    }
                } else if (currentSelectedColorItem != null) {
                    // A wrong color gives incorrect_color; the right color on the wrong figure
                    // gives incorrect_figure.
                    if (currentSelectedColorItem != questionColor &&
                            currentSelectedColorItem != null) {
                        result = "incorrect_color";
                    } else {
                        result = "incorrect_figure";
                    }
                } else {
                    // No color selected: play the hint sound and let the base class choose the
                    // command.
                    GameSoundPool.play(colorUnselectedSoundResID);
                }
            }

            if (result == null) {
                result = super.getCommandForItem(touched_item);
            }
        }

        return result;
    }

    public synchronized void onStart() {
        super.onStart();

        // A fresh painted set on each start is what lets restartGame begin with no figures
        // painted.
        selectedItems = new LinkedList<DrawableItem>();
        selectColorSoundResID = GameSoundPool.load(R.raw.select_color);
        colorUnselectedSoundResID = GameSoundPool.load(R.raw.color_unselected);
        win_dzzin = GameSoundPool.load(R.raw.win_dzzin);
    }

    public synchronized void onDestroy() {
        super.onDestroy();

        // Painted figures are set back to white before the set is dropped, so they look unpainted
        // on the next start.
        if (selectedItems != null) {
            for (DrawableItem selected_item : selectedItems) {
                if (selected_item instanceof ColorBitmapProxy) {
                    ((ColorBitmapProxy) selected_item).setColor(1.0, 1.0, 1.0);
                }
            }

            selectedItems = null;
        }

        if (currentSelectedColorItem != null) {
            currentSelectedColorItem.setTopBitmapResource(0);
            currentSelectedColorItem = null;
        }

        // Dropping the animator lets the next correct answer start a new jump.
        itemAnimator = null;
    }

    private synchronized void jumpItem(DrawableItem touched_item) {
        // The jump runs in three steps on the game timer: a matrix squash with JUMP frames aligned
        // to the bottom, a jump of 40.0, then a matrix settle with FALL frames; this game is the
        // listener, so onAnimationFinished clears itemAnimator.
        if (itemAnimator == null) {
            List<Animator> animators = new LinkedList<Animator>();

            Timer game_timer = getGameTimer();

            animators.add(new MatrixItemAnimator(touched_item,
                    game_timer,
                    null,
                    false,
                    GraphOrientedGame.JUMP_ANIMATE_FRAMES,
                    MatrixItemAnimator.DOWNALIGN,
                    true));
            animators.add(new JumpAnimator(touched_item, game_timer, null, false, 40.0));
            animators.add(new MatrixItemAnimator(touched_item,
                    game_timer,
                    null,
                    false,
                    GraphOrientedGame.FALL_ANIMATE_FRAMES,
                    MatrixItemAnimator.DOWNALIGN,
                    true));

            itemAnimator = new SequenceAnimator(animators, game_timer, this);
            itemAnimator.startAnimation();
        }

    }

    protected List<Integer> applyGraphValues(List<String> target_num_values) {
        List<Integer> result_values = new LinkedList<Integer>();

        // Numeric fields pass through as numbers; any other field is a command. For example, "12",
        // "current_figure" gives 12 followed by the question figure's markers.
        for (String field : target_num_values) {
            try {
                result_values.add(Integer.parseInt(field));
            } catch (Throwable t) {
                // Values that are not sound ids are commands
                if (GraphOrientedGame.SELECT_NEW_ITEM.equals(field)) {
                    // Picks the next question figure with getRandomItem over the painted set and a
                    // random color.
                    questionItem = getRandomItem(selectedItems);
                    questionColor = getRandomColor();
                } else if (field.equals(CURRENT_FIGURE) && questionItem != null) {

                    for (int next_marker : questionItem.getMarkers()) {
                        result_values.add(next_marker);
                    }
                } else if (field.equals(CURRENT_COLOR) && questionItem != null) {

                    for (int next_marker : questionColor.getMarkers()) {
                        result_values.add(next_marker);
                    }
                } else if (field.equals(LAST_SELECTED_COLOR) &&
                        currentSelectedColorItem != null) {
                    for (int next_marker : currentSelectedColorItem.getMarkers()) {
                        result_values.add(next_marker);
                    }
                } else if (field.equals(LAST_SELECTED_FIGURE) && lastSelectedItem != null) {
                    for (int next_marker : lastSelectedItem.getMarkers()) {
                        result_values.add(next_marker);
                    }
                } else if (field.equals(RESTART_GAME)) {

                    // Restarting runs the full pause, destroy, start and resume cycle from within
                    // this loop.
                    restartGame();
                }
            }
        }

        return result_values;
    }

    /**
     * Pause, destroy and start in this order reset painted figures and the brush, then make a new
     * painted set and reload sounds; start_node is set before onResume so the graph begins at
     * select_new_figure_first.
     */
    public final void restartGame() {
        onPause();
        onDestroy();
        onStart();

        start_node = "select_new_figure_first";

        onResume();
    }

    public void onAnimationFinished(Animator finished_animator) {
        itemAnimator = null;
    }

    public final DrawableItem getRandomColor() {
        DrawableItem result = null;

        // Math.random() is in [0, 1), so the cast floors to 0 through size minus 1: with 5 colors,
        // 0.73 gives index 3. An empty list gives 0, which fails the range check and returns null.
        int next_random = (int) (Math.random() * colorItems.size());

        if (next_random >= 0 && next_random < colorItems.size()) {
            result = colorItems.get(next_random);
        }

        return result;
    }
}
