/*
 * Two-method callback: one method for confirming the dialog, one for cancelling it.
 */
package com.sybevio.app.sdk.framework;

/**
 * 对话框回调
 */
public interface PoolDialogListener {
	void onDialogConfirm();

	void onDialogCancel();
}
