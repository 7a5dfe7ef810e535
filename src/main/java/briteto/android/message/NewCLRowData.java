/*
 * Describes one row of a checklist list as public mutable fields that NewChecklistAdaptor reads
 * directly. isheader makes the row a header that shows title; otherwise ChecklistHeaderItemCode
 * picks the icon.
 */
package briteto.android.message;

import java.io.Serializable;

public class NewCLRowData implements Serializable {
	public int groupID;
	public boolean isheader = false;
	public String title;
	public String ChecklistGroupName;
	public int ChecklistId;
	public String ChecklistHeaderItemCode;
	public String ChecklistType;
	public String ChecklistDataname;
	public String FailText;
	public String PassText;
	public String ChecklistDescription;
	public String ChecklistHeaderItemText;
	public String FilePath;

	public int getChecklistId() {
		return ChecklistId;
	}
}
