/*
 * Callbacks through which Play reports speech, role wake-ups, day and night changes, player
 * choices, alerts and the end of a game; Play also implements them as the fallback when no
 * listener is set.
 */
package com.syvitra.werewolf.model;

import android.content.DialogInterface;

import com.syvitra.werewolf.model.role.RoleType;

public interface PlayListener {

    void end();

    void discuss(int time);

    void say(int resId);

    void say(String text);

    void wakeUp(RoleType role);

    void fallAsleep(RoleType role);

    void changeState(boolean isNight);

    void choosePlayer(final String title, final int confirmResId);

    void alert(String title, String text, int imageId, boolean cancelable, DialogInterface.OnClickListener okListener, DialogInterface.OnCancelListener cancelListener);

    void showButton(String text);

}
