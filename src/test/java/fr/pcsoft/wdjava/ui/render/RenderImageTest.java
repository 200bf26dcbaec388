/*
 * Robolectric tests in native graphics mode, so bitmap pixels are really stored and read back.
 * They check that BitmapCopyTask gives a mutable copy in the requested config and recycles its
 * source. They check that ImageRotateTask leaves the file unchanged and logs a UiException when
 * its save fails. They also check that RegionBitmapDrawable sizes and draws only its region, and
 * that ShadowPaint paints its translucent rect only when the rect fits the canvas.
 */
package fr.pcsoft.wdjava.ui.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import fr.pcsoft.wdjava.ui.UiException;

/**
 * Bitmaps and drawables: copy, rotation of an image file, a drawable showing a region, the shadow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderImageTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copyIsMutableInTheConfigAndTheSourceIsRecycled() throws Exception
	{
		Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		// A marked pixel shows that the copy keeps the content, not just the size.
		source.setPixel(1, 1, Color.RED);
		// call runs the task inline on the test thread.
		Bitmap copy = new BitmapCopyTask(source, Bitmap.Config.RGB_565).call();
		assertTrue(copy.isMutable());
		assertEquals(Bitmap.Config.RGB_565, copy.getConfig());
		assertEquals(3, copy.getWidth());
		// Pure red converts to RGB_565 without loss, so the exact color survives the change of
		// config.
		assertEquals(Color.RED, copy.getPixel(1, 1));
		// The task recycles its input, so a caller must not use the source bitmap after the copy.
		assertTrue(source.isRecycled());
	}

	@Test
	public void rotatingAFileWithItsFormatHiddenLeavesTheFileAndLogsTheFailure() throws Exception
	{
		Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		image.setPixel(0, 0, Color.BLUE);
		File file = tmp.newFile("photo.png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// A real PNG is written to disk so the task has something to decode; PNG ignores the
			// quality of 100.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Clears earlier logs so the anyMatch below sees only this call's entries.
		ShadowLog.clear();
		// The image format the rotated file is saved in is a hidden string: the save fails.
		new ImageRotateTask(file.getPath(), 90).call();
		// Decoded again, the file has the same 40 by 20 size and corner pixel, so no rotated image
		// was written over it.
		Bitmap after = BitmapFactory.decodeFile(file.getPath());
		assertEquals(40, after.getWidth());
		assertEquals(20, after.getHeight());
		assertEquals(Color.BLUE, after.getPixel(0, 0));
		// The failure is logged rather than thrown, since call returned normally.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.throwable instanceof UiException));
	}

	@Test
	public void regionDrawableDrawsItsRegionOnly() throws Exception
	{
		Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.WHITE);
		image.setPixel(6, 7, Color.GREEN);
		RegionBitmapDrawable drawable = new RegionBitmapDrawable(image);
		// setRegion takes left, top, right, bottom, giving 9 - 5 = 4 wide and 8 - 5 = 3 tall.
		drawable.setRegion(5, 5, 9, 8);
		assertEquals(4, drawable.getIntrinsicWidth());
		assertEquals(3, drawable.getIntrinsicHeight());
		// A region reaching past the 10-pixel-wide bitmap leaves the previous region in place, so
		// the width is still 4.
		drawable.setRegion(0, 0, 11, 5);
		assertEquals(4, drawable.getIntrinsicWidth());
		Bitmap target = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		// Source pixel 6,7 lands at 6 - 5 = 1, 7 - 5 = 2 in the target.
		drawable.draw(new Canvas(target));
		assertEquals(Color.GREEN, target.getPixel(1, 2));
		assertEquals(Color.WHITE, target.getPixel(0, 0));
	}

	@Test
	public void shadowIsDrawnOnlyWhenItFits()
	{
		Bitmap target = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		ShadowPaint paint = new ShadowPaint();
		// This rect does not fit the 30 by 30 canvas, so nothing is drawn and the pixel stays
		// transparent.
		paint.drawTranslucentRect(canvas, 20, 20, 20, 5);
		assertEquals(0, target.getPixel(25, 22));
		paint.drawTranslucentRect(canvas, 0, 0, 30, 30);
		// A rect filling the canvas is painted with alpha 80.
		assertEquals(80, Color.alpha(target.getPixel(15, 15)));
		assertFalse(target.getPixel(15, 15) == 0);
	}
}
