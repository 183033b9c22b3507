/*
 * Runs the werewolves' night turn. It decides whether human wolves take part, announces the job,
 * and asks for a victim through the play listener. In contamination games the pick turns a
 * villager into a werewolf, and the round ends after a delay instead of a kill. Online, each
 * non-bot wolf's pick arrives as a separate selectPlayer call and is tallied in votes until remain
 * reaches zero or only bots are left; the most-voted role is then eaten unless the savior
 * protected it. start must run before online picks, since it allocates votes and sets the
 * counters.
 */
package com.syvitra.werewolf.model.round;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameType;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.role.Savior;
import com.syvitra.werewolf.model.role.Villager;

public class WerewolvesRound extends RoleRound {

    /**
     * One counter per role index, counting the online wolf votes that role received this round.
     */
    private int[] votes;

    /**
     * Non-bot wolf votes still expected this round; selectPlayer counts it down by one per pick.
     */
    private int remain;

    /**
     * Number of non-bot voting wolves at start, kept so a target is announced only when more than
     * one wolf votes.
     */
    private int total;

    @Override
    public boolean shouldPlay(Play play) {
        for (Role r : play.getRoles()) {
            if (r.isWolf() && r.isAliveOfflineHuman()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isBotsOnly(Play play) {
        for (Role r : play.getRoles()) {
            if (r.isWolf() && r.isAliveHuman()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public RoleType getType() {
        return RoleType.WEREWOLF;
    }

    @Override
    public boolean canPlay(Play play) {
        // Only while someone is left to attack: the white werewolf and the other wolves play on
        // once the villagers are dead.
        for (Role r : play.getRoles()) {
            // The first non-wolf found decides the result; if every role is a wolf, the loop ends
            // and false is returned.
            if (!r.isWolf()) {
                return play.hasRole(getType()) || play.hasRole(RoleType.WHITE_WEREWOLF);
            }
        }

        return false;
    }

    @Override
    public void start(Play play) {
        super.start(play);
        if (Game.get().isOnline()) {
            this.votes = new int[play.getRoles().size()];
            remain = play.getRoleCountNoBot(RoleType.WEREWOLF) +
                    play.getRoleCountNoBot(RoleType.WHITE_WEREWOLF);
            total = remain;
        }
    }

    @Override
    public void doRole(Play play) {
        if (Game.get().isOnline()) {
            play.getListener().say(R.string.werewolves_job3);
        } else {
            play.getListener().say(Game.get().getType() == GameType.CONTAMINATION
                    ? R.string.werewolves_job2 : R.string.werewolves_job1);
        }

        play.getListener().choosePlayer(getRes(play.getContext()).getString(R.string.werewolves_action),
                R.string.confirm_werewolves);
    }

    @Override
    public boolean displayRole(int index, Role role) {
        return !role.isWolf();
    }

    @Override
    public void selectPlayer(Play play, int index) {
        if (Game.get().getType() == GameType.CONTAMINATION) {
            ((Villager) play.getRoles().get(index)).transformToWerewolf();
            play.getListener().say(R.string.werewolves_job2_wakeup);
            // The round ends 7500 ms after the wake-up announcement, not at once.
            play.callLater(new Runnable() {
                @Override
                public void run() {
                    endRound();
                }
            }, 7500);
        } else {
            super.selectPlayer(play, index);
            if (Game.get().isOnline()) {
                // Each wolf's pick is announced only when there are several voters and a wolf
                // plays at this device.
                if (shouldPlay(play) && total > 1) {
                    play.getListener().say(play.getContext().getString(R.string.targeted,
                                play.getRoles().get(index)));
                }

                remain--;
                votes[index]++;
                // The tally is resolved once every human wolf has voted, or as soon as no human
                // wolf remains.
                if (remain <= 0 || isBotsOnly(play)) {
                    int choice = 0;
                    int n = 0;
                    // Keeps the highest count; because >= is used, ties go to the later index, so
                    // votes [0,2,1,2] give choice 3.
                    for (int i = 0; i < votes.length; i++) {
                        if (votes[i] >= n) {
                            choice = i;
                            n = votes[i];
                        }
                    }
                    eat(play, choice);
                }
            } else {
                eat(play, index);
            }
        }
    }

    public void eat(Play play, int choice) {
        // Stays -1 when there is no savior, which never equals a role index, so the choice is then
        // always eaten.
        int saved = -1;
        for (Role r : play.getRoles()) {
            if (r.getType() == RoleType.SAVIOR) {
                saved = ((Savior) r).getSaved();
                break;
            }
        }

        // A choice equal to the savior's saved index survives; the round ends either way.
        if (choice != saved) {
            play.getRoles().get(choice).eat();
        }

        endRound();
    }
}
