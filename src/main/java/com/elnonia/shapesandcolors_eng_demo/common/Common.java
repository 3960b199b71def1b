/*
 * Shared constants and helpers for the shapes-and-colors content: tables of color and figure
 * resources, lists of cloud and clax drawables, and a rule that fixes the English article.
 * getColorsRestricted and getFiguresRestricted filter the tables through isItemAcceptable. That
 * method uses a fixed free-version list unless IS_PAY_VERSION is set, in which case it reads
 * per-item user preferences. The class also holds reflection helpers that read resource fields by
 * name and a bitmap loader that decodes without density scaling.
 */
package com.elnonia.shapesandcolors_eng_demo.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.lingvo.LingvoRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class Common
{
    public static final boolean IS_RESTRICTED = false;

    /**
     * Not final, so it can be changed at runtime; it switches isItemAcceptable from the fixed
     * payVersionAcceptableItems list to the user's saved preferences.
     */
    public static boolean IS_PAY_VERSION = false;

    public static double G = 10;
    public static int[][] EMPTY_PAIRS = new int[0][];
    /**
     * Each row holds a raw resource at index 0, which allColors collects and the article rule
     * matches. Indexes 1 to 3 hold three integers, and index 4 holds the settings string id that
     * getColorsRestricted checks.
     */
    public static int [][]COLORS =
            new int[][]{
                    {R.raw.red,15,0,0,R.string.settings_red},
                    {R.raw.blue,0,0,15,R.string.settings_blue},
                    {R.raw.green,0,13,0,R.string.settings_green},
                    {R.raw.yellow,15,15,0,R.string.settings_yellow},
                    {R.raw.white,15,15,15,R.string.settings_white},
                    {R.raw.black2,3,3,3,R.string.settings_black},
                    {R.raw.purple,10,0,10, R.string.settings_purple},
                    {R.raw.light_blue,0,15,15,R.string.settings_sky},
                    {R.raw.orange,18,9,0, R.string.settings_orange},
                    {R.raw.brown,8,4,0,R.string.settings_brown},
                    {R.raw.grey,8,8,8,R.string.settings_gray},
                    {R.raw.pink2,17,8,12,R.string.settings_pink},

            };
    public static int[]	CLAXES =
            new int[]{
                    R.drawable.clax1_border,
                    R.drawable.clax2_border,
                    R.drawable.clax3_border,
                    R.drawable.clax4_border,
            };

    /**
     * Each row holds a drawable at index 0, a raw resource at index 1, and at index 2 the settings
     * string id that getFiguresRestricted checks.
     */
    public static int[][]FIGURES =
            new int[][]{
                    {R.drawable.circle_border,R.raw.circle,R.string.settings_circle},
                    {R.drawable.ellipce_border,R.raw.oval,R.string.settings_oval},
                    {R.drawable.square_border,R.raw.square,R.string.settings_square},
                    {R.drawable.triangle_border,R.raw.triangle,R.string.settings_triangle},
                    {R.drawable.rectangle_border,R.raw.rectangle,R.string.settings_rectangle},
                    {R.drawable.diamond_border,R.raw.diamond,R.string.settings_diamond},
                    {R.drawable.parallel,R.raw.parallel,R.string.settings_parallel},
                    {R.drawable.trapezium,R.raw.trapezium,R.string.settings_trapezium},
                    {R.drawable.half_circle,R.raw.halcircle,R.string.settings_half_circle},
                    {R.drawable.fiveangle,R.raw.fiveangle,R.string.settings_fiveangle},
                    {R.drawable.sixangle,R.raw.sixangle,R.string.settings_sixangle},
                    {R.drawable.sector,R.raw.sector,R.string.settings_sector},
            };
    public static final int[] clouds_ids = new int[]{
            R.drawable.cloud0,
            R.drawable.cloud1,
            R.drawable.cloud2,
            R.drawable.cloud3,
            R.drawable.cloud4,
            R.drawable.cloud5
    };

    /**
     * Settings string ids listed here are rejected in the free version: getFreeVersionSettings
     * returns FALSE for them and TRUE for every other id.
     */
    private static Collection<Integer> payVersionAcceptableItems = new LinkedList<Integer>();
    static {
        payVersionAcceptableItems.add(R.string.settings_parallel);
        payVersionAcceptableItems.add(R.string.settings_trapezium);
        payVersionAcceptableItems.add(R.string.settings_fiveangle);
        payVersionAcceptableItems.add(R.string.settings_sixangle);
        payVersionAcceptableItems.add(R.string.settings_sector);
        payVersionAcceptableItems.add(R.string.settings_half_circle);


        payVersionAcceptableItems.add(R.string.settings_purple);
        payVersionAcceptableItems.add(R.string.settings_sky);
        payVersionAcceptableItems.add(R.string.settings_orange);
        payVersionAcceptableItems.add(R.string.settings_brown);
        payVersionAcceptableItems.add(R.string.settings_gray);
        payVersionAcceptableItems.add(R.string.settings_pink);

    }
    public static Collection<Integer> allColors =  new LinkedList<Integer>();
    public static List<LingvoRule> RULES = new LinkedList<LingvoRule>();
    static{
        // Relies on COLORS already being assigned above, since static initializers run in source
        // order.
        for(int[] color: COLORS){
            allColors.add(color[0]);
        }
        // Switches the article to "an" before orange, or before oval when no color is named
        RULES.add(new LingvoRule(){
            @Override
            public boolean applyRule(List<Integer> objects) {

                // Intersects a copy rather than allColors itself, because retainAll removes
                // elements from the collection it is called on.
                Collection<Integer> allColorsTmp = new LinkedList<Integer>();
                allColorsTmp.addAll(allColors);
                allColorsTmp.retainAll(objects);
                boolean isColorDerived = allColorsTmp.size() > 0;

                // && binds tighter than ||, so the test is orange, or oval with no color present.
                // For [article_a_new, red, oval], red is found, so nothing changes and false is
                // returned. For [article_a_new, orange, square], every article_a_new is replaced
                // with article_an and true is returned, since replaceAll reports whether any
                // element changed.
                return objects.contains(R.raw.orange)
                        || objects.contains(R.raw.oval) && !isColorDerived ?
                        Collections.replaceAll(objects, R.raw.article_a_new, R.raw.article_an)
                        : false;
            }
        });
    }
    /**
     * In the free version an id is acceptable unless it is in payVersionAcceptableItems. In the
     * pay version the method reads the preference keyed by the id's string text, defaulting to
     * TRUE when unset. The comparison ignores case, so a stored "TRUE" also passes.
     */
    public static boolean  isItemAcceptable(Activity activity,SharedPreferences preferences,int id){
        String acceptable = Common.getFreeVersionSettings(id);

        if(Common.IS_PAY_VERSION){
            final String current_id = activity.getResources().getString(id);
            acceptable = preferences.getString(current_id, Common.TRUE);
        }
        return Common.TRUE.equalsIgnoreCase(acceptable);
    }
    public static final String CURRENT_DISPLAY = "undefined";
    public static final int NUM_SEC_FOR_SAFETY_WAITING = 3;

    private static String getFreeVersionSettings(int id){
        return Common.payVersionAcceptableItems.contains(id)?Common.FALSE:Common.TRUE;
    }
    public static final String FALSE = "false";
    public static final String TRUE = "true";

    /**
     * Keeps COLORS order and adds the same row arrays rather than copies, so editing a returned
     * row edits COLORS.
     */
    public static List<int[]> getColorsRestricted(Activity activity){
        List<int[]> result = new LinkedList<int[]>();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        for (int[] color : Common.COLORS) {
                if (Common.isItemAcceptable(activity,preferences,color[4]))result.add(color);
        }

        return result;
    }
    public static List<int[]> getFiguresRestricted(Activity activity){
        List<int[]> result = new LinkedList<int[]>();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        for (int[] figure : Common.FIGURES) {
            if (Common.isItemAcceptable(activity,preferences, figure[2]))result.add(figure);
        }

        return result;
    }
    public static int getRandomClax() {
        // Math.random is in [0, 1), so the index stays in bounds: with four entries, 0.99 gives
        // 3.96, which is truncated to 3.
        return Common.CLAXES[(int) (Common.CLAXES.length * Math.random())];
    }



    public static String LAUNCH_COUNTER = "launch_counter";
    public static int NUM_LAUNCHES_FOR_NOTIFY = 5;

    public static Collection<String> getAllDrawableResourses() {
        Collection<String> result = new ArrayList<String>();
        // Lists the names of the public fields of the generated R.drawable class via reflection.
        for (Field field :R.drawable.class.getFields()) {
            result.add(field.getName());
        }
        return result;
    }
    /**
     * Resolves a dotted path such as drawable.cloud0 against callerClass. The part before the
     * first dot picks the first public member class whose name ends with it, and the rest is
     * resolved there recursively. With no dot, the named field is read as an int from a fresh
     * instance and returned as a decimal string. Returns null when no member class matches.
     */
    public static String getValueReqursiveByClass(Class callerClass, String name) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException, InstantiationException{
        String result = null;
        int index = name.indexOf(".");
        if(index >= 0){
            final String currentClassName = name.substring(0,index);
            for (Class classN : callerClass.getClasses()) {
                if(classN.getName().endsWith(currentClassName)){
                    return getValueReqursiveByClass(classN, name.substring(index+1));
                }
            }
        }else{
            final Field field = callerClass.getField(name);
            result = "" + field.getInt(callerClass.newInstance());
        }
        return result;
    }


    public static Bitmap loadBitmap(int bitmapResourceID, Context context) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Disables density scaling, so the bitmap keeps the resource's stored pixel size. A null
        // decode becomes a RuntimeException naming the id in hex.
        options.inScaled = false;
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapResourceID, options);
        if (bitmap == null) {
            throw new RuntimeException("Bitmap " + Integer.toHexString(bitmapResourceID) + " can't be decoded. " + CURRENT_DISPLAY);
        }
        return bitmap;
    }

    public static int getRandomCloud() {
        return Common.clouds_ids[(int) (Common.clouds_ids.length * Math.random())];
    }


}
