package com.raldato.tradingcommunity.library.util;

import com.raldato.tradingcommunity.library.common.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Jsonconvertutility class  */
public class JsonUtils2
{
    /**
     * Returns the string value for the key, or blank if the object is null, the key is missing
     * or the value is "null".
     */
    public static String getString(JSONObject jo, String key)
    {
        // Blank is returned for a null object, a missing key and a JSON null, so callers never
        // receive null.
        String value = Constants.BLANK;
        if (jo != null)
        {
            try
            {
                value = jo.getString(key);
                // Android's org.json gives the text "null" for a JSON null value, so that text is
                // also mapped to blank.
                if (value.equals("null"))
                {
                    value = Constants.BLANK;
                }
            }
            catch (JSONException e)
            {
                value = Constants.BLANK;
            }
        }
        return value;
    }
    
    /**
     * Returns the double value for the key, or 0.0 if the object is null or the key is missing.
     */
    public static Double getDouble(JSONObject jo, String key)
    {
        // 0.0 serves as the "missing" value, so a real zero cannot be told apart from an absent
        // key.
        Double value = 0.0;
        if (jo != null)
        {
            try
            {
                value = jo.getDouble(key);
            }
            catch (JSONException e)
            {
                value = 0.0;
            }
        }
        return value;
    }
    
    /**
     * Get object
     */
    
    public static JSONObject getJsonObject(JSONArray jsonArray, int index)
    {
        // An empty object is returned instead of null when the array is null, the index is out of
        // range or the element is not an object.
        JSONObject jsonObject = new JSONObject();
        if (jsonArray != null)
        {
            try
            {
                jsonObject = jsonArray.getJSONObject(index);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
    
    /**
     * Get array
     */
    
    public static JSONArray getJsonArray(JSONObject jsonObject, String key)
    {
        // An empty array is returned on any failure, so callers can call length() without a null
        // check.
        JSONArray jsonArray = new JSONArray();
        if (jsonObject != null)
        {
            try
            {
                jsonArray = jsonObject.getJSONArray(key);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        
        return jsonArray;
    }
}
