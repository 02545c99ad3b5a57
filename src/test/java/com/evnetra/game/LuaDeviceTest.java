/*
 * Calls the image, audio, video and device helpers as Lua does and checks what they hand back.
 * Each helper call takes a Lua function id, and the results are read back as JSON through lua and
 * awaitLua, or from the shadow log. The image tests register content under a content URI and start
 * the selector. They then idle the main looper so the pick activity starts, and feed a result back
 * to the activity. The device tests change shadowed system services between calls, so the same
 * helper reports different network states.
 */
package com.evnetra.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meldelia.audiorecord.AudioRecordMgr;
import com.meldelia.devices.DevicesUtils;
import com.meldelia.image.ImageSelector;
import com.meldelia.video.VideoHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Image select, audio, video strings and device info, called as Lua calls them. */
public class LuaDeviceTest extends AppTestBase {

    @Test
    public void pickedImageIsSavedAsJpegAndACancelledPickIsReported() throws Exception {
        // The picked image is written to this path, whatever format it came in.
        String path = new File(activity.getFilesDir(), "avatar.jpg").getPath();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The source is a 300×200 PNG, so a JPEG header in the saved file shows the selector
        // re-encoded it.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        ShadowActivity.IntentForResult chooser = select(path, 51);
        // The selector wraps its pick intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        JSONObject result = awaitLua(51);
        assertTrue(result.getBoolean("suc"));
        assertEquals(path, result.getString("path"));
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        // A JPEG starts with bytes 0xFF 0xD8; reading the first two bytes as an unsigned
        // big-endian value gives 0xFFD8.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));

        // A cancelled pick reports suc false to its own callback, 52.
        shadowOf(activity).receiveResult(select(path, 52).intent, Activity.RESULT_CANCELED, null);
        assertFalse(awaitLua(52).getBoolean("suc"));
    }

    /** A pick that cannot be read fails; a square image is scaled; a noisy one still saves. */
    @Test
    public void imagePickFailuresAndSizes() throws Exception {
        String path = new File(activity.getFilesDir(), "pick.jpg").getPath();
        // A stream whose read throws makes the pick fail, and suc is false.
        assertFalse(pick(path, 100, 54, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("read error");
            }
        }).getBoolean("suc"));

        // A 400×400 image with a 100×100 limit is saved 100 pixels wide; inJustDecodeBounds reads
        // only the size, without decoding the pixels.
        assertTrue(pick(path, 100, 56, image(400, false)).getBoolean("suc"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(100, bounds.outWidth);

        // The limit equals the 2000-pixel side, so no scaling is needed, while the noise keeps the
        // encoded file large.
        assertTrue(pick(path, 2000, 57, image(2000, true)).getBoolean("suc"));
    }

    /**
     * Registers the content under a URI ending in the function id, so each pick has its own URI.
     * It then runs one pick to completion and returns the Lua result.
     */
    private JSONObject pick(String path, int size, int fn, InputStream content) throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/" + fn);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, content);
        ImageSelector.selectImage(path, size, size, fn);
        // Idling the main looper lets the posted start of the pick activity run before it is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        return awaitLua(fn);
    }

    /** A square image, as a JPEG: plain, or noise that stays over 100 KB at every quality. */
    private static InputStream image(int side, boolean noise) {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        if (noise) {
            int[] pixels = new int[side * side];
            // Seed 1 makes the noise, and so the JPEG size, the same on every run.
            Random random = new Random(1);
            for (int i = 0; i < pixels.length; i++) {
                // Each pixel is full alpha plus a random 24-bit RGB value.
                pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
            }
            bitmap.setPixels(pixels, 0, side, 0, 0, side, side);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        return new ByteArrayInputStream(jpeg.toByteArray());
    }

    /**
     * Starts a 100×100 selection and returns the intent it started for a result, without answering
     * it.
     */
    private ShadowActivity.IntentForResult select(String path, int fn) {
        ImageSelector.selectImage(path, 100, 100, fn);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void recordThenPlayToTheEndCallsLuaBack() throws Exception {
        String voice = new File(activity.getFilesDir(), "voice.amr").getPath();
        // Gives the shadow player a 3500 ms file, so playback has a known end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3500, 0));
        // The recorder is read from AudioRecordMgr's static field so its shadow state can be
        // checked.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) getStatic(AudioRecordMgr.class, "recorder"));

        AudioRecordMgr.startRecord(voice);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(voice, recorder.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        AudioRecordMgr.stopRecord();
        // After stopRecord the recorder is back in its initial state.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());

        // The duration is in whole seconds: 3500 ms gives 3.
        assertEquals(3, AudioRecordMgr.getDuration(voice));
        AudioRecordMgr.startPlay(voice, 53);
        // At 3000 ms playback has not ended, so Lua has no result; by 3600 ms it has one, and the
        // function is released after that single call.
        advance(3000);
        assertTrue(lua(53).isEmpty());
        advance(600);
        assertEquals(1, lua(53).size());
        assertTrue(logged("Cocos2dxLuaJavaBridge", "releaseLuaFunction 53"));
    }

    @Test
    public void videoDialogGetsItsThreeStrings() {
        // Each string reaches the video view through its own setter, logged under
        // Cocos2dxVideoView.
        VideoHelper.setStr("提示", "继续", "退出");
        assertTrue(logged("Cocos2dxVideoView", "setAlertTitleStr 提示"));
        assertTrue(logged("Cocos2dxVideoView", "setOkStr 继续"));
        assertTrue(logged("Cocos2dxVideoView", "setCancelStr 退出"));
    }

    @Test
    public void deviceInfoReachesLua() throws Exception {
        DevicesUtils.getSystemVersion(61);
        DevicesUtils.getDeviceModel(62);
        DevicesUtils.getNetWorkState(63);
        DevicesUtils.checkNet(64);
        DevicesUtils.getDeviceMacAddress(65);
        DevicesUtils.getLocalIpAddress(66);
        // With ANDROID_ID set and no telephony device id, the imei result is the Android id; once
        // the telephony id is set, that id is returned instead.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DevicesUtils.getDeviceImei(67);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        DevicesUtils.getDeviceImei(68);

        assertEquals(Build.VERSION.RELEASE, lua(61).get(0).getString("systemVersion"));
        assertEquals(Build.MODEL, lua(62).get(0).getString("deviceModel"));
        assertEquals("true", lua(63).get(0).getString("state"));
        // The default active network here reports mobile EDGE, so checkNet names that subtype.
        assertEquals("NETWORK_TYPE_EDGE", lua(64).get(0).getString("networkType"));
        assertEquals(((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress(),
                lua(65).get(0).getString("macAddress"));
        // Only the key is checked, since the local address varies.
        assertTrue(lua(66).get(0).has("localIp"));
        assertEquals("a1b2c3", lua(67).get(0).getString("imei"));
        assertEquals("860000000000001", lua(68).get(0).getString("imei"));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A Wi-Fi network is named by its connectivity type, a mobile one by its telephony
        // subtype.
        DevicesUtils.checkNet(70);
        assertEquals("TYPE_WIFI", lua(70).get(0).getString("networkType"));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        DevicesUtils.checkNet(71);
        assertEquals("NETWORK_TYPE_LTE", lua(71).get(0).getString("networkType"));
        // With no active network, getNetWorkState reports false and checkNet gives its error
        // value.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DevicesUtils.getNetWorkState(69);
        assertEquals("false", lua(69).get(0).getString("state"));
        DevicesUtils.checkNet(72);
        assertEquals("GET_NET_TYPE_ERROR", lua(72).get(0).getString("networkType"));
        // The IDFA is not the no_exist marker and stays the same on a second call.
        String idfa = DevicesUtils.getDeveiceIDFA();
        assertNotEquals("no_exist", idfa);
        assertEquals(idfa, DevicesUtils.getDeveiceIDFA());
    }
}
