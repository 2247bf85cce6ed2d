/*
 * Wraps a JSONObject and reads its option and text values on each getter call rather than copying
 * them when it is constructed.
 */
package com.raldato.tradingcommunity.library.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionEntity {

    JSONObject json;

    public OptionEntity(JSONObject json) {
        this.json = json;
    }

    /**
     * A missing or non-string key prints the stack trace and yields an empty string, so neither
     * getter throws.
     */
    public String getOption() {
        String result = "";
        try {
            result = json.getString("option");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getText() {
        String result = "";
        try {
            result = json.getString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
