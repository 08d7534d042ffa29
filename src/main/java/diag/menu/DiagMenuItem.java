/*
 * Holds one row of the AI_DIAG_INFO table as filled by MenuDbManager.queryMenuItem, plus an
 * in-memory list for rows with the same mark.
 */
package diag.menu;

import java.util.ArrayList;

/**
 * All fields are public and unchecked; menuLevel and type are read with getInt from TEXT columns,
 * so non-numeric text there becomes 0.
 */
public final class DiagMenuItem {

    /**
     * MARK : mark值
     */
    public String mark;

    /**
     * 	PARENT_MARK : 父mark值
     */
    public String parentMark;

    /**
     * 	 菜单级别
     */
    public int menuLevel;

    /**
     * 	MENU_TYPE : 菜单类型
     */
    public String menuType;

    /**
     * 	VIEW_ID : 界面标识
     */
    public String viewId;

    /**
     * 	SUB_VIEW_ID : 子界面标识
     */
    public String subViewId;

    /**
     * 	SAME_ITEM : 标记此mark值是否有多条相同的项
     */
    public String sameItem;

    /**
     * 	TYPE : 类型
     */
    public int type;

    /**
     * 	TEXT_ID : 文本标识
     */
    public String textId;

    /**
     * 	SPEECH_TEXT : 识别词
     */
    public String speechText;

    /**
     * COMMON_TEXT : 通用文本
     */
    public String commonText;

    /**
     * 这个字段不存在数据库，用于存放mark相同的项
     */
    public ArrayList<DiagMenuItem> sameItems = new ArrayList<>();

    /**
     * Uses column-style labels and the prefix as written; sameItems prints through each nested
     * item's toString, so large lists give long output.
     */
    @Override
    public String toString() {
        return "AIDiagnoseDBBean{" +
                "mark='" + mark + '\'' +
                ", parent_mark='" + parentMark + '\'' +
                ", menu_leve=" + menuLevel +
                ", menu_type='" + menuType + '\'' +
                ", view_id='" + viewId + '\'' +
                ", sub_view_id='" + subViewId + '\'' +
                ", same_item='" + sameItem + '\'' +
                ", type=" + type +
                ", text_id='" + textId + '\'' +
                ", speech_text='" + speechText + '\'' +
                ", common_text='" + commonText + '\'' +
                ", sameItemArrayList=" + sameItems +
                '}';
    }
}
