package com.belletor.machineliker.realinsta;

import android.graphics.drawable.Drawable;

/**
 * One cell of a category grid: its icon, its name in the current language and in the four app
 * languages, and the store id of a custom tag set.
 */
public class CategoryItem {

    private final Drawable icon;
    private final String name, nameEn, nameEs, nameIt, nameRu;
    private int id;

    public CategoryItem(Drawable icon, String name, String nameEn, String nameEs, String nameIt, String nameRu){
        this.icon = icon;
        this.name = name;
        this.nameEn = nameEn;
        this.nameEs = nameEs;
        this.nameIt = nameIt;
        this.nameRu = nameRu;
    }

    public Drawable getIcon(){
        return icon;
    }

    public String getName(){
        return name;
    }

    public String getNameEn(){
        return nameEn;
    }

    public String getNameEs(){
        return nameEs;
    }

    public String getNameIt(){
        return nameIt;
    }

    public String getNameRu(){
        return nameRu;
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }
}
