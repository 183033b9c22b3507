/*
 * Contract for every game round: checks on whether it runs and who plays it, the start, stop and
 * done steps, player selection, and which roles a choice shows.
 */
package com.syvitra.werewolf.model.round;

import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;

public interface Round
{
    boolean canPlay(Play play);

    boolean shouldPlay(Play play);

    boolean isBotsOnly(Play play);

    void start(Play play);

    void stop(Play play);

    void done(Play play);

    void selectPlayer(Play play, int player);

    boolean displayRole(int num, Role role);

    void disablePower();
}
