/*
 * Converts a QQ album-list JSON object into a QqResponse. It reads ret, msg and albumnum, then
 * copies each entry of the "album" array into a QqFriend in the same position.
 */
package com.cyvolio.meika.core.share2;

import com.cyvolio.meika.crash.report.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class QqUserProfile {

    
    public String text;
    

    /**
     * Any exception, such as a missing or mistyped key or more album entries than albumnum allows,
     * is logged and makes the method return null instead of a partial response.
     */
    public static QqResponse parse(JSONObject j) {
        try {
            QqResponse response = new QqResponse();
            response.ret = j.getInt("ret");
            response.msg = j.getString("msg");

            response.albumNum = j.getInt("albumnum");
            JSONArray ja = j.getJSONArray("album");

            // The array is sized from albumnum, not from the JSON array. With albumnum 0, albums
            // stays null and no entries are read; with albumnum 3 and two entries, albums[2] stays
            // null.
            if (response.albumNum != 0) response.albums =  new QqFriend[response.albumNum];

            if (response.albums != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject obj = ja.getJSONObject(i);
                    QqFriend friend = new QqFriend();
                    friend.createTime = obj.getLong("createtime");
                    friend.desc = obj.getString("desc");
                    friend.picNum = obj.getInt("picnum");
                    friend.name = obj.getString("name");
                    friend.coverUrl = obj.getString("coverurl");
                    friend.priv = obj.getInt("priv");
                    friend.albumId = obj.getString("albumid");
                    friend.classId = obj.getInt("classid");
                    
                    response.albums[i] = friend;
                }
            }
            return response;
        } catch (Exception e) {
            Logger.verbose("QzoneModel", "parseJson(jsonObject) Exception e.getMessage() = " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }
    
    
}
