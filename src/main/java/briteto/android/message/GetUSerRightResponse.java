/*
 * Wraps the list of user rights alongside BaseResponse's fields; the getter returns the stored
 * list itself, not a copy.
 */
package briteto.android.message;

import java.util.List;

public class GetUSerRightResponse extends BaseResponse {
    private List<GetUSerRightResponseModel> Response;

    public List<GetUSerRightResponseModel> getResponse() {
        return Response;
    }

    public void setResponse(List<GetUSerRightResponseModel> response) {
        Response = response;
    }
}
