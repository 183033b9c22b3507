/*
 * Caches the village and role delay settings for rounds through the DelayProvider interface. Both
 * values are read from DB once, when the singleton is created. Each setter changes the cached
 * value and writes it back to the settings table.
 */
package com.syvitra.werewolf.data;

import android.content.Context;

import com.syvitra.werewolf.model.round.AbstractRound;

public class Delays implements AbstractRound.DelayProvider {

    private static Delays instance;

    /**
     * Only the first call's context is used to load the values.
     */
    public static Delays get(final Context context) {
        if (instance == null)
            instance = new Delays(context);

        return instance;
    }

    private int village, role;

    /**
     * Read once here; writes to these settings through DB.setOption directly are not seen until
     * the process restarts.
     */
    private Delays(final Context context) {
        final DB db = DB.get(context);

        this.village = db.getOption(DB.VILLAGE_DELAY);
        this.role = db.getOption(DB.ROLE_DELAY);
    }

    @Override
    public int getVillage() {
        return village;
    }

    @Override
    public int getRole() {
        return role;
    }

    public void setVillage(final Context context, final int time) {
        village = time;
        DB.get(context).setOption(DB.VILLAGE_DELAY, time);
    }

    public void setRole(final Context context, final int time) {
        role = time;
        DB.get(context).setOption(DB.ROLE_DELAY, time);
    }
}
