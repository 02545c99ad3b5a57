/*
 * Passes a dialog title and OK and cancel button texts to Cocos2dxVideoView's static setters.
 */
package com.meldelia.video;

import org.cocos2dx.lib.Cocos2dxVideoView;

public class VideoHelper {

	 public static void setStr(String Title, String okStr, String cancelStr){
		 Cocos2dxVideoView.setAlertTitleStr(Title);
		 Cocos2dxVideoView.setCancelStr(cancelStr);
		 Cocos2dxVideoView.setOkStr(okStr);
	}
}
