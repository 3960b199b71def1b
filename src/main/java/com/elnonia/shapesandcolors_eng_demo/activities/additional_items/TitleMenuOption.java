/*
 * Menu entry for a title that shows only its resource bitmap, without the button background, and
 * overrides getIntent to return null. The bitmap is built on the first getDrawableItem call and
 * cached until onDestroy.
 */
package com.elnonia.shapesandcolors_eng_demo.activities.additional_items;

import android.app.Activity;
import android.content.Intent;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;

public class TitleMenuOption extends MenuOption
{
    private int optionResID;
    private Activity activity;
    private DrawableItem optionDrawableItem = null;

    public TitleMenuOption(Activity activity, int optionResID)
    {
        super(activity, null, optionResID);
        this.optionResID = optionResID;
        this.activity = activity;
    }

    @Override
    public void onDestroy(){
        // The parent clears only its own private fields, and this class's drawable lives in a
        // separate field, so it is released here as well.
        super.onDestroy();
        if(optionDrawableItem != null){
            optionDrawableItem.onDestroy();
            optionDrawableItem = null;
        }
    }

    public DrawableItem getDrawableItem()
    {
        if(optionDrawableItem == null){
            optionDrawableItem = new BitmapDrawableItem(optionResID, activity);
        }
        return optionDrawableItem;
    }

    @Override
    public Intent getIntent()
    {
        return null;
    }
}
