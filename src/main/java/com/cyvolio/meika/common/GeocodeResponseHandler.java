/*
 * Receives the reverse-geocoding reply requested by MeikaImage.reverseGeocode and writes the
 * province and city into that image's package-visible fields.
 */
package com.cyvolio.meika.common;

import com.cyvolio.meika.crash.report.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class GeocodeResponseHandler implements RequestCallback {
    final MeikaImage image;

    GeocodeResponseHandler(MeikaImage owner) {
        this.image = owner;
    }

    @Override
    public void onResult(int nErrorcode, String strErrorDescription, JSONObject jsonContent) {
        Logger.info(this.image.logTag, "nErrorcode=" + nErrorcode);
        // Only error code 0 with a body is parsed. In every other case just the code is logged,
        // and the image's fields keep their earlier values.
        if (nErrorcode == 0 && jsonContent != null) {
            Logger.info(this.image.logTag, "jsonContent=" + jsonContent.toString());
            try {
                // The reply must contain result.addressComponent with "province" and "city". A
                // missing key throws JSONException, which is caught. Province is written first, so
                // if city is missing the image ends up with a new province and the old city.
                JSONObject JSON_RESULT = jsonContent.getJSONObject("result");
                JSONObject jsonAddrComponent = JSON_RESULT.getJSONObject("addressComponent");
                this.image.m_strImageProvince = jsonAddrComponent.getString("province");
                this.image.m_strImageCity = jsonAddrComponent.getString("city");
                Logger.info(this.image.logTag, "m_strImageProvince=" + this.image.m_strImageProvince + " m_strImageCity=" + this.image.m_strImageCity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
