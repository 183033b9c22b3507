/*
 * Runs the daily vote to eliminate a player. start sizes the vote array to the living roles and
 * seeds it with raven accusations, then each done moves to the next voter, as in the captain
 * election. Once all have voted, the player with the most votes dies through doKills, unless that
 * player is the village idiot, who is only revealed. killing switches selectPlayer, shouldPlay and
 * isBotsOnly from vote handling to KillingRound's hunter and captain follow-ups.
 */
package com.syvitra.werewolf.model.round;

import android.content.res.Resources;
import android.util.Log;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Raven;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.role.VillageIdiot;

public class VillageCouncilRound extends KillingRound implements Runnable
{
    /**
     * captain holds the captain's own vote of the day, -1 until the captain votes.
     */
    private int num, captain;
    private int[] votes;
    private boolean killing;

    @Override
    public boolean canPlay(Play play)
    {
        // A vote needs at least two living roles.
        return play.getRoles().size() > 1;
    }

    @Override
    public void done(Play play)
    {
        Resources rs = play.getContext().getResources();
        num++;
        if (num < votes.length)
        {
            Role r = play.getRoles().get(num);
            if (r.canVote())
            {
                String name = r.toString();
                play.getListener().say(rs.getString(R.string.vote_turn, name));
                play.getListener().choosePlayer(rs.getString(R.string.name_vote, name), R.string.vote_for_kill);
            }
            else done(play);
        }
        else
        {
            killing = true;
            int choice = 0, n = 0;
            for (int i = 0; i < votes.length; i++)
            {
                // A tie goes to the captain's vote. For votes {1,3,3}, a captain's vote for 2 picks 2,
                // while a vote for 0 picks 1.
                if (votes[i] > n || votes[i] == n && i == captain)
                {
                    choice = i;
                    n = votes[i];
                }
            }
            Role r = play.getRoles().get(choice);
            // The village idiot survives the vote: the role is revealed and the next round follows
            // five seconds later, without doKills.
            if (r.getType() == RoleType.VILLAGE_IDIOT)
            {
                ((VillageIdiot)r).discover();
                play.getListener().say(play.getContext().getString(R.string.village_idiot_action, r.toString()));
                play.callLater(play.getNext(), 5000);
            }
            else
            {
                r.setDead(true);
                doKills(play.getContext());
            }
        }
    }

    @Override
    public void start(final Play play)
    {
        votes = new int[play.getRoles().size()];
        killing = false;
        // num starts at -1 so the first done call moves to voter 0.
        num = -1;
        captain = -1;
        // An exception stops the seeding and is only logged; the vote still goes ahead.
        try
        {
            // Each raven's target starts with 2 votes, unless that player has died since.
            for (Role r : play.getRoles())
            {
                if (r.getType() == RoleType.RAVEN)
                {
                    Raven rv = (Raven) r;
                    int target = play.getRoles().indexOf(rv.getTarget());
                    if (target >= 0)
                        votes[target] += 2;
                }
            }
        }
        catch (Exception e)
        {
            Log.e("VillageCouncil:raven", e.getMessage());
        }
        play.getListener().say(R.string.kill_vote);
        if (Game.get().isOnline())
            play.callLater(new Runnable()
            {
                @Override
                public void run()
                {
                    play.getListener().discuss(DB.KILL_DISCUSS);
                }
            }, 8500);
        else play.getListener().showButton(getRes(play.getContext()).getString(R.string.start_kill_vote));
    }

    @Override
    public void selectPlayer(Play play, int player)
    {
        // After the vote, the only choices left are a hunter's shot or a new captain, and
        // KillingRound handles both.
        if (killing)
            super.selectPlayer(play, player);
        else
        {
            // During the vote, the selection is sent online without KillingRound's kill handling.
            superSelectPlayer(play, player);
            votes[player]++;
            if (play.getRoles().get(num).isCaptain())
                captain = player;
            play.getListener().say(
                    getRes(play.getContext()).getString(
                            R.string.has_voted_against,
                            play.getRoles().get(num).toString(),
                            play.getRoles().get(player).toString()
                    )
            );
            // run calls done 2.5 seconds later, which moves to the next voter.
            play.callLater(this, 2500);
        }
    }

    @Override
    public void run()
    {
        done(Game.get().getPlay());
    }

    @Override
    public boolean shouldPlay(Play play)
    {
        // During the vote the current voter decides who plays, as in the captain election; once
        // killing starts, the hunter and captain rules apply.
        return killing ? super.shouldPlay(play) : num < 0 || num >= play.getRoles().size() || play.getRoles().get(num).isAliveOfflineHuman();
    }

    @Override
    public boolean isBotsOnly(Play play)
    {
        return killing ? super.isBotsOnly(play) : num >= 0 && num < play.getRoles().size() && !play.getRoles().get(num).isAliveHuman();
    }

    @Override
    public boolean displayRole(int num, Role role)
    {
        boolean result;
        try
        {
            // Hides the current voter and that voter's lover from the choices. When no voter is
            // current, get throws, and the fallback shows every role.
            Role r = getPlay().getRoles().get(this.num);
            result = r != role.getLover() && r != role;
        }
        catch (Exception e)
        {
            result = super.displayRole(num, role);
        }
        return result;
    }
}
