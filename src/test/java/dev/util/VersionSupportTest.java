/*
 * Checks that the version tool counts up the build number in a properties file, that a persistent
 * lock waits for another thread's release, and that digests are printed as hex.
 */
package dev.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

public class VersionSupportTest
{
	@Test
	public void mainCountsTheBuildNumberUpInTheVersionFile() throws Exception
	{
		File file = File.createTempFile("Version", ".properties");
		// Only a free temporary path is wanted, so the first run starts with no file.
		file.delete();
		file.deleteOnExit();
		VersionSupport.main(new String[] {file.getPath()});
		// Two runs from no file are expected to leave build number 2.
		VersionSupport.main(new String[] {file.getPath()});
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		assertEquals("2", props.getProperty(VersionSupport.PROPERTY_BUILD_NUMBER));
		assertNotNull(props.getProperty(VersionSupport.PROPERTY_BUILD_DATE));
	}

	@Test
	public void persistentLockHeldByAnotherThreadIsTakenOnceReleased() throws Exception
	{
		File file = File.createTempFile("Locked", ".txt");
		file.deleteOnExit();
		final FileLock locks = FileLock.getInstance();
		final FileLock.Lock held = locks.acquirePersistentLock(file);
		new Thread(() -> {
			try { Thread.sleep(300); } catch (InterruptedException ex) {}
			locks.releasePersistentLock(held);
		}).start();
		// The other thread releases the lock after 300 ms, well within the 5000 ms wait.
		FileLock.Lock lock = locks.acquirePersistentLock(file, 5000);
		assertNotNull("the holder could release while the waiter waited", lock);
		locks.releasePersistentLock(lock);
	}

	@Test
	public void digestKeepsTwoHexDigitsPerByte() throws Exception
	{
		// Forty lowercase hex characters, two for each byte, so a byte below 16 keeps its leading
		// zero.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", StringUtils.getDigest("abc"));
	}
}
