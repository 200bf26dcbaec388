package fr.pcsoft.wdjava.file;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that counts the bytes read from it into its StreamProgress.
 */
public class ProgressInputStream extends FilterInputStream
{
	private final StreamProgress progress = new StreamProgress();

	public ProgressInputStream(InputStream in)
	{
		super(in);
	}

	/** Takes the total from the bytes the stream announces. */
	public void prepare() throws IOException
	{
		// available() only estimates what can be read without blocking, so the total may be below
		// the real size.
		progress.total = in.available();
		progress.read = 0;
	}

	public StreamProgress getProgress()
	{
		return progress;
	}

	@Override
	public int read() throws IOException
	{
		int b = in.read();
		if (b >= 0)
		{
			progress.read++;
		}
		return b;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException
	{
		int n = in.read(buffer, offset, length);
		// End of stream (-1) adds nothing, and skip() is not counted.
		if (n > 0)
		{
			progress.read += n;
		}
		return n;
	}
}
