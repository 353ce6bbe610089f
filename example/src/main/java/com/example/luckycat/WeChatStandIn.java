// Stand-in for the WeChat app on the device (it cannot be installed here); see the class comment.
package com.example.luckycat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXAuth;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stands in for the WeChat app on the device: it is installed, and it answers an auth request with
 * an auth code, delivered to the SDK's WeChat entry as the WeChat app would send it.
 */
public class WeChatStandIn {

    public static final String PACKAGE = "com.tencent.mm";
    /**
     * This counter is incremented before use, so the first answer carries code "wxcode1" and the
     * second "wxcode2". It is shared by all calls in the process and is never reset.
     */
    private static int sCodes;

    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        // Registers the package with Robolectric's shadow package manager, so later package
        // queries find it installed.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Answers an intent the SDK sent to WeChat; returns false for one that is not an auth request. */
    public static boolean answer(Context context, Intent request) {
        Bundle extras = request.getExtras();
        // Missing extras or a missing command type both return false. getInt returns 0 for a
        // missing key, and that is not 1.
        if (extras == null || extras.getInt("_wxapi_command_type") != 1) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req(extras);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode" + (++sCodes);
        // State and transaction are copied from the request so that the answer is matched to it.
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // A request without an appid gives content that ends in "appid=" with nothing after it.
        String content = "weixin://sendresp?appid=" + extras.getString("_wxapi_sendauth_req_appid", "");
        Intent answer = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, PACKAGE))
                .putExtra("_wxapi_command_type", resp.getType());
        // The answer goes straight to WXAuth.handleIntent with a null second argument, and its
        // result is returned.
        return WXAuth.getInstance(context).handleIntent(answer, null);
    }
}
