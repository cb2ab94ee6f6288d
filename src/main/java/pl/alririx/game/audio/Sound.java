package pl.alririx.game.audio;

import android.media.SoundPool;

/**
 * One sound loaded into the SoundPool of Audio.
 */
public class Sound {

	private final SoundPool soundPool;
	private final int soundId;

	public Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	/**
	 * @param volume 0 (silent) to 100 (full volume)
	 */
	public void play(int volume) {
		float level = volume / 100f;
		soundPool.play(soundId, level, level, 0, 0, 1);
	}
}
