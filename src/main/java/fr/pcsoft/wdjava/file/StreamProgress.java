package fr.pcsoft.wdjava.file;

/**
 * How far a stream has been read: bytes read of the total the stream announced.
 */
public class StreamProgress
{
	/**
	 * Volatile, so another thread sees each count as it changes.
	 */
	public volatile long read;
	public long total;
}
