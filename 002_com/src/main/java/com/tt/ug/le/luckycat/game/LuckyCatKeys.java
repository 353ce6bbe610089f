/*
 * Constant string keys for the SDK and host version name and code, a project-mode device id flag
 * and an ssid value; the class holds only these literals.
 */
package com.tt.ug.le.luckycat.game;

public final class LuckyCatKeys {
    public static final String VERSION_NAME_KEY = "luckycat_tob_version_name";
    public static final String VERSION_CODE_KEY = "luckycat_tob_version_code";
    public static final String HOST_VERSION_CODE_KEY = "host_version_code";
    public static final String HOST_VERSION_NAME_KEY = "host_version_name";
    public static final String PROJECT_MODE_SET_DID_KEY = "project_mode_set_did";
    public static final String SSID_KEY = "luckycat_tob_ssid";
}
