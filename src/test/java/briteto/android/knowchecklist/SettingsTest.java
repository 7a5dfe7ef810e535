/*
 * Robolectric tests of the Settings screen, each run against a StubService started before the test
 * and stopped after it. openSettings reaches Settings the way a user does, by launching
 * LoginActivity and clicking its settings button. stored() reads the saved row back from the
 * Settings table, so a save is checked in the database and not on screen. The tests cover saving,
 * refusing an empty address, and clearing ChecklistsList with Helper.IsFullSync set on resync or
 * on a new address. They also cover the QR-scan error toast, copying the device id, and the two
 * policy links.
 */
package briteto.android.knowchecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.message.Setting;
import stub.service.StubService;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	StubService service;

	@Before
	public void startService() throws Exception {
		// Port 0 is passed; the tests read the real address and port back later through address()
		// and port().
		service = new StubService().start(0);
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** The Settings screen as the login screen's button opens it. */
	static Settings openSettings() {
		LoginActivity login = Host.launch(LoginActivity.class, AppStart.launcher());
		login.findViewById(R.id.tvBtnSettings).performClick();
		// The cast assumes the click started Settings as the next activity; any other activity
		// fails here with ClassCastException.
		return (Settings) Host.next();
	}

	static Setting stored() {
		// The database is opened again on each call, so every call reads what the save wrote, not
		// what the views hold.
		return DBHelper.getSettings("Settings", new String[]{"ServerIP", "CustomerCode"}, null, DBAdapter.openDataBase());
	}

	@Test
	public void savesTheServerAddressAndCustomerCode() {
		Settings settings = openSettings();
		((EditText) settings.findViewById(R.id.tvserverIP)).setText(service.address());
		((EditText) settings.findViewById(R.id.txtcustomercode)).setText("SEAVIEW");
		settings.findViewById(R.id.btnpost).performClick();
		assertEquals(service.address(), stored().getServerIP());
		assertEquals("SEAVIEW", stored().getCustomerCode());
		// RESULT_OK together with isFinishing shows that the save both reported success to the
		// login screen and closed Settings.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void anEmptyAddressIsRefused() {
		Settings settings = openSettings();
		((EditText) settings.findViewById(R.id.tvserverIP)).setText("");
		settings.findViewById(R.id.btnpost).performClick();
		// The dialog is read only after Host.settle(); isFinishing being false shows that the
		// empty address kept the screen open.
		Host.settle();
		assertEquals("Please enter a Valid Address", Host.dialogText());
		assertFalse(settings.isFinishing());
	}

	@Test
	public void resyncDropsTheMasterData() throws Exception {
		Host.signIn(service);
		// This precondition matters: the zero count after saving then proves that the resync
		// cleared the table, not that it was never filled.
		assertTrue(SignInTest.rows("ChecklistsList") > 0);
		Settings settings = openSettings();
		((SwitchCompat) settings.findViewById(R.id.switch_resync)).setChecked(true);
		settings.findViewById(R.id.btnpost).performClick();
		assertEquals(0, SignInTest.rows("ChecklistsList"));
		assertTrue(briteto.android.helper.Helper.IsFullSync);
	}

	@Test
	public void aNewServerAddressResyncsFullyWithResyncOff() throws Exception {
		Host.signIn(service);
		Settings settings = openSettings();
		((EditText) settings.findViewById(R.id.tvserverIP)).setText("127.0.0.1:" + service.port());
		settings.findViewById(R.id.btnpost).performClick();
		assertEquals(0, SignInTest.rows("ChecklistsList"));
		assertTrue(briteto.android.helper.Helper.IsFullSync);
	}

	@Test
	public void aScanWithAFieldOfAnotherTypeIsReported() {
		Host.installScanner();
		Settings settings = openSettings();
		while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) settings.findViewById(R.id.tvversion).performClick();
		// The scan holds a CustomerID and a Token; the screen answers with this toast and stays
		// open.
		Host.scan(settings, "{\"CustomerID\":\"GRAND\",\"Token\":\"abc\"}");
		assertEquals("Exception in QR code data", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
	}

	@Test
	public void showsAndCopiesTheDeviceId() {
		Settings settings = openSettings();
		TextView deviceId = settings.findViewById(R.id.tvDeviceId);
		// The screen shows the id upper-cased, so Host.DEVICE_ID is compared after toUpperCase.
		assertEquals(Host.DEVICE_ID.toUpperCase(), deviceId.getText().toString());
		deviceId.performClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// The click puts the same upper-cased text into the first clip item and then toasts.
		assertEquals(Host.DEVICE_ID.toUpperCase(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opensThePrivacyAndTermsPages() {
		Settings settings = openSettings();
		settings.findViewById(R.id.privacyPolicy).performClick();
		// getNextStartedActivity removes the intent it returns, so the second check sees the terms
		// page and not the privacy page again.
		assertEquals("https://www.vendor.example/privacy-policy", shadowOf(settings).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.termsOfUse).performClick();
		assertEquals("https://www.vendor.example/product/eula-uk", shadowOf(settings).getNextStartedActivity().getDataString());
	}
}
