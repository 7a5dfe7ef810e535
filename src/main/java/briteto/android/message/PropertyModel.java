/*
 * Mutable row for a property picker, with a getter and setter for each field. The id, name and
 * code have the same types as CustomerList's three fields, and a selected flag is added.
 */
package briteto.android.message;

/**
 * One row of the property picker: the customer's id, name and code, and whether it is the one
 * chosen.
 */
public class PropertyModel {

	private int PropertyId;
	private String PropertyName;
	private String PropertyCode;
	/**
	 * Nothing here keeps only one model selected; whoever owns a list of these must clear the
	 * others.
	 */
	private boolean Selected;

	public PropertyModel() {
	}

	public int getPropertyId() {
		return PropertyId;
	}

	public void setPropertyId(int propertyId) {
		PropertyId = propertyId;
	}

	public String getPropertyName() {
		return PropertyName;
	}

	public void setPropertyName(String propertyName) {
		PropertyName = propertyName;
	}

	public String getPropertyCode() {
		return PropertyCode;
	}

	public void setPropertyCode(String propertyCode) {
		PropertyCode = propertyCode;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}
}
