/*
 * Joins the first candidate word of each segment of a speech-recognition JSON result into one
 * string.
 */
package com.manager.shisandb.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果
 */
public class JsonParser {

    /** 拼接 ws[].cw[0].w */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            // A parse error ends the loop and returns the text gathered so far. A malformed result
            // can therefore yield a partial or empty string, never an exception.
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
