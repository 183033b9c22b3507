/*
 * Resolves deaths and their follow-ups for the rounds that kill. doKills announces and removes
 * every dead role and any lover who dies with it, then lets a dead hunter shoot, asks for a new
 * captain, or schedules the next round. selectPlayer handles both follow-ups, and changingCaptain
 * tells a captain choice from a hunter's shot. A shot marks its target dead and calls doKills
 * again, so a chain of hunters resolves one after another. deadCaptain carries the dead captain's
 * name from doKills to chooseNewCaptain.
 */
package com.syvitra.werewolf.model.round;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Old;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.online.Client;
import com.syvitra.werewolf.online.GameRoom;

import java.util.List;

public abstract class KillingRound extends AbstractRound
{
    private String deadCaptain;
    private boolean changingCaptain;

    public void doKills(Context context)
    {
        // A null context falls back to the one held by AppData.
        if (context == null) context = AppData.get(null).getContext();
        Resources r = getRes(context);
        Play play = Game.get().getPlay();
        List<Role> deads = play.getDeads();
        // Headline example: no deaths give the no_death text, one gives one_death, three give
        // num_death with 3; each ends with a period.
        String txt = (deads.size() > 1 ? r.getString(R.string.num_death, deads.size()) : r.getString(deads.isEmpty() ? R.string.no_death : R.string.one_death)) + ".";
        boolean deadLover = false;
        String deadHunter = null;
        for (Role rl : deads)
        {
            rl.killed();
            play.getRoles().remove(rl);
            // Killing an old role whose removePowers returns true strips powers from the whole
            // play.
            if (rl.getType() == RoleType.OLD && ((Old) rl).removePowers())
                play.removePowers();
            txt += " " + r.getString(R.string.was, rl, rl.getType().getSingular(context)) + ".";
            if (rl.getType() == RoleType.HUNTER)
                deadHunter = rl.toString();
            if (rl.isCaptain())
                deadCaptain = rl.toString();
            // A lover dies too, unless already among the dead, and the lover's hunter or captain
            // status is recorded as well.
            if (rl.isInLove() && !rl.getLover().isDead())
            {
                deadLover = true;
                Role l = rl.getLover();
                if (l.getType() == RoleType.HUNTER)
                    deadHunter = rl.getLover().toString();
                if (l.isCaptain())
                    deadCaptain = rl.getLover().toString();
                play.getRoles().remove(l);
                l.killed();
                txt += " " + r.getString(R.string.dead_lover, rl, l, l.getType().getSingular(context));
            }
        }
        play.getListener().say(txt);
        // Delay before the next step; example: two listed deaths plus a dying lover give 5000 +
        // 5000 + 2*4000 = 18000 ms. A captain change does not wait for it.
        final int time = 5000 + (deadLover ? 5000 : 0) + deads.size() * 4000;
        // The hunter's shot comes before any captain change. When powers are disabled,
        // super.canPlay() skips the shot. If no roles are left, the game goes on to its end.
        if (deadHunter != null && super.canPlay(play))
        {
            if (!play.getRoles().isEmpty())
                play.callLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        play.getListener().say(R.string.dead_hunter_job);
                        play.getListener().choosePlayer(r.getString(R.string.action_kill), R.string.confirm_kill);
                    }
                }, time);
            else play.callLater(play.getNext(), time);
        }
        else if (deadCaptain != null && play.getRoles().size() >= 2)
            chooseNewCaptain(play);
        else play.callLater(play.getNext(), time);
    }

    /**
     * Sets changingCaptain so the next selectPlayer, shouldPlay and isBotsOnly treat the choice as
     * naming a captain rather than as a hunter's shot. doKills asks for this only when two or more
     * roles remain.
     */
    public void chooseNewCaptain(Play play)
    {
        changingCaptain = true;
        String title = play.getContext().getResources().getString(R.string.new_captain, deadCaptain);
        play.getListener().say(title);
        play.getListener().choosePlayer(title, R.string.confirm_new_captain);
    }

    /**
     * Lets subclasses send a selection through AbstractRound.selectPlayer without this class's
     * kill or captain handling.
     */
    public void superSelectPlayer(Play play, int player)
    {
        super.selectPlayer(play, player);
    }

    @Override
    public void selectPlayer(Play play, int player)
    {
        super.selectPlayer(play, player);
        Resources rs = play.getContext().getResources();
        if (changingCaptain)
        {
            Role r = play.getRoles().get(player);
            r.setCaptain();
            changingCaptain = false;
            // Clearing deadCaptain means a later doKills asks for a new captain only if another
            // captain dies.
            deadCaptain = null;
            play.getListener().say(rs.getString(R.string.designated_captain, r));
            play.endRound(play.getContext());
        }
        else
        {
            // A hunter's shot: the target is marked dead and doKills runs again, which may start
            // another hunter shot or captain change.
            play.getRoles().get(player).setDead(true);
            doKills(play.getContext());
            try
            {
                if (Game.get().isOnline() && GameRoom.get().getPlayer().getType() == RoleType.HUNTER)
                    Client.unlock(play.getContext(), R.string.id_perfect_shot);
            }
            catch (Exception e)
            {
                Log.e("KillingRound:unlock", e.getMessage());
            }
        }
    }

    @Override
    public boolean shouldPlay(Play play)
    {
        // The first captain found, or the first hunter found, decides; when none is found, this
        // device does not play the step and it counts as bots only.
        if (changingCaptain)
        {
            for (Role r : Game.get().getRoles())
                if (r.isCaptain())
                    return r.isOfflineHuman();
            return false;
        }
        for (Role r : Game.get().getRoles())
            if (r.getType() == RoleType.HUNTER)
                return r.isOfflineHuman();
        return false;
    }

    @Override
    public boolean isBotsOnly(Play play)
    {
        if (changingCaptain)
        {
            for (Role r : Game.get().getRoles())
                if (r.isCaptain())
                    return !r.isHuman();
            return true;
        }
        for (Role r : Game.get().getRoles())
            if (r.getType() == RoleType.HUNTER)
                return !r.isHuman();
        return true;
    }

    public static Resources getRes(Context context)
    {
        return context.getResources();
    }
}
