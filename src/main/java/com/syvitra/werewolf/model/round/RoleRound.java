/*
 * Base for rounds tied to one role type: start wakes that role, run calls doRole with the current
 * play five seconds later, and stop puts the role back to sleep. A round plays only if its power
 * is enabled and the play has the role, and only roles of that type decide whether this device
 * plays it.
 */
package com.syvitra.werewolf.model.round;

import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

public abstract class RoleRound extends AbstractRound implements Runnable
{
    public abstract void doRole(Play play);
    public abstract RoleType getType();

    @Override
    public void start(Play play)
    {
        play.getListener().wakeUp(getType());
        play.callLater(this, 5000);
    }

    @Override
    public void run()
    {
        doRole(Game.get().getPlay());
    }

    @Override
    public boolean canPlay(Play play)
    {
        return super.canPlay(play) && play.hasRole(getType());
    }

    @Override
    public void stop(Play play)
    {
        play.getListener().fallAsleep(getType());
    }

    public boolean shouldPlay(Play play)
    {
        for (Role r : play.getRoles())
            if (r.getType() == getType() && r.isAliveOfflineHuman())
                return true;
        return false;
    }

    public boolean isBotsOnly(Play play)
    {
        for (Role r : play.getRoles())
            if (r.getType() == getType() && r.isAliveHuman())
                return false;
        return true;
    }
}
