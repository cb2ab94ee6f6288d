/*
 * Keeps a process-wide sound switch and plays the click, win and lose sounds that LoadController
 * registers under the same string-resource keys. The switch starts false, and only enableSound or
 * disableSound change it. Both also store the new value in preferences, which this class never
 * reads back.
 */
package pl.alririx.hangmancore.controller;

import pl.alririx.game.R;
import pl.alririx.game.core.AssetsFacade;
import pl.alririx.game.core.PreferencesFacade;

public class SoundController {

    private static boolean soundEnabled;

    /**
     * Math.random() returns a value in [0, 1), split into four equal ranges, so each click sound
     * has a quarter chance. For example, 0.6 falls in [0.5, 0.75) and plays click_sound_3.
     */
    public static void playClick() {
        if(soundEnabled) {
            double rand = Math.random();
            if(rand < 0.25) {
                AssetsFacade.getSound(AssetsFacade.getString(R.string.click_sound_1)).play(70);
            } else if(rand < 0.5) {
                AssetsFacade.getSound(AssetsFacade.getString(R.string.click_sound_2)).play(70);
            } else if(rand < 0.75) {
                AssetsFacade.getSound(AssetsFacade.getString(R.string.click_sound_3)).play(70);
            } else
                AssetsFacade.getSound(AssetsFacade.getString(R.string.click_sound_4)).play(70);
        }
    }

    public static void playWin() {
        if(soundEnabled) {
            AssetsFacade.getSound(AssetsFacade.getString(R.string.win_sound)).play(70);
        }
    }

    public static void playLose() {
        if(soundEnabled) {
            AssetsFacade.getSound(AssetsFacade.getString(R.string.lose_sound)).play(70);
        }
    }

    public static void enableSound() {
        soundEnabled = true;
        PreferencesFacade.putBoolean(AssetsFacade.getString(R.string.sound_enabled_property), true);
    }

    public static void disableSound() {
        soundEnabled = false;
        PreferencesFacade.putBoolean(AssetsFacade.getString(R.string.sound_enabled_property), false);
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }
}
