/*
 * Once init runs, this handler becomes the process-wide default for uncaught exceptions and logs
 * each throwable to Logcat. For a crash on the thread named "main", it schedules a CrashLogTask,
 * built with this handler and the throwable, half a second later. saveCrashLog turns a throwable
 * and its cause chain into text and writes it to a timestamped file in AppFileUtils.getCacheDir().
 * getInstance creates the single instance lazily.
 */
package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private static CrashHandler instance;

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    public void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        if (th != null) {
            Log.e("YOYO", null, th);
        }

        // Only a thread whose name equals "main" gets the delayed task; crashes on any other
        // thread are only logged to Logcat.
        final String name = "main";
        String threadName = thread.getName();
        if (threadName.equals(name)) {
            // The task runs after 500 ms on the Timer's own background thread, not on the crashing
            // thread.
            Timer timer = new Timer();
            CrashLogTask task = new CrashLogTask(this, th);
            timer.schedule(task, 500);
        }
    }

    // 保存日志文件，返回文件名，写入失败时返回null
    String saveCrashLog(Throwable th) {

        String fileName = null;
        FileOutputStream fos = null;

        StringBuffer sb = new StringBuffer();

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);

        // The top trace is printed first, then the trace of each cause in turn, all into one
        // in-memory string.
        th.printStackTrace(pw);
        Throwable cause = th.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }

        pw.close();
        String result = writer.toString();
        sb.append(result);

        try {
            fileName = "catch_" + dateFormat.format(new Date()) + ".log";
            // The file is written only when external storage reports MEDIA_MOUNTED. Any exception
            // while creating the directory or writing sets the returned name to null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = AppFileUtils.getCacheDir();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                fos = new FileOutputStream(new File(path, fileName));
                fos.write(sb.toString().getBytes());
            }
        } catch (Exception ex) {
            fileName = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileName;
    }
}
