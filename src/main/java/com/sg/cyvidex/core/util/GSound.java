/*
 * Plays sounds and a single looping music track through GAssetsManager, with separate mute
 * switches for each. Music state is held in three flags, and updateMusic applies them: it plays
 * when all three allow it and otherwise pauses music that is playing. Looping sounds are tracked
 * by name so that pause, resume and sound muting can reach them.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * 音效和音乐，按文件名（如 "bomb.ogg"）。没加载的音效在用到时通过 GAssetsManager 当场加载。
 * 音乐在 playMusic 之后、stopMusic 之前，且没有 pause、没有静音时播放
 */
public final class GSound {
	private static boolean soundSilence;
	private static boolean musicSilence;
	private static Music music;
	private static boolean musicOn;
	private static boolean musicPaused;
	/** 正在循环的音效 */
	private static final ObjectSet<String> loops = new ObjectSet<String>();

	private GSound() {
	}

	/** 音效加载完后调用，确保它可以播放 */
	public static void initSound(String name) {
		GAssetsManager.getSound(name);
	}

	public static void playSound(String name) {
		if (!soundSilence) {
			GAssetsManager.getSound(name).play();
		}
	}

	/** 循环播放，同一个音效只循环一份，直到 stopSound */
	public static void playLoopSound(String name) {
		// loops.add returns false for a name that is already looping, so a second call does
		// nothing. While muted, the name is not recorded.
		if (!soundSilence && loops.add(name)) {
			GAssetsManager.getSound(name).loop();
		}
	}

	public static void stopSound(String name) {
		loops.remove(name);
		// Sound.stop halts every playing instance of that sound, one-shot plays included, not just
		// the loop.
		GAssetsManager.getSound(name).stop();
	}

	/** 换成另一首音乐（循环），原来的停止；playMusic 才开始播放 */
	public static void initMusic(String name) {
		Music next = GAssetsManager.getMusic(name);
		// Choosing the track that is already current keeps it playing without a restart.
		if (music != null && music != next) {
			music.stop();
		}
		music = next;
		// Does not call updateMusic, so a newly chosen track stays silent until the next
		// playMusic, resume or setMusicSilence, even while musicOn is true.
		music.setLooping(true);
	}

	public static void playMusic() {
		musicOn = true;
		musicPaused = false;
		updateMusic();
	}

	public static void stopMusic() {
		musicOn = false;
		if (music != null) {
			// stop rather than pause, so the next play starts from the beginning.
			music.stop();
		}
	}

	/** 暂停音乐和循环音效 */
	public static void pause() {
		musicPaused = true;
		updateMusic();
		for (String name : loops) {
			GAssetsManager.getSound(name).pause();
		}
	}

	public static void resume() {
		musicPaused = false;
		updateMusic();
		for (String name : loops) {
			GAssetsManager.getSound(name).resume();
		}
	}

	public static void setMusicSilence(boolean silence) {
		musicSilence = silence;
		updateMusic();
	}

	/** 静音时停止正在循环的音效，之后的音效都不播放 */
	public static void setSoundSilence(boolean silence) {
		soundSilence = silence;
		// Unmuting does not restart the loops stopped here, because loops has been cleared.
		if (silence) {
			for (String name : loops) {
				GAssetsManager.getSound(name).stop();
			}
			loops.clear();
		}
	}

	private static void updateMusic() {
		if (music == null) {
			return;
		}
		if (musicOn && !musicPaused && !musicSilence) {
			music.play();
		} else if (music.isPlaying()) {
			music.pause();
		}
	}
}
