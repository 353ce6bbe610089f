/*
 * Treats a response as successful only when err_no is present and equals 0; a null object or a
 * missing field, which defaults to -1, counts as failure.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import org.json.JSONObject;

public class RedPacketApiUtils {

    public static boolean isApiSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            int errCode = jsonObject.optInt("err_no", -1);
            if (errCode == 0) {
                return true;
            }
        }
        return false;
    }
}
