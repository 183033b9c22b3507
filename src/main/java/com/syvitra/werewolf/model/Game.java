/*
 * Holds the one current game: a GameBuilder that deals roles, the dealt roles list, the Play that
 * runs rounds, and the game type. get() creates the instance lazily and set() swaps it for
 * another. newGame() must run before getPlay(), replace() or getHumanIndex() are used, and end()
 * releases the builder state, the roles and the Play.
 */
package com.syvitra.werewolf.model;

import android.content.Context;

import com.syvitra.werewolf.data.Delays;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.round.AbstractRound;

import java.util.ArrayList;
import java.util.List;

public class Game {

    private final GameBuilder builder;
    private List<Role> roles;
    private Play play;
    private GameType type;

    private static Game instance;

    public static Game get() {
        if(instance == null)
            instance = new Game(new GameBuilder());
        return instance;
    }

    public static Game set(Game game) {
        instance = game;
        return game;
    }

    protected Game(GameBuilder builder) {
        this.builder = builder;
        this.type = GameType.CLASSIC;
    }

    public AbstractRound.DelayProvider getDelayProvider(Context context) {
        return Delays.get(context);
    }

    public boolean isOnline() {
        return false;
    }

    public void newGame(Context context) {
        // Play receives a copy of the dealt list, so the two lists are separate objects, and
        // replace() has to update both of them.
        play = new Play(context, new ArrayList<>(roles = builder.buildGame(context)));
    }

    public void end() {
        roles.clear();
        builder.end();
        play.end();

        roles = null;
        play = null;
    }

    public void replace(Role oldRole, Role newRole) {
        int index = roles.indexOf(oldRole);
        roles.set(index, newRole);
        index = play.getRoles().indexOf(oldRole);
        play.getRoles().set(index, newRole);
    }

    public GameType getType() {
        return type;
    }

    public void setType(GameType type) {
        this.type = type;
    }

    public GameBuilder getBuilder() {
        return builder;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public List<Role> getHumanRoles(Context context) {
        List<Role> humanRoles = new ArrayList<>();
        // Deals a game on demand, so this works even before newGame() has been called.
        if(roles == null)
            newGame(context);
        for(Role r : roles)
            if(!r.getPlayer().isBot())
                humanRoles.add(r);
        return humanRoles;
    }

    public Play getPlay() {
        return play;
    }

    public int getHumanIndex(Context context, int position) {
        // Maps a position among human players to an index in the full list: with roles [bot, A,
        // bot, B], position 1 selects B and returns 3.
        return roles.indexOf(getHumanRoles(context).get(position));
    }

}
