/*
 * Shows a checklist's comments and lets the user add, edit and delete them, then hands the edited
 * set back to the calling activity. The activity toggles between two views through the Screen
 * field: 0 is the entry form with the keyboard forced open, and 1 is the list. The comments list
 * holds entries oldest first, while the list view shows them newest first, so every position from
 * the list is converted with size-1-position before indexing. On done or back from the list,
 * returnToPreviousScreen packs the comments and the matching request array into the result Intent,
 * clears every field through releaseMemory, and finishes.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import briteto.android.helper.Helper;
import briteto.android.message.ChecklistDataCommentsRequest;
import briteto.android.message.CommentsAdapter;
import briteto.android.message.CommentsData;
import briteto.android.message.ItemsDataListRequest;
import briteto.android.message.MasterDataResponse;

/**
 * Enables a user to view and enter comments. Users can also delete their
 * comments.
 *
 */

public class Comments extends Activity implements View.OnClickListener, IDBScreen{

	/******************Animations***************************************/
	Animation animTranslate ,animDelete;
	/*********************variables declaration************************/
	int Screen = 0;
	ListView list;
	EditText etcomment;
	Button btnDelete, btnAddComment;
	TableLayout tblAddComment, tblShowComment;
	TextView title;
	CommentsData[] commentsData;

	Button left, right;
	LinearLayout llPaddingDone, llPaddingBack;
	ArrayList<CommentsData> comments;
	int editPos = -1;
	SimpleDateFormat sdf;
	ArrayList<ChecklistDataCommentsRequest> commentRequests;

	/**
	 * Pixel thresholds scaled from density-independent values; onCreate sets them, for example 120
	 * at 320 dpi becomes 320*120/160+0.5, which truncates to 240.
	 */
	private int REL_SWIPE_MIN_DISTANCE;
	private int REL_SWIPE_MAX_OFF_PATH;
	private int REL_SWIPE_THRESHOLD_VELOCITY;

	/**
	 * (non-Javadoc).
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored instance skips the whole setup and starts LoginActivity instead;
		// prepareScreen is never reached on this path.
		if (savedInstanceState != null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return;
		}
		this.commentRequests = new ArrayList<ChecklistDataCommentsRequest>();
		Bundle myBundle = getIntent().getExtras();
		if (myBundle != null  && myBundle.getSerializable("Comments") != null &&  myBundle.getSerializable("Comments") != "") {
			// Only the user comments of the passed MasterDataResponse are used; when the extra is
			// absent, commentsData stays null and the form opens empty.
			this.commentsData = ((MasterDataResponse) myBundle.getSerializable("Comments")).getUserComments();
		}
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		REL_SWIPE_MIN_DISTANCE = (int) (displayMetrics.densityDpi * 120.0f / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (displayMetrics.densityDpi * 250.0f / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (displayMetrics.densityDpi * 200.0f / 160.0f + 0.5);
		
		animTranslate = AnimationUtils.loadAnimation(this,R.anim.anim_translate);
		animDelete = AnimationUtils.loadAnimation(this,R.anim.btnhide);
		
		prepareScreen();
	}

	
	
	/**
	 * preparing screen in UI thread.
	 */
	private void prepareScreen() {
		setContentView(R.layout.comments);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
			Window window=this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The same status bar color is applied for all three known themes; any other theme
			// keeps the window's default.
			if(MainScreenActivity.themeColor==R.color.new_checklist_color)
				window.setStatusBarColor(Color.parseColor("#1B738B"));
			else if(MainScreenActivity.themeColor==R.color.pending_checklist_color)
				window.setStatusBarColor(Color.parseColor("#1B738B"));
			else if(MainScreenActivity.themeColor==R.color.history_checklist_color)
				window.setStatusBarColor(Color.parseColor("#1B738B"));
		}
		Helper.context = this;
		etcomment = (EditText) findViewById(R.id.txtcomments);
		tblAddComment = (TableLayout) findViewById(R.id.tbladdcomments);
		title = (TextView) findViewById(R.id.tv_title);
		left = (Button) findViewById(R.id.btnback);
		right = (Button) findViewById(R.id.btndone);
		btnAddComment = (Button) findViewById(R.id.comments_btn_add);
		btnAddComment.setText(Helper.GetMobileLabel("TITLE_ADD_COMMENT"));
		if (MainScreenActivity.themeColor == R.color.pending_checklist_color)
			btnAddComment.setBackground(getResources().getDrawable(R.drawable.round_button_corner_10_pending));
		llPaddingBack = (LinearLayout) findViewById(R.id.ll_comments_paddingback);
		llPaddingDone = (LinearLayout) findViewById(R.id.ll_comments_paddingDone);
		list = (ListView) findViewById(R.id.list);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		llPaddingBack.setOnClickListener(this);
		llPaddingDone.setOnClickListener(this);

		btnAddComment.setOnClickListener(this);
		sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
		comments = new ArrayList<CommentsData>();
		// Only taps reach onItemClickListener, through the detector's onSingleTapUp; the list has
		// no item click listener of its own.
		@SuppressWarnings("deprecation")
		final GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector());
		View.OnTouchListener gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		list.setOnTouchListener(gestureListener);
		// With at least one stored comment the list is shown first; otherwise the entry form opens
		// straight away.
		if(commentsData!=null && commentsData.length>=1){
			for (int i = 0, length = commentsData.length; i < length; i++) {
				comments.add(commentsData[i]);
			}
			Screen = 1;
			switchScreen();
		} else {
			Screen = 0;
			switchScreen();
		}
		etcomment.setHint(Helper.GetMobileLabel("BTN_COMMENTS"));
		findViewById(R.id.top_bar).setBackgroundResource(R.drawable.header_background);
	}

	/**
	 * show list of comments.
	 */
	private void addList() {
		// commentRequests is rebuilt from comments on every redraw, so the request returned to the
		// caller matches the list as of the last addList call.
		commentRequests.clear();
		if(comments ==null){
			return;
		}
		List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
		// Iterating backwards makes display position 0 the last, newest entry; with three
		// comments, rows 0, 1 and 2 show indices 2, 1 and 0.
		for (int i = comments.size() - 1; i >= 0; i--) {
			Map<String, String> map = new HashMap<String, String>();
			Calendar cal = Calendar.getInstance();
			try {
				// If the stored time fails to parse, cal keeps the current time, so the row shows
				// now rather than failing.
				cal.setTime(sdf.parse(comments.get(i).getTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			map.put("Time", String.format(Locale.US, "%02d",cal.get(Calendar.HOUR_OF_DAY)) + ":" + String.format(Locale.US, "%02d",cal.get(Calendar.MINUTE)));
			map.put("Date", String.format(Locale.US, "%02d",cal.get(Calendar.DAY_OF_MONTH)) + "-" + String.format(Locale.US, "%02d",(cal.get(Calendar.MONTH) + 1)) + "-" + String.format(Locale.US, "%4d",cal.get(Calendar.YEAR)));
			map.put("Comment", comments.get(i).getComment());
			// Requests are added in display order, newest first, not in the order of comments.
			commentRequests.add(new ChecklistDataCommentsRequest(comments.get(i).getComment()));
			maps.add(map);
		}
		CommentsAdapter adapter = new CommentsAdapter(maps, this);
		list.setAdapter(adapter);
	}

	/**
	 * toggle comments screen.
	 */
	private void switchScreen() {
		InputMethodManager input_mgr = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Screen 0 focuses the text field and forces the keyboard up; any other value hides the
		// keyboard and rebuilds the list before showing it.
		if (Screen == 0) {
			etcomment.requestFocus();
			input_mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			tblAddComment.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			title.setText(Helper.GetMobileLabel("TITLE_ADD_COMMENT"));
			left.setBackgroundResource(R.drawable.backbtn);
			btnAddComment.setVisibility(View.GONE);
		} else {
			input_mgr.hideSoftInputFromWindow(etcomment.getWindowToken(), 0);
			addList();
			tblAddComment.setVisibility(View.GONE);
			btnAddComment.setVisibility(View.VISIBLE);
			list.setVisibility(View.VISIBLE);
			title.setText(Helper.GetMobileLabel("BTN_COMMENTS"));
			left.setText("");
		}
	}

	/**
	 * on click of buttons.
	 */
	public void onClick(View v) {
		View view = getCurrentFocus();
		if (view != null) {
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			imm.hideSoftInputFromWindow(etcomment.getWindowToken(), 0);
		}
		// btnDelete holds the row whose delete button getSwipeItem last set up; its tag is the
		// display position, converted back to a list index here.
		if (v == btnDelete) {
			int pos = (Integer) v.getTag();
			comments.remove((comments.size() - 1) - pos);
			addList();
			return;
		}
		if (v == right || v == llPaddingDone) {
			if (Screen == 0) {
				// Blank or whitespace-only text adds nothing, and when editing, the original entry
				// then stays in place.
				if (!etcomment.getText().toString().trim().equals("")) {
					Calendar cal = Calendar.getInstance();
					CommentsData comment = new CommentsData();
					comment.setComment(etcomment.getText().toString());
					comment.setTime(sdf.format(cal.getTime()));
					if (editPos != -1) {
						// An edit replaces the old entry with a new one stamped with the current
						// time and appended at the end, so an edited comment moves to the top of
						// the list.
						comments.remove((comments.size() - 1) - editPos);
						editPos = -1;
					}
					comments.add(comment);
				}
				Screen = 1;
				switchScreen();
			} else {
				if (comments != null) {
					commentsData = new CommentsData[comments.size()];
					comments.toArray(commentsData);
				}

				returnToPreviousScreen();
			}
		} else if (v == left || v == llPaddingBack) {
			if (Screen == 0) {

				// Backing out of the form with no comments at all leaves the activity instead of
				// showing an empty list.
				if (comments.size() < 1) {
					returnToPreviousScreen();
					return;
				} else {
					Screen = 1;
					switchScreen();
				}

			} else {

				if (comments != null) {
					commentsData = new CommentsData[comments.size()];
					comments.toArray(commentsData);
				}

				returnToPreviousScreen();
			}
		} else if (v == btnAddComment) {
			// Clearing editPos makes the next done create a new comment rather than replace the
			// last one opened for editing.
			editPos = -1;
			etcomment.setText("");
			etcomment.setHint(Helper.GetMobileLabel("BTN_COMMENTS"));
			Screen = 0;
			switchScreen();
		}
	}

	/**
	 * Returning to previous screen with comments data.
	 */
	private void returnToPreviousScreen() {

		// releaseMemory nulls comments and commentRequests, so the result bundle must be built
		// before it runs.
		ChecklistDataCommentsRequest[] cmnt=null;
		if (comments != null) {
			commentsData = new CommentsData[comments.size()];
			comments.toArray(commentsData);
			cmnt = new ChecklistDataCommentsRequest[commentRequests.size()];
			commentRequests.toArray(cmnt);
		} else {
			commentsData = null;
			cmnt = null;
		}
		MasterDataResponse response = new MasterDataResponse();
		response.setUserComments(commentsData);

		// The result carries two views of the same data: full CommentsData objects under
		// CommentData, and text-only requests under RequestData.
		ItemsDataListRequest request = new ItemsDataListRequest();
		request.setChecklistDataComments(cmnt);

		Intent intent = new Intent();
		Bundle myBundle = new Bundle();
		myBundle.putSerializable("CommentData", response);
		myBundle.putSerializable("RequestData", request);

		intent.putExtras(myBundle);
		setResult(RESULT_OK, intent);
		// Must follow setResult, since releaseMemory nulls comments and commentRequests, and calls
		// on them afterwards would fail.
		releaseMemory();
		finish();
	}

	/**
	 * freeing memory.
	 */
	public void releaseMemory() {
		// Sets every view and data field to null, so no method that touches them may run after
		// this call.
		commentsData = null;
		etcomment = null;
		tblAddComment = null;
		tblShowComment = null;
		title = null;
		left = null;
		right = null;
		llPaddingDone = null;
		llPaddingBack = null;
		comments = null;
		Screen = 0;
		list = null;
		sdf = null;
		commentRequests = null;
	}

	/**
	 * on click of comments item
	 *
	 * @param myAdapter
	 * @param position
	 */
	public void onItemClickListener(ListAdapter myAdapter, int position) {
		// Clearing first and then appending replaces the field's whole content with the chosen
		// comment's text.
		this.etcomment.setText("");
		this.etcomment.append(comments.get((comments.size() - 1) - position)
				.getComment());
		// Stores the display position, not the list index; the done branch of onClick converts it
		// when it removes the old entry.
		this.editPos = position;
		Screen = 0;
		switchScreen();
	}

	/**
	 * The position travels as the dialog's string tag and comes back to showAlert, which deletes
	 * the comment once the user confirms.
	 */
	public void showAlertToDelete(int position) {
		Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"),
				Helper.GetMobileLabel("CONFIRM_COMMENT_DELETE"),
				Helper.GetMobileLabel("ALERT_BUTTON_YES"),
				Helper.GetMobileLabel("ALERT_BUTTON_NO"), this,
				Integer.toString(position));
	}

	/**
	 * isVisible gives the button's current state: false shows the delete button and true hides it.
	 * The visibility checks keep repeated calls from replaying the animation.
	 */
	public void getSwipeItem(boolean isVisible, int position) {
		// show or hide the delete button of the row at the given position
		System.out.println("");
		// getChildAt indexes only the rows currently on screen, so the first visible position is
		// subtracted; with row 4 at the top, position 6 is child 2. The cast assumes each row is a
		// RelativeLayout whose first child is a TableLayout.
		TableLayout tl = (TableLayout) ((RelativeLayout)list.getChildAt(position - list.getFirstVisiblePosition())).getChildAt(0);
		TableRow tr = (TableRow)tl.getChildAt(0);
		btnDelete = (Button) tr.findViewById(R.id.btnDelete);
		btnDelete.setText(Helper.GetMobileLabel("BUTTON_TITLE_DELETE"));
		// The tag lets onClick find which comment this button deletes.
		btnDelete.setTag(position);
		if(!isVisible){
			// show the delete Button only if delete buttom does not exist
			if (btnDelete.getVisibility() != View.VISIBLE){
				btnDelete.startAnimation(animTranslate);
				btnDelete.setVisibility(View.VISIBLE);
				// The listener is attached only while the button is visible and removed when it
				// hides, so a hidden button cannot fire a delete.
				btnDelete.setOnClickListener(this);
			}
		}
		else{
			// hide the delete Button only if delete buttom does exist
			if (btnDelete.getVisibility() == View.VISIBLE){
				btnDelete.startAnimation(animDelete);
				btnDelete.setVisibility(View.GONE);
				btnDelete.setOnClickListener(null);
			}
		}

	}

	/**
	 * Listens for gestures on the list; a single tap opens the tapped comment for editing.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private int temp_position = -1;
		@Override
		public boolean onDown(MotionEvent e) {
			// Records the row under the finger at touch-down; pointToPosition returns a negative
			// value when no row is there.
			temp_position = list.pointToPosition((int)e.getX(),(int) e.getY());
			return super.onDown(e);
		}
		public void onLongPress(MotionEvent e) {
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int pos = list.pointToPosition((int)e.getX(),(int) e.getY());
			// Taps on empty list space fall through without opening the editor.
			if (pos < 0)
				return false;
			onItemClickListener(list.getAdapter(), pos);
			return true;
		}
	}
	

	/**
	 * back key handling
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back behaves like the left header button: from the form it shows the list, or leaves
			// when there are no comments, and from the list it returns the result.
			if (Screen == 0) {

				if (comments.size() < 1) {
					returnToPreviousScreen();
					return true;
				} else {
					Screen = 1;
					switchScreen();
					return true;
				}

			} else {

				returnToPreviousScreen();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showAlert(String title, String alertText, String buttonLabel,String tag) {
		// Used as the confirm handler for showAlertToDelete: the tag is the display position that
		// dialog sent.
		int position = Integer.parseInt(tag);
		comments.remove((comments.size() - 1) - position);
		addList();
		
	}

	@Override
	public void showNoNetworkAlert() {
		
		
	}

	@Override
	public void ShowLogin() {
		
		
	}
public void deleteComment(int position) {
		
		// Deletes at once without a dialog, using the same display-to-index conversion, then
		// redraws so that commentRequests stays in step.
		comments.remove((comments.size() - 1) - position);
		addList();
	}



	@Override
	public void update(String source, String data, boolean autocall,
			String extraParam) {
		
	}



	@Override
	public Hashtable<String, String> getNewParameters(String adapter,
			Hashtable<String, String> Param) {
		// Supplies no parameters; the remaining IDBScreen callbacks in this activity do nothing.
		return null;
	}



	@Override
	public boolean IsInternetConnected() {
		return false;
	}



	@Override
	public void reset() {
		
	}
}
