/*
 * Tests the persistence stores that keep control values and window layout. A factory maps a type
 * number to a preferences store, an INI file store, or a wrapper over either one that also signals
 * a backup. Each test runs with a fresh activity and main window, and an INI path in a per-test
 * temporary folder. The checks cover key case folding, removal and clearing, node names built from
 * the window and its parent controls, and loading a stored value back only when the control's
 * identifiers match.
 */
package fr.pcsoft.wdjava.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBackupManager;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ini.IniFile;
import fr.pcsoft.wdjava.ui.champs.ChampSaisie;
import fr.pcsoft.wdjava.ui.champs.NamedChamp;
import uk.co.obdetra.tpnclaimscan.wdgen.GWDFmain;
import uk.co.obdetra.tpnclaimscan.wdgen.GWDPTpnClaimScan;

/**
 * The storage keys and separators of both stores are hidden (empty): keyed values collide on one key,
 * so what is tested is what the code still computes.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GWDFmain main;
	private String ini;

	@Before
	public void setUp()
	{
		// The project class makes its instance the project when it loads.
		assertNotNull(GWDPTpnClaimScan.ms_Project);
		// setup runs the activity through its lifecycle, so WDAppManager can hand out its context
		// for the preferences and the files directory.
		WDAppManager.setActivite(Robolectric.buildActivity(Activity.class).setup().get());
		main = new GWDFmain();
		ini = new File(tmp.getRoot(), "persistence.ini").getPath();
	}

	private static SharedPreferences preferences()
	{
		// The stores write to the app's private preferences file, named after the APK name as
		// checked below.
		return WDAppManager.getContext().getSharedPreferences("TpnClaimScan", Context.MODE_PRIVATE);
	}

	@Test
	public void createMakesTheStoreOfEachType()
	{
		// Types 1 and 2 give the plain stores. Types 3 and 4 both give the wrapper, whose storage
		// type reports 0 and 3 respectively, and 5 is rejected with a WDException.
		assertTrue(AbstractPersistence.create(1, "x") instanceof PreferencesPersistence);
		assertTrue(AbstractPersistence.create(2, ini) instanceof FilePersistence);
		Persistence froyoPreferences = AbstractPersistence.create(3, "x");
		Persistence froyoFile = AbstractPersistence.create(4, ini);
		assertTrue(froyoPreferences instanceof FroyoPersistence);
		assertTrue(froyoFile instanceof FroyoPersistence);
		assertEquals(0, froyoPreferences.getStorageType());
		assertEquals(3, froyoFile.getStorageType());
		assertThrows(WDException.class, () -> AbstractPersistence.create(5, "x"));
	}

	@Test
	public void preferencesStoreValuesByPathInTheApplicationsPreferences()
	{
		assertEquals("TpnClaimScan", WDProjet.getInstance().getNomAPK());
		Persistence store = AbstractPersistence.create(1, "ignored");
		store.saveByKey("Main/EDT_Depot", "Dublin");
		// Keys are lower-cased on save, so the mixed-case path is found under its lower-case form,
		// both through the store and in the preferences.
		assertEquals("Dublin", store.loadByKey("main/edt_depot"));
		assertEquals("Dublin", preferences().getString("main/edt_depot", null));

		// remove reports whether the key was present: true the first time, false once it is gone.
		assertTrue(store.remove("Main/EDT_Depot"));
		assertNull(store.loadByKey("main/edt_depot"));
		assertFalse(store.remove("Main/EDT_Depot"));

		store.saveByKey("a", "1");
		// After clear, the preferences file holds no keys at all.
		assertTrue(store.clear());
		assertTrue(preferences().getAll().isEmpty());
	}

	@Test
	public void froyoStoreWritesThroughThePreferencesAndAsksForABackup()
	{
		ShadowBackupManager backup = Shadow.extract(new BackupManager(WDAppManager.getContext()));
		Persistence store = AbstractPersistence.create(3, "ignored");
		// A load alone must leave the backup flag unset; only the save below sets it.
		store.loadByKey("Param/EDT_Server");
		assertFalse(backup.isDataChanged());
		store.saveByKey("Param/EDT_Server", "tpn");
		assertEquals("tpn", preferences().getString("param/edt_server", null));
		assertTrue(backup.isDataChanged());
	}

	@Test
	public void nodeNamesFollowTheWindowAndSuperControls()
	{
		// group is the parent of field, and the last two arguments are the identifiers that the
		// INI store compares on load.
		NamedChamp group = new ChampSaisie(RuntimeEnvironment.getApplication(), "GRP_Claim", main, null, 1, "c1");
		NamedChamp field = new ChampSaisie(RuntimeEnvironment.getApplication(), "EDT_Nom", main, group, 2, "c2");
		assertEquals("main", new PreferencesPersistence("").getNodeName(main));
		// A node name joins the window name and each enclosing control down to the control itself,
		// all lower-cased with no separator; both stores and the control agree on it.
		assertEquals("maingrp_claimedt_nom", new PreferencesPersistence("").getNodeName(field));
		assertEquals("maingrp_claimedt_nom", new FilePersistence(ini).getNodeName(field));
		assertEquals("maingrp_claimedt_nom", field.getNomNoeudPersistance());
		assertEquals(3, field.getTypeSupportPersistance());
	}

	@Test
	public void iniStoreLoadsAControlsValueOnlyUnderItsQuidAndChecksum()
	{
		Persistence store = AbstractPersistence.create(2, ini);
		store.saveValue(new ChampSaisie(RuntimeEnvironment.getApplication(), "EDT_Nom", main, null, 7, "7"), "Smith");
		assertTrue(new File(ini).exists());
		// The value, the QUID and the checksum collide on one key: the checksum, written last, stays.
		assertEquals("7", IniFile.read("mainedt_nom", "", null, ini));

		// A control with the same last two arguments, 7 and "7", loads a value back; changing
		// either one, to 8 or to "x", gives null.
		assertNotNull(store.loadValue(new ChampSaisie(RuntimeEnvironment.getApplication(), "EDT_Nom", main, null, 7, "7")));
		assertNull(store.loadValue(new ChampSaisie(RuntimeEnvironment.getApplication(), "EDT_Nom", main, null, 8, "7")));
		assertNull(store.loadValue(new ChampSaisie(RuntimeEnvironment.getApplication(), "EDT_Nom", main, null, 7, "x")));
	}

	@Test
	public void iniStoreLoadsAWindowPositionOnlyUnderItsChecksum()
	{
		Persistence store = AbstractPersistence.create(2, ini);
		store.saveRecord("main", "10", "20", "3", "0");
		// A record saved with checksum 0 doesn't match the window's own checksum, so no position
		// loads.
		assertNull(store.loadWindowPosition(main));

		store.saveRecord("main", "10", "20", "3", main.getChecksum());
		// Element 4 of the loaded position holds the checksum.
		assertEquals(main.getChecksum(), store.loadWindowPosition(main)[4].getString());
	}

	@Test
	public void iniStoreKeepsFlagsAsNumbers()
	{
		Persistence store = AbstractPersistence.create(2, ini);
		// The flags are written as 1 or 0 text, and element 7 of the layout reads 1 after the
		// first save and 0 after the second.
		store.saveFlags("main", "1", false, false, false, true);
		assertEquals("1", store.loadLayout()[7].getString());
		store.saveFlags("main", "1", true, true, true, false);
		assertEquals("0", store.loadLayout()[7].getString());
	}

	@Test
	public void loadQuidOfANodeWithoutLayoutGivesNothing()
	{
		// Nothing has been saved for this node, so loadQuid gives null.
		assertNull(AbstractPersistence.create(2, ini).loadQuid(new ChampSaisie(RuntimeEnvironment.getApplication(), "EDT_Nom", main, null, 7, "")));
	}

	@Test
	public void iniStoreClearDeletesTheFileInTheApplicationsFiles()
	{
		File file = new File(WDAppManager.getContext().getFilesDir(), "persistence.ini");
		// A bare file name resolves under the app's files directory.
		Persistence store = AbstractPersistence.create(2, "persistence.ini");
		store.saveValue(new ChampSaisie(RuntimeEnvironment.getApplication(), "EDT_Nom", main, null, 7, "7"), "Smith");
		assertTrue(file.exists());
		assertTrue(store.clear());
		assertFalse(file.exists());
		// clear deletes the file and returns true; once the file is gone, a second clear returns
		// false.
		assertFalse(store.clear());
	}
}
