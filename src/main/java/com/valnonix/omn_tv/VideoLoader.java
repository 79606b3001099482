/*
 * Fetches search results from Config.YOUTUBE_API_URL with Volley and shows them as a paged video
 * list. The constructor first shows a first page cached in AppPreference, then requests a fresh
 * one. Later pages load when a NestedScrollView reaches its exact bottom. loadJsonYou builds each
 * request and records it for retry, and its handler caches first pages and passes the JSON to
 * parseJsonYou, which replaces or appends to the adapter. loadMore reads the shared currentUrl,
 * nextPageToken and isLoading fields, so it sends no next-page request while one is loading.
 */
package com.valnonix.omn_tv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnonix.omn_tv.adapter.MyVideoAdapter;
import com.valnonix.omn_tv.customView.AdManager;
import com.valnonix.omn_tv.objects.MyVideo;
import com.valnonix.omn_tv.utils.AppPreference;
import com.valnonix.omn_tv.utils.Config;
import com.valnonix.omn_tv.utils.Json;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class load all video list
 */
public class VideoLoader {
    RecyclerView recyclerView;
    MyVideoAdapter myVideoAdapter;
    private View view;
    private Context context;
    Toast toast;
    private boolean isJsonCached=false;
    private LinearLayout linearLayoutNetworkError;
    private SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout loadingFooterView;
    AdManager adManager;

    /**
     * retryUrl and retryNextPageTokenV hold the arguments of the latest loadJsonYou call, so the
     * retry button repeats exactly that request, a next page included.
     */
    String retryUrl="";
    String retryNextPageTokenV=null;
    private String videoQuery = "latest omn news oromia media network";
    /**
     * Base URL of the last successful response, without any pageToken; null until a response
     * arrives, which keeps loadMore idle while only cached data is shown.
     */
    String currentUrl = null;
    boolean isNoMoreVideo =false;
    private boolean loadingUsingToken =false;
    private String nextPageToken=null;
    /**
     * Starts true so loadMore does nothing until the first request has answered or failed.
     */
    private boolean isLoading=true;
    LinearLayoutManager mLayoutManager;

    public VideoLoader( View view, final Context context ){
        try {
            this.view = view;
            this.context = context;
            recyclerView = view.findViewById( R.id.recycleView );
            mLayoutManager = new LinearLayoutManager( context );
            recyclerView.setLayoutManager( mLayoutManager );
            ViewCompat.setNestedScrollingEnabled( recyclerView, false );

            linearLayoutNetworkError = view.findViewById( R.id.linearLayoutNetworkError );
            linearLayoutNetworkError.setVisibility( View.GONE );
            view.findViewById( R.id.ButtonNetworkRetry ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    linearLayoutNetworkError.setVisibility( View.GONE );
                    loadJsonYou(retryUrl, retryNextPageTokenV );
                }
            } );

            swipeRefreshLayout = view.findViewById( R.id.swipeRefreshLayout );
            swipeRefreshLayout.setColorSchemeColors( Color.parseColor( "#126DDC" ), Color.parseColor( "#F40B0B" ),
                    Color.parseColor( "#03A464" ) );
            // Pull to refresh always reloads the first page of videoQuery, not of the last
            // category or query searched.
            swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadJsonYou(getDefaultUrl(videoQuery), null);
                }
            });

            // The cached page is parsed while loadingUsingToken is still false, so it builds a new
            // adapter and the list is filled before the network answers; isJsonCached then stays
            // true for the life of this object.
            String jsonObjectYou = AppPreference.getStringPreference( context, AppPreference.JSON_VIDEO, null );
            if( jsonObjectYou!=null ){
                parseJsonYou( jsonObjectYou );
                isJsonCached=true;
            }

            loadingFooterView = view.findViewById( R.id.relativeLayoutLoadingFooter );
            loadingFooterView.setVisibility( View.INVISIBLE );
            // Change pagination progress indicator color
            ProgressBar progressBar = view.findViewById( R.id.progressBarFooterLoading );
            progressBar.getIndeterminateDrawable().setColorFilter( Color.parseColor( "#e0e0e0" ),
                    PorterDuff.Mode.SRC_ATOP );

            loadJsonYou(getDefaultUrl(videoQuery), null);

            loadRecycleViewEvent();

            // adManager is assigned last, after the first request is queued, and loadByQuery calls
            // it.
            adManager = new AdManager( context, view.findViewById( R.id.linearLayoutAds ) );
        }catch( Exception e ){
        }
    }

    /**
     * Get YouTube API Service URL
     * @param query string
     * @return String
     */
    private String getDefaultUrl(String query){
        try {
            // Example: query "omn news" becomes q=omn+news, with 30 results per page and region
            // et; the fallback below, reached only if encoding throws, sends an empty q, asks for
            // 50 results and sets no region.
            return Config.YOUTUBE_API_URL+"?part=snippet" +
                    "&maxResults=30&q="+ URLEncoder.encode(query,"utf-8")+"&type=video" +
                    "&regionCode=et&key="+Config.YOUTUBE_API_KEY;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  Config.YOUTUBE_API_URL+"?part=snippet" +
                "&maxResults=50&q=&type=video&key="+Config.YOUTUBE_API_KEY;
    }

    /**
     * Load the given url of video list
     * @param url
     * @param nextPageTokenV
     */
    private void loadJsonYou( final String url, final String nextPageTokenV ){
        try {
            retryUrl=url;
            retryNextPageTokenV=nextPageTokenV;
            // Asks AppSingleton to cancel requests pending under Config.REQUEST_TAG, the tag this
            // request is queued with at the end.
            AppSingleton.getInstance( context ).cancelPendingRequests( Config.REQUEST_TAG );
            isLoading = true;
            String currentUrl;
            // A token marks a next page: the footer spinner shows and the token is appended, e.g.
            // base U with token T requests U&pageToken=T; without one, the pull-to-refresh spinner
            // shows.
            if( nextPageTokenV != null ){
                showFooterLoading();
                currentUrl = url+"&pageToken="+nextPageTokenV;
            }else {
                showLoading();
                // reset on re search while there is no more video before
                isNoMoreVideo = false;
                currentUrl = url;
            }
            JsonObjectRequest youtubeRequest = new JsonObjectRequest(currentUrl, null, new
                    Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse( JSONObject response ) {
                            closeLoading();
                            // The field gets the base url, not the local URL with the token, so
                            // loadMore can append the next token: after U&pageToken=T succeeds,
                            // the next request is U&pageToken=T2, where T2 is parsed from this
                            // response.
                            VideoLoader.this.currentUrl = url;
                            if( nextPageTokenV == null ){
                                // Only first pages are cached, so the cache holds one page of
                                // results, replaced on each successful first load.
                                AppPreference.setStringPreference( context, AppPreference.JSON_VIDEO,
                                        response.toString() );
                                loadingUsingToken = false;
                            }else {
                                loadingUsingToken=true;
                            }
                            // loadingUsingToken is set above first because parseJsonYou reads it
                            // to choose between appending and replacing.
                            parseJsonYou(response.toString());
                            isLoading=false;
                            closeFooterLoading();
                            // hide error page on success load
                            if( linearLayoutNetworkError.getVisibility() == View.VISIBLE ){
                                linearLayoutNetworkError.setVisibility( View.GONE );
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse( VolleyError error ) {
                    closeLoading();
                    isLoading=false;
                    closeFooterLoading();
                    // The error panel appears only if nothing was cached at construction;
                    // otherwise the list already shown stays and only the spinners stop.
                    if( !isJsonCached ) {
                        linearLayoutNetworkError.setVisibility( View.VISIBLE );
                    }
                }
            });
            AppSingleton.getInstance( context ).addToRequestQueue( youtubeRequest, Config.REQUEST_TAG );
        }catch( Exception e ){
        }
    }

    /**
     * Parse the given JSON object and populate video object
     * @param jsonObject
     */
    private void parseJsonYou( String jsonObject ){
        if( jsonObject!=null ) {
            try {
                JSONObject response = new JSONObject(jsonObject);
                JSONArray items = response.getJSONArray("items");
                // An empty page leaves the current list as it is and ends paging.
                if (items.length() == 0) {
                    showToastMessage("No more Video");
                    isNoMoreVideo =true;
                    nextPageToken = null;
                    return;
                }
                // In append mode each item goes straight into the existing adapter and this list
                // stays empty; otherwise it collects the whole page.
                List<MyVideo> myVideoList = new ArrayList<MyVideo>();

                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // Each item must have id and snippet objects; a missing one throws
                    // JSONException, which ends the loop, shows the parse error toast and leaves
                    // nextPageToken as it was.
                    String videoId = Json.getVideoID(item.getJSONObject("id"));
                    String title = Json.getTitle(item.getJSONObject("snippet"));
                    String description = Json.getDescription(item.getJSONObject("snippet"));

                    MyVideo myVideo = new MyVideo("id", "cat", videoId, title, description);
                    if(loadingUsingToken && myVideoAdapter !=null){
                        myVideoAdapter.add(myVideo);
                    }else{
                        myVideoList.add( myVideo );
                    }

                }

                // Appending notifies the adapter once after the loop; otherwise a fresh adapter
                // over the new list replaces the old one, which also covers a next page arriving
                // before any adapter exists.
                if(loadingUsingToken && myVideoAdapter !=null){
                    myVideoAdapter.notifyDataSetChanged();
                }else{
                    myVideoAdapter = new MyVideoAdapter(context, myVideoList);
                    recyclerView.setAdapter( myVideoAdapter );
                }

                // loadMore requests another page only while this value is non-null.
                nextPageToken = Json.getNextPageToken(response);
            } catch (Exception e) {
                showToastMessage("Error on parse json: " + e.getMessage());
            }
        }
    }

    private void showLoading(){
        swipeRefreshLayout.setRefreshing( true );
    }

    private void closeLoading(){
        swipeRefreshLayout.setRefreshing( false );
    }

    private void showFooterLoading(){
        // The footer only changes between VISIBLE and INVISIBLE; a GONE footer is left as it is.
        if( loadingFooterView.getVisibility() == View.INVISIBLE ){
            loadingFooterView.setVisibility( View.VISIBLE );
        }
    }

    private void closeFooterLoading(){
        if( loadingFooterView.getVisibility() == View.VISIBLE ){
            loadingFooterView.setVisibility( View.INVISIBLE );
        }
    }

    private void showToastMessage( String msg ){
        // Cancelling the previous toast makes a new message replace it at once instead of waiting
        // behind it.
        if( toast!=null ){
            toast.cancel();
        }
        toast = Toast.makeText( context, msg, Toast.LENGTH_LONG );
        toast.show();
    }

    private void loadRecycleViewEvent(){
        NestedScrollView nestedScrollView = view.findViewById( R.id.nestedScrollView );
        if ( nestedScrollView !=null ){
            nestedScrollView.setOnScrollChangeListener( new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange( NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY ) {
                    // Paging triggers only at the exact bottom, where scrollY equals content
                    // height minus viewport height, e.g. content 3000 px in a 1000 px view fires
                    // at scrollY 2000.
                    if( scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() ) ){
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore(){
        // Repeated scroll events at the bottom do not send duplicate requests while one is in
        // flight, and none follow an empty page, or a cached page before any response sets
        // currentUrl.
        if( !isLoading && nextPageToken !=null && currentUrl !=null ){
            loadJsonYou(currentUrl, nextPageToken);
        }
    }

    public void loadByCategory(String query){
        // Shows the query as a toast and loads its first page, as a new search does.
        showToastMessage(query);
        loadJsonYou(getDefaultUrl(query), null);
    }

    /**
     * Load list of Videos by given search query
     * @param query
     */
    public void loadByQuery(String query){
        loadJsonYou(getDefaultUrl(query), null);
        // The first-page request is queued before loadSelfAD is called on the adManager created in
        // the constructor.
        adManager.loadSelfAD();
    }
}
