// Stand-in for the 阿波 SDK's ITopSDKEventsListener (com.platformpgame.gamesdk.interfa), which no registry serves: the login answer callback.
package com.platformpgame.gamesdk.interfa;

import android.content.Intent;

public interface ITopSDKEventsListener {
	void onEventDispatch(int mark, Intent data);
}
