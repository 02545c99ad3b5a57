/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, moving between UTF-8 text
 * and Base64 text. The static block builds the shared key and IV once at class load. Both public
 * methods then use them through the private cipher helpers. Errors are caught at every level and
 * never thrown to callers.
 */
package com.sybevio.app.sdk.framework;

import android.util.Base64;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class PoolEncryptionTools {
    private static byte[] DESIV = new byte[]{};
    private static AlgorithmParameterSpec iv = null;
    private static byte[] DESkey;
    private static Key mKey;

    public PoolEncryptionTools() {
    }

    /**
     * Turns the text into UTF-8 bytes, encrypts them, then Base64-encodes them with DEFAULT flags,
     * which can insert line breaks. Any exception leaves the empty string as the result.
     */
    public static String getEncString(String strMing) {
        String strMi = "";

        try {
            byte[] byteMing = strMing.getBytes("UTF8");
            byte[] byteMi = getEncCode(byteMing);
            strMi = new String(Base64.encode(byteMi, Base64.DEFAULT));
        } catch (Exception e) {
            // On failure an empty string is returned.
        }

        return strMi;
    }

    public static String getDecString(String strMi) {
        // In debug mode no decoding happens, so plain text passes straight through.
        if(PoolSdkHelper.isDebug) {
            return strMi;
        } else {
            // On failure the input is returned unchanged.
            String strMing = strMi;

            try {
                // This reverses getEncString: Base64 decode, DES decrypt, then UTF-8 decode. Any
                // exception falls back to returning the input.
                byte[] byteMi = Base64.decode(strMi.getBytes(), Base64.DEFAULT);
                byte[] byteMing = getDesCode(byteMi);
                strMing = new String(byteMing, "UTF8");
            } catch (Exception e) {
            }

            return strMing;
        }
    }

    /**
     * Makes a fresh Cipher on each call, so calls share no cipher state. On any exception it
     * returns null.
     */
    private static byte[] getEncCode(byte[] byteS) {
        byte[] byteFina = null;

        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, mKey, iv);
            byteFina = cipher.doFinal(byteS);
        } catch (Exception e) {
        }

        return byteFina;
    }

    private static byte[] getDesCode(byte[] byteD) {
        byte[] byteFina = null;

        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, mKey, iv);
            byteFina = cipher.doFinal(byteD);
        } catch (Exception e) {
        }

        return byteFina;
    }

    static {
        // Runs once, before either public method can run. It derives mKey from the DESkey bytes
        // through a DES SecretKeyFactory and wraps DESIV as the CBC IV. On failure the stack trace
        // is printed and the fields keep what they had.
        try {
            DESkey = "".getBytes("UTF-8");
            DESKeySpec keySpec = new DESKeySpec(DESkey);
            iv = new IvParameterSpec(DESIV);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            mKey = keyFactory.generateSecret(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
