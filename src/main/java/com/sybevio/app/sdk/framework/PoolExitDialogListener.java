/*
 * Receives the custom exit dialog's result as a code and a message.
 */
package com.sybevio.app.sdk.framework;

/**
 * 自定义退出对话框回调
 */
public interface PoolExitDialogListener {
	void onDialogResult(int code, String msg);
}
