/*
 * Lets Lua code pick an image from the device and get back a resized JPEG. `selectImage` stores
 * the target path, size limits and Lua callback handle in static fields, then opens a chooser. The
 * host activity must pass its results to `onActivityResult`. On success the chosen content is
 * copied to a temp file, decoded with a sample size set by the limits, recompressed, written to
 * the save path, and the temp file is deleted. `finish` then sends {suc, path} to the stored Lua
 * function. The state lives in static fields, so one selection is tracked at a time, and a new
 * call overwrites the pending one.
 */
package com.meldelia.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.meldelia.lua.Cocos2dxLuaJavaBridgeEx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSelector
{
    static final int CODE_SELECT_IMAGE = 1;
    static final int CODE_CROP_IMAGE = 2;
    
    /**
     * Set by `selectImage` and cleared by `finish`. `onActivityResult` ignores everything while it
     * is false.
     */
    static boolean mIsRunning;
    static String mSavePath;
    /**
     * Size limits used only to choose the decode sample size; the image is not cropped to them.
     */
    static int mCropX;
    static int mCropY;
    /**
     * Created lazily by `getFileTemp` and cleared by `deleteFileTemp`, so the next use recomputes
     * the location.
     */
    static File mFileTemp = null;
    
    static int mLuaFunction;
    
    /**
     * Uses external storage when it is mounted, otherwise the app's files dir. The fixed name
     * means each selection overwrites the previous temp copy.
     */
    private static File getFileTemp()
    {
        if (null != mFileTemp)
        {
            return mFileTemp;
        }
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        }
        else
        {
            mFileTemp = new File(activity.getFilesDir(), "temp_photo.jpg");
        }
        return mFileTemp;
    }
    private static void deleteFileTemp()
    {
        if (null != mFileTemp)
        {
            mFileTemp.delete();
            mFileTemp = null;
        }
    }
    /**
     * The temp file is deleted only after a full copy. On an `IOException` the trace is printed
     * and the temp file stays.
     */
    private static void copyTempFileAndDelete(String target)
    {
        try
        {
            File temp = getFileTemp();
            File imagepath=new File(target);
        
            InputStream in = new FileInputStream(temp);
            FileOutputStream out = new FileOutputStream(imagepath);
            
            copyStream(in, out);
        
            out.close();
            in.close();
            deleteFileTemp();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Copies in 1 KB chunks until `read` returns -1. It closes neither stream; callers do that.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException
    {
        final int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        for (;;)
        {
            int count = in.read(buffer);
            if (count == -1)
                break;
            out.write(buffer, 0, count);
        }
    }
    
    /**
     * Re-encodes while the JPEG exceeds 100 KB by integer division, so 102399 bytes (99) passes.
     * The qualities tried are 100, then 100, 90, … down to 0.
     */
    private static Bitmap compressImage(Bitmap image )
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while ( baos.toByteArray().length / 1024 > 100 && options >= 0 ) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The result is a decoded `Bitmap`, so the byte size reached above is not kept.
        // `storeImage` encodes it again.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    private static Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // With `inJustDecodeBounds` set, only `outWidth`/`outHeight` are filled and no pixels are
        // loaded.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);
        
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = mCropY;//目标高度
        float ww = mCropX;//目标宽度
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Worked case: 4000x3000 with `mCropX`=800 gives be=5. The decoder may round that down to
        // a power of two, giving 1000x750.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at least 1.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率
        
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap == null ? null : compressImage(bitmap);
    }
    
    public static void storeImage(Bitmap image, String savepath) throws IOException {
        FileOutputStream out = new FileOutputStream(savepath);
        // Writes at a fixed quality of 70. The caller's path must be writable.
        image.compress(Bitmap.CompressFormat.JPEG, 70, out);
        out.close();
    }
    
    private static void saveAndCompress(String path) throws IOException
    {
        File temp = getFileTemp();
        Bitmap image = getimage(temp.getPath());
        // Throwing turns a file that cannot be decoded into the same failure path as an I/O error
        // in `onSelectImage`.
        if (image == null)
            throw new FileNotFoundException("not an image: " + temp.getPath());
        
        storeImage(image, path);
        
        // Reached only on success; after a failure the temp file is left for the next selection to
        // overwrite.
        deleteFileTemp();
        
    }
    public static void cropImage(String path)
    {
        // not impl
    }
    
    /**
     * The state must be stored before launching, because the result arrives later through
     * `onActivityResult`. The launch is posted to the UI thread, so this can be called from
     * another thread.
     */
    public static void selectImage(String path, int x, int y, int function)
    {
        mLuaFunction = function;
        mSavePath = path;
        mIsRunning = true;
        mCropX = x;
        mCropY = y;
        
        final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        
        activity.runOnUiThread(new Runnable()
        {
            
            @Override
            public void run()
            {
                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
                photoPickerIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(photoPickerIntent, null);
                
                activity.startActivityForResult(chooserIntent, CODE_SELECT_IMAGE);
                
            }
        });
    }
    
    private static void onSelectImage(int requestCode, int resultCode, Intent data)
    {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // The chooser result carries a content `Uri`, which is read through the `ContentResolver`
        // rather than as a file path.
        Uri selectedImage = data.getData();
        
        File temp = getFileTemp();
        
        try
        {      
            InputStream in = activity.getContentResolver().openInputStream(selectedImage);
            FileOutputStream out = new FileOutputStream(temp);
            copyStream(in, out);
            out.close();
            in.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Each failure returns right after `finish`, so the Lua callback fires exactly once
            // per handled result.
            finish(false, "");
            return;
        } 
        try
        {
            saveAndCompress(mSavePath);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            finish(false, "");
            return;
        }
        
        finish(true, mSavePath);
    }
    
    /**
     * Must be called from the host activity's `onActivityResult`. A result other than `RESULT_OK`,
     * such as a cancel, reports failure. A request code other than `CODE_SELECT_IMAGE` does
     * nothing and leaves `mIsRunning` true.
     */
    public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data)
    {
        if (!mIsRunning)
        {
            return;
        }
        
        if (Activity.RESULT_OK != resultCode)
        {
            finish(false, "");
            return;
        }
        
        switch (requestCode)
        {
        case CODE_SELECT_IMAGE:
            onSelectImage(requestCode, resultCode, data);
            break;
        }

    }
    
    /**
     * Clears the running flag at once. The background thread polls until the Cocos2d-x activity is
     * visible again, waits 1 s, then sends {"suc":…, "path":…}, with the path empty on failure.
     */
    private static void finish(final boolean suc,final String path)
    {
        mIsRunning = false;
        // send action
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                while (!Cocos2dxHelper.isActivityVisible())
                {
                    
                }
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e1)
                {
                    e1.printStackTrace();
                }
                
                try
                {
                    JSONObject retJson = new JSONObject();
                    retJson.put("suc", suc);
                    retJson.put("path", path);
                    // `mLuaFunction` is read at send time, not captured when `finish` was called.
                    Cocos2dxLuaJavaBridgeEx.callLuaFunctionOnGLThread(mLuaFunction, retJson, true);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
