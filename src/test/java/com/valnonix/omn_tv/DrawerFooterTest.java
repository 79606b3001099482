/*
 * Tests the drawer's footer rows on a launched MainActivity; each tap must start the expected
 * intent and leave the drawer closed. tap opens the drawer without animation and clicks the row.
 * It then runs the slide frames before checking, because the close is animated.
 */
package com.valnonix.omn_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DrawerFooterTest extends StubbedApp {

    /** Opens the drawer, taps the footer row and checks that the drawer closed; returns what started. */
    private Intent tap( int row ) {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById( R.id.drawerLayout );
        drawer.openDrawer( GravityCompat.START, false );
        activity.findViewById( row ).performClick();
        slideDrawer( drawer );
        assertFalse( drawer.isDrawerOpen( GravityCompat.START ) );
        return shadowOf( activity.getApplication() ).getNextStartedActivity();
    }

    @Test
    public void rateOpensStorePageOrWebStoreWhenNoStoreTakesIt() {
        // Activity checks are off by default, so every start succeeds and the market link is the
        // one used.
        assertEquals( "market://details?id=com.valnonix.omn_tv", tap( R.id.linearLayoutNavRate ).getDataString() );

        // Only a browser is installed: market:// finds no activity.
        shadowOf( RuntimeEnvironment.getApplication() ).checkActivities( true );
        // The browser takes only http, the scheme of the web store link the row falls back to.
        takeView( "com.example.browser", "http" );
        assertEquals( "http://play.google.com/store/apps/details?id=com.valnonix.omn_tv",
                tap( R.id.linearLayoutNavRate ).getDataString() );
    }

    @Test
    public void shareOpensChooserWithRecommendText() {
        // The share row wraps an ACTION_SEND intent in a chooser; the test checks the chooser
        // title, the subject and the text that ends with the store link.
        Intent chooser = tap( R.id.linearLayoutNavShare );
        assertEquals( Intent.ACTION_CHOOSER, chooser.getAction() );
        assertEquals( "Share via...", chooser.getStringExtra( Intent.EXTRA_TITLE ) );
        Intent send = chooser.getParcelableExtra( Intent.EXTRA_INTENT );
        assertEquals( Intent.ACTION_SEND, send.getAction() );
        assertEquals( "OMN TV", send.getStringExtra( Intent.EXTRA_SUBJECT ) );
        assertEquals( "\nLet me recommend you OMN TV application\n\n"
                + "https://play.google.com/store/apps/details?id=com.valnonix.omn_tv",
                send.getStringExtra( Intent.EXTRA_TEXT ) );
    }

    @Test
    public void aboutOpensAboutScreen() {
        assertEquals( About.class.getName(), tap( R.id.linearLayoutAbout ).getComponent().getClassName() );
    }
}
