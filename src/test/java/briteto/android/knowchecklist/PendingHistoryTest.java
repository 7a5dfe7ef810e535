package briteto.android.knowchecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import briteto.android.message.CLItemsData;
import stub.service.StubService;

/** Started checklists in Pending, finished ones in History, their answers and the report, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PendingHistoryTest {
	StubService service;
	String token;

	@Before
	public void startService() throws Exception {
		service = new StubService().start(0);
		token = service.signIn("inspector", "Check#2024", "GRAND").token;
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** One call to the stand-in's checklist service with these JSON fields, as the app makes it; the reply, or null when empty. */
	JsonObject call(String name, String fields) throws IOException {
		HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + service.address()
				+ "/ChecklistPortal/ChecklistService.svc/RestService/" + name).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("{" + fields + ",\"Token\":\"" + token + "\",\"CustomerID\":1}").getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return reply.isEmpty() ? null : JsonParser.parseString(reply).getAsJsonObject();
	}

	/** Starts a checklist at Room 101 as the given user; its data id. */
	int start(int checklistId, int userId) throws IOException {
		return call("CreateChecklistDataId", "\"ChecklistId\":" + checklistId + ",\"CreatedById\":" + userId + ",\"LocationId\":1")
				.get("ChecklistDataId").getAsInt();
	}

	/** Saves one answered item (the app's JSON fields, without braces). */
	void answer(int dataId, String item) throws IOException {
		call("SaveChecklistItemsData", "\"ChecklistDataId\":" + dataId + ",\"itemsDataList\":[{" + item + "}]");
	}

	/** A finger's tap on the row at that position of the list. */
	static void tap(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
	}

	/** A finger's quick swipe to the left across the row at that position. */
	static void swipeLeft(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f, from = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, from / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Signs in and opens Pending from the main screen. */
	PendingCL openPending() throws InterruptedException {
		Host.signIn(service).findViewById(R.id.cell2).findViewById(R.id.imgBtn).performClick();
		PendingCL pending = (PendingCL) Host.next();
		Host.settle();
		return pending;
	}

	/** The titles and subtitles of the rows on screen. */
	static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			b.append(text(list.getChildAt(i).findViewById(R.id.title))).append("/").append(text(list.getChildAt(i).findViewById(R.id.subTitle))).append("; ");
		return b.toString();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void pendingRowContinuesWithItsAnswers() throws Exception {
		int id = start(101, 11);
		answer(id, "\"ChecklistItemId\":\"1101\",\"IsPass\":\"true\"");
		PendingCL pending = openPending();
		ListView list = pending.findViewById(R.id.list);
		assertEquals("Room Inspection", text(list.getChildAt(0).findViewById(R.id.title)));
		tap(list, 0);
		ChecklistDetails details = (ChecklistDetails) Host.next();
		assertEquals("Irene Inspector", text(details.findViewById(R.id.startedby)));
		details.findViewById(R.id.rlStart).performClick();
		Host.waitFor(() -> details.isFinishing());
		CLItems items = (CLItems) Host.next();
		ListView answers = items.findViewById(R.id.list);
		Host.waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > 1
				&& "Pass".equals(((CLItemsData) answers.getAdapter().getItem(1)).getButtonText()));
	}

	@Test
	public void searchedRowTellsWhoStartedIt() throws Exception {
		start(101, 11);
		start(102, 12);
		PendingCL pending = openPending();
		((android.widget.SearchView) pending.findViewById(R.id.searchView)).setQuery("room", false);
		Host.settle();
		tap(pending.findViewById(R.id.list), 0);
		ChecklistDetails details = (ChecklistDetails) Host.next();
		assertEquals("Room Inspection", text(details.findViewById(R.id.name)));
		assertEquals("Irene Inspector", text(details.findViewById(R.id.startedby)));
	}

	@Test
	public void swipedRowIsDeletedHereAndOnTheServer() throws Exception {
		start(101, 11);
		int kitchen = start(102, 11);
		PendingCL pending = openPending();
		ListView list = pending.findViewById(R.id.list);
		swipeLeft(list, 0);
		list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		Host.settle();
		assertEquals("Room Inspection/Room Inspection - 1001; ", rows(list));
		Host.waitFor(() -> service.checklists().get(kitchen).deleted);
	}

	@Test
	public void rowSwipedAfterScrollingIsTheOneDeleted() throws Exception {
		for (int i = 0; i < 12; i++)
			start(103, 11);
		PendingCL pending = openPending();
		ListView list = pending.findViewById(R.id.list);
		list.setSelection(8);
		Host.settle();
		int top = list.getFirstVisiblePosition();
		swipeLeft(list, top);
		list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		Host.settle();
		assertEquals(11, list.getAdapter().getCount());
		assertFalse(rows(list), rows(list).contains("Lobby Walkthrough - " + (1001 + top)));
	}

	@Test
	public void refreshAddsChecklistsStartedSinceTheLogin() throws Exception {
		start(101, 11);
		PendingCL pending = openPending();
		start(102, 11);
		pending.findViewById(R.id.rlRefresh).performClick();
		ListView list = pending.findViewById(R.id.list);
		Host.waitFor(() -> list.getAdapter().getCount() == 2);
		Host.settle();
		assertEquals("Kitchen Audit/Kitchen Audit - 1002; Room Inspection/Room Inspection - 1001; ", rows(list));
	}
}
