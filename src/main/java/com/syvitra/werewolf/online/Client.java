/*
 * Holds the process-wide GoogleApiClient in a lazily created singleton and unlocks achievements
 * through it. get returns null until setClient has stored a client.
 */
package com.syvitra.werewolf.online;

import android.content.Context;

import com.syvitra.werewolf.online.listener.Listenable;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class Client extends Listenable {

    private GoogleApiClient client;

    private static Client instance;

    private Client() {

    }

    public static Client getInstance() {
        // The instance is created on first use and reused after that.
        if (instance == null) {
            instance = new Client();
        }

        return instance;
    }

    public static GoogleApiClient get() {
        return getInstance().client;
    }

    /**
     * Resolves the string resource to the achievement id before unlocking.
     */
    public static void unlock(Context context, int res) {
        unlock(context.getString(res));
    }

    public static void unlock(String id) {
        Games.Achievements.unlock(get(), id);
    }

    public void setClient(GoogleApiClient client) {
        this.client = client;
    }
}
