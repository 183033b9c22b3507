/*
 * Deals roles for a local game from the stored settings. buildGame() runs its steps in order: it
 * resets the player list, buildRoles() fills a shuffled queue of role types, assignRoles() pops
 * one type for each playing person and may pair two lovers, and a visited flag is then set up for
 * each player. setVisited() and areAllVisited() track which humans have been handled, and end()
 * drops all of this state.
 */
package com.syvitra.werewolf.model;

import android.content.Context;

import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class GameBuilder {

    public static final int MIN_PLAYER = 4;
    public static final int MIN_PLAYER_ONLINE = 2;
    public static final int MAX_PLAYERS_ONLINE = 20;
    public static final int MIN_PLAYER_MATCHMAKING = 1;
    public static final int MAX_PLAYERS_MATCHMAKING = 3;

    private LinkedList<RoleType> toAssign;
    private LinkedList<RoleType> unassigned;

    private List<Role> players;

    /**
     * Bots start as visited, so areAllVisited() waits only on human players.
     */
    private boolean[] visited;

    public List<Role> buildGame(Context context) {
        prepareBuildGame();
        buildRoles(context);
        assignRoles(context);

        visited = new boolean[players.size()];
        for(int i = 0; i < visited.length; i++)
            if(players.get(i).getPlayer().isBot())
                visited[i] = true;

        return players;
    }

    public void assignRoles(Context context) {
        // The queue must hold at least as many types as there are playing persons, because pop()
        // throws on an empty LinkedList.
        for(Person p : getPersons(context))
            if(p.isPlaying())
                players.add(Role.get(popRole(), p));
        // Two distinct random indices are needed, so the size check keeps the retry loop from
        // spinning forever when there is only one player.
        if(hasRole(RoleType.LOVERS, context) && players.size() > 1) {
            Random r = new Random();
            int l1, l2;
            l1 = r.nextInt(players.size());
            do l2 = r.nextInt(players.size()); while(l1 == l2);
            players.get(l1).setInloveWith(players.get(l2));
        }
    }

    public void prepareBuildGame() {
        this.players = new ArrayList<>();
    }

    public List<Person> getPersons(Context context) {
        return AppData.get(context).getPersons();
    }

    public boolean hasRole(RoleType type, Context context) {
        return AppData.get(context).hasRole(type);
    }

    public LinkedList<RoleType> getVillagerRoles(Context context) {
        LinkedList<RoleType> roles = new LinkedList<>();
        for(RoleType role : RoleType.values())
            if(role.isOptionalVillager() && hasRole(role, context))
                roles.add(role);
        return roles;
    }

    public int getPlayers(Context context) {
        return AppData.get(context).getPlayerNumber();
    }

    public int getWolfs(Context context) {
        return AppData.get(context).getWerewolves();
    }

    public RoleType popRole() {
        return toAssign.pop();
    }

    public void buildRoles(Context context) {
        toAssign = new LinkedList<>();
        unassigned = getVillagerRoles(context);

        int players = getPlayers(context);
        int wolfs = getWolfs(context);

        toAssign.add(RoleType.PSYCHIC);
        players--;

        // The white werewolf takes one wolf slot, and only when more than two wolves are set: with
        // 3 wolves this gives one WHITE_WEREWOLF and two WEREWOLF.
        if(hasRole(RoleType.WHITE_WEREWOLF, context) && wolfs > 2) {
            toAssign.add(RoleType.WHITE_WEREWOLF);
            players--;
            wolfs--;
        }

        // Trace for 6 players and 2 wolves without a white werewolf: PSYCHIC first, then 2
        // WEREWOLF, then 3 slots taken from the optional villager types in enum order, falling
        // back to VILLAGER when those run out.
        while(players-- > 0) {
            if(wolfs-- > 0)
                toAssign.add(RoleType.WEREWOLF);
            else
                toAssign.add(unassigned.isEmpty() ? RoleType.VILLAGER : unassigned.pop());
        }

        // After shuffling, the order in which persons are listed does not decide which role each
        // one gets.
        Collections.shuffle(toAssign);
    }

    public List<Role> getPlayers() {
        if(players == null)
            players = new ArrayList<>();
        return players;
    }

    public void setVisited(int index) {
        visited[index] = true;
    }

    public boolean areAllVisited() {
        for(boolean b : visited)
            if(!b)
                return false;
        return true;
    }

    public void end() {
        toAssign.clear();
        unassigned.clear();
        players.clear();

        toAssign = null;
        unassigned = null;
        players = null;
        visited = null;
    }
}
