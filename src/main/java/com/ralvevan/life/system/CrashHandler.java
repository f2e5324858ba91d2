/*
 * Acts as an uncaught-exception handler that records each crash as a text file under the log
 * directory and then passes the exception on. init must run before a crash so the context and the
 * default handler installed at that moment are captured. The singleton is created lazily under a
 * class lock. Saving runs inside a try, so a failure while writing still lets the process end.
 */
package com.ralvevan.life.system;

import android.content.Context;

import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.utils.DeviceInfo;
import com.ralvevan.life.utils.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常处理：把崩溃信息写入日志目录（下次启动时由日志上传任务上报），再交给系统默认处理器结束进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = null;

	private Context context;

	/**
	 * Captured in init. When it is null or this handler itself, the process is killed directly, so
	 * the handler never calls itself.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrashInfo(thread, ex);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (defaultHandler != null && defaultHandler != this) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		printWriter.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		printWriter.println("package=" + (context != null ? context.getPackageName() : ""));
		printWriter.println("version=" + DeviceInfo.getVersionName());
		printWriter.println("model=" + DeviceInfo.getModel());
		printWriter.println("os=" + DeviceInfo.getOsVersion());
		printWriter.println("thread=" + thread.getName());
		ex.printStackTrace(printWriter);
		printWriter.close();
		// The millisecond timestamp in the name gives each crash its own file.
		LogUtils.writeFile(StoragePaths.LOG_DIR + "crash_" + System.currentTimeMillis() + ".log",
				writer.toString(), false);
	}
}
