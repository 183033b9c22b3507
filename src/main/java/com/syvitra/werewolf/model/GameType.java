/*
 * Lists the game modes, each pairing a title string resource with a description string resource
 * that getRes() and getText() return.
 */
package com.syvitra.werewolf.model;

import com.syvitra.werewolf.R;

public enum GameType {

    CLASSIC(R.string.classic, R.string.classic_txt),
    CONTAMINATION(R.string.contamination, R.string.contamination_txt);

    GameType(int resId, int textId) {
         this.resId = resId; this.textId = textId;
    }

    private final int resId;
    private final int textId;

    public int getRes() {
        return resId;
    }

    public int getText() {
        return textId;
    }

}
