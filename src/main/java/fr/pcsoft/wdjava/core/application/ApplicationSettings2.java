package fr.pcsoft.wdjava.core.application;

/**
 * The application's settings by group and name. This build of the app carries none, so every
 * setting is absent (null): callers take their fallback.
 */
public final class ApplicationSettings2
{
	private ApplicationSettings2()
	{
	}

	public static String getValue(BuildKey groupe, String nom)
	{
		return null;
	}
}
