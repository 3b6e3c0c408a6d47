/*
 * Hashes strings with MD5 to hex text and saves byte arrays as files in the DYTX folder at the
 * root of external storage.
 */
package com.telnovex.www.dytx.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * Files kept in the "DYTX" folder of external storage.
 */
public class SDUtils {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Two lowercase hex digits per byte, so a successful hash is 32 characters; for
                // example a byte of 10 gives 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Used only when MD5 or UTF-8 is unavailable: the decimal String hashCode, which can
            // be negative and is not 32 characters long.
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * Writes the bytes to external storage "DYTX/" + fileName; false when that fails.
     */
    public static boolean write(String fileName, byte[] data) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "DYTX");
            // The write stops only when the folder is absent and cannot be created.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            try {
                out.write(data);
            } finally {
                // close runs even when write throws; that exception then reaches the outer catch
                // and the method returns false.
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
