/*
 * Robolectric tests of the activity's voice chat and music playback. Each test drives the activity
 * that GameTestBase provides, then reads the Android media objects through Robolectric shadows to
 * check their state, the recording path and the list of messages that sent() returns.
 */
package com.peltavik.an.en4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoiceTest extends GameTestBase {
	/**
	 * Reads a private field by reflection. getDeclaredField looks only in the owner's own class,
	 * so inherited fields are not found, and a wrong name throws NoSuchFieldException and fails
	 * the test.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private File voice() {
		return new File(activity.getCacheDir(), "voice.amr");
	}

	@Test
	public void talkIsRecordedToTheFileAndHandedToTheGame() throws Exception {
		// Stopping before any start is checked first: it must send nothing to the game.
		activity.stopTalk();
		assertTrue(sent().isEmpty());
		activity.startTalk();
		// Reaches the recorder through the private fields mVoiceTool and then mRecorder, so
		// renaming either field breaks this test.
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(field(activity, "mVoiceTool"), "mRecorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(voice().getAbsolutePath(), recorder.getOutputPath());
		activity.stopTalk();
		// The game gets the recording's absolute path inside the parentheses of
		// Game.VoiceRecordCallBack.
		assertEquals(Arrays.asList("Game.VoiceRecordCallBack(" + voice().getAbsolutePath() + ")"), sent());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
	}

	@Test
	public void cancelledTalkIsDeletedUnanswered() throws Exception {
		activity.startTalk();
		// createNewFile returning true also shows that no file existed yet after startTalk; the
		// file gives cancelTalk something to delete.
		assertTrue(voice().createNewFile());
		activity.cancelTalk();
		assertFalse(voice().exists());
		assertTrue(sent().isEmpty());
	}

	@Test
	public void musicPlaysUntilStopped() {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects the shadow of each MediaPlayer created after this point, so the test can
		// inspect the player the activity builds for itself.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		// Registers a 1000 ms clip with no preparation delay under this path, which the shadow
		// player looks up when the activity sets it as its data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice1.amr"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity.playMusic("/sdcard/voice1.amr");
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		activity.stopMusic();
		// END is the state after release(), so stopMusic must release the player, not only stop
		// it.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
}
