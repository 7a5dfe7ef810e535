/*
 * Shows a non-cancelable spinner dialog while work runs and dismisses it afterwards. The dialog is
 * kept in a static field, so onPostExecute on any instance dismisses the dialog most recently
 * shown by onPreExecute.
 */
package briteto.android.knowchecklist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import dmax.dialog.SpotsDialog;

import briteto.android.helper.Helper;

public class Progress_Dialog extends ProgressDialog {

	Context context;

	// fields
	static AlertDialog dialog;
	static String name;

	public Progress_Dialog(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	protected void onPreExecute(String code) {
		// The code Login is matched ignoring case and gets fixed text; any other code gets the
		// label looked up for TEXT_PLEASE_WAIT.
		if (code.equalsIgnoreCase("Login")) {
			dialog = new SpotsDialog(context, R.style.CustomDialog);
			dialog.setCancelable(false);
			dialog.show();
			dialog.setMessage("Please wait...");

		} else {
			dialog = new SpotsDialog(context, R.style.CustomDialog);
			dialog.setCancelable(false);
			dialog.show();
			dialog.setMessage(Helper.GetMobileLabel("TEXT_PLEASE_WAIT"));
		}
	}

	public void onPostExecute() {
		if (dialog != null)
			dialog.dismiss();
	}
}
