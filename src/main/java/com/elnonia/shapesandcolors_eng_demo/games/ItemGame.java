/*
 * Runs a picture-item game on a timer-driven surface. onStart creates a graph processor and a
 * timer that calls back into this object, builds a layout of blank slots sized like the first
 * shuffled loaders' items, and hands those slots to the rearrange method. Each timer tick draws
 * the layout and the on-page items. On the first tick with a graph, it starts the graph at
 * start_node and plays the resulting values. Touches resolve to an item or layout element, go
 * through the graph processor, and subclasses turn its output into playable values via
 * getCommandForItem and applyGraphValues.
 */
package com.elnonia.shapesandcolors_eng_demo.games;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.common.Common;
import com.elnonia.shapesandcolors_eng_demo.drawables.BlankDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.layouts.CenteredLayout;
import com.elnonia.shapesandcolors_eng_demo.drawables.layouts.HorizontalLayout;
import com.elnonia.shapesandcolors_eng_demo.drawables.layouts.Layout;
import com.elnonia.shapesandcolors_eng_demo.drawables.layouts.VerticalLayout;
import com.elnonia.shapesandcolors_eng_demo.drawables.loaders.DrawableLoader;
import com.elnonia.shapesandcolors_eng_demo.games.arrangements.RearrangeMethod;
import com.elnonia.shapesandcolors_eng_demo.graphs.GraphProcessor;
import com.elnonia.shapesandcolors_eng_demo.graphs.entities.Graph;
import com.elnonia.shapesandcolors_eng_demo.lingvo.LingvoRule;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ItemGame implements Game, Timer.TimerListener {

    /**
     * Slots per horizontal row in createMainLayout; for example 7 on-page items give rows of 3, 3
     * and 1.
     */
    public static final int NUM_ITEMS_IN_ROW = 3;
    public static final int TIMER_MS = 20;
    public String start_node = "start_node";
    protected int HORIZONTAL_SPACING = 10;
    protected int maxItemOnPage;
    private Context context;
    private List<DrawableLoader> loaders = null;
    private List<DrawableItem> targetItems = null;
    private Timer timer = null;
    private SurfaceHolder holder = null;
    private Layout mainLayout = null;
    private boolean isFirstDrawingPassed = false;
    private RearrangeMethod reArrangeMethod = null;
    private GraphProcessor graphProcessor = null;
    private Graph graph;
    private String condition;

    public ItemGame(List<DrawableLoader> loaders,
                    int maxItemOnPage,
                    SurfaceHolder holder,
                    Graph graph,
                    String condition, int HORIZONTAL_SPACING, Context context) {
        this.loaders = loaders;
        this.holder = holder;
        this.graph = graph;
        this.maxItemOnPage = maxItemOnPage;
        this.condition = condition;
        this.HORIZONTAL_SPACING = HORIZONTAL_SPACING;
        this.context = context;
        GameSoundPool.setContext(context);
    }

    public void setRearrangeMethod(RearrangeMethod reArrangeMethod) {
        this.reArrangeMethod = reArrangeMethod;
    }

    /**
     * A null graphProcessor marks a game that is not started, so a repeated onStart without
     * onDestroy does nothing, and onDestroy clears it so the next onStart rebuilds everything.
     */
    public synchronized void onStart() {
        if (graphProcessor == null) {
            graphProcessor = new GraphProcessor(condition);
            isFirstDrawingPassed = false;
            timer = new Timer(TIMER_MS, holder);
            timer.registerListener(this);
            createMainLayout();
            rearrangeItems();
        }
    }

    /**
     * Reshuffles, rebuilds the slots and reassigns them while keeping the timer and graph
     * processor; isFirstDrawingPassed stays set, so the start sequence is not replayed.
     */
    public void restart() {
        destroyMainLayout();
        createMainLayout();
        rearrangeItems();
    }

    public synchronized void onPause() {
        if (timer != null) {
            timer.stopTimer();
        }
        GameSoundPool.stopAllSounds();
    }

    /**
     * Needs the timer created by onStart; the toast only warns when there are no loaders, and the
     * timer still starts.
     */
    public synchronized void onResume() {
        timer.startTimer();
        if (loaders == null || loaders.size() == 0) Toast.makeText(context, R.string.no_items, Toast.LENGTH_LONG).show();
    }

    public synchronized void onDestroy() {
        if (timer != null) {
            timer.destroyTimer();
            timer = null;
        }
        destroyMainLayout();
        graphProcessor = null;
    }

    private void createMainLayout() {
        // Shuffles the shared list in place, so the prefix of maxItemOnPage loaders used by
        // drawing, touch and getRandomItem changes on every rebuild.
        Collections.shuffle(loaders);
        mainLayout = new CenteredLayout();

        HorizontalLayout mainhlayout = new HorizontalLayout(0);
        mainLayout.addItem(mainhlayout);


        // Only the middle column receives slots; the side columns stay empty unless
        // additionalLayoutChanges fills them.
        VerticalLayout left_vlayout = new VerticalLayout();
        mainhlayout.addItem(left_vlayout);
        VerticalLayout vlayout = new VerticalLayout();
        mainhlayout.addItem(vlayout);
        VerticalLayout right_vlayout = new VerticalLayout();
        mainhlayout.addItem(right_vlayout);


        HorizontalLayout hlayout = null;
        targetItems = new LinkedList<DrawableItem>();
        int numInRow = 0;

        for (int i = 0; i < Math.min(maxItemOnPage, loaders.size()); i++) {
            DrawableLoader loader = loaders.get(i);
            DrawableItem item = loader.getItem();

            if (hlayout == null) {
                hlayout = new HorizontalLayout(HORIZONTAL_SPACING);
                vlayout.addItem(hlayout);
            }

            // Each slot copies its item's size and is linked to that item; these slots are the
            // targets passed to the rearrange method.
            DrawableItem blankItem = new BlankDrawableItem(item.getWidth(), item.getHeigth(), item);
            targetItems.add(blankItem);
            hlayout.addItem(blankItem);
            numInRow++;

            // Closing the row lets the next iteration start a new HorizontalLayout in the middle
            // column.
            if (numInRow >= NUM_ITEMS_IN_ROW) {
                numInRow = 0;
                hlayout = null;
            }
        }

        additionalLayoutChanges(left_vlayout, vlayout, right_vlayout);

    }

    private void destroyMainLayout() {
        if (targetItems != null) {
            targetItems.clear();
            targetItems = null;
        }
        if (mainLayout != null) {
            mainLayout = null;
        }
    }

    protected void additionalLayoutChanges(Layout left_vlayout, Layout vlayout, Layout right_vlayout) {}

    private void rearrangeItems() {
        // Fails when the layout was never built; createMainLayout caps slots at maxItemOnPage, so
        // the size check holds after it runs.
        if (targetItems == null || targetItems.size() > maxItemOnPage) {
            throw new RuntimeException("Items can't be reaaranged because main Layout wasn't created");
        }

        if (reArrangeMethod != null) {
            reArrangeMethod.reAarangeItems(loaders, maxItemOnPage, targetItems, timer);
        }
    }

    /**
     * Does nothing until the graph processor reports ready; root may be null when nothing was hit.
     */
    protected void onTouchDrawableItem(DrawableItem root, Timer timer) {
        if (graph != null && graphProcessor.isReady()) {
            GameSoundPool.playSync(checkWordConnection(
                    applyGraphValues(
                            graphProcessor.process(getCommandForItem(root)))));
        }
    }

    /**
     * By default every touch sends the same command regardless of the item.
     */
    protected String getCommandForItem(DrawableItem root) {
        return GraphProcessor.ALWAYS;
    }

    /**
     * Yields no values by default, so only subclasses produce something to play.
     */
    protected List<Integer> applyGraphValues(List<String> valuesRet) {
        return Collections.emptyList();
    }

    // Applies the language rules repeatedly until none of them changes the values
    private List<Integer> checkWordConnection(List<Integer> values) {
        // Starting true forces at least one pass, and the loop ends only after a full pass in
        // which every rule returns false.
        boolean atLeastOneChanged = true;
        while (atLeastOneChanged) {
            atLeastOneChanged = false;
            for (LingvoRule lingvoRule : Common.RULES) {
                atLeastOneChanged |= lingvoRule.applyRule(values);
            }
        }
        return values;
    }

    public void onMovieEvent(int x, int y) {

    }

    public void onUpEvent(int x, int y) {
    }

    public synchronized void onTimerEvent(Canvas canvas) {
        // Skips drawing before onStart and after onDestroy.
        if (graphProcessor == null) {
            return;
        }
        if (this.mainLayout != null) {
            this.mainLayout.draw(canvas);
        }

        // Items are drawn after the layout, so they appear on top of their slots.
        for (int i = 0; i < Math.min(maxItemOnPage, loaders.size()); i++) {
            loaders.get(i).getItem().draw(canvas);
        }


        if (!isFirstDrawingPassed && graph != null) {
            GameSoundPool.playSync(checkWordConnection(
                    applyGraphValues(
                            graphProcessor.start(graph, start_node))));
        }

        // Set even without a graph, so the start sequence can run only on the very first tick.
        isFirstDrawingPassed = true;
    }

    /**
     * Items are tested in loader order and the first hit wins; otherwise the layout's hit result,
     * possibly null, is forwarded.
     */
    public synchronized void onTouchEvent(int x, int y) {
        for (int i = 0; i < Math.min(maxItemOnPage, loaders.size()); i++) {
            DrawableItem item = loaders.get(i).getItem();

            if (item.contains(x, y)) {
                onTouchDrawableItem(item, timer);
                return;
            }
        }
        if (this.mainLayout != null) {
            onTouchDrawableItem(mainLayout.onTouchEvent(x, y), timer);
            return;
        }
        onTouchDrawableItem(null, timer);
    }

    public final Timer getGameTimer() {
        return timer;
    }

    /**
     * Tries on-page loaders at random, dropping each rejected one so it is tried at most once. For
     * example, with 3 on-page items and 2 of them in prevItems, it returns the third; if all are
     * excluded, it returns null.
     */
    public final DrawableItem getRandomItem(Collection<DrawableItem> prevItems) {
        List<DrawableLoader> loadersForNextItem = new LinkedList<DrawableLoader>();
        for (int i = 0; i < loaders.size() && i < maxItemOnPage; i++) {
            loadersForNextItem.add(loaders.get(i));
        }
        DrawableItem item;

        int i;

        while (loadersForNextItem.size() > 0) {
            i = (int) (Math.random() * loadersForNextItem.size());
            item = loadersForNextItem.get(i).getItem();

            if (!prevItems.contains(item)) return item;
            loadersForNextItem.remove(i);
        }

        return null;
    }

    /**
     * Wraps a single excluded item in a collection for the overload above.
     */
    public final DrawableItem getRandomItem(DrawableItem prevItem) {
        Collection<DrawableItem> prevItems = new LinkedList<DrawableItem>();
        prevItems.add(prevItem);
        return getRandomItem(prevItems);
    }
}
