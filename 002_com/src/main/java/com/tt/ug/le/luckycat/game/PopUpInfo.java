/*
 * Holds one popup as parsed from a JSON object, with display text, a cash amount, a next timestamp
 * and a type. parse fills the fields through private setters and keeps the source JSON as text in
 * rawJson.
 */
package com.tt.ug.le.luckycat.game;

import org.json.JSONObject;

public final class PopUpInfo {

   private boolean shouldPopUp;//是否应该弹出
   public String firstLine;//第一行文字
   public String secondLine;//第二行文字
   public long nextTs;//下次弹出的时间戳
   public String friendUrl;//朋友的url
   public double cash;//金额
   private String extraText;
   public String buttonText;
   private String bgImgUrl;//背景图片url

   private String rawJson;//原始json串

   /**
    * Each constant keeps the key string that parse compares with the JSON key field.
    */
   public enum PopUpType {


      APPRENTICE("pop_up_apprentice"),
      INVITE_BONUS("pop_up_invite_bonus");

      /**
       * Read directly by parse inside this class; no getter exposes it.
       */
      private String value;

      PopUpType(String value) {
         this.value = value;
      }
   }

   /**
    * Null when the JSON key matches no constant, so check it before switching on it.
    */
   public PopUpType type;//类型


   public PopUpInfo() {

   }


   private String getRawJson() {
      return rawJson;
   }


   private void setRawJson(String rawJson) {
      this.rawJson = rawJson;
   }


   public final boolean isShouldPopUp() {
      return shouldPopUp;
   }


   private void setShouldPopUp(boolean shouldPopUp) {
      this.shouldPopUp = shouldPopUp;
   }


   public final String getFirstLine() {
      return firstLine;
   }


   private void setFirstLine(String firstLine) {
      this.firstLine = firstLine;
   }


   public final String getSecondLine() {
      return secondLine;
   }


   private void setSecondLine(String secondLine) {
      this.secondLine = secondLine;
   }


   public final long getNextTs() {
      return nextTs;
   }


   private void setNextTs(long nextTs) {
      this.nextTs = nextTs;
   }


   public final String getFriendUrl() {
      return friendUrl;
   }


   private void setFriendUrl(String friendUrl) {
      this.friendUrl = friendUrl;
   }


   public final double getCash() {
      return cash;
   }


   private void setCash(double cash) {
      this.cash = cash;
   }


   public final String getButtonText() {
      return buttonText;
   }


   private void setButtonText(String buttonText) {
      this.buttonText = buttonText;
   }


   public final PopUpType getType() {
      return type;
   }


   private void setType(PopUpType type) {
      this.type = type;
   }


   private String getBgImgUrl() {
      return bgImgUrl;
   }


   private void setBgImgUrl(String bgImgUrl) {
      this.bgImgUrl = bgImgUrl;
   }


   private String getExtraText() {
      return extraText;
   }


   private void setExtraText(String extraText) {
      this.extraText = extraText;
   }


   /**
    * Returns null for a null object or when any step throws. Missing keys give false, empty text
    * or 0, so an object holding only cash 1.5 yields cash 1.5, shouldPopUp false and a null type.
    */
   public static PopUpInfo parse(JSONObject jsonObject) {

      if (jsonObject == null) {
         return null;
      }
      try {

         PopUpInfo popUpInfo = new PopUpInfo();
         popUpInfo.setShouldPopUp(jsonObject.optBoolean("should_pop_up", false));
         popUpInfo.setFirstLine(jsonObject.optString("first_line", ""));
         popUpInfo.setSecondLine(jsonObject.optString("second_line", ""));
         popUpInfo.setNextTs(jsonObject.optLong("next_ts", 0));
         popUpInfo.setFriendUrl(jsonObject.optString("friend_url", ""));
         popUpInfo.setCash(jsonObject.optDouble("cash", 0));
         popUpInfo.setButtonText(jsonObject.optString("button_text", ""));
         popUpInfo.setBgImgUrl(jsonObject.optString("bg_img_url", ""));
         // key only picks the type and is not stored in its own field; the full JSON text below
         // still contains it.
         String key = jsonObject.optString("key", "");
         popUpInfo.setRawJson(jsonObject.toString());
         // Matching is exact and case-sensitive. pop_up_apprentice gives APPRENTICE and
         // pop_up_invite_bonus gives INVITE_BONUS; any other key, including an empty one, gives a
         // null type.
         if (PopUpType.APPRENTICE.value.equals(key)) {
            popUpInfo.setType(PopUpType.APPRENTICE);
            return popUpInfo;
         }
         if (PopUpType.INVITE_BONUS.value.equals(key)) {
            popUpInfo.setType(PopUpType.INVITE_BONUS);
         } else {
            popUpInfo.setType(null);
         }

         return popUpInfo;

      } catch (Throwable t) {
         return null;
      }

   }
}
