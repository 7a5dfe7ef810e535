/*
 * Each test signs in against a StubService started fresh for it and walks the checklist screens by
 * tapping their views. Every screen the app asks for is started by hand through Host.next, and
 * results come back with returnTo, because activities built one at a time do not pass results to
 * each other. The tests then check the app's SQLite tables (PendingChecklist, ChecklistItemsData,
 * UDFDatas) or the records the service received. Work by the offline sender is forced with
 * nextPass and awaited with Host.waitFor.
 */
package briteto.android.knowchecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import briteto.android.db.DBAdapter;
import briteto.android.helper.Helper;
import stub.service.StubService;

/** New checklist, its start, the answers and the submit, from the main screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {
	StubService service;

	@Before
	public void startService() throws Exception {
		service = new StubService().start(0);
	}

	@After
	public void stopService() {
		// The sender is stopped first, ahead of the service it sends to; Helper holds the thread
		// statically, so it is not tied to one test.
		Helper.StopOfflineSending();
		service.stop();
	}

	/** Signs in and taps New on the main screen. */
	NewChecklist openNew(String... localChanges) throws InterruptedException {
		MainScreenActivity main = Host.signIn(service);
		Host.settle();
		// A device lists the app's own process as running.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), android.os.Process.myPid(), null);
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
		// Each SQL string runs on the local database after sign-in has filled it and before New
		// opens, so the screen reads the changed rows. For example, deleting checklist 105 hides
		// Safety Round until a refresh fetches it again.
		for (String sql : localChanges) DBAdapter.openDataBase().execSQL(sql);
		((View) main.findViewById(R.id.cell1).findViewById(R.id.imgBtn)).performClick();
		return (NewChecklist) Host.next();
	}

	/**
	 * For every adapter position a fresh row view is built and its text is taken from the first
	 * that applies: the row itself if it is a TextView, else texttile when visible, else texthead.
	 * Group headers such as Bathroom and their items therefore come out in one list in adapter
	 * order. A list with no adapter gives an empty list.
	 */
	static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView title = row.findViewById(R.id.texttile);
			titles.add(row instanceof TextView ? ((TextView) row).getText().toString()
					: title != null && title.getVisibility() == View.VISIBLE ? title.getText().toString()
					: ((TextView) row.findViewById(R.id.texthead)).getText().toString());
		}
		return titles;
	}

	static View rowNamed(ListView list, String name) {
		// The first row with that text wins, and the returned view is a new one from the adapter,
		// not the child shown on screen.
		int i = rows(list).indexOf(name);
		if (i < 0) throw new AssertionError("no row " + name);
		return list.getAdapter().getView(i, null, list);
	}

	static void tap(ListView list, String name) {
		// Clicks by position with no view and id 0; an unknown name passes position -1 straight
		// on.
		list.performItemClick(null, rows(list).indexOf(name), 0);
	}

	/** Hands the finished child screen's result back to the screen that asked for it. */
	static void returnTo(Activity parent, Activity child) {
		// Settling first lets the child set its result; the parent's shadow then feeds the child's
		// launch intent, result code and data to onActivityResult.
		Host.settle();
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Opens a checklist from the New screen and, for a picker header, picks the named entry. */
	ChecklistDetails open(NewChecklist screen, String checklist, String pick) {
		tap((ListView) screen.findViewById(R.id.list), checklist);
		ChecklistDetails details = (ChecklistDetails) Host.next();
		if (pick != null) {
			// A picker header has a selector button that opens the ListItems screen.
			details.findViewById(R.id.btnselector).performClick();
			ListItems picker = (ListItems) Host.next();
			tap((ListView) picker.findViewById(R.id.list), pick);
			returnTo(details, picker);
		}
		return details;
	}

	CLItems start(ChecklistDetails details) {
		// Settles on both sides of the tap: before, so the details screen has finished loading;
		// after, so whatever the tap posts has run before Host.next reads the started activity.
		Host.settle();
		details.findViewById(R.id.rlStart).performClick();
		Host.settle();
		return (CLItems) Host.next();
	}

	/** Starts a checklist with the offline sender stopped, so that it stays on the device only. */
	CLItems startOnTheDevice(String checklist, String pick) throws Exception {
		NewChecklist screen = openNew();
		Helper.StopOfflineSending();
		CLItems items = start(open(screen, checklist, pick));
		Host.settle();
		return items;
	}

	static String[] pendingRow(String checklistId) {
		// Callers index the columns in this order: 0 local id, 1 name, 2 location, 3 department, 4
		// staff, 5 free text, 6 start date, 7 server id.
		Cursor c = DBAdapter.openDataBase().rawQuery("SELECT ChecklistDataIdLocal, ChecklistDataName, LocationId, DepartmentId, StaffId, FreeText, StartDateString, ChecklistDataIdServer FROM PendingChecklist WHERE ChecklistId = ?", new String[]{checklistId});
		try {
			// When the checklist was started more than once, its last row is read; no row gives
			// null.
			if (!c.moveToLast()) return null;
			String[] row = new String[c.getColumnCount()];
			for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
			return row;
		} finally {
			c.close();
		}
	}

	/** The service's id of the checklist (the row is briefly gone while the reply rewrites it). */
	static String serverId(String checklistId) {
		String[] row = pendingRow(checklistId);
		// Null both when the row is missing and when ChecklistDataIdServer itself is still null.
		return row == null ? null : row[7];
	}

	static String itemStatus(String local, String item) {
		Cursor c = DBAdapter.openDataBase().rawQuery("SELECT SavedOnServer FROM ChecklistItemsData WHERE ChecklistDataIdLocal = ? AND ChecklistItemId = ?", new String[]{local, item});
		try {
			// Null when the item has no row; the tests meet SENT, RESET and a deleted row.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** Cuts the sender's 10 s wait short, so its next pass runs now. */
	static void nextPass() {
		// This only wakes the thread; a Host.waitFor must follow, because the pass runs on the
		// sender's thread.
		Helper.offlineSending.interrupt();
	}

	static void yes() {
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		Host.settle();
	}

	@Test
	public void newChecklistListsSearchesAndRefreshes() throws Exception {
		// Group headers and checklists share the list, and Safety Round is missing because of the
		// deleted row.
		NewChecklist screen = openNew("DELETE FROM ChecklistsList WHERE ChecklistId = 105");
		ListView list = screen.findViewById(R.id.list);
		assertEquals(List.of("Housekeeping", "Lobby Walkthrough", "Room Inspection", "Operations", "Kitchen Audit", "Staff Review"), rows(list));
		((SearchView) screen.findViewById(R.id.searchView)).setQuery("AUDIT", false);
		// The search ignores case and keeps the group header of each match; a query that matches
		// nothing leaves no headers either.
		assertEquals(List.of("Operations", "Kitchen Audit"), rows(list));
		((SearchView) screen.findViewById(R.id.searchView)).setQuery("pool", false);
		assertEquals(List.of(), rows(list));
		((SearchView) screen.findViewById(R.id.searchView)).setQuery("", false);
		screen.findViewById(R.id.rlRefresh).performClick();
		// The wait lasts until Safety Round, deleted locally above, is listed again from the
		// service.
		Host.waitFor(() -> rows(list).contains("Safety Round"));
	}

	@Test
	public void startWritesThePendingRowForEachHeaderCode() throws Exception {
		NewChecklist screen = openNew("UPDATE ChecklistsList SET FilePath = 'docs.example/lobby.pdf' WHERE ChecklistId = 103");

		ChecklistDetails general = open(screen, "Lobby Walkthrough", null);
		general.findViewById(R.id.iv_attachmentdownload).performClick();
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://docs.example/lobby.pdf", link.getDataString());
		CLItems items = start(general);
		assertEquals("Lobby Walkthrough", ((TextView) items.findViewById(R.id.tv_title)).getText().toString());
		// A checklist with no picker gets its name followed by a slash and more text.
		assertTrue(pendingRow("103")[1].startsWith("Lobby Walkthrough/"));

		ChecklistDetails freeText = open(screen, "Safety Round", null);
		((EditText) freeText.findViewById(R.id.et_freetext)).setText("Car park");
		start(freeText);
		assertEquals("Car park", pendingRow("105")[5]);

		// Each picker header fills its own column with the picked entry's id. Room Inspection
		// fills the location at index 2 and a name of checklist/entry, Kitchen Audit the
		// department at index 3, and Staff Review the staff at index 4.
		start(open(screen, "Room Inspection", "Room 102"));
		assertEquals("Room Inspection/Room 102", pendingRow("101")[1]);
		assertEquals("2", pendingRow("101")[2]);
		start(open(screen, "Kitchen Audit", "Kitchen"));
		assertEquals("2", pendingRow("102")[3]);
		start(open(screen, "Staff Review", "Bob Green"));
		assertEquals("2", pendingRow("104")[4]);

		// The start date is kept in the service's form, which the pending screen reads back.
		assertTrue(pendingRow("104")[6].startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date())));
	}

	@Test
	public void startWithoutAPickShowsTheCheck() throws Exception {
		// Start on a picker checklist with nothing picked shows the app's message and writes no
		// pending row.
		ChecklistDetails details = open(openNew(), "Room Inspection", null);
		details.findViewById(R.id.rlStart).performClick();
		Host.settle();
		assertNotNull(Host.dialogText());
		assertNull(pendingRow("101"));
	}

	static String answers(String local) {
		return answers(local, "IsPass");
	}

	static String answers(String local, String column) {
		// The column is joined into the SQL text, so only fixed column names are passed. The
		// result reads item=value in item order, such as 1101=1 for a pass or 1101=0 for a fail;
		// no rows gives an empty string.
		Cursor c = DBAdapter.openDataBase().rawQuery("SELECT ChecklistItemId, " + column + " FROM ChecklistItemsData WHERE ChecklistDataIdLocal = ? ORDER BY ChecklistItemId", new String[]{local});
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) out.append(c.getString(0)).append('=').append(c.getString(1)).append(' ');
		c.close();
		return out.toString().trim();
	}

	/** A finger on the row: held for a long press, or lifted at once for a tap. */
	static void touch(ListView list, String name, boolean hold) {
		Host.settle();
		// ListView children are only the visible rows, so the adapter position is shifted by the
		// first visible one; a row scrolled out of view gives null here.
		View row = list.getChildAt(rows(list).indexOf(name) - list.getFirstVisiblePosition());
		long now = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		// The finger goes down 10 pixels in from the row's left edge at its vertical middle; a tap
		// lifts 50 ms later.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 10, y, 0));
		if (!hold) list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getLeft() + 10, y, 0));
		// Eight settles move the looper clock 800 ms with the finger still down, beyond the
		// platform's default long-press timeout of 500 ms.
		for (int i = 0; hold && i < 8; i++) Host.settle();
	}

	@Test
	public void itemsAnsweredInlineInBulkAndReset() throws Exception {
		CLItems items = startOnTheDevice("Room Inspection", "Room 101");
		String local = pendingRow("101")[0];
		ListView list = items.findViewById(R.id.list);
		rowNamed(list, "Shower clean").findViewById(R.id.btnclick).performClick();
		Host.settle();
		assertEquals("1101=1", answers(local));
		items.findViewById(R.id.btnCompleted).performClick();
		// Completed lists only answered items and Pending only unanswered ones, each under its
		// group header.
		assertEquals(List.of("Bathroom", "Shower clean"), rows(list));
		items.findViewById(R.id.btnPending).performClick();
		assertEquals(List.of("Bathroom", "Towels replaced", "Bedroom", "Bed made"), rows(list));
		items.findViewById(R.id.btnAll).performClick();
		((SearchView) items.findViewById(R.id.searchView)).setQuery("BED", false);
		assertEquals(List.of("Bedroom", "Bed made"), rows(list));
		((SearchView) items.findViewById(R.id.searchView)).setQuery("", false);

		((android.widget.CheckBox) items.findViewById(R.id.checkBox)).setChecked(true);
		// The header checkbox selects every item, so Fail Selected overwrites even the earlier
		// pass and all three items become 0.
		items.findViewById(R.id.failSelected).performClick();
		Host.settle();
		assertEquals("1101=0 1102=0 1201=0", answers(local));

		((android.widget.CheckBox) items.findViewById(R.id.checkBox)).setChecked(true);
		items.findViewById(R.id.resetSelected).performClick();
		yes();
		// A reset deletes the item rows rather than clearing their value, hence the empty string.
		assertEquals("", answers(local));

		rowNamed(list, "Shower clean").findViewById(R.id.btnclick).performClick();
		Host.settle();
		assertEquals("1101=1", answers(local));
		// A long press on an answered row asks to reset just that item.
		touch(list, "Shower clean", true);
		yes();
		assertEquals("", answers(local));
	}

	@Test
	public void aRefreshDuringASearchKeepsTheWholeList() throws Exception {
		CLItems items = startOnTheDevice("Room Inspection", "Room 101");
		ListView list = items.findViewById(R.id.list);
		((SearchView) items.findViewById(R.id.searchView)).setQuery("shower", false);
		// The answer is given while the search is on. The list keeps the filter afterwards, and
		// the next query still searches every item, not only the ones shown.
		rowNamed(list, "Shower clean").findViewById(R.id.btnclick).performClick();
		Host.settle();
		assertEquals(List.of("Bathroom", "Shower clean"), rows(list));
		assertEquals("Pass", ((TextView) rowNamed(list, "Shower clean").findViewById(R.id.btnclick)).getText().toString());
		((SearchView) items.findViewById(R.id.searchView)).setQuery("e", false);
		assertEquals(List.of("Bathroom", "Shower clean", "Towels replaced", "Bedroom", "Bed made"), rows(list));
	}

	@Test
	public void aSearchedRowIsTheOneResetAndOpened() throws Exception {
		CLItems items = startOnTheDevice("Room Inspection", "Room 101");
		String local = pendingRow("101")[0];
		ListView list = items.findViewById(R.id.list);
		((android.widget.CheckBox) items.findViewById(R.id.checkBox)).setChecked(true);
		items.findViewById(R.id.passSelected).performClick();
		Host.settle();
		assertEquals("1101=1 1102=1 1201=1", answers(local));
		((SearchView) items.findViewById(R.id.searchView)).setQuery("bed", false);
		// On a filtered list the long-pressed row must map to its own item: only 1201, Bed made,
		// is reset.
		touch(list, "Bed made", true);
		yes();
		assertEquals("1101=1 1102=1", answers(local));
		touch(list, "Bed made", false);
		CLItemsDetail detail = (CLItemsDetail) Host.next();
		assertEquals("Bed made", ((TextView) detail.findViewById(R.id.texttile)).getText().toString());
	}

	static <T extends View> T find(View root, Class<T> type, String text) {
		// The search is depth-first, the root before its children. A null text matches any view of
		// the type; a given text needs the type to be a TextView.
		if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) return found;
		}
		return null;
	}

	static String udfs(String local, String item) {
		// Each value reads UDFId:LOV id:text, for example 3:-1:4.5 for a typed value with no LOV,
		// or 1:2:Eco cleaner for a picked one.
		Cursor c = DBAdapter.openDataBase().rawQuery("SELECT UDFId, UDFValue_LOVId, UDFValue_Text FROM UDFDatas WHERE ChecklistDataIdLocal = ? AND ChecklistItemId = ? ORDER BY UDFId", new String[]{local, item});
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) out.append(c.getString(0)).append(':').append(c.getString(1)).append(':').append(c.getString(2)).append(' ');
		c.close();
		return out.toString().trim();
	}

	/** Taps Done; returns the check's message, or null when the item was saved and handed back. */
	static String done(CLItems items, CLItemsDetail detail) {
		// Cleared first, so a dialog from an earlier tap is not read as this tap's check.
		ShadowDialog.reset();
		detail.findViewById(R.id.btnsubmit).performClick();
		Host.settle();
		String check = Host.dialogText();
		// With no check shown, the detail's result is handed back to the list.
		if (check == null) returnTo(items, detail);
		return check;
	}

	@Test
	public void itemDetailSavesAnswersAndUDFs() throws Exception {
		NewChecklist screen = openNew();
		CLItems items = start(open(screen, "Kitchen Audit", "Kitchen"));
		Host.settle();
		String local = pendingRow("102")[0];
		rowNamed(items.findViewById(R.id.list), "Fridge temperature").findViewById(R.id.btnclick).performClick();
		CLItemsDetail detail = (CLItemsDetail) Host.next();
		assertNotNull(done(items, detail));
		// A rating alone still fails the check while the temperature UDF is empty.
		find(detail.findViewById(R.id.ll_rov), Button.class, "Fair").performClick();
		assertNotNull(done(items, detail));
		EditText temperature = find(detail.findViewById(R.id.main_ui_container), EditText.class, null);
		temperature.setText("12.345");
		// The field rejects 12.345 and is left empty, while 4.5 is accepted. Fair is stored as
		// ROVId 2 and the temperature as UDF 3 with LOV -1.
		assertEquals("", temperature.getText().toString());
		temperature.setText("4.5");
		assertNull(done(items, detail));
		assertEquals("2102=2", answers(local, "ROVId"));
		assertEquals("3:-1:4.5", udfs(local, "2102"));

		CLItems room = start(open(screen, "Room Inspection", "Room 101"));
		Host.settle();
		local = pendingRow("101")[0];
		touch(room.findViewById(R.id.list), "Shower clean", false);
		detail = (CLItemsDetail) Host.next();
		// A pass is not enough here either: the item also needs an entry picked from a list for
		// UDF 1 and the Yes button for UDF 2.
		detail.findViewById(R.id.btn_pass).performClick();
		assertNotNull(done(room, detail));
		find(detail.findViewById(R.id.main_ui_container), Button.class, "Select").performClick();
		ListItems picker = (ListItems) Host.next();
		tap((ListView) picker.findViewById(R.id.list), "Eco cleaner");
		returnTo(detail, picker);
		find(detail.findViewById(R.id.main_ui_container), Button.class, "Yes").performClick();
		assertNull(done(room, detail));
		assertEquals("1101=1", answers(local));
		assertEquals("1:2:Eco cleaner 2:3:Yes", udfs(local, "1101"));
	}

	/** Answers a range-of-values item with the Fridge temperature's UDF on its detail screen. */
	static void rate(CLItems items, String item, String value, String temperature) {
		rowNamed(items.findViewById(R.id.list), item).findViewById(R.id.btnclick).performClick();
		CLItemsDetail detail = (CLItemsDetail) Host.next();
		Host.settle();
		find(detail.findViewById(R.id.ll_rov), Button.class, value).performClick();
		// A null temperature leaves the UDF untouched, for items that have none.
		if (temperature != null) find(detail.findViewById(R.id.main_ui_container), EditText.class, null).setText(temperature);
		assertNull(done(items, detail));
	}

	@Test
	public void aUDFWithNoValuesLeavesTheNextOnesInPlace() throws Exception {
		// "Needs restock" comes first and has no values left
		NewChecklist screen = openNew("UPDATE UDFs SET UDFDisplayOrder = 0 WHERE UDFId = 2", "DELETE FROM UDFLOVs WHERE UDFId = 2");
		CLItems room = start(open(screen, "Room Inspection", "Room 101"));
		Host.settle();
		String local = pendingRow("101")[0];
		touch(room.findViewById(R.id.list), "Shower clean", false);
		CLItemsDetail detail = (CLItemsDetail) Host.next();
		detail.findViewById(R.id.btn_pass).performClick();
		// With nothing shown for UDF 2, the Select button of UDF 1 must still be found and only
		// its value saved.
		Button select = find(detail.findViewById(R.id.main_ui_container), Button.class, "Select");
		assertNotNull(select);
		select.performClick();
		ListItems picker = (ListItems) Host.next();
		tap((ListView) picker.findViewById(R.id.list), "Eco cleaner");
		returnTo(detail, picker);
		assertNull(done(room, detail));
		assertEquals("1:2:Eco cleaner", udfs(local, "1101"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)  // the sender decodes the photo for real
	public void submitSendsTheChecklistWithItsAnswers() throws Exception {
		CLItems items = start(open(openNew(), "Kitchen Audit", "Kitchen"));
		Host.settle();
		String local = pendingRow("102")[0];
		// Submit with unanswered items shows the check first.
		items.findViewById(R.id.btnsubmit).performClick();
		assertNotNull(Host.dialogText());
		rowNamed(items.findViewById(R.id.list), "Surfaces sanitised").findViewById(R.id.btnclick).performClick();
		CLItemsDetail detail = (CLItemsDetail) Host.next();
		// Surfaces sanitised gets a camera photo, confirmed on the photo screen, before its
		// rating.
		Photo photo = ItemExtrasTest.cameraPhoto(detail);
		photo.findViewById(R.id.photos_btn_done).performClick();
		ItemExtrasTest.back(detail, photo);
		find(detail.findViewById(R.id.ll_rov), Button.class, "Good").performClick();
		assertNull(done(items, detail));
		rate(items, "Fridge temperature", "Fair", "4.5");

		// The first pass creates the checklist on the service, which writes the server id into the
		// pending row.
		nextPass();
		Host.waitFor(() -> serverId("102") != null);
		// The service's record is kept and read again later, because the following passes change
		// it in place.
		StubService.ChecklistData sent = service.checklists().get(Integer.parseInt(serverId("102")));
		nextPass();
		// The second pass sends both answers and marks item 2102 SENT.
		Host.waitFor(() -> sent.items.size() == 2 && "SENT".equals(itemStatus(local, "2102")));

		touch(items.findViewById(R.id.list), "Fridge temperature", true);
		yes();
		// Resetting a sent item marks it RESET; the next pass removes it from the service and
		// deletes the local row.
		assertEquals("RESET", itemStatus(local, "2102"));
		nextPass();
		Host.waitFor(() -> sent.items.size() == 1 && itemStatus(local, "2102") == null);

		rate(items, "Fridge temperature", "Poor", "3");
		items.findViewById(R.id.btnsubmit).performClick();
		yes();
		nextPass();
		// After the submit, the pass that sends the new answer does not yet complete the
		// checklist; the following pass does, and removes the pending row.
		Host.waitFor(() -> "SENT".equals(itemStatus(local, "2102")));
		assertTrue(!sent.completed);
		nextPass();
		Host.waitFor(() -> pendingRow("102") == null);
		assertTrue(sent.completed);
		// Good was stored as ROVId 3 and Poor as 1, and the UDF holds the typed 3.
		assertEquals("3", sent.items.get("2101").get("ROVId").getAsString());
		assertEquals("1", sent.items.get("2102").get("ROVId").getAsString());
		assertEquals("3", sent.items.get("2102").getAsJsonArray("UDFDatas").get(0).getAsJsonObject().get("UDFValue_Text").getAsString());
		String photoData = sent.items.get("2101").getAsJsonArray("ChecklistDataAttachments").get(0).getAsJsonObject().get("Base64Data").getAsString();
		// The MIME decoder accepts line breaks in the Base64 text; the decoded image must be 40
		// pixels wide.
		assertEquals(40, ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(photoData))).getWidth());
	}

	static String counts(String local) {
		// Reads the total, completed and pending counts, separated by spaces; null when the row is
		// gone.
		Cursor c = DBAdapter.openDataBase().rawQuery("SELECT TotalItemCount, CompletedItemCount, PendingItemCount FROM PendingChecklist WHERE ChecklistDataIdLocal = ?", new String[]{local});
		try {
			return c.moveToFirst() ? c.getString(0) + " " + c.getString(1) + " " + c.getString(2) : null;
		} finally {
			c.close();
		}
	}

	@Test
	public void theSubmittedAlertKeepsTheItemCounts() throws Exception {
		CLItems items = startOnTheDevice("Kitchen Audit", "Kitchen");
		String local = pendingRow("102")[0];
		rate(items, "Surfaces sanitised", "Good", null);
		rate(items, "Fridge temperature", "Fair", "4.5");
		items.findViewById(R.id.btnsubmit).performClick();
		yes();
		// The counts are written on submit and stay the same after OK on the alert finishes the
		// screen.
		assertEquals("2 2 0", counts(local));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Host.settle();
		assertTrue(items.isFinishing());
		assertEquals("2 2 0", counts(local));
	}

	@Test
	public void aSaveReplyLeavesTheNextStartScreenAlone() throws Exception {
		NewChecklist screen = openNew();
		CLItems items = start(open(screen, "Lobby Walkthrough", null));
		Host.settle();
		String local = pendingRow("103")[0];
		// This item is answered inline, with no detail screen, and the first pass saves the
		// checklist on the service.
		rowNamed(items.findViewById(R.id.list), "Lights working").findViewById(R.id.btnclick).performClick();
		nextPass();
		Host.waitFor(() -> serverId("103") != null);

		open(screen, "Safety Round", null);
		// Settles, then drains every started intent, so the check at the end sees only what the
		// later reply starts.
		Host.settle();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		nextPass();
		Host.waitFor(() -> "SENT".equals(itemStatus(local, "3101")));
		Host.settle();
		// The reply for item 3101 must start no screen over the Safety Round details.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
