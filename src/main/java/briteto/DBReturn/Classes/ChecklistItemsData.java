/*
 * Serializable holder of four private strings for one checklist item's local data record.
 */
package briteto.DBReturn.Classes;

import java.io.Serializable;

public class ChecklistItemsData implements Serializable {
	private String ChecklistDataIdLocal;
	private String ChecklistItemID;
	private String ChecklistItemsDataID;
	private String isPass;
}
