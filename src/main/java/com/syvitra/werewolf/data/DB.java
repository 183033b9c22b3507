/*
 * SQLiteOpenHelper singleton for the "werewolf" database, with player, role and settings tables.
 * On creation, onCreate builds the tables through Table, seeds roles through RoleType.insert, and
 * writes the default settings. An upgrade only reruns RoleType.insert. Reads and writes open the
 * database on each call.
 */
package com.syvitra.werewolf.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvitra.werewolf.model.Person;
import com.syvitra.werewolf.model.role.RoleType;

import java.util.ArrayList;
import java.util.List;

public class DB extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade run on existing installs; it leaves table layouts as they
     * are.
     */
    public static final int VERSION = 10;
    public static final String
            PLAYER = "player",
            ROLE = "role",
            SETTINGS = "settings";

    /**
     * The first five values are row ids in the settings table. CAPTAIN_DISCUSS and KILL_DISCUSS
     * are not ids: they are the online discussion times, and the default delays derive from them.
     */
    public static final int
            PITCH = 0,
            RATE = 1,
            PLAYED = 2,
            VILLAGE_DELAY = 3,
            ROLE_DELAY = 4,
            CAPTAIN_DISCUSS = 60000,
            KILL_DISCUSS = 100000;

    private static DB instance;

    public static DB get(final Context context) {
        if (instance == null)
            init(context);

        return instance;
    }

    /**
     * Unlike get, this always replaces any existing instance.
     */
    public static DB init(final Context context) {
        return instance = new DB(context);
    }

    private DB(final Context context) {
        super(context, "werewolf", null, VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(new Table(
                PLAYER,
                "id INTEGER PRIMARY KEY",
                "name TEXT",
                "pic TEXT",
                "play INTEGER"
        ).getSQLCreate());

        db.execSQL(new Table(
                ROLE,
                "id INTEGER PRIMARY KEY",
                "play INTEGER"
        ).getSQLCreate());

        db.execSQL(new Table(
                SETTINGS,
                "id INTEGER PRIMARY KEY",
                "value INTEGER"
        ).getSQLCreate());

        RoleType.insert(db);

        // Speaker divides these by 33, so rate 33 is normal speed (1.0) and pitch 25 is about
        // 0.76.
        addOption(db, PITCH, 25);
        addOption(db, RATE, 33);
        addOption(db, PLAYED, 0);
        // These give a village delay of 60000/6 = 10000 and a role delay of 100000/20 = 5000.
        addOption(db, VILLAGE_DELAY, CAPTAIN_DISCUSS/6);
        addOption(db, ROLE_DELAY, KILL_DISCUSS/20);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        RoleType.insert(db);
    }

    public List<Person> getPersons() {
        final List<Person> persons = new ArrayList<>();
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor c = db.rawQuery("SELECT * FROM "+PLAYER, null);

        // Each row is handed to the Person cursor constructor; the list keeps query order.
        while (c.moveToNext())
            persons.add(new Person(c));

        c.close();
        db.close();

        return persons;
    }

    public void setOption(final int id, final int val) {
        final SQLiteDatabase db = getWritableDatabase();
        final ContentValues cv = new ContentValues(1);
        cv.put("value", val);

        // This only updates the row, so an id never inserted by addOption is silently not stored.
        db.update(SETTINGS, cv, "id=?", new String[]{ String.valueOf(id) });

        db.close();
    }

    public int getOption(final int id) {
        int val = 0;
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor c = db.rawQuery("SELECT value FROM "+SETTINGS+" WHERE id=?", new String[]{ String.valueOf(id) });

        // A missing row leaves val at 0.
        if (c.moveToNext())
            val = c.getInt(0);

        c.close();

        return val;
    }

    public boolean[] getRoles() {
        // Sized to the non-required role types only; column 0 (id) is the index and column 1
        // (play) is the flag. Roles with no row stay false, and an id outside the range throws.
        final boolean[] roles = new boolean[RoleType.values().length-RoleType.NUM_REQUIRED];
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor c = db.rawQuery("SELECT * FROM "+ROLE, null);

        while (c.moveToNext())
            roles[c.getInt(0)] = c.getInt(1) == 1;

        c.close();
        db.close();

        return roles;
    }

    public static void addOption(final SQLiteDatabase db, final int id, final int val) {
        final ContentValues cv = new ContentValues(2);
        cv.put("id", id);
        cv.put("value", val);
        // The id is explicit, so it matches the constants that getOption and setOption use.
        db.insert(SETTINGS, null, cv);
    }
}
