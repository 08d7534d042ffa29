/*
 * One page of diagnostic records: a list of DiagnosticRecord items and a count. The count is
 * stored as a string, so callers must parse it before doing arithmetic.
 */
package app.model2;

import app.net.BaseModel;

import java.util.List;

public final class RecordPage extends BaseModel{
    private String count;
   private List<DiagnosticRecord> list;

    public String getCount() {
        return count;
    }

    public List<DiagnosticRecord> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<DiagnosticRecord> list) {
        this.list = list;
    }
}
