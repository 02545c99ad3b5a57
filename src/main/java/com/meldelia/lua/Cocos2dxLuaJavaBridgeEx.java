/*
 * Sends a JSON string to a Lua callback identified by an integer id, and releases that id
 * afterwards when release is true. Map input is wrapped in a JSONObject, then queued on the GL
 * thread through the current Cocos2dxActivity. callLuaFunction makes the call on whichever thread
 * runs it.
 */
package com.meldelia.lua;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class Cocos2dxLuaJavaBridgeEx {

    // map 转成 JSON 后在 GL 线程回调 Lua
    public static void callLuaFunctionWithSet(final int luaFunctionId, final Map<String, String> map, final boolean release) {
        callLuaFunctionOnGLThread(luaFunctionId, new JSONObject(map), release);
    }

    /**
     * The context returned by Cocos2dxActivity.getContext() must be a Cocos2dxActivity, or the
     * cast throws ClassCastException.
     */
    public static void callLuaFunctionOnGLThread(final int luaFunctionId, final JSONObject json, final boolean release) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                callLuaFunction(luaFunctionId, json, release);
            }
        });
    }

    // 在当前线程直接回调 Lua
    public static void callLuaFunction(int luaFunctionId, JSONObject json, boolean release) {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, json.toString());
        if (release) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
        }
    }
}
