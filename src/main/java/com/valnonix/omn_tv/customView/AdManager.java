package com.valnonix.omn_tv.customView;

import android.content.Context;
import android.view.View;

/**
 * Shows the app's own ad in the given container; no ad network is used. The container stays
 * hidden until loadSelfAD().
 */
public class AdManager {
    private View adView;

    public AdManager( Context context, View adView ){
        this.adView = adView;
        adView.setVisibility( View.GONE );
    }

    public void loadSelfAD(){
        adView.setVisibility( View.VISIBLE );
    }
}
