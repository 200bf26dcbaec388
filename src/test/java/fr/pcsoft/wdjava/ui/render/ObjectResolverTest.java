/*
 * Robolectric tests that resolve windows of the generated project singleton, given either by name
 * in a WDChaine or as the window object itself. They check the exception type for an unknown name,
 * for a window required to be open while it is closed, for an object that is not a control, and
 * for an unknown menu option.
 */
package fr.pcsoft.wdjava.ui.render;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.error.MessageException;
import fr.pcsoft.wdjava.core.error.ObjectException;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.UIControl;
import uk.co.obdetra.tpnclaimscan.wdgen.GWDPTpnClaimScan;

@RunWith(RobolectricTestRunner.class)
public class ObjectResolverTest
{
	@Test
	public void findsTheProjectsWindowsByNameOrObject() throws Exception
	{
		GWDPTpnClaimScan project = GWDPTpnClaimScan.ms_Project;
		// The name resolves to the matching window field of the project singleton, compared by
		// identity.
		assertSame(project.mWD_Param, ObjectResolver.resolveWindow(new WDChaine("Param"), false, false));
		// A window object passed in comes back as the same object.
		assertSame(project.mWD_main, ObjectResolver.resolveWindow(project.mWD_main, false, false));
		// An unknown name raises MessageException.
		assertThrows(MessageException.class, () -> ObjectResolver.resolveWindow(new WDChaine("nowindow"), false, false));
		// Asked to be open, a closed window raises the runtime's error.
		assertThrows(WDException.class, () -> ObjectResolver.resolveWindow(new WDChaine("getimage"), false, true));
	}

	@Test
	public void refusesWhatIsNotAControlOrAMenuOption()
	{
		GWDPTpnClaimScan project = GWDPTpnClaimScan.ms_Project;
		// A window is not a UIControl, so resolveControl raises ObjectException.
		assertThrows(ObjectException.class, () -> ObjectResolver.resolveControl(project.mWD_main, UIControl.class));
		// A name with no matching menu option on the main window raises MessageException.
		assertThrows(MessageException.class, () -> ObjectResolver.resolveMenuOption(new WDChaine("File"), project.mWD_main));
	}
}
