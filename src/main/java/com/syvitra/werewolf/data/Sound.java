/*
 * Plays short and looping sounds from raw resources. Each resource gets one MediaPlayer, created
 * on first use and cached by resource id. An enabled flag decides whether players start. stop and
 * close release players and drop them from the cache, and disableTmp and restore pause and resume
 * around an interruption.
 */
package com.syvitra.werewolf.data;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.SparseArray;

public class Sound {

    private static Sound instance;

    private final SparseArray<MediaPlayer> sounds;
    private boolean enabled, wasEnabled;

    public static Sound get() {
        if (instance == null)
            instance = new Sound();

        return instance;
    }

    private Sound() {
        sounds = new SparseArray<>();
        enabled = true;
    }

    public MediaPlayer get(final Context context, final int res) {
        // The check is by key, so a failed MediaPlayer.create that stored null stays cached as
        // null and is not retried.
        if (sounds.indexOfKey(res) < 0)
            sounds.put(res, MediaPlayer.create(context, res));

        return sounds.get(res);
    }

    public void play(final Context context, final int res) {
        // Playback errors are swallowed, so a bad resource never stops the caller.
        try {
            final MediaPlayer m = get(context, res);

            if (enabled && m != null)
                m.start();
        } catch (Exception ignored) {}
    }

    public void playLoop(final Context context, final int res) {
        try {
            final MediaPlayer m = get(context, res);

            if (m != null) {
                // A looping player is still created and configured while sound is disabled, but it
                // only starts when enabled.
                m.setVolume(.66f, .66f);
                m.setLooping(true);

                if (enabled)
                    m.start();
            }
        } catch (Exception ignored) {}
    }

    public void stop(final int res) {
        final MediaPlayer m = sounds.get(res);

        if (m != null) {
            try {
                if (m.isPlaying())
                    m.stop();

                m.release();
            } catch (Exception e) { m.release(); }
        }

        // The entry is removed even when no player existed, so the next get builds a new player.
        sounds.remove(res);
    }

    public void close() {
        try {
            // Entries are always taken from index 0 until the cache is empty; an exception stops
            // the loop and leaves the rest cached.
            while (sounds.size() > 0) {
                final int key = sounds.keyAt(0);
                sounds.get(key).release();
                sounds.remove(key);
            }
        } catch (Exception ignored) {}
    }

    public void setEnabled(final Context context, final boolean enabled) {
        this.enabled = enabled;

        try {
            // Enabling removes each cached entry and calls play for its id, which builds a fresh
            // player. Disabling stops and releases each player but leaves the entries in the
            // cache.
            if (enabled) {
                for (int i = 0; i < sounds.size(); ++i) {
                    final int key = sounds.keyAt(i);

                    sounds.remove(key);
                    play(context, key);
                }
            } else {
                for (int i = 0; i < sounds.size(); ++i) {
                    final int key = sounds.keyAt(i);
                    final MediaPlayer m = sounds.get(key);

                    if (m.isPlaying())
                        m.stop();

                    m.release();
                }
            }
        } catch (Exception ignored) {}
    }

    public void toggle(final Context context) {
        setEnabled(context, !enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * wasEnabled records the state before pausing, so restore only turns sound back on if it was
     * on. A second call before restore overwrites wasEnabled with false.
     */
    public void disableTmp(final Context context) {
        wasEnabled = enabled;

        if (enabled)
            setEnabled(context, false);
    }

    public void restore(final Context context) {
        if (wasEnabled)
            setEnabled(context, true);
    }
}
