/*
 * Shows and edits the photo attachments of one checklist item, then hands the resulting list back
 * to the caller as an activity result. Attachments from the launch intent become two parallel
 * lists. attachmentList is what gets returned. The static imageModels feeds the list adapter and
 * the static getImage, which supplies the picture for one row. With no attachments the screen goes
 * straight to the camera or gallery. With attachments and a local checklist id, their image bytes
 * are fetched through the request scheduler and merged in update before the list is built. New
 * photos are captured or copied into the photo folder under an Inspection_ name tied to the
 * timeStamp field, and back, done, or cancelling a pick while nothing is attached packs
 * attachmentList into the result before the screen's references are released.
 */
package briteto.android.knowchecklist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import briteto.android.appdata.AppData;
import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import briteto.android.helper.Constants;
import briteto.android.helper.Helper;
import briteto.android.helper.StringUtils;
import briteto.android.helper.Utils;
import briteto.android.message.ImageModel;
import briteto.android.message.ItemsDataListRequest;
import briteto.android.message.PhotoListAdaptor;
import briteto.android.quickaction.ActionItem;
import briteto.android.quickaction.QuickAction;
import briteto.android.transport.Request;
import briteto.response.classes.AttachmentBase64;
import briteto.response.classes.GetChecklistAttachmentByCheckListItemIdRequest;
import briteto.response.classes.GetChecklistAttachmentByChecklistIdResponse;

public class Photo extends Activity implements View.OnClickListener, IDBScreen {

    /**
     * Compared against the "pic_from" launch extra; any other value, including the 0 returned when
     * the extra is missing, opens the gallery rather than the camera.
     */
    public static int PIC_FROM_CAMERA = 101;
    public static int PIC_FROM_GALLERY = 102;
    /**
     * Static row index read by getImage. It is set when a row is tapped and reset to 0 by
     * releaseMemory.
     */
    public static int editPos = -1;

    SimpleDateFormat sdf;
    PhotoListAdaptor adapter;

    private ActivityManager am;
    private Progress_Dialog dialoge;
    /**
     * Static, so getImage can read it without an instance. Each index matches the same index among
     * the attachmentList entries not flagged as deleted.
     */
    public static ArrayList<ImageModel> imageModels;

    /**
     * 0 means the screen opens a picker at once; 1 means it shows the list of existing photos.
     */
    int Screen = 0;
    Button left, right;
    private Button btnAddNew, btnDone;
    private RelativeLayout rlPaddingBack, rlPaddingDone;
    TextView title;
    ListView list;
    EditText etcomment;
    Uri imageUri = null;

    /**
     * Swipe thresholds in pixels, converted from density-independent sizes in onCreate.
     */
    private int REL_SWIPE_MIN_DISTANCE;
    private int REL_SWIPE_MAX_OFF_PATH;
    private int REL_SWIPE_THRESHOLD_VELOCITY;
    Animation animTranslate, animDelete;

    ArrayList<AttachmentBase64> attachmentList;
    AttachmentBase64 attachments[];
    private Uri fileUri;
    QuickAction mQuickAction;
    private static final int ID_CAMERA = 1;
    private static final int ID_GALLERY = 2;
    private static final int CAMERA_PIC_REQUEST = 1337;
    private static final int GALLERY_PIC_REQUEST = 1338;
    /**
     * Request codes for the camera, gallery and image-view results, and for permission requests;
     * onActivityResult and onRequestPermissionsResult branch on them.
     */
    private final int PICK_FROM_CAMERA = 3;
    private final int PICK_FROM_GALLERY = 4;
    private final int GALLERY_PERMISSION_REQUEST_CODE = 5;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 6;
    private final int OPEN_IMAGE = 7;
    private int image_taken_from;
    /**
     * Only item id and local checklist id come from the intent; the server id is looked up in the
     * database before the fetch.
     */
    private String ChecklistItemId = "";
    private String ChecklistDataIdLocal = "";
    private String ChecklistDataIdServer = "";
    /**
     * Milliseconds used in the Inspection_ file name. createCameraUri sets it before the camera
     * starts, and the PICK_FROM_CAMERA result rebuilds the same name from it, so it must not
     * change while the camera is open.
     */
    private long timeStamp = 0;
    /**
     * Row opened in the image screen, kept so a delete reported by that screen removes the right
     * row.
     */
    private int clickedPhotoPosition = 0;

    /**
     * Messages come from update. Message 0 hides the progress dialog and rebuilds the list with
     * any fetched image data; message 1 only hides the dialog after an error.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialoge.onPostExecute();
                    AddRow();
                    break;
                case 1:
                    dialoge.onPostExecute();
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A non-null saved state means the activity was recreated. It does not rebuild its lists;
        // it starts LoginActivity with NEW_TASK and CLEAR_TOP and returns before prepareScreen, so
        // no layout is set on this instance.
        if (savedInstanceState != null) {
            Intent ii = new Intent(this, LoginActivity.class);
            ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ii);
            return;
        }

        attachmentList = new ArrayList<>();
        imageModels = new ArrayList<>();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The second test compares references with an empty string literal, so in practice
            // only the null check decides whether the extra is read.
            if (b.getSerializable("attachments") != null && b.getSerializable("attachments") != "") {
                ItemsDataListRequest dataListRequest = (ItemsDataListRequest) b.getSerializable("attachments");
                attachments = dataListRequest.getChecklistDataAttachments();

            }
            image_taken_from = b.getInt("pic_from");
            ChecklistItemId = b.getString("ChecklistItemId", "");
            // The value is read through getSerializable for the test and through getString for the
            // assignment; the id stays empty when the extra is missing.
            if (b.getSerializable("ChecklistDataIdLocal") != null && b.getSerializable("ChecklistDataIdLocal") != "") {
                ChecklistDataIdLocal = b.getString("ChecklistDataIdLocal", "");
            }
            // For each incoming attachment, one entry goes into attachmentList and one model into
            // imageModels, so both lists share the same index. The model path points to the file
            // name inside EXTERNAL_PHOTO_FOLDER. Inline data is kept only when the attachment
            // carries bytes.
            if (attachments != null && attachments.length > 0) {
                for (int i = 0, total = attachments.length; i < total; i++) {
                    AttachmentBase64 attachmentBaseTemp = new AttachmentBase64();
                    attachmentBaseTemp.setExtension(attachments[i].getExtension());
                    attachmentBaseTemp.setFileName(attachments[i].getFileName());
                    attachmentList.add(attachmentBaseTemp);

                    ImageModel imageModel = new ImageModel();
                    // The model path is the file's expected location in the photo folder. getImage
                    // only uses it when no inline bytes arrive, either here or later from update.
                    imageModel.setPath(new File(Constants.EXTERNAL_PHOTO_FOLDER, attachments[i].getFileName())
                            .getAbsolutePath());
                    imageModel.setFileName(StringUtils.getNonNullString(attachments[i].getFileName()));
                    if (attachments[i].getData() != null) {
                        imageModel.setImageData(attachments[i].getData());
                    }
                    imageModels.add(imageModel);
                }
            }
        }

        DisplayMetrics displaymetrics = this.getResources()
                .getDisplayMetrics();
        // Converts dp to px at 160 dpi per dp and rounds by adding 0.5 before truncating. For
        // example, at densityDpi 480: 120 * 480 / 160 + 0.5 = 360.5, which truncates to 360.
        REL_SWIPE_MIN_DISTANCE = (int) (120.0f * displaymetrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int) (250 * displaymetrics.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200 * displaymetrics.densityDpi / 160.0f + 0.5);
        animTranslate = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
        animDelete = AnimationUtils.loadAnimation(this, R.anim.btnhide);

        prepareScreen();
    }

    private void prepareScreen() {
        setContentView(R.layout.activity_photo);

        // The status bar colour is set only for the three checklist themes, all to the same value;
        // any other theme keeps the window default.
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

        dialoge = new Progress_Dialog(this);
        // Helper.context is a static shared field; it is pointed at this activity here and again
        // in onActivityResult.
        Helper.context = this;
        findViewById(R.id.top_bar).setBackgroundResource(R.drawable.header_background);
        Drawable cameraIcon = getResources().getDrawable(R.drawable.ic_camera);
        Drawable galleryIcon = getResources().getDrawable(R.drawable.ic_gallery);

        // Both menu icons are tinted with the new-checklist colour whatever the current theme.
        cameraIcon.setTint(getResources().getColor(R.color.new_checklist_color));
        galleryIcon.setTint(getResources().getColor(R.color.new_checklist_color));
        ActionItem cameraItem = new ActionItem(ID_CAMERA, Helper.GetMobileLabel("CL_MOBILE_FROM_CAMERA"), cameraIcon);
        ActionItem galleryItem = new ActionItem(ID_GALLERY, Helper.GetMobileLabel("CL_MOBILE_FROM_GALLERY"), galleryIcon);
        mQuickAction = new QuickAction(this);
        mQuickAction.addActionItem(cameraItem);
        mQuickAction.addActionItem(galleryItem);
        //setup the action item click listener
        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                ActionItem actionItem = source.getActionItem(pos);

                //here we can filter which action item was clicked with pos or actionId parameter
                if (actionId == ID_CAMERA) {
                	startCameraActivity();
                } else {
                    startGalleryActivity();
                }
            }
        });
        // listener for the dismiss event
        mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        left = (Button) findViewById(R.id.btnback);
        right = (Button) findViewById(R.id.btndone);
        btnAddNew = (Button) findViewById(R.id.photos_btn_add);
        btnDone = (Button) findViewById(R.id.photos_btn_done);

        rlPaddingBack = (RelativeLayout)findViewById(R.id.rl_photo_paddingback);
        rlPaddingDone = (RelativeLayout)findViewById(R.id.rl_photo_donepadding);

        left.setOnClickListener(this);
        right.setOnClickListener(this);
        btnAddNew.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        rlPaddingBack.setOnClickListener(this);
        rlPaddingDone.setOnClickListener(this);

        btnAddNew.setText(Helper.GetMobileLabel("BTN_ADD_PHOTO"));
        btnDone.setText(Helper.GetMobileLabel("BTN_DONE"));
        // The new and pending themes share the pending button style; history has its own, and any
        // other theme gets the default.
        if (MainScreenActivity.themeColor == R.color.new_checklist_color) {
            btnAddNew.setBackgroundResource(R.drawable.round_button_pending);
            btnDone.setBackgroundResource(R.drawable.round_button_pending);


        } else if (MainScreenActivity.themeColor == R.color.pending_checklist_color) {
            btnAddNew.setBackgroundResource(R.drawable.round_button_pending);
            btnDone.setBackgroundResource(R.drawable.round_button_pending);
        } else if (MainScreenActivity.themeColor == R.color.history_checklist_color) {
            btnAddNew.setBackgroundResource(R.drawable.round_button_history);
            btnDone.setBackgroundResource(R.drawable.round_button_history);
        } else {
            btnAddNew.setBackgroundResource(R.drawable.round_button_default);
            btnDone.setBackgroundResource(R.drawable.round_button_default);
        }

        title = ((TextView) findViewById(R.id.tv_title));
        list = (ListView) findViewById(R.id.list);
        title.setText(Helper.GetMobileLabel("CL_TITLE_PHOTO"));

        // Taps on the list go through the gesture detector rather than a normal item click
        // listener. A single tap is turned into a row position and opens that row.
        final GestureDetector gestureDetector = new GestureDetector(
                new MyGestureDetector());
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };

        list.setOnTouchListener(gestureListener);


        // When attachments exist and a local checklist id is known, the list is built only after
        // the fetch answers through progressHandler message 0. Without the id it is built at once
        // from the intent data alone.
        if (attachments != null && attachments.length >= 1) {
            Screen = 1;
            switchScreen();
            if (!TextUtils.isEmpty(ChecklistDataIdLocal)) {
                getChecklistItemsAttachments();
            } else {
                AddRow();
            }
        } else {
            Screen = 0;
            switchScreen();
        }

    }

    /**
     * Screen 0 skips the list and opens the camera or gallery at once. Cancelling that pick later
     * closes the screen if nothing is attached.
     */
    private void switchScreen() {
        if (Screen == 0) {
            if (image_taken_from == PIC_FROM_CAMERA) {
                startCameraActivity();
            } else {
                startGalleryActivity();
            }
        } else {
            left.setBackgroundResource(R.drawable.backbtn);
        }

    }

    @SuppressLint("NewApi")
    public void AddRow() {
        // A new adapter is built over the same static imageModels each call, so every add, delete
        // or data merge refreshes the whole list.
        adapter = new PhotoListAdaptor(this, R.layout.photos, imageModels);
        list.setAdapter(adapter);

    }

    /**
     * Returns a timestamped image file in the public pictures directory
     */
    private static final String IMAGE_DIRECTORY_NAME = "Checklist Photo";

    /**
     * Returns null when the public Pictures subfolder cannot be created. Otherwise the name is
     * IMG_ plus the yyyyMMdd_HHmmss time, with one-second resolution.
     */
    private static File getOutputMediaFile() {
        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    public void showAlertToDelete(int position) {

        // The row index travels as the dialog tag string; showAlert parses it back to find the row
        // to delete.
        Helper.showDialog(
                Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"),
                Helper.GetMobileLabel("CONFIRM_IMAGE_DELETE"),
                Helper.GetMobileLabel("ALERT_BUTTON_YES"),
                Helper.GetMobileLabel("ALERT_BUTTON_NO"), this,
                Integer.toString(position));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns the result and finishes first, then still passes the key to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToPreviousScreen();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseMemory() {
        // Clears the static imageModels too, so getImage cannot be used after this runs. editPos
        // goes to 0, not its initial -1.
        imageModels = null;
        Screen = 0;
        editPos = 0;
        left = null;
        rlPaddingBack = null;
        right = null;
        rlPaddingDone = null;
        btnAddNew = null;
        btnDone = null;
        list = null;
        title = null;
        sdf = null;
        animTranslate = null;
        animDelete = null;
        etcomment = null;
        adapter = null;
        attachments = null;
        attachmentList = null;
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * Row under the last touch-down; -1 when the touch was outside every row.
         */
        private int temp_position = -1;

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // pointToPosition gives a negative position for taps between or below rows, and those
            // taps are not consumed.
            int position = list.pointToPosition((int) event.getX(), (int) event
                    .getY());
            if (position < 0)
                return false;
            onItemClickListener(list.getAdapter(), position);

            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            int position = -1;

            position = list.pointToPosition((int) e.getX(), (int) e
                    .getY());
            temp_position = position;
            return super.onDown(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Flings keep the default behaviour, and the swipe thresholds are not consulted here.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    public void onItemClickListener(ListAdapter adapter, int position) {
        // clickedPhotoPosition is what the OPEN_IMAGE result deletes; editPos is the static index
        // getImage reads.
        clickedPhotoPosition = position;
        startActivityForResult(new Intent(this, Image.class), OPEN_IMAGE);
        editPos = position;
    }

    public static Bitmap getImage() {
        // Inline bytes win when present and non-empty; otherwise the picture is decoded from the
        // model's path and turned by its EXIF orientation.
        if (imageModels.get(editPos).getImageData() != null && imageModels.get(editPos).getImageData().length > 0) {
            return getBitMapFromByteArray(imageModels.get(editPos).getImageData());
        } else {
            return getRotatedImage(imageModels.get(editPos).getPath());
        }


    }

    public static Bitmap getRotatedImage(String path) {
        BitmapFactory.Options bmOptions;
        bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a 4000x3000 photo takes
        // about 24 MB instead of 48 MB.
        bmOptions.inPreferredConfig = Bitmap.Config.RGB_565; // Note: Bitmap.Config.ARGB_8888 is default
        Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
        ExifInterface ei;
        try {
            ei = new ExifInterface(path);

            // Only the three pure rotation tags change the bitmap; normal, undefined and mirrored
            // values leave it as decoded.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = Utils.rotateImage(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = Utils.rotateImage(bitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = Utils.rotateImage(bitmap, 270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (IOException e) {
            // If the EXIF data cannot be read, the bitmap decoded above is returned unrotated.
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap getBitMapFromByteArray(byte[] data) {
        Bitmap bitmap;
        try {
            // decodeByteArray returns null for bytes it cannot decode; an exception, such as null
            // data, also ends in null.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // Any focused field is cleared and the soft keyboard hidden before the click is handled.
        View focusedView = Photo.this.getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (v == left || v == rlPaddingBack) {
            returnToPreviousScreen();
        }
        if (v == btnAddNew) {

            // The count is of rows shown. Deleted photos are gone from imageModels, so deleting
            // one frees a slot even though its attachment entry stays.
            if(imageModels.size()<3) {
                mQuickAction.show(v,false);
                mQuickAction.setAnimStyle(4);
            } else{

                // The VALIDATION tag makes showAlert do nothing once the message is acknowledged.
                Helper.showDialog(Helper.GetMobileLabel("ALERT_TITLE_INFORMATION"), Helper.GetMobileLabel("ALERT_MESSAGE_IMAGE_VALIDATION"), Helper.GetMobileLabel("ALERT_BUTTON_OK"), null, this, "VALIDATION");

            }

        }
        if (v == right || v == rlPaddingDone || v == btnDone) {
            System.out
                    .println("============ Photo = onClick() = if(v==right)");
            returnToPreviousScreen();
        }

    }

    /**
     * The display model is removed, while the attachment entry stays in attachmentList flagged as deleted so
     * the caller receives the flag. Flagged entries have no model, so the row's entry is the
     * position-th one not flagged yet.
     */
    public void deletePhotoAtPos(int position) {
        imageModels.remove(position);
        // For example, attachmentList [A deleted, B, C] with rows [B, C] and position 1: A is
        // skipped, B lowers position to 0, and C matches and is flagged.
        for (AttachmentBase64 attachment : attachmentList)
            if (!attachment.isDelete() && position-- == 0)
                attachment.setDelete(true);
        AddRow();
    }

    /**
     * attachmentList is packed as an ItemsDataListRequest under "data". This must run before
     * releaseMemory, which sets attachmentList to null. The result is RESULT_OK even when nothing changed.
     */
    private void returnToPreviousScreen() {
        System.out.println("============ Photo = returnToPreviousScreen()");
        Intent intent = new Intent();
        if (attachmentList != null) {
            // The list is copied into a fresh array because releaseMemory nulls the list right
            // after.
            attachments = new AttachmentBase64[attachmentList.size()];
            attachmentList.toArray(attachments);
            ItemsDataListRequest dataListRequest = new ItemsDataListRequest();
            dataListRequest.setChecklistDataAttachments(attachments);
            Bundle b = new Bundle();
            b.putSerializable("data", dataListRequest);
            intent.putExtras(b);
        }
        setResult(RESULT_OK, intent);
        releaseMemory();
        finish();

    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Helper.context = this;
        try {

            if (requestCode == PICK_FROM_CAMERA) {
                if (resultCode == RESULT_OK) {
                    // The name is rebuilt from the timeStamp set by createCameraUri when the
                    // camera was launched. If no such file exists, no row is added.
                    File imageFile = new File(Constants.EXTERNAL_PHOTO_FOLDER, "Inspection_" + CLItems.CheckListDataIDLocal + "_" + ChecklistItemId + "_" + timeStamp + ".jpg");
                    if (!imageFile.exists()) {
                        return;
                    }

                    // The attachment carries only a name and extension; no bytes are set here, so
                    // the image data lives in the photo folder file.
                    AttachmentBase64 attachmentBaseTemp = new AttachmentBase64();
                    attachmentBaseTemp.setExtension(".jpg");
                    attachmentBaseTemp.setFileName("Inspection_" + CLItems.CheckListDataIDLocal + "_" + ChecklistItemId + "_" + timeStamp + ".jpg");
                    attachmentList.add(attachmentBaseTemp);

                    ImageModel imageModel = new ImageModel();
                    imageModel.setPath(imageFile.getAbsolutePath());
                    imageModels.add(imageModel);
                    AddRow();

                } else {
                    // Cancelling with nothing attached closes the screen, which covers a screen
                    // opened straight into the camera.
                    if (attachmentList == null || attachmentList.size() < 1) {
                        returnToPreviousScreen();
                    }
                }
            } else if (requestCode == PICK_FROM_GALLERY) {
                if (resultCode == RESULT_OK && data != null) {
                    if (data == null) {
                        return;
                    } else {
                        Uri selectedImageUri = data.getData();

                        // The picked content URI is resolved to a file path through the MediaStore
                        // DATA column of its first row.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getApplicationContext().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);

                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();

                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
						// A fresh timestamp names the copy, so picking the same picture twice
						// gives two distinct files.
						timeStamp = System.currentTimeMillis();
						// A picture with no file, or a failed copy, adds no row. The photo folder is
						// made first, as the first photo may come from the gallery.
						try {
							File oldLocation = new File(filePath);
							File newLocation = new File(Constants.EXTERNAL_PHOTO_FOLDER, "Inspection_" + CLItems.CheckListDataIDLocal + "_" + ChecklistItemId + "_" + timeStamp + ".jpg");
							if (oldLocation.exists()) {
								// mkdir creates only the last folder level and does nothing if it
								// already exists.
								newLocation.getParentFile().mkdir();
								// try-with-resources closes both channels even when the copy
								// fails; transferFrom copies the whole source size starting at
								// offset 0.
								try (FileChannel inChannel = new FileInputStream(oldLocation).getChannel();
									 FileChannel outChannel = new FileOutputStream(newLocation).getChannel()) {
									outChannel.transferFrom(inChannel, 0, inChannel.size());
								}
							} else {
								return;
							}
						} catch (Exception e) {
							return;
						}

                        AttachmentBase64 attachmentBaseTemp = new AttachmentBase64();
                        attachmentBaseTemp.setExtension(".jpg");
                        attachmentBaseTemp.setFileName("Inspection_" + CLItems.CheckListDataIDLocal + "_" + ChecklistItemId + "_" + timeStamp + ".jpg");
                        attachmentList.add(attachmentBaseTemp);

                        ImageModel imageModel = new ImageModel();
                        // The path is built by plain string joining, so it relies on
                        // EXTERNAL_PHOTO_FOLDER's own separator handling rather than the File
                        // constructor used above.
                        imageModel.setPath(Constants.EXTERNAL_PHOTO_FOLDER + "Inspection_" + CLItems.CheckListDataIDLocal + "_" + ChecklistItemId + "_" + timeStamp + ".jpg");
                        imageModels.add(imageModel);
                        AddRow();


                    }
                } else {

                    if (attachmentList == null || attachmentList.size() < 1) {
                        returnToPreviousScreen();
                    }
                }
            } else if (requestCode == OPEN_IMAGE) {
                if (resultCode == RESULT_OK && data != null) {
                    // Only a RESULT_OK answer carrying the delete extra set to true removes the
                    // row; any other return from the image screen changes nothing.
                    if (data.getBooleanExtra(Constants.IMAGE_DELETE_INTENT, false)) {
                        deletePhotoAtPos(clickedPhotoPosition);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encodes the bitmap as a full-quality JPEG into memory. MediaStore.insertImage then
        // stores the bitmap in the media store titled "Title", and the returned string is parsed
        // as a URI.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(
                inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public String convertImageUriToFile(Uri imageUri, Activity activity) {
        Cursor cursor = getContentResolver().query(
                imageUri,   //  Get data for specific image URI
                null,       //  Which columns to return
                null,       //  WHERE clause; which rows to return (all rows)
                null,       //  WHERE clause selection arguments (none)
                null        //  Order-by clause
        );

        String path;
        // A null cursor means the URI is not queryable, so its own path part is used; otherwise
        // the DATA column of the first row is read.
        if (cursor == null) {
            path = imageUri.getPath();
        } else {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
        }
        return path;
    }

    public Bitmap get_Picture_bitmap(String photopath) {

        File f = new File(photopath);
        // The size is bucketed in thousands of bytes, not 1024s, and picks a decode sample factor
        // that grows with the file.
        long length = getFileSize(f);
        double version = Build.VERSION.SDK_INT;
        int inSampleSize = 1;
        float magicNumber = 2.0f;

        // The base multiplier is 2.0, or 1.3 from API 21, and each product is truncated to an int.
        // For example, a 2,000,000-byte file on API 21 or later gives size 2000, 1.3 * 8 = 10.4,
        // so inSampleSize 10.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            magicNumber = 1.3f;
        }
        long size = length / 1000;
        System.out.println("=========== size of file : " + size);

        if (size <= 250) {
            System.out.println("SSSSS1111= " + size);
            float a = magicNumber * 2;
            inSampleSize = (int) a;
        } else if (size > 251 && size < 1500) {
            System.out.println("SSSSS2222= " + size);
            float b = magicNumber * 4;
            inSampleSize = (int) b;
        } else if (size >= 1500 && size < 3000) {
            System.out.println("SSSSS3333= " + size);
            float c = magicNumber * 8;
            inSampleSize = (int) c;
        } else if (size >= 3000 && size <= 4500) {
            System.out.println("SSSSS4444= " + size);
            float d = magicNumber * 12;
            inSampleSize = (int) d;
        } else if (size < 4500) {
            inSampleSize = 1;
        }

        else {
            System.out.println("SSSSS4444= " + size);
            float e = magicNumber * 16;
            inSampleSize = (int) e;

        }

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // BitmapFactory decodes at about 1/inSampleSize of each dimension, rounding down to a
        // power of two, so a factor of 10 decodes at 1/8.
        bmOptions.inSampleSize = inSampleSize;

        Bitmap bitmap = BitmapFactory.decodeFile(photopath, bmOptions);
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(photopath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unreadable EXIF block is treated as normal orientation.
        int orientation = exif == null ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        Bitmap rotatedBitmap;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth() / 1, bitmap.getHeight() / 1, matrix,
                    true);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth() / 1, bitmap.getHeight() / 1, matrix,
                    true);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth() / 1, bitmap.getHeight() / 1, matrix,
                    true);
        } else {
            // The no-rotation case still goes through createBitmap with an identity matrix, so
            // every path returns a bitmap built by createBitmap.
            matrix.postRotate(0);
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth() / 1, bitmap.getHeight() / 1, matrix,
                    true);
        }
        System.out.println("============= size : "
                + rotatedBitmap.getWidth() * rotatedBitmap.getHeight());
        return rotatedBitmap;
    }

    public long getFileSize(File f) {
        long size = 0;
        // Returns 0 for null or missing files. A plain file gives its length. A directory is
        // walked breadth-first through a queue, adding the length of every child, including
        // subdirectory entries themselves.
        if (f != null && f.exists()) {
            if (!f.isDirectory()) {
                size = f.length();
            } else {
                List<File> dirs = new LinkedList<File>();
                dirs.add(f);
                while (!dirs.isEmpty()) {
                    File dir = dirs.remove(0);
                    if (dir.exists() && dir != null) {
                        File[] listFiles = dir.listFiles();
                        if (listFiles != null && listFiles.length != 0) {
                            for (File child : listFiles) {
                                size += child.length();
                                if (child.isDirectory())
                                    dirs.add(child);
                            }
                        }
                    }
                }
            }
        }
        return size;
    }

    @Override
    public void ShowLogin() {

    }

    @Override
    public void update(String req, String result, boolean autocall,
                       String extraParam) {
        // Results that arrive after the screen started finishing are ignored.
        if (isFinishing()) {
            return;
        }
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String curActivity = "";

        // Finds the top activity of the first running task whose top belongs to this app. The
        // timeout alert below is shown only when that activity is this screen.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(am.getRunningAppProcesses().size());
        for (ActivityManager.RunningTaskInfo info : taskInfo) {
            if (info.topActivity.getPackageName().equals("briteto.android.knowchecklist")) {
                curActivity = info.topActivity.getClassName();
                break;
            }
        }
        // Checks run in order and the first match wins, so a reply containing both "<Fault xmlns"
        // and "<?xml" gets the fault message. Every error branch hides this screen's progress
        // dialog with message 1 and posts the alert through Helper.progressHandler.
        if (result.contains(" timed out") && autocall == false
                && curActivity.equals("briteto.android.knowchecklist.Photo")) {
            progressHandler.sendEmptyMessage(1);
            Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
            Helper.mesg = Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT");
            if (Helper.GetMobileLabel("CONNECTION_TIMEOUT_ALERT") == null)
                Helper.mesg = Helper.GetMobileLabel("Your Internet connection seems to be having a problem. Please try again after some time.");
            Helper.progressHandler.sendEmptyMessage(1);
            return;
        } else if (result.contains("SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID")) {
            progressHandler.sendEmptyMessage(1);
            Helper.mesg = Helper.GetMobileLabel("Your session has expired.");
            Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
            // Session expiry posts message 0 to Helper.progressHandler, unlike the other branches,
            // and also stops the scheduler.
            Helper.progressHandler.sendEmptyMessage(0);
            Helper.stopScheduler();
            return;
        } else if (result.contains("Not Found")) {
            progressHandler.sendEmptyMessage(1);
            Helper.mesg = "An error occured on server.Please contact system administrator.";
            Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
            Helper.progressHandler.sendEmptyMessage(1);
            return;
        } else if (result.contains("Runtime Error")) {
            progressHandler.sendEmptyMessage(1);
            Helper.mesg = "Server error occured.";
            Helper.title = Helper.GetMobileLabel("ALERT_TITLE_INFORMATION");
            Helper.progressHandler.sendEmptyMessage(1);
            return;
        } else if (result.contains("<Fault xmlns")) {
            progressHandler.sendEmptyMessage(1);
            Helper.mesg = "An error occured on server.Please contact system administrator.";
            Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
            Helper.progressHandler.sendEmptyMessage(1);
            return;
        } else if (result.contains("<?xml")) {
            progressHandler.sendEmptyMessage(1);
            Helper.mesg = "An error occured while communicating with server please try again.";
            Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
            Helper.progressHandler.sendEmptyMessage(1);
            return;
        } else if (result.contains("Error=")) {
            progressHandler.sendEmptyMessage(1);
            Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
            Helper.mesg = "An error occured while communicating with server please try again.";
            Helper.progressHandler.sendEmptyMessage(1);
            return;
        } else if ((result == null || result.equalsIgnoreCase("")) && !autocall) { // check network available
            progressHandler.sendEmptyMessage(1);
            if (!IsInternetConnected()) {
                Helper.title = AppData.MobileLabels.get("ALERT_TITLE_INFORMATION");
                Helper.mesg = "Network not available";
                Helper.progressHandler.sendEmptyMessage(1);
                return;
            }
        }
        if (req.equalsIgnoreCase("GetChecklistAttachmentByCheckListItemId")) {
            // Gson gives null for an empty reply, and then no data is merged, but message 0 still
            // rebuilds the list.
            GetChecklistAttachmentByChecklistIdResponse response = new Gson().fromJson(result, GetChecklistAttachmentByChecklistIdResponse.class);
            if (imageModels == null) {
                imageModels = new ArrayList<>();
            }
            if (response != null) {
                if (response.getAttachmentList() != null) {
                    for (AttachmentBase64 attachmentBase64 :
                            response.getAttachmentList()) {
                        // Each returned attachment is matched to every model with the same file
                        // name, ignoring case, and only non-empty data replaces the model's bytes.
                        // Models without a match keep using their file path.
                        for (ImageModel imageModel :
                                imageModels) {
                            if (StringUtils.getNonNullString(imageModel.getFileName()).equalsIgnoreCase(StringUtils.getNonNullString(attachmentBase64.getFileName()))) {
                                if (attachmentBase64.getData() != null && attachmentBase64.getData().length > 0) {
                                    imageModel.setImageData(attachmentBase64.getData());
                                }
                            }
                        }
                    }
                }
            }
            progressHandler.sendEmptyMessage(0);
        }

    }

    @Override
    public boolean IsInternetConnected() {
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = connManager.getActiveNetworkInfo();

        // False when there is no active network, or when it is not connected or not available;
        // true only when all three checks pass.
        if (network_info == null) {
            return false;
        } else if (!network_info.isConnected()) {
            return false;
        } else if (!network_info.isAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    public void showNoNetworkAlert() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_dialog_ok);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView header = (TextView) dialog.findViewById(R.id.headerTV);
        header.setText("Information");
        TextView text = (TextView) dialog.findViewById(R.id.listTextView);
        text.setText("The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.");
        TextView dialogButton = (TextView) dialog.findViewById(R.id.ok);

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming also hides this screen's progress dialog, if one was created, before
                // closing the alert.
                if (dialoge != null) {
                    dialoge.onPostExecute();
                }

                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The tag is either VALIDATION or the row index sent by showAlertToDelete. Confirming a delete
     * removes the row as the image screen's delete does.
     */
    @Override
    public void showAlert(String title, String message, String positiveButton, String tag) {
        // Any tag other than VALIDATION must be a decimal row index; a non-numeric tag makes
        // parseInt throw.
        if (tag.equalsIgnoreCase("VALIDATION")) {

            return;
        }
        int pos = Integer.parseInt(tag);
        deletePhotoAtPos(pos);
    }

    // Creates an empty file in the photo folder for the camera app to write into
    private File createCameraUri() {
        File imageFile = null;
        try {
            File storageDir = new File(Constants.EXTERNAL_PHOTO_FOLDER);
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            // Setting timeStamp here is what lets the PICK_FROM_CAMERA result find the file again.
            timeStamp = System.currentTimeMillis();
            imageFile = new File(storageDir, "Inspection_" + CLItems.CheckListDataIDLocal + "_" + ChecklistItemId + "_" + timeStamp + ".jpg");
            // An existing file with the same name is replaced by an empty one, so the camera
            // always writes into a new file.
            if (imageFile.exists()) {
                imageFile.delete();
                imageFile.createNewFile();
            } else {
                imageFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException the File object is still returned, even though the file may not have
        // been created.
        return imageFile;
    }

    public boolean checkPermissionForExternalStorage() {
        int result;
        // From API 33 the media-images read permission is checked; below it, the legacy
        // write-storage permission is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES");
        } else {
            result = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForCamera() {
        return ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    public void requestExternalStoragePermissionForGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // When the system says a rationale is due, only a toast is shown and no request is
            // made, so the picker does not open until the user grants access in settings.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES")) {
                Toast.makeText(this, "External Storage permission needed. Please allow in App Settings for additional functionality", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, GALLERY_PERMISSION_REQUEST_CODE);
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Toast.makeText(this, "External Storage permission needed. Please allow in App Settings for additional functionality", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, GALLERY_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestExternalStoragePermissionForCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES")) {
                Toast.makeText(this, "External Storage permission needed. Please allow in App Settings for additional functionality", Toast.LENGTH_LONG).show();
            } else {
                // The camera request code makes a granted storage permission resume the camera
                // rather than the gallery.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, CAMERA_PERMISSION_REQUEST_CODE);
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Toast.makeText(this, "External Storage permission needed. Please allow in App Settings for additional functionality", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForCamera() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            Toast.makeText(this, "Camera permission needed. Please allow in App Settings for additional functionality", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the request may be interrupted, leaving both arrays empty
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        // Only the first permission and result are examined. A granted camera permission restarts
        // startCameraActivity, which then goes on to check storage.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equalsIgnoreCase("android.permission.CAMERA")) {
            startCameraActivity();
        }
        boolean storage = permissions[0].equalsIgnoreCase("android.permission.WRITE_EXTERNAL_STORAGE") || permissions[0].equalsIgnoreCase("android.permission.READ_MEDIA_IMAGES");
        // A granted storage permission resumes whichever picker asked for it, told apart by the
        // request code.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && storage && requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            startCameraActivity();
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && storage && requestCode == GALLERY_PERMISSION_REQUEST_CODE) {
            startGalleryActivity();
        }
    }

    private void startCameraActivity() {
        // Camera permission is checked first, then storage; the camera starts only when both are
        // granted, and each missing one restarts this method from its permission result.
        if (!checkPermissionForCamera()) {
            requestPermissionForCamera();
        } else if (!checkPermissionForExternalStorage()) {
            requestExternalStoragePermissionForCamera();
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 the output file is shared through the FileProvider authority as a
            // content URI; older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "briteto.android.knowchecklist.fileProvider", createCameraUri()));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCameraUri()));
            }
            try {
                intent.putExtra("return-data", true);
                startActivityForResult(intent, PICK_FROM_CAMERA);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    private void startGalleryActivity() {
        if (!checkPermissionForExternalStorage()) {
            requestExternalStoragePermissionForGallery();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            try {
                intent.putExtra("return-data", true);
                // The pick intent is wrapped in a chooser; as with the camera, a missing handler
                // is silently ignored.
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_GALLERY);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    // Fetches the image data of the existing attachments from the server
    private void getChecklistItemsAttachments() {
        // Nothing is fetched unless both the local checklist id and the item id are set, and then
        // the progress dialog is never shown.
        if (!TextUtils.isEmpty(ChecklistDataIdLocal) && !TextUtils.isEmpty(ChecklistItemId)) {
            SQLiteDatabase db = DBAdapter.openDataBase();
            // Single quotes in the id are doubled so it stays inside the SQL string literal.
            ChecklistDataIdServer = DBHelper.getDBValue("PendingChecklist", "ChecklistDataIdServer",
                    "CheckListDataIDLocal='" + ChecklistDataIdLocal.replace("'", "''") + "' AND ChecklistDataIdServer is not null", db);
            GetChecklistAttachmentByCheckListItemIdRequest attachmentRequest = new GetChecklistAttachmentByCheckListItemIdRequest();
            attachmentRequest.setChecklistItemId(StringUtils.getNonNullString(ChecklistItemId));
            attachmentRequest.setCustomerID(AppData.CustomerID);
            attachmentRequest.setLanguageId(Integer.toString(AppData.DefaultLanguageID));
            attachmentRequest.setToken(AppData.Token);
            attachmentRequest.setUserId(AppData.UserID);
            attachmentRequest.setChecklistDataId(ChecklistDataIdServer);
            String json = new Gson().toJson(attachmentRequest, GetChecklistAttachmentByCheckListItemIdRequest.class);
            String url = AppData.ZoneUrl + "ChecklistPortal/ChecklistService.svc/RestService/GetChecklistAttachmentByCheckListItemId";
            // The progress dialog opens before the request is registered. update closes it with
            // progressHandler message 0 or 1 when the reply for this request name arrives.
            dialoge.onPreExecute("");
            Request request = new Request(url, "GetChecklistAttachmentByCheckListItemId", json, 0, this, AppData.Token, false, null);
            Helper.getScheduler().register(request);
        }
    }

    @Override
    public Hashtable<String, String> getNewParameters(String req, Hashtable<String, String> params) {
        // Returns null for every request; this screen supplies no extra parameters.
        return null;
    }

    public void getSwipeItem(boolean isRight, int position) {
    }

    @Override
    public void reset() {
    }
}
