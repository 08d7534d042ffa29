package app.model.diag;

import java.util.List;

/**
 * The sub-packages of a diagnostic software package.
 */
public class SubDiagSoftResponse extends ResultResponse {

    private List<SubDiagSoftItem> subVelreVoListDTOs;

    public List<SubDiagSoftItem> getSubVelreVoListDTOs() {
        return subVelreVoListDTOs;
    }
}
