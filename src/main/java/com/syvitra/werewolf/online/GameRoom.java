/*
 * An online Game backed by a real-time multiplayer room. It registers itself as the current Game,
 * follows the room lifecycle callbacks, and moves round actions between devices as IO packets.
 * send pushes a packet to every other participant and then feeds the same packet to read locally,
 * so the sender and the receivers all go through onReceive and apply the action the same way.
 * onReceive decodes the packet type and round index and calls the matching round method on the
 * shared Play. The local participant, the local role and the main player are cached and resolved
 * lazily from the room and the builder.
 */
package com.syvitra.werewolf.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.syvitra.werewolf.MainActivity;
import com.syvitra.werewolf.R;
import com.syvitra.werewolf.model.Game;
import com.syvitra.werewolf.model.GameBuilder;
import com.syvitra.werewolf.model.Person;
import com.syvitra.werewolf.model.Play;
import com.syvitra.werewolf.model.role.Role;
import com.syvitra.werewolf.model.round.AbstractRound;
import com.syvitra.werewolf.model.round.Round;
import com.syvitra.werewolf.model.round.WitchRound;
import com.syvitra.werewolf.online.io.IO;
import com.syvitra.werewolf.online.io.PacketListener;
import com.syvitra.werewolf.online.io.Type;
import com.syvitra.werewolf.online.listener.MessageListener;
import com.syvitra.werewolf.view.online.OnlineActivity;
import com.syvitra.werewolf.view.online.OnlineGameActivity;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameRoom extends Game implements RoomUpdateListener,
        RealTimeMessageReceivedListener, RoomStatusUpdateListener, AbstractRound.DelayProvider, PacketListener {

    /**
     * Current screen, used for toasts, window flags, the waiting room and closing the discussion
     * screen; setActivity replaces it.
     */
    private Activity activity;
    /**
     * Latest room snapshot; every room callback overwrites it.
     */
    private Room room;
    private Role player;
    /**
     * Cached lookups: participant is this device's participant, and mainPlayer is the first online
     * person after sorting.
     */
    private Participant participant, mainPlayer;

    /**
     * Receives decoded packets in read; while it is null, every packet is dropped.
     */
    private PacketListener listener;
    private MessageListener messageListener;

    public GameRoom(Activity activity) {
        super(new OnlineGameBuilder());
        this.activity = activity;
        // Registers this object as the current Game, so that GameRoom.get and Game.get() resolve
        // to it.
        Game.set(this);
    }

    public GameRoom setPacketListener(PacketListener listener) {
        this.listener = listener;
        return this;
    }

    public Room getRoom() {
        return room;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only for STATUS_OK; any other code clears the keep-screen-on flag and shows a
     * disconnected toast.
     */
    public boolean valid(int statusCode) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Toast.makeText(activity, R.string.disconnected, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public void displayWaiting(Room room) {
        this.room = room;
        // Opens the waiting room with MIN_PLAYER_ONLINE as its player minimum; the result returns
        // to the activity under WAITING_ROOM.
        activity.startActivityForResult(Games.RealTimeMultiplayer.getWaitingRoomIntent(Client.get(), room,
                GameBuilder.MIN_PLAYER_ONLINE), OnlineActivity.WAITING_ROOM);
    }

    public void send(IO io, RealTimeMultiplayer.ReliableMessageSentCallback callback) {
        // Sends to the others first, then rewinds the IO and reads it locally with a null sender,
        // which read maps to this device's participant.
        sendOthers(io, callback);
        read(null, io.setIndex(0));
    }

    public void send(IO io) {
        send(io, null);
    }

    public void sendOthers(IO io, RealTimeMultiplayer.ReliableMessageSentCallback callback) {
        byte[] message = io.getBytes();
        String id = getParticipantId();
        // Sends a reliable message to each participant whose id differs from this device's.
        for (Participant p : room.getParticipants()) {
            if (!id.equals(p.getParticipantId())) {
                Games.RealTimeMultiplayer.sendReliableMessage(Client.get(), callback,
                        message, room.getRoomId(), p.getParticipantId());
            }
        }

        // Resets the IO's index to 0 once the bytes have been taken.
        io.setIndex(0);
    }

    public void sendOthers(IO io) {
        sendOthers(io, null);
    }

    @Override
    public void end() {
        // Clearing the cached main player lets a later game compute it again from its own room.
        mainPlayer = null;
        leave();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public Role getPlayer() {
        // Resolved lazily; if no online role matches the signed-in player, it stays null and each
        // call searches again.
        if (player == null) {
            resolvePlayer();
        }
        return player;
    }

    public void setPlayer(Role player) {
        this.player = player;
    }

    public void resolvePlayer() {
        // Matches the signed-in player's id against the player behind each online role; offline
        // persons are skipped.
        String id = Games.Players.getCurrentPlayer(Client.get()).getPlayerId();
        for (Role r : getBuilder().getPlayers()) {
            if (!r.getPlayer().isOnline()) {
                continue;
            }

            Player p = ((OnlinePerson) r.getPlayer()).getParticipant().getPlayer();
            if (p != null && p.getPlayerId().equals(id)) {
                this.player = r;
                break;
            }
        }
    }

    public boolean isMainPlayer() {
        // False when there is no main player or its participant has no Player; otherwise it
        // compares player ids with the signed-in player.
        Participant pp = getMainPlayer();
        if (pp == null) {
            return false;
        }

        Player p = getMainPlayer().getPlayer();
        return p != null &&
                Games.Players.getCurrentPlayer(Client.get())
                    .getPlayerId().equals(p.getPlayerId());
    }

    public Participant getMainPlayer() {
        // Rebuilds the person list from the room, keeps only online persons, and takes the first
        // after Collections.sort; with no online person, get(0) throws.
        if (mainPlayer == null) {
            List<OnlinePerson> online = new ArrayList<>();
            getBuilder().setPersons(room);
            for (Person p : getBuilder().getPersons()) {
                if (p.isOnline()) {
                    online.add((OnlinePerson) p);
                }
            }

            Collections.sort(online);
            mainPlayer = online.get(0).getParticipant();
        }

        return mainPlayer;
    }

    public void leave() {
        try {
            // Failures while leaving, including a null room, are logged and ignored.
            Games.RealTimeMultiplayer.leave(Client.get(), this, room.getRoomId());
        } catch (Exception e) {
            Log.e("GameRoom:leave", e.getMessage());
        }
    }

    public void read(String senderId, IO io) {
        if (listener != null) {
            // The first value read with nextPositif is a Type ordinal; values outside the enum
            // drop the packet.
            int typeIndex = io.nextPositif();
            Type[] types = Type.values();
            if (typeIndex < 0 || typeIndex >= types.length) {
                return;
            }

            // A null sender means the packet came from send on this device.
            listener.onReceive(senderId == null ? getParticipant() :
                            room.getParticipant(senderId),
                    types[typeIndex],
                    io);
        }
    }

    public String getParticipantId() {
        Participant p = getParticipant();
        // Empty string while the local participant is not known yet.
        return p == null ? "" : p.getParticipantId();
    }

    public Participant getParticipant() {
        // Searches only while nothing is cached and a room exists; the loop does not break, so the
        // last matching participant is kept.
        if (participant == null && room != null) {
            for (Participant p :  room.getParticipants()) {
                Player player = p.getPlayer();
                if (player != null && player.getPlayerId()
                        .equals(Games.Players.getCurrentPlayer(Client.get()).getPlayerId())) {
                    this.participant = p;
                }
            }
        }

        return participant;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void onReceive(Participant participant, Type type, IO io) {
        Play p = getPlay();
        // Chat packets carry one string and skip round handling entirely.
        if (type == Type.MESSAGE) {
            if (messageListener != null) {
                messageListener.onMessage(participant, io.nextString());
            }
        } else {
            // Every other packet carries the round index next; setRound switches the Play to that
            // round and returns it.
            Round r = p.setRound(io.nextPositif());
            switch (type) {
                case END_ROUND:
                    p.endRound(activity);
                    break;
                case SELECT_PLAYER:
                    int index = io.nextPositif();
                    // Player indexes outside the role list are ignored.
                    if (index >= 0 && index < p.getRoles().size()) {
                        r.selectPlayer(p, index);
                    }
                    break;
                // SAVE_PLAYER and TO_KILL_ROLE are sent by WitchRound, so the round at that index
                // is cast to it.
                case SAVE_PLAYER:
                    ((WitchRound) r).savePlayer();
                    break;
                case TO_KILL_ROLE:
                    ((WitchRound) r).toKillRole();
                    break;
                case DONE:
                    // DONE closes the discussion screen before telling the round it is done.
                    activity.finishActivity(OnlineGameActivity.DISCUSS);
                    r.done(p);
                    break;
            }
        }
    }

    @Override
    public AbstractRound.DelayProvider getDelayProvider(Context context) {
        // Returns itself as the DelayProvider for any context.
        return this;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
        // Incoming bytes are wrapped in a new IO and decoded together with the sender's
        // participant id.
        read(realTimeMessage.getSenderParticipantId(), new IO(realTimeMessage.getMessageData()));
    }

    @Override
    public OnlineGameBuilder getBuilder() {
        return (OnlineGameBuilder) super.getBuilder();
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        // The room is stored even when the status is not OK; the waiting room opens only on
        // success.
        this.room = room;
        if (valid(statusCode)) {
            displayWaiting(room);
        }
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        this.room = room;
        if (valid(statusCode)) {
            displayWaiting(room);
        }
    }

    @Override
    public void onLeftRoom(int statusCode, String s) {
        // Only reports a failed leave; nothing else happens here.
        valid(statusCode);
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        this.room = room;
        valid(statusCode);
    }

    @Override
    public void onRoomConnecting(Room room) {
        this.room = room;
    }

    @Override
    public void onRoomAutoMatching(Room room) {
        this.room = room;
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> list) {
        this.room = room;
    }

    @Override
    public void onPeerDeclined(Room room, List<String> list) {
        this.room = room;
    }

    @Override
    public void onPeerJoined(Room room, List<String> list) {
        this.room = room;
    }

    @Override
    public void onPeerLeft(Room room, List<String> list) {
        this.room = room;
    }

    @Override
    public void onConnectedToRoom(Room room) {
        this.room = room;
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        // Losing the room connection leaves the room, clears the keep-screen-on flag, shows a
        // toast and navigates up to MainActivity.
        this.room = room;
        leave();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toast.makeText(activity, R.string.disconnected, Toast.LENGTH_SHORT).show();
        NavUtils.navigateUpTo(activity, new Intent(activity, MainActivity.class));
    }

    @Override
    public void onPeersConnected(Room room, List<String> list) {
        this.room = room;
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> list) {
        this.room = room;
    }

    @Override
    public void onP2PConnected(String s) {

    }

    @Override
    public void onP2PDisconnected(String s) {

    }

    @Override
    public int getVillage() {
        // Fixed value, the same one getRole returns.
        return 2500;
    }

    @Override
    public int getRole() {
        return 2500;
    }

    public static GameRoom get() {
        // Works only after a GameRoom has been built and set as the current Game; otherwise the
        // cast fails.
        return (GameRoom) Game.get();
    }
}
