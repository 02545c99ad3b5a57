// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (org.cocos2dx.lib), which no registry serves: keeps the activity's visibility.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    private static volatile boolean sActivityVisible = false;

    public static boolean isActivityVisible() {
        return sActivityVisible;
    }

    static void setActivityVisible(boolean visible) {
        sActivityVisible = visible;
    }
}
