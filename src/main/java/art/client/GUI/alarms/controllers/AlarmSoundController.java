/*
 * Plays the alarm notification sound. The first play() call creates one shared player, loading the
 * WAV from data/art.client/sounds and, if that fails, from alarm-notification.wav in the working
 * directory. Each call then rewinds and starts the clip on a background task, unless the clip is
 * already playing.
 */
package art.client.GUI.alarms.controllers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AlarmSoundController {

    private static SimpleAudioPlayer audioPlayer = null;

    public static void play() {
        if (audioPlayer == null) {
            try {
                audioPlayer = new SimpleAudioPlayer("data/art.client/sounds/alarm-notification.wav");
            }catch (Exception ex){
                try{
                    audioPlayer = new SimpleAudioPlayer("alarm-notification.wav");
                }catch (Exception exc){
                    exc.printStackTrace();
                }
            }
        }
        // Playback runs through CompletableFuture.runAsync so the caller is not blocked.
        CompletableFuture.runAsync(() -> {
            audioPlayer.play();
        });
    }

    private static class SimpleAudioPlayer {
        private Clip clip;
        private AudioInputStream audioInputStream;
        private SimpleAudioPlayer audioPlayer;

        public SimpleAudioPlayer(String filePath) throws UnsupportedAudioFileException, IOException,
                LineUnavailableException {
            System.out.println("Audio player");
            // The relative path is resolved against the working directory.
            audioInputStream = AudioSystem.getAudioInputStream(new File(filePath).getAbsoluteFile());
            clip = AudioSystem.getClip();
            clip.open(audioInputStream);
            audioPlayer = this;
        }

        public void play() {
            // A clip that is still running is left alone, so overlapping alarms do not restart it
            // midway.
            if (clip.isRunning()) {
                return;
            }
            try {
                // The position is reset to 0 because a clip that played to the end stays at its
                // end position.
                clip.setMicrosecondPosition(0);
                clip.start();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
