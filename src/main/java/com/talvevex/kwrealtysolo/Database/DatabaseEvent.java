/*
 * Caches event rows (city, image, title, property id) in their own SQLite database and rebuilds
 * them as ModelEvent objects. addEvent appends a row, getEvent returns all rows in a LinkedList,
 * and deleteEvent clears the table. The last three ModelEvent arguments have no columns here, so
 * getEvent fills them with empty strings.
 */
package com.talvevex.kwrealtysolo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talvevex.kwrealtysolo.model.ModelEvent;

import java.util.LinkedList;

public class DatabaseEvent extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "events";
    private static final String DATABASE_TABLE = "event";
    /**
     * Each SQLiteOpenHelper tracks its own database file, so this version moves independently of
     * the other helpers; raising it triggers onUpgrade.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String TITLE = "title";
    private static final String CITY = "city";
    private static final String IMG = "img";
    private static final String ID = "propertyid";


    public DatabaseEvent(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {


        // getEvent reads columns by index, so this order (city 0, img 1, title 2, propertyid 3)
        // must match the indexes used there.
        String CREATE_EVENT_TABLE = "CREATE TABLE " + DATABASE_TABLE +"("+
                CITY + " TEXT," + IMG + " TEXT," + TITLE + " TEXT,"+ ID + " TEXT)";
        db.execSQL(CREATE_EVENT_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping and recreating means an upgrade leaves the event table empty.
        db.execSQL("DROP TABLE " + DATABASE_TABLE);

        // Create tables again
        onCreate(db);

    }

    public LinkedList<ModelEvent> getEvent() {
        LinkedList<ModelEvent> eventList = new LinkedList<ModelEvent>();

        String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Maps positions to constructor order: title (2), img (1), propertyid (3), city
                // (0), then three empty strings. A row ("Solo","a.jpg","House","42") becomes
                // ModelEvent("House","a.jpg","42","Solo","","","").
                eventList.add(new ModelEvent(cursor.getString(2), cursor.getString(1), cursor.getString(3), cursor.getString(0), "", "", ""));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return eventList;
    }

    public void addEvent(ModelEvent event){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(CITY, event.getCity());
        // The model's getId value goes into the propertyid column.
        values.put(ID, event.getId());
        values.put(TITLE, event.getName());
        values.put(IMG, event.getImage());

        db.insert(DATABASE_TABLE, "You Are Hacking!", values);

        db.close();

        Log.d("Success insert", "Insert success!");

    }

    public void deleteEvent(){

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row; the table remains for later inserts.
        db.delete(DATABASE_TABLE, null, null);
    }



}
