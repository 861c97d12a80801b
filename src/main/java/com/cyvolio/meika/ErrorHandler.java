/*
 * Handler that turns message code 1 into a call to EditActivity.onSaveResult, passing the error
 * code and the static and dynamic image paths read from the message bundle; other codes are
 * ignored.
 */
package com.cyvolio.meika;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ErrorHandler extends Handler
{
    final EditActivity activity;

    ErrorHandler(EditActivity editactivity)
    {
        activity = editactivity;
    }

    public void handleMessage(Message msg)
    {
        if(msg.what != 1)
        {
            return;
        } else
        {
            Bundle data = msg.getData();
            int errorCode = data.getInt("nErrorCode");
            String staticImgFilePath = data.getString("staticImgFilePath");
            String dynamicImgFilePath = data.getString("dynamicImgFilePath");
            activity.onSaveResult(errorCode, staticImgFilePath, dynamicImgFilePath);
            return;
        }
    }
}
