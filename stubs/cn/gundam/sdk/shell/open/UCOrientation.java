// Stand-in for the UC game SDK's UCOrientation (cn.gundam.sdk.shell.open), which no registry serves: the game's screen orientation.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	LANDSCAPE, PORTRAIT
}
