/*
 * End-to-end tests of MainActivity against YouTubeStub, a local HTTP server that answers from a
 * catalog file. They cover the first page and its reuse, paging by scroll, the end of results,
 * pull to refresh, the network error panel, search, and category and video taps. Each test
 * launches the activity and settles until both spinners are gone. It then compares the titles on
 * screen, often together with the query strings the stub recorded.
 */
package com.valnonix.omn_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valnonix.omn_tv.utils.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends StubbedApp {

    /**
     * Goes to the top first, so the jump to child height minus view height, the lowest position,
     * is a real scroll change that triggers the next page.
     */
    private void scrollToBottom( MainActivity activity ) throws InterruptedException {
        NestedScrollView scroll = activity.findViewById( R.id.nestedScrollView );
        scroll.scrollTo( 0, 0 );
        scroll.scrollTo( 0, scroll.getChildAt( 0 ).getMeasuredHeight() - scroll.getMeasuredHeight() );
        settle( activity );
    }

    @Test
    public void startShowsFirstPageAndNextStartShowsItFromCache() throws Exception {
        MainActivity activity = launch();
        settle( activity );
        List<String> firstPage = rows( activity );
        assertEquals( 30, firstPage.size() );
        assertEquals( "OMN News 1", firstPage.get( 0 ) );
        assertEquals( 1, stub.requests.size() );

        // With the stub stopped, a second launch can only show rows the first launch kept.
        stub.stop();
        assertEquals( firstPage, rows( launch() ) );
    }

    @Test
    public void scrollToBottomAppendsNextPage() throws Exception {
        MainActivity activity = launch();
        settle( activity );
        scrollToBottom( activity );
        List<String> rows = rows( activity );
        // The second page holds the remaining 5 matches and is appended, giving 30 + 5 = 35 rows
        // with the last at index 34. Its request carries pageToken=30, the offset the stub sent
        // after the full first page.
        assertEquals( 35, rows.size() );
        assertEquals( "OMN News 35", rows.get( 34 ) );
        assertTrue( stub.requests.get( 1 ).endsWith( "&pageToken=30" ) );
    }

    @Test
    public void emptyPageToastsAndStopsPaging() throws Exception {
        MainActivity activity = launch();
        settle( activity );
        // Music matches exactly 30 entries, so the first page is full and carries a next token,
        // and the page at offset 30 comes back empty.
        search( activity, "music" );
        settle( activity );
        scrollToBottom( activity );
        assertEquals( "No more Video", ShadowToast.getTextOfLatestToast() );
        assertEquals( 30, rows( activity ).size() );
        // After the empty page paging stops, so a second scroll to the bottom sends no request.
        int asked = stub.requests.size();
        scrollToBottom( activity );
        assertEquals( asked, stub.requests.size() );

        // A new first page that fails to load does not bring the empty page back.
        Config.YOUTUBE_API_URL = "http://127.0.0.1:1/youtube/v3/search";
        search( activity, "drama" );
        settle( activity );
        scrollToBottom( activity );
        assertEquals( asked, stub.requests.size() );
    }

    @Test
    public void refreshReloadsDefaultQuery() throws Exception {
        MainActivity activity = launch();
        settle( activity );
        search( activity, "drama" );
        settle( activity );
        // Drama matches three entries, a short page with no next token.
        assertEquals( 3, rows( activity ).size() );
        // A pull ends in the listener that VideoLoader set; Robolectric draws no frames to run
        // the spinner's animation up to that call.
        SwipeRefreshLayout refresh = activity.findViewById( R.id.swipeRefreshLayout );
        ( (SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField( refresh, "mListener" ) ).onRefresh();
        settle( activity );
        assertEquals( "OMN News 1", rows( activity ).get( 0 ) );
        // Index 2 is the refresh, after the launch at 0 and drama at 1; it carries the default
        // query, encoded with + for spaces.
        assertTrue( stub.requests.get( 2 ).contains( "&q=latest+omn+news+oromia+media+network&" ) );
    }

    @Test
    public void networkErrorShowsPanelUntilRetrySucceeds() throws Exception {
        // Keeps the port so a new stub can return on the same URL the app already uses.
        int port = Integer.parseInt( stub.url().replaceAll( ".*:(\\d+)/.*", "$1" ) );
        stub.stop();
        MainActivity activity = launch();
        settle( activity );
        View panel = activity.findViewById( R.id.linearLayoutNetworkError );
        assertEquals( View.VISIBLE, panel.getVisibility() );

        stub = new youtube.YouTubeStub( port );
        activity.findViewById( R.id.ButtonNetworkRetry ).performClick();
        settle( activity );
        assertEquals( View.GONE, panel.getVisibility() );
        assertEquals( 30, rows( activity ).size() );

        stub.stop();
        activity = launch();
        settle( activity );
        assertEquals( View.GONE, activity.findViewById( R.id.linearLayoutNetworkError ).getVisibility() );
    }

    @Test
    public void searchReplacesListAndShowsSelfAd() throws Exception {
        MainActivity activity = launch();
        settle( activity );
        View ad = activity.findViewById( R.id.linearLayoutAds );
        assertEquals( View.GONE, ad.getVisibility() );
        // An empty query is never submitted, so the count stays at the launch's single request.
        search( activity, "" );
        settle( activity );
        assertEquals( 1, stub.requests.size() );

        search( activity, "drama" );
        settle( activity );
        assertEquals( Arrays.asList( "Drama 1", "Drama 2", "Drama 3" ), rows( activity ) );
        assertEquals( View.VISIBLE, ad.getVisibility() );
    }

    @Test
    public void categoryTapLoadsItsQueryAndClosesDrawer() throws Exception {
        MainActivity activity = launch();
        settle( activity );
        DrawerLayout drawer = activity.findViewById( R.id.drawerLayout );
        drawer.openDrawer( GravityCompat.START, false );
        RecyclerView categories = activity.findViewById( R.id.recycleViewCategory );
        // Child 1 is the second category; the toast and the first row title show which query was
        // loaded.
        categories.getChildAt( 1 ).performClick();
        settle( activity );
        assertEquals( "Oromo Music", ShadowToast.getTextOfLatestToast() );
        assertEquals( "Oromo Music 1", rows( activity ).get( 0 ) );
        slideDrawer( drawer );
        assertFalse( drawer.isDrawerOpen( GravityCompat.START ) );
    }

    @Test
    public void videoTapOpensItOnYouTube() throws Exception {
        MainActivity activity = launch();
        settle( activity );
        ( (RecyclerView) activity.findViewById( R.id.recycleView ) ).getChildAt( 1 ).performClick();
        Intent intent = shadowOf( activity.getApplication() ).getNextStartedActivity();
        assertEquals( Intent.ACTION_VIEW, intent.getAction() );
        assertEquals( "https://www.youtube.com/watch?v=omn002", intent.getDataString() );
    }
}
