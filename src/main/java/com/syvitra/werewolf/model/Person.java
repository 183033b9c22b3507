/*
 * Models a person who can join games and stores it in the player table of the local database. Its
 * Play state says whether and how the person joins. setPlay(), create() and delete() write to the
 * database at once, and the Cursor constructor reads a row back. The picture is either a drawable
 * resource id kept as text or an image location, and getBitmap() loads and caches the latter.
 */
package com.syvitra.werewolf.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.data.Name;

import java.io.File;
import java.util.List;

public class Person {

    public static final String FILE_JPG = ".jpg";

    public static enum Play {

        DONT, DO, BOT, ONLINE;

        public boolean play() {
            return this != DONT;
        }

        public int getIcon() {
            switch (this) {
                default:
                case DONT:
                    return R.drawable.zzz;
                case DO:
                    return R.drawable.checked;
                case BOT:
                case ONLINE:
                    return R.drawable.bot;
            }
        }

        // Cycles through every state except the last one (ONLINE)
        public Play next() {
            // With four states the modulus is 3: DONT goes to DO, DO to BOT, BOT to DONT, and
            // ONLINE (ordinal 3) goes to DO.
            Play[] p = Play.values();
            return p[(ordinal() + 1) % (p.length - 1)];
        }

    }

    private final String name;
    private String pic;
    private Bitmap bitmap;
    private Play play;
    private int id;


    public Person(String name) {
        this(name, Play.DO);
    }

    public Person(String name, Play play) {
        this.name = name;
        this.play = play;
    }

    public Person(Cursor c) {
        // Expects the columns in the order id, name, pic, play ordinal, and the stored ordinal
        // must be an index into Play.values().
        this(c.getString(1), Play.values()[c.getInt(3)]);
        this.pic = c.getString(2);
        this.id = c.getInt(0);
    }

    public boolean isPlaying() {
        return play.play();
    }

    public boolean isBot() {
        return play == Play.BOT;
    }

    public boolean isOnline() {
        return play == Play.ONLINE;
    }

    public boolean isOfflinePlayer() {
        return true;
    }

    public Play getPlay() {
        return play;
    }

    public void setPlay(Context context, Play play) {
        this.play = play;

        SQLiteDatabase bdd = DB.get(context).getWritableDatabase();
        ContentValues val = new ContentValues(1);
        // The play state is stored as its ordinal, so reordering the enum changes the meaning of
        // rows already saved.
        val.put("play", play.ordinal());
        bdd.update("player", val, "id=?", new String[] {String.valueOf(id)});
        bdd.close();
    }

    public String getName() {
        return name;
    }

    public String getStringImage() {
        return pic == null ? String.valueOf(R.drawable.man) : pic;
    }

    public boolean hasPicturePerso() {
        // A picture that parses as an integer is a drawable id; anything else, null included,
        // counts as a personal picture.
        try {
            Integer.valueOf(pic);
            return false;
        } catch(Exception e) {
            return true;
        }
    }

    public int getDrawable(){
        return pic == null ? R.drawable.man : Integer.valueOf(pic);
    }

    public Bitmap getBitmap(Context context){
        if(bitmap == null)
            try
            {
                // Load errors are swallowed and leave bitmap null, so a later call tries again.
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(pic));
            }catch(Exception e) { }
        return bitmap;
    }

    public void setPicture(String pic){
        this.pic = pic;
    }

    public void create(Context context) {
        SQLiteDatabase bdd = DB.get(context).getWritableDatabase();
        ContentValues c = new ContentValues(3);
        c.put("name", name);
        c.put("pic", pic);
        c.put("play", play.ordinal());
        // SQLiteDatabase.insert returns the new row id, or -1 on error, and that id keys the later
        // update and delete calls.
        this.id = (int)bdd.insert("player", "id", c);
        bdd.close();
    }

    public Person delete(Context context) {
        SQLiteDatabase bdd = DB.get(context).getWritableDatabase();
        bdd.delete("player", "id = ?", new String[] {String.valueOf(id)});
        bdd.close();
        // Only personal pictures are files on disk; drawable ids are left alone.
        if(pic != null && hasPicturePerso())
            new File(pic).delete();
        return this;
    }

    @Override
    public String toString() {
        return name;
    }

    public static Person bot(String name) {
        Person bot = new Person(name, Play.BOT);
        // Storing the bot drawable id as text makes hasPicturePerso() false, so delete() never
        // tries to remove a file for a bot.
        bot.setPicture(String.valueOf(R.drawable.bot));
        return bot;
    }

    public static Person bot(List<?> exceptions) {
        return bot(Name.random(exceptions));
    }

}
