/*
 * Stores strings as files in AppFileUtils.getDataCacheDir(), naming each file by the MD5 hex of
 * its key through encodeFileName. This lets readCache(key) find what writeCache(content, key)
 * stored. Note the argument order: writeCache takes the content first and the key second.
 */
package net.velrevo.yoyoapp.util;

import android.text.TextUtils;

import java.io.File;

public class FileCacheUtil {

    /**
     * Returns null for a null key or when no regular file exists under the hashed name.
     */
    public static String readCache(String resource) {
        if (resource != null) {
            File cacheFile = new File(AppFileUtils.getDataCacheDir(), encodeFileName(resource));
            if (cacheFile.exists() && cacheFile.isFile()) {
                return AppFileUtils.readFileToString(cacheFile);
            }
        }
        return null;
    }

    public static void writeCache(String resource, String cacheFileName) {
        // Null or empty content or key writes nothing; write errors are printed and swallowed.
        if (!TextUtils.isEmpty(resource) && !TextUtils.isEmpty(cacheFileName)) {

            String cachePath = AppFileUtils.getDataCacheDir();
            File parentDir = new File(cachePath);
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            File cacheFile = new File(parentDir, encodeFileName(cacheFileName));
            try {
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }

                AppFileUtils.writeStringToFile(cacheFile, resource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String encodeFileName(String fileName) {
        if (fileName != null) {
            try {
                // If hashing throws, the unhashed name becomes the file name; a null name stays
                // null.
                fileName = Md5Digest.md5Hex(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fileName;
    }
}
