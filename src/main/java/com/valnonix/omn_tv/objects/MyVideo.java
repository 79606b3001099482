/*
 * Holds one video as five strings set once in the constructor. Only the video id, title and
 * description have getters, which the row adapter reads for its text and its watch link.
 */
package com.valnonix.omn_tv.objects;

public class MyVideo {
    private String id;
    private String cat;
    private String videoId;
    private String title;
    private String description;

    public MyVideo( String id, String cat, String videoId, String title, String description ){
        this.id = id;
        this.cat = cat;
        this.videoId = videoId;
        this.title = title;
        this.description = description;
    }

    public String getVideoId(){
        return videoId;
    }

    public String getTitle(){
        return title;
    }

    public String getDescription(){
        return description;
    }
}
