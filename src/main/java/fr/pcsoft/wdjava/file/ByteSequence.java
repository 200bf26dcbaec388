package fr.pcsoft.wdjava.file;

/**
 * A sequence of bytes (a file's content).
 */
public class ByteSequence
{
	protected final byte[] data;

	public ByteSequence(byte[] data)
	{
		// The array is kept as given, not copied.
		this.data = data;
	}
}
