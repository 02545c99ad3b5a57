/*
 * Turns the goods maps from PoolSdkDialog.parseJson into rows for the goods picker: each row is a
 * vertical pair of text views with the entry's name and amount, while getItem returns the entry's
 * key so a click handler can tell which product was picked.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PoolSdkGoodsListAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<HashMap<String, String>> mListData = new ArrayList<HashMap<String, String>>();

	public PoolSdkGoodsListAdapter(Context context, ArrayList<HashMap<String, String>> _mListData) {
		this.mContext = context;
		// The caller's list is kept by reference, not copied, so the rows follow whatever it holds
		// when the ListView next asks.
		this.mListData = _mListData;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		HashMap<String, String> map = mListData.get(position);
		String key = map.get("key");
		return key;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on every call; the 30 px left padding indents both lines.
		LinearLayout itemLayout = new LinearLayout(mContext);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.setGravity(Gravity.CENTER);
		itemLayout.setPadding(30, 0, 0, 0);
		
		TextView goodsName = new TextView(mContext);
		TextView goodsAmount = new TextView(mContext);
		
		goodsName.setGravity(Gravity.LEFT);
		goodsAmount.setGravity(Gravity.LEFT);
		HashMap<String, String> map = mListData.get(position);
		

		String name = map.get("name");
		String amount = map.get("amount");
		goodsName.setText("商品：" + name);
		goodsAmount.setText("价格：" + amount);
		itemLayout.addView(goodsName);
		itemLayout.addView(goodsAmount);
		return itemLayout;
	}
}
