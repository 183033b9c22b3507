/*
 * Runs the captain election. start resets the tally, and each call of done moves to the next role
 * and asks it to choose a player if it can vote. selectPlayer counts the vote, announces it and,
 * through run 2.5 seconds later, calls done again. Once every role has had a turn, the role with
 * the most votes becomes captain and the round ends. num holds the index of the current voter, and
 * shouldPlay and isBotsOnly use it to decide who acts on that turn.
 */
package com.syvitra.werewolf.model.round;

import android.content.res.Resources;
import android.util.Log;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.online.Client;
import com.syvitra.werewolf.online.GameRoom;

public class ChooseCaptainRound extends AbstractRound implements Runnable
{
    private int num;
    private int[] votes;

    @Override
    public void done(Play play)
    {
        Resources rs = play.getContext().getResources();
        // Roles that cannot vote are skipped by recursing, so one call may pass over several
        // roles.
        num++;
        if (num < play.getRoles().size())
        {
            Role r = play.getRoles().get(num);
            if (r.canVote())
            {
                String name = r.toString();
                play.getListener().say(rs.getString(R.string.vote_turn, name));
                play.getListener().choosePlayer(rs.getString(R.string.name_vote, name), R.string.vote_for);
            }
            else done(play);
        }
        else
        {
            int winner = 0, n = 0;
            for (int i = 0; i < votes.length; i++)
            {
                // The strict comparison keeps the lowest index on a tie, and with no votes at all
                // role 0 wins with n still 0. Example: votes {2,2,1} give winner 0 with 2 votes.
                if (votes[i] > n)
                {
                    winner = i;
                    n = votes[i];
                }
            }
            Role role = play.getRoles().get(winner);
            role.setCaptain();
            try
            {
                if (Game.get().isOnline() && GameRoom.get().getPlayer() == role)
                    Client.unlock(play.getContext(), R.string.id_captain);
            }
            catch (Exception e)
            {
                Log.e("ChooseCaptainRnd:unlock", e.getMessage());
            }
            play.getListener().say(rs.getString(R.string.is_captain, role, n));
            play.endRound(play.getContext());
        }
    }

    @Override
    public boolean canPlay(Play play)
    {
        // num is 0 before the first start, then start sets it to -1 and done raises it to the role
        // count, so the check holds before the first election and fails once an election has
        // finished.
        return num == 0;
    }

    @Override
    public void start(final Play play)
    {
        play.getListener().say(R.string.vote);
        votes = new int[play.getRoles().size()];
        num = -1;
        // Online, the captain discussion opens after 10 seconds; offline, a button starts the vote
        // instead.
        if (Game.get().isOnline())
            play.callLater(new Runnable()
            {
                @Override
                public void run()
                {
                    play.getListener().discuss(DB.CAPTAIN_DISCUSS);
                }
            }, 10000);
        else play.getListener().showButton(play.getContext().getResources().getString(R.string.start_vote));
    }

    @Override
    public void selectPlayer(Play play, int player)
    {
        super.selectPlayer(play, player);
        votes[player]++;
        try
        {
            play.getListener().say(
                    getRes(play.getContext()).getString(
                            R.string.has_voted_for,
                            play.getRoles().get(num).toString(),
                            play.getRoles().get(player).toString()
                    )
            );
        }
        catch (Exception e)
        {
            Log.e("ChooseCaptainRound:select", e.getMessage());
        }
        play.callLater(this, 2500);
    }

    @Override
    public void run()
    {
        done(Game.get().getPlay());
    }

    @Override
    public boolean shouldPlay(Play play)
    {
        // Outside a voter's turn (num below 0 or past the last role), this device counts as
        // playing; during a turn, it plays only if the current voter is a living offline human.
        return num < 0 || num >= play.getRoles().size() || play.getRoles().get(num).isAliveOfflineHuman();
    }

    @Override
    public boolean isBotsOnly(Play play)
    {
        // Bots only applies just while a voter's turn is active and that voter is not a living
        // human.
        return num >= 0 && num < play.getRoles().size() && !play.getRoles().get(num).isAliveHuman();
    }
}
