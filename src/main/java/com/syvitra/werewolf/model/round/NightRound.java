/*
 * Switches the play to night and moves to the next round after the village delay given by the
 * game's DelayProvider; it runs in every game state.
 */
package com.syvitra.werewolf.model.round;

import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;

public class NightRound extends AbstractRound
{
    @Override
    public boolean canPlay(Play play)
    {
        return true;
    }

    @Override
    public void start(Play play)
    {
        play.setIsNight(true);
        play.callLater(play.getNext(), Game.get().getDelayProvider(play.getContext()).getVillage());
    }
}
