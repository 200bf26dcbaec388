package fr.pcsoft.wdjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Loads and initialises every class of the build, so that a static initialiser that fails (such as
 * a hidden-string helper reading past an empty literal) shows up here.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassLoadingTest
{
	@Test
	public void everyClassOfTheBuildInitialises() throws IOException
	{
		Path root = Paths.get("target", "classes");
		List<String> failures = new ArrayList<>();
		int count = 0;
		try (Stream<Path> files = Files.walk(root))
		{
			// Every .class file is counted, including nested and anonymous classes.
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
			{
				// Turns target/classes/a/B.class into a.B, replacing either path separator.
				String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.').replaceAll("\\.class$", "");
				count++;
				try
				{
					// Passing true forces static initialisers to run, which is what this test
					// checks.
					Class.forName(name, true, getClass().getClassLoader());
				}
				catch (ExceptionInInitializerError | NoClassDefFoundError | ClassNotFoundException e)
				{
					// Failures are collected rather than thrown, so one run lists every broken
					// class.
					failures.add(name + ": " + e);
				}
			}
		}
		assertTrue(count > 0);
		// Comparing with an empty string prints every failure in the assertion message.
		assertEquals("", String.join("\n", failures));
	}
}
