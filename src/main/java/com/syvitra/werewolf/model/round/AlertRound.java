/*
 * Keeps the settings of one alert dialog in fields, so a round can prepare it once and show it
 * later through a PlayListener, or do both at once with alert. showAlert passes whatever was last
 * prepared, so calling it before prepareAlert passes null texts and listeners and an image id of
 * zero.
 */
package com.syvitra.werewolf.model.round;

import android.content.DialogInterface;

import com.syvitra.werewolf.model.PlayListener;

public abstract class AlertRound extends RoleRound
{
    private String title;
    private String text;
    private boolean cancellable;
    private DialogInterface.OnCancelListener cancel;
    private DialogInterface.OnClickListener click;
    private int imageId;

    public void prepareAlert(String title, String text, int imageId, boolean cancellable, DialogInterface.OnClickListener click, DialogInterface.OnCancelListener cancel)
    {
        this.title = title;
        this.text = text;
        this.cancellable = cancellable;
        this.cancel = cancel;
        this.click = click;
        this.imageId = imageId;
    }

    public void showAlert(PlayListener listener)
    {
        listener.alert(title, text, imageId, cancellable, click, cancel);
    }

    public void alert(PlayListener listener, String title, String text, int imageId, boolean cancellable, DialogInterface.OnClickListener click, DialogInterface.OnCancelListener cancel)
    {
        prepareAlert(title, text, imageId, cancellable, click, cancel);
        showAlert(listener);
    }
}
