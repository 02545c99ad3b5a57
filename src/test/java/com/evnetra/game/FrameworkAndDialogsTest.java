/*
 * Checks the framework's small parsers, its extra entry points and config getters after enterGame,
 * and that each SDK dialog passes its button presses to the given listener. Dialog work posted to
 * the main looper is run by idle before the assertions read the latest shown dialog.
 */
package com.evnetra.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.sybevio.app.sdk.framework.PoolDialogListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkDialog;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The framework extras after enterGame and the SDK's dialogs. */
public class FrameworkAndDialogsTest extends AppTestBase {

    /** The framework's parsers: an empty JSON object, a map string with ", " between its entries. */
    @Test
    public void parsersTakeEmptyObjectsAndMapStrings() {
        // An empty JSON object leaves the role ID null.
        assertNull(new PoolRoleInfo("{}").getRoleID());
        // A comma without a following space and a second '=' both stay inside an entry, so the map
        // prints back the same string.
        assertEquals("{a=1,2, b=x=y}", PoolUtils.parseJsonString2Map("{a=1,2, b=x=y}").toString());
    }

    @Test
    public void extrasAndConfigGettersAfterEnterGame() throws Exception {
        enterGame();
        // The channel center and forum calls are checked by their log lines after idle.
        assertFalse(PoolSdkHelper.hasChannelCenter());
        PoolSdkHelper.openChannelCenter();
        PoolSdkHelper.openForum();
        final String[] expansion = {null};
        // expansionInterface hands its argument string back unchanged to the callback.
        PoolSdkHelper.expansionInterface("{\"k\":1}", arg -> expansion[0] = arg);
        PoolSdkHelper.openShareSDK("share me", 0);
        idle();
        assertTrue(logged("PoolSDK", "打开渠道中心") && logged("PoolSDK", "打开论坛"));
        assertEquals("{\"k\":1}", expansion[0]);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享", shadowOf(share).getTitle().toString());
        assertEquals("share me", shadowOf(share).getMessage().toString());

        // hasFunction and callFunction answer for named functions; an unknown name in callFunc
        // returns null.
        assertTrue(PoolSdkHelper.hasFunction("hasLogout"));
        assertFalse(PoolSdkHelper.hasFunction("nope"));
        assertEquals(Boolean.TRUE, PoolSdkHelper.callFunction("hasExitDialog", null));
        assertNull(PoolSdkHelper.callFunc("nope", new HashMap<Object, Object>()));

        // Config and manifest values differ: the config gives channel 10086 and custom value
        // wuhujiang_custom, while the manifest gives qy_uc and wuhujiang. The two parameters
        // concatenate to an empty string, so both are empty, since a null would print as null.
        assertEquals("10086", PoolSdkHelper.getGameChannelId());
        assertEquals("", PoolSdkHelper.getChannelParameter1() + PoolSdkHelper.getChannelParameter2());
        assertEquals("wuhujiang_custom", PoolSdkHelper.getCustomValue());
        assertEquals("0", PoolSdkHelper.getUserType());
        assertEquals("qy_uc", PoolSdkHelper.getAndroidManifestMeta("POOLSDK_CHANNEL_ID"));
        assertEquals("qy_uc", PoolSdkHelper.getGameChannelIdFromManifest(activity));
        assertEquals("wuhujiang", PoolSdkHelper.getCustomValueFromManifest(activity));
        PoolSdkHelper.applicationStart(activity.getApplication());
        assertTrue(PoolSdkHelper.enterAmount());
    }

    @Test
    public void dialogsHandTheirButtonsToTheListeners() throws Exception {
        ArrayList<HashMap<String, String>> goods = new ArrayList<HashMap<String, String>>();
        // Each goods entry becomes a map with key, name and amount, and the test expects gem30 in
        // second place.
        PoolSdkDialog.parseJson("{\"gem6\":{\"name\":\"60钻\",\"amount\":\"6\"},\"gem30\":{\"name\":\"300钻\",\"amount\":\"30\"}}", goods);
        assertEquals(2, goods.size());
        assertEquals("gem30|300钻|30", goods.get(1).get("key") + "|" + goods.get(1).get("name") + "|" + goods.get(1).get("amount"));
        final Object[] clicked = {null};
        // The list's item at position 1 is the key gem30, and clicking it closes the dialog.
        PoolSdkDialog.showGoodsListDialog(activity, 0, goods, (parent, view, position, id) -> clicked[0] = parent.getItemAtPosition(position));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) shadowOf(list).getView()).performItemClick(null, 1, 1);
        assertEquals("gem30", clicked[0]);
        assertFalse(list.isShowing());

        final StringBuilder answers = new StringBuilder();
        PoolDialogListener listener = new PoolDialogListener() {
            public void onDialogConfirm() { answers.append('+'); }
            public void onDialogCancel() { answers.append('-'); }
        };
        // Each of the four simulated dialogs is clicked once per round, positive first and then
        // negative, giving four confirms followed by four cancels.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            PoolSdkDialog.showSimulateLoginTips(activity, listener);
            click(button);
            PoolSdkDialog.showSimulatePayTips(activity, "6元", listener);
            click(button);
            PoolSdkDialog.showSimulateSwitchAccountTips(activity, listener);
            click(button);
            PoolSdkDialog.showSimulateSubmitRoleDataTips(activity, "role", listener);
            click(button);
        }
        assertEquals("++++----", answers.toString());

        PoolSdkDialog.showTips(activity, "公告", "维护中");
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("维护中", shadowOf(tips).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(tips.isShowing());

        // dismissLoadingDialog closes the dialog that showLoadingDialog opened, with no handle
        // passed.
        PoolSdkDialog.showLoadingDialog(activity, "加载中");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        PoolSdkDialog.dismissLoadingDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Cancel on the exit tips leaves the activity running. Confirm finishes it and calls
        // System.exit(0), which exitStatusOf turns into the returned status.
        PoolSdkDialog.showSimulateSdkExitTips(activity);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        PoolSdkDialog.showSimulateSdkExitTips(activity);
        assertEquals(0, exitStatusOf(() -> click(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(activity.isFinishing());
    }

    /**
     * Idles after the click so that listener work posted to the main looper has run before the
     * caller asserts.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
