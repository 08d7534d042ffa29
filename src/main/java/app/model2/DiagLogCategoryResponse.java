/*
 * Response type carrying a list of DiagLogCategory items. The list is a public field and also has
 * a getter and setter, so direct field access and the accessors read and write the same reference.
 */
package app.model2;

import app.net.BaseResponse;

import java.util.List;

public final class DiagLogCategoryResponse extends BaseResponse {

    //************ VAR
    public List<DiagLogCategory> diagLogCategoryDTOList;
    //************ PUBLIC
    public List<DiagLogCategory> getDiagLogCategoryDTOList() {
        return diagLogCategoryDTOList;
    }
    public void setDiagLogCategoryDTOList(List<DiagLogCategory> diagLogCategoryDTOList) {
        this.diagLogCategoryDTOList = diagLogCategoryDTOList;
    }
}
