package fr.pcsoft.wdjava.ui.dessin.image;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import fr.pcsoft.wdjava.ui.UiException;

/**
 * An image held as a bitmap.
 */
public class BitmapImage
{
	private final Bitmap mBitmap;

	public BitmapImage(Bitmap bitmap)
	{
		mBitmap = bitmap;
	}

	/**
	 * Writes the image to the file in the format named (PNG, JPEG or JPG, WEBP) at that quality; no
	 * flag changes the output.
	 */
	public void save(String path, int quality, int flags, String format) throws UiException
	{
		Bitmap.CompressFormat cf;
		try
		{
			// Upper-casing with ROOT keeps locale rules out of the name, and "JPG" becomes JPEG.
			// An unknown name fails here, before any file is created.
			cf = Bitmap.CompressFormat.valueOf(format.toUpperCase(Locale.ROOT).replace("JPG", "JPEG"));
		}
		catch (IllegalArgumentException e)
		{
			throw new UiException(path, e);
		}
		try (OutputStream out = new FileOutputStream(path))
		{
			// The file opened above stays on disk even when compress writes nothing usable.
			if (!mBitmap.compress(cf, quality, out))
			{
				throw new UiException(path, null);
			}
		}
		catch (IOException e)
		{
			throw new UiException(path, e);
		}
	}
}
