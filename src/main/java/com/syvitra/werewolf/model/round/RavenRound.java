/*
 * Lets ravens accuse one player. start clears every raven's earlier target before the usual
 * wake-up, and doRole shows a cancellable alert. The positive button opens the player choice,
 * while any other button or a cancel ends the round with no target. The chosen player becomes
 * every raven's target, which VillageCouncilRound turns into two extra votes.
 */
package com.syvitra.werewolf.model.round;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Raven;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

public class RavenRound extends AlertRound implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
    @Override
    public RoleType getType()
    {
        return RoleType.RAVEN;
    }

    @Override
    public void start(Play play)
    {
        for (Role r : play.getRoles())
            if (r.getType() == RoleType.RAVEN)
                ((Raven) r).resetTarget();
        super.start(play);
    }

    @Override
    public void doRole(Play play)
    {
        Resources r = getRes(play.getContext());
        play.getListener().say(R.string.raven_job);
        alert(play.getListener(), r.getString(R.string.raven_job_title), r.getString(R.string.raven_job_text), R.drawable.raven, true, this, this);
    }

    @Override
    public void selectPlayer(Play play, int player)
    {
        super.selectPlayer(play, player);
        // Every raven gets the same accused player.
        Role target = play.getRoles().get(player);
        for (Role r : play.getRoles())
            if (r.getType() == RoleType.RAVEN)
                ((Raven)r).setTarget(target);
        // endRound acts only locally here; super.selectPlayer has already sent the choice online.
        endRound();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        playerEndRound();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only the positive button opens the choice; any other button acts as a cancel.
        if (which == DialogInterface.BUTTON_POSITIVE)
            getPlay().getListener().choosePlayer(getPlay().getContext().getString(R.string.raven_job), R.string.raven_blame);
        else onCancel(dialog);
    }
}
