// Stand-in for the UC game SDK's AliLackActivityException (cn.gundam.sdk.shell.exception), which no registry serves: thrown when no Activity is given.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
	public AliLackActivityException(String message) {
		super(message);
	}
}
