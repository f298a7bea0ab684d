/*
 * Robolectric tests of SGCCApplication's start-up copy of the bundled database. Robolectric
 * creates the application from the manifest, and its onCreate copies asset DB_NAME to the database
 * path, then records the package versionCode in the VERSION preferences under versionNumber. Each
 * test calls onCreate again to act as a new start and raises versionCode through the shadow
 * package manager.
 */
package wang.sgcc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SGCCApplicationTest {

	private final SGCCApplication application = (SGCCApplication) RuntimeEnvironment
			.getApplication();
	/**
	 * This is the path DatabaseHandler opens, so these bytes are what the app reads.
	 */
	private final File database = application.getDatabasePath(SGCCApplication.DB_NAME);

	private static byte[] read(InputStream inputStream) throws Exception {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads 4096-byte chunks until read returns -1 at the end of the stream, then closes the
		// stream.
		for (int length; (length = inputStream.read(buffer)) != -1;) {
			outputStream.write(buffer, 0, length);
		}
		inputStream.close();
		return outputStream.toByteArray();
	}

	private byte[] asset() throws Exception {
		return read(application.getAssets().open(SGCCApplication.DB_NAME));
	}

	private int recordedVersion() {
		// -1 stands for no version recorded yet.
		return application.getSharedPreferences("VERSION", Context.MODE_PRIVATE)
				.getInt("versionNumber", -1);
	}

	@Test
	public void firstStartInstallsTheBundledDatabase() throws Exception {
		assertArrayEquals(asset(), read(new FileInputStream(database)));
		// The test package's versionCode is 1, so a recorded 1 shows that the first start finished
		// the copy.
		assertEquals(1, recordedVersion());
	}

	@Test
	public void onlyANewVersionCodeCopiesAgain() throws Exception {
		FileOutputStream outputStream = new FileOutputStream(database);
		outputStream.write("changed".getBytes("UTF-8"));
		outputStream.close();
		// With the same version code, onCreate must leave the changed file as it is.
		application.onCreate();
		assertEquals("changed", new String(read(new FileInputStream(database)), "UTF-8"));

		// Raising versionCode to 2 makes the next onCreate overwrite the file from the asset and
		// record 2.
		shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(
				application.getPackageName()).versionCode = 2;
		application.onCreate();
		assertArrayEquals(asset(), read(new FileInputStream(database)));
		assertEquals(2, recordedVersion());
	}

	@Test
	public void aFailedCopyIsRetriedOnTheNextStart() throws Exception {
		// A directory where the database file belongs makes the copy fail.
		database.delete();
		database.mkdir();
		shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(
				application.getPackageName()).versionCode = 2;
		application.onCreate();
		// After the failed copy the recorded version stays 1, so the next start still sees a newer
		// version and tries again.
		assertEquals(1, recordedVersion());

		// With the directory removed, the same onCreate now succeeds and records 2.
		database.delete();
		application.onCreate();
		assertArrayEquals(asset(), read(new FileInputStream(database)));
		assertEquals(2, recordedVersion());
	}
}
