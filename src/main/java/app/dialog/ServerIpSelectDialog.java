/*
 * Abstract list dialog for choosing a server address. The constructor sets a fixed title, inflates
 * a list layout and installs the item click listener. ipList and the list's adapter are not
 * assigned here, so a subclass or caller must fill them before the list shows anything.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;

/**
 * IP选择对话框。
 *
 */
public abstract class ServerIpSelectDialog extends BaseDialog {
    /**
     * ip地址集合
     */
    public ArrayList ipList;
    public ListView listView;
    public View contentView = null;

    /**
     * Subclasses get the chosen address through onIpSelected. Item clicks are routed through
     * TesterItemClickListener.
     */
    public ServerIpSelectDialog(Context context) {
        super(context);

        // 设置标题
        setTitleText("选择服务器IP");
        // Inflated without a parent and returned from getContentView.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_select_listview_item, null);
        listView = (ListView) contentView.findViewById(R.id.listview);
        // The listener is given this dialog, tying clicks to this instance.
        listView.setOnItemClickListener(new TesterItemClickListener(this));
    }

    @Override
    public final View getContentView() {
        return contentView;
    }

    /**
     * 选择的IP地址
     *
     * @param ip     选择的IP地址
     */
    public abstract void onIpSelected(String ip);
}
