/*
 * Runs a drawing game that steps through a list of drawings read from the raw XML resource
 * `drawings`. Each start parses that list, builds one DrawFiguresGame on the surface view, and
 * wires up three controls: the next button, the previous button and a strip of icon buttons. Every
 * control that picks a drawing sets currentDrawingIndex and calls restartGame. restartGame stops
 * the running game, hands it the chosen drawing, rebuilds the strip and starts the game again.
 * Without Common.IS_PAY_VERSION, only drawings 0 to 2 can be picked.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.common.Common;
import com.elnonia.shapesandcolors_eng_demo.games.DrawFiguresGame;
import com.elnonia.shapesandcolors_eng_demo.views.WiseSurfaceView;
import com.elnonia.shapesandcolors_eng_demo.xml.Drawing;
import com.elnonia.shapesandcolors_eng_demo.xml.DrawingDataHandler;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@SuppressLint("UseSparseArrays")
public class DrawGameWiseActivity extends WiseActivity
{
    private DrawFiguresGame game = null;
    private List<Drawing> drawings = null;
    private int currentDrawingIndex = 0;

    @Override
    protected void onWiseStart(DisplayMetrics dm)
    {
        final Activity activity = this;
        // The larger side is used so the test ignores the current rotation: 1080x1920 and
        // 1920x1080 both give 1920 and request landscape.
        int maxDimenstion = Math.max(dm.widthPixels, dm.heightPixels);
        if (maxDimenstion >= 1000)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // A game left over from an earlier start is paused and destroyed before a new one replaces
        // the field.
        if (game != null || drawings != null)
        {
            game.onPause();
            game.onDestroy();
        }


        WiseSurfaceView gameSurface = (WiseSurfaceView) findViewById(R.id.gameSurfaceView);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The three settings are read once per start and passed to the constructor, so a later
        // change only applies after the next start.
        boolean showDots = Common.isItemAcceptable(this, sharedPrefs, R.string.settings_show_dots);
        boolean showBacks = Common.isItemAcceptable(this, sharedPrefs, R.string.settings_show_back);
        boolean sayNames = Common.isItemAcceptable(this, sharedPrefs, R.string.settings_say_name);

        // The list is parsed again on every start, and the index is reset so it points into the
        // new list.
        drawings = loadAllDrawings(this);

        currentDrawingIndex = 0;
        game = new DrawFiguresGame(gameSurface.getHolder(), this, showDots, showBacks, sayNames);
        // This is a static field, so setting it affects the class as a whole, not just the
        // instance created above.
        DrawFiguresGame.sayIntro = true;

        gameSurface.setZOrderOnTop(true);
        gameSurface.setGame(game);

        final ImageButton buttonNext = (ImageButton) findViewById(R.id.nextButton);
        buttonNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The index only moves while a later drawing exists; at the last index a click
                // does nothing.
                if (currentDrawingIndex < (drawings.size() - 1))
                {
                    // The check is on the target index: from index 2 the target is 3, so the free
                    // version shows the toast and the index stays at 2.
                    if (Common.IS_PAY_VERSION || currentDrawingIndex + 1 <= 2)
                    {
                        currentDrawingIndex++;
                        restartGame(true);
                    } else
                    {
                        Toast.makeText(activity, R.string.free_version_prevent, 3).show();
                    }
                }
            }
        });

        final ImageButton buttonPrevious = (ImageButton) findViewById(R.id.prevButton);
        buttonPrevious.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (currentDrawingIndex > 0)
                {
                    // The target must again be 0 to 2 without the pay flag: from index 4 the
                    // target 3 is refused.
                    if (Common.IS_PAY_VERSION || currentDrawingIndex - 1 <= 2)
                    {
                        currentDrawingIndex--;
                        restartGame(true);
                    } else
                    {
                        Toast.makeText(activity, R.string.free_version_prevent, 3).show();
                    }
                }
            }
        });
        // false, because the game created above has never been started, so there is nothing to
        // pause or destroy.
        restartGame(false);
    }

    /**
     * Order matters here: stop the current run, set the drawing, rebuild the strip so the pressed
     * icon follows the new index, then call onStart before onResume.
     */
    private void restartGame(boolean needToBeStopped)
    {
        if (needToBeStopped)
        {
            game.onPause();
            game.onDestroy();
        }

        Drawing drawing = drawings.get(currentDrawingIndex);
        game.setDrawing(drawing);
        // The strip is rebuilt on every restart because each button's pressed state is fixed when
        // the button is created.
        fillPuzzleHorizontalScroll();

        game.onStart();
        game.onResume();
    }

    /**
     * A namespace-aware SAX reader streams the resource into DrawingDataHandler, which collects
     * the Drawing objects. Any error while configuring the parser, reading or parsing is rethrown
     * unchecked, so the start fails rather than going on with no drawings.
     */
    private List<Drawing> loadAllDrawings(Context context)
    {
        try
        {
            DrawingDataHandler handler = new DrawingDataHandler();

            /** Handling XML */
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            xr.setContentHandler(handler);

            InputStream in = context.getResources().openRawResource(R.raw.drawings);
            try
            {
                InputSource inputSource = new InputSource(in);

                xr.parse(inputSource);
            } finally
            {
                // Closing in finally releases the resource stream even when parse throws.
                in.close();
            }

            return handler.getAllDrawings();
        } catch (Throwable ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Forwards to the game built in onWiseStart; game must already be set when this runs.
     */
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
        // Releases the game first, then every drawing. Nulling both fields lets the next
        // onWiseStart build everything fresh.
        if (game != null)
        {
            game.onDestroy();
            game = null;
        }

        if (drawings != null)
        {
            for (Drawing d : drawings)
                d.onDestroy();
            drawings = null;
        }
    }

    @Override
    protected int getActivityLayoutView()
    {
        return R.layout.draw_activity_game;
    }

    /**
     * The layout is emptied, then one button is added per drawing in list order, so a button's
     * position equals its drawing index.
     */
    private void fillPuzzleHorizontalScroll()
    {
        final Activity activity = this;
        LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.horizontalScrollLayout);
        scrollLayout.removeAllViews();
        int itemID = 0;
        for (Drawing drawing : drawings)
        {
            // Copied into a final local so each anonymous listener keeps its own index rather than
            // the loop counter.
            final int currentItemID = itemID;
            ImageButton newOption = new ImageButton(this);
            newOption.setImageResource(drawing.getIco());
            // Locked items are dimmed with an alpha of 100 out of 255.
            if (!Common.IS_PAY_VERSION && itemID > 2)
                newOption.setAlpha(100);
            newOption.setPressed((currentDrawingIndex == itemID));

            newOption.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View arg0, MotionEvent event)
                {
                    // Only ACTION_UP triggers a change. Every event returns true, so all touches
                    // on the button are consumed here.
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        if (Common.IS_PAY_VERSION || currentItemID <= 2)
                        {
                            currentDrawingIndex = currentItemID;
                            // restartGame rebuilds the strip, which removes this very button from
                            // the layout while its own handler is still running.
                            restartGame(true);
                            return true;
                        } else
                        {
                            Toast.makeText(activity, R.string.free_version_prevent, 3).show();
                            return true;
                        }
                    }

                    return true;
                }
            });

            scrollLayout.addView(newOption);
            itemID++;
        }
    }
}
