package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A type of the runtime as a value (its getInt is the type's code).
 */
public class WDType extends WDObjet
{
	private final int mCode;

	public WDType(int code)
	{
		mCode = code;
	}

	@Override
	public int getInt()
	{
		return mCode;
	}

	@Override
	public String getString()
	{
		// The text is the code in decimal, for example "24" for a date.
		return String.valueOf(mCode);
	}
}
