/*
 * Binds MyVideo items to rows with a title and description. A tap opens the YouTube watch page for
 * the row's video id through an ACTION_VIEW intent. add appends to the same list the adapter
 * reads, so the caller must notify the adapter before new rows show.
 */
package com.valnonix.omn_tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonix.omn_tv.R;
import com.valnonix.omn_tv.objects.MyVideo;

import java.util.List;

/**
 * Video rows with title and description. A tap opens the video on YouTube.
 */
public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {
    private Context context;
    private List<MyVideo> videoList;

    public MyVideoAdapter( Context context, List<MyVideo> videoList ){
        this.context = context;
        this.videoList = videoList;
    }

    public void add( MyVideo myVideo ){
        // No notify call here; the rows appear only once the caller signals the change.
        videoList.add( myVideo );
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return new ViewHolder( LayoutInflater.from( context ).inflate( R.layout.row_video, parent, false ) );
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position ) {
        // Each bind sets a fresh listener, so a recycled row opens the video it shows now, not its
        // earlier one.
        final MyVideo myVideo = videoList.get( position );
        holder.textViewTitle.setText( myVideo.getTitle() );
        holder.textViewDescription.setText( myVideo.getDescription() );
        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                try{
                    context.startActivity( new Intent( Intent.ACTION_VIEW,
                            Uri.parse( "https://www.youtube.com/watch?v=" + myVideo.getVideoId() ) ) );
                }catch( Exception e ){
                }
            }
        } );
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewDescription;

        ViewHolder( View itemView ){
            super( itemView );
            textViewTitle = itemView.findViewById( R.id.textViewTitle );
            textViewDescription = itemView.findViewById( R.id.textViewDescription );
        }
    }
}
