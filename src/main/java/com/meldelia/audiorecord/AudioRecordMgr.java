/*
 * Records microphone audio to a file and plays audio files back for Lua code running in Cocos2d-x,
 * using one shared static MediaRecorder and one shared static MediaPlayer. Each start call resets
 * its object first, so a new recording or playback replaces the previous one, and playback
 * completion is reported to Lua on the GL thread.
 */
package com.meldelia.audiorecord;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AudioRecordMgr
{
	/**
	 * Sampling rate for recordings, set to 8000 Hz to match the AMR narrowband encoder.
	 */
	private static int SAMPLE_RATE_IN_HZ = 8000;
    static final MediaRecorder recorder = new MediaRecorder();
	static final MediaPlayer player = new MediaPlayer();
	
	// 开始录音
	public static void startRecord(String output) throws IOException {
		recorder.reset();
        // MediaRecorder requires this order: source, then format, encoder, rate and file, then
        // prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
        recorder.setOutputFile(output);
        recorder.prepare();
        recorder.start();
	}
	// 停止录音
	public static void stopRecord() throws IOException {
		recorder.stop();
		// Reset returns the recorder to its idle state so the next startRecord can configure it
		// again.
		recorder.reset();
	}
	// 开始播放
	public static void startPlay(String path, final int finishCallback) throws IOException {
		player.reset();
		player.setDataSource(path);
		player.prepare();
		player.start();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				Cocos2dxActivity _mCtx = (Cocos2dxActivity)Cocos2dxActivity.getContext();
				// The Lua callback must run on the GL thread, so it is posted there; the function
				// handle is released after its single call.
				_mCtx.runOnGLThread(new Runnable()
				{
					public void run() 
					{
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(finishCallback, "");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(finishCallback);
					}
				});
			}
		});
	}
	// 停止播放
	public static void stopPlay() {
		player.reset();
	}
	// 获得持续时间
	public static int getDuration(String path) throws IOException {
		MediaPlayer durationPlayer = new MediaPlayer();
		durationPlayer.setDataSource(path);
		durationPlayer.prepare();
		// Milliseconds are truncated to whole seconds, e.g. 2500 ms gives 2.
		int duration = durationPlayer.getDuration() / 1000;
		durationPlayer.release();
		return duration;
	}
}
