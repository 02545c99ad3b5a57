// Stand-in for the Cocos2d-x engine's Cocos2dxVideoView (org.cocos2dx.lib), which no registry serves: keeps and logs the dialog strings it is given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxVideoView {
    private static final String TAG = "Cocos2dxVideoView";
    static String sAlertTitleStr;
    static String sCancelStr;
    static String sOkStr;

    public static void setAlertTitleStr(String str) {
        sAlertTitleStr = str;
        Log.i(TAG, "setAlertTitleStr " + str);
    }

    public static void setCancelStr(String str) {
        sCancelStr = str;
        Log.i(TAG, "setCancelStr " + str);
    }

    public static void setOkStr(String str) {
        sOkStr = str;
        Log.i(TAG, "setOkStr " + str);
    }
}
