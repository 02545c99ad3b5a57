/*
 * Produces a device id meant to survive reinstalls by keeping it in three places: the private
 * SharedPreferences file INSTALLATION and two hidden files on external storage. Each call to
 * reportDeviceId builds a fresh candidate: the MD5 of the IMEI or build info, then '*', five
 * random letters and the current time in milliseconds. It compares that candidate with what the
 * three stores hold and returns the chosen id, writing it only into stores that were empty.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Description:返回一个应用的唯一标识 优先获取 SharedPreferences > File
 */
public class Installation {
    private static final String INSTALLATION = ".sys_public_config/INSTALLATION";
    private static final String INSTALL_DIR = ".sys_public_config";

    private static final String INSTALLATIONSp = "INSTALLATION";

    private static final String INSTALLATION2 = ".appsdk_public_sdk/INSTALLATION.ini";
    private static final String INSTALL_DIR_2 = ".appsdk_public_sdk";


    /**
     * Synchronized on the class, so concurrent calls in one process cannot each create and store a
     * different id.
     */
    public synchronized static String reportDeviceId(Context context) {
        //初始化sdk文件夹
        FileUtils sdkFileUtils = new FileUtils();
        //进入应用相关的sharepreference
        SharedPreferences prefs = context.getSharedPreferences(INSTALLATIONSp, Context.MODE_PRIVATE);
        //获取根据内置的imei和随机生成规则的deviceid
        String customDeviceId = getCustomDeviceId(context);

        // For an id of the form md5*qwert plus milliseconds, the prefix is the md5 part, which
        // depends only on the device input, not on time or randomness.
        String prefixDeviceId = customDeviceId.substring(0, customDeviceId.indexOf("*"));
        //SharedPreferences存储的卸载安装id
        String install_info = prefs.getString("install_info", "");
        //获取存在sdcard下面的文件存储deviceid
        String sdcardInstallationInfo = readInstallationFile(INSTALLATION);
        String sdcardInstallationInfo2 = readInstallationFile(INSTALLATION2);

        // 如果三处都读到了，直接使用 SharedPreferences 中的值
        if (!TextUtils.isEmpty(install_info) && !TextUtils.isEmpty(sdcardInstallationInfo) && !TextUtils.isEmpty(sdcardInstallationInfo2)) {
            //判断一下三个地方的都是同一个的话就返回对应的install_info
            if (sdcardInstallationInfo != null && sdcardInstallationInfo.equals(install_info) && sdcardInstallationInfo.equals(sdcardInstallationInfo2)) {
                // When all three stores hold a value, the SharedPreferences copy is returned
                // whether or not the files agree, and nothing is rewritten.
                return install_info;
            } else {
                return install_info;
            }
            //有卸载安装数据且长度大于10时，比较前缀
        } else if (!TextUtils.isEmpty(install_info) && install_info.length() > 10) {
            // A stored id whose prefix differs from the fresh one is returned at once, and the
            // other stores are left as they are. A matching prefix means the stored id replaces
            // the fresh candidate.
            if (!prefixDeviceId.equals(install_info.substring(0, customDeviceId.indexOf("*")))) {//如果卸载安装的id不是自定义id前缀，就返回卸载安装id
                return install_info;
            }
            //前缀相同则沿用已保存的id
            customDeviceId = install_info;
        }

        // The first file is checked the same way, so a later store with a matching prefix
        // overrides an earlier one in customDeviceId.
        if (!TextUtils.isEmpty(sdcardInstallationInfo) && sdcardInstallationInfo.length() > 10) {
            if (!prefixDeviceId.equals(sdcardInstallationInfo.substring(0, customDeviceId.indexOf("*")))) {//如果卸载安装的id不是自定义id前缀，就返回卸载安装id
                return sdcardInstallationInfo;
            }
            //前缀相同则沿用已保存的id
            customDeviceId = sdcardInstallationInfo;
        }

        // Unlike the two checks above, this file only has to be non-empty; there is no minimum
        // length.
        if (!TextUtils.isEmpty(sdcardInstallationInfo2)) {
            if (!prefixDeviceId.equals(sdcardInstallationInfo2.substring(0, customDeviceId.indexOf("*")))) {//如果卸载安装的id不是自定义id前缀，就返回卸载安装id
                return sdcardInstallationInfo2;
            }
            //前缀相同则沿用已保存的id
            customDeviceId = sdcardInstallationInfo2;
        }


        //把install_info存到SharedPreferences
        if (TextUtils.isEmpty(install_info)) {
            // Example: the preferences hold an id with the current prefix and both files were
            // deleted. customDeviceId becomes that stored id, and the steps below write it back
            // into both files.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("install_info", customDeviceId);
            editor.commit();
        }
        //把installationInfo存到sdcard
        if (TextUtils.isEmpty(sdcardInstallationInfo)) {
            //判断INSTALL_DIR文件夹存在不存在，不存在就创建(/.sys_public_config)
            if (!sdkFileUtils.isFileExist(INSTALL_DIR)) {
                // The directory must exist first, because write2SDFromString does not create
                // parent directories.
                sdkFileUtils.creatSDDir(INSTALL_DIR);
            }
            writeInstallationFile(context, INSTALLATION, customDeviceId);
        }
        if (TextUtils.isEmpty(sdcardInstallationInfo2)) {
            //判断INSTALL_DIR_2文件夹存在不存在，不存在就创建(/.appsdk_public_sdk)
            if (!sdkFileUtils.isFileExist(INSTALL_DIR_2)) {
                sdkFileUtils.creatSDDir(INSTALL_DIR_2);
            }
            writeInstallationFile(context, INSTALLATION2, customDeviceId);
        }

        return customDeviceId;
    }

    /**
     * 获取存在sdcard设备的id
     * @param installationFile 路径
     * @return
     */
    private static String readInstallationFile(String installationFile){
        FileUtils sdFileIO = new FileUtils();

        return sdFileIO.readSDFile(installationFile);
    }

    /**
     * 自定义生成deviceid
     * @param context 上下文
     * @return
     */
    private static String getCustomDeviceId(Context context){

        // 获取 IMEI，如果IMEI没有，取 BUILD.INFO
        String  IMEI = PoolUtils.getIMEI(context);
        // Devices with no IMEI fall back to build info. If that is empty too, every such device
        // hashes the same empty string and so shares one prefix.
        if (IMEI == null || TextUtils.isEmpty(IMEI)) {
            IMEI = PoolReport.getBuildInfo();
        }

        if (TextUtils.isEmpty(IMEI)){
            IMEI = "";
        }

        // 获取当前指定 IMEI 对应的 MD5 值
        String md5 = PoolUtils.getMD5Hex(IMEI);

        // 获取当前时间戳
        long timestamp = System.currentTimeMillis();

        // 生成5个随机小写字母
        StringBuilder result  = new StringBuilder ();    //保存结果
        String abyte = "abcdefghijklmnopqrstuvwxyz";

        for(int i=0;i<5;i++){
            // Math.random() is always below 1, so the index stays within 0 to 25.
            int number = (int)(Math.random()*26);
            result.append(abyte.charAt(number));
        }

        // 组织最终的 DEVICE_ID
        String device_id = md5 + "*" + result + timestamp;

        return device_id;
    }

    /**
     * 存deviceid到sdcard
     * @param context 上下文
     * @param path 路径
     * @param installationInfo deviceid
     */
    private static void writeInstallationFile(Context context, String path, String installationInfo) {
        FileUtils sdFileIO = new FileUtils();

        sdFileIO.write2SDFromString(path, installationInfo);
    }
}
