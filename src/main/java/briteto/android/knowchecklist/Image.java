/*
 * Full-screen viewer for one bitmap, read from a static getter on the screen that opened it. The
 * "screen" extra picks that source and decides whether delete is offered. The answer goes back
 * only through setResult, so the caller does any removal itself.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import briteto.android.helper.Constants;
import briteto.android.helper.Helper;

/**
 * Shows one photo full size: the one Photo.getImage gives, or HistoryItemDetail.getImage when
 * "screen" is "HistoryItemDetail". From Photo the delete button returns RESULT_OK with
 * IMAGE_DELETE true, so Photo removes that row; history photos cannot be deleted.
 */
public class Image extends Activity implements View.OnClickListener {

	Button btnBack, btnDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// As on the other screens, a restored process goes back to login.
		if (savedInstanceState != null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Returning here leaves no layout and no listeners, so onClick can never run for this
			// instance.
			return;
		}
		setContentView(R.layout.image);
		findViewById(R.id.top_bar).setBackgroundResource(R.drawable.header_background);
		((TextView) findViewById(R.id.tv_title)).setText(Helper.GetMobileLabel("CL_TITLE_PHOTO"));
		btnBack = (Button) findViewById(R.id.btnback);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnBack.setOnClickListener(this);

		ImageView image = (ImageView) findViewById(R.id.image);
		// Calling equals on the literal copes with a missing extra: a null value takes the Photo
		// branch.
		if ("HistoryItemDetail".equals(getIntent().getStringExtra("screen"))) {
			image.setImageBitmap(HistoryItemDetail.getImage());
			btnDelete.setVisibility(View.GONE);
		} else {
			// The image is whatever the static getter holds when the screen opens, so it must be
			// set before this activity starts.
			image.setImageBitmap(Photo.getImage());
			btnDelete.setText(Helper.GetMobileLabel("BUTTON_TITLE_DELETE"));
			btnDelete.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnDelete) {
			Intent intent = new Intent();
			intent.putExtra(Constants.IMAGE_DELETE_INTENT, true);
			setResult(RESULT_OK, intent);
		}
		// Back also lands here; with no setResult call the caller sees RESULT_CANCELED and no
		// intent data.
		finish();
	}
}
