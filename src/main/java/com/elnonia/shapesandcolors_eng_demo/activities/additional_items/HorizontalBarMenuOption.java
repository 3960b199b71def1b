/*
 * Menu entry drawn as the bare bitmap of its resource, with no button background, and whose
 * getIntent gives null. The bitmap is created on the first request, cached, and released in
 * onDestroy.
 */
package com.elnonia.shapesandcolors_eng_demo.activities.additional_items;

import android.app.Activity;
import android.content.Intent;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;
import com.elnonia.shapesandcolors_eng_demo.drawables.DrawableItem;

public class HorizontalBarMenuOption extends MenuOption
{
    private int optionResID;
    private Activity activity;
    /**
     * This is separate from the parent's private field of the same name, and getDrawableItem here
     * fills only this one, so onDestroy must release it itself.
     */
    private DrawableItem optionDrawableItem = null;

    public HorizontalBarMenuOption(Activity activity, int optionResID)
    {
        super(activity, null, optionResID);
        this.optionResID = optionResID;
        this.activity = activity;
    }

    @Override
    public void onDestroy(){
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

    public Intent getIntent()
    {
        return null;
    }
}
