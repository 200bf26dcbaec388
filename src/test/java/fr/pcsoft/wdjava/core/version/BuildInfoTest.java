package fr.pcsoft.wdjava.core.version;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class BuildInfoTest
{
	@After
	public void tearDown()
	{
		// System properties live for the whole JVM, so clearing this one keeps the value from
		// reaching other tests.
		System.clearProperty("build.");
	}

	/** The four build keys and the suffix are hidden strings: all four numbers read the one setting "build.". */
	@Test
	public void versionJoinsTheFourBuildNumbers()
	{
		System.setProperty("build.", "3");
		assertEquals("3.3.3.3", BuildInfo.getVersion());
	}
}
