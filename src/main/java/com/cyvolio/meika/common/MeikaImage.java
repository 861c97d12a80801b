/*
 * Holds one picture: its original bitmap and an optional filtered copy with the index of the
 * filter used, plus its path, time and GPS coordinates. updateLocation sends the coordinates to a
 * reverse-geocoding service, and GeocodeResponseHandler writes the resulting province and city
 * back into this object.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;

import com.cyvolio.meika.crash.report.Logger;

public class MeikaImage {
    private Bitmap bitmap;
    private Bitmap filteredBitmap;
    private String imagePath;
    private String latitude;
    private String longitude;
    /**
     * These three are package-visible so that GeocodeResponseHandler can log under logTag and
     * store the province and city. The last two stay null until a successful reply.
     */
    String logTag;
    String m_strImageCity;
    String m_strImageProvince;
    private int filterIndex;
    private long time;

    public MeikaImage(String imagePath, Bitmap bitmap, String latitude, String longitude, long time) {
        this.filterIndex = 0;
        this.m_strImageProvince = null;
        this.m_strImageCity = null;
        this.logTag = "MeikaImage";
        this.imagePath = imagePath;
        this.bitmap = bitmap;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    /**
     * Recycles both bitmaps and resets the filter index. Afterwards getBitmap and getDisplayBitmap
     * return null.
     */
    public void destroy() {
        Logger.info(this.logTag, "Destroy");
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.filterIndex = 0;
        if (this.filteredBitmap != null) {
            this.filteredBitmap.recycle();
            this.filteredBitmap = null;
        }
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public long getTime() {
        return this.time;
    }

    public void setFilterIndex(int nFilterIndex) {
        this.filterIndex = nFilterIndex;
    }

    /**
     * The previous filtered bitmap is recycled unless it is already recycled. Passing null removes
     * the filtered version, so getDisplayBitmap falls back to the original.
     */
    public void setFilteredBitmap(Bitmap bitmap) {
        if (!(this.filteredBitmap == null || this.filteredBitmap.isRecycled())) {
            this.filteredBitmap.recycle();
        }
        this.filteredBitmap = bitmap;
    }

    public void updateLocation() {
        reverseGeocode(this.latitude, this.longitude);
    }

    public String getCity() {
        return this.m_strImageCity;
    }

    /**
     * The filtered version wins when present; otherwise the original is returned.
     */
    public Bitmap getDisplayBitmap() {
        if (this.filteredBitmap != null) {
            return this.filteredBitmap;
        }
        return this.bitmap;
    }

    public int getFilterIndex() {
        return this.filterIndex;
    }

    /**
     * Does nothing when either coordinate is null. Province and city are filled only when
     * GeocodeResponseHandler.onResult runs with code 0.
     */
    public void reverseGeocode(String strLatitude, String strLongitude) {
        Logger.info(this.logTag, "strLatitude:" + strLatitude + " strLongitude:" + strLongitude);
        if (strLatitude == null || strLongitude == null) {
            Logger.info(this.logTag, "\u6ca1\u6709\u7ecf\u7eac\u5ea6\u4fe1\u606f\uff0c\u4e0d\u9700\u8981\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f");
            return;
        }
        // Latitude comes before longitude in the location parameter, and the reply is requested as
        // JSON.
        String urlStr = "http://api.map.baidu.com/geocoder/v2/?ak=" + "YOUR_BAIDU_MAP_AK" + "&" + "location=" + strLatitude + "," + strLongitude + "&" + "pois=" + "0" + "&" + "output=json";
        Logger.info(this.logTag, "urlStr:" + urlStr);
        NetFileHelper.fetchInBackground(urlStr, new GeocodeResponseHandler(this));
    }
}
