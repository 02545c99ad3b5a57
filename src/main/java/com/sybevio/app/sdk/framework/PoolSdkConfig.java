/*
 * Loads SDK settings once from the asset poolsdk.xml into two static maps, one for channel
 * parameters and one for CP parameters. Every attribute value is passed through
 * PoolEncryptionTools.getDecString on the way in. After parsing, channelparameter1 and
 * channelparameter2 may be overridden from the package's market string and then from
 * SharedPreferences "pool_gk_config", so saved values win. Lookups return "" for a missing key.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;

import com.mcxiaoke.packer.helper.PackerNg;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 配置文件读取.
 *
 */
public class PoolSdkConfig {

	//渠道对接参数配置
	private static HashMap<String, String> configMap = new HashMap<String, String>();
	
	//CP对接参数配置
	private static HashMap<String, String> cpConfigMap = new HashMap<String, String>();

	/**
	 * synchronized plus the isLoadedConfig guard load the file once. If a failure happens after
	 * some attributes were stored, the channel map is non-empty and later calls will not retry.
	 */
	public synchronized static void readPoolSdkConfigData(Context context){
		if (isLoadedConfig()){
			return;
		}
		try {
			InputStream in = context.getResources().getAssets().open("poolsdk.xml");
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(in,"UTF-8");// 为Pull解析器设置要解析的XML数据
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				 switch (eventType) {
				case XmlPullParser.START_TAG:
						// Attributes of every start tag are flattened into one key space. The
						// containsKey checks keep the first occurrence of a name, so a repeat in a
						// later tag is ignored.
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String temp = parser.getAttributeValue(i);
							if (!configMap.containsKey(parser.getAttributeName(i)))
								configMap.put(parser.getAttributeName(i), PoolEncryptionTools.getDecString(temp));
							if (!cpConfigMap.containsKey(parser.getAttributeName(i)))
								cpConfigMap.put(parser.getAttributeName(i), PoolEncryptionTools.getDecString(temp));
						}
					break;

				default:
					break;
				}
				eventType = parser.next();
			}
			in.close();
			String market=PackerNg.getMarket(context);
			System.out.print("market:"+market);
			// The market string is split on "^" with empty parts kept. For example, "a^b" gives
			// "a" and "b", "a^" gives "a" and "", and "a^b^c" uses only "a" and "b".
			if(!TextUtils.isEmpty(market)&&market.contains("^")){
				String[] marks=market.split("\\^", -1);
				configMap.put("channelparameter1",marks[0]);
				configMap.put("channelparameter2",marks[1]);
			}
            // This runs after the market override, so non-empty stored c1 and c2 replace the
            // market values. Empty stored values leave them as they are.
            updateConfigC1C2();


		} catch (Exception e) {
			// A missing asset or a parse error stops loading here, and the maps keep whatever was
			// stored before the failure.
			e.printStackTrace();
		}
		PoolSdkLog.logError("========");
		PoolSdkLog.logError(configMap.toString());
	}

	/** 根据关键字取渠道配置信息*/
	public static String getConfigByKey(String key){
		if (configMap.containsKey(key))
			return configMap.get(key);
		return "";
	}

	/** 根据关键字取CP配置信息*/
	public static String getCpConfigByKey(String key){
		if (cpConfigMap.containsKey(key))
			return cpConfigMap.get(key);
		return "";
	}
	
	public static boolean isLoadedConfig(){
		// "Loaded" means only that the channel map is non-empty.
		return !configMap.isEmpty();
	}

    /**
     * 更新渠道对接信息
     */
    public static void updateConfigC1C2(){
        SharedPreferences preferences = PoolSdkHelper.context.getSharedPreferences("pool_gk_config", Context.MODE_PRIVATE);
        String  channelparameter1 = preferences.getString("c1", "");
        String channelparameter2 = preferences.getString("c2", "");
        if (!TextUtils.isEmpty(channelparameter1)){
            configMap.put("channelparameter1", channelparameter1);
        }
        if (!TextUtils.isEmpty(channelparameter2)){
            configMap.put("channelparameter2", channelparameter2);
        }

    }

    /**
     * commit writes synchronously. The new values reach configMap only at the next
     * updateConfigC1C2 call.
     */
    public static void saveC1C2Sp(String channelparameter1, String channelparameter2){
        SharedPreferences.Editor editor = PoolSdkHelper.context.getSharedPreferences("pool_gk_config", Context.MODE_PRIVATE).edit();
        editor.putString("c1", channelparameter1);
        editor.putString("c2", channelparameter2);
        editor.commit();
    }

}
