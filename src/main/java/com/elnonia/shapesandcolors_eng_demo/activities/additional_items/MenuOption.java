/*
 * Menu entry that pairs an intent with a button image. getDrawableItem lazily builds a
 * TopBitmapProxy over a button background item and the option's own resource, caches it, and
 * onDestroy releases it. getIntent returns whatever intent the constructor received, which may be
 * null.
 */
package com.elnonia.shapesandcolors_eng_demo.activities.additional_items;

import android.app.Activity;
import android.content.Intent;

import com.elnonia.shapesandcolors_eng_demo.R;
import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.proxies.TopBitmapProxy;

public class MenuOption
{
    private Intent intent;
    private int optionResID;
    private Activity activity;
    private DrawableItem optionDrawableItem = null;

    public MenuOption(Activity activity, Intent intent, int optionResID)
    {
        this.intent = intent;
        this.optionResID = optionResID;
        this.activity = activity;
    }

    public void onDestroy(){
        // The intent and activity are cleared only inside this branch, so an option whose drawable
        // was never built keeps both references after onDestroy.
        if(optionDrawableItem != null){
            optionDrawableItem.onDestroy();
            optionDrawableItem = null;
            intent = null;
            activity = null;
        }
    }

    public DrawableItem getDrawableItem()
    {
        if(optionDrawableItem == null){
            // Each option creates its own background item, and only the proxy that wraps it is
            // stored, so the background is reached through the proxy.
            final BitmapDrawableItem buttonItemBg = new BitmapDrawableItem(
                    R.drawable.main_button_bg,
                    activity);
            optionDrawableItem = new TopBitmapProxy(
                     buttonItemBg,
                    optionResID, activity);
        }
        return optionDrawableItem;
    }

    public Intent getIntent()
    {
        return intent;
    }
}
