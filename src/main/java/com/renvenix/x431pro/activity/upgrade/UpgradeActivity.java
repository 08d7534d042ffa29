/*
 * Hosts the upgrade screens. A native library is loaded once when the class initializes. If
 * loading fails, the user is told, a return to the home page is broadcast, and the activity closes
 * itself through its hosting MainActivity. Otherwise it chooses the first fragment from the stored
 * upgrade center version and the intent extras, forwards package add, replace and remove
 * broadcasts to DownloadFragment, and requests location, prompting for location services on API 28
 * and later. A partial wake lock can be taken for downloads; it is released, and the receiver
 * unregistered, in onDestroy.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import app.util2.CoreUtils;
import app.request.FeatureFlags;
import location.LocationManager;
import location.LocationManager.LocationCallback;
import location.LocationInfo;
import locationdialog.GpsDialog;
import app.device.message.MessageUtils;
import prefs.PreferenceStore;
import app.elnorel.MogoDiagSession;
import app.upgrade.DownloadFragment;

public class UpgradeActivity extends BaseActivity {
	/**
	 * Used as the log tag and as the key that the host's closeChild uses to find this child.
	 */
	public final String tag = "UpgradeActivity";
	/**
	 * Static, so the value outlives each activity instance and is shared by every instance in the
	 * process.
	 */
	public static boolean serialNoCleared;

	/** Set when the upgrade page is opened from a car-icon page. */
	public static boolean fromCarIcon;
	/**
	 * Stays null until acquireWakeLock runs and is reset to null in onDestroy.
	 */
	public PowerManager.WakeLock wakeLock = null;
	/**
	 * Holds the most recent location from the callback in onCreate. It stays null until a location
	 * arrives and is read through getGpsPrompt.
	 */
	public LocationInfo gpsPrompt;
	public static boolean libraryLoadFailed;
	static {
		try {
			System.loadLibrary("LICENSE");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			// Catching UnsatisfiedLinkError keeps class initialization from failing. onCreate
			// checks this flag and takes the exit path instead.
			libraryLoadFailed = true;
		}
	}

    /**
     * Registered in onCreate only on the path where the library loaded. That is why onDestroy
     * wraps unregisterReceiver in a try, since unregistering a receiver that was never registered
     * throws.
     */
    public PackageReceiver packageReceiver = new PackageReceiver();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (libraryLoadFailed) {
			Toast.makeText(GDApplication.appContext, R.string.can_not_load_so, Toast.LENGTH_LONG).show();
			this.sendBroadcast(new Intent("goto_homepage_pad3"));
			// The parent is cast without a check, so this path requires the activity to be hosted
			// inside MainActivity. The host is still starting this child during onCreate, so it is
			// closed once the host has it.
			final MainActivity mainActivity = (MainActivity) this.getParent();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mainActivity.closeChild(tag);
				}
			});
		} else {

			Intent intent = this.getIntent();
			if (intent != null) {
				if (intent.hasExtra("MRDiagType")) {
					// The default of 0 never matches, so only an explicit type of 18 hides the
					// title bar and passes the intent to MogoDiagSession.
					if (intent.getIntExtra("MRDiagType", 0) == 18) {
						setTitleBarVisible(false);
						MogoDiagSession.getInstance(mContext).handleIntent(intent);
					}
				}
			}
			setContentView(R.layout.layout_common_fragment);
			// 每个进程只清除一次缓存的升级序列号
			if (!serialNoCleared) {
				PreferenceStore.getInstance(getApplicationContext()).remove("savedUpgradeSerialNo");
				serialNoCleared = true;
			}

            //Filter the intent of PackageInstall
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: URI, so the filter needs this data scheme or
            // none of the three actions would match.
            intentFilter.addDataScheme("package");
            registerReceiver(packageReceiver, intentFilter);

			// On recreation the fragment manager restores the fragments already added. Adding one
			// again here would duplicate it.
			if (savedInstanceState == null) {
				String isUpgradeCenterVersion = PreferenceStore.getInstance(getApplicationContext()).getString(
						"upgrade_center_version");
				Bundle bundle = null;
				// The comparison ignores case, so "v2.0" also selects UpgradeFragment. Any other
				// stored value opens DeviceConnectionManager instead.
				if (isUpgradeCenterVersion.equalsIgnoreCase("V2.0")) {
					bundle = getIntent().getExtras();
					// The extras are passed on only if they contain at least one of position,
					// subscribeToken, one_click_upgrade, one_click_download, backgrouud_start or
					// targetSoft. Otherwise the fragment gets null.
					if ((bundle != null && bundle.containsKey("position"))
							|| (bundle != null && bundle.containsKey("subscribeToken"))
							|| (bundle != null && (bundle.containsKey("one_click_upgrade") || bundle
									.containsKey("one_click_download"))) || bundle != null
							&& bundle.containsKey("backgrouud_start") || bundle != null
							&& bundle.containsKey("targetSoft")) {

						addFragment(UpgradeFragment.class.getName(), bundle);
					} else {
						addFragment(UpgradeFragment.class.getName(), null);
					}
				} else {
					addFragment(DeviceConnectionManager.class.getName(), null);
				}
			}

			// 根据系统版本判断是否需要提示打开定位服务
			boolean needShowGpsSetting = needShowGpsSetting();
			if (needShowGpsSetting) {
				String title = getString(com.renvenix.location.R.string.gps_title);
				String message = getString(R.string.turn_on_gps);
				Bundle bundle = MessageUtils.newBundle("title", title, "message", message);
				bundle.putBoolean("cancleOnBcak", false);
				GpsDialog gpsDialog = new GpsDialog(this);
				gpsDialog.arguments = bundle;
				gpsDialog.show();
			}
			// Requested whether or not the dialog was shown. A failed request is ignored, leaving
			// gpsPrompt at its previous value.
			LocationManager.getInstance().requestLocation(this, new LocationCallback() {
				@Override
				public void onLocationReceived(LocationInfo locationInfo) {
					gpsPrompt = locationInfo;
				}

				@Override
				public void onLocationFailed() {

				}
			});
		}

	}

	/**
	 * Returns true only on API 28 and above when location is off. Below 28 the prompt is never
	 * shown.
	 */
	private boolean needShowGpsSetting() {
		if (Build.VERSION.SDK_INT >= 28) {
			if (FeatureFlags.isLocationEnabled(this)) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			int stackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
			// When no fragment is on the back stack and the activity sits inside a host in a
			// personal project, back switches the host to the personal page and the key is
			// consumed.
			if (stackEntryCount == 0 && GDApplication.isPersonalProject && getParent() != null) {
				MainActivity mainActivity = (MainActivity) this.getParent();
				mainActivity.switchActivity(GDApplication.personalClassName);
				return true;
			} else {
				// Otherwise UpgradeFragment gets the key first, and a false return falls through
				// to the default handling. Without that fragment, handling also falls through.
				UpgradeFragment upgradeFragment = (UpgradeFragment) getSupportFragmentManager().findFragmentByTag(
						UpgradeFragment.class.getName());

				if (upgradeFragment != null) {
					if (!upgradeFragment.onKeyDown(keyCode, event)) {
						return super.onKeyDown(keyCode, event);
					} else {
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls, such as the one in onResume, see
		// its extras.
		this.setIntent(intent);
	}

	// 下载升级时保持CPU运行
	public final void acquireWakeLock() {
		// Only the first call creates and acquires the lock. Later calls do nothing while wakeLock
		// is non-null, so it is never acquired twice.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.renvenix.x431.diag:UpgradeDownloadWakeLock");
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Released only if still held, then cleared so a later acquireWakeLock would create a new
		// lock.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = null;
        try {
            unregisterReceiver(packageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public final LocationInfo getGpsPrompt() {
		return gpsPrompt;
	}

	@Override
	public final void onResume() {
		// This only logs the position extra from the current intent when the version is V2.0. It
		// changes no state.
		if (PreferenceStore.getInstance(getApplicationContext()).getString("upgrade_center_version")
				.equalsIgnoreCase("V2.0")) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.containsKey("position")) {
				CoreUtils.logDebug(tag, "position: " + bundle.getInt("position"));
				UpgradeFragment downloadUpgradeFragment = (UpgradeFragment) getSupportFragmentManager().findFragmentByTag(
						UpgradeFragment.class.getName());
				if (downloadUpgradeFragment != null) {
					int position = bundle.getInt("position");
					CoreUtils.logDebug(downloadUpgradeFragment.TAG, "position: " + position);
				}
			}

		}

		super.onResume();
	}

    /**
     * 接收应用安装、替换、卸载广播的BroadcastReceiver
     */
    class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // 接收并处理广播信息
            String dataStr = "";
            Log.i("Sanda", "mUeventBroadcastReceiver=" + intent.getAction());
            // Only ADDED strips the scheme: for "package:com.example.app" it takes the text after
            // index 0 plus 8, giving "com.example.app". REPLACED and REMOVED pass the full data
            // string, prefix included.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                dataStr = intent.getDataString();
                String packageName = dataStr.substring(dataStr.indexOf("package:")
                        + "package:".length());
                CoreUtils.logDebug(tag, "ACTION_PACKAGE_ADDED: " + packageName);
                DownloadFragment downloadFragment = (DownloadFragment) getSupportFragmentManager().findFragmentByTag(
                        DownloadFragment.class.getName());
                // When no DownloadFragment is present, the broadcast is ignored.
                if (downloadFragment == null) {
                    return;
                }
                CoreUtils.logDebug(tag, "ACTION_PACKAGE_ADDED: fragment is OK!");
                downloadFragment.handlePackageInstall(packageName, true);

            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                dataStr = intent.getDataString();
                CoreUtils.logDebug(tag, "ACTION_PACKAGE_REPLACED: " + dataStr);
                DownloadFragment downloadFragment = (DownloadFragment) getSupportFragmentManager().findFragmentByTag(
                        DownloadFragment.class.getName());
                if (downloadFragment == null) {
                    return;
                }
                downloadFragment.handlePackageInstall(dataStr, true);

            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                dataStr = intent.getDataString();
                CoreUtils.logDebug(tag, "ACTION_PACKAGE_REMOVED: " + dataStr);
                DownloadFragment downloadFragment = (DownloadFragment) getSupportFragmentManager().findFragmentByTag(
                        DownloadFragment.class.getName());
                if (downloadFragment != null) {
                    // The second argument is false only for removal; added and replaced packages
                    // pass true.
                    downloadFragment.handlePackageInstall(dataStr, false);
                }
            }
        }
    }
}
