/*
 * Robolectric tests for the links on the About screen. Each test taps a row and reads the intent
 * the activity started. install and takeView change which apps appear installed, or able to view a
 * scheme, between taps. This lets one test walk a row through each of its branches.
 */
package com.valnonix.omn_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class AboutTest extends StubbedApp {
    private About about;
    private ShadowPackageManager packageManager;

    @Before
    public void openAbout() {
        about = Robolectric.buildActivity( About.class ).setup().get();
        packageManager = shadowOf( RuntimeEnvironment.getApplication().getPackageManager() );
    }

    private Intent tap( int row ) {
        about.findViewById( row ).performClick();
        // Each call takes the next started intent off the shadow's record, and gives null if the
        // tap started nothing.
        return shadowOf( about ).getNextStartedActivity();
    }

    /**
     * Adds a package with the given version code and enabled flag; the Facebook test depends on a
     * later call for the same name replacing the earlier entry.
     */
    private void install( String packageName, int versionCode, boolean enabled ) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        packageManager.installPackage( info );
    }

    @Test
    public void facebookRowOpensAppPageByVersionOrWebPage() {
        // With no Facebook app the row falls back to the mobile web page. An enabled app at
        // version code 3002850 or higher gets the numeric page link, and one at 3002849 gets the
        // named page link. A disabled app counts as absent.
        assertEquals( "https://m.facebook.com/sample.page", tap( R.id.linearLayoutFacebook ).getDataString() );
        install( "com.facebook.katana", 3002850, true );
        assertEquals( "fb://page/000000000000000", tap( R.id.linearLayoutFacebook ).getDataString() );
        install( "com.facebook.katana", 3002849, true );
        assertEquals( "fb://page/sample.page", tap( R.id.linearLayoutFacebook ).getDataString() );
        install( "com.facebook.katana", 3002850, false );
        assertEquals( "https://m.facebook.com/sample.page", tap( R.id.linearLayoutFacebook ).getDataString() );
    }

    @Test
    public void instagramRowOpensAppOrWebProfile() {
        // With checkActivities on, a start that no installed activity takes fails, so which apps
        // view http or https decides the branch.
        shadowOf( RuntimeEnvironment.getApplication() ).checkActivities( true );
        takeView( "com.example.browser", "https" );
        assertEquals( "https://www.instagram.com/sample.profile", tap( R.id.linearLayoutInstagram ).getDataString() );

        install( "com.instagram.android", 1, true );
        // Being installed is not enough: only once the package also takes http views does the row
        // send the _u profile link to that package.
        assertEquals( "https://www.instagram.com/sample.profile", tap( R.id.linearLayoutInstagram ).getDataString() );

        takeView( "com.instagram.android", "http" );
        Intent app = tap( R.id.linearLayoutInstagram );
        assertEquals( "http://instagram.com/_u/sample.profile", app.getDataString() );
        assertEquals( "com.instagram.android", app.getPackage() );
    }

    @Test
    public void telegramRowOpensInviteLink() {
        assertEquals( "https://t.me/joinchat/ExampleInviteCode", tap( R.id.linearLayoutTelegram ).getDataString() );
    }

    @Test
    public void upArrowClosesScreen() {
        shadowOf( about ).clickMenuItem( android.R.id.home );
        assertTrue( about.isFinishing() );
    }
}
