/*
 * Email field that completes the domain from a list of suffixes. Filtering uses only the part of
 * the text from "@" onward. replaceText keeps the typed name before "@" and adds the chosen
 * suffix. The adapter rows show that same name joined with each suffix.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.renvenix.x431.diag.R;

import app.util2.CoreUtils;

public class BaseAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    // 邮箱后缀
    public String emailSuffixes[] = {"@gmail.com", "@hotmail.com", "@outlook.com", "@yahoo.cn", "@sohu.com", "@foxmail.com", "@aol.com"};

	public BaseAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // The adapter holds the array passed here. setAdapterString later sets a new adapter.
        setAdapter(new SuffixAdapter(context,emailSuffixes));
        // A threshold of 1 starts suggestions after the first character.
        setThreshold(1);
        setOnFocusChangeListener(new EmailFocusListener(this, context));
    }
    
    /**
     * A null or empty array is ignored, and the current suffixes stay in place.
     */
    public void setAdapterString(String[] emailSuffixes){
        if (emailSuffixes != null && emailSuffixes.length>0){
            this.emailSuffixes = emailSuffixes;
            setAdapter(new SuffixAdapter(getContext(), this.emailSuffixes));
        }
    }

    @Override
    public final void performFiltering(CharSequence text, int keyCode) {
        CoreUtils.logInfo("BaseAutoCompleteTextView",text.toString()+"   "+keyCode);
        String emailText = text.toString();
        int index = emailText.indexOf("@");
        // 若不存在，则在当前文字后面拼接邮箱后缀
        if (index == -1) {
            // A bare name of letters, digits and underscores filters on "@", so every suffix is
            // offered. Anything else, including a dot or empty text, closes the list.
            if (emailText.matches("^[a-zA-Z0-9_]+$")) {
                super.performFiltering("@", keyCode);
            }else{
                dismissDropDown();
            }
        }else{
            // For "tom@ho" the filter text is "@ho", so only "@hotmail.com" remains.
            super.performFiltering(emailText.substring(index), keyCode);
        }
    }

    @Override
    public final void replaceText(CharSequence text){
        CoreUtils.logInfo("BaseAutoCompleteTextView",text.toString());
        String text1 = getText().toString();
        int index = text1.indexOf("@");
        if (index != -1){
            text1 = text1.substring(0,index);
        }
        super.replaceText(text1+text);
    }

    public final class SuffixAdapter extends ArrayAdapter<String> {

    	public SuffixAdapter(Context context, String[] objects) {
			super(context, R.layout.item_auto_complete_textview, objects);
		}

		/**
		 * getText() here belongs to the enclosing text field, not to the adapter, so each row is
		 * rebuilt from the current input.
		 */
		@Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_auto_complete_textview, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            // 显示的内容为用户输入的内容拼接上对应的邮箱后缀
            String emailText = getText().toString();
            int index = emailText.indexOf("@");
            if (index != -1){
                emailText = emailText.substring(0,index);
            }
            String item = getItem(position);
            android.os.LogTextHelper.appendAndSetText(android.os.StringBuilderHelper.newBuilder(emailText), item, tv);
            CoreUtils.logInfo("BaseAutoCompleteTextView",tv.getText().toString());
           return convertView;
        }
    }
}
