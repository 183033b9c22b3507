/*
 * Lets the psychic pick a player, then shows that player's role in an alert with the role's image
 * that cannot be cancelled. A click or a cancel on the alert ends the round through
 * playerEndRound, which also tells the online players. displayRole hides roles of the psychic's
 * own type from the choice.
 */
package com.syvitra.werewolf.model.round;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

public class PsychicRound extends AlertRound implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener
{
    @Override
    public RoleType getType()
    {
        return RoleType.PSYCHIC;
    }

    @Override
    public void doRole(Play play)
    {
        play.getListener().say(R.string.psychic_job);
        play.getListener().choosePlayer(getRes(play.getContext()).getString(R.string.psychic_action), R.string.confirm_psychic);
    }

    @Override
    public void selectPlayer(Play play, int player)
    {
        // This does not call super.selectPlayer, so the pick itself is not sent online; only the
        // end of the round is.
        Role rl = play.getRoles().get(player);
        Resources r = play.getContext().getResources();
        alert(play.getListener(), " ", rl.toString() + " " + r.getString(R.string.is) + " " + rl.getType().getSingular(play.getContext()), rl.getType().getImageId(), false, this, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        playerEndRound();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        playerEndRound();
    }

    @Override
    public boolean displayRole(int num, Role role)
    {
        return role.getType() != getType();
    }
}
