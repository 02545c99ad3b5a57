// Stand-in for the UC game SDK's event receiver base (cn.gundam.sdk.shell.even), which no registry serves: callers subclass it with @Subscribe methods.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
