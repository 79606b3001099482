/*
 * Lazily builds one Volley RequestQueue for the process and hands it out through getInstance; each
 * request is tagged as it is queued, so cancelPendingRequests can drop every pending request with
 * that tag.
 */
package com.valnonix.omn_tv;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app, on the application context.
 */
public class AppSingleton {
    private static AppSingleton instance;
    private RequestQueue requestQueue;

    private AppSingleton( Context context ){
        // Only the application context reaches Volley, whatever Context the first caller passed.
        requestQueue = Volley.newRequestQueue( context.getApplicationContext() );
    }

    public static synchronized AppSingleton getInstance( Context context ){
        if( instance == null ){
            instance = new AppSingleton( context );
        }
        return instance;
    }

    public <T> void addToRequestQueue( Request<T> request, String tag ){
        request.setTag( tag );
        requestQueue.add( request );
    }

    public void cancelPendingRequests( Object tag ){
        requestQueue.cancelAll( tag );
    }
}
