/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it writes the
 * exception's stack trace, followed by each cause's trace, to a timestamped text file on external
 * storage. It then passes the exception to whatever default handler existed when it was
 * constructed. Construction must come before register(), so the captured handler is the earlier
 * one and not this object. WiFiApp builds and registers it at the very start of onCreate.
 */
package com.aldenex.wifimaster;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常捕捉并保存崩溃日志
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * Default handler captured at construction time; it receives every crash after the log is
     * written, so earlier crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    //崩溃日志存储路径
    private static final String CRASH_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "AllWifiMaster";
    /**
     * Used only on the crash path, which clears the default handler before writing.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    private Context context;

    CrashHandler(Context c) {
        this.context = c;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 注册自定义异常捕捉
     */
    public void register() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //将异常捕捉清空释放
        Thread.setDefaultUncaughtExceptionHandler(null);
        //保存崩溃日志
        saveCrashLog(e);
        // Null when no default handler existed at construction; in that case the crash is only
        // logged here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    //保存崩溃日志
    private void saveCrashLog(Throwable e) {
        StringBuffer sb = new StringBuffer();
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        e.printStackTrace(writer);
        Throwable cause = e.getCause();
        // printStackTrace already includes the "Caused by" sections, so each cause's trace appears
        // again as its own block after the full trace.
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }
        writer.close();
        sb.append(stringWriter.toString());
        try {
            long timestamp = System.currentTimeMillis();
            // Joins the formatted local time with epoch milliseconds, so two crashes in the same
            // second still get distinct file names.
            String filename = "crash_" + dateFormat.format(new Date()) + "_" + timestamp + ".txt";
            // When external storage is not mounted, nothing is written and the log is lost; any
            // I/O failure is swallowed so the crash still reaches the previous handler.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(CRASH_DIR);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(CRASH_DIR + File.separator + filename);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e1) {
        }
    }
}
