/*
 * Gathers the fixed strings the app shares: uppercase keys for display text, English fallback text
 * in DEF_ fields, server request names, table names, status codes, colours, URL parts and
 * preference keys. Apart from EXTERNAL_PHOTO_FOLDER, the three arrays and the map, every field is
 * a compile-time constant. Java copies those constants into each class that reads them, so
 * changing a value means rebuilding the readers too. EXTERNAL_PHOTO_FOLDER is computed once, when
 * the class initializes, from the device's public Pictures directory. The arrays at the end pair
 * sync request names with field names by position, and labelsDefualtMap starts out empty.
 */
package briteto.android.helper;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * All members are static. Reading a compile-time constant does not initialize this class, but the
 * first read of EXTERNAL_PHOTO_FOLDER, an array or the map does. That first read is when the
 * storage directory lookup runs.
 */
public class Constants {


    public static final String ALERT_MESSAGE_TRITON_NOT_INTEGRATED = "";
    /**
     * Holds the display word Information, not a key. This field, DATA_LOADING_ALERT,
     * DATA_LOADING_ALERT_TITLE and NETWORK_NOT_AVAILABLE_ALERT_TILE all share that text, so equals
     * cannot tell them apart. Changing the wording of one leaves the other three as they were.
     */
    public static final String ALERT_MESSAGE_TRITON_NOT_INTEGRATED_TITLE = "Information";
    /**
     * Despite its key-like name this holds display text. The key string DATA_LOADING_ALERT is held
     * by kDataLoadingAlert further down, so DATA_LOADING_ALERT.equals(kDataLoadingAlert) is false.
     */
    public static final String DATA_LOADING_ALERT = "Information";
    public static final String DATA_LOADING_ALERT_TITLE = "Information";
    public static final String NETWORK_NOT_AVAILABLE_ALERT_TILE = "Information";
    /**
     * These three values are keys spelled like their field names. Each has English text in a DEF_
     * field of the same name. For example, MESSAGE_GPS_SETTINGS_NOT_ENABLE pairs with
     * DEF_MESSAGE_GPS_SETTINGS_NOT_ENABLE, which holds GPS Not Enabled.
     */
    public static final String MESSAGE_GPS_SETTINGS_NOT_ENABLE = "MESSAGE_GPS_SETTINGS_NOT_ENABLE";
    public static final String ENABLE_LOCATION_SETTINGS = "ENABLE_LOCATION_SETTINGS";
    public static final String ENTER_EMAIL_ADDRESS_WITH_COMMA = "ENTER_EMAIL_ADDRESS_WITH_COMMA";

    //Title of buttons Constants
    public static final String BUTTON_TITLE_CLICK = "CL_TITLE_CLICK";
    /**
     * A key value need not match its field name. BUTTON_TITLE_START holds BTN_START, and the
     * matching English text Start is in DEF_BTN_START. A lookup by value finds BTN_START; one by
     * the field name's spelling would not.
     */
    public static final String BUTTON_TITLE_START = "BTN_START";
    public static final String BUTTON_TITLE_CONTINUE = "BUTTON_TITLE_CONTINUE";
    public static final String BUTTON_COMPLETED = "BUTTON_COMPLETED";
    /**
     * The value is BUTTON_RESET, not BUTTON_TITLE_RESET, and its English text Reset sits in
     * DEF_BUTTON_RESET.
     */
    public static final String BUTTON_TITLE_RESET = "BUTTON_RESET";
    public static final String BUTTON_TITLE_DELETE = "BUTTON_TITLE_DELETE";

    /**
     * Holds BTN_SUBMIT, whose English counterpart is DEF_BTN_SUBMIT, Submit. BUTTON_TITLE_BACK
     * likewise holds BTN_BACK and pairs with DEF_BTN_BACK, Back.
     */
    public static final String BUTTON_TITLE_SUBMIT = "BTN_SUBMIT";
    public static final String BUTTON_TITLE_BACK = "BTN_BACK";
    public static final String BUTTON_CLEAR = "BUTTON_CLEAR";
    public static final String TITLE_DISCREPANCY = "TITLE_DISCREPANCY";
    public static final String TITLE_CHECKLIST = "TITLE_CHECKLIST";
    public static final String TITLE_SETTINGS = "TITLE_SETTINGS";
    public static final String TITLE_GPS_SETTINGS = "TITLE_GPS_SETTINGS";
    public static final String TITLE_ADD_COMMENT = "TITLE_ADD_COMMENT";
    /**
     * Holds BTN_PHOTO, the same string as BUTTON_BTN_PHOTO further down. The two fields name one
     * key, so equals and even == compare them as equal, because Java interns string constants.
     */
    public static final String TITLE_BUTTON_PHOTO = "BTN_PHOTO";
    public static final String TITLE_BUTTON_SHOW_CHECKLIST = "TITLE_BUTTON_SHOW_CHECKLIST";
    public static final String TITLE_COMMENT = "TITLE_COMMENT";
    public static final String TITLE_DISCREPANCY_REPORT = "TITLE_DISCREPANCY_REPORT";
    public static final String TITLE_FINISH_TIME = "TITLE_FINISH_TIME";
    public static final String TITLE_GUEST_INFO = "TITLE_GUEST_INFO";
    public static final String TITLE_IMAGES = "TITLE_IMAGES";
    public static final String TITLE_INBOX = "TITLE_INBOX";
    public static final String TITLE_INSTRUCTION = "TITLE_INSTRUCTION";
    public static final String TITLE_JOBS = "TITLE_JOBS";
    public static final String TITLE_MESSAGE_TO_SUPERVISOR = "TITLE_MESSAGE_TO_SUPERVISOR";
    public static final String TITLE_MY_TASKSHEET = "TITLE_MY_TASKSHEET";
    /**
     * Holds CL_TITLE_PHOTO. Its English text Photo is in DEF_CL_TITLE_PHOTO, and DEF_BTN_PHOTO
     * holds the same word for the button.
     */
    public static final String TITLE_PHOTO_SCREEN = "CL_TITLE_PHOTO";
    public static final String TITLE_ROOM_DETAIL = "TITLE_ROOM_DETAIL";

    /**
     * In these six call fields the values again differ from the field names. The status key's
     * English text is in the DEF_ field whose suffix matches the key value, which gives Status:.
     * The call-number and opened-by keys pair the same way, giving Call Number: and Assigned To:.
     */
    public static final String TITLE_TRITON_CALL_NUMBER = "TRITON_CALL_CALL_ID";
    public static final String TITLE_TRITON_CALL_STATUS = "TRITON_CALL_STAUS";
    public static final String TITLE_TRITON_CALL_OPENEDBY = "TRITON_CALL_OPENED_BY";
    /**
     * Holds SELECT_CALL_CATEGORY, whose English text is DEF_SELECT_CALL_CATEGORY, Select Job
     * Category. This key is distinct from TITLE_CALL_CATEGORY further down, which holds a longer
     * key paired with the shorter text Job Category. Swapping the two would change which wording
     * appears.
     */
    public static final String TITLE_TRITON_CALL_CATEGORY = "SELECT_CALL_CATEGORY";
    public static final String TITLE_TRITON_CALL_DESCRIPTION = "SELECT_CALL_DESCRIPTION";
    public static final String TITLE_TRITON_CALL_LOCATION = "SELECT_LOCATION";

    public static final String BUTTON_TITLE_HOME = "BTN_HOME";

    /**
     * Display text, whereas DB_APP_NAME further down holds the key DB_APP_NAME. The same split
     * holds for DEF_DB_USR_NAME and DB_USR_NAME, and for the other DB_ pairs.
     */
    public static final String DEF_DB_APP_NAME = "KNOWInspection";
    public static final String PLS_CAPTURE_IMAGE = "PLS_CAPTURE_IMAGE";
    public static final String PLS_ENTER_COMMENT = "PLS_ENTER_COMMENT";

    /**
     * Both are keys only. The full English sentences for no network and a timeout sit in
     * NETWORK_NOT_AVAILABLE_ALERTLogin and ConnectionTimedOutLogin. Those hold text directly and
     * are not keyed by these values.
     */
    public static final String INTERNET_NOT_AVAILABLE_ALERT = "INTERNET_NOT_AVAILABLE_ALERT";
    public static final String CONNECTION_TIMEOUT_ALERT = "CONNECTION_TIMEOUT_ALERT";


    /**
     * English text for the key PLS_ENTER_COMMENT. DEF_PLS_CAPTURE_IMAGE further down plays the
     * same part for PLS_CAPTURE_IMAGE.
     */
    public static final String DEF_PLS_ENTER_COMMENT = "Please enter atleast 1 comment";
    /**
     * Unlike the keys around them, these two hold finished English sentences, so they can be shown
     * as they are.
     */
    public static final String ALERT_ENTER_SETTING = "Please enter settings";
    public static final String ALERT_ENTER_USER = "Wrong Username / Password";

    /**
     * Uppercase keys. Where an English fallback exists it sits in the DEF_ field of the same
     * suffix, for example ALERT_MANDATORY_ITEMS with DEF_ALERT_MANDATORY_ITEMS, which mentions the
     * (*) marker on required items.
     */
    public static final String ALERT_ENTER_DEPARTMENT = "ALERT_ENTER_DEPARTMENT";
    public static final String ALERT_ENTER_TEXT = "ALERT_ENTER_TEXT";
    public static final String ALERT_MESSAGE_SELECT_VALUE = "ALERT_MESSAGE_SELECT_VALUE";
    public static final String ALERT_MANDATORY_ITEMS = "ALERT_MANDATORY_ITEMS";
    public static final String ALERT_MESG_DUPLICATE_CALL = "ALERT_MESG_DUPLICATE_CALL";
    public static final String ALERT_MESSAGE_PASS_FAIL = "ALERT_MESSAGE_PASS_FAIL";
    /**
     * The value is DB_LOGOUT, the same string held by DB_LOGOUT further down. The English text
     * Logout comes from DEF_DB_LOGOUT, so this title and the menu entry share one key.
     */
    public static final String ALERT_TITLE_LOGOUT = "DB_LOGOUT";
    public static final String ALERT_CL_SUBMITTED = "ALERT_CL_SUBMITTED";
    public static final String ALERT_MESG_WANT_TO_HOME = "ALERT_MESG_WANT_TO_HOME";
    public static final String ALERT_ARE_YOU_SURE_TO_SUBMIT = "ALERT_ARE_YOU_SURE_TO_SUBMIT";
    public static final String ALERT_MESSAGE_ROV = "ALERT_MESSAGE_ROV";
    public static final String ALERT_MESSAGE_RESET = "ALERT_MESSAGE_RESET";
    public static final String ALERT_MESSAGE_SELECT_CATEGORY = "ALERT_MESSAGE_SELECT_CATEGORY";
    public static final String ALERT_MESSAGE_SELECT_CATEGORY_DESCRIPTION = "ALERT_MESSAGE_SELECT_CATEGORY_DESCRIPTION";

    /**
     * These keys start with CONFIRM_, not ALERT_. The English wording for the image and comment
     * prompts is in the _TXT fields just below, not in DEF_ fields.
     */
    public static final String ALERT_WANT_TO_DELETE_IMAGE = "CONFIRM_IMAGE_DELETE";
    public static final String ALERT_WANT_TO_DELETE_COMMENT = "CONFIRM_COMMENT_DELETE";
    public static final String ALERT_WANT_TO_DELETE_ROW = "ALERT_WANT_TO_DELETE_ROW";

    public static final String ALERT_MESSAGE_ENTER_EMAIL_ADDRESS = "ALERT_MESSAGE_ENTER_EMAIL_ADDRESS";
    public static final String ALERT_MESSAGE_ENTER_VALID_EMAIL_ADDRESS = "ALERT_MESSAGE_ENTER_VALID_EMAIL_ADDRESS";
    public static final String ALERT_MESSAGE_IMAGE_VALIDATION = "ALERT_MESSAGE_IMAGE_VALIDATION";

    /**
     * Holds ARE_YOU_SURE_LOGOUT, and the matching English text is in DEF_ARE_YOU_SURE_LOGOUT
     * rather than a DEF_ALERT_ field.
     */
    public static final String ALERT_MESSAGE_LOGOUT = "ARE_YOU_SURE_LOGOUT";
    public static final String ALERT_ENTER_STAFF = "ALERT_ENTER_STAFF";
    public static final String ALERT_ENTER_LOCATION = "ALERT_ENTER_LOCATION";
    /**
     * The _TXT suffix marks finished English sentences. The keys for the same two prompts are
     * CONFIRM_COMMENT_DELETE and CONFIRM_IMAGE_DELETE.
     */
    public static final String ALERT_WANT_TO_DELETE_COMMENT_TXT = "Are you sure you want to delete comment?";
    public static final String ALERT_WANT_TO_DELETE_IMAGE_TXT = "Are you sure you want to delete photo?";

    /**
     * These job status codes repeat the kHKJobStatus values further down character for character.
     * SKIPPED equals kHKJobStatusDND, and INSP_IN_PROGRESS equals
     * kHKJobStatusInspectionInProgress. Either field matches the same incoming status string, but
     * editing one field's value would split them.
     */
    public static final String IN_PROGRESS = "IN_PROGRESS";
    public static final String PAUSED = "PAUSED";
    public static final String SKIPPED = "SKIPPED";
    public static final String FINISHED = "FINISHED";
    public static final String INSPECTED = "INSPECTED";
    public static final String IN_QUEUE = "IN_QUEUE";
    public static final String PENDING = "PENDING";
    public static final String INSP_IN_PROGRESS = "INSP_IN_PROGRESS";
    public static final String QR_CODE_IMPER = "qr_code_scan";
    /**
     * The stored string is CUS_ID, not the field name. Code that writes and reads the value under
     * this key must use the same string, and a key spelled after the field name would not match.
     */
    public static final String INTENT_PROP_ID = "CUS_ID";
    public static final String SHAREDPREFS_PROPS = "PROPS";
    /**
     * Uppercase YES. String.equals is case-sensitive, so "Yes".equals(CONST_YES) is false, while
     * "Yes".equalsIgnoreCase(CONST_YES) is true. DEF_ALERT_BUTTON_YES below holds Yes in mixed
     * case.
     */
    public static final String CONST_YES = "YES";

    /**
     * English button words used as fallbacks. Their keys are ALERT_BUTTON_YES, ALERT_BUTTON_NO and
     * ALERT_BUTTON_OK further down.
     */
    public static final String DEF_ALERT_BUTTON_YES = "Yes";
    /**
     * No trailing space or colon. Joining a field name needs a separator, as in
     * DEF_ALERT_ENTER_TEXT + " " + "Name", which gives Please enter text for Name. Direct
     * concatenation would run the words together.
     */
    public static final String DEF_ALERT_ENTER_TEXT = "Please enter text for";
    public static final String DEF_ALERT_ENTER_LOCATION = "Please select a location";
    public static final String DEF_ALERT_BUTTON_NO = "No";
    public static final String DEF_ALERT_BUTTON_OK = "OK";
    public static final String DEF_ALERT_ARE_YOU_SURE_TO_SUBMIT = "Are you sure to submit this checklist?";
    public static final String DEF_ALERT_CL_SUBMITTED = "The checklist has been submitted. It will be available in History module shortly.";
    public static final String DEF_ALERT_MESG_WANT_TO_HOME = "Are you sure you want to leave without submitting?";
    public static final String DEF_ALERT_MESG_DUPLICATE_CALL = "Duplicate Call";
    public static final String DEF_ALERT_MESSAGE_SELECT_VALUE = "Please select an option";
    public static final String DEF_ALERT_MANDATORY_ITEMS = "Please complete mandatory (*) items before submitting";
    /**
     * The short Please select also ends without a space, so text appended to it needs its own
     * leading space.
     */
    public static final String DEF_ALERT_MESSAGE_PASS_FAIL = "Please select";
    public static final String DEF_ALERT_MESSAGE_RESET = "Are you sure you want to reset?";
    public static final String DEF_ALERT_MESSAGE_ENTER_EMAIL_ADDRESS = "Please enter Email Address";
    public static final String DEF_ALERT_MESSAGE_ENTER_VALID_EMAIL_ADDRESS = "Please enter valid email address";
    /**
     * The number 3 exists only inside this sentence. Nothing in this class limits how many images
     * are added, so a changed limit elsewhere would need this text edited to match.
     */
    public static final String DEF_ALERT_MESSAGE_IMAGE_VALIDATION = "Maximum 3 images can be added";
    public static final String DEF_ALERT_TITLE_INFORMATION = "Information";

    /**
     * English for the key ENTER_EMAIL_ADDRESS_WITH_COMMA. The text itself does not mention commas.
     */
    public static final String DEF_ENTER_EMAIL_ADDRESS_WITH_COMMA = "Enter Email address";
    public static final String ALERT_TITLE_INFORMATION = "ALERT_TITLE_INFORMATION";
    public static final String DEF_BTN_CLICK = "Click";
    public static final String DEF_CL_TITLE_PHOTO = "Photo";

    /**
     * In most of these the value repeats the name after REQUEST_, but not in all. REQUEST_LOGIN
     * holds Login, REQUEST_UserRight holds GetUserRights, and REQUEST_InspectionHistory holds
     * InspectHistory. The values are case-sensitive, so searching for a name as sent must use the
     * value, not the field name.
     */
    public static final String REQUEST_AddDevice = "AddDevice";
    public static final String REQUEST_AddTaskComments = "AddTaskComments";
    public static final String REQUEST_CancelGreen = "CancelGreen";
    public static final String REQUEST_CancelInspection = "CancelInspection";
    public static final String REQUEST_ChangeTaskAttendant = "ChangeTaskAttendant";
    /**
     * The value is ChangeTaskPriority. Any string compared against this field matches only
     * ChangeTaskPriority, whatever the field name suggests.
     */
    public static final String REQUEST_DONext = "ChangeTaskPriority";
    public static final String REQUEST_FinishTask = "FinishTask";
    public static final String REQUEST_GetAppSettings = "GetAppSettings";
    public static final String REQUEST_GetCallCategories = "GetCallCategories";
    public static final String REQUEST_GetCallDescriptions = "GetCallDescriptions";
    public static final String REQUEST_GetCheckListCategories = "GetCheckListCategories";
    public static final String REQUEST_GetCheckListImage = "GetCheckListImage";
    public static final String REQUEST_GetCheckListItems = "GetCheckListItems";
    public static final String REQUEST_GetCheckListTypes = "GetCheckListTypes";
    /**
     * The value is the longer GetChecklistAttachmentByCheckListItemId. It differs from the field
     * name in both wording and capitalization.
     */
    public static final String REQUEST_GetChecklistItemsAttachments = "GetChecklistAttachmentByCheckListItemId";
    public static final String REQUEST_GetChecklistItemsData = "GetChecklistItemsData";
    public static final String REQUEST_GetChecklistLocation = "GetChecklistLocation";
    public static final String REQUEST_GetDiscrepancyHistory = "GetDiscrepancyHistory";
    public static final String REQUEST_GetDiscrepancyList = "GetDiscrepancyList";
    public static final String REQUEST_GetGuestDetail = "GetGuestDetail";
    public static final String REQUEST_GetGuestImage = "GetGuestImage";
    public static final String REQUEST_GetHKJobReasons = "GetHKJobReasons";
    public static final String REQUEST_GetHKStaffList = "GetHKStaffList";
    public static final String REQUEST_GetInbox = "GetInbox";
    public static final String REQUEST_GetMobileLabels = "GetMobileLabels";
    public static final String REQUEST_GetMobileMasterData = "GetMobileMasterData";
    public static final String REQUEST_GetMobileSettings = "GetMobileSettings";
    public static final String REQUEST_GetMobileUserRights = "GetMobileUserRights";
    public static final String REQUEST_GetNotificationMessages = "GetNotificationMessages";
    /**
     * The value ends in a plural s, GetPendingCheckLists, while the field name ends in the
     * singular.
     */
    public static final String REQUEST_GetPendingCheckList = "GetPendingCheckLists";

    public static final String REQUEST_GetSectionSupervisorMapping = "GetSectionSupervisorMapping";
    public static final String REQUEST_GetTaskHistory = "GetTaskHistory";
    public static final String REQUEST_GetTaskList = "GetTaskList";
    public static final String REQUEST_GetTaskTypes = "GetTaskTypes";
    public static final String REQUEST_GetTritonStatus = "GetTritonStatus";
    public static final String REQUEST_GetUserDetails = "GetUserDetails";
    public static final String REQUEST_InspectTaskSave = "InspectTaskSave";
    public static final String REQUEST_InspectionHistory = "InspectHistory";
    public static final String REQUEST_LOGIN = "Login";
    public static final String REQUEST_LOGOUT = "Logout";
    public static final String REQUEST_MarkAsDNDTask = "MarkAsDNDTask";
    public static final String REQUEST_MobileGatewayCall = "MobileGatewayCall";
    public static final String REQUEST_PauseTask = "PauseTask";
    public static final String REQUEST_ReleaseDNDTask = "ReleaseDNDTask";
    public static final String REQUEST_ResumeTask = "ResumeTask";
    public static final String REQUEST_SaveDiscrepancyCheckItem = "SaveDiscrepancyCheckItem";
    public static final String REQUEST_SaveDiscrepancyCheckItems = "SaveDiscrepancyCheckItems";
    public static final String REQUEST_SectionSupervisorMappingSave = "SectionSupervisorMappingSave";
    public static final String REQUEST_SendMessageToSupervisor = "SendMessageToSupervisor";
    public static final String REQUEST_SendReport = "SendReport";
    public static final String REQUEST_StartGreen = "StartGreen";
    public static final String REQUEST_StartInspection = "StartInspection";
    public static final String REQUEST_StartTask = "StartTask";
    /**
     * GetUserRights is a different request name from REQUEST_GetMobileUserRights, which holds
     * GetMobileUserRights. The two are not interchangeable.
     */
    public static final String REQUEST_UserRight = "GetUserRights";
    /**
     * Each table value repeats the suffix of its field name. Twelve of these sixteen appear in
     * AUTOSYNCCALLS at the end. TBL_MobileLabels, TBL_Resynch, TBL_TaskSheet and TBL_Traces are
     * not in that array.
     */
    public static final String TBL_CallCategory= "CallCategory";
    public static final String TBL_CallDescription ="CallDescription";
    public static final String TBL_CheckListCategory ="CheckListCategory";
    public static final String TBL_CheckListItems ="CheckListItems";
    public static final String TBL_CheckListTypes ="CheckListTypes";
    public static final String TBL_DiscrepancyList ="DiscrepancyList";
    public static final String TBL_HKJobReasons ="HKJobReasons";
    public static final String TBL_Inbox="Inbox";
    public static final String TBL_Languages ="Languages";
    public static final String TBL_MobileLabels ="MobileLabels";
    public static final String TBL_NotificationMessages ="NotificationMessages";
    public static final String TBL_Resynch="Resynch";
    public static final String TBL_Sections ="Sections";
    public static final String TBL_TaskSheet ="TaskSheet";
    public static final String TBL_Traces ="Traces";
    public static final String TBL_TritonStatus ="TritonStatus";

    /**
     * This path has no leading slash and ends with one, while SSO starts and ends with a slash.
     * Text placed before CHECKLIST must end in a slash itself. Joining a request name after either
     * path gives, for example, SSO + REQUEST_LOGIN = /SSOServer/SSO.svc/RestService/Login.
     */
    public static final String CHECKLIST = "ChecklistPortal/ChecklistService.svc/RestService/";
    public static final String SSO = "/SSOServer/SSO.svc/RestService/";
    /**
     * Finished English messages shown without a key lookup. IpAddressError and IpAddressMessage
     * hold identical text, so editing one does not change the other.
     */
    public static final String NETWORK_NOT_AVAILABLE_ALERTLogin = "The network connection on your device seems to be disabled. Please check your WiFi or 3G/4G settings and try again.";
    public static final String ConnectionTimedOutLogin = "Your Internet connection seems to be having a problem. Please try again after some time.";
    public static final String DeviceExpire = "Either your license has expired or your device is not activated yet. Please check and try again";
    public static final String SessionExpire = "Your session has expired.";
    public static final String AccessDenied = "Access Denied";
    public static final String IpAddressError = "Access from current IP address is not allowed. Please contact system administrator.";
    public static final String IpAddressMessage = "Access from current IP address is not allowed. Please contact system administrator.";
    /**
     * Starts with a space so it can follow a word directly. For example, "Request" + TimeOut gives
     * Request timed out.
     */
    public static final String TimeOut = " timed out";
    public static final String ErrorInCommunication = "An error occured while communicating with server please try again.";
    public static final String ErrorOnServer = "An error occured on server.Please contact system administrator.";
    public static final String ServerError = "Server error occured.";
    public static final String NoDataFound = "No data found.";
    public static final String LABELS_MISSINGS = "Some labels are missing. Please contact Triton support.";

    /**
     * The string sharedki is a store name, and SHAREDPREFS_PROPS and SHAREDPREFS_SCAN hold further
     * names. If these serve as preference names or keys, renaming one leaves data saved under the
     * old name unreachable through the new one.
     */
    public static final String SHAREDPREFS = "sharedki";
    public static final String SHAREDPREFS_SCAN = "key_is_scan_enabled";
    /**
     * Holds BTN_ADD_PHOTO, whose English fallback is DEF_BTN_ADD_PHOTO, Add Picture.
     * LABEL_PROPERTIES holds TITLE_PROPERTIES, which pairs with DEF_LABEL_PROPERTIES, Properties.
     */
    public static final String LABEL_ADD_PHOTO = "BTN_ADD_PHOTO";
    public static final String LABEL_PROPERTIES = "TITLE_PROPERTIES";

    public static final String IMAGE_DELETE_INTENT = "IMAGE_DELETE";
    /**
     * Here the English counterpart uses a _VAL suffix instead of a DEF_ prefix. LBL_ATTACHMENT and
     * LBL_ATTACHMENT_VAL follow the same pattern.
     */
    public static final String LBL_ENTER_PASSWORD = "ENTER_PASSWORD";
    public static final String LBL_ENTER_PASSWORD_VAL = "Enter Password";

    /**
     * English fallback words, each with a key field elsewhere in this class. DEF_BTN_CANCEL pairs
     * with ALERT_BUTTON_CANCEL, whose value is BTN_CANCEL.
     */
    public static final String DEF_BTN_BACK = "Back";
    public static final String DEF_BTN_CANCEL = "Cancel";
    public static final String DEF_TEXT_PLACEHOLDER_SEARCH = "Search";
    public static final String DEF_TITLE_BUTTON_SHOW_CHECKLIST = "Show checklist";
    public static final String DEF_BUTTON_TITLE_DELETE = "Delete";
    public static final String DEF_BUTTON_TITLE_CONTINUE = "Continue";
    public static final String DEF_BUTTON_RESET = "Reset";

    public static final String DEF_BTN_COMMENTS = "Comments";
    public static final String DEF_BTN_PHOTO = "Photo";
    /**
     * English text for the keys DB_USR_NAME and DB_USR_DESG, declared further down.
     */
    public static final String DEF_DB_USR_NAME = "UserName";
    public static final String DEF_DB_USR_DESG = "User Designation";
    public static final String DEF_CL_DESCRIPTION_DATE = "Date";
    public static final String DEF_CL_DESCRIPTION_STARTED_BY = "Started By";
    public static final String DEF_CL_DESCRIPTION_LOCATION = "Location";
    public static final String DEF_CL_DESCRIPTION_STAFF = "Staff";
    public static final String DEF_CL_DESCRIPTION_DEPT = "Department";
    public static final String DEF_CL_DESCRIPTION_NAME = "Name";
    public static final String DEF_BTN_DONE = "Done";
    public static final String DEF_BTN_TRITON_CALL = "Service Job";
    public static final String DEF_BTN_HOME = "Home";
    public static final String DEF_BTN_START = "Start";
    public static final String DEF_CL_MOBILE_FROM_CAMERA = "From Camera";
    public static final String DEF_CL_MOBILE_FROM_GALLERY = "From Gallery";
    public static final String DEF_BTN_ADD_PHOTO = "Add Picture";
    public static final String DEF_TITLE_ADD_COMMENT = "Add Comment";
    public static final String DEF_CL_TITLE_DATE = "Date";
    /**
     * These values are PENDING and ALL, equal to the PENDING status code and to ALL and
     * kHKJobStatusAll. A display word and a status code therefore compare as equal.
     */
    public static final String DEF_CL_TITLE_PENDING = "PENDING";
    public static final String DEF_CL_TITLE_ALL = "ALL";
    public static final String DEF_BTN_SEND_REPORT = "Send";
    public static final String DEF_TITLE_CHECKLIST_REPORT = "Send Report";
    public static final String DEF_CL_TITLE_NAME = "Name";
    public static final String DEF_CL_TITLE_SCORE = "Score";
    public static final String DEF_BTN_SUBMIT = "Submit";
    public static final String DEF_TEXT_PLEASE_WAIT = "Please wait...";
    public static final String DEF_CL_LBL_TEXT_INPUT = "Text Input";

    public static final String DEF_PLS_CAPTURE_IMAGE = "Please capture at least one image";
    public static final String DEF_BUTTON_COMPLETED = "Completed";
    public static final String DEF_CL_LBL_SELECT = "Select";

    public static final String DEF_CL_ITEM_TRITON_CALL_CATEGORY = "Job Category";
    public static final String DEF_SELECT_CALL_CATEGORY = "Select Job Category";
    public static final String DEF_CL_ITEM_TRITON_CALL_DESCRIPTION = "Job Description";
    public static final String DEF_SELECT_CALL_DESCRIPTION = "Select Job Description";
    public static final String DEF_SELECT_LOCATION = "Select Location";
    /**
     * These three hold New, Pending and History, the English for the keys DB_TEMPLATE, DB_PENDING
     * and DB_HISTORY. DEF_CL_ARCHIVE_TITLE also holds History.
     */
    public static final String DEF_DB_TEMPLATE = "New";
    public static final String DEF_DB_PENDING = "Pending";
    public static final String DEF_DB_HISTORY = "History";
    public static final String DEF_CL_ARCHIVE_REPORT_ALERT_MESSAGE = "Report Sent Successfully";
    public static final String DEF_DB_LOGOUT = "Logout";
    public static final String DEF_CL_ARCHIVE_TITLE = "History";
    public static final String DEF_ARE_YOU_SURE_LOGOUT = "Are you sure you want to log out?";
    /**
     * These texts end in a colon, so a value shown after them needs its own leading space. For
     * example, DEF_TRITON_CALL_STAUS + " " + "Open" gives Status: Open.
     */
    public static final String DEF_TRITON_CALL_CALL_ID = "Call Number:";
    public static final String DEF_TRITON_CALL_STAUS = "Status:";
    public static final String DEF_TRITON_CALL_OPENED_BY = "Assigned To:";
    public static final String DEF_CL_TITLE_TRITON_CAL = "Service Job";

    public static final String DEF_CL_TITLE_CLICK = "Click";
    public static final String DEF_LABEL_PROPERTIES = "Properties";
    /**
     * Keys that start with CL_ITEM_, paired with DEF_CL_ITEM_ fields holding Job Category and Job
     * Description. The TITLE_ fields for the call screen hold different SELECT_ keys.
     */
    public static final String TITLE_CALL_CATEGORY = "CL_ITEM_TRITON_CALL_CATEGORY";
    public static final String TITLE_CALL_DESCRIPTION = "CL_ITEM_TRITON_CALL_DESCRIPTION";

    /**
     * Each value is a # followed by six hex digits, the form Color.parseColor accepts. Parsing
     * happens wherever these are read, not here.
     */
    public static final String LOGIN_THEME_COLOR = "#BF1E2E";
    public static final String SETTINGS_THEME_COLOR = "#000000";
    public static final String SELECTED_COLOR = "#104553";
    public static final String DISABLE_TEXT_COLOR = "#919191";
    public static final String UNSELECTED_COLOR = "#1B738B";
    public static final String BADGE_BG_COLOR = "#D93B11";
    /**
     * These three and UNSELECTED_COLOR hold the same value. Editing one changes only that field,
     * not the others.
     */
    public static final String NEW_CHECKLIST_COLOR = "#1B738B";
    public static final String PENDING_CHECKLIST_COLOR = "#1B738B";
    public static final String HISTORY_CHECKLIST_COLOR = "#1B738B";
    public static final String WHITE_COLOR = "#FFFFFF";

    public static final String MENU_LOGOUT = "MENU_LOGOUT";

    /**
     * Includes the leading dot, so a file name is built as name + JPG_EXT with no dot added
     * separately.
     */
    public static final String JPG_EXT = ".jpg";
    public static final String APP_TAG = "Know-Inspection";
    /**
     * folder in the public pictures storage used to store captured photos
     */
    public static final String EXTERNAL_PHOTO_FOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "KnowInspection" + File.separator;

    /**
     * EXTERNAL_PHOTO_FOLDER already ends in File.separator, so a photo path can be built without
     * another separator. For example, EXTERNAL_PHOTO_FOLDER + PHOTO_NAME_PREFIX + "7" + JPG_EXT
     * ends in /Inspection_7.jpg. This class only builds the path string; it creates no folder.
     */
    public static final String PHOTO_NAME_PREFIX = "Inspection_";

    /**
     * Both end in ://, so a host name follows directly. HTTPS + a host + SSO puts exactly one
     * slash between the host and SSOServer.
     */
    public static final String HTTPS ="https://";
    public static final String HTTP ="http://";

    /**
     * The same string as kHKJobStatusAll and DEF_CL_TITLE_ALL, so a filter value of ALL matches
     * any of the three.
     */
    public static final String ALL = "ALL";

    /**
     * Role codes whose values start with HK_. Comparing them with equals is case-sensitive.
     */
    public static final String Supervisor = "HK_SUPERVISOR";
    public static final String Attendant = "HK_ATTENDANT";

    /**
     * Keys whose English text is in DEF_DB_ fields of the same suffix, such as DB_HISTORY with
     * DEF_DB_HISTORY, History. DB_LOGOUT further down pairs with DEF_DB_LOGOUT.
     */
    public static final String DB_USR_NAME = "DB_USR_NAME";
    public static final String DB_USR_DESG = "DB_USR_DESG";
    public static final String DB_TEMPLATE = "DB_TEMPLATE";
    public static final String DB_PENDING = "DB_PENDING";
    public static final String DB_HISTORY = "DB_HISTORY";
    public static final String DB_APP_NAME = "DB_APP_NAME";
    /**
     * The value carries a CL_ prefix the field name lacks. Its English text, Attachment, is in
     * LBL_ATTACHMENT_VAL.
     */
    public static final String LBL_ATTACHMENT = "CL_LBL_ATTACHMENT";
    /**
     * The literal has a space between the sign and the zeros, so an exact comparison must include
     * that space.
     */
    public static final String OFFSET ="+ 00";
    /**
     * Holds the key string DATA_LOADING_ALERT. The field named DATA_LOADING_ALERT near the top
     * holds the display word instead.
     */
    public static final String kDataLoadingAlert = "DATA_LOADING_ALERT";
    public static final String TITLE_CHECKLIST_REPORT = "TITLE_CHECKLIST_REPORT";
    /**
     * The same string as ALERT_BUTTON_NO below. Either field finds the same key.
     */
    public static final String BUTTON_NO = "ALERT_BUTTON_NO";
    /**
     * Equal to kHKLabelTitleCredit, while kHKLabelTitleCredits holds the distinct TITLE_CREDITS.
     */
    public static final String TITLE_CREDIT = "TITLE_CREDIT";
    public static final String DEF_TITLE_GPS_SETTINGS = "GPS Settings";
    public static final String DEF_TITLE_SETTINGS = "Settings";
    public static final String TITLE_REQUEST = "TITLE_REQUEST";

    /**
     * ALERT_BUTTON_CANCEL holds BTN_CANCEL, whereas kHKLabelAlertButtonCancel holds
     * ALERT_BUTTON_CANCEL. The two cancel fields look alike but name different keys.
     */
    public static final String ALERT_BUTTON_YES = "ALERT_BUTTON_YES";
    public static final String ALERT_BUTTON_NO = "ALERT_BUTTON_NO";
    public static final String ALERT_BUTTON_OK = "ALERT_BUTTON_OK";
    public static final String ALERT_BUTTON_CANCEL = "BTN_CANCEL";
    /**
     * Pairs with DEF_CL_ARCHIVE_REPORT_ALERT_MESSAGE, Report Sent Successfully.
     * DEF_MESSAGE_GPS_SETTINGS_NOT_ENABLE and DEF_ENABLE_LOCATION_SETTINGS just below give the
     * English for the location keys near the top.
     */
    public static final String CL_ARCHIVE_REPORT_ALERT_MESSAGE = "CL_ARCHIVE_REPORT_ALERT_MESSAGE";
    public static final String DEF_MESSAGE_GPS_SETTINGS_NOT_ENABLE = "GPS Not Enabled";
    public static final String DEF_ENABLE_LOCATION_SETTINGS = "To proceed, please enable your location settings";
    public static final String BTN_CLICK = "BTN_CLICK";
    public static final String BTN_SEND_REPORT = "BTN_SEND_REPORT";
    /**
     * Holds the same string as CL_TITLE_TRITON_CAL further down, so the two fields are
     * interchangeable as keys.
     */
    public static final String TITLE_CL_TITLE_TRITON_CAL = "CL_TITLE_TRITON_CAL";
    public static final String BUTTON_BTN_TRITON_CALL = "BTN_TRITON_CALL";
    public static final String BUTTON_BTN_COMMENTS = "BTN_COMMENTS";
    public static final String BUTTON_BTN_DONE = "BTN_DONE";
    public static final String BUTTON_BTN_PHOTO = "BTN_PHOTO";
    public static final String CL_MOBILE_FROM_CAMERA = "CL_MOBILE_FROM_CAMERA";
    public static final String CL_MOBILE_FROM_GALLERY = "CL_MOBILE_FROM_GALLERY";
    public static final String TEXT_PLEASE_WAIT = "TEXT_PLEASE_WAIT";
    public static final String CL_DESCRIPTION_DATE = "CL_DESCRIPTION_DATE";
    public static final String CL_DESCRIPTION_DEPT = "CL_DESCRIPTION_DEPT";
    public static final String CL_DESCRIPTION_LOCATION = "CL_DESCRIPTION_LOCATION";
    public static final String CL_DESCRIPTION_NAME = "CL_DESCRIPTION_NAME";
    public static final String CL_DESCRIPTION_STAFF = "CL_DESCRIPTION_STAFF";
    public static final String CL_DESCRIPTION_STARTED_BY = "CL_DESCRIPTION_STARTED_BY";
    public static final String LBL_ATTACHMENT_VAL = "Attachment";
    public static final String TEXT_PLACEHOLDER_SEARCH = "TEXT_PLACEHOLDER_SEARCH";
    /**
     * The value shortens TEXT to TXT (CL_LBL_TXT_INPUT), so it does not match the field name. Its
     * English text is DEF_CL_LBL_TEXT_INPUT, Text Input.
     */
    public static final String CL_LBL_TEXT_INPUT = "CL_LBL_TXT_INPUT";
    public static final String CL_LBL_SELECT = "CL_LBL_SELECT";
    /**
     * A request name kept with the k-prefixed constants rather than among the REQUEST_ fields
     * above.
     */
    public static final String kActionGetRoomStatusColor = "GetRoomStatusColorData";
    /**
     * An uppercase token string. Matching it against response text is exact, including case and
     * underscores.
     */
    public static final String kErrorSecurityToken = "SECURITY_TOKEN_IS_EITHER_EXPIRED_OR_INVALID";
    /**
     * The first characters of an XML declaration as the XML standard writes it, and the opening of
     * a Fault element with a namespace. Checking whether a text starts with or contains these can
     * tell XML apart from other formats.
     */
    public static final String kErrorXML = "<?xml";
    public static final String kErrorXMLFault = "<Fault xmlns";
    /**
     * Short and full spellings of the same two room states, VAC and VACANT, OCC and OCCUPIED.
     * equals treats them as different strings, so a match on one spelling misses the other.
     */
    public static final String kFOStatusVacent = "VAC";
    public static final String kFOStatusVacantFULL = "VACANT";
    public static final String kResStatusArrival = "ARRIVAL";
    public static final String kFOStatusOccupied = "OCC";
    public static final String kFOStatusOccupiedFULL = "OCCUPIED";

    public static final String CL_TITLE_DATE = "CL_TITLE_DATE";
    public static final String CL_TITLE_PENDING = "CL_TITLE_PENDING";
    public static final String CL_TITLE_ALL = "CL_TITLE_ALL";
    public static final String CL_TITLE_NAME = "CL_TITLE_NAME";
    public static final String CL_TITLE_SCORE = "CL_TITLE_SCORE";
    public static final String CL_TITLE_TRITON_CAL = "CL_TITLE_TRITON_CAL";
    public static final String CL_ARCHIVE_TITLE = "CL_ARCHIVE_TITLE";
    public static final String DB_LOGOUT = "DB_LOGOUT";
    /**
     * Mixed-case words, unlike the uppercase status codes around them. Comparing one to
     * IN_PROGRESS or PENDING with equals never matches.
     */
    public static final String TaskStatus_CLN_PENDING = "CleaningPending";
    public static final String TaskStatus_CLN_PROGRESS = "CleaningProgress";
    public static final String TaskStatus_INS_PENDING = "PendingInspection";
    public static final String TaskStatus_QUEUE_ROOMS = "QueueRooms";
    public static final String TaskStatus_INS_ROOMS = "InspectedRooms";
    public static final String TaskStatus_DIS_ROOMS = "DiscrepancyRooms";




    /**
     * Uppercase status codes. kResStatusUnknown and kHKStatusUnknown both hold UNKNOWN, so an
     * UNKNOWN string alone does not show which group it came from.
     */
    public static final String kResStatusDueOut = "DUEOUT";
    public static final String kResStatusDueOutArrival = "DUEOUT_AND_ARRIVAL";
    public static final String kResStatusStayOver = "STAYOVER";
    public static final String kResStatusDepartedArrived = "DEPARTED_AND_ARRIVED";
    public static final String kResStatusArrived = "ARRIVED";
    public static final String kResStatusDeparted = "DEPARTED";
    public static final String kResStatusDepartedArrival = "DEPARTED_AND_ARRIVAL";
    public static final String kResStatusUnknown = "UNKNOWN";

    /**
     * kHKStatusInspected holds INSPECTED, the same string as INSPECTED and kHKJobStatusInspected.
     * A room status and a job status can therefore compare as equal.
     */
    public static final String kHKStatusClean = "CLEAN";
    public static final String kHKStatusPickup = "PICKUP";
    public static final String kHKStatusDirty = "DIRTY";
    public static final String kHKStatusInspected = "INSPECTED";
    public static final String kHKStatusUnknown = "UNKNOWN";

    /**
     * These repeat the job codes declared earlier. kHKJobStatusDND holds SKIPPED, so a skipped job
     * and a DND job share one code.
     */
    public static final String kHKJobStatusInspectionInProgress = "INSP_IN_PROGRESS";
    public static final String kHKJobStatusProgress = "IN_PROGRESS";
    public static final String kHKJobStatusPaused = "PAUSED";
    public static final String kHKJobStatusDND = "SKIPPED";
    public static final String kHKJobStatusFinished = "FINISHED";
    public static final String kHKJobStatusInspected = "INSPECTED";
    public static final String kHKJobStatusQueue = "IN_QUEUE";
    public static final String kHKJobStatusPending = "PENDING";
    public static final String kHKJobStatusAll = "ALL";
    /*======================== Value Label  Constants=========================*/
    public static final String kHKBottomTitleRSDirty = "BOTTOM_TITLE_RS_DIRTY";
    /**
     * Keys for the bottom titles. The RS_ and HK_ parts sit inside the values, so each value
     * differs from the field name's casing.
     */
    public static final String kHKBottomTitleRSClean = "BOTTOM_TITLE_RS_CLEAN";
    public static final String kHKBottomTitleRSPickup = "BOTTOM_TITLE_RS_PICKUP";
    public static final String kHKBottomTitleRSInspected = "BOTTOM_TITLE_RS_INSPECTED";
    public static final String kHKBottomTitleHKPendingCleaning = "BOTTOM_TITLE_HK_PENDING_CLEANING";
    public static final String kHKBottomTitleHKPendingInspections = "BOTTOM_TITLE_HK_PENDING_INSPECTION";
    public static final String kHKBottomTitleHKCleaningInProgress = "BOTTOM_TITLE_HK_CLEANING_IN_PROGRESS";
    public static final String kHKBottomTitleHKInspected = "BOTTOM_TITLE_HK_INSPECTED";


    /**
     * From here the k-prefixed label fields hold uppercase keys with no DEF_ fallback in this
     * class. TITLE_SWIPE_TO_HISTORY, for example, has only its key here.
     */
    public static final String kHKLabelTitleSwipeToTaskHistory = "TITLE_SWIPE_TO_HISTORY";
    public static final String kHKLabelTitleMinutes = "TITLE_MINUTES";
    /**
     * The value starts with DASHBOARD_, like the dashboard group further down, though the field is
     * declared among the title labels.
     */
    public static final String kHKLabelDashboardTitleStaffList = "DASHBOARD_STAFF_LIST";
    public static final String kHKLabelTitleStaffListSelection = "TITLE_SELECT_STAFF_NAME";
    public static final String kHKLabelMarkClean = "TITLE_LABEL_MARK_CLEAN";
    public static final String kHKLabelTitleStaffTaskList = "TITLE_STAFF_TASKLIST";
    public static final String kHKLabelAlertButtonChangeHKA = "ALERT_BUTTON_CHANGE_HKA";
    /**
     * Holds ALERT_BUTTON_CANCEL, a different key from ALERT_BUTTON_CANCEL's own value, BTN_CANCEL.
     */
    public static final String kHKLabelAlertButtonCancel = "ALERT_BUTTON_CANCEL";
    public static final String kHKLabelTitleStatusChangeHKA = "TITLE_STATUS_CHANGE_HKA";
    public static final String kHKLabelTitleStaffList = "TITLE_STAFF_LIST";
    public static final String kHKLabelTitleCancel = "TITLE_CANCEL";
    public static final String kHKLabelTitleInspectionDetail = "TITLE_INSPECTION_DETAIL";
    public static final String kHKLabelTitleInspection = "TITLE_INSPECTION";
    public static final String kHKLabelTitleInspectionList = "TITLE_INSPECTION_LIST";
    public static final String kHKLabelTitleInspectionOhterList = "TITLE_INSPECTION_OTHER";
    public static final String kHKLabelTitleInspectionTime = "TITLE_INSPECTION_TIME";
    public static final String kHKLabelTitleInspectionBy = "TITLE_INSPECTION_BY";
    public static final String kHKLabelTitleTaskDetail = "TITLE_TASK_DETAIL";
    public static final String kHKLabelTitleInspectionStatus = "TITLE_INSPECTION_STATUS";
    public static final String kHKLabelTitleInspectionCheckListDone = "TITLE_INSPECTION_CHECKLIST";
    public static final String kHKLabelTitleInspectionCheckListNotDone = "TITLE_INSPECTION_CHECKLIST_NOTDONE";
    public static final String kHKLabelTitleInspctionPoints = "TITLE_INSPECTION_POINT";
    public static final String kHKLabelTitleInspectionActions = "TITLE_INSPECTION_ACTIONS";
    public static final String kHKLabelTitleInspectionComment = "TITLE_INSPECTION_COMMENT";
    public static final String kHKLabelTitlePass = "TITLE_PASS";
    public static final String kHKLabelTitleFail = "TITLE_FAIL";
    public static final String kHKLabelButtonInspected = "BUTTON_INSPECTED";
    public static final String kHKLabelTitleInspectionHistory = "TITLE_INSPECTION_HISTORY";
    public static final String kHKLabelTitleTaskHistory = "TITLE_HISTORY";
    public static final String kHKLabelTitleCredits = "TITLE_CREDITS";
    /**
     * Holds TITLE_CREDIT, equal to TITLE_CREDIT near the top. The neighbouring
     * kHKLabelTitleCredits holds a different key that ends in S.
     */
    public static final String kHKLabelTitleCredit = "TITLE_CREDIT";
    public static final String kHKLabelTitleCreditsCredits = "TITLE_CREDITS_CREDITS";
    public static final String kHKLabelTitleCreditsCreditsAccrued = "TITLE_CREDITS_CREDITS_ACCRUED";
    public static final String kHKLabelTitleCreditsTotalCredits = "TITLE_CREDITS_TOTAL_CREDITS";
    public static final String kHKLabelTitleCreditsTotalRooms = "TITLE_CREDITS_TOTAL_ROOMS";
    public static final String kHKLabelTitleCreditsInstruction = "TITLE_CREDITS_INSTRUCTIONS";
    public static final String kHKLabelTitleCreditsRoomNumber = "TITLE_CREDITS_ROOM_NUMBER";
    public static final String kHKLabelTitleReport = "TITLE_REPORTS";
    public static final String kHKLabelTitleRequest = "TITLE_REQUEST";
    /**
     * Several of these repeat earlier TITLE_ values exactly, such as TITLE_GUEST_INFO,
     * TITLE_MESSAGE_TO_SUPERVISOR and TITLE_DISCREPANCY_REPORT. Fields from either group find the
     * same key.
     */
    public static final String kHKLabelTitleGuestInfo = "TITLE_GUEST_INFO";
    public static final String kHKLabelTitleCall = "TITLE_CALL";
    public static final String kHKLabelTitleSMS = "TITLE_SMS";
    public static final String kHKLabelTitleChooseMessage = "TITLE_CHOOSE_NOTIFICATION_MESSAGE";
    public static final String kHKLabelTitleMsgToSupervisor = "TITLE_MESSAGE_TO_SUPERVISOR";
    public static final String kHKLabelTitleDiscrepancyReport = "TITLE_DISCREPANCY_REPORT";
    public static final String kHKLabelTitleComment = "TITLE_COMMENT";
    public static final String kHKLabelTitleAddComment = "TITLE_ADD_COMMENT";
    public static final String kHKLabelTitleComments = "TITLE_COMMENTS";
    public static final String kHKLabelTitleFinishTime = "TITLE_FINISH_TIME";
    public static final String kHKLabelTitleStatus = "TITLE_STATUS";
    public static final String kHKLabelTitleInbox = "TITLE_INBOX";
    public static final String kHKLabelTitleInboxDelete = "TITLE_INBOX_DELETE";
    public static final String kHKLabelTitleTraces = "TITLE_TRACES";

    /**
     * These also equal earlier fields: TITLE_ROOM_DETAIL, TITLE_IMAGES and TITLE_INSTRUCTION are
     * declared near the top under TITLE_ names.
     */
    public static final String kHKLabelTitleRoomDetail = "TITLE_ROOM_DETAIL";
    public static final String kHKLabelTitleImages = "TITLE_IMAGES";
    public static final String kHKLabelTitleRemark = "TITLE_REMARK";
    public static final String kHKLabelTitleInstruction = "TITLE_INSTRUCTION";
    public static final String kHKLabelTitleSpecials = "TITLE_SPECIALS";

    /**
     * The value TITLE_JOB_LANGUAGE has JOB_ in it, which the field name lacks. kHKLabelTitleJob
     * holds TITLE_JOBS, the same as TITLE_JOBS.
     */
    public static final String kHKLabelTitleLanguage = "TITLE_JOB_LANGUAGE";
    public static final String kHKLabelTitleJob = "TITLE_JOBS";
    public static final String kHKLabelTitleJobPause = "TITLE_JOB_PAUSE";
    public static final String kHKLabelTitleJobSkip = "TITLE_JOB_SKIP";
    public static final String kHKLabelTitleTaskEndTime = "TITLE_TASK_END_TIME";
    public static final String kHKLabelTitleTaskStartTime = "TITLE_TASK_START_TIME";
    public static final String kHKLabelTitleTaskElapsedTime = "TITLE_TASK_ELAPSED_TIME";
    public static final String kHKLabelTitleStatusInspect = "TITLE_STATUS_INSPECT";
    public static final String kHKLabelTitleStatusReinspect = "TITLE_STATUS_REINSPECT";
    public static final String kHKLabelTitleStatusStart = "TITLE_STATUS_START";
    public static final String kHKLabelTitleStatusDND = "TITLE_STATUS_DND";
    public static final String kHKLabelTitleStatusRelease = "TITLE_STATUS_RELEASE";
    public static final String kHKLabelTitleStatusDoNext = "TITLE_STATUS_DO_NEXT";
    public static final String kHKLabelTitleStatusStop = "TITLE_STATUS_STOP";
    public static final String kHKLabelTitleStatusPause = "TITLE_STATUS_PAUSE";
    public static final String kHKLabelTitleStatusResume = "TITLE_STATUS_RESUME";
    public static final String kHKLabelTitleTaskListAllRoom = "TITLE_TASK_LIST_ALL_ROOMS";
    public static final String kHKLabelTitleTaskListCurrentRoom = "TITLE_TASK_LIST_CURRENT_ROOM";
    public static final String kHKLabelTitleTaskListPendingRoom = "TITLE_TASK_LIST_PENDING_ROOMS";

    /**
     * Dashboard keys all start with DASHBOARD_. The field spelled InspecedRoom still holds
     * DASHBOARD_INSPECTED_ROOM.
     */
    public static final String kHKLabelDashboardTitleRoomStatus = "DASHBOARD_ROOM_STATUS";
    public static final String kHKLabelDashboardTitleAll = "DASHBOARD_ALL";
    public static final String kHKLabelDashboardTitleOccupied = "DASHBOARD_OCCUPIED";
    public static final String kHKLabelDashboardTitleVacant = "DASHBOARD_VACANT";
    public static final String kHKLabelDashboardTitleDirty = "DASHBOARD_DIRTY";
    public static final String kHKLabelDashboardTitleClean = "DASHBOARD_CLEAN";
    public static final String kHKLabelDashboardTitleInspect = "DASHBOARD_INSPECT";
    public static final String kHKLabelDashboardTitlePickup = "DASHBOARD_PICKUP";
    public static final String kHKLabelDashboardTitleHousekeepingDetail = "DASHBOARD_HOUSEKEEPING_DETAIL";
    public static final String kHKLabelDashboardTitleQueueRoom = "DASHBOARD_ROOM_IN_QUEUE";
    public static final String kHKLabelDashboardTitleDiscrepancyRoom = "DASHBOARD_DISCREPANCY_ROOMS";
    public static final String kHKLabelDashboardTitleInspecedRoom = "DASHBOARD_INSPECTED_ROOM";
    public static final String kHKLabelDashboardTitlePendingInspection = "DASHBOARD_PENDING_INSPECTION";
    public static final String kHKLabelDashboardTitleCleaningToBeDone = "DASHBOARD_CLEANING_TOBE_DONE";
    public static final String kHKLabelDashboardTitleCleaningInProgress = "DASHBOARD_CLEANING_IN_PROGRESS";

    public static final String kHKLabelTitleFOValue = "TITLE_DISCREPANCY_FO_VALUE";
    public static final String kHKLabelTitleReportedValue = "TITLE_DISCREPANCY_REPORTED_VALUE";

    public static final String kHKLabelGuestDetailTitleProfile = "GUEST_DETAIL_TITLE_PROFILE";
    public static final String kHKLabelGuestDetailTitleReservation = "GUEST_DETAIL_TITLE_RESERVATION";
    public static final String kHKLabelTitleGuestDetail = "TITLE_GUEST_DETAIL";
    public static final String kHKLabelGuestDetailTitleVIP = "GUEST_DETAIL_TITLE_VIP";
    public static final String kHKLabelGuestDetailTitleGroupName = "GUEST_DETAIL_TITLE_GROUPNAME";
    /**
     * This key is GUEST_DETAIL_TITLE_SHARER_NAME, with an underscore.
     * kHKLabelGuestDetailTitleSharerName holds GUEST_DETAIL_TITLE_SHARERNAME without one, so the
     * two are distinct keys.
     */
    public static final String kHKLabelGuestDetailTitleBtnSharerName = "GUEST_DETAIL_TITLE_SHARER_NAME";
    public static final String kHKLabelGuestDetailTitleSharerName = "GUEST_DETAIL_TITLE_SHARERNAME";
    public static final String kHKLabelGuestDetailTitleCheckInDate = "GUEST_DETAIL_TITLE_CHECKINDATE";
    public static final String kHKLabelGuestDetailTitleCheckOutDate = "GUEST_DETAIL_TITLE_CHECKOUTDATE";
    public static final String kHKLabelGuestDetailTitleRoomNumber = "GUEST_DETAIL_TITLE_ROOMNUMBER";
    public static final String kHKLabelGuestDetailTitlePax = "GUEST_DETAIL_TITLE_PAX";
    public static final String kHKLabelGuestDetailTitleFax = "GUEST_DETAIL_TITLE_FAX";
    public static final String kHKLabelGuestDetailTitleFlight = "GUEST_DETAIL_TITLE_FLIGHT";
    public static final String kHKLabelGuestDetailTitleFlightTime = "GUEST_DETAIL_TITLE_FLIGHTTIME";
    public static final String kHKLabelGuestDetailTitleRoomType = "GUEST_DETAIL_TITLE_ROOMTYPE";
    public static final String kHKLabelGuestDetailTitleMemType = "GUEST_DETAIL_TITLE_MEMTYPE";
    public static final String kHKLabelGuestDetailTitleMemLevel = "GUEST_DETAIL_TITLE_MEMLEVEL";
    public static final String kHKLabelGuestDetailTitleATC = "GUEST_DETAIL_TITLE_ATC";
    public static final String kHKLabelGuestDetailTitleGoldCard = "GUEST_DETAIL_TITLE_GOLDCARD";
    public static final String kHKLabelGuestDetailTitleRateCode = "GUEST_DETAIL_TITLE_RATECODE";
    public static final String kHKLabelGuestDetailTitleDailyRate = "GUEST_DETAIL_TITLE_DAILYRATE";
    public static final String kHKLabelGuestDetailTitleJobTitle = "GUEST_DETAIL_TITLE_JOBTITLE";
    public static final String kHKLabelGuestDetailTitleCompany = "GUEST_DETAIL_TITLE_COMPANY";
    public static final String kHKLabelGuestDetailTitleLanguage = "GUEST_DETAIL_TITLE_LANGUAGE";
    public static final String kHKLabelGuestDetailTitlePreferance = "GUEST_DETAIL_TITLE_PREFERANCE";
    public static final String kHKLabelGuestDetailTitleSpecialResPref = "GUEST_DETAIL_TITLE_SPECIALRESPREF";
    public static final String kHKLabelGuestDetailTitletitlebtnMobile = "GUEST_DETAIL_TITLE_MOBILE";
    public static final String kHKLabelGuestDetailTitletitlebtnEmail = "GUEST_DETAIL_TITLE_EMAIL";
    public static final String kHKLabelGuestDetailTitleSource = "GUEST_DETAIL_TITLE_SOURCE";
    public static final String kHKLabelGuestDetailTitleRemark = "GUEST_DETAIL_TITLE_REMARK";
    public static final String kHKLabelGuestDetailTitleConf = "GUEST_DETAIL_TITLE_CONF";
    public static final String kHKLabelGuestDetailTitleProfComments = "GUEST_DETAIL_TITLE_PROFCOMMENTS";
    public static final String kHKLabelGuestDetailTitleResComments = "GUEST_DETAIL_TITLE_RESCOMMENTS";
    public static final String kHKLabelGuestDetailTitleERevenue = "GUEST_DETAIL_TITLE_EREVENUE";
    public static final String kHKLabelGuestDetailTitleFRevanue = "GUEST_DETAIL_TITLE_FREVANUE";
    public static final String kHKLabelGuestDetailTitleRRevenue = "GUEST_DETAIL_TITLE_RREVENUE";
    public static final String kHKLabelGuestDetailTitleBtnPhoneRes = "GUEST_DETAIL_TITLE_PHONERES";

    /**
     * Alert title keys. The please-wait title holds TITLE_PLEASE_WAIT_LOADING_TEXT, not an
     * ALERT_TITLE_ string.
     */
    public static final String kHKLabelAlertTitleMessage = "ALERT_TITLE_INBOX_MESSAGE";
    public static final String kHKLabelAlertTitleSelection = "ALERT_TITLE_SELECTION";
    public static final String kHKLabelAlertTitleSendToEmail = "ALERT_TITLE_SEND_TO_EMAIL";
    public static final String kHKLabelAlertTitleError = "ALERT_TITLE_ERROR";
    public static final String kHKLabelAlertTitlePleaseWait = "TITLE_PLEASE_WAIT_LOADING_TEXT";

    public static final String kHKLabelAlertButtonView = "ALERT_BUTTON_VIEW";
    public static final String kHKLabelAlertButtonAddComment = "ALERT_BUTTON_ADD_COMMENT";

    public static final String kHKLabelButtonTaskSubmit = "BUTTON_TASK_SUBMIT";
    public static final String kHKLabelButtonPass = "BUTTON_PASS";
    public static final String kHKLabelButtonFail = "BUTTON_FAIL";

    public static final String kHKLabelAlertButtonSubmit = "ALERT_BUTTON_SUBMIT";
    /**
     * Message keys start with ALERT_MESSAGE_, but the suffix can differ from the field name. For
     * example, kHKLabelAlertMessageDataNotAvailabel holds ALERT_MESSAGE_DATA_NOT_FOUND.
     */
    public static final String kHKLabelAlertMessageNetworkError = "ALERT_MESSAGE_FOR_NETWORK_ERROR";
    public static final String kHKLabelAlertMessageServerError = "ALERT_MESSAGE_FOR_SERVER_ERROR";
    public static final String kHKLabelAlertMessageTimeOutError = "ALERT_MESSAGE_FOR_TIMEOUT_ERROR";
    public static final String kHKLabelAlertMessageTaskPassError = "ALERT_MESSAGE_TASK_PASS_ERROR";
    public static final String kHKLabelAlertMessageInspConfirmation = "ALERT_MESSAGE_INSPECTION_CONFIRMATION";
    public static final String kHKLabelAlertMessageDiscrepancySuccess = "ALERT_MESSAGE_DISCREPANCY_SUCCESS";
    public static final String kHKLabelAlertMessageDiscrepancyMissing = "ALERT_MESSAGE_DISCREPANCY_MISSING";
    public static final String kHKLabelAlertMessageOldMessageDelete = "ALERT_MESSAGE_OLD_MESSAGE_DELETE";
    /**
     * Holds ALERT_MESSAGE_JOB_NO_IN_PROGRESS. The value has NO where the field name has Not, so
     * search by the value.
     */
    public static final String kHKLabelAlertMessageJobNotInProgress = "ALERT_MESSAGE_JOB_NO_IN_PROGRESS";
    public static final String kHKLabelAlertMessageNoJobs = "ALERT_MESSAGE_NO_JOBS";
    public static final String kHKLabelAlertMessageJobPause = "ALERT_MESSAGE_JOB_PAUSE";
    public static final String kHKLabelAlertMessageJobResume = "ALERT_MESSAGE_JOB_RESUME";
    public static final String kHKLabelAlertMessageJobStart = "ALERT_MESSAGE_JOB_START";
    public static final String kHKLabelAlertMessageJobSkip = "ALERT_MESSAGE_JOB_SKIP";
    public static final String kHKLabelAlertMessageJobFinish = "ALERT_MESSAGE_JOB_FINISH";
    public static final String kHKLabelAlertMessageJobInspectPoint = "ALERT_MESSAGE_JOB_INSPECT_POINT";
    public static final String kHKLabelAlertMessageTaskRemainTime = "ALERT_MESSAGE_TASK_REMAINTIME";
    public static final String kHKLabelAlertMessageCommentAdded = "ALERT_MESSAGE_SUP_COMMENTS_ADDED";
    public static final String kHKLabelAlertMessageNoTaskHistory = "ALERT_MESSAGE_NO_TASK_HISTORY";
    public static final String kHKLabelAlertMessageNoDiscrpancyHistory = "ALERT_MESSAGE_NO_DISCREPANCY_HISTORY";
    public static final String kHKLabelAlertMessageNoCallRequests = "ALERT_MESSAGE_NO_CALL_REQUEST";
    public static final String kHKLabelAlertMessageCallRequest = "ALERT_MESSAGE_CALL_REQUEST";
    public static final String kHKLabelAlertMessageAccessDenied = "ALERT_MESSAGE_ACCESS_DENIED";
    public static final String kHKLabelAlertMessageDataNotAvailabel = "ALERT_MESSAGE_DATA_NOT_FOUND";
    public static final String kHKLabelAlertMessageConfirmInboxDelete = "ALERT_MESSAGE_CONFIRM_INBOX_DELETE";
    public static final String kHKLabelAlertMessageConfirmJobFinish = "ALERT_MESSAGE_CONFIRM_JOB_FINISH";
    public static final String kHKLabelAlertMessageConfirmJobPause = "ALERT_MESSAGE_CONFIRM_JOB_PAUSE";
    public static final String kHKLabelAlertMessageConfirmJobSkip = "ALERT_MESSAGE_CONFIRM_JOB_SKIP";

    public static final String kHKLabelAlertMessageLanguage = "ALERT_MESSAGE_LANGUAGE";
    public static final String kHKLabelAlertMessageNoChangeLanguage = "ALERT_MESSAGE_LANGUAGE_NO_CHANGE";
    public static final String kHKLabelAlertMessageLanguageRestore = "ALERT_MESSAGE_LANGUAGE_RESTORE";
    /**
     * The value spells SUPERVISIOR, which differs from the field name's Supervisor. A lookup must
     * use that exact spelling.
     */
    public static final String kHKLabelAlertMessageMsgSupervisor = "ALERT_MESSAGE_CALL_SUPERVISIOR";
    public static final String kHKLabelAlertMessageMsgAttendant = "ALERT_MESSAGE_CALL_ATTENDANT";
    public static final String kHKLabelAlertMessageSupervisorNotify = "ALERT_MESSAGE_SUPERVISOR_NOTIFY";
    public static final String kHKLabelAlertMessageEmailSubject = "ALERT_MESSAGE_EMAIL_SUBJECT";
    public static final String kHKLabelAlertMessageEmailSent = "ALERT_MESSAGE_EMAIL_SENT";
    public static final String kHKLabelAlertMessageEmailNotSent = "ALERT_MESSAGE_EMAIL_NOT_SENT";

    public static final String kHKLabelAlertMessageEmailFailed = "ALERT_MESSAGE_EMAIL_FAILED";
    public static final String kHKLabelAlertMessageEmailSaved = "ALERT_MESSAGE_EMAIL_SAVED";
    public static final String kHKLabelAlertMessageEmailCanceled = "ALERT_MESSAGE_EMAIL_CANCELED";
    public static final String kHKLabelAlertMessageDeviceConfigration = "ALERT_MESSAGE_DEVICE_CONFIGRATION";
    public static final String kHKLabelAlertMessageJobInspectionInProgress = "ALERT_MESSAGE_JOB_INSPECTION_INPROGRESS";
    public static final String kHKLabelAlertMessageJobInspected = "ALERT_MESSAGE_JOB_INSPECTED";
    public static final String kHKLabelAlertMessageRequestSent = "ALERT_MESSAGE_REQUEST_SENT";
    public static final String kHKLabelAlertMessageRequestFailed = "ALERT_MESSAGE_REQUEST_FAILED";
    public static final String kHKLabelAlertMessageNoCurrentJob = "ALERT_MESSAGE_NO_CURRENT_JOB";
    public static final String kHKLabelAlertMessagePendingTaskQueue = "ALERT_MESSAGE_PENDING_TASK_QUEUE";
    public static final String kHKLabelAlertMessageOtherJobInProgress = "ALERT_MESSAGE_OTHER_JOB_ALREADY_INPROGRESS";
    public static final String kHKLabelAlertMessageInValidTaskError = "ALERT_MESSAGE_INVALID_TASK_ERROR";
    public static final String kHKLabelAlertMessageChangeHKA = "ALERT_MESSAGE_CHANGE_HKA";
    /**
     * Both values use ATT where the field names say HKA, for example
     * ALERT_MESSAGE_CHANGE_ATT_FAIL.
     */
    public static final String kHKLabelAlertMessageChangeHKAFail = "ALERT_MESSAGE_CHANGE_ATT_FAIL";
    public static final String kHKLabelAlertMessageChangeHKASuccess = "ALERT_MESSAGE_CHANGE_ATT_SUCCESS";
    public static final String kHKLabelAlertSendMessageText = "ALERT_MESSAGE_SEND_MESSAGE_TEXT";
    public static final String kHKLabelAlertSendMessageRespSucess = "ALERT_MESSAGE_SEND_MESSAGE_SUCESS";
    public static final String kHKLabelAlertMessageDoNextSuccess = "ALERT_MESSAGE_DO_NEXT_SUCCESS";
    public static final String kHKLabelAlertMessageDoNextFail = "ALERT_MESSAGE_DO_NEXT_FAIL";
    public static final String kHKLabelAlertMessageInboxMessage = "ALERT_MESSAGE_INBOX_NEW_MESSAGE";

    public static final String kHKLabelAlertMessageJobInspectedFail = "ALERT_MESSAGE_JOB_INSPECTED_FAIL";
    public static final String kHKLabelAlertMessageJobInspectedPass = "ALERT_MESSAGE_JOB_INSPECTED_PASS";
    /**
     * The values contain MYSHIFT, which the field names leave out.
     */
    public static final String kHKLabelAlertMessageShiftLogin = "ALERT_MESSAGE_MYSHIFT_LOGIN";
    public static final String kHKLabelAlertMessageShiftLogout = "ALERT_MESSAGE_MYSHIFT_LOGOUT";
    public static final String kHKLabelAlertMessageSectionSelect = "ALERT_MESSAGE_SECTION_SELECT";
    public static final String kHKLabelAlertMessageNoInspectHistory = "ALERT_MESSAGE_NO_INSPECTION_HISTORY";
    public static final String kHKLabelAlertMessageTritonNotIntegrated = "ALERT_MESSAGE_TRITON_NOT_INTEGRATED";
    public static final String kHKLabelAlertMessageNoGuestAvailable = "ALERT_MESSAGE_NO_GUEST";

    /**
     * Section screen keys, all starting with TITLE_SECTION_ except the choose-sections title,
     * which holds TITLE_CHOOSE_SECTIONS.
     */
    public static final String kHKLabelTitleSectionShowAll = "TITLE_SECTION_SHOW_ALL";
    public static final String kHKLabelTitleSectionShowSelected = "TITLE_SECTION_SHOW_SELECTED";
    public static final String kHKLabelTitleSectionShowUnselected = "TITLE_SECTION_SHOW_UNSELECTED";
    public static final String kHKLabelTitleSectionSave = "TITLE_SECTION_SAVE";
    public static final String kHKLabelTitleSectionSelectAll = "TITLE_SECTION_SELECT_ALL";
    public static final String kHKLabelTitleSectionSelectNone = "TITLE_SECTION_SELECT_NONE";
    public static final String kHKLabelTitleChooseSections = "TITLE_CHOOSE_SECTIONS";
    public static final String kHKLabelTitleSupervisorComments = "TITLE_SUPERVISOR_COMMENTS";
    public static final String kHKLabelTitleHome = "TITLE_HOME_BUTTON";

    public static final String kHKLabelTitleReservationComment = "TITLE_RESERVATION_COMMENTS";
    public static final String kHKLabelHomeMyTaskSheet = "MENU_MY_TASKSHEET";
    /**
     * Holds MENU_LOGOUT, the same string as MENU_LOGOUT, so both fields find the same menu key.
     */
    public static final String kHKLabelHomeLogout = "MENU_LOGOUT";
    public static final String kHKLabelHomeStartShift = "MENU_START_SHIFT";
    public static final String kHKLabelHomeStopShift = "MENU_STOP_SHIFT";
    public static final String kHKLabelHomeChangeLanguage = "MENU_CHANGE_LANGUAGE";
    public static final String kHKLabelHomeSections = "MENU_SECTIONS";
    public static final String kHKLabelHomeMyInspections = "MENU_MY_INSPECTIONS";
    /**
     * These four equal TITLE_DISCREPANCY, TITLE_CHECKLIST and TITLE_MY_TASKSHEET near the top,
     * except the history field, which holds TITLE_DISCREPANCY_HISTORY.
     */
    public static final String kHKLabelTitleDiscrepancy = "TITLE_DISCREPANCY";
    public static final String kHKLabelTitleDiscrepancyHistory = "TITLE_DISCREPANCY_HISTORY";
    public static final String kHKLabelTitleCheckList = "TITLE_CHECKLIST";
    public static final String kHKLabelTitleMyTaskSheet = "TITLE_MY_TASKSHEET";
    /**
     * The only int constant here. Like the strings, it is a compile-time constant copied into each
     * reader.
     */
    public static final int OPEN_MESSAGE_DIALOG = 4;
    /**
     * Twelve table names, unlike AUTOSYNCHCALLS below, whose name differs only by an H and which
     * holds thirteen request names. The two arrays hold different kinds of string and are not
     * aligned by index. A loop over this one visits CallCategory first and TritonStatus last.
     */
    public static final String AUTOSYNCCALLS[] = {TBL_CallCategory,TBL_CallDescription,TBL_CheckListCategory,TBL_CheckListItems,TBL_CheckListTypes,TBL_DiscrepancyList,TBL_HKJobReasons,TBL_Inbox,TBL_Languages,TBL_NotificationMessages, TBL_Sections,
            TBL_TritonStatus
    };

    /**
     * Thirteen request names, each equal to one of the REQUEST_ values above. A loop over the
     * array keeps this order, so GetMobileLabels comes first and GetCallDescriptions last.
     * DB_FIELDS below lines up with this array by position.
     */
    public static final String AUTOSYNCHCALLS[] = {REQUEST_GetMobileLabels,
            REQUEST_GetTritonStatus,
            REQUEST_GetHKStaffList,
            REQUEST_GetSectionSupervisorMapping,
            REQUEST_GetCheckListTypes,
            REQUEST_GetNotificationMessages,
            REQUEST_GetDiscrepancyList,
            REQUEST_GetCheckListItems,
            REQUEST_GetCheckListCategories,
            REQUEST_GetHKJobReasons,
            REQUEST_GetCallCategories,
            REQUEST_GetTaskTypes,
            REQUEST_GetCallDescriptions

    };
    /**
     * Thirteen entries, the same count as AUTOSYNCHCALLS, so any index from 0 to 12 is valid in
     * both. Index 0 pairs GetMobileLabels with MOBILE_LABEL, index 10 pairs GetCallCategories with
     * COM_CAT, and index 12 pairs GetCallDescriptions with COM_TYPE. Adding to one array without
     * the other at the same index shifts later pairs. A loop sized by the longer array would then
     * read past the end of the shorter one.
     */
    public static final String DB_FIELDS[] = { "MOBILE_LABEL", "TRITON_STATUS", "STAFF", "SECTION", "CHECKLIST_GROUP", "ATTENDANT_MESSAGE", "DISCREPANCY", "CHECKLIST_ITEM", "CHECKLIST_CATEGORY", "HK_JOB_REASON", "COM_CAT", "TASK_TYPES", "COM_TYPE"};
    /**
     * Starts empty, and this class adds no entries, so get returns null for any key until other
     * code puts pairs in. final fixes only which map the field refers to; its entries can still be
     * added or removed.
     */
    public static final HashMap<String, String> labelsDefualtMap = new HashMap<String, String>();
}
