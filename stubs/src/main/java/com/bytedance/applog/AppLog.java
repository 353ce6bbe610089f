// Stand-in for the maker's AppLog SDK (not served): the device id a host sets.
package com.bytedance.applog;

public class AppLog {
    private static volatile String sDid = "";

    public static String getDid() {
        return sDid;
    }

    public static void setDid(String did) {
        sDid = did == null ? "" : did;
    }
}
