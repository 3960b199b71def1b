/*
 * Runs a connect-the-dots game in which each dot is a pixel of a template bitmap with its own
 * non-black colour, and ascending colour order sets the joining order. onStart reads the dots and
 * starts a Timer whose onTimerEvent redraws the scene every TIMER_MS milliseconds. Touch and move
 * events snap to nearby dots and extend the user's line through checkColorForDrawing. Closing the
 * outline sets fixedFigure, which ends input and shows the win cover. setDrawing must be called
 * before onStart.
 */
package com.elnonia.shapesandcolors_eng_demo.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.elnonia.common.sounds.GameSoundPool;
import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.timer.Timer;
import com.elnonia.shapesandcolors_eng_demo.xml.Drawing;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DrawFiguresGame extends SafeResourceGame implements Timer.TimerListener {

    public static final int TIMER_MS = 20;

    /**
     * Static, so every instance shares it and the intro plays only once.
     */
    public static boolean sayIntro = true;

    /**
     * Screen points of the dots reached, in order. A closed figure holds one more point than there
     * are dots, because the start dot is repeated.
     */
    private List<Point> linePath = null;

    private Timer timer = null;
    private SurfaceHolder holder = null;

    private boolean isFirstDrawing = true;

    private int lastColorIndex = -1;
    private List<Integer> colorsOnTemplate = null;
    Map<Integer, Point> templatePoints = null;

    private boolean fixedFigure = false;

    /**
     * Last snapped touch position, used for the line that follows the finger. prevX is -1 while no
     * finger is down.
     */
    private int prevX = -1;
    private int prevY = -1;

    /**
     * Direction through colorsOnTemplate: -2 until the second dot is reached, then 1 for ascending
     * colours or -1 for descending.
     */
    private int direction = -2;

    /**
     * Offset that centres the template on the canvas. It is set on the first timer frame and added
     * to every template coordinate.
     */
    private int centerX = 0;
    private int centerY = 0;

    private Context context = null;
    private static Paint user_line_paint = new Paint();
    private static final Paint cover_line_paint;
    static {
        user_line_paint.setColor(0xff7d0302);
        user_line_paint.setStrokeWidth(10);
        cover_line_paint = new Paint();
        // Translucent black fill, so the cover path is painted as a shaded polygon.
        cover_line_paint.setColor(0x30000000);
        cover_line_paint.setStrokeWidth(10);
        cover_line_paint.setStyle(Paint.Style.FILL);
    }
    private int winAnimationFrame = 0;
    private Drawing drawing = null;
    private Path cover_line_path = null;

    private boolean showDots;
    private boolean showCover;
    private boolean sayNames;

    public DrawFiguresGame(SurfaceHolder holder, Context context, boolean showDots, boolean showCover, boolean sayNames) {
        this.holder = holder;
        this.context = context;
        this.showDots = showDots;
        this.showCover = showCover;
        this.sayNames = sayNames;
    }

    @Override
    public synchronized void onStart() {

        // A restart first tears down the previous timer and resources; setContext then makes the
        // resources available again.
        if (timer != null) {
            onDestroy();
        }
        setContext(this.context);

        lastColorIndex = -1;
        fixedFigure = false;
        direction = -2;
        linePath = new LinkedList<Point>();

        timer = new Timer(TIMER_MS, holder);

        timer.registerListener(this);

        isFirstDrawing = true;

        Bitmap templateDotBitmap = getBitmap(R.drawable.dot);
        // The touch search radius becomes the dot bitmap's width. The field is static, so all
        // instances share this value.
        TOUCH_AREA_SIZE = templateDotBitmap.getWidth();

        colorsOnTemplate = new LinkedList<Integer>();
        templatePoints = new HashMap<Integer, Point>();

        getColorsForTemplateSorted(drawing.getTemplate());

        if (!showCover && !showDots ) {
            Toast.makeText(this.context, R.string.SETTINGS_INCORRECT, 5).show();
        }
        // Starting alpha for the win-cover fade in onTimerEvent.
        this.winAnimationFrame = 50;
    }

    /**
     * Maps each non-zero RGB colour, with alpha masked off, to the pixel where it occurs. If a
     * colour appears in several pixels, the last one found in the column-by-column scan wins.
     * Sorting the colours ascending sets the dot order.
     */
    private void getColorsForTemplateSorted(int templateResID) {
        Bitmap bitmap = getBitmap(templateResID);

        templatePoints.clear();
        int pixels[] = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());

        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int color = pixels[j * bitmap.getWidth() + i] & 0x00ffffff;
                if (color != 0) {
                    templatePoints.put(color, new Point(i, j));
                }
            }
        }

        colorsOnTemplate.clear();
        colorsOnTemplate.addAll(templatePoints.keySet());
        Collections.sort( colorsOnTemplate );
    }

    @Override
    public synchronized void onPause() {
        // Busy-waits until the timer reports that it has stopped, because Game.onPause must block
        // until the game is paused.
        timer.stopTimer();
        while (timer.isRunning()) {
        }
    }

    @Override
    public synchronized void onResume() {
        timer.startTimer();
    }

    @Override
    public synchronized void onDestroy() {
        if (timer != null) {
            timer.destroyTimer();
            timer = null;
        }
        // With these set to null, any timer frame that still arrives returns early.
        colorsOnTemplate = null;
        templatePoints = null;
        linePath = null;
        cover_line_path = null;
        super.onDestroy();
    }

    @Override
    public synchronized void onTimerEvent(Canvas canvas) {

        if (canvas == null) {
            return;
        }
        if (colorsOnTemplate == null) {
            return;
        }
        if (templatePoints == null) {
            return;
        }

        Bitmap template = getBitmap(drawing.getTemplate());

        Bitmap template_win_cover = getBitmap(drawing.getWinCover());

        Bitmap templateDotBitmap = getBitmap(R.drawable.template_dot);
        Bitmap templateDotBitmapSmall = getBitmap(R.drawable.template_dot_small);

        Bitmap dot = getBitmap(R.drawable.dot);

        // The first frame only does layout. It centres the template in the clip bounds, builds the
        // closed cover path through the dots in sorted order, and returns without drawing.
        if (isFirstDrawing) {

            Rect boundaryRect = canvas.getClipBounds();

            centerX = boundaryRect.width() / 2 - template.getWidth() / 2;
            centerY = boundaryRect.height() / 2 - template.getHeight() / 2;

            cover_line_path = new Path();
            boolean first = true;
            for ( Integer color : colorsOnTemplate ) {
                Point dotPoint = templatePoints.get( color );
                if (first) {
                    cover_line_path.moveTo(dotPoint.x + centerX, dotPoint.y + centerY);
                } else {
                    cover_line_path.lineTo(dotPoint.x + centerX, dotPoint.y + centerY);
                }
                first = false;
            }

            // Closes the path back to the first dot. This lookup needs the template to have at
            // least one coloured pixel.
            Point dotPoint = templatePoints.get( colorsOnTemplate.get( 0 ));
            cover_line_path.lineTo(dotPoint.x + centerX, dotPoint.y + centerY);

            isFirstDrawing = false;

            if (sayIntro) {
                GameSoundPool.playSync(R.raw.intro_draw_0);
                sayIntro = false;
            }

            return;
        }

        // These local copies let a finished figure override the settings for this frame. With no
        // win cover everything is shown; with a win cover the guides and lines are hidden and only
        // the fading cover is drawn.
        boolean showCover = this.showCover;
        boolean showDots = this.showDots;
        boolean needShowLine = !fixedFigure;
        boolean needShowUserDots = true;
        if (fixedFigure && template_win_cover == null) {
            showCover = showDots = needShowLine = needShowUserDots = true;
        } else if (fixedFigure  && template_win_cover != null) {
            showCover = showDots = needShowLine = needShowUserDots = false;
        }

        // Draw cover shape.
        if (showCover) {
            if (cover_line_path != null) {
                canvas.drawPath( cover_line_path, cover_line_paint);
            }
        }

        // Draw template dots.
        if (showDots) {
            if (templateDotBitmap != null && templatePoints != null && colorsOnTemplate != null) {
                for (Integer color : colorsOnTemplate) {
                    // Colours with a zero blue byte get the large dot and the rest get the small
                    // one. Each dot is centred on its template point.
                    Bitmap dotBmp = (color & 0x000000ff) == 0 ? templateDotBitmap
                            : templateDotBitmapSmall;

                    Point dotPoint = templatePoints.get(color);

                    int x = centerX + dotPoint.x - dotBmp.getWidth() / 2;
                    int y = centerY + dotPoint.y - dotBmp.getHeight() / 2;

                    canvas.drawBitmap(dotBmp, x, y, null);
                }
            }
        }

        if ( needShowLine ) {
            if (linePath != null) {
                for (int i = 0; i < linePath.size() - 1; i++) {
                    Point pl1 = linePath.get(i);
                    Point pl2 = linePath.get(i + 1);
                    canvas.drawLine(pl1.x, pl1.y, pl2.x, pl2.y, user_line_paint);
                }
            }
        }

        // Line from the last reached dot to the current touch position.
        if (linePath != null && !fixedFigure && prevX >= 0) {
            // Drawn only while a finger is down and the figure is still open.
            if (linePath.size() > 0) {
                Point pt = linePath.get(linePath.size() - 1);
                canvas.drawLine(pt.x, pt.y, prevX, prevY, user_line_paint);
            }
        }

        // Dots reached by the user.
        if (colorsOnTemplate != null && linePath != null && needShowUserDots) {
            // Limiting the loop to the dot count skips the closing point, which repeats the start
            // dot.
            for (int i = 0; i < Math.min(linePath.size(), colorsOnTemplate
                    .size()); i++) {
                Point pt = linePath.get(i);
                canvas.drawBitmap(dot, pt.x - dot.getWidth() / 2, pt.y - dot.getHeight() / 2, null );
            }
        }

        if (fixedFigure && template_win_cover != null) {
            Paint p = new Paint();
            // Alpha goes 60, 70, 80, 90, 100 over five frames. After that no alpha is set, and the
            // new Paint draws at its default opacity.
            if ( winAnimationFrame < 100 ) {
                p.setAlpha( winAnimationFrame += 10 );
            }
            canvas.drawBitmap(template_win_cover, centerX, centerY, p);
        }

    }

    @Override
    public void onTouchEvent(int x, int y) {
        onCheckEvent(x, y);
    }

    @Override
    public void onMovieEvent(int x, int y) {
        onCheckEvent(x, y);
    }

    @Override
    public void onUpEvent(int x, int y) {
        // Only the follow line is hidden. The reached dots stay in linePath.
        prevX = -1;
    }

    private static int TOUCH_AREA_SIZE = 30;

    /**
     * Searches a square of radius TOUCH_AREA_SIZE around the touch, in template coordinates and
     * column by column, for a dot colour. A match snaps x and y to that pixel. Example: touch x
     * 200, centerX 50 and radius 30 give columns 120 to 179, clipped to the template.
     */
    public synchronized void onCheckEvent(int x, int y) {
        if (fixedFigure) {
            // Nothnig to do;
            return;
        }
        Bitmap template = getBitmap(drawing.getTemplate());

        // search for color in 2d;
        int startx = Math.max(0, x - centerX - TOUCH_AREA_SIZE);
        int endx = Math.min(template.getWidth(), x - centerX + TOUCH_AREA_SIZE);

        int starty = Math.max(0, y - centerY - TOUCH_AREA_SIZE);
        int endy = Math.min(template.getHeight(), y - centerY
                + TOUCH_AREA_SIZE);

        int colorFound = -1;
        for (int i = startx; i < endx; i++) {
            boolean found = false;
            for (int j = starty; j < endy; j++) {
                int pixelColor = template.getPixel(i, j) & 0x00ffffff;
                if (pixelColor > 0 && (colorsOnTemplate.contains(pixelColor))) {
                    colorFound = pixelColor;
                    x = i + centerX;
                    y = j + centerY;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        prevX = x;
        prevY = y;

        if (colorFound > 0) {
            checkColorForDrawing(colorFound, x, y);
        }
    }

    /**
     * The first call accepts any dot as the start. A touch on either sorted neighbour then fixes
     * the direction and falls through to the block below, which adds that same dot. After that
     * only the next dot in the chosen direction is accepted; other dots are ignored.
     */
    private void checkColorForDrawing(int color, int x, int y) {
        if (lastColorIndex == -1) {

            // first touch
            lastColorIndex = colorsOnTemplate.lastIndexOf(color);
            linePath.add(new Point(x, y));

            GameSoundPool.loadAndPlay(R.raw.select_color);

        } else if (lastColorIndex != -1 && direction == -2) {

            int nextCounterClockwise;
            int nextClockwise;
            int newIndex = colorsOnTemplate.lastIndexOf(color);
            nextCounterClockwise = getNextColorIndex(lastColorIndex, 1);
            nextClockwise = getNextColorIndex(lastColorIndex, -1);

            if (nextCounterClockwise == newIndex) {
                direction = 1;
            }

            // With two dots both neighbours have the same index, so this later check makes -1 win.
            if (nextClockwise == newIndex) {
                direction = -1;
            }

        }

        if (lastColorIndex != -1 && direction != -2) {
            int newIndex = getNextColorIndex(lastColorIndex, direction);
            int newColor = colorsOnTemplate.get(newIndex);
            if (color == newColor) {

                lastColorIndex = newIndex;
                linePath.add(new Point(x, y));

                // Closing the loop adds the start dot again, so 5 dots finish with 6 points.
                if (linePath.size() - 1 == colorsOnTemplate.size()) {
                    fixedFigure = true;

                    GameSoundPool.loadAndPlay(R.raw.spoon);

                    // A separate thread delays the name sound by one second, so the synchronized
                    // touch handler does not block.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                Thread.sleep(1000);
                            } catch (Throwable e) {
                            }
                            if (drawing != null && sayNames) {
                                GameSoundPool.loadAndPlay(drawing.getSoundResID());
                            }
                        }
                    }).start();

                } else {
                    GameSoundPool.loadAndPlay(R.raw.select_color);
                }

            }
        }
    }

    /**
     * Steps one place and wraps around. With 4 colours, index 3 + 1 gives 0 and index 0 - 1 gives
     * 3.
     */
    private int getNextColorIndex(int index, int direction) {
        int idx = index + direction;

        if (idx >= colorsOnTemplate.size()) {
            idx = 0;
        }

        if (idx < 0) {
            idx = colorsOnTemplate.size() - 1;
        }

        return idx;
    }


    public void setDrawing( Drawing drawing ) {
        this.drawing = drawing;
    }

}
