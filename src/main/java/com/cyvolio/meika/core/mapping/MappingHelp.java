/*
 * Fills the common request fields of a StateBaseParam before it is sent; a null argument is
 * ignored.
 */
package com.cyvolio.meika.core.mapping;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.crash.report.DeviceInfo;

public class MappingHelp {

    public static void parseStateParam(StateBaseParam mapping) {
        if (mapping != null) {
            mapping.os = "android";
            mapping.ver = DeviceInfo.getVersionName(MeikaApplication.getInstance());
            
            // A null part becomes an empty string, so the peer never contains the text "null"; for
            // example, device "abc" with no MAC address gives the peer "abc".
            String device = DeviceInfo.getDeviceId2(MeikaApplication.getInstance());
            String blue = DeviceInfo.getMacAddress(MeikaApplication.getInstance());
            
            String d0 = device == null ? "" : device;
            String b0 = blue == null ? "" : blue;
           
            mapping.peer = d0 + b0;
        }
    }

}
