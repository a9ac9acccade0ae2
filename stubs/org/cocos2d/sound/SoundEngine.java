// Stand-in for the cocos2d-android engine's SoundEngine: plays its sounds and its one background
// music through Android's SoundPool.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEngine {
    private static final SoundEngine sharedEngine = new SoundEngine();
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4).build();
    private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
    private int musicStreamId;

    public static SoundEngine sharedEngine() {
        return sharedEngine;
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }

    public void preloadEffect(Context context, int resId) {
        if (!soundIds.containsKey(resId)) {
            soundIds.put(resId, soundPool.load(context, resId, 1));
        }
    }

    public void playEffect(Context context, int resId) {
        preloadEffect(context, resId);
        soundPool.play(soundIds.get(resId), 1, 1, 1, 0, 1);
    }

    /** Plays the background music, in place of the one playing before. */
    public void playSound(Context context, int resId, boolean loop) {
        // The music shares the four-stream SoundPool with the effects, while cocos2d plays music
        // through a MediaPlayer.
        preloadEffect(context, resId);
        soundPool.stop(musicStreamId);
        musicStreamId = soundPool.play(soundIds.get(resId), 1, 1, 1, loop ? -1 : 0, 1);
    }

    public void pauseSound() {
        soundPool.pause(musicStreamId);
    }

    public void resumeSound() {
        soundPool.resume(musicStreamId);
    }
}
