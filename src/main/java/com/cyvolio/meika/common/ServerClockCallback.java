/*
 * Handles the server clock reply. On result code 0 it saves the JSON "t" string as the helper's
 * share time, or the local time if "t" is missing. Any other code leaves the stored time
 * unchanged.
 */
package com.cyvolio.meika.common;

import android.text.format.Time;

import org.json.JSONException;
import org.json.JSONObject;

class ServerClockCallback implements RequestCallback {

    final DialogHelper helper;

    ServerClockCallback(DialogHelper dialoghelper) {
        helper = dialoghelper;
    }

    @Override
    public void onResult(int resultCode, String msg, JSONObject jsonResult) {

        if(resultCode == 0) {
            String timeClock = null;
            try {
                timeClock = jsonResult.getString("t");
            } catch (JSONException e) {
                e.printStackTrace();
                timeClock = (new Time("GTM-8")).format(helper.timeFormat);
            }
            helper.saveShareTime(timeClock);
        }
    }
}
