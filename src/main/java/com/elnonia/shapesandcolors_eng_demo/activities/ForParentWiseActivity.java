/*
 * Shows the parent information screen. It has an HTML text whose links can be tapped, and a buy
 * button that needs a second tap within three seconds to open the full-version URL. The first tap
 * shows a hint toast and starts a thread that clears the pending state after three seconds. The
 * lifecycle hooks have no work to do.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elnonia.shapesandcolors_eng_demo.R;

public class ForParentWiseActivity extends WiseActivity
{

    /**
     * volatile because the worker thread clears it while the UI thread reads it.
     */
    private volatile Thread safetyThread = null;

    @SuppressLint("NewApi")
    protected void onWiseStart(DisplayMetrics dm)
    {
        TextView underlineTextView = (TextView) findViewById(R.id.textUnderline);
        String resultHtml = this.getString(R.string.for_parent_description_undeline);
        // The version URL string is put into the HTML template with String.format.
        // LinkMovementMethod then makes the resulting links respond to taps.
        underlineTextView.setText(Html.fromHtml(String.format(resultHtml, this.getString(R.string.current_version_url))));
        underlineTextView.setMovementMethod(LinkMovementMethod.getInstance());

        ImageButton buyButton = (ImageButton) findViewById(R.id.forparent_buy_button);
        buyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                goToMarketSafety();
            }

        });
    }

    @Override
    protected void onWiseResume()
    {
    }

    @Override
    protected void onWisePause()
    {
    }

    @Override
    protected void onWiseDestroy()
    {
    }

    @Override
    protected int getActivityLayoutView()
    {
        return R.layout.for_parent_activity;
    }

    /**
     * Example: a tap at 0 s shows the toast and starts the timer. A tap at 2 s finds the field set
     * and opens the URL. A tap at 4 s finds it cleared again and only restarts the timer.
     */
    private synchronized void goToMarketSafety()
    {
        if (safetyThread == null)
        {
            safetyThread = new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Thread.sleep(3000);
                    } catch (Throwable ex)
                    {
                        throw new RuntimeException(ex);
                    }
                    safetyThread = null;
                }
            });

            Toast.makeText(this, R.string.full_version_double_click, Toast.LENGTH_LONG).show();

            safetyThread.start();
        } else
        {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getResources().getString(R.string.full_version_url)));
            startActivity(i);
        }
    }
}
