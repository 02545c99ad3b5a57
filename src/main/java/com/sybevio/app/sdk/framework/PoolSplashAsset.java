/*
 * Loads one splash image from an asset path on an AsyncTask: the file is decoded to a Bitmap in
 * the background, then on the UI thread the bitmap goes into the shared image view and the
 * callback hears success, or failure when opening threw IOException or decoding gave null.
 */
package com.sybevio.app.sdk.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class PoolSplashAsset extends PoolSplashBaseImage {

    private String assetPath;

    public PoolSplashAsset(View view, ImageView imageView, String assetPath) {
        super(view, imageView);
        this.assetPath = assetPath;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    void loadImage(final Activity context, final ImageView imageView, final LoadSplashCallback callback) {
        new AsyncTask<Object, Integer, Object>() {
            @Override
            protected Bitmap doInBackground(Object... objects) {
                Bitmap bitmap = null;
                try {
                    InputStream in = context.getAssets().open(assetPath);
                    // decodeStream returns null for data it cannot decode, which onPostExecute
                    // reports as a failure just like an IOException.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    PoolSdkLog.logError("load asset splash failed : " + assetPath, e);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result == null) {
                    callback.onLoadFailed();
                } else {
                    imageView.setImageBitmap((Bitmap) result);
                    callback.onLoadSuccess();
                }
            }
        }.execute(assetPath);
    }

}
