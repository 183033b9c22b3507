/*
 * Runs the white werewolf's optional turn. After an announcement, a yes/no dialog asks whether to
 * kill. A yes opens the player chooser, which is limited to plain werewolves, and the chosen
 * werewolf is marked dead before the round ends. A no or a cancelled dialog ends the round through
 * playerEndRound instead.
 */
package com.syvitra.werewolf.model.round;

import android.content.DialogInterface;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

public class WhiteWerewolfRound extends AlertRound
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    /**
     * Starts false, so the first canPlay call returns false and the round can play on the second,
     * fourth and later even calls.
     */
    private boolean turn;

    @Override
    public RoleType getType() {
        return RoleType.WHITE_WEREWOLF;
    }

    @Override
    public boolean canPlay(Play play) {
        // Toggled on every call, so the round only plays every other time
        boolean b = play.hasRole(RoleType.WHITE_WEREWOLF) && turn;
        // The flag flips even when no white werewolf is in play, so the alternation counts every
        // call.
        turn = !turn;
        return b && play.hasRole(RoleType.WEREWOLF);
    }

    @Override
    public boolean displayRole(int index, Role role) {
        return role.getType() == RoleType.WEREWOLF;
    }

    @Override
    public void doRole(Play play) {
        play.getListener().say(R.string.white_werewolf_job);
        alert(play.getListener(),
                play.getContext().getString(R.string.white_werewoflf_ask), "",
                R.drawable.see, true, this, this);
    }

    @Override
    public void selectPlayer(Play play, int index) {
        super.selectPlayer(play, index);
        play.getRoles().get(index).setDead(true);
        endRound();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one is handled like a cancel.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            getPlay().getListener().choosePlayer(getRes(getPlay().getContext())
                            .getString(R.string.white_werewoflf_ask),
                    R.string.confirm_werewolves);
        } else {
            onCancel(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        playerEndRound();
    }
}
