/*
 * Data holder extending BaseModel with a list of Instruction entries and a list of UpdateItem
 * entries. NamedValue carries one of these as its value.
 */
package app.model;

import app.net.BaseModel;

import java.util.List;

public final class UpdateConfig extends BaseModel {
    private List<Instruction> instruction;
    private List<UpdateItem> update;

    public List<Instruction> getInstruction() {
        return instruction;
    }

    public List<UpdateItem> getUpdate() {
        return update;
    }

    public void setInstruction(List<Instruction> instruction) {
        this.instruction = instruction;
    }

    public void setUpdate(List<UpdateItem> update) {
        this.update = update;
    }
}
