/*
 * Shared constants for request tags, API credentials and the YouTube search endpoint, plus a
 * movie-list accessor.
 */
package com.valnonix.omn_tv.utils;

import com.valnonix.omn_tv.adapter.Movie;

public class Config {
    public static String REQUEST_TAG_CAT = "Volley_request_tag_cat";
    public static String REQUEST_TAG = "Volley_request_tag";

    public static String API_KEY_M = "YUhSMGNEb3ZMMkZ5YTJsaGNIQXVZMjl0TDJ0aGJtRmZabWxzYlM5cGJtUmxlQzV3YUhBdgo= ";
    public  static String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    public static String YOUTUBE_API_URL = "https://www.googleapis.com/youtube/v3/search";

    /**
     * Delegates directly to Movie.getMovie(), so callers get whatever string it returns.
     */
    public static String getMovieList(){
        return Movie.getMovie();
    }

}
