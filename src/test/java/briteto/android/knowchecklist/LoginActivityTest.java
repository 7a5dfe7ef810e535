/*
 * Launches the login screen as the launcher would and checks its fields, the database the app
 * ships with, and the message for an empty login.
 */
package briteto.android.knowchecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import briteto.android.db.DBAdapter;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Test
	public void startsWithTheLoginScreenAndTheAssetDatabase() {
		LoginActivity activity = Host.launch(LoginActivity.class, AppStart.launcher());
		assertTrue(activity.findViewById(R.id.txtusername).isShown());
		assertTrue(activity.findViewById(R.id.txtpassword).isShown());
		assertTrue(activity.findViewById(R.id.btnLogin).isShown());

		SQLiteDatabase db = DBAdapter.openDataBase();
		// More than 20 tables shows the full schema is in place, not an empty new database.
		Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table'", null);
		cursor.moveToFirst();
		assertTrue(cursor.getInt(0) > 20);
		cursor.close();
	}

	@Test
	public void anEmptyUserNameIsRefused() {
		LoginActivity activity = Host.launch(LoginActivity.class, AppStart.launcher());
		activity.findViewById(R.id.btnLogin).performClick();
		Host.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Empty fields get the same message as a wrong password.
		assertEquals("Wrong Username / Password", ((TextView) dialog.findViewById(R.id.listTextView)).getText().toString());
	}
}
