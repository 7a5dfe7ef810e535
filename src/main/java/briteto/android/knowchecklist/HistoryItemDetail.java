/*
 * Shows the recorded details of one checklist item from history: its pass/fail result,
 * user-defined field values looked up in the local database, comments, attached images and linked
 * calls, each added as rows to one table. onCreate reads the item and checklist data from the
 * intent, and prepareScreen builds the rows. Image data arrives later:
 * getChecklistItemsAttachments registers a request, update copies the returned data onto the
 * item's attachments and signals progressHandler, and setImages then decodes the images and adds
 * their rows. The static _images and editPos let getImage hand the tapped bitmap to code outside
 * this instance.
 */
package briteto.android.knowchecklist;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import briteto.DBReturn.Classes.ItemsDetails;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Helper;
import briteto.android.helper.StringUtils;
import briteto.android.helper.Utils;
import briteto.android.message.CLItemsData;
import briteto.android.message.UDFDatasRequest;
import briteto.android.message.UDFsResponse;
import briteto.android.transport.Request;
import briteto.response.classes.AttachmentBase64;
import briteto.response.classes.GetChecklistAttachmentByCheckListItemIdRequest;
import briteto.response.classes.GetChecklistAttachmentByChecklistIdResponse;

/**
 * Each Request built here is given this instance, so replies come back through update. reset,
 * ShowLogin and showAlert are empty and getNewParameters returns null.
 */
public class HistoryItemDetail extends Activity implements OnClickListener, IDBScreen {

	TableLayout parent;
	Button back;
	View passFail;
	Button passfail_rov;
	/**
	 * The item record from the "data" extra; when it is null only the item name and title are
	 * shown, and no rows are built.
	 */
	ItemsDetails data;
	String title;
	TextView tv_title;
	TextView tv_ItemsName;
	ImageView img;
	Progress_Dialog dialoge;
	/**
	 * Index into _images of the last tapped image; -1 before any tap, and releaseMemory sets it to
	 * 0.
	 */
	public static int editPos = -1;
	/**
	 * Static, so getImage can read it without an instance; setImages replaces it on every run and
	 * releaseMemory sets it to null.
	 */
	public static Vector<Bitmap> _images;
	String checklistDataId;
	CLItemsData clData;
	private RelativeLayout rlPaddingBack;
	private ActivityManager am;


	/**
	 * Message 0 (attachment reply handled) closes the progress dialog and builds the image rows;
	 * message 1 (error reply) only closes the dialog. Messages are handled on the Looper that was
	 * current when the activity was constructed, so setImages does its view work there.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: 
				dialoge.onPostExecute();
				setImages();
				break;
			case 1:
				dialoge.onPostExecute();
				break;

			default:
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		// A recreated activity does not rebuild this screen: it starts LoginActivity with NEW_TASK
		// and CLEAR_TOP and returns before any layout is set.
		if (savedInstanceState != null){

			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return;
		} else {

			prepareScreen();
		}
	}

	private void prepareScreen() {
		setContentView(R.layout.history_item_detail);
		

		// The status bar is coloured only for the three listed theme colours; with any other theme
		// it keeps its default colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			} else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			} else if (MainScreenActivity.themeColor == R.color.history_checklist_color) {
				getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
			}
		}
		dialoge=new Progress_Dialog(this);
		Helper.context = this;

		// The intent must carry extras, and "CheckListData" must be among them, because clData is
		// used below without a null check.
		Bundle bundle = getIntent().getExtras();
		if(bundle.getSerializable("data")!=null){
			data = (ItemsDetails) bundle.getSerializable("data");
		}
		if(bundle.getSerializable("CheckListData")!=null){
			clData=(CLItemsData)bundle.getSerializable("CheckListData");
		}


		// Presence is tested with getSerializable, but the value is read as a String; a missing
		// Title or DataId leaves the field null.
		if(bundle.getSerializable("Title")!=null){
			title=bundle.getString("Title");
		}
		if(bundle.getSerializable("DataId")!=null){
			checklistDataId=bundle.getString("DataId");
		}
		parent = (TableLayout) findViewById(R.id.main_ui_container);
		back = (Button) findViewById(R.id.btnBack);
		tv_title=(TextView)findViewById(R.id.tv_title);
		rlPaddingBack=(RelativeLayout)findViewById(R.id.rl_historyitemdetail_back_padding);
		back.setOnClickListener(this);
		rlPaddingBack.setOnClickListener(this);
		passFail = findViewById(R.id.container);
		tv_ItemsName = (TextView) passFail.findViewById(R.id.texttile);
		passfail_rov = (Button) passFail.findViewById(R.id.btn_result);
		tv_ItemsName.setText(clData.getChecklistItemName());
		tv_title.setText(title);

		// Without item data the result button is hidden and the method returns, so no UDF,
		// comment, attachment or call rows are added.
		if (data == null) {
			passfail_rov.setVisibility(View.GONE);
			return;
		} else {
			// The button shows the pass style by default. It switches to the fail style only when
			// ROVId is "-1" and isIsPass is "0"; for example ROVId "-1" with isIsPass "1" keeps
			// the pass style.
			passfail_rov.setText(clData.getButtonText());
			passfail_rov.setBackgroundResource(R.drawable.round_button_pass);
			passfail_rov.setSelected(true);
			if (data.getROVId().equals("-1") && data.isIsPass().equals("0")) {
				passfail_rov.setBackgroundResource(R.drawable.round_button_fail);
				passfail_rov.setSelected(true);
			}
			UDFDatasRequest[] udfs = data.getUDFDatas();
			if (udfs != null) {
				if (udfs.length > 0) {
					UDFsResponse[] udf;
					for (int i = 0; i < udfs.length; i++) {
						// The database is opened and closed once per UDF value. Each time it is
						// queried for the definition with that UDFId, and only the first row
						// returned is used.
						SQLiteDatabase database = DBAdapter.openDataBase();
						udf = DBHelper.getUDFs("UDFs", new String[] { "*" },
								"UDFId=" + udfs[i].getUDFId(), "UDFDisplayOrder",
								database);

						DBAdapter.closeDataBase(database);
						if (udf != null) {
							if (udf.length >= 1) {

								UDFsResponse udfDefinition = udf[0];
								TableRow row = new TableRow(this);
								TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT);
								lp.setMargins(0, 0, 0, dpToPx(10.0f));

								row.setLayoutParams(lp);
								// Because attachToRoot is true, inflate returns the row itself (a
								// TableRow is a LinearLayout), so the lookups below search inside
								// the newly attached child.
								LinearLayout childView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
										.inflate(R.layout.history_dynamic, row, true);
								TextView tv_value = (TextView) childView.findViewById(R.id.text);
								TextView tv_name = (TextView) childView.findViewById(R.id.texttile);
								Button btn = (Button) childView.findViewById(R.id.btn_result);
								// BUTTON and DROP_DOWN show the stored text on a selected button,
								// and TEXT_INPUT shows it as plain text. Any other type leaves
								// both views as inflated with no name set, but the row is still
								// added.
								if (udfDefinition.getUITypeCode().equalsIgnoreCase("BUTTON")
										|| udfDefinition.getUITypeCode().equalsIgnoreCase("DROP_DOWN")) {
									tv_value.setVisibility(View.GONE);
									tv_name.setText(udfDefinition.getUDFName());
									btn.setText(udfs[i].getUDFValue_Text());
									btn.setSelected(true);
								} else if (udfDefinition.getUITypeCode().equalsIgnoreCase("TEXT_INPUT")) {
									btn.setVisibility(View.GONE);
									tv_value.setVisibility(View.VISIBLE);
									tv_name.setText(udfDefinition.getUDFName());
									tv_value.setText(udfs[i].getUDFValue_Text());
								}
								parent.addView(row);
							}
						}
					}
				}
			}
		}

		// All comments go into one row under a bold, centred heading, with one TextView per
		// comment appended to the inflated layout.
		if (data.getChecklistDataComments() != null) {
			if(data.getChecklistDataComments().length>0)
			{
				TableRow row = new TableRow(this);
				TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, dpToPx(10.0f), 0, 0);

				row.setLayoutParams(lp);
				LinearLayout childView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.history_dynamic, null,false);
				LinearLayout passFail = (LinearLayout) childView.findViewById(R.id.ll_passfail);
				passFail.setVisibility(View.GONE);
				TextView tv_name = (TextView) childView.findViewById(R.id.texttile);
				tv_name.setTypeface(null,  Typeface.BOLD);
				tv_name.setText(Helper.GetMobileLabel("BTN_COMMENTS"));
				tv_name.setGravity(Gravity.CENTER_HORIZONTAL);

				for (int i = 0; i < data.getChecklistDataComments().length; i++) {
					LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 3.0f);
					layoutparams.setMargins(0, dpToPx(10.0f), 0, 0);
					TextView comments=new TextView(this);
					comments.setVisibility(View.VISIBLE);
					comments.setTextColor(Color.parseColor("#000000"));
					comments.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					comments.setText(data.getChecklistDataComments()[i].getComment());
					comments.setLayoutParams(layoutparams);
					childView.addView(comments);
				}
				row.addView(childView); 
				parent.addView(row);
			}

		}


		// Only starts the download; the image rows appear when the reply reaches update and
		// progressHandler calls setImages.
		if(data.getChecklistDataAttachments()!=null)
		{
			if(data.getChecklistDataAttachments().length>0)
			{
				getChecklistItemsAttachments();
			}
		} 

		if (data.getChecklistDataTritonCalls() != null) {
			if(data.getChecklistDataTritonCalls().length>0)
			{
				// One row per call. The heading appears only in the first row and is hidden in the
				// rest, so several calls read as one headed block.
				for(int callIndex=0;callIndex<data.getChecklistDataTritonCalls().length;callIndex++)
				{
					TableRow row = new TableRow(this);
					TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, dpToPx(10.0f), 0, 0);
	
					row.setLayoutParams(lp);
					LinearLayout childView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.history_dynamic, null,false);
					LinearLayout passFail = (LinearLayout) childView.findViewById(R.id.ll_passfail);
					passFail.setVisibility(View.GONE);
					LinearLayout llTritonCalls = (LinearLayout) childView.findViewById(R.id.ll_tritonCalls);	
					llTritonCalls.setVisibility(View.VISIBLE);
					TextView tv_name = (TextView) childView.findViewById(R.id.texttile);
					if(callIndex == 0){
					tv_name.setTypeface(null,  Typeface.BOLD);
					tv_name.setText(Helper.GetMobileLabel("CL_TITLE_TRITON_CAL"));
					tv_name.setGravity(Gravity.CENTER_HORIZONTAL);
					}else{
						tv_name.setVisibility(View.GONE);
					}
					TextView text_callnumber=(TextView)llTritonCalls.findViewById(R.id.text_callnumber);
					text_callnumber.setText(Helper.GetMobileLabel("TRITON_CALL_CALL_ID"));				
					TextView callnumber=(TextView)llTritonCalls.findViewById(R.id.callnumber);
					callnumber.setText(" : "+data.getChecklistDataTritonCalls()[callIndex].getTritonCallNumber());
	
					TextView text_callstatus=(TextView)llTritonCalls.findViewById(R.id.text_callStatus);
					text_callstatus.setText(Helper.GetMobileLabel("TRITON_CALL_STAUS"));
					TextView callstatus=(TextView)llTritonCalls.findViewById(R.id.callstatus);
					callstatus.setText(" : "+data.getChecklistDataTritonCalls()[callIndex].getStatus());
	
					TextView text_callopenby=(TextView)llTritonCalls.findViewById(R.id.text_callOpenBy);
					text_callopenby.setText(Helper.GetMobileLabel("TRITON_CALL_OPENED_BY"));
					TextView OpenBy=(TextView)llTritonCalls.findViewById(R.id.OpenBy);
					OpenBy.setText(" : "+data.getChecklistDataTritonCalls()[callIndex].getAssignedToName());
					row.addView(childView); 
					parent.addView(row);
				}

				// After the call rows, one spacer row with an empty 20dp label is added to leave
				// space below the last call.
				TableRow row = new TableRow(this);
				TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						dpToPx(10.0f));
				lp.setMargins(0, dpToPx(10.0f), 0, 0);
				row.setLayoutParams(lp);
			
				LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,dpToPx(20.0f), 3.0f);
				layoutparams.setMargins(0, dpToPx(10.0f), 0, 0);
				TextView tv_label=new TextView(this);
				tv_label.setVisibility(View.VISIBLE);
				tv_label.setTextColor(Color.parseColor("#000000"));
				tv_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tv_label.setText("");
				tv_label.setLayoutParams(layoutparams);
				row.addView(tv_label);

				parent.addView(row);
			}

		} 
	}



	/**
	 * editPos is the _images index stored in the tapped image's tag. _images must be filled and
	 * editPos must be in range, or get throws.
	 */
	public static Bitmap getImage() {
		return _images.get(editPos);
	}
	/**
	 * Decodes the file at full size, then rotates it to match its EXIF orientation tag.
	 */
	public static Bitmap getRotatedImage(String imagepath)
	{

		Bitmap myBitmap;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=false;
		// RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, at the cost of
		// transparency.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		myBitmap = BitmapFactory.decodeFile(imagepath,options);

		// Only the 90, 180 and 270 tags rotate the bitmap; undefined, normal and flip values leave
		// it as decoded. If the EXIF data cannot be read, the unrotated bitmap is returned.
		try {
			ExifInterface ei = new ExifInterface(imagepath);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch(orientation) {

			case ExifInterface.ORIENTATION_ROTATE_90:
				myBitmap = Utils.rotateImage(myBitmap, 90);
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				myBitmap = Utils.rotateImage(myBitmap, 180);
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				myBitmap = Utils.rotateImage(myBitmap, 270);
				break;

			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return myBitmap;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back clears the fields, reports RESULT_CANCELED and finishes; returning true stops the
		// default back handling.
		case KeyEvent.KEYCODE_BACK:
			releaseMemory();
			setResult(Activity.RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void update(String type, String responseString,boolean autocall, String extraParam) {
		// releaseMemory is always followed by finish(), so a reply arriving after the user leaves
		// returns here before touching the cleared fields.
		if(isFinishing()){
			return;
		}
		// Asks for as many tasks as there are running processes, then takes the top activity class
		// of the first task belonging to this app's package, or "" if none does.
		ActivityManager am = ( ActivityManager ) getSystemService( Context.ACTIVITY_SERVICE );
		int processSize = am.getRunningAppProcesses().size( );

		List<RunningTaskInfo> appTask = am.getRunningTasks(processSize);
		String currentActivityName = "";
		for (RunningTaskInfo task : appTask) {
			if (task.topActivity.getPackageName().equals("briteto.android.knowchecklist")) {
				currentActivityName = task.topActivity.getClassName(); 
				break;
			}
		} 
		// The checks run in order and the first match wins. For example, a reply containing both
		// "<Fault xmlns" and "<?xml" gets the server-error text. Each error branch closes this
		// screen's dialog and passes a title and message to Helper.progressHandler. A timeout is
		// reported only when the user made the call and the top activity is CLItems.
		if(responseString.contains(" timed out") && !autocall && currentActivityName.equals("briteto.android.knowchecklist.CLItems")){

			progressHandler.sendEmptyMessage(1);
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.mesg = Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT");
			if(Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT") == null){
				Helper.mesg = Helper.GetMobileLabel("Your Internet connection seems to be having a problem. Please try again after some time.");
			}
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}

		else if(responseString.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID") ){
			// Unlike the other branches, this one sends 0 to Helper.progressHandler and stops the
			// scheduler.
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = Helper.GetMobileLabel("Your session has expired.");
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(0);
			Helper.stopScheduler();
			return;
		}
		else if(responseString.contains("Not Found")){
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = "An error occured on server.Please contact system administrator.";
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}
		else if(responseString.contains("Runtime Error")){
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = "Server error occured.";
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}else if(responseString.contains("<Fault xmlns")){
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = "An error occured on server.Please contact system administrator.";
			Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}else if(responseString.contains("<?xml")){
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = "An error occured while communicating with server please try again.";
			Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}
		else if(responseString.contains("Error=")){
			progressHandler.sendEmptyMessage(1);
			Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
			Helper.mesg="An error occured while communicating with server please try again.";
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}
		else if ((responseString==null || responseString.equalsIgnoreCase("")) && !autocall) {
			// An empty reply closes the dialog. The network message is shown only when there is no
			// connection; otherwise control falls through to the type check below.
			progressHandler.sendEmptyMessage(1);
			if(!IsInternetConnected())
			{
				Helper.title=AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
				Helper.mesg="Network not available";
				Helper.progressHandler.sendEmptyMessage(1);
				return;
			}
		}
		// Copies the downloaded attachment data onto the matching attachments by file name.
		if(type.equalsIgnoreCase("GetChecklistAttachmentByCheckListItemId")){
			// Other response types end here and send nothing to progressHandler.
			// A reply that is empty, not JSON or without a list adds no data; the rows are still
			// built and the dialog closes.
			Gson json = new Gson();
			GetChecklistAttachmentByChecklistIdResponse attachmentList = null;
			try {
				attachmentList = json.fromJson(responseString, GetChecklistAttachmentByChecklistIdResponse.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (attachmentList != null && attachmentList.getAttachmentList() != null)
			for (AttachmentBase64 attachmentBase64 : attachmentList.getAttachmentList()) {
				// Names match without regard to case. Every attachment with a matching name gets
				// the data, and if the list holds the same name twice, the later entry's data
				// wins.
				for(int i=0;i<data.getChecklistDataAttachments().length;i++){
					if(StringUtils.getNonNullString(data.getChecklistDataAttachments()[i].getFileName()).equalsIgnoreCase(StringUtils.getNonNullString(attachmentBase64.getFileName()))){
						data.getChecklistDataAttachments()[i].setData(attachmentBase64.getData());
					}
				}
			}
			progressHandler.sendEmptyMessage(0);
		}
	}

	private void setImages() {
	
		try {
			// A new Vector each run, so indexes stored in earlier tags do not carry over.
			_images = new Vector<Bitmap>();
			for (int i = 0; i < data.getChecklistDataAttachments().length; i++) {
				TableRow row = new TableRow(this);
				TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, dpToPx(10.0f), 0, 0);
	
				row.setLayoutParams(lp);
				LinearLayout childView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.history_dynamic, null,false);
				TextView tv_ItemsName = (TextView) childView.findViewById(R.id.texttile);
				LinearLayout passFail = (LinearLayout) childView.findViewById(R.id.ll_passfail);
				TextView tv_value = (TextView) passFail.findViewById(R.id.text);
				tv_value.setVisibility(View.GONE);
				Button btn = (Button) passFail.findViewById(R.id.btn_result);
				btn.setVisibility(View.GONE);
				// The label uses the attachment index i, while the tag uses the _images index, and
				// the two can differ. For example, if attachment 0 has no data and attachment 1
				// decodes, the only row is labelled "Inspection_image_1" and tagged 0.
				tv_ItemsName.setText("Inspection_image_" + i);
				img = (ImageView) passFail.findViewById(R.id.image);
				img.setVisibility(View.VISIBLE);
				// The tag carries the image's index in _images, where it is added below, and the
				// click handler reads it back into editPos for getImage.
				img.setTag(Integer.valueOf(_images.size()));
				img.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
	
						editPos = (Integer) v.getTag();
						Intent myIntent = new Intent(HistoryItemDetail.this,
								Image.class);
						myIntent.putExtra("screen", "HistoryItemDetail");
						HistoryItemDetail.this.startActivity(myIntent);
					}
				});
				// A row is added only when the attachment has data that decodes. This keeps every
				// tag equal to the position its bitmap takes in _images.
				if(data.getChecklistDataAttachments()[i].getData()!=null){
					Bitmap bmp=getBitMapFromByteArray(data.getChecklistDataAttachments()[i].getData());
					if(bmp!=null){
	
						img.setImageBitmap(bmp);
						
	
						_images.add(bmp);
						row.addView(childView);
						parent.addView(row);
					}
				}
			}
		} catch (Exception e) {
			// An exception stops the loop, but rows already added stay on screen.
			e.printStackTrace();
		}
	}
	/**
	 * Returns null when the bytes are not a decodable image; a null array throws inside the try
	 * block and also gives null.
	 */
	public Bitmap getBitMapFromByteArray(byte[] imageBytes){
		Bitmap bitmap=null;
		try {
			bitmap= BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void reset() {

	}

	@Override
	public void ShowLogin() {

	}

	@Override
	public Hashtable<String, String> getNewParameters(String oldParam,
			Hashtable<String, String> param) {
		// No replacement parameters are supplied for a request.
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


	@Override
	public void releaseMemory(){
		// Drops references to the item data, the views and the shared images. After this, getImage
		// cannot be used until setImages fills _images again.
		data = null;
		clData=null;
		
		parent=null;	 
		back=null;
		rlPaddingBack=null;
		passfail_rov=null;
		title=null;
		tv_title=null;
		tv_ItemsName=null;
		passFail=null;
		img=null;
		editPos=0;
		_images=null;
	}

	@Override
	public boolean IsInternetConnected() {
		ConnectivityManager cManager = (ConnectivityManager)
				this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Counts as connected only if there is an active network and it reports both connected and
		// available.
		NetworkInfo  nInfo = cManager.getActiveNetworkInfo();

		if (nInfo == null)
			return false;
		if(!nInfo.isConnected())
			return false;
		if(!nInfo.isAvailable())
			return false;
		return true;
	}
	@Override
	public void showNoNetworkAlert() {
		Dialog alert=new Dialog(this);
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.setCanceledOnTouchOutside(false);
		alert.setContentView(R.layout.pop_up_dialog_ok); 
		// A colour of 0 is fully transparent, so only the custom layout's own background shows.
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));  
		TextView tv_heading=(TextView)alert.findViewById(R.id.headerTV);
		tv_heading.setText("Information");
		TextView tv_msg=(TextView)alert.findViewById(R.id.listTextView);
		tv_msg.setText("The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.");
		TextView ok=(TextView)alert.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The OK button also closes the progress dialog, since a request that cannot be
				// sent leaves no reply to close it.
				if(dialoge!=null)
				{
					dialoge.onPostExecute();
				}
				alert.dismiss();
			}
		});
		alert.show();
	}
	@Override
	public void showAlert(String title, String message, String positiveButton,
			String negativeButton) {
	
	}
	private int dpToPx(float dpValue){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The result is cut to an int, not rounded. For example, 10dp at density 1.5 gives 15px,
		// and at density 1.33 gives 13px.
		int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
		return pixels;
	}

	@Override
	public void onClick(View v) {
		// The visible back button and the padded area around it do the same as the hardware back
		// key.
		if(v==back || v==rlPaddingBack)
		{
			releaseMemory();
			setResult(Activity.RESULT_CANCELED);
			finish();
		}

	}
	
	private void getChecklistItemsAttachments() {
		// The request goes out only when both the checklist data id and the item id are non-empty;
		// otherwise no dialog opens and no image rows are built.
		if (!TextUtils.isEmpty(checklistDataId) && clData!= null && !TextUtils.isEmpty(clData.getChecklistItemId())){
			GetChecklistAttachmentByCheckListItemIdRequest attachmentRequest = new GetChecklistAttachmentByCheckListItemIdRequest();
			attachmentRequest.setChecklistItemId(StringUtils.getNonNullString(clData.getChecklistItemId()));
			attachmentRequest.setCustomerID(AppData.CustomerID);
			attachmentRequest.setLanguageId(Integer.toString(AppData.DefaultLanguageID));
			attachmentRequest.setToken(AppData.Token);
			attachmentRequest.setUserId(AppData.UserID);
			attachmentRequest.setChecklistDataId(checklistDataId);
	
			Gson json = new Gson();
	
			String requestBody = json.toJson(attachmentRequest, GetChecklistAttachmentByCheckListItemIdRequest.class);
	
			
			// The same string is used as the last URL segment and as the request key, and update
			// processes the reply only when its type equals it, ignoring case.
			String key="GetChecklistAttachmentByCheckListItemId";
	
			String url=AppData.ZoneUrl+"ChecklistPortal/ChecklistService.svc/RestService/"+key;
			// The dialog opens before the request is registered; progressHandler or an error
			// branch in update closes it.
			dialoge.onPreExecute("");
	
			Request request = new Request(url, key, requestBody, 0, this,
					AppData.Token, false, null);
	
			Helper.getScheduler().register(request);
		}
	}
}
