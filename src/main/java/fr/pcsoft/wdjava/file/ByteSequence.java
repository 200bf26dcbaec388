package fr.pcsoft.wdjava.file;

/**
 * A sequence of bytes held in memory.
 */
public class ByteSequence
{
	protected final byte[] mData;

	public ByteSequence(byte[] data)
	{
		mData = data;
	}
}
