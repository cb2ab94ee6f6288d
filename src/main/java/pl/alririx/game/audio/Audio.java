/*
 * Loads sound assets by file name into one SoundPool owned by this instance and hands each one
 * back as a Sound that plays through that same pool.
 */
package pl.alririx.game.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Loads short sounds from the assets into one SoundPool.
 */
public class Audio {

	private final Activity activity;
	private final SoundPool soundPool;

	public Audio(Activity activity) {
		this.activity = activity;
		// The pool mixes up to 20 streams at once on the music stream; the last argument is the
		// sample-rate quality, 0 here.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * A missing file throws RuntimeException, like AssetsFacade.putBitmap.
	 */
	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = activity.getAssets().openFd(fileName);
			int soundId = soundPool.load(assetDescriptor, 1);
			assetDescriptor.close();
			return new Sound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'");
		}
	}
}
