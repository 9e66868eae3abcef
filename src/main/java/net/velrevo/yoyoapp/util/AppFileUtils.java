/*
 * Builds the app's storage directory tree and provides file helpers for streams, text, bitmaps,
 * zip extraction and Java serialization. The tree sits in a "yoyo" folder on external storage, or
 * in the app's internal files dir when external storage is not mounted. Most directory getters
 * cache their path in a static field on first call, so the storage choice made then holds for the
 * whole process. Face packs go through compressFaceFile: the zip under the face dir is unzipped
 * into a dot-prefixed subdir, and loadFaceModels turns the "profile" CSV into LocalFaceModel
 * objects. Those objects are serialized on a SaveObjectThread, then the CSV and the zip are
 * deleted. Most errors are printed and swallowed, so callers see null, a default value or a path.
 */
package net.velrevo.yoyoapp.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.facecenter.model.LocalFaceModel;

/**
 * 项目内部已做好目录分类,具体目录可以选择以下方法
 */

public final class AppFileUtils {

    /**
     * Computed once at class load from the external storage path; audioDir, getCacheDir and
     * getQrCodeDir build on it directly, so unlike getStorageDir they never switch to internal
     * storage.
     */
    private static final String rootDir = Environment
            .getExternalStorageDirectory().toString() + "/yoyo";
    private static final String audioDir = rootDir + File.separator + "audio";

    /**
     * Cached directory paths, null until the matching getter first runs; once set they are not
     * recomputed even if the mount state later changes.
     */
    private static String imageDir;
    private static String screenshotDir;
    private static String updateDir;
    private static String postCacheDir;
    private static String pictureCacheDir;
    private static String localPictureCacheDir;
    private static String tempCompressDir;
    private static String voiceDir;
    private static String userCircleDir;

    public static long getFileSize(File file) {
        // Default of 4096 * 1024 = 4,194,304 bytes, returned when the file is missing or cannot be
        // opened; it is above isSmallFile's 3 MiB limit, so such files count as not small.
        long size = 4096 * 1024;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // FileInputStream.available() reports the bytes readable without blocking, which
                // for a freshly opened local file is taken as its length.
                size = fis.available();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException ioFirstError) {
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return size;
    }

    public static String saveBitmap(Bitmap bitmap, String path, int quality) {
        // The text after the last dot picks the compression format; a path without a dot passes
        // "".
        String suffix = getFileExtension(path);

        return saveBitmap(bitmap, path, quality, suffix);
    }

    public static String saveBitmap(Bitmap bitmap, String path, int quality,
                                    String suffix) {
        // Creates the storage root as a side effect, even when path points somewhere else.
        File screenShotPath = new File(getStorageDir());

        if (!screenShotPath.exists()) {
            screenShotPath.mkdirs();
        }

        File file = new File(path);

        if (!file.exists()) {
            try {
                // Parent directories are created first because createNewFile cannot make them; a
                // failure here is only printed, and the open below then fails.
                file.getParentFile().mkdirs();
                file.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On open failure the path is still returned even though nothing was written, so
            // callers cannot tell success from failure by the result.
            return file.getAbsolutePath();
        }

        bitmap.extractAlpha();
        // Bitmap.compress takes quality 0–100; PNG output ignores it.
        bitmap.compress(BitmapUtils.getCompressFormat(suffix), quality, bos);

        try {
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    public static String getUserCirclePath(String name) {
        if (userCircleDir == null) {
            // The dot prefix hides the folder from media listings, and the trailing slash lets
            // name be appended directly.
            userCircleDir = getStorageDir() + "/.currentUserCircle" + '/';
            ensureDir(userCircleDir);
        }
        return userCircleDir + name;
    }

    public static void ensureAudioDir() {
        File audioDir = new File(getAudioDir());
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
    }

    /**
     * 将字符串写入到文本文件中
     *
     * @param filePath
     * @param content
     */
    public static void writeStringToFile(File filePath, String content)
            throws IOException {
        // Null or empty content leaves the file untouched, neither created nor truncated;
        // otherwise the file is overwritten with bytes in the platform default charset.
        if (!TextUtils.isEmpty(content)) {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(filePath));
            bos.write(content.getBytes());
            bos.flush();
            bos.close();
        }
    }

    /**
     * 根据原路径复制图片到目标路径
     *
     * @param current
     * @param targetFileName
     * @param extension
     */
    public static void copyFileAndScan(File current, String targetFileName,
                                       String extension) {

        FileInputStream fileInput = null;
        FileOutputStream output = null;
        try {

            // The copy only runs when the source exists, but the toast and scan broadcast below
            // run either way.
            if (current.exists()) {
                fileInput = new FileInputStream(current.getPath());
                output = new FileOutputStream(targetFileName);

                // Copies in 5120-byte chunks until read returns -1.
                byte data[] = new byte[5120];
                int bytesRead = 0;
                do {
                    bytesRead = fileInput.read(data);
                    if (bytesRead == -1) {
                        break;
                    }
                    output.write(data, 0, bytesRead);

                } while (true);
                output.flush();
                output.close();

                fileInput.close();
            }

            try {

                ToastUtil.showToast("图片已保存到" + targetFileName);
                YoYoApplication.getInstance().sendBroadcast(
                        new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + targetFileName)));

            } catch (Exception e) {

                e.printStackTrace();
                ToastUtil.showToast("图片保存失败");

            }

        } catch (Exception e) {

            e.printStackTrace();
            ToastUtil.showToast("图片保存失败");

        } finally {

            try {
                fileInput.close();

            } catch (Throwable t) {
                t.printStackTrace();
            }

            try {
                output.close();

            } catch (Throwable t) {
                t.printStackTrace();
            }

        }

    }

    /**
     * @param input
     * @param fileName
     * @param closeStream 是否关闭流
     */
    public static void writeStreamToFile(InputStream input, String fileName,
                                         boolean closeStream) {
        try {
            File file = new File(fileName);
            // createNewFile needs the parent directory to exist; if it is missing the exception
            // skips the write and only a log line is left.
            if (!file.exists()) {
                file.createNewFile();
            }
            // The whole stream is held in memory before writing, and the input is closed only when
            // closeStream is true and reading succeeds.
            byte[] bufferData = readStreamToBytes(input, closeStream);

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bufferData);

            fos.flush();
            fos.close();

        } catch (Exception e) {
            Log.e("SaveFile", "Error on write File.");
        }
    }

    /**
     * The synchronized modifier only guards thread creation; the writes themselves are ordered by
     * the ObjectOutputStream.class lock inside writeObject.
     */
    public static synchronized void saveObjectAsync(final String path,
                                                    final Object value) {
        new SaveObjectThread(path, value).start();
    }

    public static void copyFile(final String fromFile, final String toFile) {

        InputStream input = null;
        OutputStream output = null;

        try {
            File originFile = new File(fromFile);
            // A missing source returns silently without creating the target; the finally block
            // still runs.
            if (!originFile.exists()) {
                return;
            }
            FileInputStream fileInput = new FileInputStream(fromFile);
            input = fileInput;

            FileOutputStream fileOutput = new FileOutputStream(toFile);
            output = fileOutput;

            // Copies in 1444-byte chunks until end of stream.
            byte data[] = new byte[1444];
            int bytesRead = 0;
            do {
                bytesRead = fileInput.read(data);
                if (bytesRead == -1)
                    break;
                fileOutput.write(data, 0, bytesRead);

            } while (true);
            fileOutput.flush();
            fileInput.close();

            return;

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {

            if (input != null) {
                try {
                    input.close();

                } catch (IOException ex) {

                }

            }

            if (output != null) {
                try {
                    output.close();

                } catch (IOException ex) {

                }

            }
        }
    }

    private static byte[] readStreamToBytes(InputStream input,
                                            boolean closeStream) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads 1024 bytes at a time until read returns -1; closing a ByteArrayOutputStream has no
        // effect, so toByteArray still works after it.
        byte[] buffer = new byte[1024];
        int len = 0;
        do {

            len = input.read(buffer);

            if (len == -1)
                break;

            bos.write(buffer, 0, len);

        } while (true);

        bos.flush();
        bos.close();

        if (closeStream) {
            input.close();
        }

        return bos.toByteArray();
    }

    public static String getStorageDir() {
        // Evaluated on every call; the cached getters keep whatever result they first saw.
        return isExternalStorageMounted() ? rootDir : getInternalDir();
    }

    /**
     * Flattens the archive: each entry is written under outDir by the last part of its name only,
     * so nested entries land directly in outDir and same-named entries overwrite each other.
     * Returns the name of the last entry starting with "profile", or null if none matched; an
     * exception stops extraction partway but keeps any name already found.
     */
    public static String unzipProfile(File file, String outDir) {

        InputStream input = null;
        OutputStream output = null;
        ZipFile zipFile = null;
        String result = null;
        try {

            zipFile = new ZipFile(file);
            Enumeration<?> enumeration = zipFile.entries();
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[1024];
            int bytesRead;

            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                if (zipEntry.isDirectory()) {
                    continue;
                }

                // Building a File and taking getName strips any folder parts from the entry name,
                // e.g. "pack/profile.txt" gives "profile.txt".
                String fileName = new File(outDir + File.separator
                        + zipEntry.getName()).getName();

                if (!TextUtils.isEmpty(fileName)) {
                    // A later matching entry replaces an earlier one as the result.
                    if (fileName.startsWith("profile")) {
                        result = fileName;
                    }

                }

                File outFile = new File(outDir + File.separator + fileName);

                output = new BufferedOutputStream(new FileOutputStream(outFile));
                input = new BufferedInputStream(zipFile.getInputStream(zipEntry));

                while ((bytesRead = input.read(buffer, 0, 1024)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                output.flush();
                output.close();
                // Streams are nulled after closing so the finally block does not close them twice.
                output = null;
                input.close();
                input = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {

            if (input != null) {

                try {
                    input.close();

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (output != null) {

                try {
                    output.close();

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (zipFile != null) {

                try {
                    zipFile.close();

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        }

        return result;

    }

    /**
     * get sub dir under faces
     *
     * @param prefix
     * @return
     */
    public static String getFaceSubDir(final String prefix) {
        // The prefix is appended as given; callers in this class pass "." + name to get a hidden
        // subdir.
        String faceDir = getFaceDir() + File.separator + prefix;
        ensureDir(faceDir);
        return faceDir;
    }

    public static void writeObject(String path, Object value) {
        ObjectOutputStream out = null;
        try {
            // false means the file is truncated rather than appended to.
            out = new ObjectOutputStream(new FileOutputStream(path, false));
            // Locking on the class object serializes writes across all threads in the process,
            // including SaveObjectThread runs; opening the file happens outside the lock.
            synchronized (ObjectOutputStream.class) {
                out.flush();
                out.writeObject(value);
            }

        } catch (IOException ex) {
            ex.printStackTrace();

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each line of the descriptor is comma separated: big face name, small face name, description,
     * then every further field overwrites gifUrl, so the last field wins. For example
     * "a.png,b.png,smile,u1,u2" gives gifUrl "u2". When at least one line was read, the list is
     * saved as "." + name in the same dir and the text file is deleted.
     */
    public static void loadFaceModels(final String faceDir, String name) throws IOException {

        File facesDescFile = new File(getFaceSubDir("." + faceDir)
                + File.separator + name);
        if (facesDescFile.exists()) {
            BufferedReader reader = new BufferedReader(new FileReader(
                    facesDescFile));
            String line;

            List<LocalFaceModel> allFaceList = null;

            while (true) {

                line = reader.readLine();
                // Both end of file and an empty line stop parsing, so lines after a blank one are
                // ignored.
                if (TextUtils.isEmpty(line))
                    break;

                if (allFaceList == null) {
                    allFaceList = new ArrayList<LocalFaceModel>();
                }

                LocalFaceModel faceModel = new LocalFaceModel();

                String[] valueArray = line.split(",");

                for (int i = 0; i < valueArray.length; i++) {
                    if (i == 0)
                        faceModel.bigFaceName = valueArray[i];

                    else if (i == 1)
                        faceModel.samllFaceName = valueArray[i];

                    else if (i == 2)
                        faceModel.desc = valueArray[i];

                    else
                        faceModel.gifUrl = valueArray[i];
                }

                allFaceList.add(faceModel);
            }

            reader.close();

            if (allFaceList != null) {
                // The save runs on another thread, so the text file is deleted before the
                // serialized copy is necessarily written.
                saveObjectAsync(
                        getFaceSubDir("." + faceDir) + File.separator + "."
                                + name, allFaceList);

                facesDescFile.delete();
            }

        }

    }

    public static boolean isSmallFile(File file) {
        long fileSize = getFileSize(file);
        // 3145728 = 3 × 1024 × 1024 bytes; the limit is inclusive.
        return fileSize <= 3145728;
    }

    public static String getInternalDir() {
        return new StringBuilder().append(
                YoYoApplication.getInstance().getFilesDir().toString()).append("/yoyo").toString();
    }

    public static String readFileToString(File file) {
        BufferedReader reader = null;
        String result = null;
        try {
            // Decoded as UTF-8; every line gets "\n" appended, so non-empty content always ends
            // with a newline, an empty file gives "" and an open or read failure gives null.
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), "utf-8"));
            String line;
            StringBuffer contents = new StringBuffer();
            do {

                line = reader.readLine();
                if (line == null)
                    break;
                contents.append(line);
                contents.append("\n");

            } while (true);
            result = contents.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Only regular files are deleted; directories and missing paths are left alone, and the result
     * of delete is ignored.
     */
    public static final void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * 获取音频目录
     *
     * @return String
     */
    public static String getAudioDir() {
        return audioDir;
    }

    public static String getFileExtension(String path) {
        // Splits at the last dot in the whole path, e.g. "pic.tar.png" gives "png" and "/a.b/c"
        // gives "b/c".
        return path.contains(".") ? path.substring(path.lastIndexOf(".") + 1,
                path.length()) : "";
    }

    public static String getQrCodeDir() {
        // Uses rootDir directly and is not cached, so the directory check runs on every call.
        String qrCodeDir = rootDir + "/二维码";
        ensureDir(qrCodeDir);
        return qrCodeDir;
    }

    public static boolean checkFile(String FilePath) {
        return StringUtils.checkFile(FilePath);
    }

    /**
     * Returns null when the file is missing, unreadable or holds a class that cannot be loaded;
     * callers must cast the result.
     */
    public static Object readObject(String path) {
        Object value = null;

        File file = new File(path);
        if (file.exists()) {
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(path));
                synchronized (ObjectInputStream.class) {
                    value = in.readObject();
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return value;

    }

    /**
     * 获取图片存放的目录
     *
     * @return imagePath
     */
    public static String getImageDir() {
        if (imageDir == null) {
            imageDir = getStorageDir() + "/image";
            ensureDir(imageDir);
        }
        return imageDir;
    }

    public static String getTempCompressDir() {
        if (tempCompressDir == null) {
            tempCompressDir = getStorageDir() + "/.tempcompress";
            ensureDir(tempCompressDir);
        }
        return tempCompressDir;
    }

    /**
     * Extracts the zip named faceDir inside the face dir into the hidden "." + faceDir subdir,
     * converts its profile file with loadFaceModels, and deletes the zip. Returns the profile file
     * name or null. An exception from loading skips the zip deletion.
     */
    public static String compressFaceFile(String faceDir) {
        String result = null;

        try {
            String zipPath = getFaceDir() + File.separator + faceDir;
            File file = new File(zipPath);
            result = unzipProfile(file,
                    getFaceSubDir("." + faceDir));
            loadFaceModels(faceDir, result);

            file = new File(zipPath);
            if (file.exists()) {
                file.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getScreenshotDir() {
        if (screenshotDir == null) {
            screenshotDir = getStorageDir() + "/screenshot";
            ensureDir(screenshotDir);
        }
        return screenshotDir;
    }

    private static void ensureDir(String path) {
        File dirs = new File(path);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
    }

    public static String getUpdateDir() {
        if (updateDir == null) {
            updateDir = getStorageDir() + "/update";
            ensureDir(updateDir);
        }
        return updateDir;
    }

    public static String getPostCacheDir() {
        if (postCacheDir == null) {
            postCacheDir = getStorageDir() + "/post_cache";
            ensureDir(postCacheDir);
        }
        return postCacheDir;
    }

    public static String getPictureCacheDir() {
        if (pictureCacheDir == null) {
            pictureCacheDir = getStorageDir() + "/picture_cache";
            ensureDir(pictureCacheDir);
        }
        return pictureCacheDir;
    }

    public static String getLocalPictureCacheDir() {
        if (localPictureCacheDir == null) {
            localPictureCacheDir = getStorageDir() + "/local_picture_cache";
            ensureDir(localPictureCacheDir);
        }
        return localPictureCacheDir;
    }

    public static String getVoiceDir() {
        if (voiceDir == null) {
            voiceDir = getStorageDir() + "/voice";
            ensureDir(voiceDir);
        }
        return voiceDir;
    }

    public static String getCacheDir() {
        // Built from rootDir without creating the folder, unlike the other getters.
        return new StringBuffer().append(rootDir).append("/catch").toString();
    }

    public static String getDataCacheDir() {
        // Not cached; the path is rebuilt and checked on every call, so it follows the current
        // mount state.
        String dataCacheDir = getStorageDir() + "/dataCache";
        ensureDir(dataCacheDir);
        return dataCacheDir;
    }

    public static String getGifCacheDir() {
        String gifCacheDir = getStorageDir() + "/gif_cache";
        ensureDir(gifCacheDir);
        return gifCacheDir;
    }

    public static String getFaceDir() {
        // Not cached either, so getFaceSubDir and compressFaceFile use the current storage root
        // each time.
        String faceDir = getStorageDir() + File.separator + ".face";
        ensureDir(faceDir);
        return faceDir;
    }

    /**
     * 检查外部存储器是否可用
     *
     * @return true：检查可用 false：检查不可用
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts as available; a read-only mount is treated as unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    public static boolean hasSdcard() {
        return isExternalStorageMounted();
    }
}
