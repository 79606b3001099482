/*
 * Sets up the main screen: a drawer opened from the action bar's home button, with CategoryLoader
 * filling the drawer and VideoLoader filling the content, each given its container view. A
 * submitted search goes to the VideoLoader. Drawer rows hold no reference to the activity, so they
 * reach it through the static instance(), which onCreate sets. They then use getVideoLoader and
 * closeNavigationDrawer.
 */
package com.valnonix.omn_tv;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Main screen: the video list in the content, the categories in the drawer, and the search box in
 * the action bar.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Null until the first onCreate runs, and afterwards points at the most recently created
     * activity.
     */
    private static MainActivity instance;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private VideoLoader videoLoader;

    public static MainActivity instance(){
        return instance;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        instance = this;
        setContentView( R.layout.activity_main );

        drawerLayout = findViewById( R.id.drawerLayout );
        drawerToggle = new ActionBarDrawerToggle( this, drawerLayout, R.string.drawer_open, R.string.drawer_close );
        drawerLayout.addDrawerListener( drawerToggle );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        new CategoryLoader( findViewById( R.id.linearLayoutDrawer ), this );
        videoLoader = new VideoLoader( findViewById( R.id.linearLayoutContent ), this );
    }

    @Override
    protected void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );
        // Runs after state restore, so the toggle's icon matches the drawer's restored open or
        // closed state.
        drawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.menu_main, menu );
        final SearchView searchView = (SearchView) menu.findItem( R.id.action_search ).getActionView();
        // SearchView submits only a non-empty query.
        searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit( String query ) {
                videoLoader.loadByQuery( query );
                // Dropping focus takes the cursor out of the box once the query has been handed to
                // the loader.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange( String newText ) {
                // Returning false leaves typing to the default handling; the list changes only on
                // submit.
                return false;
            }
        } );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // The toggle consumes the home button tap to open or close the drawer, and every other
        // item falls through to the default handling.
        if( drawerToggle.onOptionsItemSelected( item ) ){
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    public VideoLoader getVideoLoader(){
        return videoLoader;
    }

    public void closeNavigationDrawer(){
        drawerLayout.closeDrawer( GravityCompat.START );
    }
}
