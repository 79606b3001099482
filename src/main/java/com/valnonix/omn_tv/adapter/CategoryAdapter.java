/*
 * Turns a list of categories into drawer rows that show each name. Binding attaches a click
 * handler that passes the category's query to the main activity's VideoLoader and then closes the
 * drawer. The handler finds the activity through MainActivity.instance(), so a tap assumes that
 * activity has been created.
 */
package com.valnonix.omn_tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonix.omn_tv.MainActivity;
import com.valnonix.omn_tv.R;
import com.valnonix.omn_tv.objects.Categorys;

import java.util.List;

/**
 * Drawer rows, one a category. A tap loads the category's query and closes the drawer.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    private List<Categorys> categoryList;

    public CategoryAdapter( Context context, List<Categorys> categoryList ){
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return new ViewHolder( LayoutInflater.from( context ).inflate( R.layout.row_category, parent, false ) );
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position ) {
        // Final so the listener captures this binding's category; a recycled holder gets a new
        // listener on its next bind, which replaces the old one.
        final Categorys category = categoryList.get( position );
        holder.textViewName.setText( category.getName() );
        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                MainActivity.instance().getVideoLoader().loadByCategory( category.getQuery() );
                MainActivity.instance().closeNavigationDrawer();
            }
        } );
    }

    @Override
    public int getItemCount() {
        // The list is read live, so a change to it shows only after the adapter is notified.
        return categoryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        ViewHolder( View itemView ){
            super( itemView );
            textViewName = itemView.findViewById( R.id.textViewCategoryName );
        }
    }
}
