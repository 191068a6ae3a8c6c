/*
 * Records microphone audio as AMR-NB into one cache file that every recording reuses, and plays
 * audio files back. A recording begins with StartToRecordVoice. It ends with stopTalk, which gives
 * the game the file path through VoiceRecordCallBack, or with cancelTalk, which deletes the file.
 */
package com.lanvelor.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.peltavik.an.en4399.AndroidCallbackUnity;
import com.peltavik.an.en4399.MainActivity;

import java.io.File;
import java.io.IOException;

/**
 * Records the player's voice to one AMR file in the cache folder and plays voice files back.
 */
public class VoiceTool {
	private static final String TAG = "SDKVoiceTool";
	private MainActivity mActivity;
	private File mVoiceFile;
	private MediaRecorder mRecorder;
	private MediaPlayer mPlayer;

	public boolean onCreate(MainActivity activity) {
		mActivity = activity;
		mVoiceFile = new File(activity.getCacheDir(), "voice.amr");
		Log.i(TAG, "VoiceTool 初始化完成:" + mVoiceFile.getAbsolutePath());
		return true;
	}

	public void StartToRecordVoice() {
		// Any recording still running is released first, so two recorders never hold the
		// microphone.
		releaseRecorder();
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
		try {
			mRecorder.prepare();
			mRecorder.start();
			Log.i(TAG, "开始录音");
		} catch (IOException | RuntimeException e) {
			Log.i(TAG, "录音失败:" + e);
			releaseRecorder();
		}
	}

	public void stopTalk() throws IOException {
		// Without a recording in progress nothing is reported, so a stop after a failed start or
		// after a cancel sends no path.
		if (mRecorder == null) {
			return;
		}
		releaseRecorder();
		AndroidCallbackUnity.getInstance().Callback("VoiceRecordCallBack", mVoiceFile.getAbsolutePath());
	}

	public void cancelTalk() {
		releaseRecorder();
		mVoiceFile.delete();
	}

	public void playMusic(String path) {
		stopMusic();
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Reaching the end releases the player through stopMusic, so each finished file
				// frees it.
				stopMusic();
			}
		});
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException | RuntimeException e) {
			Log.i(TAG, "播放失败:" + path + " " + e);
			mPlayer.release();
			mPlayer = null;
		}
	}

	public void stopMusic() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	private void releaseRecorder() {
		if (mRecorder != null) {
			try {
				// stop throws when too little audio was captured. The error is only logged, and
				// the recorder is still released.
				mRecorder.stop();
			} catch (RuntimeException e) {
				Log.i(TAG, "录音太短:" + e);
			}
			mRecorder.release();
			mRecorder = null;
		}
	}
}
