/*
 * Installs itself as the process-wide default uncaught-exception handler, writes each crash to a
 * timestamped text file with device details, and later hands the stored reports to a listener.
 * install must run first: it builds the single instance and records the Application used for
 * directory lookup and host callbacks. The constructor remembers the previous default handler. On
 * a crash, uncaughtException calls handleUncaught, which saves the report through
 * saveWithDeviceInfo and saveCrashReport, then either finishes the remembered activity or kills
 * the process. reportCrashes reads each unreported crash- file with readLogFile and renames it so
 * it is not reported again.
 */
package com.cyvolio.meika.crash.report;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.cyvolio.meika.crash.CrashHost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 * 通过单例安装:
 * CrashHandler.install(application);
 * 读取已记录的错误报告:
 * CrashHandler.install(application).reportCrashes(listener);
 */
public class CrashHandler implements UncaughtExceptionHandler {

	private static CrashHandler instance = null;

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");// 用于格式化日期,作为日志文件名的一部分

	private Application application;

	private UncaughtExceptionHandler defaultHandler;

	private WeakReference<Activity> activityRef;

	private CrashHandler() {
		// The previous handler is captured before this one is registered, so it can still receive
		// the crashes this class declines, which are only null Throwables.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Only the first call creates the instance and registers the handler; later calls just replace
	 * the stored application and return the same object.
	 */
	public static CrashHandler install(Application application) {
		if (instance == null)
			instance = new CrashHandler();
		instance.application = application;
		return instance;
	}

	/**
	 * 获取crash目录
	 */
	private String resolveCrashDir() {
		// Null when there is no CrashHost and the external files directory is unavailable; callers
		// then skip writing or reading. reportCrashes builds renamed paths as crashDir + fileName,
		// so a host-supplied directory is expected to end with a separator.
		String rst;
		if (application instanceof CrashHost)
			rst = ((CrashHost) application).getCrashDirectory();
		else {
			rst = StorageUtils.getExternalFilesDirPath(application);
			if (rst != null)
				rst += "/crash/";
		}
		return rst;
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @return 返回文件名称
	 */
	private String saveCrashReport(Throwable ex, Map<String, String> moreInfo) {
		StringBuffer sb = new StringBuffer();

		final Writer info = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		for (Throwable cause = ex.getCause(); cause != null; cause = cause
				.getCause()) {
			cause.printStackTrace(printWriter);
		}
		printWriter.close();
		sb.append(info.toString());

		// Each device entry becomes a key=value line ending with CRLF, in the map's iteration
		// order.
		if (moreInfo != null) {
			for (Map.Entry<String, String> entry : moreInfo.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + "=" + value + "\r\n");
			}
		}
		String nowTimeString = dateFormat.format(new Date());
		sb.append("崩溃时间:" + nowTimeString + ";调试状态=" + Logger.isEnabled()
				+ "\r\n");

		// The name has the form crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log; the millisecond
		// suffix separates two crashes in the same second, and the crash- prefix is what
		// reportCrashes looks for.
		String fileName = "crash-" + nowTimeString + "-"
				+ System.currentTimeMillis() + ".log";
		String crashDir = resolveCrashDir();
		if (crashDir != null) {
			try {
				File dir = new File(crashDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(new File(dir,
						fileName));
				fos.write(sb.toString().getBytes());
				fos.close();
				return fileName;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached when no directory resolves or the file cannot be opened or written.
		return null;
	}

	public void onActivityCrash(Activity activity) {
	}

	private boolean handleUncaught(Throwable ex) {
		// A null Throwable returns false, which is the only case where uncaughtException passes
		// the crash on to the previous handler.
		if (ex == null)
			return false;

		ex.printStackTrace();
		saveWithDeviceInfo(ex);

		// If the referenced activity is still alive, it is finished and the process keeps running.
		// Otherwise the host is notified and the process is killed.
		if (activityRef != null) {
			Activity activity = activityRef.get();
			if (activity != null) {
				activity.finish();
				return true;
			}
		}

		if (application instanceof CrashHost) {
			((CrashHost) application).onBeforeExit();
		}

		android.os.Process.killProcess(android.os.Process.myPid());

		return true;
	}

	private void saveWithDeviceInfo(Throwable ex) {
		Map<String, String> info = DeviceInfo.getDeviceInfo(application);
		saveCrashReport(ex, info);
	}

	public void reportCrashes(CrashLogListener listener) {
		try {
			// The network check uses the singleton's application; while offline nothing is read,
			// renamed or deleted.
			if (!NetworkUtils.isNetworkAvailable(instance.application)) {
				Logger.debug("CrashHandler", "网络不可用 reportErrorInfo()");
				return;
			}

			String crashDir = resolveCrashDir();
			if (crashDir != null) {
				File dir = new File(crashDir);
				// 有网络，读取未提交的错误信息，并提交
				File[] files = dir.listFiles();
				if (files != null && files.length != 0) {
					for (File f : files) {
						String fileName = f.getName();
						// Only names beginning with crash- are processed, so files already renamed
						// with the _ prefix are skipped on later calls.
						if (fileName.startsWith("crash-")) {
							String info = readLogFile(f);
							// An empty or unreadable report is deleted without reaching the
							// listener.
							if (TextUtils.isEmpty(info)) {
								f.delete();
								continue;
							}

							if (listener != null) {
								listener.onCrashLog(info);
							}

							// For example, crash-T-123.log becomes _T-123.log, which marks it as
							// reported. If the rename fails, the file is deleted so it is not
							// reported twice.
							fileName = fileName.replaceFirst("crash-", "_");
							File headedFile = new File(crashDir + fileName);
							if (!f.renameTo(headedFile))
								f.delete();
						}
					}
					// The count covers every entry listed at the start, renamed ones included;
					// above 50, all of them are scheduled for deletion at VM exit rather than
					// deleted now.
					if (files.length > 50)
						for (File f : files) {
							f.deleteOnExit(); // 把崩溃报告文件太多的给删掉
						}
				}
			}
		} catch (Throwable e) {
			// do nothing
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		if (!handleUncaught(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Joins the lines with CRLF, so the text always ends with CRLF whatever line endings the file
	 * had. Null for a null or missing file, a read error, or empty content.
	 */
	public String readLogFile(File logFile) {
		String reportInfo = null;
		if (logFile != null && logFile.exists()) {
			BufferedReader bufferedReader = null;
			try {
				StringBuffer sb = new StringBuffer();
				bufferedReader = new BufferedReader(new FileReader(logFile));
				while (true) {
					String temp = bufferedReader.readLine();
					if (temp == null)
						break;
					sb.append(temp).append("\r\n");
				}
				bufferedReader.close();
				reportInfo = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
					}
				}
			}

			if (TextUtils.isEmpty(reportInfo)) {
				return null;
			}
		}

		return reportInfo;
	}
}
