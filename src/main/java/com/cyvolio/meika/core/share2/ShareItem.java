package com.cyvolio.meika.core.share2;

/** A share target: its type (0 moments, 1 WeChat friend, 2 QQ friend, 3 Weibo, 100 more), label and icon. */
public class ShareItem {

    /**
     * One of the codes in the class comment; no other value is rejected here.
     */
    public final int type;

    public final String label;

    public final int iconResId;

    public ShareItem(int type, String label, int iconResId) {
        this.type = type;
        this.label = label;
        this.iconResId = iconResId;
    }
}
