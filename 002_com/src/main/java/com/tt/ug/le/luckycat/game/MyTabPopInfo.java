/*
 * Holds the data for a popup on the my tab, read from a JSON object by parse, with small checks on
 * the image and on the destination page.
 */
package com.tt.ug.le.luckycat.game;

import android.text.TextUtils;

import org.json.JSONObject;

public final class MyTabPopInfo {
   public static final String MY_TAB_NAME = "my_tab";
   public String imageUrl; //图片地址
   public int imageWidth;  //图片宽度
   public int imageHeight; //图片高度

   public boolean popUp; //是否弹出

   public String popKey; //弹窗key

   public String callbackUrl;    //回调Url

   public String actionUrl;  //行为 url

   public String imageLink;  //图片链接

   public String destination;    //目的地页面

   /**
    * Returns null only for a null object. Missing keys fall back to empty text, false or 0, and a
    * missing image_info leaves imageUrl null and both sizes at 0.
    */
   public static MyTabPopInfo parse(JSONObject jsonObject) {
      if (jsonObject == null) {
         return null;
      }

      MyTabPopInfo myTabPopInfo = new MyTabPopInfo();

      //兼容空值
      JSONObject imageInfo = jsonObject.optJSONObject("image_info");
      if (imageInfo != null) {
         myTabPopInfo.imageUrl = imageInfo.optString("url", "");
         myTabPopInfo.imageWidth = imageInfo.optInt("width", 0);
         myTabPopInfo.imageHeight = imageInfo.optInt("height", 0);
      }

      myTabPopInfo.popUp = jsonObject.optBoolean("pop_up", false);
      myTabPopInfo.popKey = jsonObject.optString("pop_key", "");
      myTabPopInfo.callbackUrl = jsonObject.optString("callback_url", "");
      myTabPopInfo.actionUrl = jsonObject.optString("action_url", "");
      myTabPopInfo.destination = jsonObject.optString("destination", "");

      return myTabPopInfo;
   }

   /**
    * Needs a non-empty imageLink and both sizes above zero, so width 300 with height 0 is invalid.
    */
   private boolean isImageValid() {
      return !TextUtils.isEmpty(imageLink) && imageHeight > 0 && imageWidth > 0;
   }

   private boolean isInvitePage() {
      return "invite_page".equals(destination);
   }

   private boolean isInviteCompetitionPage() {
      return "invite_competition_page".equals(destination);
   }
}
