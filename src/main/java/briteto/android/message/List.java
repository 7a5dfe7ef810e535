/*
 * Mutable pair of an id and a title; ListItems builds these from two cursor columns and returns
 * both values as result extras.
 */
package briteto.android.message;

/**
 * One row read from a local table: an id and the text shown for it. The name is the same as
 * java.util.List, so a class using both imports only one of them.
 */
public class List {

	private String Id;
	private String Title;

	public List() {
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
