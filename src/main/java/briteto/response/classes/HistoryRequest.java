/*
 * Request for a user's history. It holds a language id and a user id, both ints, alongside the
 * token and customer id that its constructor passes to BaseRequest.
 */
package briteto.response.classes;

import java.io.Serializable;

import briteto.android.message.BaseRequest;

public class HistoryRequest extends BaseRequest implements Serializable {

	private int LanguageId;
	private int UserId;

	public HistoryRequest() {
		super();
	}

	public HistoryRequest(String token, int customerId, int languageId, int userId) {
		super(token, customerId);
		LanguageId = languageId;
		UserId = userId;
	}

	public int getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

}
