/*
 * Robolectric tests of password login on LoginActivity against a StubService. They cover the
 * service's error messages, missing settings, QR sign-in into MainScreenActivity and the
 * remember-me option. loginScreen launches the screen, writes the stub's address and customer code
 * GRAND to the Settings table, and types the credentials. loginMessage then clicks Login and waits
 * for a dialog, returning its text. rows counts a table's rows and is shared with SettingsTest.
 */
package briteto.android.knowchecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import stub.service.StubService;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	StubService service;

	@Before
	public void startService() throws Exception {
		service = new StubService().start(0);
	}

	@After
	public void stopService() {
		service.stop();
		// The database outlives the test here (a device keeps it): the next test starts with no remembered login.
		DBHelper.DeleteAllRecordsTable("Login", DBAdapter.openDataBase());
	}

	/** The login screen at the app's start, with the settings stored and the user's name and password typed. */
	static LoginActivity loginScreen(StubService service, String user, String password) {
		LoginActivity login = Host.launch(LoginActivity.class, AppStart.launcher());
		// The settings are written after the launch, so they are in the table when Login is
		// clicked but were not there when the screen started.
		DBHelper.updateSettings("Settings", new String[]{"ServerIP", "CustomerCode"}, service.address(), "GRAND", DBAdapter.openDataBase());
		((EditText) login.findViewById(R.id.txtusername)).setText(user);
		((EditText) login.findViewById(R.id.txtpassword)).setText(password);
		return login;
	}

	String loginMessage(String user, String password) throws InterruptedException {
		loginScreen(service, user, password).findViewById(R.id.btnLogin).performClick();
		// Host.waitFor polls the condition, so the message is read only after a dialog has
		// appeared.
		Host.waitFor(() -> Host.dialogText() != null);
		return Host.dialogText();
	}

	static int rows(String table) {
		return DBHelper.getCount(new String[]{"*"}, table, null, null, DBAdapter.openDataBase());
	}

	@Test
	public void loginEndsAtTheDeviceActivation() throws Exception {
		// These are inspector's correct credentials; login gets past the password check and stops
		// at this activation message.
		assertEquals("Either your license has expired or your device is not activated yet. Please check and try again", loginMessage("inspector", "Check#2024"));
	}

	@Test
	public void aLoginAfterAScannedOneStillNeedsTheActivation() throws Exception {
		// A QR sign-in beforehand does not let a later password login past the activation check.
		Host.signIn(service);
		assertEquals("Either your license has expired or your device is not activated yet. Please check and try again", loginMessage("inspector", "Check#2024"));
	}

	@Test
	public void aWrongPasswordShowsTheServicesMessage() throws Exception {
		// Only the last digit differs from the valid Check#2024; the text shown is the service's
		// own message.
		assertEquals("Invalid user name or password.", loginMessage("inspector", "Check#2025"));
	}

	@Test
	public void aUserWithoutMobileAccessIsDenied() throws Exception {
		// deskclerk's valid credentials are refused with this message.
		assertEquals("Access Denied", loginMessage("deskclerk", "Desk#2024"));
	}

	@Test
	public void aUserWithNoRightsListIsTold() throws Exception {
		// The stub is restarted with data in which the second Users entry (index 1) has Rights set
		// to JSON null; the app then shows its general communication error instead of Access
		// Denied.
		service.stop();
		service = Host.serviceWith(data -> data.getAsJsonArray("Users").get(1).getAsJsonObject().add("Rights", JsonNull.INSTANCE)); // deskclerk's
		assertEquals("An error occured while communicating with server please try again.", loginMessage("deskclerk", "Desk#2024"));
	}

	@Test
	public void loginWithoutSettingsAsksForThem() throws Exception {
		LoginActivity login = loginScreen(service, "inspector", "Check#2024");
		DBHelper.DeleteAllRecordsTable("Settings", DBAdapter.openDataBase()); // none stored, as at the first start
		login.findViewById(R.id.btnLogin).performClick();
		// Host.settle() runs before the dialog is read.
		Host.settle();
		assertEquals("Please enter settings", Host.dialogText());
	}

	@Test
	public void qrLoginOpensTheMainScreen() throws Exception {
		MainScreenActivity main = Host.signIn(service);
		Host.settle();
		assertEquals("Grand Hotel", ((android.widget.TextView) main.findViewById(R.id.customername)).getText().toString());
		// Both master tables must hold rows, so the QR sign-in downloaded data as well as opening
		// the main screen.
		assertTrue(rows("ChecklistsList") > 0);
		assertTrue(rows("Labels") > 0);
	}

	@Test
	public void rememberMeFillsInTheLoginAtTheNextStart() throws Exception {
		// Remember-me is never clicked here, yet the next start shows it ticked with both fields
		// filled in.
		Host.qrLogin(loginScreen(service, "inspector", "Check#2024"), service);
		LoginActivity next = Host.launch(LoginActivity.class, AppStart.launcher());
		assertEquals("inspector", ((EditText) next.findViewById(R.id.txtusername)).getText().toString());
		assertEquals("Check#2024", ((EditText) next.findViewById(R.id.txtpassword)).getText().toString());
		assertTrue(((CheckBox) next.findViewById(R.id.checkbox_rememberme)).isChecked());
	}

	@Test
	public void rememberMeTicksAfterTheSettingsAreSaved() throws Exception {
		LoginActivity login = loginScreen(service, "inspector", "Check#2024");
		CheckBox rememberMe = login.findViewById(R.id.checkbox_rememberme);
		// This first click toggles remember-me before Settings opens; after the result comes back,
		// a second click must leave it ticked.
		rememberMe.performClick();
		login.findViewById(R.id.tvBtnSettings).performClick();
		// Robolectric only records started activities, so the intent is taken from the
		// application's queue and launched by hand.
		Intent toSettings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Settings settings = Host.launch(Settings.class, toSettings);
		((SwitchCompat) settings.findViewById(R.id.switch_usessl)).setChecked(true);
		settings.findViewById(R.id.btnpost).performClick();
		// receiveResult hands Settings' result code and intent to the login screen as
		// onActivityResult, so the screen reacts to the save as on a device.
		shadowOf(login).receiveResult(toSettings, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		rememberMe.performClick();
		assertTrue(rememberMe.isChecked());
		Host.qrLogin(login, service);
		LoginActivity next = Host.launch(LoginActivity.class, AppStart.launcher());
		// The password is filled in at the next start, so remember-me still took effect after the
		// round trip through Settings.
		assertEquals("Check#2024", ((EditText) next.findViewById(R.id.txtpassword)).getText().toString());
	}
}
