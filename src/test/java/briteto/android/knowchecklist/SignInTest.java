package briteto.android.knowchecklist;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
	}


	@Test
	public void loginEndsAtTheDeviceActivation() throws Exception {
		LoginActivity login = Host.launch(LoginActivity.class, AppStart.launcher());
		DBHelper.updateSettings("Settings", new String[]{"ServerIP", "CustomerCode"}, service.address(), "GRAND", DBAdapter.openDataBase());
		((EditText) login.findViewById(R.id.txtusername)).setText("inspector");
		((EditText) login.findViewById(R.id.txtpassword)).setText("Check#2024");
		login.findViewById(R.id.btnLogin).performClick();
		Host.waitFor(() -> Host.dialogText() != null);
		assertEquals("Either your license has expired or your device is not activated yet. Please check and try again", Host.dialogText());
	}

	@Test
	public void qrLoginOpensTheMainScreen() throws Exception {
		MainScreenActivity main = Host.signIn(service);
		Host.settle();
		assertEquals("Grand Hotel", ((android.widget.TextView) main.findViewById(R.id.customername)).getText().toString());
	}
}
