/*
 * Wraps one TextToSpeech engine as a singleton. Speech stays off until onInit reports success.
 * Pitch and rate are stored as integers, divided by 33 for the engine, and saved to the settings
 * table on every change. say queues text after whatever is playing, sayExclusive replaces the
 * queue, and disableTmp and restore mute and unmute around interruptions.
 */
package com.syvitra.werewolf.data;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class Speaker implements TextToSpeech.OnInitListener {

    private static Speaker instance;

    private final Context context;
    private final TextToSpeech tts;
    private int pitch, rate;
    private boolean enabled, wasEnabled;

    public static Speaker get(final Context context) {
        if (instance == null)
            instance = new Speaker(context);

        return instance;
    }

    /**
     * close alone shuts the engine down but keeps the instance; this also clears it, so the next
     * get builds a new engine.
     */
    public static void fullClose() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    private Speaker(final Context context) {
        this.context = context;
        // The engine starts up asynchronously and calls onInit later, so enabled is false until
        // then.
        this.tts = new TextToSpeech(context, this);

        // This loads the saved values into the engine and writes the same values back.
        setPitch(context, DB.get(context).getOption(DB.PITCH));
        setRate(context, DB.get(context).getOption(DB.RATE));
    }

    public int getPitch() {
        return pitch;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(final Context context, int rate) {
        // Zero or negative values are raised to 1. The engine gets rate/33, so 33 gives 1.0 and 66
        // gives 2.0; the value is saved even if the engine call throws.
        if (rate <= 0)
            rate = 1;

        this.rate = rate;

        try {
            tts.setSpeechRate(rate / 33f);
        } catch (Exception ignored) {}

        DB.get(context).setOption(DB.RATE, rate);
    }

    public void setPitch(final Context context, int pitch) {
        // Same scale as rate: the default 25 becomes about 0.76.
        if (pitch <= 0)
            pitch = 1;

        this.pitch = pitch;

        try {
            tts.setPitch(pitch / 33f);
        } catch (Exception ignored) {}

        DB.get(context).setOption(DB.PITCH, pitch);
    }

    public void say(final String text) {
        if (enabled) {
            try {
                // QUEUE_ADD plays after the current utterances; when disabled, the text is
                // dropped.
                tts.speak(text, TextToSpeech.QUEUE_ADD, null);
            } catch (Exception ignored) {}
        }
    }

    public void say(final int id, final Object... formatArgs) {
        say(context.getResources().getString(id, formatArgs));
    }

    /**
     * This ignores the enabled flag and flushes anything queued before speaking.
     */
    public void sayExclusive(final int id) {
        try {
            tts.speak(context.getResources().getString(id), TextToSpeech.QUEUE_FLUSH, null);
        } catch (Exception ignored) {}
    }

    public void silence(final long duration) {
        if (enabled) {
            try {
                // The silence goes into the same queue, so it falls between the utterances said
                // around it.
                tts.playSilence(duration, TextToSpeech.QUEUE_ADD, null);
            } catch (Exception ignored) {}
        }

    }

    public void stop() {
        try {
            tts.stop();
        } catch (Exception ignored) {}
    }

    public void close() {
        try {
            tts.shutdown();
        } catch (Exception ignored) {}
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;

        // Disabling also cuts off speech already playing; enabling does not replay anything.
        if (!enabled) {
            try {
                tts.stop();
            } catch (Exception ignored) {}
        }
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Same wasEnabled rule as Sound: restore re-enables only if speech was on at the last call.
     */
    public void disableTmp() {
        wasEnabled = enabled;

        if (enabled)
            setEnabled(false);
    }

    public void restore() {
        if (wasEnabled)
            setEnabled(true);
    }

    @Override
    public void onInit(final int status) {
        // A failed engine start leaves speech disabled.
        enabled = status == TextToSpeech.SUCCESS;
    }
}
