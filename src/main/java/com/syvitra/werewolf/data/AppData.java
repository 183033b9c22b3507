/*
 * Process-wide singleton that holds the player list and the per-role "play" flags, loaded once
 * from DB, and works out how many werewolves a game gets. The first get or init call builds it,
 * opens DB, and starts the Speaker and Sound singletons; close shuts down those three. Changes to
 * players and roles go through this class, which updates the in-memory copy and the database
 * together. It also builds the banner ad for a screen.
 */
package com.syvitra.werewolf.data;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameType;
import com.syvitra.werewolf.model.Person;
import com.syvitra.werewolf.model.role.RoleType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Random;

public class AppData {

    private static AppData instance;

    private final Context context;
    private final List<Person> persons;
    private final boolean[] roles;
    private int werewolves;

    private AppData(final Context context) {
        this.context = context;

        // DB.init always builds a new helper; later DB.get calls in this class and elsewhere reuse
        // it. Persons and roles are read only here, so edits must go through the methods below to
        // keep the lists in step with the tables.
        persons = DB.init(context).getPersons();
        roles = DB.get(context).getRoles();
    }

    public static void init(final Context context) {
        if (instance == null) {
            instance = new AppData(context);

            // Speaker's constructor reads pitch and rate from the settings table, so it must run
            // after DB.init above.
            Speaker.get(context);
            Sound.get();
        }
    }

    /**
     * The view with the given id must be a LinearLayout, or the cast throws. Load errors are
     * swallowed, so the banner is added and returned even when no ad arrives.
     */
    public static AdView createAd(final Activity activity, final int id) {
        final AdView ad = new AdView(activity);
        ad.setAdUnitId(activity.getString(R.string.ad_unit_id));
        ad.setAdSize(AdSize.BANNER);

        ((LinearLayout) activity.findViewById(id)).addView(ad);

        try {
            ad.loadAd(new AdRequest.Builder().build());
        } catch (final Exception ignored) {}

        return ad;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The first context passed is the one kept for the rest of the process; later contexts are
     * ignored.
     */
    public static AppData get(final Context context) {
        if (instance == null)
            init(context);

        return instance;
    }

    public List<Person> getPersons() {
        return persons;
    }

    public int addPerson(final Context context, final Person person) {
        person.create(context);
        persons.add(person);

        // indexOf matches by equals, so if an equal person is already in the list, this returns
        // that earlier index.
        return persons.indexOf(person);
    }

    public Person removePerson(final Context context, final int index) {
        // The entry leaves the in-memory list first, then delete is called on it and its result is
        // returned; an index out of range throws before anything is deleted.
        return persons.remove(index).delete(context);
    }

    public void setHasRole(final Context context, final int role, final boolean has) {
        // role is a stored role id, not a RoleType ordinal. The flag is set in memory first, then
        // the row with the same id in the role table is updated.
        roles[role] = has;

        final SQLiteDatabase bdd = DB.get(context).getWritableDatabase();
        final ContentValues val = new ContentValues(1);

        val.put("play", has ? 1 : 0);

        bdd.update(DB.ROLE, val, "id=?", new String[]{ String.valueOf(role) });

        bdd.close();
    }

    public boolean hasRole(final RoleType role) {
        // Stored role ids are offset by three from the RoleType ordinals
        return hasRole(role.ordinal() - RoleType.NUM_REQUIRED);
    }

    public boolean hasRole(final int role) {
        // An id outside the array, sized by DB.getRoles, throws ArrayIndexOutOfBoundsException.
        return roles[role];
    }

    public int getPlayerNumber() {
        int players = 0;

        for (final Person person : getPersons())
            if (person.isPlaying())
                ++players;

        return players;
    }

    /**
     * Contamination games always get 1. Otherwise: under 6 players gives 1, 6 to 11 gives 2, 12 to
     * 15 gives 3, and 16 or more gives 4. For example, 14 players fails the first three tests and
     * returns 3.
     */
    public static int getDefaultWerewolfNumber(final int players) {
        if (Game.get().getType() == GameType.CONTAMINATION || players < 6)
            return 1;
        else if (players < 12)
            return 2;
        else if (players >= 16)
            return 4;

        return 3;
    }

    public int getDefaultWerewolfNumber() {
        return getDefaultWerewolfNumber(getPlayerNumber());
    }

    public void setWerewolves(final int werewolves) {
        this.werewolves = werewolves;
    }

    public int getWerewolves() {
        // A werewolves value of 0 means none was chosen, so the default for the current number of
        // playing persons is used; for example, 8 playing gives 2.
        return (Game.get().getType() == GameType.CONTAMINATION) ? 1 : ((werewolves == 0) ? getDefaultWerewolfNumber() : werewolves);
    }

    public static <T> T random(final List<T> list) {
        // An empty list throws, because nextInt(0) is illegal.
        return list.get(new Random().nextInt(list.size()));
    }

    public static void close(final Context context) {
        // DB.get builds a fresh helper if none exists, so this works even before init.
        DB.get(context).close();
        Sound.get().close();
        Speaker.get(context).close();
    }
}
