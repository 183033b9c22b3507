/*
 * Lets the savior protect one player: every savior role records the chosen index through save. The
 * protected role is kept in last, so displayRole hides it from the next choice and the same player
 * cannot be picked twice in a row.
 */
package com.syvitra.werewolf.model.round;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.role.Savior;

public class SaviorRound extends RoleRound
{
    private Role last;

    @Override
    public RoleType getType()
    {
        return RoleType.SAVIOR;
    }

    @Override
    public boolean displayRole(int num, Role role)
    {
        return role != last;
    }

    @Override
    public void doRole(Play play)
    {
        play.getListener().say(R.string.savior_action_say);
        play.getListener().choosePlayer(getRes(play.getContext()).getString(R.string.savior_action), R.string.savior_confirm);
    }

    @Override
    public void selectPlayer(Play play, int player)
    {
        super.selectPlayer(play, player);
        for (Role r : play.getRoles())
            if (r.getType() == RoleType.SAVIOR)
                ((Savior)r).save(player);
        // last holds the Role itself rather than its index, so it still matches after other roles
        // are removed from the list.
        last = play.getRoles().get(player);
        endRound();
    }
}
