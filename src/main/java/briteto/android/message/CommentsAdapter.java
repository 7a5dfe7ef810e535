/*
 * List adapter that turns a caller-owned list of string maps into comment rows. Each getView
 * inflates a fresh row, fills three text views from the map keys, and hooks the delete button to
 * Comments.showAlertToDelete with that row's position. Confirmation and removal happen on the
 * screen, never in the adapter.
 */
package briteto.android.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import briteto.android.helper.Helper;
import briteto.android.knowchecklist.Comments;
import briteto.android.knowchecklist.R;

/**
 * Rows of the comments list, each a map with "Time", "Date" and "Comment". The row's delete
 * button asks the Comments screen to confirm, through showAlertToDelete with the row position.
 */
public class CommentsAdapter extends BaseAdapter {

	private List<Map<String, String>> rows;
	/**
	 * Serves both as the context for inflating rows and as the target of delete requests.
	 */
	private Comments screen;

	/**
	 * Keeps the caller's list itself, not a copy, so changes the screen makes to it show once the
	 * list is redrawn.
	 */
	public CommentsAdapter(List<Map<String, String>> rows, Comments screen) {
		this.rows = rows;
		this.screen = screen;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row every time, so no row keeps the delete button state of another.
		View row = LayoutInflater.from(screen).inflate(R.layout.commentrow, parent, false);
		Map<String, String> map = rows.get(position);
		((TextView) row.findViewById(R.id.time)).setText(map.get("Time"));
		((TextView) row.findViewById(R.id.date)).setText(map.get("Date"));
		((TextView) row.findViewById(R.id.comment)).setText(map.get("Comment"));
		Button btnDelete = (Button) row.findViewById(R.id.btnDelete);
		btnDelete.setText(Helper.GetMobileLabel("BUTTON_TITLE_DELETE"));
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the position captured when this row was built; the adapter removes
				// nothing itself.
				screen.showAlertToDelete(position);
			}
		});
		return row;
	}
}
