package com.valnonix.omn_tv.objects;

/**
 * A drawer category: the name it shows and the search query it loads.
 */
public class Categorys {
    private String id;
    private String name;
    private String image;
    private String description;
    private String query;

    public Categorys( String id, String name, String image, String description, String query ){
        this.id = id;
        this.name = name;
        this.image = image;
        this.description = description;
        this.query = query;
    }

    public String getName(){
        return name;
    }

    public String getQuery(){
        return query;
    }
}
