/*
 * Stores tag sets as rows of one SQLite table with an autoincrement id, a name and a tags text.
 * getAllTags reads every row in id order, which is insertion order. addTag inserts a new row
 * without using the CustomTag's id, while updateTag and deleteTag match a row by that id.
 * getTagName and getTagText each read one column of one row and return null when no row has the
 * id.
 */
package com.belletor.machineliker.realinsta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the user's own tag sets in the app's SQLite database, in the order they were saved.
 */
public class CustomTagStore extends SQLiteOpenHelper {

    private static final String TABLE = "custom_tags";

    public CustomTagStore(Context context){
        // The database is at version 1 and onUpgrade is empty, so raising the number would leave
        // the existing table as it is.
        super(context, "custom_tags.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, tags TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
    }

    public ArrayList<CustomTag> getAllTags(){
        ArrayList<CustomTag> tags = new ArrayList<>();
        // With a null column list, the positions 0, 1 and 2 are id, name and tags, in the order
        // onCreate declares them. try-with-resources closes the cursor even if a read throws.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                tags.add(new CustomTag(c.getInt(0), c.getString(1), c.getString(2)));
            }
        }
        return tags;
    }

    public void addTag(CustomTag tag){
        // The new row's generated id is not returned; a caller can find it through getAllTags.
        getWritableDatabase().insert(TABLE, null, values(tag));
    }

    public void updateTag(CustomTag tag){
        // An id with no row, such as the -1 from the two-argument CustomTag constructor, updates
        // nothing.
        getWritableDatabase().update(TABLE, values(tag), "id = ?", new String[]{String.valueOf(tag.getId())});
    }

    public void deleteTag(int id){
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public String getTagName(int id){
        return column("name", id);
    }

    public String getTagText(int id){
        return column("tags", id);
    }

    private String column(String column, int id){
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{column}, "id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Only name and tags are put, so an insert always gets a fresh id and an update never changes
     * a row's id.
     */
    private static ContentValues values(CustomTag tag){
        ContentValues values = new ContentValues();
        values.put("name", tag.getName());
        values.put("tags", tag.getTags());
        return values;
    }
}
