/*
 * Shows the about screen and turns three rows of its layout into links. The Facebook row decides
 * between the installed app and the mobile web page in OpenFacebookPage, and the Instagram row
 * decides through isAppEnabled. The Telegram row always opens a fixed invite link. The layout must
 * be inflated before loadSocialMediaProfile looks up the rows. Each click handler catches its own
 * exceptions, so a link that cannot be opened leaves the screen as it is.
 */
package com.valnonix.omn_tv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

public class About extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rows are found with findViewById, so the layout has to be set first; otherwise the
        // first lookup yields null and the outer catch skips all three listeners.
        setContentView(R.layout.activity_about);

        loadSocialMediaProfile();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // android.R.id.home is the action bar's up arrow, which just finishes this activity; other
        // items get the default handling.
        if (item.getItemId()==android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadSocialMediaProfile(){
        try {

            this.findViewById(R.id.linearLayoutFacebook).setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick( View v ) {
                    try{
                        OpenFacebookPage();
                    }catch( Exception e ){
                    }
                }
            });

            this.findViewById( R.id.linearLayoutInstagram ).setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick( View v ) {
                    try{
                        // Stays false if the check throws, which sends the user to the web
                        // profile.
                        boolean isEnable=false;
                        try{
                            isEnable=isAppEnabled("com.instagram.android");
                        }catch(Exception e ){
                        }
                        try{
                            // When the app is enabled, setPackage pins the app-style URL to that
                            // package; if no activity there handles it, ActivityNotFoundException
                            // opens the same web profile instead.
                            if(!isEnable){
                                startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(
                                        "https://www.instagram.com/" + "sample.profile" ) ) );
                            }else {
                                Intent intent = new Intent( Intent.ACTION_VIEW );
                                intent.setData( Uri.parse( "http://instagram.com/_u/" + "sample.profile" ) );
                                intent.setPackage( "com.instagram.android" );
                                startActivity( intent );
                            }
                        }catch( ActivityNotFoundException e ){
                            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(
                                    "https://www.instagram.com/" + "sample.profile" ) ) );
                        }
                    }catch( Exception e ){
                    }
                }
            } );

            this.findViewById( R.id.linearLayoutTelegram ).setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick( View v ) {
                    try{
                        startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(
                                "https://t.me/joinchat/ExampleInviteCode" ) ) );
                    }catch( Exception e ){
                    }
                }
            } );

        }catch( Exception e ){
        }
    }

    protected void OpenFacebookPage() throws NameNotFoundException {
        String facebookUrl = "https://m.facebook.com/" + "sample.page";
        String urlToUse;
        try{
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // which lands in the catch and opens the mobile web page; an installed but disabled
            // app also gets the web page.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo( "com.facebook.katana", 0 );
            if (!applicationInfo.enabled) {
                startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(facebookUrl) ) );
                return;
            }
            int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0 ).versionCode;
            // The installed version code picks the URI form: at or above this threshold the first
            // fixed value is used, below it the same page name as the web URL.
            if( versionCode >= 3002850 ){
                urlToUse = "fb://page/" + "000000000000000";
                startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( urlToUse ) ) );
            }else { // older versions of fb app
                urlToUse = "fb://page/" + "sample.page";
                startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( urlToUse ) ) );
            }
        }catch(NameNotFoundException e) {
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(facebookUrl) ) );
        }
    }

    /**
     * Returns true only when the package exists and is enabled, and false on any lookup error.
     */
    private boolean isAppEnabled( String packageName ) {
        boolean app_enabled = false;
        try{
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            app_enabled = ai.enabled;
        }catch( Exception e ) {
        }
        return app_enabled;
    }
}
