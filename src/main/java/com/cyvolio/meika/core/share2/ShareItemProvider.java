package com.cyvolio.meika.core.share2;

import java.util.ArrayList;
import java.util.List;

public class ShareItemProvider {
    public static List<ShareItem> getTypes() {
        List<ShareItem> tempShare = new ArrayList<ShareItem>();
        
        // List order, not id, sets the order shown: id 3 comes before id 2, and 100 is the last
        // entry.
        tempShare.add(new ShareItem(0,"朋友圈", 2130837597));
        tempShare.add(new ShareItem(1,"微信好友", 2130837612));
        tempShare.add(new ShareItem(3,"新浪微博", 2130837609));
        tempShare.add(new ShareItem(2,"QQ好友", 2130837603));
        tempShare.add(new ShareItem(100,"更多", 2130837600));
        
        return tempShare;
    }
}
