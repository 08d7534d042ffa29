/*
 * Loading dialog with a spinner or an animated GIF and an optional message, kept as one shared
 * instance in the static field current. show2 creates and shows a new dialog only when none is
 * showing and the context's activity is not finishing, and it picks the titled layout when GIF
 * loading is on. dismissCurrent dismisses that instance and clears the field. Both methods only
 * clear the field when an activity is finishing. Each constructor sets the theme, layout and
 * message, makes the window background transparent, then calls initGifLoading.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

import pl.droidsonroids.gif.GifImageView;

/**
 * 加载等待框
 */
public final class LoadingDialog2 extends BaseDialog {

	/** 提示信息显示控件 */
	public TextView messageView;

	/**
	 * Null before the first show2, after dismissCurrent, or after a finishing activity is seen.
	 */
	public static LoadingDialog2 current;

	/**
	 * 初始化布局
	 * 
	 * @param context
	 * @param message
	 */
	public LoadingDialog2(Context context, String message) {
		super(context);
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setContentView(R.layout.layout_dialog_loading_without_title);
		setCancelable(true);

		// 加载框为圆形进度条
		ProgressBarCircularIndeterminate progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress);
		// Gets a white background unless transparent loading is switched on. The null check covers
		// layouts without this view.
		if (progressBar != null && !GDApplication.transparentLoading) {
			progressBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		messageView = (TextView) findViewById(R.id.message);
		if (!StringUtils.isEmpty(message)) {
			messageView.setText(message);
		}

		// Alpha 0 hides the window background so only the layout's own drawing shows.
		getWindow().getDecorView().getBackground().setAlpha(0);
		initGifLoading();
	}
	public static void show2(Context context,String message){
		View cachedView = NetworkUtils.cachedView;
		if(GDApplication.useGifLoading){
			if (context != null){
				// For a finishing activity no dialog is shown and the reference is dropped, so the
				// next call on a live activity builds a new one.
				if((context instanceof Activity) &&(((Activity) context).isFinishing()))// its activity is not seen
				{
					current = null;
				}else {
					// While a dialog is showing, this call does nothing and the old message stays.
					// setMessage changes it.
					if ((current == null) || !current.isShowing()){
						// Uses the titled constructor with withTitle and isSimulation both false.
						current = new LoadingDialog2(context,false,message,false);
						current.show();
						
					}
				}
			}
		}else{
			if (context != null){
				if((context instanceof Activity) &&(((Activity) context).isFinishing()))// its activity is not seen
				{
					current = null;
				}else {
					if ((current == null) || !current.isShowing()){
						current = new LoadingDialog2(context,message);
						current.show();
						
					}
				}
			}	
		}
		
	}
	public final void initGifLoading(){
		if(GDApplication.useGifLoading){
			// Swaps the spinner for the GIF view, whose image comes from a theme attribute.
			findViewById(R.id.loading_progress).setVisibility(View.GONE);
			GifImageView imageView=(GifImageView)findViewById(R.id.view_gif_anim);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(AppUtils.getThemeResId(mContext, R.attr.ai_demo_car_small_gif));
			TextView textView=(TextView)findViewById(android.R.id.message);
			// The untitled layout's message view uses another id, so this lookup can return null,
			// and then the layout change is skipped.
			if(textView!=null){
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				// Puts 20 pixels above the centered message, both as margin and as padding.
				params.setMargins(0, 20, 0, 0);
				textView.setLayoutParams(params);
				textView.setGravity(Gravity.CENTER);
				textView.setPadding(0, 20, 0, 0);
			}
		}
		
	}

	/**
	 * 初始化带标题栏的布局
	 * 
	 * @param context
	 * @param message
	 * @param isSimulation
	 *            是否使用模拟标题背景
	 */
	public LoadingDialog2(Context context, boolean withTitle, String message, boolean isSimulation) {
		super(context);
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setContentView(GDApplication.useAltLoadingLayout ? R.layout.layout_dialog_loading_autool
				: R.layout.layout_dialog_loading);
		setCancelable(true);

		messageView = (TextView) findViewById(android.R.id.message);
		// The header uses the simulation background when isSimulation is true and the normal title
		// bar background otherwise.
		if (GDApplication.customLoadingTitle) {
			((LinearLayout) findViewById(R.id.ll_head))
					.setBackgroundResource(isSimulation ? R.drawable.simulation_title_bg : R.drawable.title_bar_bg);
		}
		if (!StringUtils.isEmpty(message)) {
			messageView.setText(message);
		}

		getWindow().getDecorView().getBackground().setAlpha(0);
		initGifLoading();
	}

	public static void dismissCurrent(Context context) {
		try {
		    // A null context only clears the reference; a dialog that is still showing is not
		    // dismissed.
		    if (context == null){
                current = null;
                return;
        }
		if ((context instanceof Activity)
				&& (((Activity) context).isFinishing()))// its activity is not seen
		{
			current = null;
			return;
		}
		if ((current != null) && current.isShowing()) {
			Context curContext = current.getContext();
			// When the dialog's own activity is finishing, the reference is dropped without
			// calling dismiss.
			if(curContext != null && (curContext instanceof Activity) && (((Activity) curContext).isFinishing())){
			    current = null;
			    return;
	        }
			current.dismiss();
			current = null;
		}
		} catch (Exception e) {
		    e.printStackTrace();
			current = null;
		}
	}

	/**
	 * 设置加载提示信息
	 * 
	 * @param message
	 *            提示信息
	 */
	public final void setMessage(String message) {
		// A null or empty message leaves the current text in place.
		if (messageView != null && !StringUtils.isEmpty(message)) {
			messageView.setText(message);
		}
	}

	@Override
	public final View createContentView() {
		// The constructors set the content directly with setContentView, so no content view is
		// supplied here.
		return null;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Touches outside do not cancel, while setCancelable(true) in the constructors still lets
		// the back key cancel.
		this.setCanceledOnTouchOutside(false);
	}
}
