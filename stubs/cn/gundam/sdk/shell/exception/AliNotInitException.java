// Stand-in for the UC game SDK's AliNotInitException (cn.gundam.sdk.shell.exception), which no registry serves: thrown when the SDK is used before initSdk.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
	public AliNotInitException(String message) {
		super(message);
	}
}
