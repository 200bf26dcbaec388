/*
 * Checks IntentLauncher on a Robolectric activity by reading back the intents it starts. It covers
 * opening a web address and a file path with its MIME type, sharing text values through a chooser,
 * failures for missing files and missing receivers, and opening an application's page. Before each
 * test the activity is made current, and the previous one is restored after.
 */
package fr.pcsoft.wdjava.core.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.error.CodeException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDType;
import fr.pcsoft.wdjava.file.FileException;
import uk.co.obdetra.tpnclaimscan.wdgen.GWDPTpnClaimScan;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest
{
	private Activity saved;
	private Activity activity;

	@Before
	public void setUp()
	{
		saved = WDAppManager.getActivite();
		activity = Robolectric.buildActivity(Activity.class).create().get();
		WDAppManager.setActivite(activity);
	}

	@After
	public void tearDown()
	{
		WDAppManager.setActivite(saved);
	}

	@Test
	public void openUrlOrFile() throws Exception
	{
		// A full address is passed through unchanged as the intent's data.
		IntentLauncher.openUri("https://example.org/claims");
		assertEquals(Uri.parse("https://example.org/claims"), shadowOf(activity).getNextStartedActivity().getData());

		// the file scheme is a hidden (empty) string: a plain path loses its first char, so "/doc.txt" is doc.txt
		File doc = new File(activity.getFilesDir(), "doc.txt");
		// The file must exist and its extension must map to a type, so both are set up before it
		// is opened.
		Files.write(doc.toPath(), new byte[] {1});
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
		IntentLauncher.openUri("/doc.txt");
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The expected data is the file inside the activity's files directory, and its type comes
		// from the extension map.
		assertEquals(Uri.fromFile(doc), started.getData());
		assertEquals("text/plain", started.getType());
		// A path with no file behind it throws a CodeException.
		assertThrows(CodeException.class, () -> IntentLauncher.openUri("/none.txt"));
	}

	@Test
	public void shareTextJoinsTheValuesAfterTheMode() throws Exception
	{
		GWDPTpnClaimScan.ms_Project.getClass();
		// Type 2 selects the text mode, and the values that follow it are joined.
		WDType textMode = new WDType(2);
		WDChaine a = new WDChaine();
		a.setValeur("a");
		WDChaine b = new WDChaine();
		b.setValeur("b");
		// With no activity registered to receive the share, it fails with a FileException.
		assertThrows(FileException.class, () -> IntentLauncher.share(textMode, a, b));

		ResolveInfo receiver = new ResolveInfo();
		receiver.activityInfo = new ActivityInfo();
		receiver.activityInfo.packageName = "other.app";
		receiver.activityInfo.name = "Receiver";
		// Registers one receiver for the share intent, after which the same call succeeds.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("").setType(""), receiver);
		IntentLauncher.share(textMode, a, b);
		// share starts a chooser, and the wrapped intent under EXTRA_INTENT carries the joined
		// text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// the separator is a hidden (empty) string
		assertEquals("ab", shared.getStringExtra(""));
	}

	@Test
	public void shareOfAMissingFileFails()
	{
		WDChaine f = new WDChaine();
		f.setValeur("/no/such/file.png");
		// Sharing a path that does not exist fails with a FileException.
		assertThrows(FileException.class, () -> IntentLauncher.share(f));
	}

	@Test
	public void appPageDefaultsToThisApp()
	{
		// A null name opens the page of this application, whose package name is the whole of the
		// intent's data.
		IntentLauncher.openAppPage(null);
		assertEquals(activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getData().toString());
	}
}
