/*
 * Returns Config.API_KEY_M unchanged through a static getter.
 */
package com.valnonix.omn_tv.adapter;

import com.valnonix.omn_tv.utils.Config;

public class Movie {
    public static String getMovie(){
        return Config.API_KEY_M;
    }
}
