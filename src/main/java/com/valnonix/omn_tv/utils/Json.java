/*
 * Pulls single string fields out of a JSONObject and catches every exception, so none of these
 * getters throws to its caller.
 */
package com.valnonix.omn_tv.utils;

import org.json.JSONObject;

public class Json {

    public static String getVideoID(JSONObject jsonObject){
        // A missing key gives an empty string, and so does any exception; for example, a null
        // argument makes has() throw inside the try, and the catch returns "".
        String videoId = "";
        try {
            if(jsonObject.has("videoId"))
                videoId = jsonObject.getString("videoId");
        }catch (Exception x){
            videoId = "";
        }
        return videoId;
    }


    public static String getTitle(JSONObject jsonObject){
        String title = "";
        try {
            if(jsonObject.has("title"))
                title = jsonObject.getString("title");
        }catch (Exception x){
            title = "";
        }
        return title;
    }

    public static String getDescription(JSONObject jsonObject){
        String description = "";
        try {
            if(jsonObject.has("description"))
                description = jsonObject.getString("description");
        }catch (Exception x){
            description = "";
        }
        return description;
    }


    public static String getNextPageToken(JSONObject jsonObject){
        // Unlike the other getters, this one defaults to null rather than "", so an absent token
        // stays distinct from an empty one.
        String token = null;
        try {
            if(jsonObject.has("nextPageToken"))
                token = jsonObject.getString("nextPageToken");
        }catch (Exception x){
            token = null;
        }
        return token;
    }
}
