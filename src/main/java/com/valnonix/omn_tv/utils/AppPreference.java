/*
 * Static helpers that read and write boolean and string values in the app's default
 * SharedPreferences under keys the caller supplies. The preferences are fetched again on every
 * call, so nothing is cached between calls. Getters return the supplied default when no
 * preferences object comes back. Setters commit synchronously and return the commit result, or
 * false in that same case.
 */
package com.valnonix.omn_tv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreference{
    /**
     * Key names for stored JSON and query strings; they are not final, so reassigning one changes
     * the key that every later caller uses.
     */
    public static String JSON_CATEGORY = "json_category";
    public static String JSON_VIDEO = "json_video";
    public static String QUERY_TITLE = "query_title";


    public static boolean getBooleanPreference(Context context,String actionName,boolean defaultValue){
        SharedPreferences sharedpre = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedpre != null){
            return  sharedpre.getBoolean(actionName,defaultValue);
        }
        return defaultValue;
    }

    public static boolean setBooleanPreference(Context context,String actionName,boolean value){
        SharedPreferences sharedpre = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedpre != null){
            SharedPreferences.Editor editor = sharedpre.edit();
            editor.putBoolean(actionName,value);
            // commit() writes on the calling thread and returns whether the write succeeded, and
            // that result is passed back to the caller.
            return editor.commit();
        }
        return false;
    }



    public static String getStringPreference(Context context,String actionName,String defaultValue){
        SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null)
            return  sharedPreferences.getString(actionName,defaultValue);
        return  defaultValue;
    }

    public static boolean setStringPreference(Context context,String actionName,String value){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(actionName,value);
            return editor.commit();
        }
        return  false;
    }

}
