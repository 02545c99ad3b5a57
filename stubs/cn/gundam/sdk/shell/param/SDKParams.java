// Stand-in for the UC game SDK's SDKParams (cn.gundam.sdk.shell.param), which no registry serves: the named parameters of an SDK call.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
