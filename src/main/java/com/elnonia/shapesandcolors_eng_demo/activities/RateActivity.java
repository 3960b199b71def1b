/*
 * Shows a prompt with HTML text containing a link, a "no" button that closes the activity, and a
 * "yes" button that opens the full version URL only on a second press within about three seconds.
 * The first press shows a toast and starts a background thread that sleeps three seconds and then
 * clears waitingThread. A press while that field is still set starts a view intent for the URL and
 * finishes.
 */
package com.elnonia.shapesandcolors_eng_demo.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnonia.shapesandcolors_eng_demo.R;

public class RateActivity extends Activity {
	
	/**
	 * Volatile so the UI thread's click handler sees the background thread's reset to null.
	 */
	private volatile Thread waitingThread = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.rate_dialog_layout);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		
		// On screens whose longer side is under 400 pixels, orientation is forced to landscape and
		// the UI thread then sleeps for half a second.
		if (Math.max(metrics.widthPixels, metrics.heightPixels) < 400){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			try {
				Thread.sleep(500);
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}	
		}
		
		TextView noteView = (TextView) findViewById(R.id.rateDialogBodyText);
		String resultHtml = getString(R.string.for_parent_description_undeline);  
		// The string resource is a format template whose placeholder is filled with
		// current_version_url; the result is parsed as HTML, and LinkMovementMethod makes its
		// links respond to taps.
		noteView.setText(Html.fromHtml(String.format(resultHtml, getString(R.string.current_version_url))));
		noteView.setMovementMethod(LinkMovementMethod.getInstance());   
		
		final Activity activity = this;
		findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		
		findViewById(R.id.button_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public synchronized void onClick(View v) {
				if (waitingThread == null){
					Toast.makeText(activity, R.string.full_version_double_click, Toast.LENGTH_LONG).show();
					waitingThread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// 3*1000 is 3000 ms, the window in which a second press counts as
								// a confirmation.
								Thread.sleep(3*1000);
							} catch (Throwable e) {
								throw new RuntimeException(e);
							}
							waitingThread = null;
						}
					});
					waitingThread.start();
				} else {
					Intent i = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(activity.getResources().getString(R.string.full_version_url)));
					activity.startActivity(i);
					activity.finish();
				}
			}
		});
		
	}
	
	
}
