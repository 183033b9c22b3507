/*
 * Starts the day by leaving night mode, then three seconds later applies the pending deaths
 * through KillingRound.doKills; it runs in every game state.
 */
package com.syvitra.werewolf.model.round;

import android.content.Context;

import com.syvitra.werewolf.model.Play;

public class DayRound extends KillingRound implements Runnable
{
    private Context context;

    @Override
    public boolean canPlay(Play play)
    {
        return true;
    }

    @Override
    public void start(Play play)
    {
        context = play.getContext();
        play.setIsNight(false);
        play.callLater(this, 3000);
    }

    @Override
    public void run()
    {
        doKills(context);
    }
}
