/*
 * Signs the app in against a fresh StubService and checks the main screen: its header and pending
 * badge, logout with and without a network, recreation from saved state, and switching to another
 * property. Work done outside the app is made with direct HTTPS requests to the service before
 * signing in. Screens are chained through the Intents the app starts, handed back by hand with
 * receiveResult where one screen returns a result to another.
 */
package briteto.android.knowchecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.message.PropertyModel;
import stub.service.StubService;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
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

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The user starts a checklist on another device: one more pending checklist at the service. */
	void startChecklistElsewhere() throws Exception {
		// Signs in with a session of its own, separate from the app's, and creates the checklist
		// straight at the service, so the app only learns of it when it loads.
		String token = service.signIn("inspector", "Check#2024", "GRAND").token;
		HttpURLConnection call = (HttpURLConnection) new URL("https://" + service.address()
				+ "/ChecklistPortal/ChecklistService.svc/RestService/CreateChecklistDataId").openConnection();
		call.setDoOutput(true);
		try (OutputStream out = call.getOutputStream()) {
			// The body is built by hand; the ChecklistId goes as a string here.
			out.write(("{\"Token\":\"" + token + "\",\"ChecklistId\":\"101\"}").getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection sends the request only once its response is asked for, so opening the
		// input stream is what makes the call.
		call.getInputStream().close();
	}

	@Test
	public void showsTheUserThePropertyAndThePendingCount() throws Exception {
		startChecklistElsewhere();
		MainScreenActivity main = Host.signIn(service);
		View screen = main.getWindow().getDecorView();
		assertEquals("Grand Hotel", text(screen, R.id.customername));
		assertEquals("Irene Inspector", text(screen, R.id.username));
		assertEquals("Quality Inspector", text(screen, R.id.usertitle));
		// The badge of cell2 counts pending checklists: the one started elsewhere.
		assertEquals("1", text(main.findViewById(R.id.cell2), R.id.txtmenubadge));
	}

	@Test
	public void logoutEndsTheSessionAndOpensTheLogin() throws Exception {
		MainScreenActivity main = Host.signIn(service);
		// The token is read before logout so it can be found afterwards among the tokens the
		// service ended.
		String token = AppData.Token;
		main.findViewById(R.id.cell4).findViewById(R.id.imgBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// The screen finishes only after the service has answered the logout; waiting on that
		// orders the check after it.
		Host.waitFor(main::isFinishing);
		assertTrue(service.endedTokens().contains(token));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutOfflineShowsAMessageAndOpensTheLoginOnOk() throws Exception {
		MainScreenActivity main = Host.signIn(service);
		// A null active network makes the app see no connection, so the logout never reaches the
		// service.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.cell4).findViewById(R.id.imgBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		Host.settle();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("Information", ((TextView) shown.findViewById(R.id.headerTV)).getText().toString());
		assertEquals("No internet connection. Please check your network settings and try again.", Host.dialogText());
		// No token was ended, so the session was not closed at the service.
		assertTrue(service.endedTokens().isEmpty());
		shown.findViewById(R.id.ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRecreatedMainScreenGivesWayToTheLogin() throws Exception {
		Host.signIn(service);
		Intent toMain = new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class);
		Bundle state = new Bundle();
		// The first instance goes through its whole life cycle so the bundle holds what the system
		// would keep.
		Robolectric.buildActivity(MainScreenActivity.class, toMain).setup().saveInstanceState(state).pause().stop().destroy();
		MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class, toMain).setup(state).get(); // as the system recreates it
		// The recreated screen starts the login at once and finishes itself.
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void changePropertySignsInToAnotherAndReloads() throws Exception {
		LoginActivity login = SignInTest.loginScreen(service, "inspector", "Check#2024");
		login.findViewById(R.id.checkbox_rememberme).performClick(); // the password is not kept: the change asks for it
		MainScreenActivity main = Host.qrLogin(login, service);
		main.findViewById(R.id.linertbl1).performClick();
		// The change screen's Intent is taken from the queue and launched through Host, so the
		// same Intent can match the result later.
		Intent toChange = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ChangePropertyActivity change = Host.launch(ChangePropertyActivity.class, toChange);
		ListView list = change.findViewById(R.id.list_view_property);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Sea View Resort", ((PropertyModel) list.getAdapter().getItem(1)).getPropertyName());
		// Selects the second property, the one asserted above.
		list.performItemClick(null, 1, 0);
		change.findViewById(R.id.selectBtnLL).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.etInput)).setText("Check#2024");
		password.findViewById(R.id.yes).performClick();
		Host.waitFor(change::isFinishing);
		// The main screen gets the change screen's result by hand, as back() does in the other
		// tests.
		shadowOf(main).receiveResult(toChange, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		// The first next() launches what the main screen started on that result; its own start is
		// then awaited, and the second next() gives the main screen reloaded for the new property.
		Host.next();
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		MainScreenActivity reloaded = (MainScreenActivity) Host.next();
		assertEquals("Sea View Resort", text(reloaded.getWindow().getDecorView(), R.id.customername));
		// The local ChecklistsList table holds rows again after the reload.
		assertTrue(SignInTest.rows("ChecklistsList") > 0);
	}
}
