/*
 * Guards an action behind a double tap, keeping all state in static fields. The first call to
 * getChildProofWaitnig shows a long toast and starts a thread that clears childProofTimer after
 * 5000 ms. A second call made while that field is still set clears it and returns true.
 * registerUrlToButton wires a click listener that opens a string-resource URL only on that
 * confirming tap. registerToken maps a string key to a toast resource so callers can pass the key
 * instead.
 */
package com.elnonia.common.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ButtonHelper {

	/**
	 * Non-null while a first tap is pending; volatile because the timer thread reads and clears
	 * it.
	 */
	private static volatile Thread childProofTimer = null;
	
	private static Map<String,Integer> registeredStringTokens = new HashMap<String,Integer>();
	
	public static void registerToken(String startAlertToken, int startAlertRes){
		registeredStringTokens.put(startAlertToken, startAlertRes);
	}

	public static boolean getChildProofWaitnig(Intent intent, Activity activity,  String startAlertToken){
		// An unregistered key throws instead of silently showing nothing.
		Integer localResourseID = registeredStringTokens.get(startAlertToken);
		if(localResourseID == null){
			throw new RuntimeException("Token '"+startAlertToken+"' wasn't registered");
		}
		return getChildProofWaitnig(intent, activity, localResourseID); 

	}

	/**
	 * The first call shows the alert and returns false; a second call within 5 seconds returns true.
	 */
	public static boolean getChildProofWaitnig(Intent intent, Activity activity, int waitnigAlertStringID){
		boolean flag = true;
		if(childProofTimer == null){
			
			flag = false; 
			Toast alert = Toast.makeText(activity, waitnigAlertStringID, Toast.LENGTH_LONG);
			alert.show();
			
			childProofTimer = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(5000);
					} catch (Throwable e) {
						throw new RuntimeException(e);
					}
					// Only the still-current timer clears the field, so an older timer waking late
					// cannot cancel a newer pending tap: tap at 0 s (timer A), tap at 2 s
					// (confirmed), tap at 3 s (timer B); A wakes at 5 s, sees B and leaves it.
					if (childProofTimer == Thread.currentThread()) {
						childProofTimer = null;
					}
				}
			});
			childProofTimer.start();
			
			
		}else{
			// Consuming the pending tap resets the state, so a third tap starts over with a new
			// toast.
			childProofTimer = null;
		}
		return flag;
	}
	
	public static void registerUrlToButton(final Activity activity, View button, final int urlStringID, final int waitnigAlertStringID, final boolean closeActivityAfterClick){
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(activity.getResources().getString(urlStringID)));
				
				
				if(getChildProofWaitnig(intent, activity, waitnigAlertStringID)){
					activity.startActivity(intent);
					// The activity finishes only after the intent has been started.
					if (closeActivityAfterClick) {
						activity.finish();
					}
				}
			}
		});
	}
	
	public static void registerUrlToButton(final Activity activity, int buttonID, final int urlStringID, final int waitnigAlertStringID, boolean closeActivityAfterClick) {
		registerUrlToButton(activity, activity.findViewById(buttonID),urlStringID,waitnigAlertStringID, closeActivityAfterClick);
	}
}
