package app.inspection;

import app.net.BaseModel;

import java.io.File;
import java.util.HashMap;

/**
 * One inspection check item: what is checked, the offered options (result_map, option label to
 * status resource id) and the recorded result.
 */
public final class InspectionItem extends BaseModel {
    private long item_id;
    private String category;
    private String inspection_item;
    private String inspection_sub_item;
    private String instructions;
    private String notice;
    private String result_option;
    private String standard_range;
    private String importance;
    private int importance_id;
    private String remark;
    private String photo_url;
    private String photo_loacal_path;
    private String deal_method;
    private String repair_plan;
    private int isCustom;
    private int custom_index;
    private boolean radioButton;
    private boolean carWash;
    private boolean check;
    private boolean uploaded;
    private HashMap<String, Integer> result_map;

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long id) {
        item_id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String str) {
        category = str;
    }

    public String getInspection_item() {
        return inspection_item;
    }

    public void setInspection_item(String str) {
        inspection_item = str;
    }

    public String getInspection_sub_item() {
        return inspection_sub_item;
    }

    public void setInspection_sub_item(String str) {
        inspection_sub_item = str;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String str) {
        instructions = str;
    }

    public void setNotice(String str) {
        notice = str;
    }

    public String getResult_option() {
        return result_option;
    }

    public void setResult_option(String str) {
        result_option = str;
    }

    public String getStandard_range() {
        return standard_range;
    }

    public void setStandard_range(String str) {
        standard_range = str;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String str) {
        importance = str;
    }

    public void setImportance_id(int id) {
        importance_id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String str) {
        remark = str;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String str) {
        photo_url = str;
    }

    public String getPhoto_loacal_path() {
        return photo_loacal_path;
    }

    public void setPhoto_loacal_path(String str) {
        photo_loacal_path = str;
    }

    /** Object key of the photo in the cloud store: the local photo's file name under inspection/. */
    public String getAliFilePath() {
        return "inspection/" + item_id + "_" + new File(photo_loacal_path).getName();
    }

    public String getDeal_method() {
        return deal_method;
    }

    public void setDeal_method(String str) {
        deal_method = str;
    }

    public String getRepair_plan() {
        return repair_plan;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public void setCustom_index(int index) {
        custom_index = index;
    }

    public void setRadioButton(boolean z) {
        radioButton = z;
    }

    public boolean isCarWash() {
        return carWash;
    }

    public void setCarWash(boolean z) {
        carWash = z;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean z) {
        check = z;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean z) {
        uploaded = z;
    }

    public HashMap<String, Integer> getResult_map() {
        return result_map;
    }

    public void setResult_map(HashMap<String, Integer> map) {
        result_map = map;
    }
}
