/*
 * Callback for the FontUtils.downloadFont call made by FontDialogClickListener; it logs the error
 * code and download path, then shows a short toast on the MakeActivity held by its parent
 * listener.
 */
package com.cyvolio.meika;

import android.widget.Toast;

import com.cyvolio.meika.common.FontLoadCallback;
import com.cyvolio.meika.crash.report.Logger;

class FontDownloadResultListener implements FontLoadCallback {
    final FontDialogClickListener parent;

    FontDownloadResultListener(FontDialogClickListener fontdialogclicklistener) {
    	parent = fontdialogclicklistener;
    }

    @Override
    public void onResult(int i, String s)
    {
        Logger.info("MakeActivity", (new StringBuilder("nErrorCode:")).append(i).append(" strDonwloadPath:").append(s).toString());
        // Any nonzero code counts as failure and shows the first message; only 0 shows the second,
        // success message.
        if(i != 0)
            Toast.makeText(parent.activity, "\u5B57\u4F53\u6587\u4EF6\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5\uFF01", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(parent.activity, "\u5B57\u4F53\u4E0B\u8F7D\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
    }
}
