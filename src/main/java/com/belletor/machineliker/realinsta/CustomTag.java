package com.belletor.machineliker.realinsta;

/**
 * One of the user's own tag sets: a name and its tags, under the id the store gave it.
 */
public class CustomTag {

    private final int id;
    private final String name, tags;

    public CustomTag(String name, String tags){
        this(-1, name, tags);
    }

    public CustomTag(int id, String name, String tags){
        this.id = id;
        this.name = name;
        this.tags = tags;
    }

    public int getId(){
        return id;
    }

    public String getName(){
        return name;
    }

    public String getTags(){
        return tags;
    }
}
