/*
 * Runs the witch's two-step turn through dialogs. When her heal is unused and there is a night
 * victim, the first dialog offers to save that victim. Accepting or declining both lead to
 * toKillRole, which clears wannaHeal and, unless she has already killed, calls doRole again to
 * show the kill dialog. The kill step opens the chooser, and the picked role dies. Online, heal
 * decisions are also sent as packets so that GameRoom can call savePlayer or toKillRole on the
 * other clients' copy of the round. hasHealed and hasKilled are never reset here, so each potion
 * is offered until it is used.
 */
package com.syvitra.werewolf.model.round;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.online.Client;
import com.syvitra.werewolf.online.GameRoom;
import com.syvitra.werewolf.online.io.Packet;
import com.syvitra.werewolf.online.io.Type;

public class WitchRound extends AlertRound implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    /**
     * True while the heal question is pending; start sets it and toKillRole clears it.
     */
    private boolean wannaHeal;

    private boolean hasHealed;

    private boolean hasKilled;

    /**
     * Night victim captured in start from getDeadPlayer; null when nobody died.
     */
    private Role dead;

    @Override
    public RoleType getType() {
        return RoleType.WITCH;
    }

    @Override
    public boolean displayRole(int index, Role role) {
        // Hides the victim, the witch herself, and any role whose lover is the witch.
        return role != dead && role.getType() != getType() &&
                (!role.isInLove() || role.getLover().getType() != getType());
    }

    @Override
    public void start(Play play) {
        dead = play.getDeadPlayer();
        super.start(play);
        // When the heal is already used or there is no victim, this is false, and doRole goes
        // straight to the kill dialog.
        wannaHeal = !hasHealed && dead != null;
    }

    @Override
    public boolean canPlay(Play play) {
        // Playable while a heal is possible (unused and someone died) or while the kill is still
        // unused.
        return super.canPlay(play) && ((!hasHealed && play.getDeadPlayer() != null) || !hasKilled);
    }

    @Override
    public void doRole(Play play) {
        Resources r = getRes(play.getContext());
        if (wannaHeal) {
            String d = dead.toString();
            play.getListener().say(R.string.witch_job_heal);
            alert(play.getListener(),
                    r.getString(R.string.witch_action_heal, d),
                    r.getString(R.string.confirm_witch_heal, d), R.drawable.see, true, this, this);
        } else {
            play.getListener().say(R.string.witch_job_kill);
            alert(play.getListener(), r.getString(R.string.action_kill),
                    r.getString(R.string.witch_action_kill_ask), R.drawable.see, true, this, this);
        }
    }

    @Override
    public void selectPlayer(Play play, int index) {
        super.selectPlayer(play, index);
        hasKilled = true;
        Role r = play.getRoles().get(index);
        r.setDead(true);
        // The achievement unlocks only on the witch's own device and only when the victim is a
        // wolf; any failure is logged and the round still ends.
        try {
            if (Game.get().isOnline() &&
                    GameRoom.get().getPlayer().getType() == RoleType.WITCH && r.isWolf()) {
                Client.unlock(play.getContext(), R.string.id_instinctual);
            }
        } catch (Exception e) {
            Log.e("Witch:unlock", e.getMessage());
        }
        endRound();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Declining the heal moves on to the kill step instead of ending the round; declining the
        // kill ends it.
        if (wannaHeal) {
            if (isOnline()) {
                // Online, the decline is broadcast so the other clients also advance their round.
                send(new Packet(Type.TO_KILL_ROLE));
            }
            toKillRole();
        } else {
            playerEndRound();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (wannaHeal) {
                if (Game.get().isOnline()) {
                    // Online, the save is broadcast as SAVE_PLAYER before the local savePlayer
                    // call.
                    send(new Packet(Type.SAVE_PLAYER));
                    try {
                        if (GameRoom.get().getPlayer().getType() == RoleType.WITCH) {
                            Client.unlock(getPlay().getContext(), R.string.id_savior);
                        }
                    } catch (Exception e) {
                        Log.e("WitchRound:unlock", e.getMessage());
                    }
                }
                savePlayer();
            } else if (getPlay().getChoosableIds().isEmpty()) {
                // Nobody is left for the witch to kill, so the round ends as when she declines.
                playerEndRound();
            } else {
                getPlay().getListener().choosePlayer(getRes(getPlay().getContext()).getString(R.string.action_kill),
                        R.string.confirm_kill);
            }
        } else {
            onCancel(dialog);
        }
    }

    @Override
    public boolean shouldPlay(Play play) {
        for (Role r : play.getRoles()) {
            // True when any witch is an offline human, found by a scan of all roles.
            if (r.getType() == RoleType.WITCH && r.isOfflineHuman()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isBotsOnly(Play play) {
        for (Role r : play.getRoles()) {
            if (r.getType() == RoleType.WITCH && r.isHuman()) {
                return false;
            }
        }

        return true;
    }

    public void savePlayer() {
        // Revives the captured victim and spends the heal, then continues to the kill step. dead
        // must not be null, which wannaHeal ensures when this is reached from the heal dialog.
        dead.setDead(false);
        hasHealed = true;
        toKillRole();
    }

    /**
     * Ends the round when the kill is already spent. Otherwise doRole runs again, and because
     * wannaHeal is now false it shows the kill dialog.
     */
    public void toKillRole() {
        wannaHeal = false;
        if (hasKilled) {
            endRound();
        } else {
            doRole(getPlay());
        }
    }
}
