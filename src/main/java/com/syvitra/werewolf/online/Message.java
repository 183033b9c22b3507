/*
 * A chat entry that pairs the sending participant with its text. toString returns only the text,
 * so the author has to be read through getAuthor.
 */
package com.syvitra.werewolf.online;

import com.google.android.gms.games.multiplayer.Participant;

public class Message {

    private Participant author;
    private String message;

    public Message(Participant author, String message) {
        this.author = author;
        this.message = message;
    }

    public Participant getAuthor() {
        return author;
    }

    @Override
    public String toString() {
        return message;
    }
}
