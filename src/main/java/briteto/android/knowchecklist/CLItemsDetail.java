/*
 * Lets the user answer one checklist item and attach extra data to it, then hands the answer back
 * to the screen that opened it. onCreate reads the item, the saved answer and the comments/Triton
 * data from the intent extras. prepareScreen then builds the screen: the pass/fail or
 * range-of-values block, and one row per extra field loaded from the local database. Clicks go
 * through onClick, and anything it does not recognise goes to onDynamicButtonClick. Child screens
 * for drop-down lists, comments, photos and Triton calls report back through onActivityResult.
 * Each of these paths writes into the shared itemsDataListRequest, resp and UdFRequestsByID.
 * Submit validates, flushes those into the request, saves through the DataSync service bound in
 * onStart and finishes with the result.
 */
package briteto.android.knowchecklist;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import briteto.DBReturn.Classes.ItemsDetails;
import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Constants;
import briteto.android.helper.DecimalDigitsInputFilter;
import briteto.android.helper.Helper;
import briteto.android.helper.StringUtils;
import briteto.android.knowchecklist.DataSync.LocalBinder;
import briteto.android.message.CLItemsData;
import briteto.android.message.ChecklistDataCommentsRequest;
import briteto.android.message.ChecklistDataTritonCallsRequest;
import briteto.android.message.CommentsData;
import briteto.android.message.ItemsDataListRequest;
import briteto.android.message.MasterDataResponse;
import briteto.android.message.ROVsResponse;
import briteto.android.message.RegisterTritonCallsResponse;
import briteto.android.message.UDFDatasRequest;
import briteto.android.message.UDFLOVsResponse;
import briteto.android.message.UDFsResponse;
import briteto.android.quickaction.ActionItem;
import briteto.android.quickaction.QuickAction;
import briteto.response.classes.AttachmentBase64;
import briteto.response.classes.GetChecklistAttachmentByChecklistIdResponse;

/**
 * Implementing IDBScreen lets the bound DataSync call back into this screen (update, showAlert,
 * releaseMemory and the rest). Implementing OnClickListener routes every static and generated
 * control through the single onClick method.
 */
public class CLItemsDetail extends Activity implements IDBScreen, OnClickListener
{
	/**
	 * Definition of the item being answered, supplied by the caller; prepareScreen builds nothing
	 * beyond the bare layout when it is null.
	 */
	CLItemsData rowdata;
	/**
	 * CLType picks the answer block ("PASS_FAIL" or "RANGE_OF_VALUES"); rOVID is the chosen ROV id
	 * that validate requires for range-of-values items.
	 */
	String CLType,rOVID,title;
	/**
	 * ClID filters the ROV query and is forwarded to the Triton calls screen; it stays 0 when the
	 * extra is absent.
	 */
	int ClID,idcount=1000;
	private static final int ID_CAMERA = 1;
	private static final int ID_GALLERY = 2;
	ROVsResponse[] ROVs;
	UDFsResponse[] UDFs;
	UDFLOVsResponse[] UDFLOVs;
	/**
	 * btnROVArray lists the five layout ROV buttons in order, so index i is the button shown for
	 * ROVs[i].
	 */
	Button btn_back,btn_done,btnPass,btnFail,btnROV1, btnROV2, btnROV3, btnROV4, btnROV5,btnROVArray[];
	ArrayList<UDFLOVsResponse[]> ListOfUDFLOVs; 
	LinearLayout ll_passfail,ll_rov;
	RelativeLayout llBackPadding,llSubmitPadding;
	TableLayout parentTableLayout;
	/**
	 * Holds at most one value per UDF id. It is seeded from the saved answer in prepareScreen and
	 * overwritten by button picks, drop-down results and non-empty text on submit.
	 * setupUDFResponseData turns it into the request's UDF array.
	 */
	HashMap<String, UDFDatasRequest> UdFRequestsByID;
	/**
	 * The answer being edited; every click and child-screen result writes into it, and it goes
	 * back to the caller under "ItemsData".
	 */
	ItemsDetails itemsDataListRequest;
	/**
	 * Filled only by a result from the Triton calls screen (request code 3); setTritonCallData
	 * converts it into request entries on submit.
	 */
	RegisterTritonCallsResponse[] TritonCallsArray;
	QuickAction mQuickAction;
	/**
	 * Carries the comments and Triton call lists shown in the badges; it is passed to those child
	 * screens and returned under "CustomData".
	 */
	MasterDataResponse resp;
	CommentsData[] commentsData;
	View viewComment,viewPhoto,viewTritonCalls;
	ImageButton btnComments,btnPhotos,btnTritonCalls;
	TextView txt_itemText,txtCommentCount,txtPhotoCount,txtTritonCallsCount,txtcomment,txtphoto,txttritoncall;
	
	Progress_Dialog dialoge;
	String CheckListDataIDLocal;
	boolean mIsBound = false;

	/**
	 * File names the Photo screen marked for deletion in its latest result; the rows and files are
	 * removed only when the user submits.
	 */
	private List<String> deletedPhotos = new ArrayList<>();

	DataSync mDataSync;
	    /**
	     * While bound, DataSync holds this activity in currentScreen and reports server replies through
	     * update(). The reference is cleared on disconnect so the service does not call back into
	     * a dead screen.
	     */
	    ServiceConnection mConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mDataSync.currentScreen=null;
				mIsBound = false;
				mDataSync=null;
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service){
				mIsBound = true;
				LocalBinder mLocalBinder = (LocalBinder)service;
				mDataSync = mLocalBinder.getServerInstance();
				mDataSync.currentScreen = CLItemsDetail.this;
			}
		};
		  
		  /**
		   * What 1 means: dismiss the progress dialog. What 0 means: dismiss it and open Photo in
		   * camera mode with the current attachments. update sends 0 once server attachments have
		   * been written to disk.
		   */
		  Handler progressHandler = new Handler() 
		  {
			public void handleMessage(Message msg) 
			{
				switch(msg.what)
				{
					case 1:
						dialoge.onPostExecute();
						break;
					case 0:
						dialoge.onPostExecute();
						Intent intent = new Intent(CLItemsDetail.this,Photo.class);
						Bundle b = new Bundle();
					 	b.putSerializable("attachments", itemsDataListRequest);
					 	b.putInt("pic_from",Photo.PIC_FROM_CAMERA);
					 	b.putString("ChecklistItemId", rowdata.getChecklistItemId());
					 	intent.putExtras(b);
					    startActivityForResult(intent,2);
						break;
				}
			}
		};
	
	/**
	 * A non-null saved state means the activity is being recreated. Its fields come only from the
	 * launching intent and are not restored, so the user is sent to LoginActivity and nothing is
	 * built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return;
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Each extra is read only when present; a missing one leaves its field null, and
			// prepareScreen later substitutes empty objects for the request and resp.
			if(extras.getSerializable("rowData")!=null && extras.getSerializable("rowData")!="")
				rowdata = (CLItemsData)extras.getSerializable("rowData");
			
			if(extras.getString("CL_TYPE")!=null && extras.getString("CL_TYPE")!="")
				CLType = extras.getString("CL_TYPE");
			
			if(extras.getSerializable("ItemsData")!=null && extras.getSerializable("ItemsData")!="")
				itemsDataListRequest = (ItemsDetails)extras.getSerializable("ItemsData");
			
			if(extras.getSerializable("CustomData")!=null && extras.getSerializable("CustomData")!="")
				resp  = (MasterDataResponse)extras.getSerializable("CustomData");
			
			if(extras.getString("CheckListDataIDLocal")!=null)
				CheckListDataIDLocal = extras.getString("CheckListDataIDLocal");
			
			ClID = extras.getInt("CL_ID");
			
			if(extras.getString("TITLE")!=null)
				title = extras.getString("TITLE");
		}
		
		if(itemsDataListRequest!=null)
		{
			AttachmentBase64 []attachments = itemsDataListRequest.getChecklistDataAttachments();
							
			if(attachments!=null && attachments.length>0)// byte array to base64
			{
				for(int t=0;t<attachments.length;t++)
				{
					if(attachments[t].getData()!=null && attachments[t].getData().length>=1)
						Base64.encodeToString(attachments[t].getData(),Base64.DEFAULT);
				}
			}
		}
		prepareScreen();
	}
	
	/**
	 * Order matters: the layout and progress dialog are set up before the rowdata check. The
	 * request and resp defaults must exist before setupFirstRow and prepareDynamicUI read them.
	 */
	private void prepareScreen()
	{
		setContentView(R.layout.clitemsdetail);
		// setStatusBarColor exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		     // Set Status Bar Color
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				 if(MainScreenActivity.themeColor==R.color.new_checklist_color)
				 {
					 getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
				 }
				 else if(MainScreenActivity.themeColor==R.color.pending_checklist_color)
				 {
					 getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
				 }
				 else if(MainScreenActivity.themeColor==R.color.history_checklist_color)
				 {
					 getWindow().setStatusBarColor(Color.parseColor("#1B738B"));
				 }
			}
		dialoge = new  Progress_Dialog(this);
		// Helper.context is pointed at this activity here and again in onActivityResult after a
		// child screen returns.
		Helper.context = this;
		
		// Without rowdata the screen stays as the bare layout with no listeners, since everything
		// below reads it.
		if(rowdata==null)
			return;
		
		btn_back = (Button)findViewById(R.id.btnback);
		btn_done = (Button)findViewById(R.id.btnsubmit);
		llBackPadding = (RelativeLayout)findViewById(R.id.ll_clitemdetail_btnBackPadding);
		llSubmitPadding = (RelativeLayout)findViewById(R.id.ll_clitemdetail_btnSubmitPadding);
		parentTableLayout = (TableLayout)findViewById(R.id.main_ui_container);

		viewComment = findViewById(R.id.cellComment);
		viewPhoto = findViewById(R.id.cellphoto);
		viewTritonCalls = findViewById(R.id.celltritoncalls);
		// The three cells share one included layout, so each child is found through its own cell
		// view using the same ids.
		btnComments = (ImageButton)viewComment.findViewById(R.id.imgBtn);
		btnPhotos = (ImageButton)viewPhoto.findViewById(R.id.imgBtn);
		btnTritonCalls = (ImageButton)viewTritonCalls.findViewById(R.id.imgBtn);
		txtCommentCount = (TextView)viewComment.findViewById(R.id.txtmenubadge);
		txtPhotoCount = (TextView)viewPhoto.findViewById(R.id.txtmenubadge);
		txtTritonCallsCount = (TextView)viewTritonCalls.findViewById(R.id.txtmenubadge);
		txtcomment=(TextView)viewComment.findViewById(R.id.txtlabel);
		txtphoto=(TextView)viewPhoto.findViewById(R.id.txtlabel);
		txttritoncall=(TextView)viewTritonCalls.findViewById(R.id.txtlabel);
		txt_itemText = (TextView)findViewById(R.id.texttile);
		if(MainScreenActivity.themeColor==R.color.new_checklist_color)
		{
			txtcomment.setTextColor(Color.parseColor("#1B738B"));
            txtphoto.setTextColor(Color.parseColor("#1B738B"));
            txttritoncall.setTextColor(Color.parseColor("#1B738B"));
		}
		else if(MainScreenActivity.themeColor==R.color.pending_checklist_color)
		{
			txtcomment.setTextColor(Color.parseColor("#1B738B"));
            txtphoto.setTextColor(Color.parseColor("#1B738B"));
            txttritoncall.setTextColor(Color.parseColor("#1B738B"));
		}
		btn_back.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		llBackPadding.setOnClickListener(this);
		llSubmitPadding.setOnClickListener(this);
	
		((TextView)(findViewById(R.id.tv_title))).setText(title);
	
		setupPermissions();
		
		// setupFirstRow and onClick write into the request, so an empty one is created when the
		// caller passed none.
		if(itemsDataListRequest == null)
			itemsDataListRequest = new ItemsDetails();

		if(resp == null)
			resp = new MasterDataResponse();
		else
		{
			// setupPermissions has already written "*" for mandatory comments or photos; an
			// existing count replaces it here. For example, mandatory comments with 2 existing
			// comments show "2".
			if(resp.getUserComments()!=null && resp.getUserComments().length>0)
			{
				txtCommentCount.setVisibility(View.VISIBLE);
				txtCommentCount.setText(Integer.toString(resp.getUserComments().length));
				setBadgeRedColor(txtCommentCount);
			}
			
			if(resp.getTritonCallArray()!=null && resp.getTritonCallArray().length>0)
			{
				txtTritonCallsCount.setVisibility(View.VISIBLE);
				txtTritonCallsCount.setText(Integer.toString(resp.getTritonCallArray().length));
				setBadgeRedColor(txtTritonCallsCount);
			}
		
			if(itemsDataListRequest.getChecklistDataAttachments()!=null && itemsDataListRequest.getChecklistDataAttachments().length>0)
			{
				txtPhotoCount.setVisibility(View.VISIBLE);
				txtPhotoCount.setText(Integer.toString(itemsDataListRequest.getChecklistDataAttachments().length));
				setBadgeRedColor(txtPhotoCount);
			}
		}
		
		// Seeds the map from saved UDF values; if two saved entries share a UDF id, the later one
		// wins.
		UdFRequestsByID = new HashMap<String, UDFDatasRequest>();
		if(itemsDataListRequest.getUDFDatas()!=null)
		{
			for(int i=0;i<itemsDataListRequest.getUDFDatas().length;i++)
				UdFRequestsByID.put(itemsDataListRequest.getUDFDatas()[i].getUDFId(),itemsDataListRequest.getUDFDatas()[i]);
		}
		
		Drawable cameraicon=getResources().getDrawable(R.drawable.ic_camera_pending);
		Drawable galleryicon=getResources().getDrawable(R.drawable.ic_gallery_pending);
		cameraicon.setTint(getResources().getColor(R.color.color_1B738B));
		galleryicon.setTint(getResources().getColor(R.color.color_1B738B));
		ActionItem camera = new ActionItem(ID_CAMERA, Helper.GetMobileLabel("CL_MOBILE_FROM_CAMERA") , cameraicon);			//Create Action item from menu 
		ActionItem gallery = new ActionItem(ID_GALLERY, Helper.GetMobileLabel("CL_MOBILE_FROM_GALLERY") ,galleryicon);  	// Create Action Item for menu
		
		mQuickAction = new QuickAction(this);					// create QuickAction Object
		mQuickAction.addActionItem(camera);					// Add action item to QuickAction object
		mQuickAction.addActionItem(gallery);
		
		// Both choices open Photo with request code 2, the same as opening it directly. Any action
		// id other than ID_CAMERA is treated as gallery.
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() 
		{
			@Override		
			public void onItemClick(QuickAction source, int pos, int actionId) 
			{
				source.getActionItem(pos);
				if(actionId == ID_CAMERA)
				{			
					Intent intent = new Intent(CLItemsDetail.this,Photo.class);
					Bundle b = new Bundle();
				 	b.putSerializable("attachments", itemsDataListRequest);
				 	b.putInt("pic_from",Photo.PIC_FROM_CAMERA);
				 	b.putString("ChecklistItemId", rowdata.getChecklistItemId());
				 	intent.putExtras(b);
				    startActivityForResult(intent,2);
				}
				else
				{
					Intent intent = new Intent(CLItemsDetail.this,Photo.class);
					Bundle b = new Bundle();
				 	b.putSerializable("attachments", itemsDataListRequest);
				 	b.putInt("pic_from",Photo.PIC_FROM_GALLERY);
				 	b.putString("ChecklistItemId", rowdata.getChecklistItemId());
				 	intent.putExtras(b);
				    startActivityForResult(intent,2);
				}
			}
			
		});

		mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() 
		{
			@Override
			public void onDismiss() 
			{ 
			
			}
		});
		
		// The first row lives in the layout at table index 0; prepareDynamicUI inserts UDF rows
		// after it, which is the offset getUIElement relies on.
		setupFirstRow();
		prepareDynamicUI();
		View header=findViewById(R.id.top_bar);
		header.setBackgroundResource(R.drawable.header_background);
	}
	
	/**
	 * Each of the three cells is either enabled (icon, tint, click listener) or greyed out with no
	 * listener, so onClick never receives clicks from disabled cells. Triton calls need both the
	 * item flag and AppData.IsTritonIntegrated true; null counts as off. A mandatory comment or
	 * photo requirement shows "*" in its badge.
	 */
	private void setupPermissions()
	{		
		if(rowdata.isCaptureComments())
		{
			if(MainScreenActivity.themeColor==R.color.new_checklist_color)
			{
				btnComments.setImageResource(R.drawable.icon_comments_new);
				
			}else if(MainScreenActivity.themeColor==R.color.pending_checklist_color){
				btnComments.setImageResource(R.drawable.icon_comments_pending);
			}else
			{
				btnComments.setImageResource(R.drawable.icon_comments);
			}
			btnComments.setColorFilter(getResources().getColor(R.color.color_1B738B));
			btnComments.setOnClickListener(this);
		}
		else
		{
			btnComments.setImageResource(R.drawable.icon_comments_h);
			txtcomment.setTextColor(Color.parseColor("#919191"));
		}
		if(rowdata.isCaptureImages())
		{
			btnPhotos.setImageResource(R.drawable.photoenable_pending);
			btnPhotos.setColorFilter(getResources().getColor(R.color.color_1B738B));
			btnPhotos.setOnClickListener(this);
		}
		else
		{
			btnPhotos.setImageResource(R.drawable.photodisable);
			txtphoto.setTextColor(Color.parseColor("#919191"));
		}
		if(rowdata.isAllowTritonCalls()==true && AppData.IsTritonIntegrated!=null && AppData.IsTritonIntegrated){
			btnTritonCalls.setOnClickListener(this);
			btnTritonCalls.setImageResource(R.drawable.tritoncallenable_pending);
			btnTritonCalls.setColorFilter(getResources().getColor(R.color.color_1B738B));
		}
		else
		{
			btnTritonCalls.setImageResource(R.drawable.tritoncalldisable);
			txttritoncall.setTextColor(Color.parseColor("#919191"));
		}
		txtcomment.setText(Helper.GetMobileLabel("BTN_COMMENTS"));
		txtphoto.setText(Helper.GetMobileLabel("BTN_PHOTO"));
		txttritoncall.setText(Helper.GetMobileLabel("BTN_TRITON_CALL"));
		if(rowdata.isIsCaptureCommentsMandatory()){
			txtCommentCount.setText("*");
			txtCommentCount.setVisibility(View.VISIBLE);
			setBadgeRedColor(txtCommentCount);
		}
		if(rowdata.isIsCaptureImagesMandatory()){
			txtPhotoCount.setText("*");
			txtPhotoCount.setVisibility(View.VISIBLE);
			setBadgeRedColor(txtPhotoCount);
		}
	}
	
	/**
	 * Finds the control for the UDF at the given display position: table child position+1, then
	 * its vertical layout, where child 0 is the title and the control rows start at 1. Example:
	 * UDF index 2 is table child 3. BUTTON scans every row and returns the first selected button,
	 * or null if none; validateUDF treats null as no choice. DROP_DOWN and TEXT_INPUT return child
	 * 0 of the first control row.
	 */
	private Object getUIElement(int position, String uiTypeCode)
	{
		TableRow tr = (TableRow)parentTableLayout.getChildAt(position + 1); // +1 is for firstRow
		LinearLayout parentLinearLayout_Adjustable = (LinearLayout)tr.getChildAt(0);
		int count = parentLinearLayout_Adjustable.getChildCount();
		LinearLayout linearLayout_Horizontal;
		for(int i=1; i<count; i++)
		{
			linearLayout_Horizontal = (LinearLayout)parentLinearLayout_Adjustable.getChildAt(i);

			if(uiTypeCode.equalsIgnoreCase("BUTTON"))
			{
				Button btn1 = (Button)linearLayout_Horizontal.getChildAt(0);
				Button btn2 = (Button)linearLayout_Horizontal.getChildAt(1);		// btn2 may be null when required

				Button btn = null;
				if(btn1.isSelected())
					btn = btn1;
				else if(btn2!=null && btn2.isSelected())
					btn = btn2;
				
				if(btn!=null)
					return btn;
			}
			else if(uiTypeCode.equalsIgnoreCase("DROP_DOWN"))
			{
				return (Button)linearLayout_Horizontal.getChildAt(0);
			}
			else if(uiTypeCode.equalsIgnoreCase("TEXT_INPUT"))
			{
				return (EditText)linearLayout_Horizontal.getChildAt(0);
			}
		}
		return null;
	}
	/**
	 * Converts dp to pixels using the display density and truncates; for example, 7.5dp at density
	 * 2.0 gives 15 px.
	 */
	private int getDP(float size)
	{
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
	}
	/**
	 * Builds one TableRow per UDF, in UDFDisplayOrder. Each row holds a vertical layout with the
	 * UDF name followed by control rows chosen by the UI type code. A row is added for every UDF,
	 * whatever its type, so table positions stay aligned with UDF indices.
	 */
	private void prepareDynamicUI()
	{
		getUDFs();
		if(UDFs==null || UDFs.length < 1)
			return;
		
		ListOfUDFLOVs = new ArrayList<UDFLOVsResponse[]>();
		TableLayout tl = ((TableLayout) findViewById(R.id.main_ui_container));
		
		LinearLayout linearLayout_Adjustable;
		TableRow.LayoutParams layoutparams_Adjustable;
	    TextView title;
		TableRow row;
		int udfcount = UDFs.length;
		
		for(int i= 0;i<udfcount;i++)
		{	
			linearLayout_Adjustable=new LinearLayout(this);
			layoutparams_Adjustable = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutparams_Adjustable.setMargins(0, getDP(7.5F), 0, getDP(7.5F));
			
			// The last UDF row gets a 20dp bottom margin instead of 7.5dp.
			if(i==(udfcount-1))
				layoutparams_Adjustable.setMargins(0, getDP(7.5F), 0, getDP(20));
			
		    linearLayout_Adjustable.setLayoutParams(layoutparams_Adjustable);
		    linearLayout_Adjustable.setOrientation(LinearLayout.VERTICAL);
		    
		    title = new TextView(this);
		    LinearLayout.LayoutParams lp_UDF = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    lp_UDF.gravity = Gravity.LEFT;
		    title.setLayoutParams(lp_UDF);
			title.setText(UDFs[i].getUDFName());
			title.setTextColor(Color.parseColor("#000000"));
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 14);
			linearLayout_Adjustable.addView(title);
			
			
			// getUDFLOVs writes the shared UDFLOVs field, which this loop then reads; a drop-down
			// click also overwrites that field later.
			getUDFLOVs(UDFs[i].getUDFId());
			if(UDFLOVs!=null)
				ListOfUDFLOVs.add(UDFLOVs);

			if(UDFs[i].getUITypeCode().equalsIgnoreCase("BUTTON"))
			{
				if(UDFLOVs==null || UDFLOVs.length<1)
					UDFLOVs = new UDFLOVsResponse[0];	// a UDF with no values keeps its row, which later rows count on
				
				// count2 counts buttons in the current horizontal row and is passed to getButton
				// as its position, which decides which side gets the 5dp gap.
				int count2 = 0;
				LinearLayout linearLayout_Horizontal = LinearLayout_Horizontal("UDF_BUTTONS");
				int UDFLOVs_Count = UDFLOVs.length;
				for(int j=0;j<UDFLOVs_Count;j++)
				{
					count2++;
					Button btn = getButton(UDFLOVs[j], count2);
					
					// Marks the button whose LOV id matches the saved value for this UDF, so an
					// existing answer shows as chosen.
					if(UdFRequestsByID.get(UDFLOVs[j].getUDFId())!=null && UdFRequestsByID.get(UDFLOVs[j].getUDFId()).getUDFValue_LOVId().equalsIgnoreCase(UDFLOVs[j].getUDFLOVId()))
						btn.setSelected(true);
					
					linearLayout_Horizontal.addView(btn);
					
					// Buttons are laid out two per row; a row is closed at its second button or at
					// the last value. Example with three values: row one holds A and B, and row
					// two holds C alone.
					if(count2==2 || j==(UDFLOVs_Count-1))
					{
						if(count2==1 && j==(UDFLOVs_Count-1))
						{
							linearLayout_Horizontal.setWeightSum(1.0f);
													// for odd UDFLOVs(1,3,5,...) remove extra right margin
							LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)btn.getLayoutParams();
							param.setMargins(0 ,0 ,0 ,0);
							btn.setLayoutParams(param);
						}
						linearLayout_Adjustable.addView(linearLayout_Horizontal);
						linearLayout_Horizontal = LinearLayout_Horizontal("UDF_BUTTONS");
						count2 = 0;
					}
				}
			}
			else if(UDFs[i].getUITypeCode().equalsIgnoreCase("DROP_DOWN"))
			{
				if(UDFLOVs==null || UDFLOVs.length<1)
					UDFLOVs = new UDFLOVsResponse[0];	// a UDF with no values keeps its row, which later rows count on

				// The drop-down is a button that stores its LOV array in its tag; clicking it
				// opens ListItems through onDynamicButtonClick.
				LinearLayout linearLayout_Horizontal = LinearLayout_Horizontal("DROP_DOWN");
				Button btnDropItem = new Button(this);
				// The height is 100 raw pixels, not converted through getDP.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 100, 1.0f );
				btnDropItem.setLayoutParams(lp);
				btnDropItem.setTag(UDFLOVs);
				
				// "Select" also marks "nothing chosen": validateUDF compares the button text
				// against this same word.
				String hint = "Select";
				
				btnDropItem.setText(hint);
				btnDropItem.setTextSize(12F);

				// A saved value's text replaces the "Select" hint.
				if(UdFRequestsByID.get(UDFs[i].getUDFId())!=null)
					btnDropItem.setText(UdFRequestsByID.get(UDFs[i].getUDFId()).getUDFValue_Text());
				
				btnDropItem.setOnClickListener(this);
				btnDropItem.setTextColor(Color.parseColor("#FFFFFF"));
				if(MainScreenActivity.themeColor==R.color.new_checklist_color)
				{
					btnDropItem.setBackgroundResource(R.drawable.dropdownbg);
				}
				else if(MainScreenActivity.themeColor==R.color.pending_checklist_color)
				{
					btnDropItem.setBackgroundResource(R.drawable.dropdownbg);
				}
				else
				{
					btnDropItem.setBackgroundResource(R.color.dropdown);
				}
				
				linearLayout_Horizontal.setWeightSum(1.0f);
				linearLayout_Horizontal.addView(btnDropItem);
				
				linearLayout_Adjustable.addView(linearLayout_Horizontal);
			}
			else if(UDFs[i].getUITypeCode().equalsIgnoreCase("TEXT_INPUT"))
			{
				TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics());
				EditText edt = new EditText(this);
				
				if(UdFRequestsByID.get(UDFs[i].getUDFId())!=null)
					edt.setText(UdFRequestsByID.get(UDFs[i].getUDFId()).getUDFValue_Text());

				edt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f ));
				// Tagging the EditText with its UDF keeps the definition reachable from the view.
				edt.setTag(UDFs[i]);
				
				// Any validation code other than ALPHANUMERIC gets numeric decimal input, filtered
				// by DecimalDigitsInputFilter with arguments 20 and 2.
				if(UDFs[i].getUIValidationCode().equalsIgnoreCase("ALPHANUMERIC"))
					edt.setInputType(InputType.TYPE_CLASS_TEXT);
				else
				{
					edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );
					edt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(20,2)});
				}
				
				edt.setLines(1);
				
				edt.setBackgroundResource(R.drawable.inputbox);
				
				LinearLayout linearLayout_Horizontal = LinearLayout_Horizontal("TEXT_INPUT");
				linearLayout_Horizontal.setWeightSum(1.0f);
				linearLayout_Horizontal.addView(edt);
				linearLayout_Adjustable.addView(linearLayout_Horizontal);
			}
		    
            row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.addView(linearLayout_Adjustable);
            // Inserting at i+1 keeps the item's first row at index 0 and the UDF rows in display
            // order, which getUIElement and the submit loop depend on.
            tl.addView(row, i+1);
		}
	}
	
	/**
	 * weightSum 2 lets two weight-1 buttons share the width equally. The tag is what
	 * onDynamicButtonClick dispatches on.
	 */
	private LinearLayout LinearLayout_Horizontal(String tag)
	{
		LinearLayout linearLayout_Horizontal = new LinearLayout(this);
		LinearLayout.LayoutParams layout_Horizontal = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout_Horizontal.setMargins(0,getDP(5F),0,0);
		linearLayout_Horizontal.setWeightSum(2.0f);
		linearLayout_Horizontal.setLayoutParams(layout_Horizontal);
		linearLayout_Horizontal.setTag(tag);
		linearLayout_Horizontal.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout_Horizontal.setGravity(Gravity.CENTER_HORIZONTAL);
		return linearLayout_Horizontal;
	}
	
	
	/**
	 * align 1 gives a right margin and align 2 a left margin, so a pair of buttons has a 10dp gap;
	 * any other value leaves no margin. The LOV tag is what onDynamicButtonClick reads to record
	 * the choice, and selection is shown only through setSelected.
	 */
	private Button getButton(UDFLOVsResponse udflov, int align)
	{
		Button btn_Item = new Button(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, getDP(40), 1.0f);
		
		int margin = getDP(5F);
        if(align == 1)
			param.rightMargin = margin;
		else if(align ==2)
			param.leftMargin = margin;
		
		btn_Item.setLayoutParams(param);
		btn_Item.setTag(udflov);
        btn_Item.setTextColor(Color.parseColor("#FFFFFF"));
	    btn_Item.setBackgroundResource(R.color.udfbuttonselector);
		btn_Item.setText(udflov.getUDFLOV_DisplayText());
		btn_Item.setOnClickListener(this);
		return btn_Item;
	}
	
	/**
	 * Shows the item name and makes one answer block visible. For PASS_FAIL, a saved IsPass of "1"
	 * selects Pass and "0" selects Fail; any other value leaves both unselected. For any other
	 * type neither block is touched.
	 */
	private void setupFirstRow()
	{
		txt_itemText.setText(rowdata.getChecklistItemName());
		
		ll_passfail=(LinearLayout)findViewById(R.id.ll_passfail);
		ll_rov=(LinearLayout)findViewById(R.id.ll_rov);
		
		btnPass = (Button)findViewById(R.id.btn_pass);
		btnFail = (Button)findViewById(R.id.btn_fail);
			
		if(CLType.equalsIgnoreCase("PASS_FAIL"))
		{
			if(itemsDataListRequest.isIsPass()!=null && itemsDataListRequest.isIsPass().equals("1"))
				btnPass.setSelected(true);
			else if(itemsDataListRequest.isIsPass()!=null && itemsDataListRequest.isIsPass().equals("0"))
				btnFail.setSelected(true);
			
			btnFail.setOnClickListener(this);
			btnPass.setOnClickListener(this);
			ll_passfail.setVisibility(View.VISIBLE);
			ll_rov.setVisibility(View.GONE);
			btnPass.setText(rowdata.getPassText());
			btnFail.setText(rowdata.getFailText());
		}
		else if(CLType.equalsIgnoreCase("RANGE_OF_VALUES"))
		{
			ll_passfail.setVisibility(View.GONE);
			ll_rov.setVisibility(View.VISIBLE);
			// The tag lets onDynamicButtonClick recognise ROV buttons through their parent layout.
			ll_rov.setTag("ROV_BUTTONS");

			btnROV1 = (Button) findViewById(R.id.btn1);
			btnROV2 = (Button) findViewById(R.id.btn2);
			btnROV3 = (Button) findViewById(R.id.btn3);
			btnROV4 = (Button) findViewById(R.id.btn4);
			btnROV5 = (Button) findViewById(R.id.btn5);
			btnROVArray=new Button[]{btnROV1,btnROV2,btnROV3,btnROV4,btnROV5};
			
			getROV();
			if(ROVs!=null && ROVs.length>0)
			{
				// weightSum equals the number of ROVs, so the visible buttons share the width;
				// with 3 ROVs only btn1 to btn3 are shown, each taking a third.
				float width = (float)ROVs.length;
				ll_rov.setWeightSum(width);
				int ROVscount = ROVs.length;
				for(int i = 0; i<ROVscount ; i++)
				{
					// Preselecting the saved ROV also sets rOVID, so validate passes without a new
					// tap.
					if(itemsDataListRequest.getROVId()!=null && itemsDataListRequest.getROVId().equalsIgnoreCase(ROVs[i].getROVId()))
					{
						btnROVArray[i].setSelected(true);
						rOVID=ROVs[i].getROVId();
					}

					btnROVArray[i].setVisibility(View.VISIBLE);
					btnROVArray[i].setText(ROVs[i].getROV_DisplayText());
					btnROVArray[i].setOnClickListener(this);
				}
			}	
		}
	}
	
	/**
	 * Loads this checklist's ROVs ordered by ROVId; that order decides which layout button shows
	 * which value.
	 */
	private void getROV()
	{
		SQLiteDatabase db = DBAdapter.openDataBase();
		ROVs = DBHelper.getROV("ROVs",new String[] {"ChecklistId","ROVId","ROV_DisplayText","ROV_Value"},"ChecklistId="+ClID,"ROVId",db);
		DBAdapter.closeDataBase(db);
	}
	
	/**
	 * Loads the item's UDFs ordered by UDFDisplayOrder; that order is the row order and the index
	 * used by getUIElement.
	 */
	private void getUDFs()
	{
		SQLiteDatabase db = DBAdapter.openDataBase();
		UDFs = DBHelper.getUDFs("UDFs",new String[] {"*"},"ChecklistItemId="+rowdata.getChecklistItemId(),"UDFDisplayOrder",db);
		DBAdapter.closeDataBase(db);
	}
	
	/**
	 * Result goes into the UDFLOVs field, not a return value; callers read the field right after.
	 */
	private void getUDFLOVs(String UDFID)
	{
		SQLiteDatabase db = DBAdapter.openDataBase();
		UDFLOVs = DBHelper.getUDFLOVs("UDFLOVs",new String[] {"*"},"UDFId="+UDFID,"UDFLOVId",db);
		DBAdapter.closeDataBase(db);
	}

	/**
	 * Focus is cleared and the keyboard hidden first, so a pending EditText edit does not stay
	 * open behind a dialog or child screen. Known views are matched by identity; everything else
	 * is dispatched by parent tag in onDynamicButtonClick.
	 */
	@Override
	public void onClick(View v) 
	{
		View view = this.getCurrentFocus();
		if (view != null) {
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// The "DATA" action tag is what showAlert matches to discard edits and finish.
		if (v == btn_back || v == llBackPadding)
		{
			Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), Helper.GetMobileLabel("ALERT_MESG_WANT_TO_HOME"), Helper.GetMobileLabel("ALERT_BUTTON_YES"), Helper.GetMobileLabel("ALERT_BUTTON_NO"), this, "DATA");
		}
		else if (v == btnPass)
		{
			// Pass and Fail are exclusive: choosing one records IsPass and its display text on the
			// request and deselects the other.
			v.setSelected(true);
			itemsDataListRequest.setIsPass("1");//"Pass";
			itemsDataListRequest.setPassFailText(rowdata.getPassText());
			btnFail.setSelected(false);
		}
		else if (v == btnFail) 
		{
			v.setSelected(true);
			itemsDataListRequest.setIsPass("0");//"Fail";
			itemsDataListRequest.setPassFailText(rowdata.getFailText());
	    	btnPass.setSelected(false);
		}
		else if (v == btnComments) 
		{
	    	Intent intent = new Intent(this,Comments.class);
	    	Bundle b = new Bundle();
	    	b.putSerializable("Comments", resp); 
	    	intent.putExtras(b);
	        startActivityForResult(intent,1);
		}
		else if (v == btnTritonCalls) 
		{
			Intent in = new Intent(this,TritonCalls.class);
			Bundle b = new Bundle();
			b.putSerializable("data", resp);
			b.putInt("CL_ID", ClID);
			in.putExtras(b);
			startActivityForResult(in,3);
		}
		else if (v == btnPhotos) 
		{
			// A visible numeric badge means attachments already exist, so Photo opens directly
			// with them in camera mode. A hidden badge or "*" shows the camera/gallery chooser
			// instead. The local checklist data id is sent only under the pending theme.
			if(txtPhotoCount.getVisibility()== View.VISIBLE && !txtPhotoCount.getText().toString().equalsIgnoreCase("*"))
			{
				Intent intent = new Intent(CLItemsDetail.this,Photo.class);
	    		
			    Bundle b = new Bundle();
			 	b.putSerializable("attachments", itemsDataListRequest);
			 	b.putInt("pic_from",Photo.PIC_FROM_CAMERA);
			 	b.putString("ChecklistItemId", rowdata.getChecklistItemId());
			 	if(MainScreenActivity.themeColor==R.color.pending_checklist_color)
				{
			 		b.putString("ChecklistDataIdLocal", CheckListDataIDLocal);
				}
			 	intent.putExtras(b);
				startActivityForResult(intent,2);
			}
			else
			{
				mQuickAction.show(v,false);
				mQuickAction.setAnimStyle(3);
			}
		}
		else if (v == btn_done || v == llSubmitPadding) 
		{
			System.out.println("============ CLItemsDetail = onClick = else if(v==btn_done)");
			String message = validate();
			if(!message.equalsIgnoreCase("")) 
			{
				Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), message, Helper.GetMobileLabel("ALERT_BUTTON_OK"), null, this, "VALIDATION");
				return;
			}
			setTritonCallData();
			
			itemsDataListRequest.setLatitude(rowdata.getLatitude());
            itemsDataListRequest.setLongitude(rowdata.getLongitude());
			itemsDataListRequest.setChecklistItemId(rowdata.getChecklistItemId());
			
			if(UDFs!=null)
			{
				itemsDataListRequest.setUDFUpdated(true);
				int UDFs_Count = UDFs.length;
				for(int i=0; i<UDFs_Count; i++)
				{
					Object ele = getUIElement(i, UDFs[i].getUITypeCode());
					message = validateUDF(UDFs[i],UDFs[i].getUITypeCode(), ele);
					if(!message.equalsIgnoreCase(""))
					{
						Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), message, Helper.GetMobileLabel("ALERT_BUTTON_OK"), null, CLItemsDetail.this, "VALIDATION");
						return;
					}
					else if(UDFs[i].getUITypeCode().equalsIgnoreCase("TEXT_INPUT"))
					{
						EditText editText = (EditText)ele;

						// An empty field adds nothing, so an entry seeded from saved data for that
						// UDF stays in the map.
						if(!editText.getText().toString().equalsIgnoreCase(""))
						{
							UDFDatasRequest  u = new UDFDatasRequest();
							u.setUDFId(UDFs[i].getUDFId());
							u.setUDFValue_Text(editText.getText().toString());
							// Text values carry LOV id "-1", since they are not picked from a
							// list.
							u.setUDFValue_LOVId("-1");
							UdFRequestsByID.put(UDFs[i].getUDFId(), u);
						}
					}
				}
				setupUDFResponseData();
			}

			returnToPreviousScreen();
		}
		else
		{
			onDynamicButtonClick(v);
		}
	}
	

	/**
	 * True only when write access to external storage has been granted.
	 */
	public boolean checkPermissionForExternalStorage(){
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED)
			return true;
		else
			return false;
	}
	/**
	 * Removes the attachment rows and files for deletedPhotos inside one transaction. Any
	 * exception skips setTransactionSuccessful, so endTransaction rolls back the row deletions.
	 * The save through mDataSync needs the service connection to have arrived. The result bundle
	 * is built before releaseMemory clears the fields it reads.
	 */
	private void returnToPreviousScreen()
	{
		System.out.println("============ CLItemsDetail = returnToPreviousScreen()");
		SQLiteDatabase db = DBAdapter.openDataBase();
		// delete files
		try{
			db.beginTransaction();
			for(String FileName: deletedPhotos){
				// Doubling each apostrophe keeps the name a valid SQL string literal; "a'b.jpg"
				// becomes 'a''b.jpg'.
				DBHelper.DeleteWithWhere("ChecklistDataAttachments", "FileName='"+String.valueOf(FileName).replace("'", "''")+"'", db);
				File file = new File(Constants.EXTERNAL_PHOTO_FOLDER, FileName);
				if (file.exists())
					file.delete();
			}
			db.setTransactionSuccessful();
		}
		catch (Exception e) { }
		finally{
			db.endTransaction();
		}
		DBAdapter.closeDataBase(db);
		mDataSync.SaveItemToDB(itemsDataListRequest,resp,CheckListDataIDLocal,"SENDING");
		
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// Keys "ItemsData" and "CustomData" match the extras this screen reads in onCreate, so the
		// caller can reopen the item with the returned objects.
		b.putString("ItemID", rowdata.getChecklistItemId());
		b.putSerializable("ItemsData", itemsDataListRequest);
		b.putSerializable("CustomData", resp);
		intent.putExtras(b);
        setResult(RESULT_OK,intent);
        releaseMemory();
        finish();
	}
	
	/**
	 * Request codes: 0 is the ListItems drop-down picker, 1 is Comments, 2 is Photo and 3 is
	 * TritonCalls. Results other than RESULT_OK change nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Helper.context = this;
		switch (requestCode) 
		{ 
		case 0:
			if(resultCode == RESULT_OK)
			{
			// The UDF-updated flag is set on any OK result, even when the extras do not describe a
			// pick.
			itemsDataListRequest.setUDFUpdated(true);
	             // A pick needs a non-empty Title and UDFLOVsId. The drop-down whose UDF id equals
	             // the returned UDFID gets the title as its text and a new map entry.
	             if(data!=null && data.getExtras()!=null && !data.getExtras().getString("Title").equals("") && !data.getExtras().getString("UDFLOVsId").equals(""))
	             {
	            		int UDFs_Count = UDFs.length;
	            		for(int i=0; i<UDFs_Count; i++)
	    				{
	            			Object ele = getUIElement(i, UDFs[i].getUITypeCode());			
	    					if(UDFs[i].getUITypeCode().equalsIgnoreCase("DROP_DOWN"))
	    					{
	    						if(data.getExtras().getString("UDFID").equals(UDFs[i].getUDFId()))
	    						{	
	    							Button btn = (Button)ele;
	    							UDFDatasRequest d = new UDFDatasRequest();
	    							d.setUDFId(UDFs[i].getUDFId());
	    							d.setUDFValue_Text(data.getExtras().getString("Title"));
	    							btn.setText(data.getExtras().getString("Title"));
	    							d.setUDFValue_LOVId(data.getExtras().getString("UDFLOVsId"));
	    							UdFRequestsByID.put(UDFs[i].getUDFId(),d);
	    						}
	    					}
	    				}
	    			}
			}
			break;
		case 1:
			if(resultCode == RESULT_OK)
			{
				// Comments are cleared before reading the result; an OK result without extras
				// leaves the request with no comments but flagged as updated.
				itemsDataListRequest.setChecklistDataComments(null);// reset old comments.
				itemsDataListRequest.setCommentUpdated(true);
				
		    	ChecklistDataCommentsRequest[] pc = null;
		    	
		    	if(data!=null && data.getExtras()!=null)
		    	{
		    		if(!data.getExtras().getSerializable("CommentData").equals("") && !data.getExtras().getSerializable("CommentData").equals(""))
			    	{
			    		MasterDataResponse response = (MasterDataResponse)data.getExtras().getSerializable("CommentData");
			    		commentsData = response.getUserComments();
			    		ItemsDataListRequest reqData = (ItemsDataListRequest)data.getExtras().getSerializable("RequestData");
			    		pc = reqData.getChecklistDataComments();
			    		
			    		resp.setUserComments(commentsData);	// update custom data with modified data	
			    		itemsDataListRequest.setChecklistDataComments(pc);	// update request data with modified data
			    		
			    		// Badge shows the comment count; with none, it falls back to "*" for
			    		// mandatory comments or is hidden.
			    		if(commentsData!=null && commentsData.length>0)
						{
			    			txtCommentCount.setVisibility(View.VISIBLE);
			    			txtCommentCount.setText(Integer.toString(commentsData.length));
			    			setBadgeRedColor(txtCommentCount);
						}
						else if(rowdata.isIsCaptureCommentsMandatory())
						{			    			
					    	txtCommentCount.setText("*");
			    			txtCommentCount.setVisibility(View.VISIBLE);
			    			setBadgeRedColor(txtCommentCount);
						}
						else
							txtCommentCount.setVisibility(View.GONE);
			    	}
		    	}
			}
			break;
		case 2:
			if(resultCode == RESULT_OK)
			{
				System.out.println("============ CLItemsDetail = onActivityResult = case (2)");
				// Attachments are rebuilt from the Photo result: entries flagged isDelete go to
				// deletedPhotos and the rest are kept. Example: 3 returned with 1 flagged gives 2
				// kept and badge "2". deletedPhotos is replaced by each result, and when nothing
				// is kept the request has no attachments.
				itemsDataListRequest.setChecklistDataAttachments(null);
		    	itemsDataListRequest.setAttachmentUpdated(true);
		    	AttachmentBase64 []attachmentsarr = null;
		    	
		    	if(data!=null && data.getExtras()!=null && !data.getExtras().getSerializable("data").equals(""))
		    	{
		    			ItemsDataListRequest req = (ItemsDataListRequest)data.getExtras().getSerializable("data");
		    			AttachmentBase64[] attachments =  req.getChecklistDataAttachments();
		    			Vector<AttachmentBase64> vctr = new Vector<AttachmentBase64>();
		    			deletedPhotos.clear();
		    			for (AttachmentBase64 attachmentBase64 : attachments) {
		    				if (!attachmentBase64.isDelete())
		    					vctr.add(attachmentBase64);
		    				else
		    					deletedPhotos.add(attachmentBase64.getFileName());
						}
		    			attachmentsarr = new AttachmentBase64[vctr.size()];
		    			vctr.toArray(attachmentsarr);
		    			if (vctr.size()>0)
		    				itemsDataListRequest.setChecklistDataAttachments(attachmentsarr);
		    		}
		    	
		    	if(attachmentsarr!=null && attachmentsarr.length>0)
				{
	                txtPhotoCount.setVisibility(View.VISIBLE);
	                txtPhotoCount.setText(Integer.toString(attachmentsarr.length));

				}
				else
				{
					if(rowdata.isIsCaptureImagesMandatory())
					{
						txtPhotoCount.setText("*");
						txtPhotoCount.setVisibility(View.VISIBLE);
				    	setBadgeRedColor(txtPhotoCount);
					}
					else
					{
					     txtPhotoCount.setVisibility(View.GONE);
					}
					
					itemsDataListRequest.setChecklistDataAttachments(null);
				}
			}
			break;
		case 3:
			if(resultCode == RESULT_OK){
				// The Triton call list from the child replaces resp's copy, so reopening
				// TritonCalls shows the current list; an empty list clears the badge text.
				itemsDataListRequest.setKSVCallUpdated(true);
				if(data!=null && data.getExtras()!=null && !data.getExtras().getSerializable("data").equals("")){
					MasterDataResponse response = (MasterDataResponse)data.getSerializableExtra("data");
					TritonCallsArray = response.getTritonCallArray();
					if(TritonCallsArray!=null && TritonCallsArray.length>0)
					{
						txtTritonCallsCount.setVisibility(View.VISIBLE);
						setBadgeRedColor(txtTritonCallsCount);
						txtTritonCallsCount.setText(Integer.toString(TritonCallsArray.length));
						resp.setTritonCallArray(TritonCallsArray);
					}
					else
					{
						txtTritonCallsCount.setText("");
						resp.setTritonCallArray(null);
					}
				}
			}
		}
	}
	
	/**
	 * Copies the map values into the request's UDF array in HashMap iteration order, not display
	 * order. An empty map leaves the request's existing UDF array unchanged.
	 */
	private void setupUDFResponseData()
	{
		if(UdFRequestsByID!=null && UdFRequestsByID.size()>0)
		{
			ArrayList<UDFDatasRequest> list = new ArrayList<UDFDatasRequest>();
			list.addAll(UdFRequestsByID.values());
			
			UDFDatasRequest[] u = new UDFDatasRequest[list.size()];
			list.toArray(u);
			itemsDataListRequest.setUDFDatas(u);
		}
	}
	
	/**
	 * BIND_AUTO_CREATE starts DataSync if needed. mIsBound is set at once so onStop unbinds even
	 * if the connection callback has not run yet.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		bindService(new Intent(this,DataSync.class), mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		
		if(mIsBound){
			unbindService(mConnection);
			mIsBound = false;
		}
	}
	
	/**
	 * Returns "" when the value is acceptable, otherwise a message naming the UDF in quotes. A
	 * non-mandatory UDF always passes. For BUTTON a null element means nothing selected; for
	 * DROP_DOWN the text still reading "Select" means nothing chosen; any other type is read as an
	 * EditText.
	 */
	private String validateUDF(UDFsResponse UDF, String uiTypeCode, Object ele)
	{
		if(uiTypeCode.equalsIgnoreCase("BUTTON"))
		{
			Button btn = (Button)ele;
			if(UDF.isIsMandatory() && btn == null)
			{
				return Helper.GetMobileLabel("ALERT_MESSAGE_SELECT_VALUE") + " \"" + UDF.getUDFName() + "\"";
			}
		}
		else if(uiTypeCode.equalsIgnoreCase("DROP_DOWN"))
		{
			Button btn = (Button)ele;
			if(UDF.isIsMandatory() && btn.getText().toString().equalsIgnoreCase("Select"))
			{
				return Helper.GetMobileLabel("ALERT_MESSAGE_SELECT_VALUE") + " \"" + UDF.getUDFName() + "\"";
			}
		}
		else
		{
			EditText edt = (EditText)ele;
			if(UDF.isIsMandatory() && edt.getText().toString().equalsIgnoreCase(""))
			{
				return Helper.GetMobileLabel("ALERT_ENTER_TEXT") + " \"" + UDF.getUDFName() + "\"";
			}
		}
		return "";
	}
	    
	/**
	 * Returns the first failing check's message, or "". The checks run in order: the answer for
	 * the item type (no ROV id or "0" counts as unanswered), then mandatory comments, then
	 * mandatory images.
	 */
	private String validate()
	{
	    if(CLType.equalsIgnoreCase("PASS_FAIL")) 
		{
			if(!btnPass.isSelected() && !btnFail.isSelected())
				return Helper.GetMobileLabel("ALERT_MESSAGE_PASS_FAIL") + " " + btnPass.getText() + "/" + btnFail.getText();
		}
		else if(CLType.equalsIgnoreCase("RANGE_OF_VALUES"))
		{
			if(rOVID==null || rOVID.equals("0"))
				return Helper.GetMobileLabel("ALERT_MESSAGE_SELECT_VALUE");
		}
	    if(rowdata.isIsCaptureCommentsMandatory())
	    {
	    	if(itemsDataListRequest.getChecklistDataComments()==null || itemsDataListRequest.getChecklistDataComments().length<1)
	    		return Helper.GetMobileLabel("PLS_ENTER_COMMENT");
	    }
	    if(rowdata.isIsCaptureImagesMandatory())
	    {
	    	if(itemsDataListRequest.getChecklistDataAttachments()==null || itemsDataListRequest.getChecklistDataAttachments().length<1)
	    		return Helper.GetMobileLabel("PLS_CAPTURE_IMAGE");
	    }
	    return "";
	}
	    
	/**
	 * The hardware back key cancels at once, without the confirmation the on-screen back button
	 * shows.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    if(keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	releaseMemory();
	        setResult(Activity.RESULT_CANCELED);
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Dispatches on the tag of the clicked view's parent: "ROV_BUTTONS" from setupFirstRow, and
	 * "DROP_DOWN" or "UDF_BUTTONS" from LinearLayout_Horizontal. A view whose parent has no tag is
	 * ignored.
	 */
	private void onDynamicButtonClick(View v)
	{
		String tag = "";
		LinearLayout parent =(LinearLayout)v.getParent();
		if(parent.getTag()==null)
			tag = "";
		else
			tag = parent.getTag().toString();
		
		if(tag.equals(""))
			return;
		
		if (tag.equalsIgnoreCase("ROV_BUTTONS"))
		{
			// Deselects every shown ROV button, then selects the clicked one and records its id
			// and text on the request.
			int rovcount = ROVs.length;
			for(int j =0; j<rovcount;j++)
			{
				btnROVArray[j].setSelected(false);
				
				if(v == btnROVArray[j])
				{
					v.setSelected(true);
					rOVID=ROVs[j].getROVId();
					itemsDataListRequest.setROVId(ROVs[j].getROVId());
					itemsDataListRequest.setROVText(btnROVArray[j].getText().toString());
				}
			}
		}
		else if(tag.equalsIgnoreCase("DROP_DOWN"))
		{
			Button btn = (Button)parent.getChildAt(0);
			// The LOV array comes from the drop-down button's tag; an empty array opens nothing.
			// The picker's answer comes back as request code 0.
			UDFLOVs = (UDFLOVsResponse[])btn.getTag();
			if(UDFLOVs!=null && UDFLOVs.length >0)
			{
				MasterDataResponse resp = new MasterDataResponse();
				resp.setUDFLOVs(UDFLOVs);
				Intent intent = new Intent(this,ListItems.class);
	    		Bundle b = new Bundle();
	    		b.putSerializable("data", resp);
	    		b.putString("Screen", "CLItemsDetail");
	    		intent.putExtras(b);
		        startActivityForResult(intent,0);
			}
		}
		else if(tag.equalsIgnoreCase("UDF_BUTTONS"))
		{
			// Selection is exclusive across all button rows of this UDF, reached through the row's
			// parent; index 0 is the title and is skipped. The clicked button's LOV tag then
			// becomes the UDF's map entry.
			LinearLayout udfLayout = (LinearLayout)parent.getParent();
			
			int count = udfLayout.getChildCount();
			LinearLayout horizontal;
			
			for(int i=1; i<count; i++)
			{
				horizontal = (LinearLayout)udfLayout.getChildAt(i);
				
				Button btn1 = (Button)horizontal.getChildAt(0);
				Button btn2 = (Button)horizontal.getChildAt(1);		// btn2 may be null when required
				btn1.setSelected(false);
				if(btn2!=null) btn2.setSelected(false);
				
				if(v == btn1 || (btn2!=null && v == btn2))
					v.setSelected(true);
			}
			
			UDFLOVsResponse udflovdata = (UDFLOVsResponse)(v.getTag());
			UDFDatasRequest  u = new UDFDatasRequest();
			u.setUDFId(udflovdata.getUDFId());
			u.setUDFValue_Text(udflovdata.getUDFLOV_DisplayText());
			u.setUDFValue_LOVId(udflovdata.getUDFLOVId());
			UdFRequestsByID.put(udflovdata.getUDFId(), u);
		}
	}
	
	/**
	 * Converts the Triton calls returned this session into request entries, with ComplainNum
	 * becoming the call number; without such a result the request keeps what it already had.
	 */
	private void setTritonCallData()
	{
		if(TritonCallsArray==null)
			return;
		ChecklistDataTritonCallsRequest []arrTritonCall = new ChecklistDataTritonCallsRequest[TritonCallsArray.length];
		for(int i=0;i<TritonCallsArray.length;i++){
			ChecklistDataTritonCallsRequest call = new ChecklistDataTritonCallsRequest();
			call.setAssignedToName(TritonCallsArray[i].getAssignedTo());
			call.setCallDescription(TritonCallsArray[i].getCallDescription());
			call.setStatus(TritonCallsArray[i].getStatus());
			call.setTritonCallNumber(TritonCallsArray[i].getComplainNum());
			arrTritonCall[i] = call;
		}
		itemsDataListRequest.setChecklistDataTritonCalls(arrTritonCall);
	}
	
	/**
	 * Called by DataSync with a server reply. Error replies are recognised by substring checks in
	 * a fixed order, and the first match sets Helper's title and message, signals
	 * Helper.progressHandler and returns. The timeout alert appears only for a non-automatic call
	 * while this activity is on top. An empty reply with the network up falls through to the
	 * request-specific handling.
	 */
	@Override
	public void update(String requestName, String response, boolean autocall,String extraParam) 
	{
		if(this.isFinishing()) return;
		if(response == null) response = "";	// read as the empty reply below
		
		ActivityManager mActivityManager;
		String runningActivity = "";
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
		// runningActivity becomes the top activity class of the first task belonging to this app's
		// package, or stays "" if there is none.
		List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
		List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(processes.size());
        for (ActivityManager.RunningTaskInfo taskInfo : tasks) 
        {
            if(taskInfo.topActivity.getPackageName().equals("briteto.android.knowchecklist"))
            {
            	runningActivity = taskInfo.topActivity.getClassName();
				break;
            }
        }
		
		if(response.contains(" timed out") && !autocall && runningActivity.equals("briteto.android.knowchecklist.CLItemsDetail"))
		{
			progressHandler.sendEmptyMessage(1);
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.mesg = Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT");
			// When the timeout label is missing from the loaded labels, the English sentence
			// itself is passed as the lookup key.
			if(AppData.MobileLabels.get("CONNECTION_TIMEOUT_ALERT") == null)
				Helper.mesg = Helper.GetMobileLabel("Your Internet connection seems to be having a problem. Please try again after some time.");
			
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}
		else if(response.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID"))
		{
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = Helper.GetMobileLabel("Your session has expired.");
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(0);
			Helper.stopScheduler();
			return;
		}
		else if(response.contains("Not Found"))
		{
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = "An error occured on server.Please contact system administrator.";
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}	
		else if(response.contains("Runtime Error"))
		{
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = "Server error occured.";
			Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}	
		else if(response.contains("<Fault xmlns"))
		{
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = "An error occured on server.Please contact system administrator.";
			Helper.title =  AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}
		else if(response.contains("<?xml") )
		{
			progressHandler.sendEmptyMessage(1);
			Helper.mesg = "An error occured while communicating with server please try again.";
			Helper.title =  AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}
		else if(response.contains("Error="))
		{
			progressHandler.sendEmptyMessage(1);
			Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
			Helper.mesg = "An error occured while communicating with server please try again.";
			Helper.progressHandler.sendEmptyMessage(1);
			return;
		}
		else if((response==null || response.equalsIgnoreCase("")) && !autocall)
		{
			progressHandler.sendEmptyMessage(1);
			if(!IsInternetConnected())
			{
				Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
				Helper.mesg="Network not available";
				Helper.progressHandler.sendEmptyMessage(1);
				return;	
			}
		}
		
		// For each server attachment whose file name matches a local attachment, ignoring case,
		// the bytes are written to the photo folder unless the file already exists. The local
		// copy's data is then dropped. Message 0 then opens Photo. This branch expects the request
		// to already hold an attachments array.
		if(requestName.equalsIgnoreCase("GetChecklistAttachmentByCheckListItemId")) // get server attachments
		{
			Gson g = new Gson();
			GetChecklistAttachmentByChecklistIdResponse getChecklistAttachmentByChecklistIdResponse = g.fromJson(response, GetChecklistAttachmentByChecklistIdResponse.class);
			List<AttachmentBase64> arr = getChecklistAttachmentByChecklistIdResponse.getAttachmentList();
			for(AttachmentBase64 att : arr)
			{
				for(int i=0;i<itemsDataListRequest.getChecklistDataAttachments().length;i++){
					if(StringUtils.getNonNullString(itemsDataListRequest.getChecklistDataAttachments()[i].getFileName()).equalsIgnoreCase(StringUtils.getNonNullString(att.getFileName()))){
						if (!new File(Constants.EXTERNAL_PHOTO_FOLDER, StringUtils.getNonNullString(att.getFileName())).exists())
						Helper.saveFile(att.getData(), StringUtils.getNonNullString(att.getFileName()));
						itemsDataListRequest.getChecklistDataAttachments()[i].setData(null);
					}
				}
			}
			progressHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Every path that finishes the screen calls this after any result bundle is built, since it
	 * nulls the request, resp and view references.
	 */
	@Override
	public void releaseMemory() {
		rowdata = null;			//CLItemsData
		CLType = null;
		ClID = 0;
		ll_passfail =null;
		ll_rov =null;
		ROVs = null;
		UDFs = null;
		UDFLOVs = null;
		btn_back = null;
		btn_done = null;
		llBackPadding = null;
		llSubmitPadding = null;
		btnPass = null;
		btnFail = null;
		btnROV1 = null;
		btnROV2 = null;
		btnROV3 = null;
		btnROV4 = null;
		btnROV5 = null;
		btnComments = null;
		btnTritonCalls = null;
		btnPhotos = null;
		btnROVArray = null;
		
		ListOfUDFLOVs = null;
		parentTableLayout = null;
		UdFRequestsByID = null;
		viewComment = null;
		viewPhoto = null;
		txtCommentCount = null;
		txtPhotoCount = null;
		TritonCallsArray = null;
		itemsDataListRequest = null;		
		resp = null;
		title = null;
	}
	
	/**
	 * False when there is no active network, or it is not connected or not available; true
	 * otherwise.
	 */
	@Override
	public boolean IsInternetConnected()
	{
		ConnectivityManager conMan = (ConnectivityManager)getApplicationContext().getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = conMan.getActiveNetworkInfo();

		if (networkinfo == null) // connectivity issue
		{
			return false;
		}
		else if (!networkinfo.isConnected())
		{
			return false;
		}
		else if (!networkinfo.isAvailable()) {
			return false;
		}
		
		return true;
	}

	/**
	 * The OK button also closes the progress dialog if one exists; touching outside does not
	 * dismiss this dialog.
	 */
	@Override
	public void showNoNetworkAlert() {
		final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.pop_up_dialog_ok);
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    
	    TextView header = (TextView)dialog.findViewById(R.id.headerTV);
	     header.setText("Information");
	   
	    TextView btn_ok = (TextView)dialog.findViewById(R.id.ok);

	    TextView listTextView = (TextView)dialog.findViewById(R.id.listTextView);

	    String status = "The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.";
	    
	    listTextView.setText(status);
	    
	    btn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialoge != null) {
					dialoge.onPostExecute();
				}		    		
				dialog.dismiss();
			}
		});
	    dialog.setCanceledOnTouchOutside(false);

	    dialog.show();
	}
	
	/**
	 * Handles "RESET" and "DATA"; any other action is ignored. For RESET, an item whose checklist
	 * has no server id is deleted locally, while one already known to the server is marked RESET.
	 * The screen then finishes with RESULT_OK and an empty bundle. DATA discards edits and
	 * cancels.
	 */
	@Override
	public void showAlert(String title, String message, String btnText,String action) 
	{
		if( action.equalsIgnoreCase("RESET")){

			if(rowdata!=null)
			{
				SQLiteDatabase db1 = DBAdapter.openDataBase();
				// A null server id means the local checklist has not been sent yet.
				Object serverId = DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdServer", "ChecklistDataIdLocal="+CheckListDataIDLocal, db1);

				if(serverId == null)	// not send to server
				{
					String whereClauseItemsData = "ChecklistDataIdLocal="+CheckListDataIDLocal+" AND ChecklistItemId="+rowdata.getChecklistItemId();
					DBHelper.DeleteItemsData(whereClauseItemsData, db1);
				}
				else
				{
					String whereClauseItemsData = "ChecklistDataIdLocal="+CheckListDataIDLocal+" AND ChecklistItemId="+rowdata.getChecklistItemId();						
					DBHelper.updateChecklistItemStatus("ChecklistItemsData", "RESET", whereClauseItemsData, db1);
				}
				DBAdapter.closeDataBase(db1);
			}
			
			Intent intent = new Intent();
			Bundle b = new Bundle();
			intent.putExtras(b);
			setResult(RESULT_OK,intent);
			releaseMemory();
			finish();
		}
		else if(action.equalsIgnoreCase("DATA"))
		{
			releaseMemory();
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}
	
	/**
	 * ShowLogin and reset do nothing on this screen, and getNewParameters returns null.
	 */
	@Override
	public void ShowLogin() {
		
	}
	
	@Override
	public Hashtable<String, String> getNewParameters(String requestName, Hashtable<String, String> params) {
		return null;
	}
	
	@Override
	public void reset() {
		
	}

	/**
	 * Tints the badge's background drawable with a LightingColorFilter that uses the same color
	 * for multiply and add; the badge view must have a background.
	 */
	private void setBadgeRedColor(TextView tv)
	{
		LightingColorFilter lcf = new LightingColorFilter(Color.parseColor("#D93B11"), Color.parseColor("#D93B11"));
    	Drawable background = tv.getBackground();
    	background.setColorFilter(lcf);
	}

}
