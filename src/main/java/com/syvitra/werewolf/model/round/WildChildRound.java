/*
 * Lets the wild child choose a role model once. The chooser offers every role except wild
 * children, and the picked role is set as the model of each wild child role. The chosen flag then
 * keeps canPlay false on every later call, so the round never comes back.
 */
package com.syvitra.werewolf.model.round;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.role.WildChild;

public class WildChildRound extends RoleRound {

    /**
     * Set by the first pick and never cleared here.
     */
    private boolean chosen;

    @Override
    public boolean canPlay(Play play) {
        return !chosen && super.canPlay(play);
    }

    @Override
    public RoleType getType() {
        return RoleType.WILD_CHILD;
    }

    @Override
    public boolean displayRole(int index, Role role) {
        return role.getType() != RoleType.WILD_CHILD;
    }

    @Override
    public void doRole(Play play) {
        play.getListener().say(R.string.wild_child_action_say);
        play.getListener().choosePlayer(play.getContext().getString(R.string.wild_child_action), R.string.wild_child_confirm);
    }

    @Override
    public void selectPlayer(Play play, int index) {
        super.selectPlayer(play, index);
        chosen = true;
        for (Role r : play.getRoles()) {
            if (r.getType() == RoleType.WILD_CHILD) {
                // Each wild child role in play gets the same picked role as its model.
                play.getRoles().get(index).setModelOf((WildChild) r);
            }
        }
        endRound();
    }
}
