package com.valnonix.omn_tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonix.omn_tv.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import youtube.YouTubeStub;

/**
 * Starts the YouTube stand-in, points the app at it and launches MainActivity as the launcher
 * does; waits for the app's requests to settle and reads the rows on screen.
 */
@RunWith( RobolectricTestRunner.class )
public abstract class StubbedApp {
    protected YouTubeStub stub;

    @Before
    public void startStub() throws Exception {
        stub = new YouTubeStub( 0 );
        Config.YOUTUBE_API_URL = stub.url();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    protected MainActivity launch() {
        return Robolectric.buildActivity( MainActivity.class ).setup().get();
    }

    /** Runs the main looper until neither spinner shows, so the last request was answered. */
    protected void settle( MainActivity activity ) throws InterruptedException {
        SwipeRefreshLayout refresh = activity.findViewById( R.id.swipeRefreshLayout );
        View footer = activity.findViewById( R.id.relativeLayoutLoadingFooter );
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep( 10 );
            shadowOf( Looper.getMainLooper() ).idle();
        } while( ( refresh.isRefreshing() || footer.getVisibility() == View.VISIBLE )
                && System.currentTimeMillis() < end );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 100 ) );
    }

    /** Draws the frames of the drawer's slide, which Robolectric does not draw by itself. */
    protected void slideDrawer( DrawerLayout drawer ) {
        for( int frame = 0; frame < 60; frame++ ){
            shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 16 ) );
            drawer.computeScroll();
        }
    }

    /** Installs an activity in the package that takes ACTION_VIEW on the scheme. */
    protected void takeView( String packageName, String scheme ) {
        ShadowPackageManager packageManager = shadowOf( RuntimeEnvironment.getApplication().getPackageManager() );
        ComponentName component = new ComponentName( packageName, packageName + ".View" );
        packageManager.addActivityIfNotPresent( component );
        IntentFilter filter = new IntentFilter( Intent.ACTION_VIEW );
        filter.addCategory( Intent.CATEGORY_DEFAULT );
        filter.addDataScheme( scheme );
        packageManager.addIntentFilterForActivity( component, filter );
    }

    /** Submits the query in the action bar's search box. */
    protected void search( MainActivity activity, String query ) {
        searchView( activity.getWindow().getDecorView() ).setQuery( query, true );
    }

    private SearchView searchView( View view ) {
        if( view instanceof SearchView ){
            return (SearchView) view;
        }
        for( int i = 0; view instanceof ViewGroup && i < ( (ViewGroup) view ).getChildCount(); i++ ){
            SearchView found = searchView( ( (ViewGroup) view ).getChildAt( i ) );
            if( found != null ){
                return found;
            }
        }
        return null;
    }

    /** The titles of the video rows that the list shows. */
    protected List<String> rows( MainActivity activity ) {
        RecyclerView list = activity.findViewById( R.id.recycleView );
        List<String> titles = new ArrayList<>();
        for( int i = 0; i < list.getChildCount(); i++ ){
            titles.add( ( (TextView) list.getChildAt( i ).findViewById( R.id.textViewTitle ) ).getText().toString() );
        }
        return titles;
    }
}
