/*
 * Base behaviour for game rounds: a round runs unless its power was disabled, and living humans
 * among the play's roles decide whether this device plays it. Player choices and round ends are
 * mirrored to the other online players through send, which adds the current round index to the
 * packet. playerEndRound both broadcasts the end and ends the round locally, while endRound alone
 * acts only locally. The static helpers reach the current Play through Game.get(), so they need a
 * game in progress.
 */
package com.syvitra.werewolf.model.round;

import android.content.Context;
import android.content.res.Resources;

import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.io.IO;
import com.syvitra.werewolf.online.io.Packet;
import com.syvitra.werewolf.online.io.Type;

public class AbstractRound implements Round
{
    public interface DelayProvider
    {
        int getVillage();
        int getRole();
    }

    private boolean disabled;

    /**
     * True when at least one living role is an offline human, so a person on this device acts in
     * the round.
     */
    public boolean shouldPlay(Play play)
    {
        for (Role r : play.getRoles())
            if (r.isAliveOfflineHuman())
                return true;
        return false;
    }

    /**
     * True when no living role is human; an empty role list also counts as bots only.
     */
    public boolean isBotsOnly(Play play)
    {
        for (Role r : play.getRoles())
            if (r.isAliveHuman())
                return false;
        return true;
    }

    public boolean canPlay(Play play)
    {
        return !disabled;
    }

    @Override
    public void start(Play play)
    {

    }

    @Override
    public void stop(Play play)
    {

    }

    @Override
    public void done(Play play)
    {

    }

    @Override
    public void selectPlayer(Play play, int player)
    {
        if (isOnline())
            send(new Packet(Type.SELECT_PLAYER).addBytePositif(player));
    }

    @Override
    public boolean displayRole(int num, Role role) { return true; }

    @Override
    public void disablePower()
    {
        disabled = true;
    }

    public void playerEndRound()
    {
        if (isOnline())
            send(new Packet(Type.END_ROUND));
        endRound();
    }

    public boolean isOnline()
    {
        Play play = getPlay();
        // Online, a round is broadcast by a device whose humans play it, or by the main player
        // when only bots play it.
        return Game.get().isOnline() && (shouldPlay(play) || GameRoom.get().isMainPlayer() && isBotsOnly(play));
    }

    public static void endRound()
    {
        getPlay().endRound(getPlay().getContext());
    }

    public static Play getPlay()
    {
        return Game.get().getPlay();
    }

    public static Resources getRes(Context context)
    {
        return context.getResources();
    }

    public static void send(IO packet)
    {
        // The current round index is added to the packet just before it goes to every other player
        // in the room.
        GameRoom.get().sendOthers(packet.addBytePositif(Game.get().getPlay().getRoundIndex(), 1));
    }
}
