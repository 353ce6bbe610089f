/*
 * Key names used by the LuckyCat URL helpers: the version, host version and ssid keys name query
 * parameters that appendCommonParams adds, and the did key names a stored preference that
 * addDidParams reads.
 */
package com.bytedance.ug.product.luckycat.impl.utils;

public class Constants {

    public static final String LUCKYCAT_VERSION_NAME = "luckycat_tob_version_name"; //luckycat的versionName
    public static final String LUCKYCAT_VERSION_CODE = "luckycat_tob_version_code"; //luckycat的versionCode
    public static final String LUCKYCAT_HOST_VERSION_CODE = "host_version_code"; //业务方app版本信息
    public static final String LUCKYCAT_HOST_VERSION_NAME = "host_version_name"; //业务方app版本信息
    public static final String LUCKYCAT_PROJECT_MODE_SET_DID = "project_mode_set_did";
    public static final String LUCKYCAT_TOB_SSID = "luckycat_tob_ssid"; //ssid
}
