/*
 * Reads the advertising ID by binding to the Google Play services identifier service and calling
 * it through a raw Binder transaction. getAdvertisingIdInfo blocks its worker thread until the
 * connection arrives, sends one request and wraps the reply string in AdInfo. It unbinds on every
 * path once binding has been tried.
 */
package com.sybevio.app.sdk.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 通过Google Play服务读取广告ID（不能在主线程调用）
 */
public class AdvertisingIdClient {

	private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
	private static final String SERVICE_PACKAGE = "com.google.android.gms";
	private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
	private static final int TRANSACTION_GET_ID = 1;

	public static final class AdInfo {
		private final String id;

		AdInfo(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
		// ServiceConnection callbacks arrive on the main thread, so waiting for the binder there
		// would always time out.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Cannot be called from the main thread");
		}
		// With a capacity of one, the first binder offered is kept and later offers are dropped.
		final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				queue.offer(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent(SERVICE_ACTION);
		intent.setPackage(SERVICE_PACKAGE);
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			context.unbindService(connection);
			throw new IOException("Google Play services not available");
		}
		try {
			IBinder binder = queue.poll(10, TimeUnit.SECONDS);
			if (binder == null) {
				throw new IOException("Google Play services connection timed out");
			}
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				// The interface token must come before the call. readException rethrows any error
				// the service wrote, before the ID string is read.
				data.writeInterfaceToken(SERVICE_DESCRIPTOR);
				binder.transact(TRANSACTION_GET_ID, data, reply, 0);
				reply.readException();
				return new AdInfo(reply.readString());
			} finally {
				reply.recycle();
				data.recycle();
			}
		} finally {
			context.unbindService(connection);
		}
	}
}
