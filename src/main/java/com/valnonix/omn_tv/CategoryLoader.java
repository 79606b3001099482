/*
 * Sets up the category list and the navigation footer inside a given view. The constructor
 * configures a vertical RecyclerView with dividers and fills it from a fixed in-code list through
 * CategoryAdapter. It then attaches click handlers to the rate, share and about rows. Each footer
 * action starts an activity through the stored context and then closes the navigation drawer
 * through MainActivity.instance().
 */
package com.valnonix.omn_tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valnonix.omn_tv.adapter.CategoryAdapter;
import com.valnonix.omn_tv.objects.Categorys;

import java.util.ArrayList;
import java.util.List;

public class CategoryLoader {
    RecyclerView recyclerView;
    CategoryAdapter categoryAdapter;
    private View view;
    private Context context;

    /**
     * Holds the last toast shown so showToastMessage can cancel it before showing the next; null
     * until the first message.
     */
    Toast toast;
    private boolean isJsonCached=false;
    private LinearLayout linearLayoutNetworkError;
    private ProgressBar progressBar;
    public CategoryLoader( View view, final Context context ){
        this.view=view;
        this.context=context;
        // The view must contain this id; the constructor has no catch, so a missing one throws out
        // of it before any row or handler is set up.
        recyclerView=view.findViewById( R.id.recycleViewCategory );
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager( context );
        recyclerView.setLayoutManager(mLayoutManager);
        // add line separator
        recyclerView.addItemDecoration( new DividerItemDecoration( context, DividerItemDecoration.VERTICAL ) );
        // prevent force scrolling
        ViewCompat.setNestedScrollingEnabled( recyclerView, false );

        // The list is built before the footer handlers, and loadRecycleView catches its own
        // errors, so loadNavFooterMenu still runs if the list fails.
        loadRecycleView();
        loadNavFooterMenu();
    }

    private void showToastMessage( String msg ){
        if( toast!=null ){
            toast.cancel();
        }
        toast = Toast.makeText( context, msg, Toast.LENGTH_LONG );
        toast.show();
    }

    private void loadNavFooterMenu(){
        try{
            // All three footer lookups share one try, so if one id is missing, the rows after it
            // get no listener.
            view.findViewById( R.id.linearLayoutNavRate ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    try{
                        String packageName=context.getPackageName();
                        try{
                            context.startActivity( new Intent( Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="+packageName)));
                        }catch( ActivityNotFoundException e ){
                            context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse(
                                    "http://play.google.com/store/apps/details?id="+packageName)));
                        }
                        // The drawer closes only after a start succeeds; if the fallback start
                        // also throws, the outer catch skips this call.
                        MainActivity.instance().closeNavigationDrawer();
                    }catch( Exception e ){
                    }
                }
            });

            view.findViewById( R.id.linearLayoutNavShare ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction( Intent.ACTION_SEND );
                        sendIntent.setType( "text/plain" );
                        String subject = context.getResources().getString(R.string.app_name);
                        sendIntent.putExtra( Intent.EXTRA_SUBJECT, subject);
                        String msg="\nLet me recommend you "+subject+" application\n\n";
                        sendIntent.putExtra( Intent.EXTRA_TEXT,msg+"https://play.google.com/store/apps/details?id="
                                +context.getPackageName());
                        // The chooser lets the user pick among apps that accept plain-text sends,
                        // under the title given.
                        context.startActivity(Intent.createChooser(sendIntent,"Share via..."));
                        MainActivity.instance().closeNavigationDrawer();
                    } catch (Exception e) {
                    }
                }
            });

            view.findViewById( R.id.linearLayoutAbout ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    try {
                        context.startActivity( new Intent( context, About.class ) );
                        MainActivity.instance().closeNavigationDrawer();
                    }catch( Exception e ){
                    }
                }
            });
        }catch( Exception e ){
        }
    }


    private void loadRecycleView(){
        try {
            // Entries are added in the order written here. Each passes the same first value "1"
            // and two empty strings, so only the second and fifth strings tell entries apart, and
            // the fifth need not match the second, as the first entry shows.
            List<Categorys> categoryList = new ArrayList<Categorys>();
            categoryList.add( new Categorys( "1", "OMN TV", "", "", "latest omn news oromiya media network" ) );

            categoryList.add( new Categorys( "1", "Oromo Music", "", "", "Oromo Music" ) );

            categoryList.add( new Categorys( "1", "Oromo Drama", "", "", "Oromo Drama" ) );

            categoryList.add( new Categorys( "1", "Oromo Movie", "", "", "Oromo Movie" ) );

            categoryList.add( new Categorys( "1", "Oromo News", "", "", "Oromo News" ) );

            categoryList.add( new Categorys( "1", "Oromo Tv Show", "", "", "Oromo Tv Show" ) );

            categoryList.add( new Categorys( "1", "የአማርኛ ፊልም", "", "", "Amharic new movies" ) );

            categoryList.add( new Categorys( "1", "የቤተሰብ ጨዋታ", "", "", "Yebeteseb Chewata የቤተሰብ ጨዋታ" ) );

            categoryList.add( new Categorys( "1", "ሰይፉ በኢቢኤስ", "", "", "Seifu on ebs new" ) );

            categoryList.add( new Categorys( "1", "እንተዋወቃለን ወይ", "", "", "እንተዋወቃለን ወይ /Sunday with EBS" ) );

            categoryList.add( new Categorys( "1", "ርዕዮት Reyot", "", "", "ርዕዮት Reyot" ) );

            categoryList.add( new Categorys( "1", "Helen Show", "", "", "Helen show new" ) );

            categoryList.add( new Categorys( "1", "Tizetachen on EBS", "", "", "Tizetachen on EBS" ) );

            categoryList.add( new Categorys( "1", "አስቂኝ ቀልድ", "", "", "ethiopian comedy video አስቂኝ ቀልድ" ) );

            categoryList.add( new Categorys( "1", "ዘመን ድራማ", "", "", "new Zemen Drama ዘመን ድራማ" ) );

            categoryList.add( new Categorys( "1", "ምን ልታዘዝ ድራማ", "", "", "new men letazez Drama ምን ልታዘዝ" ) );

            categoryList.add( new Categorys( "1", "ደርሶ መልስ ድራማ", "", "", "new Derso Melese Drama ደርሶ መልስ ድራማ" ) );

            categoryList.add( new Categorys( "1", "ሰንሰለት ድራማ", "", "", "newn Senselet Drama ሰንሰለት ድራማ" ) );

            categoryList.add( new Categorys( "1", "ትርታ ድራማ", "", "", "new Tireta Drama ትርታ ድራማ" ) );

            categoryList.add( new Categorys( "1", "ሞጋቾች ድራማ", "", "", "new Mogachoch Drama ሞጋቾች ድራማ" ) );

            categoryList.add( new Categorys( "1", "ቃና ድራማ", "", "", "new Kana film ቃና ድራማ" ) );

            categoryList.add( new Categorys( "1", "አማርኛ ሙዚቃ", "", "", "Amharic new Music" ) );

            categoryList.add( new Categorys( "1", "ትግርኛ ሙዚቃ", "", "", "new tigrigna music" ) );

            categoryList.add( new Categorys( "1", "ኦሮምኛ ሙዚቃና", "", "", "new oromo music" ) );

            categoryList.add( new Categorys( "1", "ኤርትራ ሙዚቃ", "", "", "eritrea new Music" ) );

            categoryList.add( new Categorys( "1", "አማርኛ ዜና", "", "", "Amharic News አማርኛ ዜና" ) );

            categoryList.add( new Categorys( "1", "ስፖርት ዜና", "", "", "Amharic Sport አማርኛ ዜና" ) );

            categoryList.add( new Categorys( "1", "ትግርኛ ድራማ", "", "", "new tigrigna drama" ) );

            categoryList.add( new Categorys( "1", "jossy in the house show", "", "", "jossy in the house show new" ) );


            // The adapter is built over the complete list and set once; the list is not changed
            // after this.
            categoryAdapter= new CategoryAdapter( context, categoryList );
            recyclerView.setAdapter(categoryAdapter);
        }catch( Exception e ){
            // Any exception while building the list shows its message briefly, and no adapter is
            // set on the RecyclerView.
            Toast.makeText( context, e.getMessage(), Toast.LENGTH_SHORT ).show();
        }
    }

}
