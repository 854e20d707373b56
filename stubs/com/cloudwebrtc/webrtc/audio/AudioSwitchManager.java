// Stand-in for flutter-webrtc's AudioSwitchManager: switches the device's audio to and from call mode.
package com.cloudwebrtc.webrtc.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioSwitchManager {
    public final AudioManager audioManager;

    public AudioSwitchManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Stops call audio: the device goes back to normal audio mode. */
    public static void f(AudioSwitchManager manager) {
        manager.audioManager.setMode(AudioManager.MODE_NORMAL);
        manager.audioManager.setSpeakerphoneOn(false);
    }
}
