/*
 * Runs a background loop that pushes checklist work saved in the local SQLite database to the
 * server. On each pass it reads rows in five steps (server ids, resets, item saves, completions,
 * deletions). CallAPIInService turns each row into a JSON Request and registers it with the shared
 * scheduler, then the loop sleeps ten seconds. The requests run later, so a row that depends on an
 * earlier step is only picked up on a following pass. The static screen is the listener handed to
 * every request.
 */
package briteto.android.transport;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import briteto.DBReturn.Classes.DeleteChecklistDataRequest;
import briteto.DBReturn.Classes.PendingChecklistSaveToDBRequest;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Constants;
import briteto.android.helper.Helper;
import briteto.android.helper.Utils;
import briteto.android.knowchecklist.DataSync;
import briteto.android.knowchecklist.IDBScreen;
import briteto.android.message.CreateChecklistDataIdRequest;
import briteto.android.message.ItemsDataListRequest;
import briteto.response.classes.AttachmentBase64;
import briteto.response.classes.MarkChecklistAsComplete;
import briteto.response.classes.ResetItemsData;
import briteto.response.classes.SaveChecklistItemsDataListRequest;

public class OfflineSending extends Thread {
	/**
	 * Only exit() sets this flag. run checks it at the top of each pass, so the loop stops at the
	 * next pass, not in the middle of one.
	 */
	private boolean _exit = false;
	String Action, jsonObj;
	/**
	 * The screen is static, so setting it from any instance, or clearing it in exit(), changes the
	 * listener for every request created afterwards.
	 */
	private static IDBScreen Screen;
	String url;

	public OfflineSending() {
	}

	public OfflineSending(IDBScreen screen) {
		Screen = screen;
		url = AppData.ZoneUrl
				+ "ChecklistPortal/ChecklistService.svc/RestService/" + Action;
	}

	@Override
	public synchronized void run() {
		try {
			// Any exception thrown by a step ends the whole loop, because the catch sits outside
			// it. An interrupt during the sleep is swallowed and the loop goes on.
			while (DataSync.isStart) {
				if (_exit || AppData.Token == null)
					return;

				// Server ids are requested first because the item-save and complete queries only
				// select checklists that already have ChecklistDataIdServer. Items of a new
				// checklist wait until a later pass after its id is stored.
				getChecklistDataID();
				resetChecklistItems();
				saveChecklistItems();
				saveChecklistAsComplete();
				deleteChecklistDataRequest();
				try {
					sleep(10000);
				} catch (InterruptedException e) {
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public static void setScreen(IDBScreen Screen) {
		OfflineSending.Screen = Screen;
	}

	/**
	 * Builds the endpoint as ZoneUrl plus the RestService path plus the action name; for example,
	 * "ResetChecklistItem" gives ZoneUrl +
	 * "ChecklistPortal/ChecklistService.svc/RestService/ResetChecklistItem". jsonObject is passed
	 * as the extra parameter that reaches the listener along with the response.
	 */
	public void CallAPIInService(String action, String jsonData,
			String jsonObject) {
		url = AppData.ZoneUrl
				+ "ChecklistPortal/ChecklistService.svc/RestService/" + action;

		Request request = new Request(url, action, jsonData, 0, Screen,
				AppData.Token, false, jsonObject);

		Helper.getScheduler().register(request);
	}

	/**
	 * Used to mark checklist as complete.
	 */
	private void saveChecklistAsComplete() {
		SQLiteDatabase db = DBAdapter.openDataBase();

		// The join pairs each checklist with its item rows. A checklist in state SENDING that has
		// a server id qualifies once all of its items are SENT, so completion never overtakes a save.
		MarkChecklistAsComplete[] completeRequests = DBHelper
				.getChecklistDataForComplete(
						"PendingChecklist,ChecklistItemsData",
						null,
						"PendingChecklist.ChecklistDataIdLocal=ChecklistItemsData.ChecklistDataIdLocal AND PendingChecklist.SavedOnServer = 'SENDING' AND PendingChecklist.ChecklistDataIdServer is not null AND ChecklistItemsData.SavedOnServer is 'SENT'"
								+ " AND PendingChecklist.ChecklistDataIdLocal NOT IN (SELECT ChecklistDataIdLocal FROM ChecklistItemsData WHERE SavedOnServer IS NOT 'SENT')",
						db);

		if (completeRequests != null)
			if (completeRequests.length > 0) {

				Gson gson = new Gson();
				for (int i = 0; i < completeRequests.length; i++) {
					String jsonStringComplete = gson.toJson(
							completeRequests[i],
							MarkChecklistAsComplete.class);
					CallAPIInService("MarkChecklistAsComplete",
							jsonStringComplete, jsonStringComplete);
				}
			}

		DBAdapter.closeDataBase(db);
	}

	private void saveChecklistItems() {
		SQLiteDatabase db = DBAdapter.openDataBase();

		// Only checklists with items waiting to be sent: getChecklistItemsData loads the SENDING ones.
		SaveChecklistItemsDataListRequest[] itemsDataListRequest = DBHelper
				.getChecklistItemsData(
						"SELECT itemsData.[ChecklistItemId],itemsData.[ChecklistDataIdLocal],itemsData.[ChecklistItemsDataId],itemsData.[IsPass],"
								+ "itemsData.[Latitude],itemsData.[Longitude],itemsData.[ROVId],chkListData.[ChecklistDataIdServer],itemsData.[SavedOnServer],"
								+ " itemsData.[IsCommentUpdated], itemsData.[IsAttachmentUpdated], itemsData.[IsKSVCallUpdated], itemsData.[IsUDFUpdated]"
								+ " FROM ChecklistItemsData itemsData,PendingChecklist chkListData"
								+ " WHERE itemsData.[ChecklistDataIdLocal]=chkListData.[ChecklistDataIdLocal] "
								+ "AND itemsData.SavedOnServer is 'SENDING' AND chkListData.[ChecklistDataIdServer] is not null",
						db);

		if (itemsDataListRequest != null
				&& itemsDataListRequest.length > 0) {
			for (int i = 0; i < itemsDataListRequest.length; i++) {
				for (SaveChecklistItemsDataListRequest dataRequest : itemsDataListRequest) {
					if (dataRequest.getItemsDataList() != null
							&& dataRequest.getItemsDataList().length > 0) {
						for (ItemsDataListRequest request : dataRequest
								.getItemsDataList()) {
							AttachmentBase64[] attachmentRequest = request
									.getChecklistDataAttachments();

							// Each attachment is read from disk and its Base64 data is filled in
							// before serialization, so the image bytes are sent in the JSON (none
							// for a photo that is not on this device).
							for (AttachmentBase64 attachment : attachmentRequest) {
								setAttachmentBase64data(attachment);
							}
							// Flags each item as updated before serialization, so the flag is part
							// of the JSON that is sent.
							request.setItemUpdated(true);
						}
					}
				}

				// Serializes the i-th checklist's request, including the Base64 data filled in
				// above, and queues it with the JSON as its extra parameter.
				Gson gson = new Gson();
				Type requestType = new TypeToken<SaveChecklistItemsDataListRequest>() {
				}.getType();
				String jsonString = gson.toJson(
						itemsDataListRequest[i], requestType);
				CallAPIInService("SaveChecklistItemsData", jsonString,
						jsonString);
			}

		}

		DBAdapter.closeDataBase(db);
	}

	private void setAttachmentBase64data(AttachmentBase64 imageResponse) {

		// Decodes the full image, not just its bounds, in RGB_565, which uses two bytes per pixel
		// instead of four and so halves memory for large photos.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		String filePath = Constants.EXTERNAL_PHOTO_FOLDER
				+ imageResponse.getFileName();

		Bitmap bitmap = BitmapFactory.decodeFile(filePath,
				options);
		// A photo that is not on this device, or does not decode, goes without its data.
		if (bitmap == null)
			return;
		ExifInterface exif;
		// If the EXIF data cannot be read, the IOException is printed and the bitmap is encoded
		// without rotation.
		try {
			exif = new ExifInterface(filePath);

			// ORIENTATION_UNDEFINED matches no case, so an image with no orientation tag, or with a flip
			// value, is left unrotated.
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				bitmap = Utils.rotateImage(bitmap, 90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				bitmap = Utils.rotateImage(bitmap,
						180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				bitmap = Utils.rotateImage(bitmap,
						270);
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG quality 20 trades detail for a small payload; the bytes are then Base64-encoded
		// into the attachment's string field.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
		byte[] imageBytes = stream.toByteArray();
		// Base64.DEFAULT inserts line breaks into the output.
		String imageBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
		imageResponse.setBase64Data(imageBase64);
	}

	/**
	 * Get checklist data ID.
	 */
	private void getChecklistDataID() {
		SQLiteDatabase db = DBAdapter.openDataBase();
		// serializeNulls makes missing values appear as JSON null instead of being left out,
		// unlike the plain Gson used by the other steps.
		Gson gson = new GsonBuilder().serializeNulls().create();
		PendingChecklistSaveToDBRequest[] pendingchklistRequest = DBHelper
				.getServerIDRequests("PendingChecklist",
						new String[] { "*" },
						"ChecklistDataIdServer is null", null, db);
		
		if (pendingchklistRequest != null && pendingchklistRequest.length > 0) {
			for (int i = 0; i < pendingchklistRequest.length; i++) {
				CreateChecklistDataIdRequest checklistDataIdRequest = new CreateChecklistDataIdRequest();
				checklistDataIdRequest.setChecklistId(pendingchklistRequest[i]
						.getChecklistId());
				checklistDataIdRequest
						.setCreatedById(pendingchklistRequest[i]
								.getCreatedByID());
				// Customer id and token come from the current AppData session, not from the stored
				// row; every other value is copied from the row.
				checklistDataIdRequest.setCustomerID(AppData.CustomerID);
				checklistDataIdRequest.setDepartmentId(pendingchklistRequest[i]
						.getDepartmentId());
				checklistDataIdRequest
						.setFreeTextValue(pendingchklistRequest[i]
								.getFreeText());
				checklistDataIdRequest.setLatitude(pendingchklistRequest[i]
						.getLatitude());
				checklistDataIdRequest.setLongitude(pendingchklistRequest[i]
						.getLongitude());
				checklistDataIdRequest.setStaffId(pendingchklistRequest[i]
						.getStaffId());
				checklistDataIdRequest
						.setStartTime_DelayInSeconds("0");
				checklistDataIdRequest.setToken(AppData.Token);
				checklistDataIdRequest.setLocationId(pendingchklistRequest[i]
						.getLocationId());

				String jsonString = gson.toJson(checklistDataIdRequest,
						CreateChecklistDataIdRequest.class);

				// The local id, not the JSON, is the extra parameter, so the response handler
				// learns which local checklist the new server id belongs to.
				CallAPIInService("CreateChecklistDataId", jsonString,
						pendingchklistRequest[i].getChecklistDataIdLocal());
			}
		}
		DBAdapter.closeDataBase(db);
	}

	/**
	 * used to delete checklist data request.
	 */
	private void deleteChecklistDataRequest() {
		SQLiteDatabase db = DBAdapter.openDataBase();
		PendingChecklistSaveToDBRequest[] deleteServerRequests = DBHelper
				.getServerIDRequests("PendingChecklist",
						new String[] { "*" }, "isDeleted = 'true'",
						"ChecklistDataName", db);

		// The database is closed right after the read, because the loop below only builds and
		// queues requests from the rows already loaded.
		DBAdapter.closeDataBase(db);
		Gson gson = new Gson();
		if (deleteServerRequests != null)
			for (int i = 0; i < deleteServerRequests.length; i++) {
				DeleteChecklistDataRequest deleteChecklistDataRequest = new DeleteChecklistDataRequest();
				deleteChecklistDataRequest.setToken(AppData.Token);
				deleteChecklistDataRequest.setCustomerID(AppData.CustomerID);
				deleteChecklistDataRequest.setDeletedById(Integer.toString(AppData.UserID));
				deleteChecklistDataRequest
						.setChecklistDataId(deleteServerRequests[i].getChecklistDataIdServer());
				String jsonDeleteChecklist = gson.toJson(
						deleteChecklistDataRequest,
						DeleteChecklistDataRequest.class);
				CallAPIInService("DeleteChecklistData", jsonDeleteChecklist,
						deleteServerRequests[i].getChecklistDataIdLocal());
			}
	}

	/**
	 * Reset checklist items.
	 */
	private void resetChecklistItems() {
		SQLiteDatabase db = DBAdapter.openDataBase();
		ResetItemsData[] itemsResetRequest = DBHelper.getItemsResetRequest(
				"ChecklistItemsData", new String[] { "*" },
				"SavedOnServer = 'RESET'", null, db);

		DBAdapter.closeDataBase(db);
		Gson gson = new Gson();
		if (itemsResetRequest != null)
			for (int i = 0; i < itemsResetRequest.length; i++) {

				String jsonStringResetItems = gson.toJson(
						itemsResetRequest[i], ResetItemsData.class);
				CallAPIInService("ResetChecklistItem", jsonStringResetItems,
						jsonStringResetItems);
			}
	}

	/**
	 * Used to delete all records in all client table when user exits the
	 * application.
	 */
	public void exit() {
		// Empties six local tables, so any unsent work is lost. It then clears the url and the
		// shared screen and sets _exit, which makes run return at its next check.
		SQLiteDatabase db = DBAdapter.openDataBase();
		DBHelper.DeleteAllRecordsTable("ChecklistDataComments", db);
		DBHelper.DeleteAllRecordsTable("ChecklistDataAttachments", db);
		DBHelper.DeleteAllRecordsTable("ChecklistDataTritonCalls", db);
		DBHelper.DeleteAllRecordsTable("ChecklistItemsData", db);
		DBHelper.DeleteAllRecordsTable("PendingChecklist", db);
		DBHelper.DeleteAllRecordsTable("UDFDatas", db);

		url = null;
		Screen = null;
		this._exit = true;

	}

	public boolean isExit() {
		return this._exit;
	}
}
