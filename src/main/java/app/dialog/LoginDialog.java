/*
 * Login dialog that hosts one or more login pages in a swipeable pager and acts as their host. The
 * constructor inflates the layout and registers a broadcast receiver, which closes the dialog on a
 * login broadcast and handles the login-finished result; dismiss unregisters it. onStart picks
 * pages from the login state (offline, refresh token, or password, phone and email pages), builds
 * the adapter and tabs, and reselects the tab saved under "login_tag". onPageSelected writes that
 * tag back. search routes voice commands to the current page, then the tab titles, then the base
 * dialog.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapter.TitlePagerAdapter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.FlexViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import loginhost.LoginPageHost;
import loginpage.AccountLoginPage;
import loginpage.BaseLoginPage;
import loginpage.OfflineLoginPage;
import loginpage.PasswordLoginPage;
import loginpage.TokenLoginPage;
import app.diagnose.report.ViewPagerAdapter;
import prefs.PreferenceStore;
import diag.menu.DiagSpeechCmdResult;
import common.ActivityUtils;
import app.speech.AiuiUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoginDialog extends BaseDialog implements LoginPageHost {

	public FlexViewPager viewPager;
	/**
	 * BaseLoginPage objects in pager order, rebuilt on every onStart.
	 */
	public ArrayList pages;
	public PagerSlidingTabStrip tabStrip;
	public TabLayout tabLayout;
	/**
	 * Maps each page's tag to its pager index. If a tag repeats, the last index wins.
	 */
	public HashMap tagIndexes;

	public View view = null;
	/**
	 * Tab labels in page order. The offline page adds none, which leaves the pager untitled.
	 */
	public ArrayList tabTitles;
	public BroadcastReceiver receiver = null;
	public com.renvenix.x431pro.activity.login.LoginDialog.LoginListener callback;
	public com.renvenix.x431pro.activity.login.LoginDialog loginListener;
	/**
	 * Set when the refresh-token page is used, so any login result then closes the dialog.
	 */
	public boolean dismissOnLogin;
	/**
	 * Kept so the receiver can show its email verification tip.
	 */
	public PasswordLoginPage passwordPage;

	public LoginDialog(Context context, com.renvenix.x431pro.activity.login.LoginDialog callback) {
		super(context);
		
		this.mContext = context;
		this.loginListener = callback;
		view = LayoutInflater.from(context).inflate(R.layout.layout_login_2023, null);
		applyCustomLayout();
		// The top action view is shown only when showLoginAction is set and the view exists.
		if (GDApplication.showLoginAction) {
			if (topActionView != null) {
				topActionView.setVisibility(View.VISIBLE);
			}
		}
		
		IntentFilter filter = new IntentFilter("login");
		filter.addAction("RESET_PASSWORD");
		filter.addAction("action_login_finish");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
				String action = intent.getAction();
				final String username = intent.getStringExtra("username");
				// Broadcasts that arrive while the dialog is hidden are ignored and leave the
				// receiver registered.
				if (!isShowing()) {
					return;
				}
				if (action.equalsIgnoreCase("login")) {
					// The receiver is unregistered here, before dismissing.
					mContext.unregisterReceiver(receiver);
					// Clearing the field stops dismiss from unregistering it a second time, which
					// Android rejects with an IllegalArgumentException.
					receiver = null;
					dismiss();
				} else if ("action_login_finish".equals(action)) {
					// 邮箱未验证时显示验证提示
					if (AppUtils.isEmailVerifyEnabled() && PreferenceStore.getInstance(GDApplication.appContext).getString("email_verified", "false").equals("false")) {
						// In this case the dialog stays open and onLoginResult is not called.
						if (passwordPage != null && !ActivityUtils.isNull(passwordPage.emailVerifyTip)) {
							passwordPage.emailVerifyTip.setVisibility(View.VISIBLE);
						}
					} else {
						// A missing extra gives -1, which closes the dialog only when
						// dismissOnLogin is set.
						onLoginResult(intent.getIntExtra("login_result", -1));
					}
				}
			}
		};
		// Stays registered until a login broadcast arrives or dismiss runs, so the dialog must be
		// dismissed to release it.
		mContext.registerReceiver(receiver, filter);
		showOfflineTitle(AppUtils.isOfflineMode(mContext));
	}

	@Override
	public final DiagSpeechCmdResult search(String content) {

		// Tries four steps in order and stops at the first that reports result 0: click a matching
		// view on the current page, switch to a tab whose title matches ignoring case, let the
		// page search, and finally run the base dialog's search.
		DiagSpeechCmdResult result = new DiagSpeechCmdResult();
		int curIndex = viewPager.getCurrentItem();
		// Relies on onStart having filled pages and viewPager.
		BaseLoginPage page = (BaseLoginPage) pages.get(curIndex);
		if (page.contentView != null
				&& AiuiUtil.clickMatchingView(page.contentView, content, 0)) {
			result.setResult(0);
			return result;
		}

		if (tabTitles != null && !tabTitles.isEmpty()) {
			for (int i = 0; i < tabTitles.size(); i++) {
				String title = (String) tabTitles.get(i);
				// For example, content equal to the second title, ignoring case, moves the pager
				// to index 1.
				if (title.equalsIgnoreCase(content)) {
					viewPager.setCurrentItem(i);
					result.setResult(0);
					return result;
				}
			}
		}

		result = page.search(content);
		if (result.getResult() == 0) {
			return result;
		} else {
			return super.search(content);
		}

	}

	@Override
	public final void onStart() {
		super.onStart();

		// Views and lists are looked up and rebuilt on every start, replacing those from an
		// earlier start.
		viewPager = (FlexViewPager) findViewById(R.id.view_pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setCustomize(2);
		tabLayout = (TabLayout) findViewById(R.id.material_tabs);
		viewPager.setScrollable(true);
		// Always 0 here; a saved tag may move the pager later in this method.
		int selectIndex = 0;
		pages = new ArrayList();
		tagIndexes = new HashMap();
		tabTitles = new ArrayList();
		Bundle bundle = new Bundle();
		// Without login support, or in offline mode, only the offline page is shown and the title
		// reads as the normal login title.
		if (!LoginHelper.isLoginAvailable() || AppUtils.isOfflineMode(mContext)) {
			BaseLoginPage page3 = new OfflineLoginPage(viewPager, this, null, loginListener);
			pages.add(page3);
			showOfflineTitle(false);
		} else {
			// A stored refresh token shows only the token page and makes any later result close
			// the dialog.
			if (!TextUtils.isEmpty(LoginHelper.getRefreshToken())) {
				dismissOnLogin = true;
				BaseLoginPage page = new TokenLoginPage(viewPager, this, bundle, loginListener);
				pages.add(page);
				tabTitles.add(mContext.getResources().getString(R.string.common_login));
			} else {
				// With email verification on, the pages offered are a password page and a
				// first-time email page. Otherwise they are password, phone and email pages. Each
				// page is added only when its LoginHelper check passes.
				if(AppUtils.isEmailVerifyEnabled()){
					if(LoginHelper.isLoginAvailable()){
						passwordPage = new PasswordLoginPage(viewPager,this,bundle,loginListener);
						pages.add(passwordPage);
						com.baidu.location.b.OutlinedHelpers.addString(mContext,R.string.password_login, tabTitles);
					}
					if (LoginHelper.needsLoginGate()) {
						bundle.putString("login_type", "login_email");
						AccountLoginPage page = new AccountLoginPage(viewPager, this, bundle, loginListener);
						pages.add(page);
						tabTitles.add(mContext.getResources().getString(R.string.dl_first_time_login));
					}
				}else{
					if(LoginHelper.isLoginAvailable()){
						passwordPage = new PasswordLoginPage(viewPager,this,bundle,loginListener);
						pages.add(passwordPage);
						com.baidu.location.b.OutlinedHelpers.addString(mContext,R.string.password_login, tabTitles);
					}
					if (LoginHelper.isNetworkLoginRequired()) {
						bundle.putString("login_type", "login_phone");
						AccountLoginPage page = new AccountLoginPage(viewPager, this, bundle, loginListener);
						pages.add(page);
						com.baidu.location.b.OutlinedHelpers.addString(mContext,R.string.mobile_login, tabTitles);
					}
					if (LoginHelper.needsLoginGate()) {
						bundle.putString("login_type", "login_email");
						AccountLoginPage page = new AccountLoginPage(viewPager, this, bundle, loginListener);
						pages.add(page);
						tabTitles.add(mContext.getResources().getString(R.string.email_login));
					}
				}

			}
		}
		ArrayList<View> pageList = new ArrayList();
		
		// Collects page views for the adapter and records each page's tag index.
		for (int i = 0; i < pages.size(); i++) {
			BaseLoginPage page = (BaseLoginPage) pages.get(i);
			pageList.add(page.contentView);
			tagIndexes.put(page.getTag(), i);
		}
		// With zero or one title, the plain adapter is used, the tab strip gets zero height and
		// the first page's header is shown.
		if (tabTitles == null || tabTitles.isEmpty() || tabTitles.size() == 1) {
			ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageList);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(selectIndex);
			
			ViewGroup.LayoutParams layoutParams = tabStrip.getLayoutParams();
			layoutParams.height = 0;
			tabStrip.setLayoutParams(layoutParams);

			if (pages != null && (!pages.isEmpty())) {
				BaseLoginPage page = (BaseLoginPage) pages.get(0);
				
				if (page.getHeaderView() != null) {
					page.getHeaderView().setVisibility(View.VISIBLE);
					
				}
			}
		} else {
			TitlePagerAdapter pagerAdapter = new TitlePagerAdapter(pageList,
					(String[]) tabTitles.toArray(new String[] {}));
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(selectIndex);
			// The device style chooses between the Material tab layout and the sliding strip, and
			// only one of them is wired to the pager.
			if(DeviceModelUtils.isMaterialTabStyle()){
				tabLayout.setVisibility(View.VISIBLE);
				tabStrip.setVisibility(View.GONE);
				tabLayout.setupWithViewPager(viewPager);
			}else{
				tabStrip.setViewPager(viewPager);
			}
		}
		viewPager.addOnPageChangeListener(this);

		// Restores the last chosen tab. selectTab ignores a tag that is not among the current
		// pages.
		String leastSaveTag = PreferenceStore.getInstance(mContext).getString("login_tag", "");
		if(!StringUtils.isEmpty(leastSaveTag)){
			selectTab(leastSaveTag);
		}
	}

	public final void showOfflineTitle(boolean offline) {
		if (titleView != null) {
			titleView.setText(offline ? R.string.common_network_unavailable : R.string.common_login);
		}
	}

	@Override
	public final void selectTab(String tag) {
		if (tagIndexes != null && tagIndexes.containsKey(tag)) {
			// The stored values are the Integer indexes put in by onStart.
			int i = (Integer) tagIndexes.get(tag);
			viewPager.setCurrentItem(i);
		}
	}

	@Override
	public final boolean hasTab(String tag) {
		// Returns false before onStart has built the map.
		if (tagIndexes != null && tagIndexes.containsKey(tag)) {
			return true;
		}
		return false;
	}

	@Override
	public final View createContentView() {
		return view;
	}

	@Override
	public final void close() {
		dismiss();
	}

	@Override
	public final void dismiss() {
		// Removes the registration of the callback field before the receiver is released.
		com.renvenix.x431pro.activity.login.LoginDialog.removeLoginListener(callback);
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
		super.dismiss();
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Saves the selected page's tag so onStart can return to it next time.
		PreferenceStore.getInstance(mContext).putString("login_tag",((BaseLoginPage) pages.get(position)).getTag());
		
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onLoginResult(int resultCode) {
		// Codes 0 and 124 always close the dialog; any other code closes it only when
		// dismissOnLogin is set.
		if (resultCode == 0 || resultCode == 124
				|| dismissOnLogin) {
			dismiss();
		}
	}
}
