/*
 * An EditText with a right-side arrow that opens a PopupWindow of saved usernames below the field
 * when the arrow is tapped and accountList has entries. Each row's delete button removes that name
 * from the shared list, from the stored username list and login map, and blanks the name's stored
 * password. If the deleted name is the one in the field, the field and the password field switch
 * to the first remaining name or are cleared, and DismissHandler closes the popup. setList and
 * setPasswordText supply the names and the password field before the popup is used.
 */
package com.renvenix.x431pro.activity.diagnose.onlineprogramming_cc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.download2.DropdownItemClickListener;
import app.download2.LoginInfoStore;
import prefs.PreferenceStore;

public class ECUDropdownEditText extends EditText {

    /**
     * The adapter is given this same list object, so removing a row in the popup also removes the
     * name here.
     */
    public ArrayList<String> accountList = new ArrayList<String>();

    /**
     * Holds the serialized username list, a password entry keyed by each username, and the current
     * service username and password.
     */
    public PreferenceStore store;

    /**
     * Null until setPasswordText is called; the delete handler writes to it when the deleted name
     * is the one shown in this field.
     */
    public EditText passwordText;

    public UsernameAdapter adapter;

    public ListView dropdownList;

    public Context context;

    /**
     * Right compound drawable; its intrinsic width sets the tap zone tested in onTouchEvent.
     */
    public Drawable arrowDrawable;

    /**
     * Built during construction with the no-argument Handler constructor, so it runs on the looper
     * of the constructing thread.
     */
    @SuppressLint("HandlerLeak")
    public DismissHandler handler = new DismissHandler();

    /**
     * A new popup is created on every arrow tap; message 1 dismisses whichever one was created
     * last.
     */
    public PopupWindow popupWindow;

    public ECUDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
        // 获取EditText的DrawableRight
        arrowDrawable = getCompoundDrawables()[2];
        if (arrowDrawable == null) {
            arrowDrawable = getResources().getDrawable(R.drawable.spinner_down);
        }
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // the intrinsic size before the arrow is attached.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        setClearIconVisible(true);
        store = PreferenceStore.getInstance(this.context);
        this.context = context;
    }

    /**
     * 设置右侧ICON显示或隐藏
     *
     * @param visible
     */
    public void setClearIconVisible(boolean visible) {
        // Passing null drops the right drawable while the left, top and bottom drawables stay in
        // place.
        Drawable right = visible ? arrowDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the arrow hidden, no tap zone is checked and the touch is just passed on.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 判断触摸点是否在水平范围内
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - arrowDrawable.getIntrinsicWidth()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                // A release counts when x lies strictly between width - paddingRight - arrowWidth
                // and width - paddingRight, e.g. 360 < x < 384 for width 400, padding 16 and a
                // 24-px arrow; with no names, no popup opens.
                if (isInnerWidth && accountList.size() > 0){
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_lonin_dropdown_view, null, false);
                    dropdownList = (ListView) view.findViewById(R.id.listView1);
                    adapter = new UsernameAdapter(accountList);
                    dropdownList.setAdapter(adapter);
                    dropdownList.setOnItemClickListener(new DropdownItemClickListener(ECUDropdownEditText.this));
                    // The popup is as wide as the field, wraps its content in height and is
                    // focusable; the background drawable set next lets it close on a touch outside
                    // it.
                    popupWindow = new PopupWindow(view, getWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // 设置好参数之后再show
                    popupWindow.showAsDropDown(this);
                }
            }
        }
        // The event still reaches EditText, so cursor placement and focus work as usual, also on
        // the arrow.
        return super.onTouchEvent(event);
    }

    public final class UsernameAdapter extends BaseAdapter {
        public ArrayList<String> items;

        public UsernameAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row inflates its layout and keeps a ViewHolder as its tag; a recycled row
            // reuses that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_list_login_dropdown, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.username);
                viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(items.get(position));
            // The listener is set anew on every bind, so a recycled row deletes the name it shows
            // now rather than the one it showed before.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The name is read from the row text at click time; remove deletes the first
                    // equal entry from the list that accountList also refers to.
                    String username = viewHolder.title.getText().toString();
                    items.remove(username);
                    getOuter().adapter.items = items;
                    // Redraws the popup list without the removed row.
                    getOuter().adapter.notifyDataSetChanged();

                    LoginInfoStore infoStore = new LoginInfoStore();
                    HashMap<String, String> saveValues = new HashMap<String, String>();
                    ArrayList<String> usernames = new ArrayList<String>();
                    // Serialized username list, deserialized below into an ArrayList; the login
                    // map comes from LoginInfoStore.
                    String jsonStr = store.getString("gwmecu_username_list");
                    // If either read throws, usernames and saveValues stay as the empty objects
                    // created above, and the stored lists are not written back below.
                    boolean loaded = false;
                    try {
                        usernames = (ArrayList<String>) StringUtils.deserialize(jsonStr);
                        saveValues = infoStore.loadLogin();
                        loaded = true;
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    // The name leaves both persisted copies before they are written back.
                    usernames.remove(username);
                    saveValues.remove(username);
                    // Only when the deleted name is the one in this field do the field, password
                    // field and stored service credentials change.
                    if (getText().toString().equals(username)){
                        if (items.size() > 0){
                            // The first remaining name becomes current; its password is read from
                            // the store with the username as key.
                            String validUsername = items.get(0);
                            String validPassword = getOuter().store.getString(items.get(0));
                            getOuter().setText(items.get(0));
                            getOuter().passwordText.setText(getOuter().store.getString(items.get(0)));
                            store.putString("GWMECU_SERVICE_USERNAME", validUsername);
                            store.putString("GWMECU_SERVICE_PASSWORD", validPassword);
                            // Message 1 makes DismissHandler close the popup.
                            handler.sendEmptyMessage(1);
                        }else{
                            // With no names left, both fields and the stored service credentials
                            // are set to empty strings.
                            setText("");
                            passwordText.setText("");
                            handler.sendEmptyMessage(1);
                            store.putString("GWMECU_SERVICE_USERNAME", "");
                            store.putString("GWMECU_SERVICE_PASSWORD", "");
                        }
                    }

                    try {
                        if (loaded) {
                            // The login map is re-encoded by LoginInfoStore before saving, and the
                            // name list is serialized back under the same key it was read from.
                            String encryStr = infoStore.encodeMap(saveValues);
                            infoStore.saveUsernamePassword(encryStr);
                            jsonStr = StringUtils.serialize(usernames);
                            store.putString("gwmecu_username_list", jsonStr);
                        }
                        // The deleted name's password entry is blanked whether or not the lists
                        // were saved.
                        store.putString(viewHolder.title.getText().toString(), "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reports the click to the Sensors Data analytics helper.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        private ECUDropdownEditText getOuter() {
            return ECUDropdownEditText.this;
        }

        public final class ViewHolder {
            public TextView title;
            public ImageView deleteButton;
        }
    }

    /**
     * Closes the popup on message 1 and ignores any other message.
     */
    public final class DismissHandler extends Handler {

        @SuppressLint("HandlerLeak")
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 is sent only from a delete button inside a shown popup, so
                    // popupWindow has been assigned by then.
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, so deletions in the popup show up in the
     * caller's list.
     */
    public void setList(ArrayList<String> list){
        this.accountList = list;
    }

    /**
     * Needed before a delete can change the current name, since the delete handler writes to this
     * field.
     */
    public void setPasswordText(EditText passwordText){
        this.passwordText = passwordText;
    }
}
