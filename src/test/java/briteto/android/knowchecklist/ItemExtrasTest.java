/*
 * Drives the app under Robolectric from sign-in through a checklist to one item's detail screen,
 * then exercises that item's comments, photos and service-call screens against a fresh
 * StubService. Screens are chained by reading the Intent the app last started and launching it
 * through Host, so each helper expects the step before it to have started exactly one activity.
 * The device's own parts are simulated by answering their Intents with results: the permission
 * dialog, the camera app, the gallery picker, and a ContentProvider that answers for the media
 * store. Results reach a parent screen only through back(), which must run after the child has set
 * its result.
 */
package briteto.android.knowchecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import briteto.android.db.DBAdapter;
import briteto.android.helper.Constants;
import briteto.android.message.CLItemsData;
import briteto.android.message.NewCLRowData;
import stub.service.StubService;

/** An item's comments, photos and service calls, reached from the item's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ItemExtrasTest {
	/**
	 * A new StubService is built before every test and stopped after it, so no recorded calls or
	 * checklists carry over from one test to the next.
	 */
	StubService service;

	@Before
	public void startService() throws Exception {
		service = new StubService().start(0);
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** From the main screen: New, the "Lobby Walkthrough" checklist, Start, and the detail of its item "Lights working". */
	CLItemsDetail openItem() throws Exception {
		// Each next() takes exactly the Intent that the click before it started, so the clicks and
		// next() calls must stay paired in this order.
		MainScreenActivity main = Host.signIn(service);
		main.findViewById(R.id.cell1).findViewById(R.id.imgBtn).performClick();
		NewChecklist checklists = (NewChecklist) next();
		ListView list = checklists.findViewById(R.id.list);
		// Rows are matched by title rather than position, so the order in which the service lists
		// checklists doesn't matter; if no title matches, nothing is clicked and the following
		// next() has no Intent to take.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("Lobby Walkthrough".equals(((NewCLRowData) list.getAdapter().getItem(i)).title)) list.performItemClick(null, i, i);
		ChecklistDetails details = (ChecklistDetails) next();
		details.findViewById(R.id.rlStart).performClick();
		CLItems items = (CLItems) next();
		ListView rows = items.findViewById(R.id.list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if ("Lights working".equals(((CLItemsData) rows.getAdapter().getItem(i)).getChecklistItemName())) tap(rows, i);
		CLItemsDetail detail = (CLItemsDetail) next();
		return detail;
	}

	/** What the app started next, waited for. */
	static Intent started() throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Waiting on peek leaves the Intent queued, and getNextStartedActivity then removes it, so
		// each started Intent is handed out only once.
		Host.waitFor(() -> app.peekNextStartedActivity() != null);
		return app.getNextStartedActivity();
	}

	/** The next screen of the app, started as the system would (as Host.next()). */
	static Activity next() throws Exception {
		Intent intent = started();
		// The class comes from the Intent's component, so only explicit Intents can be launched
		// here; implicit ones, such as the camera's, have to be read with started() instead.
		Activity screen = Host.launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		// Settling lets work the new screen posted, such as filling its adapter, run before the
		// caller reads its views.
		Host.settle();
		return screen;
	}

	/** A finger's tap on a row of a list. */
	static void tap(ListView list, int position) {
		for (int i = 0; i < 4; i++) Host.settle();  // apart from the last tap by more than a double tap's time
		// getChildAt counts only the rows laid out on screen, so the adapter position is shifted
		// by the first visible one: position 5 with row 3 at the top is child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger lifts 50 ms after it touched down, well inside the long-press timeout, so the
		// list reads it as a tap rather than a long press.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.settle();
	}

	/** The screen that finished hands its result to the one that started it. */
	static void back(Activity parent, Activity child) {
		// The child's own launching Intent is given as the request to match, with the child's
		// result code and result Intent as they stand now; calling this before the child sets its
		// result hands the parent whatever the child held at that moment.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		Host.settle();
	}

	/** Taps a button (yes, no, ok) of the app's dialog that shows now. */
	static void answer(int button) {
		// getLatestDialog is the dialog created last, so this must follow the action that showed
		// the dialog; an older dialog that is still open cannot be reached through it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		Host.settle();
	}

	/**
	 * Returns the cell's badge text, or an empty string when the badge is hidden, so a hidden
	 * badge and one showing nothing compare alike.
	 */
	static String badge(Activity detail, int cell) {
		TextView badge = detail.findViewById(cell).findViewById(R.id.txtmenubadge);
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	/**
	 * Settles first so a change to the adapter is laid out; the position is a child index, so it
	 * equals the adapter position only while the list is scrolled to the top.
	 */
	static String row(ListView list, int position, int field) {
		Host.settle();
		return ((TextView) list.getChildAt(position).findViewById(field)).getText().toString();
	}

	/** The device's answer "Allow" in its dialog for the permissions that the screen asked for. */
	static void allow(Activity screen) throws Exception {
		// The permission request arrives as an ordinary started Intent with the platform's
		// REQUEST_PERMISSIONS action, which is why it is read from the same queue as the screens.
		Intent dialog = started();
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dialog.getAction());
		String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
		shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
		Host.settle();
	}

	/** A small real picture. */
	static void picture(OutputStream out, int color) throws Exception {
		// The picture is 40 by 30 pixels; the tests check for a decoded width of 40 to know that a
		// real picture reached the image screen.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// Closing the stream flushes the JPEG, so the file is complete before the screen reads it.
		out.close();
	}

	/** The device's camera app takes a picture into the file the screen handed it. */
	static void camera(Activity screen) throws Exception {
		Intent capture = started();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// EXTRA_OUTPUT holds the content Uri the screen made for its file; its path is "/root"
		// followed by the absolute file path, so dropping those five characters leaves the file to
		// write, e.g. "/root/data/x.jpg" gives "/data/x.jpg".
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new FileOutputStream(output.getPath().substring("/root".length())), Color.BLUE);  // the FileProvider's path
		// No data Intent comes back, so the screen has to find the picture through the Uri it
		// handed out.
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
		Host.settle();
	}

	/** The device's gallery: its pictures' files, by their content Uri's id, as the media store answers for them. */
	public static class Gallery extends ContentProvider {
		/**
		 * Indexed by the number at the end of the picked content Uri; it is static so that
		 * gallery() adds to it and whichever provider instance Robolectric creates reads the same
		 * list; a null entry is a picture with no file.
		 */
		static final ArrayList<File> pictures = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The cursor has a single DATA column, the file path that the screen reads for the
			// picked image.
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			// parseId returns the Uri's trailing number; an id past the end of the list throws
			// IndexOutOfBoundsException.
			File picture = pictures.get((int) ContentUris.parseId(uri));
			// A null entry gives a row whose path is null, the case the second gallery test uses
			// for a picture without a file.
			cursor.addRow(new Object[]{picture == null ? null : picture.getAbsolutePath()});
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		/**
		 * Only query is answered; insert, delete and update do nothing.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	/** The user picks a picture in the device's gallery app. */
	static void gallery(Activity screen) throws Exception {
		// The file is named by the count of pictures so far, e.g. IMG_0.jpg and then IMG_1.jpg, so
		// every call writes a new file, and that count is also the id the pick will get.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_" + Gallery.pictures.size() + ".jpg");
		// mkdirs creates the DCIM folder, which may not exist yet in the test's storage.
		file.getParentFile().mkdirs();
		picture(new FileOutputStream(file), Color.GREEN);
		gallery(screen, file);
	}

	/** The user picks the picture that the media store gives this file for (null: no file path). */
	static void gallery(Activity screen, File file) throws Exception {
		Intent pick = started();
		// The pick Intent arrives inside an outer Intent as its EXTRA_INTENT, the shape
		// Intent.createChooser builds, so the ACTION_PICK check is made on the inner one.
		assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Gallery.pictures.add(file);
		// Registers Gallery under MediaStore.AUTHORITY so that the screen's query for the picked
		// Uri lands in Gallery.query; every call builds a new instance, and all of them share the
		// static list.
		Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
		// The id is the new entry's index: the first pick gets .../media/0, the second
		// .../media/1.
		Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Gallery.pictures.size() - 1);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Host.settle();
	}

	/** The choice of the popup that the screen shows now (0 camera, 1 gallery). */
	static void choose(int choice) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(choice).performClick();
		Host.settle();
	}

	/** Opens the item's photos and takes the first with the camera, allowed to. */
	static Photo cameraPhoto(CLItemsDetail detail) throws Exception {
		detail.findViewById(R.id.cellphoto).findViewById(R.id.imgBtn).performClick();
		choose(0);
		Photo photo = (Photo) next();
		// Two permission requests are answered in a row, so the photo screen must ask twice before
		// it opens the camera; with any other count, camera() would read the wrong Intent and its
		// action check would fail.
		allow(photo);
		allow(photo);
		camera(photo);
		return photo;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)  // the photo is decoded for real
	public void photosAreTakenViewedAndDeleted() throws Exception {
		CLItemsDetail detail = openItem();
		Photo photo = cameraPhoto(detail);
		ListView list = photo.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		// The camera picture is named with an index from 0 and shows in the first row.
		assertEquals("Inspection_image_0", row(list, 0, R.id.tv_imagename));
		photo.findViewById(R.id.photos_btn_add).performClick();
		choose(1);
		gallery(photo);
		assertEquals(2, list.getAdapter().getCount());

		tap(list, 0);
		Image image = (Image) next();
		// Both pictures are 40 pixels wide, so this shows that a real bitmap was decoded, not
		// which of the two it was.
		assertEquals(40, ((BitmapDrawable) ((ImageView) image.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		image.findViewById(R.id.btnDelete).performClick();
		// Delete on the image screen ends it, and back() carries its result, after which the photo
		// list is down to one row.
		back(photo, image);
		assertEquals(1, list.getAdapter().getCount());
		list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		// Deleting from the list asks first; the row stays until the answer is yes.
		assertEquals("Are you sure you want to delete photo?", Host.dialogText());
		answer(R.id.yes);
		assertEquals(0, list.getAdapter().getCount());
		photo.findViewById(R.id.photos_btn_done).performClick();
		back(detail, photo);
		// Done hands back the now empty photos, and an empty badge means the detail counts none.
		assertEquals("", badge(detail, R.id.cellphoto));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)  // the photo is decoded for real
	public void aGalleryPictureIsKeptAndOneWithoutAFileIsNot() throws Exception {
		File folder = new File(Constants.EXTERNAL_PHOTO_FOLDER);  // a new device: no photo taken yet
		// listFiles() returns null for a missing folder, so the loop falls back to an empty array
		// rather than fail.
		for (File file : folder.exists() ? folder.listFiles() : new File[0]) file.delete();
		folder.delete();
		CLItemsDetail detail = openItem();
		detail.findViewById(R.id.cellphoto).findViewById(R.id.imgBtn).performClick();
		choose(1);
		Photo photo = (Photo) next();
		// On this path the photo screen asks for permission once before the gallery, where the
		// camera path needs two answers.
		allow(photo);
		gallery(photo);
		ListView list = photo.findViewById(R.id.list);
		tap(list, 0);
		Image image = (Image) next();
		// The width of 40 shows that the gallery picture was kept and decodes.
		assertEquals(40, ((BitmapDrawable) ((ImageView) image.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		back(photo, image);

		photo.findViewById(R.id.photos_btn_add).performClick();
		choose(1);
		// The media store gives no path for this pick, and the list stays at one row, so such a
		// picture is not added.
		gallery(photo, null);
		assertEquals(1, list.getAdapter().getCount());
	}

	/** Picks a row of the picker that the screen opens with the button. */
	static void pick(Activity screen, int button, String title) throws Exception {
		// Picker rows are plain strings compared with equals; back() reads the picker's result
		// right after the click, so the picker must set it when a row is clicked.
		screen.findViewById(button).performClick();
		ListItems picker = (ListItems) next();
		ListView list = picker.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (title.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
		back(screen, picker);
	}

	/** Registers a call for the lobby's light. */
	static void register(TritonCalls calls) throws Exception {
		// Location, category and description are picked in this order before submitting; the
		// service answers later, so callers wait on the screen instead of reading it right away.
		pick(calls, R.id.btnlocation, "Main lobby");
		pick(calls, R.id.btncategory, "Electrical");
		pick(calls, R.id.btndescription, "Light bulb out");
		calls.findViewById(R.id.btnsubmit).performClick();
	}

	@Test
	public void serviceCallIsRegisteredAndSavedOnTheItem() throws Exception {
		CLItemsDetail detail = openItem();
		detail.findViewById(R.id.celltritoncalls).findViewById(R.id.imgBtn).performClick();
		TritonCalls calls = (TritonCalls) next();
		ListView list = calls.findViewById(R.id.list);
		((EditText) calls.findViewById(R.id.remarks)).setText("Left of the entrance");
		register(calls);
		// The list of the registered call is made visible only once the service has answered, so
		// this wait keeps the row from being read empty.
		Host.waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("Electrician on duty", row(list, 0, R.id.txtassignedto));
		assertEquals("Left of the entrance", service.calls().get(0).remarks);

		calls.findViewById(R.id.btnback).performClick();
		// The same location, category and description are sent again, and the service answers with
		// a duplicate, shown in a dialog.
		register(calls);
		Host.waitFor(() -> Host.dialogText() != null);
		assertEquals("Duplicate Call", Host.dialogText());
		answer(R.id.ok);
		calls.findViewById(R.id.btnback).performClick();
		calls.findViewById(R.id.btnsubmit).performClick();
		back(detail, calls);
		// The badge counts one call, so the duplicate was not added to the item.
		assertEquals("1", badge(detail, R.id.celltritoncalls));

		detail.findViewById(R.id.btn_pass).performClick();
		detail.findViewById(R.id.btnsubmit).performClick();
		// Passing and submitting the item writes its calls to the local table, which is read back
		// directly by the item's id; try-with-resources closes the cursor even when an assert
		// fails.
		try (Cursor saved = DBAdapter.openDataBase().rawQuery("select Status, CallDescription from ChecklistDataTritonCalls where ChecklistItemId = ?", new String[]{"3101"})) {
			assertTrue(saved.moveToFirst());
			// Joining status and description with a space checks both columns in one assert.
			assertEquals("OPEN Light bulb out", saved.getString(0) + " " + saved.getString(1));
		}
	}

	@Test
	public void aRecreatedCallsScreenGivesWayToTheLogin() throws Exception {
		CLItemsDetail detail = openItem();
		detail.findViewById(R.id.celltritoncalls).findViewById(R.id.imgBtn).performClick();
		// The Intent is only taken from the queue, not launched, so the same Intent can build the
		// screen twice.
		Intent toCalls = started();
		Bundle state = new Bundle();
		// The first instance runs its whole life cycle, so the bundle holds what the system would
		// keep for it.
		Robolectric.buildActivity(TritonCalls.class, toCalls).setup().saveInstanceState(state).pause().stop().destroy();
		// setup(state) hands the bundle over as savedInstanceState; the screen then starts the
		// login and finishes itself.
		TritonCalls calls = Robolectric.buildActivity(TritonCalls.class, toCalls).setup(state).get(); // as the system recreates it
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(calls.isFinishing());
	}

	@Test
	public void aCallOnTheEmptiedFormAsksForALocation() throws Exception {
		CLItemsDetail detail = openItem();
		detail.findViewById(R.id.celltritoncalls).findViewById(R.id.imgBtn).performClick();
		TritonCalls calls = (TritonCalls) next();
		register(calls);
		// The first call has to be answered before going back, so the form is emptied rather than
		// still sending.
		Host.waitFor(() -> calls.findViewById(R.id.list).getVisibility() == View.VISIBLE);
		calls.findViewById(R.id.btnback).performClick();
		calls.findViewById(R.id.btnsubmit).performClick();
		Host.settle();
		assertEquals("Please select a location", Host.dialogText());
		// Only the first call reached the service; the empty form is stopped on the device.
		assertEquals(1, service.calls().size());
	}

	@Test
	public void aFourthPhotoIsRefused() throws Exception {
		CLItemsDetail detail = openItem();
		Photo photo = cameraPhoto(detail);
		// Two more camera pictures bring the list to three; camera() expects the capture Intent at
		// once, so these rounds also show that permission isn't asked again once granted.
		for (int i = 0; i < 2; i++) {
			photo.findViewById(R.id.photos_btn_add).performClick();
			choose(0);
			camera(photo);
		}
		photo.findViewById(R.id.photos_btn_add).performClick();
		// The fourth add is refused with a dialog before any popup opens, and the count stays at
		// three.
		assertEquals("Maximum 3 images can be added", Host.dialogText());
		assertEquals(3, ((ListView) photo.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void aBlankCommentIsNotAdded() throws Exception {
		CLItemsDetail detail = openItem();
		detail.findViewById(R.id.cellComment).findViewById(R.id.imgBtn).performClick();
		Comments comments = (Comments) next();
		((EditText) comments.findViewById(R.id.txtcomments)).setText("   ");
		comments.findViewById(R.id.btndone).performClick();
		assertEquals(0, ((ListView) comments.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void commentsAreAddedEditedAndDeleted() throws Exception {
		CLItemsDetail detail = openItem();
		detail.findViewById(R.id.cellComment).findViewById(R.id.imgBtn).performClick();
		Comments comments = (Comments) next();
		EditText text = comments.findViewById(R.id.txtcomments);
		ListView list = comments.findViewById(R.id.list);
		text.setText("Bulb flickers");
		comments.findViewById(R.id.btndone).performClick();
		// Tapping a row loads its comment into the text box, and the next done replaces that
		// comment instead of adding a new one.
		tap(list, 0);
		text.setText("Bulb flickers at the door");
		comments.findViewById(R.id.btndone).performClick();
		tap(list, 0);
		// The second tap opens the row again, and back leaves editing without a change.
		comments.findViewById(R.id.btnback).performClick();
		comments.findViewById(R.id.comments_btn_add).performClick();
		text.setText("Switch loose");
		comments.findViewById(R.id.btndone).performClick();
		assertEquals(2, list.getAdapter().getCount());
		// The edited comment is in row 1, under the one added later, so the newest is listed
		// first.
		assertEquals("Bulb flickers at the door", row(list, 1, R.id.comment));

		list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
		assertEquals("Are you sure you want to delete comment?", Host.dialogText());
		answer(R.id.yes);
		assertEquals(1, list.getAdapter().getCount());
		// After deleting row 1, the comment added later is the only row left.
		assertEquals("Switch loose", row(list, 0, R.id.comment));
		comments.findViewById(R.id.btndone).performClick();
		back(detail, comments);
		// The badge counts the one remaining comment.
		assertEquals("1", badge(detail, R.id.cellComment));
	}
}
