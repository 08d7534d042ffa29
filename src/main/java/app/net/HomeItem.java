package app.net;

import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;

import java.util.List;

/**
 * One tile of the home, tool and menu grids: a built-in entry (string and drawable ids) or a
 * remote one read from JSON (title, icon URL, action).
 */
public class HomeItem extends BaseModel {

    public int textRes;
    public int titleRes;
    public int titleResId;
    public int fallbackText;
    public int menuId;
    public int iconRes;
    public int customIconRes;
    public int iconType;
    public String title;
    public String titleText;
    public String content;
    public String message;
    public String linkUrl;
    public String name;
    public String code;
    public String functionId;
    public String iconName;
    public String iconUrl;
    public String imageUrl;
    public String actionKey;
    public String param;
    public boolean isRemote;
    public boolean isNew;
    public boolean showTip;
    public boolean selected;
    public List<MenuVirtualVelreVo> virSoftList;
    public List<MenuVirtualVelreVo> virtualSofts;

    public HomeItem() {
    }

    public HomeItem(int textRes, int iconRes) {
        this.textRes = textRes;
        this.titleRes = textRes;
        this.titleResId = textRes;
        this.menuId = textRes;
        this.iconRes = iconRes;
    }

    /** A remote special-function entry: its function code, picture, title, link, name, virtual softs and remark. */
    public HomeItem(String code, String imageUrl, String title, String linkUrl, String name,
            List<MenuVirtualVelreVo> virtualSofts, String message) {
        this.code = code;
        this.imageUrl = imageUrl;
        this.title = title;
        this.linkUrl = linkUrl;
        this.name = name;
        this.virtualSofts = virtualSofts;
        this.virSoftList = virtualSofts;
        this.message = message;
        this.content = message;
    }
}
