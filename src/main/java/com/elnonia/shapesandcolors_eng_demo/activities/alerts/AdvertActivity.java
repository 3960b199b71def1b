/*
 * Activity started on every seventh call to show, which counts calls in a shared preference keyed
 * by the class name. show reads the stored counter, then either starts this activity and resets
 * the counter or increments it. Counting stops entirely once the stored value is the disable
 * token. onCreate binds each registered button to its URL, and a ticked do-not-show checkbox
 * writes the disable token when the activity is destroyed.
 */
package com.elnonia.shapesandcolors_eng_demo.activities.alerts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;

import com.elnonia.common.helpers.ButtonHelper;
import com.elnonia.common.helpers.SharedPreferenceHelper;
import com.elnonia.shapesandcolors_eng_demo.R;

import java.util.HashMap;
import java.util.Map;

public class AdvertActivity extends Activity {

    public static String preferenceToken = AdvertActivity.class.getName();
    public static final String DISABLE_INVOKER_TOKEN = "disable";

    public static final int REPEAT_PERIOD = 5;

    /**
     * Maps button view ids to string resource ids of their URLs, and onCreate registers every
     * entry.
     */
    private static Map<Integer, Integer> REGISTERED_BUTTONS_TO_URL = new HashMap<>();
    static {
        REGISTERED_BUTTONS_TO_URL.put(R.id.rate_app_button_1, R.string.all_apps_url_1);
    }

    public static boolean show(Activity currentActivity){
        Log.d("advert","start");
        final String lastInvokeData = SharedPreferenceHelper.getPreference(currentActivity, preferenceToken) ;
        Log.d("advert","lastInvokeData = "+lastInvokeData);

        boolean shown = false;
        if(!DISABLE_INVOKER_TOKEN.equals(lastInvokeData)){
            // A missing value counts as 0, while a stored value that is neither the disable token
            // nor an integer makes parseInt throw NumberFormatException. For example, starting
            // from an empty store, calls one to six store 1 through 6. The seventh call reads 6,
            // which exceeds REPEAT_PERIOD, so it shows the advert and stores 0.
            final int lastInvoke = Integer.parseInt(
                    lastInvokeData == null ? "0" : lastInvokeData);
            shown = lastInvoke > REPEAT_PERIOD;
            if(shown){
                Log.d("advert","invoking");
                invokeActivity(currentActivity);
                SharedPreferenceHelper.setPreference(currentActivity, preferenceToken, "0");
            }else{
                SharedPreferenceHelper.setPreference(currentActivity, preferenceToken, "" + (lastInvoke + 1));
            }
        }

        return shown;
    }

    private static void invokeActivity(Activity currentActivity) {
        try{
            Intent advertIntent = new Intent(currentActivity, AdvertActivity.class);
            currentActivity.startActivity(advertIntent);
        }catch(Throwable t){
            throw new RuntimeException(t);
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_activity);
        for(int buttonID: REGISTERED_BUTTONS_TO_URL.keySet()){
            ButtonHelper.registerUrlToButton(
                    this, buttonID,
                    REGISTERED_BUTTONS_TO_URL.get(buttonID),
                    R.string.pay_version_child_proof_notification,
                    false);
        }
    }

    @Override
    protected void onDestroy() {
        // The checkbox is read before super.onDestroy. A checked box stores the disable token, so
        // later show calls return false without touching the counter.
        final CheckBox checkBox = (CheckBox)findViewById(R.id.doNotShowAgain);
        if(checkBox.isChecked()){
            SharedPreferenceHelper.setPreference(this,
                    preferenceToken,
                    DISABLE_INVOKER_TOKEN);
        }
        super.onDestroy();
    }
}
