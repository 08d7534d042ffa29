package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import app.model.UserInfo;

/**
 * Sub-account rows of the user-type page: account id and end date. A tap asks the page to show
 * the account (2012091), a long press to delete it (2009232); arg1 is the row.
 */
public class UserTypeAdapter extends BaseAdapter {
    public Handler handler;
    private final Context context;
    private final List list;

    public UserTypeAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        UserInfo user = (UserInfo) list.get(position);
        row.setText(user.getSubCc() + "  " + DateFormat.getDateInstance().format(new Date(user.getEndTime())));
        row.setOnClickListener(v -> send(2012091, position));
        row.setOnLongClickListener(v -> {
            send(2009232, position);
            return true;
        });
        return row;
    }

    private void send(int what, int position) {
        if (handler != null) {
            handler.obtainMessage(what, position, 0).sendToTarget();
        }
    }
}
