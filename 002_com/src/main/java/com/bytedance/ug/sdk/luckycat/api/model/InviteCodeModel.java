/*
 * Plain holder for an invite code's title and schema, with mOriginResponse keeping the full
 * response string next to them; every field starts null and changes only through its setter.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class InviteCodeModel {

    private String mTitle;
    private String mSchema;
    private String mOriginResponse;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSchema() {
        return mSchema;
    }

    public void setSchema(String schema) {
        this.mSchema = schema;
    }

    public String getOriginResponse() {
        return mOriginResponse;
    }

    public void setOriginResponse(String response) {
        this.mOriginResponse = response;
    }

}
