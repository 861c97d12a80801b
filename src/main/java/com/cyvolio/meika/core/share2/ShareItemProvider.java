/*
 * Builds the share targets shown to the user; each call returns a new, separately modifiable list.
 */
package com.cyvolio.meika.core.share2;

import com.cyvolio.meika.R;
import java.util.ArrayList;
import java.util.List;

public class ShareItemProvider {
    public static List<ShareItem> getTypes() {
        List<ShareItem> tempShare = new ArrayList<ShareItem>();
        
        // List order differs from id order: callers indexing by position get ids 0, 1, 3, 2 and
        // then 100 for the final "more" entry.
        tempShare.add(new ShareItem(0,"朋友圈", R.drawable.btn_share_friend));
        tempShare.add(new ShareItem(1,"微信好友", R.drawable.btn_share_weixin));
        tempShare.add(new ShareItem(3,"新浪微博", R.drawable.btn_share_weibo));
        tempShare.add(new ShareItem(2,"QQ好友", R.drawable.btn_share_qq));
        tempShare.add(new ShareItem(100,"更多", R.drawable.btn_share_more));
        
        return tempShare;
    }
}
