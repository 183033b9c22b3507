/*
 * Runs one game as a cycle of rounds timed by a Handler. The constructor builds the round list
 * once: the night round, role rounds only for roles present, then the day, captain and council
 * rounds. endRound() stops the current round and schedules run(), which moves on to the next
 * playable round, and setRound() checks for a winner before it starts that round. Play also
 * implements PlayListener as the fallback when no UI listener is set or a round is not played
 * through the UI, and in that case it simulates bot choices after random delays.
 */
package com.syvitra.werewolf.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import com.syvitra.werewolf.R;
import com.syvitra.werewolf.data.AppData;
import com.syvitra.werewolf.data.DB;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.role.RoleType;
import com.syvitra.werewolf.model.round.ChooseCaptainRound;
import com.syvitra.werewolf.model.round.DayRound;
import com.syvitra.werewolf.model.round.NightRound;
import com.syvitra.werewolf.model.round.PsychicRound;
import com.syvitra.werewolf.model.round.RavenRound;
import com.syvitra.werewolf.model.round.RoleRound;
import com.syvitra.werewolf.model.round.Round;
import com.syvitra.werewolf.model.round.SaviorRound;
import com.syvitra.werewolf.model.round.VillageCouncilRound;
import com.syvitra.werewolf.model.round.WerewolvesRound;
import com.syvitra.werewolf.model.round.WhiteWerewolfRound;
import com.syvitra.werewolf.model.round.WildChildRound;
import com.syvitra.werewolf.model.round.WitchRound;
import com.syvitra.werewolf.online.Client;
import com.syvitra.werewolf.online.GameRoom;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Play implements Runnable, PlayListener {

    /**
     * Starts at 0, the NightRound; setRound() starts a round only when the index actually changes.
     */
    private int round;
    private int nextRound;
    private final Handler handler;
    private final Runnable next;
    /**
     * Holds the last runnable given to callLater(), kept so that skip() and end() can cancel it.
     */
    private Runnable runnable;
    private final Context context;
    private final List<Round> rounds;
    private final List<Role> roles;
    private PlayListener listener;
    private boolean isNight;
    private boolean started;
    /**
     * Set once a winner is found; done() then ends the game instead of finishing the round.
     */
    private boolean end;

    public Play(Context context, List<Role> roles) {
        this.context = context;
        this.roles = roles;
        isNight = true;
        handler = new Handler();
        rounds = new ArrayList<>();
        rounds.add(new NightRound());
        // roles must be assigned before these calls, because addRoleRound() checks which role
        // types are present.
        addRoleRound(new WildChildRound());
        rounds.add(new PsychicRound());
        addRoleRound(new SaviorRound());
        rounds.add(new WerewolvesRound());
        addRoleRound(new WitchRound());
        addRoleRound(new WhiteWerewolfRound());
        addRoleRound(new RavenRound());
        rounds.add(new DayRound());
        rounds.add(new ChooseCaptainRound());
        rounds.add(new VillageCouncilRound());

        // next moves straight to the following playable round, while run() uses the nextRound
        // value computed in endRound().
        next = new Runnable() {
            @Override
            public void run() {
                setRound(getNextRound());
            }
        };
    }

    public void removePowers() {
        for(Round r : rounds)
            r.disablePower();
    }

    public Runnable getNext() {
        return next;
    }

    public Context getContext() {
        return context;
    }

    public int getRoundIndex() {
        return round;
    }

    public Round setRound(int round) {
        if(this.round != round) {
            this.round = round;
            startRound(context);
        }
        return getRound();
    }

    public void addRoleRound(RoleRound roleRound) {
        if(hasRole(roleRound.getType()))
            rounds.add(roleRound);
    }

    public boolean hasRole(RoleType role) {
        for(Role r : roles)
            if (r.getType() == role)
                return true;
        return false;
    }

    public List<Role> getDeads() {
        List<Role> dead = new ArrayList<>();
        for(Role r : roles)
            if(r.isDead())
                dead.add(r);
        return dead;
    }

    public Role getDeadPlayer() {
        for(Role r : roles)
            if(r.isDead())
                return r;
        return null;
    }

    public Round getRound() {
        return round == -1 ? null : rounds.get(round);
    }

    public RoleType getWinner() {
        RoleType type;
        // WITCH stands for nobody winning when no roles remain, and null means the game goes on. A
        // lone white werewolf wins alone, and a remaining pair wins as lovers when the first of
        // the two is in love.
        if(roles.isEmpty())
            type = RoleType.WITCH;
        else if(roles.size() == 1 && roles.get(0).getType() == RoleType.WHITE_WEREWOLF)
            type = RoleType.WHITE_WEREWOLF;
        else if(roles.size() == 2 && roles.get(0).isInLove())
            type = RoleType.LOVERS;
        else {
            int wolfs = getRoleCount(RoleType.WEREWOLF);
            // Wolves win when every remaining role is a WEREWOLF; villagers win when no WEREWOLF
            // and no WHITE_WEREWOLF remain. For example, 2 wolves among 5 roles gives null.
            type = wolfs == roles.size() ? RoleType.WEREWOLF : (wolfs == 0 && !hasRole(RoleType.WHITE_WEREWOLF)) ? RoleType.VILLAGER : null;
        }
        return type;
    }

    public int getRoleCount(RoleType type) {
        int n = 0;
        for(Role r : roles)
            if(r.getType() == type)
                n++;
        return n;
    }

    public int getRoleCountNoBot(RoleType type) {
        int n = 0;
        for(Role r : roles)
            if(r.getType() == type && !r.getPlayer().isBot())
                n++;
        return n;
    }

    public int getNextRound() {
        int round = this.round;
        // Wraps to 0 after the last round and skips rounds whose canPlay() is false; at least one
        // round must be playable or the loop never ends.
        do {
            round++;
            if(round >= rounds.size()) round = 0;
        } while(!rounds.get(round).canPlay(this));
        return round;
    }

    public void addAchievements(RoleType winner) {
        Client.unlock(getContext(), R.string.id_hello_world);
        // Relies on GameRoom having a player, so it is called only for online games.
        Role player = GameRoom.get().getPlayer();
        if(winner.isWolf()) {
            if(player.isWolf())
                Client.unlock(getContext(), R.string.id_werewolf);
        } else {
            if(!player.isWolf())
                Client.unlock(getContext(), R.string.id_survivor);
        }
        if(player.isAliveHuman()) {
            if(player.isInLove() && !player.getLover().isDead())
                Client.unlock(getContext(), R.string.id_one_true_love);
            else if(getRoles().size() == 1)
                Client.unlock(getContext(), R.string.id_alone);
            else if(winner == RoleType.WITCH)
                Client.unlock(getContext(), R.string.id_carnage);
        }

    }

    public void startRound(Context context) {
        RoleType winner = getWinner();
        if(winner == null)
            getRound().start(this);
        else {
            end = true;
            if(Game.get().isOnline())
                addAchievements(winner);
            Resources r = context.getResources();
            // WITCH announces that nobody won; other winners get the plural or singular win text
            // with the prefixed role name.
            listener().say(winner == RoleType.WITCH ? r.getString(R.string.no_win) :
                    r.getString(winner.isPlural() ? R.string.win : R.string.win_alone, winner.getWithPrefix(context)));
            listener().showButton(r.getString(R.string.okButton));
            // Counts finished games. The count is sent to the leaderboard when a client is
            // connected, unlocks achievements at 25 and 100, and is saved either way.
            int p = DB.get(context).getOption(DB.PLAYED) + 1;
            if(Client.get() != null && Client.get().isConnected()) {
                Games.Leaderboards.submitScore(Client.get(), context.getString(R.string.id_leaderboard), p);
                if(p >= 25) {
                    Client.unlock(getContext(), R.string.id_player);
                    if(p >= 100)
                        Client.unlock(getContext(), R.string.id_hardcore_player);
                }
            }
            DB.get(context).setOption(DB.PLAYED, p);
        }
    }

    public void done() {
        if(end)
            listener().end();
        else
            getRound().done(this);
    }

    public PlayListener getListener() {
        // Rounds that should not be played through the UI get Play itself, so bots answer through
        // its choosePlayer() and alert().
        return getListener(getRound().shouldPlay(this));
    }

    public PlayListener getListener(boolean shouldPlay) {
        return (shouldPlay && listener != null) ? listener : this;
    }

    public void setIsNight(boolean isNight) {
        listener().changeState(this.isNight = isNight);
    }

    public boolean isNight() {
        return isNight;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        // Online games add 12000 ms for the role introduction, so the first round starts after
        // 15000 ms instead of 3000 ms.
        int delay = 3000;
        started = true;
        if(Game.get().isOnline()) {
            RoleType type = GameRoom.get().getPlayer().getType();
            listener().say(type.getWhatYouAreString(context));
            listener().say(type.getTextId());
            delay += 12000;
        }
        callLater(new Runnable() {
            @Override
            public void run() {
                getRound().start(Play.this);
            }
        }, delay);
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    public PlayListener listener() {
        return listener != null ? listener : this;
    }

    public void callLater(Runnable runnable, long delay) {
        // Only the latest runnable is kept, so skip() and end() act on that one.
        this.runnable = runnable;
        handler.postDelayed(runnable, delay);
    }

    public void endRound(Context context) {
        getRound().stop(this);
        // The next round is picked now, against the state right after stop(), and run() applies it
        // after the role delay.
        nextRound = getNextRound();
        callLater(this, Game.get().getDelayProvider(context).getRole());
    }

    public void skip() {
        if(runnable != null) {
            handler.removeCallbacks(runnable);
            // Clearing the field before running lets the runnable call callLater() again without
            // having its new runnable wiped afterwards.
            Runnable tmp = runnable;
            runnable = null;
            try {
                tmp.run();
            } catch (Exception e) {
                Log.e("Play:skip", e.getMessage());
            }
        }
    }

    public List<Integer> getChoosableIds() {
        List<Integer> ids = new ArrayList<>();
        // Collects indices into roles, not positions among the choosable players, for the current
        // round.
        for(int i = 0; i < roles.size(); i++)
            if(getRound().displayRole(i, roles.get(i)))
                ids.add(i);
        return ids;
    }

    public boolean isFastBotChoice() {
        Round r = getRound();
        // Captain and council choices use a shorter bot delay than other rounds.
        return r instanceof ChooseCaptainRound ||
                r instanceof VillageCouncilRound;
    }

    public boolean isBotsOnly() {
        // Online, bots are driven only on the main player's device.
        return Game.get().isOnline()
                ?
                GameRoom.get().isMainPlayer() &&
                        getRound().isBotsOnly(this)
                :
                getRound().isBotsOnly(this);
    }

    /**
     * Cancels the pending step before clearing the lists, so it cannot run on an emptied game.
     */
    @Override
    public void end() {
        if(runnable != null)
            handler.removeCallbacks(runnable);
        rounds.clear();
        roles.clear();
        listener = null;
    }

    /**
     * These forwarding methods do nothing without a listener, because listener() may return Play
     * itself.
     */
    @Override
    public void discuss(int time) {
        if(listener != null)
            listener.discuss(time);
    }

    @Override
    public void run() {
        // Handler callback scheduled by endRound().
        setRound(nextRound);
    }

    @Override
    public void say(int resId) {
        if(listener != null)
            listener.say(resId);
    }

    @Override
    public void say(String text) {
        if(listener != null)
            listener.say(text);
    }

    @Override
    public void wakeUp(RoleType role) {
        if(listener != null)
            listener.wakeUp(role);
    }

    @Override
    public void fallAsleep(RoleType role) {
        if(listener != null)
            listener.fallAsleep(role);
    }

    @Override
    public void changeState(boolean isNight) {
        if(listener != null)
            listener.changeState(isNight);
    }

    /**
     * When only bots choose, picks a random choosable index after 3000 ms for captain and council
     * rounds, or after 5000 to 8999 ms otherwise.
     */
    @Override
    public void choosePlayer(String title, int confirmResId) {
        if(isBotsOnly())
            callLater(new Runnable() {
                @Override
                public void run() {
                    getRound().selectPlayer(Play.this,
                            AppData.random(getChoosableIds()));
                }
            }, isFastBotChoice() ? 3000 : new Random().nextInt(4000) + 5000);
    }

    @Override
    public void alert(String title, String text, int imageId, final boolean cancellable, final DialogInterface.OnClickListener clickListener, final DialogInterface.OnCancelListener cancelListener) {
        if(isBotsOnly()) {
            // Bots answer after 4000 to 7999 ms.
            final Random r = new Random();
            callLater(new Runnable() {
                @Override
                public void run() {
                    // A cancellable alert is cancelled half the time. Both listeners must accept a
                    // null dialog, and the click is the positive button.
                    if(cancellable && r.nextBoolean())
                        cancelListener.onCancel(null);
                    else
                        clickListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                }
            }, r.nextInt(4000) + 4000);
        }
    }

    @Override
    public void showButton(String text) {
        if(listener != null)
            listener.showButton(text);
    }
}
