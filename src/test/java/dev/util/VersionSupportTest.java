/*
 * Runs VersionSupport.main twice on a version file that does not exist yet, then reads it as
 * properties to check that the build number counted up to 2 and a build date was written.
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
		// Only the unused name is kept, so the first run starts from a missing file.
		file.delete();
		file.deleteOnExit();
		VersionSupport.main(new String[] {file.getPath()});
		VersionSupport.main(new String[] {file.getPath()});
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		assertEquals("2", props.getProperty(VersionSupport.PROPERTY_BUILD_NUMBER));
		assertNotNull(props.getProperty(VersionSupport.PROPERTY_BUILD_DATE));
	}
}
