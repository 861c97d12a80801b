package com.cyvolio.meika.core.share2;

/** One Qzone photo album of the signed-in user, as QqUserProfile.parse reads it. */
public class QqFriend {

    /**
     * A plain holder: values are whatever QqUserProfile.parse stored, with no checks.
     */
    public long createTime;

    public String desc;

    public int picNum;

    public String name;

    public String coverUrl;

    public int priv;

    public String albumId;

    public int classId;
}
