/*
 * Seeds checklists straight through the StubService's REST calls (start, answer, complete, delete,
 * register a service call) and then signs in to check what Pending, History, their detail screens,
 * search and the report screen show. Each test gets a fresh service and a token signed in before
 * it, which call() adds to every request. Lists are read through their laid-out rows with rows()
 * and texts(), so helpers settle or wait for an adapter count first. The touch helpers dispatch
 * real MotionEvents, so the lists' own gesture handling decides between a tap and a swipe.
 */
package briteto.android.knowchecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;

import briteto.android.db.DBAdapter;
import briteto.android.message.CLItemsData;
import stub.service.StubService;

/** Started checklists in Pending, finished ones in History, their answers and the report, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PendingHistoryTest {
	StubService service;
	/**
	 * The session used by the seeding calls; it is replaced whenever the service is rebuilt.
	 */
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
			// fields must be one or more comma-separated JSON members without braces; e.g.
			// "\"ChecklistDataId\":5" becomes {"ChecklistDataId":5,"Token":"…","CustomerID":1}.
			out.write(("{" + fields + ",\"Token\":\"" + token + "\",\"CustomerID\":1}").getBytes(StandardCharsets.UTF_8));
		}
		// An empty reply becomes null, so chaining .get on the result of a call that answers
		// nothing throws NullPointerException.
		String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return reply.isEmpty() ? null : JsonParser.parseString(reply).getAsJsonObject();
	}

	/** Starts a checklist at Room 101 as the given user; its data id. */
	int start(int checklistId, int userId) throws IOException {
		return start(checklistId, userId, 0);
	}

	int start(int checklistId, int userId, int secondsAgo) throws IOException {
		// StartTime_DelayInSeconds dates the start back: 2 * 86400 makes it two days ago, the same
		// span the date tests work back from.
		return call("CreateChecklistDataId", "\"ChecklistId\":" + checklistId + ",\"CreatedById\":" + userId
				+ ",\"LocationId\":1,\"StartTime_DelayInSeconds\":" + secondsAgo).get("ChecklistDataId").getAsInt();
	}

	void complete(int dataId, int secondsAgo) throws IOException {
		// DelayInSeconds dates the completion back the same way; the submitter is always user 11.
		call("MarkChecklistAsComplete", "\"ChecklistDataId\":" + dataId + ",\"DelayInSeconds\":" + secondsAgo + ",\"SubmittedById\":11");
	}

	/** Saves one answered item (the app's JSON fields, without braces). */
	void answer(int dataId, String item) throws IOException {
		// The single item is wrapped in the itemsDataList array the service expects.
		call("SaveChecklistItemsData", "\"ChecklistDataId\":" + dataId + ",\"itemsDataList\":[{" + item + "}]");
	}

	/** A finger's tap on the row at that position of the list. */
	static void tap(ListView list, int position) {
		// The finger lands 20 pixels from the list's left edge at the middle of the row; nothing
		// is settled here, so callers settle or move on with Host.next().
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
	}

	/** A finger's quick swipe to the left across the row at that position. */
	static void swipeLeft(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The finger starts 10 pixels from the right edge, passes the middle and lifts 10 pixels
		// from the left edge, all within 40 ms; on a list 480 wide that is 470, 235 and 10.
		float y = row.getTop() + row.getHeight() / 2f, from = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, from / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Signs in and opens Pending from the main screen. */
	PendingCL openPending() throws InterruptedException {
		// cell2 on the main screen opens Pending.
		Host.signIn(service).findViewById(R.id.cell2).findViewById(R.id.imgBtn).performClick();
		PendingCL pending = (PendingCL) Host.next();
		Host.settle();
		return pending;
	}

	/** Signs in and opens History from the main screen, once it shows that many checklists. */
	ListView openHistory(int count) throws InterruptedException {
		Host.signIn(service).findViewById(R.id.cell3).findViewById(R.id.imgBtn).performClick();
		ListView list = Host.next().findViewById(R.id.list);
		// History loads from the service, so the wait holds until the adapter shows the expected
		// number of checklists.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		Host.settle();
		return list;
	}

	/** Types the query into the search box of the list's screen. */
	static void search(ListView list, String query) {
		((Activity) list.getContext()).<SearchView>findViewById(R.id.searchView).setQuery(query, false);
		Host.settle();
	}

	/** A finished Room Inspection: the shower passed, with two comments, a service call, a cleaning agent and a photo; the towels failed. */
	int finishedRoomInspection() throws IOException {
		int id = start(101, 11);
		// The service call is registered first so its number and assignee from the reply can go
		// into the item's answer.
		JsonObject serviceCall = call("RegisterTritonCall", "\"CallDescriptionCode\":\"1\",\"LocationId\":\"1\",\"Remarks\":\"Drips\",\"RequestedById\":11");
		BufferedImage photo = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 8 PNG, Base64-encoded below as the shower's photo.
		ImageIO.write(photo, "png", png);
		answer(id, "\"ChecklistItemId\":\"1101\",\"IsPass\":\"true\",\"ChecklistDataComments\":[{\"Comment\":\"Grout needs work\"},{\"Comment\":\"Tap drips\"}]"
				+ ",\"ChecklistDataTritonCalls\":[{\"TritonCallNumber\":\"" + serviceCall.get("ComplainNum").getAsString()
				+ "\",\"AssignedToName\":\"" + serviceCall.get("AssignedTo").getAsString() + "\",\"CallDescription\":\"Leaking tap\"}]"
				+ ",\"UDFDatas\":[{\"UDFId\":\"1\",\"UDFValue_LOVId\":\"1\",\"UDFValue_Text\":\"Bleach\"}]"
				+ ",\"ChecklistDataAttachments\":[{\"FileName\":\"shower.png\",\"Extension\":\"png\",\"Base64Data\":\""
				+ Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}]");
		answer(id, "\"ChecklistItemId\":\"1102\",\"IsPass\":\"false\"");
		// Completed with no delay, so it is the newest finished checklist.
		complete(id, 0);
		return id;
	}

	/** A small PNG, in Base64. */
	static String png(int width, int height) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}

	/** Opens the first checklist in History and waits for its items. */
	static ListView openHistoryItems(ListView history) throws InterruptedException {
		history.performItemClick(history.getChildAt(0), 0, 0);
		ListView list = Host.next().findViewById(R.id.list);
		// Five rows is the count the Room Inspection's items list shows, category rows included.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		Host.settle();
		return list;
	}

	/** Opens the report of a finished Room Inspection from its history items and types the addresses. */
	Report report(String addresses) throws Exception {
		finishedRoomInspection();
		((Activity) openHistoryItems(openHistory(1)).getContext()).findViewById(R.id.btnsubmit).performClick();
		Report report = (Report) Host.next();
		report.<EditText>findViewById(R.id.txtemails).setText(addresses);
		return report;
	}

	/** The photo shown in a history item's details, or null. */
	static View photo(ViewGroup table) {
		for (int i = 0; i < table.getChildCount(); i++) {
			// Only a visible image counts, so a hidden image view in an earlier row is passed
			// over.
			View image = table.getChildAt(i).findViewById(R.id.image);
			if (image != null && image.getVisibility() == View.VISIBLE)
				return image;
		}
		return null;
	}

	/** Every text under the view, one per line. */
	static String texts(View view) {
		// A TextView ends the walk; otherwise children are visited in order and hidden ones
		// skipped, so a row with a title and a hidden subtitle gives "Title\n".
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		StringBuilder b = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE)
				b.append(texts(((ViewGroup) view).getChildAt(i)));
		return b.toString();
	}

	/** The titles and subtitles of the rows on screen. */
	static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		// Only laid-out rows are read, so a scrolled list gives just the rows on screen.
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
		// Row 1 showing Pass means the earlier answer was loaded from the service into the items
		// list.
		Host.waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > 1
				&& "Pass".equals(((CLItemsData) answers.getAdapter().getItem(1)).getButtonText()));
	}

	/** The photo of the item is on the service only, not on this device: the item's new answer is sent all the same. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)  // the sender decodes photos for real
	public void pendingItemWithAPhotoElsewhereIsAnsweredAgainAndSent() throws Exception {
		int id = start(101, 11);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		answer(id, "\"ChecklistItemId\":\"1101\",\"IsPass\":\"true\",\"ChecklistDataAttachments\":[{\"FileName\":\"shower.png\",\"Extension\":\"png\",\"Base64Data\":\""
				+ Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}]");
		PendingCL pending = openPending();
		tap(pending.findViewById(R.id.list), 0);
		ChecklistDetails details = (ChecklistDetails) Host.next();
		details.findViewById(R.id.rlStart).performClick();
		Host.waitFor(() -> details.isFinishing());
		ListView answers = Host.next().findViewById(R.id.list);
		Host.waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > 1
				&& "Pass".equals(((CLItemsData) answers.getAdapter().getItem(1)).getButtonText()));
		ChecklistTest.rowNamed(answers, "Shower clean").findViewById(R.id.btnclick).performClick();
		ChecklistTest.nextPass();
		// The stored IsPass changing from true means the new answer reached the service.
		Host.waitFor(() -> !"true".equals(service.checklists().get(id).items.get("1101").get("IsPass").getAsString()));
		// The photo that exists only on the service is still attached after the item is sent
		// again.
		assertEquals("shower.png", service.checklists().get(id).items.get("1101").getAsJsonArray("ChecklistDataAttachments").get(0).getAsJsonObject().get("FileName").getAsString());
	}

	@Test
	public void searchedRowTellsWhoStartedIt() throws Exception {
		start(101, 11);
		start(102, 12);
		PendingCL pending = openPending();
		// The lower-case query still finds "Room Inspection", so the search ignores case.
		search(pending.findViewById(R.id.list), "room");
		tap(pending.findViewById(R.id.list), 0);
		ChecklistDetails details = (ChecklistDetails) Host.next();
		assertEquals("Room Inspection", text(details.findViewById(R.id.name)));
		assertEquals("Irene Inspector", text(details.findViewById(R.id.startedby)));
	}

	@Test
	public void pendingDetailsShowTheDayItWasStarted() throws Exception {
		start(101, 11, 2 * 86400);
		PendingCL pending = openPending();
		tap(pending.findViewById(R.id.list), 0);
		ChecklistDetails details = (ChecklistDetails) Host.next();
		// The expected date is worked back by the same two days the start was dated back, in the
		// dd-MM-yyyy form the screen shows.
		String started = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 2 * 86400 * 1000L));
		assertEquals(started, text(details.findViewById(R.id.date)));
	}

	@Test
	public void swipedRowIsDeletedHereAndOnTheServer() throws Exception {
		start(101, 11);
		int kitchen = start(102, 11);
		PendingCL pending = openPending();
		ListView list = pending.findViewById(R.id.list);
		swipeLeft(list, 0);
		Host.settle();
		assertTrue(list.getChildAt(0).findViewById(R.id.btnDelete).isShown());
		list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		Host.settle();
		// The newest checklist sits in row 0, so the swipe deleted the kitchen one and only the
		// room inspection is left.
		assertEquals("Room Inspection/Room Inspection - 1001; ", rows(list));
		// The delete button is hidden again on the row that moved up into the deleted one's place.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btnDelete).getVisibility());
		Host.waitFor(() -> service.checklists().get(kitchen).deleted);
	}

	@Test
	public void rowSwipedAfterScrollingIsTheOneDeleted() throws Exception {
		// Twelve rows are more than the screen shows, so the list can scroll.
		for (int i = 0; i < 12; i++)
			start(103, 11);
		PendingCL pending = openPending();
		ListView list = pending.findViewById(R.id.list);
		list.setSelection(8);
		Host.settle();
		int top = list.getFirstVisiblePosition();
		// The swipe goes to the top visible row, which is child 0, the child whose delete button
		// is clicked next.
		swipeLeft(list, top);
		list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		Host.settle();
		assertEquals(11, list.getAdapter().getCount());
		// The subtitle numbered 1001 + top must be gone; with top at 8 that is "Lobby Walkthrough
		// - 1009".
		assertFalse(rows(list), rows(list).contains("Lobby Walkthrough - " + (1001 + top)));
	}

	@Test
	public void refreshAddsChecklistsStartedSinceTheLogin() throws Exception {
		start(101, 11);
		PendingCL pending = openPending();
		// Started after Pending loaded, so only the refresh can bring it in.
		start(102, 11);
		pending.findViewById(R.id.rlRefresh).performClick();
		ListView list = pending.findViewById(R.id.list);
		Host.waitFor(() -> list.getAdapter().getCount() == 2);
		Host.settle();
		// After the refresh the newer checklist is listed first.
		assertEquals("Kitchen Audit/Kitchen Audit - 1002; Room Inspection/Room Inspection - 1001; ", rows(list));
	}

	@Test
	public void checklistsWithoutFreeTextAreListedToo() throws Exception {
		start(101, 11);
		int kitchen = start(102, 11);
		// The freeText is cleared in the service's stored data before the app loads it.
		service.checklists().get(kitchen).freeText = null; // the service sends null where none was given
		ListView list = openPending().findViewById(R.id.list);
		assertEquals("Kitchen Audit/Kitchen Audit - 1002; Room Inspection/Room Inspection - 1001; ", rows(list));
	}

	@Test
	public void historyListsFinishedChecklistsNewestFirstAndFindsThemByNameOrDate() throws Exception {
		// Started two days ago and completed an hour ago; the kitchen audit is completed now, and
		// the lobby walkthrough stays open, so History holds two.
		int room = start(101, 11, 2 * 86400);
		answer(room, "\"ChecklistItemId\":\"1101\",\"IsPass\":\"true\"");
		complete(room, 3600);
		complete(start(102, 11), 0);
		start(103, 11);
		ListView list = openHistory(2);
		assertEquals("Kitchen Audit/Kitchen Audit - 1002; Room Inspection/Room Inspection - 1001; ", rows(list));
		// Answered items out of all items: one of three.
		assertEquals("1/3", text(list.getChildAt(1).findViewById(R.id.tv_history_completed)));
		search(list, "KITCHEN");
		assertEquals("Kitchen Audit/Kitchen Audit - 1002; ", rows(list));
		// Searching by the start date finds only the checklist started that day.
		search(list, new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 2 * 86400000L)));
		assertEquals("Room Inspection/Room Inspection - 1001; ", rows(list));
	}

	@Test
	public void historyItemsShowTheAnswersAndTheirBadges() throws Exception {
		finishedRoomInspection();
		ListView history = openHistory(1);
		SQLiteDatabase shared = DBAdapter.openDataBase();
		ListView list = openHistoryItems(history);
		// The badges of the comments, photos and service calls, each above its empty label.
		assertEquals("Bathroom\nShower clean\nPass\n2\n\n1\n\n1\n\n", texts(list.getChildAt(0)) + texts(list.getChildAt(1)));
		assertEquals("Towels replaced\nFail\n\n\n\n", texts(list.getChildAt(2)));
		// getView with a null convertView builds row 4 afresh, since it may lie below the rows
		// laid out on screen.
		assertEquals(View.GONE, list.getAdapter().getView(4, null, list).findViewById(R.id.btnclick).getVisibility());  // "Bed made", unanswered
		// The database handle opened before the items screen is still open, so loading the items
		// does not close the shared connection.
		assertTrue(shared.isOpen());
	}

	@Test
	public void tappedCategoryOpensNothing() throws Exception {
		finishedRoomInspection();
		ListView list = openHistoryItems(openHistory(1));
		// Row 0 is a category header, and clicking it starts no screen.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void historyItemDetailShowsTheAnswerAndOpensThePhoto() throws Exception {
		finishedRoomInspection();
		ListView list = openHistoryItems(openHistory(1));
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		HistoryItemDetail detail = (HistoryItemDetail) Host.next();
		ViewGroup table = detail.findViewById(R.id.main_ui_container);
		// The photo is loaded after the screen opens, so the text is read only once it shows.
		Host.waitFor(() -> photo(table) != null);
		assertEquals("Shower clean\nPass\nCleaning agent\nBleach\nComments\nGrout needs work\nTap drips\nService Job\nCall Number:\n : 7001\nStatus:\n : OPEN\nAssigned To:\n : Plumbing Team\n\nInspection_image_0\n",
				texts(table));
		photo(table).performClick();
		Image image = (Image) Host.next();
		// The image screen shows the very Bitmap that HistoryItemDetail.getImage() holds.
		assertEquals(HistoryItemDetail.getImage(), ((BitmapDrawable) image.<ImageView>findViewById(R.id.image).getDrawable()).getBitmap());
	}

	@Test
	public void unansweredItemShowsOnlyItsName() throws Exception {
		finishedRoomInspection();
		ListView list = openHistoryItems(openHistory(1));
		list.performItemClick(null, 4, list.getAdapter().getItemId(4));
		HistoryItemDetail detail = (HistoryItemDetail) Host.next();
		assertEquals("Bed made\n", texts(detail.findViewById(R.id.main_ui_container)));
	}

	/** Serves the service's data anew, with no header item code for the Lobby Walkthrough. */
	void lobbyWalkthroughWithoutHeaderCode() throws IOException {
		// The service is rebuilt with changed data, and a new token is taken because the old one
		// belongs to the stopped service.
		service.stop();
		service = Host.serviceWith(data -> {
			for (JsonElement checklist : data.getAsJsonObject("MasterData").getAsJsonArray("ChecklistsList"))
				if (checklist.getAsJsonObject().get("ChecklistId").getAsInt() == 103)
					checklist.getAsJsonObject().remove("ChecklistHeaderItemCode");
		});
		token = service.signIn("inspector", "Check#2024", "GRAND").token;
	}

	@Test
	public void checklistWithoutHeaderCodeShowsInPending() throws Exception {
		lobbyWalkthroughWithoutHeaderCode();
		start(103, 11);
		assertEquals("Lobby Walkthrough/Lobby Walkthrough - 1001; ", rows(openPending().findViewById(R.id.list)));
	}

	@Test
	public void checklistWithoutHeaderCodeShowsInHistoryAndOpens() throws Exception {
		lobbyWalkthroughWithoutHeaderCode();
		complete(start(103, 11), 0);
		ListView history = openHistory(1);
		assertEquals("Lobby Walkthrough/Lobby Walkthrough - 1001; ", rows(history));
		history.performItemClick(history.getChildAt(0), 0, 0);
		ListView items = Host.next().findViewById(R.id.list);
		// The walkthrough's items list opens with two rows.
		Host.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)  // the photos are decoded for real
	public void photoAfterOneThatDoesNotDecodeOpens() throws Exception {
		int id = start(101, 11);
		// The first attachment holds PDF bytes that do not decode as an image; the second is an 8
		// by 6 PNG, so a height of 6 shows that the second one opened.
		answer(id, "\"ChecklistItemId\":\"1101\",\"IsPass\":\"true\",\"ChecklistDataAttachments\":["
				+ "{\"FileName\":\"scan.pdf\",\"Extension\":\"pdf\",\"Base64Data\":\"" + Base64.getEncoder().encodeToString("%PDF-1.4".getBytes(StandardCharsets.US_ASCII)) + "\"},"
				+ "{\"FileName\":\"shower.png\",\"Extension\":\"png\",\"Base64Data\":\"" + png(8, 6) + "\"}]");
		complete(id, 0);
		ListView list = openHistoryItems(openHistory(1));
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		HistoryItemDetail detail = (HistoryItemDetail) Host.next();
		ViewGroup table = detail.findViewById(R.id.main_ui_container);
		Host.waitFor(() -> photo(table) != null);
		photo(table).performClick();
		Image image = (Image) Host.next();
		assertEquals(6, ((BitmapDrawable) image.<ImageView>findViewById(R.id.image).getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void photosRefusedByTheServiceLeaveTheDetailUsable() throws Exception {
		int id = finishedRoomInspection();
		ListView list = openHistoryItems(openHistory(1));
		// The checklist is deleted at the service after History loaded, so the detail's request
		// for photos fails.
		call("DeleteChecklistData", "\"ChecklistDataId\":" + id + ",\"DeletedById\":12");  // meanwhile, in the portal
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		HistoryItemDetail detail = (HistoryItemDetail) Host.next();
		// Waits until the dialog shown while loading has closed.
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(photo(detail.findViewById(R.id.main_ui_container)));
	}

	@Test
	public void reportGoesToEachAddress() throws Exception {
		Report report = report("inspector@grand.example,manager@grand.example");
		report.findViewById(R.id.btnSend).performClick();
		Host.waitFor(() -> Host.dialogText() != null);
		assertEquals("Report Sent Successfully", Host.dialogText());
		// The comma-separated addresses reach the service as two, in the order typed.
		assertEquals(List.of("inspector@grand.example", "manager@grand.example"), service.reports().get(0).addresses);
	}

	@Test
	public void aReportAnsweredAfterBackShowsNothing() throws Exception {
		Report report = report("inspector@grand.example");
		report.findViewById(R.id.btnSend).performClick();
		// Back is pressed while the send is still running, and the screen finishes.
		report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(report.isFinishing());
		Host.waitFor(() -> "Report Sent Successfully".equals(report.mesg)); // the service's answer is in
		// The pause and settle give any work posted with the reply time to run against the
		// finished screen; the test only needs it to run without error.
		Thread.sleep(100);
		Host.settle();
		assertEquals(1, service.reports().size());
	}

	@Test
	public void emptyOrMalformedAddressIsRefused() throws Exception {
		// The empty address between two commas is refused.
		Report report = report("inspector@grand.example,,manager@grand.example");
		report.findViewById(R.id.btnSend).performClick();
		assertEquals("Please enter valid email address", Host.dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// An address whose domain has no dot is refused too.
		report.<EditText>findViewById(R.id.txtemails).setText("inspector@grand.example,manager@grand");
		report.findViewById(R.id.btnSend).performClick();
		assertEquals("Please enter valid email address", Host.dialogText());
		Host.settle();
		// Neither attempt reached the service.
		assertEquals(List.of(), service.reports());
	}
}
