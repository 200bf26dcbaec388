/*
 * Checks DeviceInfo on the Robolectric device: version and identity texts, storage figures,
 * logging tagged with the application's name, and the check for a required service. Before each
 * test a freshly created Activity is made the current one through WDAppManager, and the previous
 * activity is put back afterwards so that later tests are not affected.
 */
package fr.pcsoft.wdjava.core.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.error.CodeException;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import uk.co.obdetra.tpnclaimscan.wdgen.GWDPTpnClaimScan;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest
{
	private Activity saved;

	@Before
	public void setUp()
	{
		// The current activity is shared static state, saved here and restored in tearDown.
		saved = WDAppManager.getActivite();
		WDAppManager.setActivite(Robolectric.buildActivity(Activity.class).create().get());
	}

	@After
	public void tearDown()
	{
		WDAppManager.setActivite(saved);
	}

	@Test
	public void osVersionAndDeviceIdentity()
	{
		assertEquals(Build.VERSION.SDK_INT, DeviceInfo.getSdkVersion());
		assertEquals(Build.VERSION.RELEASE, DeviceInfo.getVersionRelease());
		assertTrue(DeviceInfo.isVersionAtLeast(AndroidVersion.FROYO));
		// the separators and the names of versions, services and settings are hidden strings
		assertEquals(Build.BRAND + Build.PRODUCT + Build.DEVICE, DeviceInfo.getDeviceName());
		// Both identifiers read as empty strings here, and the loop below expects no device model
		// to match.
		assertEquals("", DeviceInfo.getDeviceId());
		assertEquals("", DeviceInfo.getAndroidId());
		for (DeviceModel m : DeviceModel.values())
		{
			assertFalse(DeviceInfo.isDeviceType(m));
		}
	}

	@Test
	public void storage()
	{
		assertNotNull(DeviceInfo.getExternalStorageDir());
		// Index 4 must report at least as many bytes as index 0.
		assertTrue(DeviceInfo.getStorageBytes(4) >= DeviceInfo.getStorageBytes(0));
		assertEquals(0, DeviceInfo.getExternalStorageState());
	}

	@Test
	public void logTaggedWithTheApplicationName()
	{
		// The project is read before the tag is asked for, and it must be non-null for the test to
		// pass.
		WDProjet project = GWDPTpnClaimScan.ms_Project;
		String tag = WDProjet.getInstance().getNomApplication();
		// ShadowLog keeps entries between tests, so it is cleared before logging.
		ShadowLog.clear();
		DeviceInfo.log("hello", Log.WARN);
		// A null message is logged as an empty string, and an unrecognised level such as 42 is
		// logged as verbose.
		DeviceInfo.log(null, 42);
		boolean warned = false;
		boolean verbose = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			warned |= item.type == Log.WARN && item.msg.equals("hello");
			verbose |= item.type == Log.VERBOSE && item.msg.equals("");
		}
		assertTrue(warned && verbose && project != null);
	}

	@Test
	public void missingPlayServicesAreOfferedInADialogElseRaised() throws CodeException
	{
		// With an activity present, the missing service is offered in a dialog that is showing.
		DeviceInfo.checkPlayServices();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Without an activity no dialog can be shown, so the check throws a CodeException whose
		// code is 1.
		WDAppManager.setActivite(null);
		CodeException e = assertThrows(CodeException.class, DeviceInfo::checkPlayServices);
		assertEquals(1, e.getCode());
	}
}
