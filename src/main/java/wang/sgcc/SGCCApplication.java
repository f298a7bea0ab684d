package wang.sgcc;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled database from assets to the app's database path on first run and whenever the
 * version code changes.
 */
public class SGCCApplication extends Application {

	public static boolean DEBUG = false;
	public static String DB_NAME = "database.db";

	@Override
	public void onCreate() {
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			int versionNumber = pinfo.versionCode;
			SharedPreferences settings = getSharedPreferences("VERSION",
					Context.MODE_PRIVATE);
			// The -1 default makes a fresh install always copy. DEBUG forces a copy on every
			// start. Each copy overwrites the existing database file, and the version is recorded
			// only after a copy succeeds, so a failed one is tried again on the next start.
			if ((settings.getInt("versionNumber", -1) != versionNumber || DEBUG) && setDatabase()) { // 版本升级或者程序处于开发调试环境
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("versionNumber", versionNumber);
				editor.commit();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package info cannot be read, copy anyway without recording a version.
			setDatabase();
		}
		super.onCreate();
	}

	private boolean setDatabase() {
		File file = getDatabasePath(DB_NAME);
		File parent = file.getParentFile();
		if (!parent.exists()) {
			parent.mkdir();
		}
		try (InputStream is = getBaseContext().getAssets().open(DB_NAME);
				OutputStream os = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream. The file is copied in 1024-byte chunks.
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			return true;
		} catch (Exception e) {
			// Failures are printed and reported to the caller, and startup continues.
			e.printStackTrace();
			return false;
		}
	}

	public static int getContentViewCompat() {
		// From Honeycomb on, use the framework content view. Before that, use the support action
		// bar's content container.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? android.R.id.content
				: R.id.action_bar_activity_content;
	}
}
