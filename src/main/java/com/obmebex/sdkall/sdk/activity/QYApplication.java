package com.obmebex.sdkall.sdk.activity;

import com.sybevio.app.sdk.application.PoolBaseApplication;

/** QY SDK 的 Application (启动时取 OAID 见 PoolBaseApplication) */
public class QYApplication extends PoolBaseApplication {
}
