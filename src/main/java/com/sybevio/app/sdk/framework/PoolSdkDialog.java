/*
 * Builds the simulated SDK screens as AlertDialogs: login, payment, account switch, role-data
 * submission, game exit, a plain notice, a goods picker and a shared loading spinner. The four
 * methods that take a PoolDialogListener dismiss the dialog and then call onDialogConfirm for the
 * positive button or onDialogCancel for the negative, so the caller's flow continues in those
 * callbacks. parseJson turns a JSON object of goods into the list of maps that showGoodsListDialog
 * hands to PoolSdkGoodsListAdapter. The loading spinner lives in one static field guarded by the
 * class lock, so showLoadingDialog and dismissLoadingDialog work as a pair across callers.
 */
package com.sybevio.app.sdk.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolSdkDialog {
	/**
	 * 登录界面
	 * @param activity
	 * @param dialogListener
	 */
	public static void showSimulateLoginTips(Activity activity,final PoolDialogListener dialogListener) {
		final Activity context = activity;
		// Unlike showTips, this builds and shows the dialog on the calling thread, so it must be
		// called from the UI thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("登录");
		builder.setMessage("此界面为测试渠道登录界面，仅会出现在游戏母包中，在打出的渠道包中此界面会被替换成对应渠道的登录界面");			
		builder.setPositiveButton("模拟登录", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialogListener.onDialogConfirm();
				}
			}
	);
		builder.setNegativeButton("取消登录", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialogListener.onDialogCancel();
			}
		}
);
		builder.show();
		
	}

	/**
	 * 支付界面
	 * @param activity
	 * @param dialogListener
	 */
	public static void showSimulatePayTips(Activity activity,String msg,final PoolDialogListener dialogListener) {
		final Activity context = activity;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("支付");
		// msg is shown as given, so the caller supplies the whole order description.
		builder.setMessage(msg);			
		builder.setPositiveButton("模拟支付成功", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialogListener.onDialogConfirm();
				}
			}
	);
		builder.setNegativeButton("支付取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialogListener.onDialogCancel();
			}
		}
);
		builder.show();
		
	}

	public static void showSimulateSwitchAccountTips(Activity activity,final PoolDialogListener dialogListener) {
		/**
		 * 切换账号
		 * @param activity
		 * @param dialogListener
		 */
		final Activity context = activity;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("切换帐号");
		builder.setMessage("请确保该回调函数能正常切换到登录界面");			
		builder.setPositiveButton("模拟切换", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialogListener.onDialogConfirm();
				}
			}
	);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				//取消操作
				dialogListener.onDialogCancel();
			}
		}
);
		builder.show();
		
	}

	public static void showSimulateSubmitRoleDataTips(Activity activity,String msg,final PoolDialogListener dialogListener) {
		/**
		 * 角色数据提交
		 * @param activity
		 * @param dialogListener
		 */
		final Activity context = activity;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("提交角色数据");
		builder.setMessage(msg);			
		builder.setPositiveButton("模拟提交", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialogListener.onDialogConfirm();
				}
			}
	);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialogListener.onDialogCancel();
			}
		}
);
		builder.show();
	}
	
	/**
	 * Can be called from any thread, because building and showing are posted through
	 * runOnUiThread; the only button closes the notice and nothing is reported back.
	 */
	public static void showTips(final Activity context,final String title, final String msg) {
		//在UI线程弹出只有确定按钮的提示框
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(title);
				builder.setMessage(msg);			
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}
			);
				builder.show();
			}
		});
	}
	
	public static void showSimulateSdkExitTips(final Activity context) {
		//此处是SDK退出消耗流程，如果SDK没有退出流程，则不需要作此实现
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("模拟SDK的退出界面");
		builder.setMessage("是否退出游戏?");			
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					// Confirming ends the whole process at once with System.exit(0); no listener
					// is told of the choice, and cancel only closes the dialog.
					context.finish();
					System.exit(0);
				}
			}
	);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}
);
		builder.show();
	}
	

	/**
	 * Expects a top-level object whose every value is an object with string fields name and
	 * amount; each top-level key yields one map with keys key, name and amount, appended to
	 * dataSet, e.g. {"g1":{"name":"Gem","amount":"6"}} appends {key=g1, name=Gem, amount=6}.
	 * dataSet is appended to, not cleared.
	 */
	public static void parseJson(String strResult,ArrayList<HashMap<String, String>> dataSet){

		try {
			JSONObject jsonObject = new JSONObject(strResult);


			Iterator<String> keys = jsonObject.keys();

			while (keys.hasNext()){

				HashMap<String, String> ds = new HashMap<String, String>();

				String key = keys.next();
				JSONObject jsonItem = jsonObject.getJSONObject(key);
				String name = jsonItem.getString("name");
				String amout = jsonItem.getString("amount");

				ds.put("key", key);
				ds.put("name", name);
				ds.put("amount",amout);

				dataSet.add(ds);

			}

		} catch (JSONException e) {
			// A bad entry or malformed text stops the loop here and is only logged; maps added
			// before it stay in dataSet, so the list can be partly filled, or left unchanged if
			// the text did not parse.
			e.printStackTrace();

			Log.e("JSONException", "" + e.getMessage());
		}

	}
	
	@SuppressLint("NewApi") 
	public static void showGoodsListDialog(final Activity activity, int theme, final ArrayList<HashMap<String, String>> dataSet,
			final AdapterView.OnItemClickListener goodsListListener) {
		PoolSdkLog.logInfo("size:" + dataSet.size());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// API版本不低于3.0时，使用holo样式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(activity,
					AlertDialog.THEME_HOLO_LIGHT);
		}

		builder.setTitle("商品列表");

		ListView listView = new ListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new PoolSdkGoodsListAdapter(activity, dataSet));
		builder.setView(listView);

		// show() returns the dialog, which the row listener captures so a tap closes the picker
		// before the caller's listener runs.
		final AlertDialog showAlert = builder.show();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showAlert.dismiss();
				// position indexes dataSet, and parent.getItemAtPosition(position) gives that
				// entry's key through the adapter's getItem.
				goodsListListener.onItemClick(parent, view, position, id);
			} 
			
		});
		
		// Only outside taps are blocked; the back key can still cancel the picker, and then
		// goodsListListener is not called.
		showAlert.setCanceledOnTouchOutside(false);
	}
	
    
    
    /**
     * One spinner for the whole process, created with the activity passed to the first
     * showLoadingDialog after a dismiss and reused until the next dismissLoadingDialog.
     */
    private static ProgressDialog progressDialog;
    
    public static void showLoadingDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        synchronized (PoolSdkDialog.class) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            // While the spinner is already up, a second call changes nothing and the first message
            // stays.
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        }
    }

    public static void dismissLoadingDialog() {
        synchronized (PoolSdkDialog.class) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when not showing, so the next showLoadingDialog builds a new spinner
            // for its own activity.
            progressDialog = null;
        }
    }
	
}
