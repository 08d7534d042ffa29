/*
 * Binds a list of CarIcon entries to grid tiles, choosing each tile's layout, name text, icon
 * image, badges, checkbox and text sizes from many device and app flags read from AppUtils,
 * GDApplication, NetworkUtils and DeviceModelUtils. Lists come in through setData, setItems,
 * refreshItems or filter. setData and refreshItems pass the list through sortSpecialItems, which
 * reorders it in place and makes it the backing items list. filter runs a non-empty query on a
 * worker thread and posts the matches to the handler tagged with a generation number, so only the
 * newest search refreshes the grid and the bottom select button. Tile size comes from
 * itemLayoutParams, which computeItemLayout or computeSimpleLayout fill in, and onItemSelected and
 * onItemRemoved keep the greenDAO favorites table and CarIconManager's lists in step.
 */
package app.diagnose.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ResourceUtils;
import com.renvenix.x431pro.utils.SerialUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import autodetect.AutoDetectConfig;
import app.bean.CarIcon;
import app.billing.DiagCarPriceModel;
import caricon.CarIconManager;
import app.diagnose.ui2.CarIconFragmentBase;
import app.diagnose.ui2.CarIconFragmentSpecial;
import carlist.CarIconListFragment;
import carlist.CarIconManageFragment;
import app.diagnose.ui2.CarTypeChecker;
import diag.db.FavoritesDaoManager;
import app.device2.DeviceModelUtils;
import device.SubscriptionUtils;
import common.DensityUtils;
import iconadapter.CarIconAdapterBase;
import imagecache.CacheStrategy;
import imageloader.DisplayOptions;
import imageloader.ImageLoader2;
import imageloader.ImageRequestBuilder;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import app.text.Base64Utils;
import prefs.PreferenceStore;
import price.PriceKeyUtils;
import sysprop.SystemPropertyUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

@SuppressLint("DefaultLocale")
public class CarIconAdapter2 extends BaseCarIconAdapter implements ReportActionListener, CarIconAdapterBase {
    /**
     * Read once from the "serialNo_Prefix" preference when the class is initialised and kept for
     * the life of the process. getItemView compares it with "98569" to turn on fake-bold names and
     * to move the reset-layout logo margin up by 20 px on HK models.
     */
    public static String serialNoPrefix = PreferenceStore.getInstance(GDApplication.appContext).getString("serialNo_Prefix");
    /**
     * Prices keyed by PriceKeyUtils.toPriceKey(softId). While it is null, getItemView hides the
     * price view of every tile.
     */
    public Map<String, DiagCarPriceModel> priceMap;
    /**
     * The last tile view touched on area-filter devices. The touch listener in getItemView records
     * it and gives it the pressed background on ACTION_DOWN.
     */
    public View touchedView;
    /**
     * Shared between getItemViewType and getItemView. getItemViewType stores the item for the
     * position it is asked about, and the first half of getItemView reads that stored value before
     * re-reading it from its own position.
     */
    public CarIcon currentItem;
    public String iconUrl;
    /**
     * Called only from the click listener on the soft-info area. It must be set before a tile
     * showing that area can be clicked.
     */
    public ItemClickListener itemClickListener;
    /**
     * Holder of the view currently being bound. resetLineSpacing works on it, so that helper is
     * only meaningful while getItemView is running.
     */
    public ViewHolder holder;
    /**
     * The backing list, held by reference. sortSpecialItems and setItems store the caller's own
     * list here, so later changes to that list show up in the grid on the next
     * notifyDataSetChanged.
     */
    public List<CarIcon> items;

    /**
     * Returns the live backing list rather than a copy, so callers see and can change exactly what
     * the grid shows.
     */
    @Override
    public List<CarIcon> getCarList() {
        return items;
    }
    /**
     * One LayoutParams instance set by computeItemLayout or computeSimpleLayout and applied to
     * every tile's item layout. While it is null, tiles keep the size from their inflated XML,
     * except on the maxlite2023 layout, where NetworkUtils.applyItemLayout receives it as it is.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;
    /**
     * Size, margins and alignment for the hide marker, rebuilt by updateHideIconParams for the
     * current window size and device.
     */
    public RelativeLayout.LayoutParams hideIconParams;
    /**
     * Heavy-duty mode shows raw software ids for HEAVYDUTY items, suppresses the top marker,
     * enables the MT and BMS labels, and makes computeItemLayout use the fast-mode sizing path on
     * fast-mode devices.
     */
    public boolean heavyDutyMode;
    /**
     * Only created by initLayoutParams under the legacy layout. It is applied to the checkbox in
     * normal-size windows.
     */
    public RelativeLayout.LayoutParams checkBoxDefaultParams;
    /**
     * Display density, refreshed by initLayoutParams and used there to turn the icon width
     * dimension back into density-independent units.
     */
    public float density;
    /**
     * Value 2 makes the artimni branch use a full-width 210 px tile and skips the gradient-style
     * branch.
     */
    public int layoutStyle;
    /**
     * Whether tiles show the English-style name views. getItemView may narrow it for each tile to
     * the item's download state, and that value carries over to the next tile until setData or
     * refreshItems recompute it.
     */
    public boolean showEnglishName;
    /**
     * Set by computeItemLayout and computeSimpleLayout. getItemView uses it to choose the
     * per-column colour and text size case on Matco devices, so it must match the grid's real
     * column count.
     */
    public int columnCount;
    /**
     * The page-level result of the English-name decision. Unlike showEnglishName it is never
     * changed per tile, so it tells getItemView whether per-tile narrowing applies.
     */
    public boolean englishMode;
    /**
     * Read-only tiles get the heavy-duty or empty backgrounds, no MT label and, on Matco devices,
     * no cart icon for empty ids.
     */
    public boolean readOnly;
    /**
     * In the manage fragment, false hides the checkbox of items whose soft path does not contain
     * their own id.
     */
    public boolean showCheck;
    /**
     * In select mode every normal tile shows a checkbox and the handler updates the bottom select
     * button.
     */
    public boolean selectMode;
    /**
     * Only read by the red-icon badge branch, which draws red_icon_* drawables while it is set.
     */
    public boolean resetMode;
    /**
     * Icon edge length used for the red-icon badge logo. initLayoutParams derives it and
     * setIconSize rescales it.
     */
    public int iconSize;
    /**
     * Logo images for the gradient style. getItemView indexes it with position % 12, so it must
     * hold at least 12 entries before that style binds a tile.
     */
    public int[] iconResIds;
    /**
     * Runs on the looper of the thread that builds the adapter and takes what == 1 messages from
     * filter's worker thread. It ignores a message unless arg1 equals the current
     * searchGeneration, so a slower older search cannot overwrite a newer result.
     */
    public Handler handler;
    /**
     * Host fragment. Its class decides layout branches, label rules and whether ImageLoader2
     * requests are tied to a fragment or only to the context.
     */
    public Fragment fragment;
    /**
     * Wide layout narrows the usable width in computeItemLayout by 500 px for two columns and by
     * 200 or 350 px for three Matco columns.
     */
    public boolean wideLayout;
    /**
     * Changed only through setAlternateLayout. It turns on the reset-style layout outside
     * CarIconFragmentSpecial and turns off the special-serial icon swap.
     */
    public boolean alternateLayout;
    /**
     * Device serial from preferences, never null after construction. Its "98519" prefix decides,
     * together with the golo-device flag, between the customized and the regular tile.
     */
    public String serialNo;
    public Context context;
    /**
     * Options for ImageLoader2.getInstance().displayImage on the customized-device and
     * reset-layout paths.
     */
    public DisplayOptions displayOptions;
    public LayoutInflater inflater;
    /**
     * Layout inflated for each new tile. The first constructor picks it from device flags and the
     * second constructor replaces it with the caller's value.
     */
    public int itemLayoutRes;
    /**
     * Vertical shader over the first 20 px, mirrored beyond that, applied to nameEn in the
     * gradient styles.
     */
    public LinearGradient textGradient;
    /**
     * Set from SerialUtils.isSpecialSerial(serialNo). It swaps tile logos for <id>_icon_dr
     * drawables and hides the brand text lines.
     */
    public boolean specialSerial;
    /**
     * Compact devices get smaller checkbox, cart and hide-marker sizes and margins, and different
     * Pro3s height offsets.
     */
    public boolean compactMode;
    /** Set by the page when it goes away; a search still running then drops its result. */
    public volatile boolean cancelled;
    /** Raised by each filter call on the main thread; only the latest search's result is shown. */
    private int searchGeneration;
    /**
     * Optional grid that the handler and filter show or hide with the search results. It stays
     * null with the one-argument constructor.
     */
    public GridView gridView;
    /**
     * Checkbox placement in full-size windows. It is only created when
     * AppUtils.isCheckboxSupported held in the second constructor and is null otherwise.
     */
    public RelativeLayout.LayoutParams checkBoxParams;
    /**
     * Checkbox placement for 33 and 50 percent windows and for compact legacy layouts, aligned to
     * the parent's right edge.
     */
    public RelativeLayout.LayoutParams checkBoxLargeParams;
    /**
     * Cart placement paired with checkBoxParams. It has margins but no alignment rule.
     */
    public RelativeLayout.LayoutParams cartParams;
    /**
     * Cart placement paired with checkBoxLargeParams, a 25 or 30 px square with 5 px margins.
     */
    public RelativeLayout.LayoutParams cartLargeParams;

    /**
     * Receives the adapter position of a tile whose soft-info area was clicked.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Builds the adapter with defaults: five columns, checkbox shown, no fragment or grid. It
     * derives the English-name flags, the tile layout and the shared layout values from the device
     * and locale.
     */
    public CarIconAdapter2(Context context) {
        // Becomes true only when every condition in the test below holds, and then turns on both
        // English-name flags.
        boolean z = false;
        this.layoutStyle = 0;
        this.showEnglishName = false;
        this.columnCount = 5;
        this.englishMode = false;
        this.readOnly = false;
        this.showCheck = true;
        this.selectMode = false;
        this.resetMode = false;
        this.iconSize = 40;
        this.iconResIds = new int[0];
        // Receives the result of a search started by filter. It refreshes the list and then, for
        // select or favorite pages hosted by CarIconFragmentForAll, sets the text, pressed state
        // and enabled state of bottom button 0.
        this.handler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                // filter sends what = 1 with arg1 = the generation it was started with. Example:
                // two quick searches get generations 1 and 2; if search 1 finishes last, 1 != 2
                // and its list is dropped.
                if (message.what != 1 || message.arg1 != CarIconAdapter2.this.searchGeneration) {
                    return;
                }
                // Reloads the heavy heading font from assets on every accepted result when that
                // font is enabled, so refreshItems and later binds use it.
                if (NetworkUtils.isHeavyFontEnabled()) {
                    GDApplication.headingFont = Typeface.createFromAsset(CarIconAdapter2.this.context.getAssets(),
                            "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                }
                // Holds the matchedItems list built by the worker thread. The worker never touches
                // it after posting, so the main thread owns it from here on.
                List list = (List) message.obj;
                // An empty result hides the grid (View.GONE); any result shows it again
                // (View.VISIBLE).
                if (CarIconAdapter2.this.gridView != null) {
                    if (list.size() == 0) {
                        CarIconAdapter2.this.gridView.setVisibility(8);
                    } else {
                        CarIconAdapter2.this.gridView.setVisibility(0);
                    }
                }
                // refreshItems reorders and stores the list, recomputes the English-name flags and
                // asks the grid to rebind.
                CarIconAdapter2.this.refreshItems(list, GDApplication.headingFont);
                // The bottom select button is only managed on select-mode or add-favorite pages.
                if (CarIconAdapter2.this.selectMode || CarIconAdapter2.this.addFavorite) {
                    Fragment fragment = CarIconAdapter2.this.fragment;
                    if (fragment != null && fragment instanceof CarIconFragmentForAll
                            && CarIconAdapter2.this.context instanceof BaseActivity) {
                        // size starts as every entry and becomes the number that can be selected.
                        // selectedCount counts entries whose selected flag is set.
                        int size = list.size();
                        int selectedCount = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (((CarIcon) list.get(i)).selected) {
                                selectedCount++;
                            }
                            // Inside CarIconActivity, DEMO and ECUAID entries (compared without
                            // regard to case) cannot be selected and are taken off size.
                            if (CarIconAdapter2.this.context instanceof CarIconActivity
                                    && ("DEMO".equals(((CarIcon) list.get(i)).renteBexId.toUpperCase())
                                    || "ECUAID".equalsIgnoreCase(((CarIcon) list.get(i)).renteBexId))) {
                                size--;
                            }
                        }
                        // In select mode the fragment first updates its selection state from the
                        // list, and two more entries are taken off the selectable count.
                        if (CarIconAdapter2.this.selectMode) {
                            ((CarIconFragmentForAll) CarIconAdapter2.this.fragment).updateSelectionState(list);
                            size -= 2;
                        }
                        BaseActivity activity = (BaseActivity) CarIconAdapter2.this.context;
                        // Example: 12 entries, one DEMO in CarIconActivity, select mode: size = 12
                        // - 1 - 2 = 9. With 9 selected the button reads "unselect" and is pressed;
                        // with 8 it reads "select". Either way it stays enabled.
                        if (size > 0) {
                            if (selectedCount > 0 && size == selectedCount) {
                                activity.setBottomButtonText(0, R.string.common_unselect);
                                activity.setBottomButtonPressed(0, true);
                            } else {
                                activity.setBottomButtonText(0, R.string.common_select);
                                activity.setBottomButtonPressed(0, false);
                            }
                            activity.setBottomButtonEnabled(0, true);
                        } else {
                            activity.setBottomButtonText(0, R.string.common_select);
                            activity.setBottomButtonPressed(0, false);
                            activity.setBottomButtonEnabled(0, false);
                        }
                    }
                }
            }
        };
        this.fragment = null;
        this.wideLayout = false;
        this.alternateLayout = false;
        // A missing serial becomes "" so the startsWith checks below and in getItemView never see
        // null.
        this.serialNo = PreferenceStore.getInstance(context).getString("serialNo");
        if (this.serialNo == null) {
            this.serialNo = "";
        }
        this.context = context;
        // Tiles load icons with the unknown-logo placeholder, show the same image for an empty
        // URI, clear the view before loading, and cache neither in memory nor on disk, so an icon
        // file replaced on disk shows on the next bind.
        DisplayOptions.Builder builder = new DisplayOptions.Builder();
        builder.loadingImageRes = R.drawable.ic_golo_logo_unknow;
        builder.emptyUriImageRes = R.drawable.ic_golo_logo_unknow;
        builder.cacheInMemory = false;
        builder.cacheOnDisk = false;
        builder.resetViewBeforeLoading = true;
        this.displayOptions = new DisplayOptions(builder);
        // English names are shown only when all four hold: the device is not customized or is a
        // golo device; a golo device has a serial with the 98519 prefix; noCarIconMode is off; and
        // the language is not Chinese unless AppUtils.isCnLocaleAllowed.
        if ((!AppUtils.isCustomizedDevice(this.context) || AppUtils.isGoloDevice(this.context))
                && (!AppUtils.isGoloDevice(this.context) || this.serialNo.startsWith("98519"))
                && !GDApplication.noCarIconMode
                && (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh") || AppUtils.isCnLocaleAllowed(this.context))) {
            z = true;
        }
        this.showEnglishName = z;
        this.englishMode = z;
        this.inflater = LayoutInflater.from(this.context);
        // The customized tile is used for customized non-golo devices, for golo devices without
        // the 98519 prefix, and in noCarIconMode. Otherwise Matco devices get their own layout and
        // all others the glide layout.
        this.itemLayoutRes = AppUtils.isCustomizedDevice(this.context) && !AppUtils.isGoloDevice(this.context)
                || AppUtils.isGoloDevice(this.context) && !this.serialNo.startsWith("98519")
                || GDApplication.noCarIconMode
                ? R.layout.diagnose_caricon_item_customized
                : AppUtils.isMatcoDevice() ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide;
        this.textGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 20.0f, -1118482, -6250336, Shader.TileMode.MIRROR);
        // Sets density and iconSize, and on the legacy layout the default checkbox params, before
        // any tile is bound.
        initLayoutParams();
        this.specialSerial = SerialUtils.isSpecialSerial(this.serialNo);
        this.compactMode = DeviceModelUtils.isCompactDevice();
    }

    /**
     * Adds the host fragment, the favorite mode, the tile layout and the grid to the defaults of
     * the one-argument constructor. On devices that support the checkbox it also builds the
     * checkbox, cart and hide-marker placements.
     */
    public CarIconAdapter2(Context context, Fragment fragment, boolean addFavorite, int itemLayoutRes, GridView gridView) {
        this(context);
        this.gridView = gridView;
        this.fragment = fragment;
        this.addFavorite = addFavorite;
        this.itemLayoutRes = itemLayoutRes;
        // The checkbox and cart params exist only on checkbox-capable devices. Elsewhere they stay
        // null and getItemView skips applying them.
        if (AppUtils.isCheckboxSupported(context)) {
            // -2 is WRAP_CONTENT. Only compact Matco devices get a fixed 30 x 30 px checkbox and
            // cart.
            this.checkBoxParams = new RelativeLayout.LayoutParams(AppUtils.isMatcoDevice() && this.compactMode ? 30 : -2,
                    AppUtils.isMatcoDevice() && this.compactMode ? 30 : -2);
            this.checkBoxLargeParams = new RelativeLayout.LayoutParams(this.compactMode ? 25 : 30, this.compactMode ? 25 : 30);
            // Rule 11 is ALIGN_PARENT_RIGHT, which pins the large checkbox to the tile's right
            // edge.
            this.checkBoxLargeParams.addRule(11);
            this.cartParams = new RelativeLayout.LayoutParams(AppUtils.isMatcoDevice() && this.compactMode ? 30 : -2,
                    AppUtils.isMatcoDevice() && this.compactMode ? 30 : -2);
            this.cartLargeParams = new RelativeLayout.LayoutParams(this.compactMode ? 25 : 30, this.compactMode ? 25 : 30);
            // Large-pad apps leave 10 px around the large checkbox and every other app 5 px.
            if (GDApplication.largePadApp) {
                this.checkBoxLargeParams.setMargins(10, 10, 10, 10);
            } else {
                this.checkBoxLargeParams.setMargins(5, 5, 5, 5);
            }
            this.cartLargeParams.setMargins(5, 5, 5, 5);
            // Large screens outside the legacy layout, and the red style, use the
            // home_page_item_margin_value margin for checkbox and cart. Small screens and the
            // legacy layout use a fixed 20 px.
            if (!AppUtils.isSmallScreen(context) && !AppUtils.isLegacyLayout() || AppUtils.isRedStyle(context)) {
                int margin = NetworkUtils.getDimension(this.context, R.dimen.home_page_item_margin_value);
                this.checkBoxParams.setMargins(margin, margin, margin, margin);
                this.cartParams.setMargins(margin, margin, margin, margin);
            } else {
                this.checkBoxParams.setMargins(20, 20, 20, 20);
                this.cartParams.setMargins(20, 20, 20, 20);
            }
            // On maxlite2023 the checkbox sits at the bottom (rule 12, ALIGN_PARENT_BOTTOM) with
            // 10 px margins. Elsewhere it is aligned right (rule 11).
            if (NetworkUtils.isMaxlite2023()) {
                this.checkBoxParams.setMargins(10, 10, 10, 10);
                this.checkBoxParams.addRule(12);
                this.cartParams.setMargins(10, 10, 10, 10);
            } else {
                this.checkBoxParams.addRule(11);
            }
            // Needs compactMode and context, which the chained constructor has already set.
            updateHideIconParams();
        }
        // Runs again so density, iconSize and the legacy checkbox params are current after the
        // fields above change.
        initLayoutParams();
    }

    /**
     * Adds the item at position i to favorites, unless a favorite with the same (renteBexId,
     * serialNo) pair already exists, in which case a toast is shown instead. CarIconManager's
     * listener is notified in both cases.
     */
    @Override
    public final void onItemSelected(int i) {
        CarIcon carIcon = this.items.get(i);
        // The DAO, the broadcast and the toast all use CarIconManager's own context, not the
        // adapter's.
        CarIconManager carIconManager = CarIconManager.getInstance(this.context);
        FavoritesDaoManager daoManager = FavoritesDaoManager.getInstance(carIconManager.context);
        Context managerContext = carIconManager.context;
        if (carIcon != null) {
            QueryBuilder<CarIcon> builder = daoManager.session.favoritesCarIconDao.queryBuilder();
            // A favorite is identified by the pair (renteBexId, serialNo). unique() returns
            // null when no row has that pair, and more than one matching row makes greenDAO throw.
            builder.where(FavoritesCarIconDao.Properties.RenteBexId.eq(carIcon.renteBexId),
                    FavoritesCarIconDao.Properties.SerialNo.eq(carIcon.serialNo));
            // No matching row: the item is flagged as a favorite, written with insertOrReplace,
            // and an "addedFavorites" broadcast tells other components.
            if (builder.unique() == null) {
                carIcon.favorite = Boolean.TRUE;
                daoManager.session.favoritesCarIconDao.insertOrReplace(carIcon);
                managerContext.sendBroadcast(new Intent("addedFavorites"));
            } else {
                NToast.shortToast(managerContext, R.string.already_added_favorites);
                // Clearing carIcon keeps a duplicate out of the in-memory list below.
                carIcon = null;
            }
        }
        if (carIcon != null) {
            SparseArray<List<CarIcon>> carIconTypes = carIconManager.iconLists;
            if (carIconTypes != null) {
                // The new favorite is appended to the list CarIconManager keeps under key 29, the
                // same list onItemRemoved removes from. When iconLists exists, that entry must
                // exist too.
                carIconTypes.get(29).add(carIcon);
            }
        }
        CarIconManager.IconListener listener = carIconManager.iconListener;
        if (listener != null) {
            // The listener receives the whole iconLists array and is then told to start again.
            listener.onResult(carIconManager.iconLists);
            carIconManager.iconListener.onStart();
        }
    }

    /**
     * Removes the tile at position i from the grid, from CarIconManager's key-29 list and from the
     * favorites table, then hands the updated lists to the listener. Unlike onItemSelected it does
     * not call onStart.
     */
    @Override
    public final void onItemRemoved(int i) {
        CarIcon carIcon = this.items.get(i);
        // Removes by object, so the first element equal to the item goes, and the grid is
        // refreshed before the database work.
        this.items.remove(carIcon);
        notifyDataSetChanged();
        CarIconManager carIconManager = CarIconManager.getInstance(this.context);
        if (carIcon != null) {
            carIconManager.iconLists.get(29).remove(carIcon);
        }
        FavoritesDaoManager daoManager = FavoritesDaoManager.getInstance(carIconManager.context);
        if (carIcon != null) {
            carIcon.favorite = Boolean.TRUE;
            // greenDAO deletes the row that matches the entity.
            daoManager.session.favoritesCarIconDao.delete(carIcon);
        }
        CarIconManager.IconListener listener = carIconManager.iconListener;
        if (listener != null) {
            listener.onResult(carIconManager.iconLists);
        }
    }

    /**
     * Sorts tiles into three recycling types. Type 2 is an item with no related software ids or
     * whose related ids include its own id, type 1 is any other item, and type 0 is used when the
     * lookup fails.
     */
    @Override
    public final int getItemViewType(int i) {
        boolean contains;
        try {
            // As a side effect, currentItem becomes the item at i. getItemView reads that value
            // until it re-reads the item itself.
            this.currentItem = (CarIcon) getItem(i);
            if (TextUtils.isEmpty(this.currentItem.relatedSoftIds)) {
                return 2;
            }
            contains = this.currentItem.relatedSoftIds.contains(this.currentItem.renteBexId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        if (contains) {
            return 2;
        }
        return 1;
    }

    /** As setData(list), with the names drawn in typeface (when one is given). */
    public final void setData(List<CarIcon> list, Typeface typeface) {
        // A null typeface keeps the heading font that is already set.
        if (typeface != null) {
            GDApplication.headingFont = typeface;
        }
        setData(list);
    }

    /**
     * Stores the list through sortSpecialItems, recomputes the English-name flags, loads each
     * item's name for the current context and rebinds. With null, items becomes null, getCount
     * reports 0 and the loop does nothing.
     */
    @Override
    public final void setData(List<CarIcon> list) {
        sortSpecialItems(list);
        // The same device test as the layout choice in the constructor. These devices never show
        // English names; all others show them unless the language is Chinese and the Chinese
        // locale is not allowed.
        if (AppUtils.isCustomizedDevice(this.context) && !AppUtils.isGoloDevice(this.context)
                || AppUtils.isGoloDevice(this.context) && !this.serialNo.startsWith("98519")
                || GDApplication.noCarIconMode) {
            this.showEnglishName = false;
        } else {
            this.showEnglishName = !LocaleUtils.getLanguage2().equalsIgnoreCase("zh") || AppUtils.isCnLocaleAllowed(this.context);
        }
        this.englishMode = this.showEnglishName;
        int count = getCount();
        // Names are loaded before notifyDataSetChanged so the first bind already has them.
        for (int i = 0; i < count; i++) {
            if (this.items.size() > i) {
                this.items.get(i).loadName(this.context);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Binds one tile. It builds or reuses a holder, applies shared state, and returns early for
     * several kinds of tile: commonly-used add and remove, the euro2025 auto-detect entry, badge
     * devices, artimni devices, the gradient style and downloaded glide-icon entries. After that,
     * a long chain of flag checks sets and then overwrites visibility, colour and size, so later
     * steps win and their order matters.
     */
    @Override
    public final View getItemView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        // A new view is inflated and all its child views are looked up once. Reused views get
        // their holder from the tag.
        if (convertView == null) {
            // Pages hosted by anything other than CarIconFragmentForAll refresh density, iconSize
            // and the legacy checkbox params each time a new view is built.
            if (this.fragment != null && !(this.fragment instanceof CarIconFragmentForAll)) {
                initLayoutParams();
            }
            this.holder = new ViewHolder();
            // Inflated against the parent without attaching, so the XML layout params resolve for
            // the grid while the grid keeps control of adding the view.
            itemView = this.inflater.inflate(this.itemLayoutRes, parent, false);
            this.holder.logoEn = (ImageView) itemView.findViewById(R.id.car_logo_en);
            this.holder.nameEn = (TextView) itemView.findViewById(R.id.car_name_en);
            this.holder.logo = (ImageView) itemView.findViewById(R.id.car_logo);
            this.holder.nameZh = (TextView) itemView.findViewById(R.id.car_name_zh);
            this.holder.name = (TextView) itemView.findViewById(R.id.car_name);
            this.holder.nameHk = (TextView) itemView.findViewById(R.id.car_name_hk);
            this.holder.nameHkCustomized = (TextView) itemView.findViewById(R.id.car_name_hk_customized);
            // nameRed is only looked up on badge and artimni devices and stays null elsewhere. The
            // later code that uses it runs only in those device branches.
            if (AppUtils.isBadgeDevice(this.context) || AppUtils.isArtimniDevice(this.context)) {
                this.holder.nameRed = (TextView) itemView.findViewById(R.id.car_name_red);
            }
            this.holder.euroNameEn = (TextView) itemView.findViewById(R.id.europro_car_name_en);
            this.holder.byType = (TextView) itemView.findViewById(R.id.by_type);
            this.holder.diagnosticFor = (TextView) itemView.findViewById(R.id.diagnostic_for);
            this.holder.downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download);
            this.holder.byLaunch = (TextView) itemView.findViewById(R.id.by_launch);
            this.holder.matcoNameEn = (TextView) itemView.findViewById(R.id.matco_car_name_en);
            this.holder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.caricon);
            this.holder.secondLayout = (RelativeLayout) itemView.findViewById(R.id.caricon_second);
            this.holder.commonlyUsedLayout = (RelativeLayout) itemView.findViewById(R.id.commonlyUsed);
            this.holder.topIcon = (ImageView) itemView.findViewById(R.id.isTop);
            this.holder.checkIcon = (ImageView) itemView.findViewById(R.id.caricon_check);
            this.holder.hideIcon = (ImageView) itemView.findViewById(R.id.caricon_hide);
            this.holder.commonlyIcon = (ImageView) itemView.findViewById(R.id.commonly);
            this.holder.commonlyText = (TextView) itemView.findViewById(R.id.commonly_text);
            this.holder.euroNameArea = (LinearLayout) itemView.findViewById(R.id.europro_car_name_en_area);
            this.holder.immoLayout = (LinearLayout) itemView.findViewById(R.id.immo);
            this.holder.hdPreview = (ImageView) itemView.findViewById(R.id.hd_preview);
            // Tablets hide the diagnostic, by-launch, download and subview parts and show the
            // software version of currentItem instead. The layout must provide these views on
            // tablets.
            if (DeviceModelUtils.isTabletDevice(this.context)) {
                this.holder.softVersion = (TextView) itemView.findViewById(R.id.tv_car_soft_version);
                this.holder.subviewLayout = (LinearLayout) itemView.findViewById(R.id.layout_car_icon_subview);
                this.holder.diagnosticFor.setVisibility(8);
                this.holder.byLaunch.setVisibility(8);
                this.holder.downloadIcon.setVisibility(8);
                this.holder.subviewLayout.setVisibility(8);
                this.holder.softVersion.setVisibility(0);
                this.holder.softVersion.setText(this.currentItem.getSoftVersion());
            }
            Context ctx = this.context;
            // For these host activities the second layout fills the whole tile.
            if (ctx instanceof CarIconActivity || ctx instanceof DiagnosticSoftwareClearActivity
                    || ctx instanceof GoloFunctionActivity || ctx instanceof DiagnoseActivity
                    || ctx instanceof FeedbackActivity) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                if (this.holder.secondLayout != null) {
                    this.holder.secondLayout.setLayoutParams(params);
                }
            }
            // The price view is looked up only when prices are supported, and every later price
            // step checks isPriceSupported first, so it is never used while null.
            if (AppUtils.isPriceSupported()) {
                this.holder.price = (TextView) itemView.findViewById(R.id.car_price);
                if (AppUtils.isPriceVisible(this.context)) {
                    this.holder.price.setVisibility(0);
                } else {
                    this.holder.price.setVisibility(8);
                }
            }
            if (AppUtils.isMatcoDevice()) {
                this.holder.cartIcon = (ImageView) itemView.findViewById(R.id.cart);
            }
            this.holder.softInfoLayout = (RelativeLayout) itemView.findViewById(R.id.soft_info);
            // The heading font is set once per new view and stays with the recycled view.
            // Gradient, badge and customized devices keep the XML typeface.
            if (GDApplication.headingFont != null && !AppUtils.isGradientStyle(this.context)
                    && !AppUtils.isBadgeDevice(this.context) && !AppUtils.isCustomizedDevice(this.context)) {
                this.holder.name.setTypeface(GDApplication.headingFont);
                this.holder.euroNameEn.setTypeface(GDApplication.headingFont);
                this.holder.nameZh.setTypeface(GDApplication.headingFont);
                this.holder.nameHk.setTypeface(GDApplication.headingFont);
                if ("98569".equals(serialNoPrefix)) {
                    this.holder.nameZh.getPaint().setFakeBoldText(true);
                    this.holder.euroNameEn.getPaint().setFakeBoldText(true);
                    this.holder.nameHk.getPaint().setFakeBoldText(true);
                    this.holder.name.getPaint().setFakeBoldText(true);
                }
            }
            // resetIcon is only looked up for reset-icon apps and is only used on that path.
            if (GDApplication.isResetIconApp()) {
                this.holder.resetIcon = (ImageView) itemView.findViewById(R.id.reset_icon);
            }
            this.holder.heavyTruckLabel = (TextView) itemView.findViewById(R.id.heavy_truck_label);
            this.holder.newEnergyLabel = (TextView) itemView.findViewById(R.id.new_energy_label);
            this.holder.dieselLabel = (TextView) itemView.findViewById(R.id.diesel_car_label);
            this.holder.mtLabel = (TextView) itemView.findViewById(R.id.mt_label);
            this.holder.bmsLabel = (TextView) itemView.findViewById(R.id.bms_car_label);
            // The tag lets a recycled view give back its holder without further findViewById
            // calls.
            itemView.setTag(this.holder);
        } else {
            // Everything below runs for new and reused views alike, because a recycled view still
            // carries the previous tile's visibility, text and backgrounds.
            this.holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
            if (DeviceModelUtils.isTabletDevice(this.context)) {
                this.holder.softVersion.setText(this.currentItem.getSoftVersion());
            }
        }
        // Area-filter devices get a touch listener on enabled tiles. Clearing the old listener
        // first makes sure only the new one is attached.
        if (AppUtils.isAreaFilterDevice(this.context) && isEnabled(position)) {
            this.holder.itemLayout.setOnTouchListener(null);
            this.holder.itemLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    CarIconAdapter2.this.touchedView = view;
                    // Action 0 is ACTION_DOWN, so only the first touch swaps in the pressed
                    // background. Returning false lets the normal click handling go on.
                    if (event.getAction() == 0) {
                        view.setBackgroundResource(CarIconAdapter2.this.context.getResources()
                                .getIdentifier("content_item_pressed_background", "drawable",
                                        CarIconAdapter2.this.context.getPackageName()));
                    }
                    return false;
                }
            });
        }
        // The maxlite2023 tile hands sizing to NetworkUtils.applyItemLayout. Other tiles get the
        // shared itemLayoutParams once computed, but only on API 18 and later.
        if (NetworkUtils.isMaxlite2023() && this.itemLayoutRes == R.layout.diagnose_caricon_item_maxlite2023) {
            NetworkUtils.applyItemLayout(this.context, this.itemLayoutParams, this.holder.itemLayout);
        } else if (Build.VERSION.SDK_INT >= 18) {
            if (this.itemLayoutParams != null) {
                this.holder.itemLayout.setLayoutParams(this.itemLayoutParams);
            }
        }
        // In select mode normal entries get the regular background, the unselected state and a
        // visible checkbox. The commonly-used add and remove entries, DEMO and ECUAID get the
        // pressed no-learn background, disabled add or remove icons and no checkbox.
        if (this.selectMode) {
            if (!"Commonly_used_add".equals(this.currentItem.getRenteBexId())
                    && !"Commonly_used_remove".equals(this.currentItem.getRenteBexId())
                    && !"DEMO".equals(this.currentItem.getRenteBexId().toUpperCase())
                    && !"ECUAID".equalsIgnoreCase(this.currentItem.getRenteBexId())) {
                if (AppUtils.isAuscanDevice(this.context)) {
                    this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_auscan_bg);
                } else {
                    this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.caricon_item_bg));
                }
                this.holder.itemLayout.setSelected(false);
                this.holder.checkIcon.setVisibility(0);
            } else {
                this.holder.itemLayout.setBackgroundResource(R.drawable.caricon_bg_nolearn_pressed);
                if ("Commonly_used_add".equals(this.currentItem.getRenteBexId())) {
                    this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_add_disable);
                }
                if ("Commonly_used_remove".equals(this.currentItem.getRenteBexId())) {
                    this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_detele_disable);
                }
                this.holder.checkIcon.setVisibility(8);
            }
            int checkRes;
            // Checked tiles use the blue selected box, or the theme's checked attribute under the
            // Matco check theme. Unchecked tiles use the padx box, the normal Matco box, or the
            // common_checkbox attribute on maxlite2023.
            if (this.currentItem.isChecked()) {
                if (!AppUtils.isMatcoCheckTheme()) {
                    checkRes = R.drawable.check_box_blue_select_no_theme;
                } else {
                    checkRes = AppUtils.getAttrResId(this.context, R.attr.matco_check_box_checked);
                }
            } else if (GDApplication.isPadxStyle()) {
                checkRes = R.drawable.checkbox_padx;
            } else if (!NetworkUtils.isMaxlite2023()) {
                checkRes = R.drawable.matco_check_box_normal;
            } else {
                checkRes = AppUtils.getAttrResId(this.context, R.attr.common_checkbox);
            }
            this.holder.checkIcon.setBackgroundResource(checkRes);
        } else {
            if ("Commonly_used_add".equals(this.currentItem.getRenteBexId())) {
                if (GDApplication.isOurautoApp()) {
                    this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_add_ourauto);
                } else {
                    this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_add);
                }
            }
            if ("Commonly_used_remove".equals(this.currentItem.getRenteBexId())) {
                if (GDApplication.isOurautoApp()) {
                    this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_detele_ourauto);
                } else {
                    this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_detele);
                }
            }
            if (AppUtils.isAuscanDevice(this.context)) {
                this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_auscan_bg);
                this.holder.diagnosticFor.setTextSize(16.0f);
                this.holder.byLaunch.setTextSize(16.0f);
                this.holder.heavyTruckLabel.setTextSize(16.0f);
            } else {
                this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.caricon_item_bg));
            }
            this.holder.itemLayout.setSelected(false);
            this.holder.checkIcon.setVisibility(8);
        }
        // Favorite pages on manage-mode or checkbox-capable devices show the checkbox whether or
        // not select mode is on.
        if ((GDApplication.isManageModeApp() || AppUtils.isCheckboxSupported(this.context)) && this.addFavorite) {
            this.holder.checkIcon.setVisibility(0);
        }
        // The add entry shows only the commonly-used layout with the add_status text. Returning
        // here skips every name, label and icon step below.
        if ("Commonly_used_add".equals(this.currentItem.getRenteBexId())) {
            this.holder.commonlyUsedLayout.setVisibility(0);
            this.holder.secondLayout.setVisibility(8);
            this.holder.commonlyText.setText(this.context.getString(R.string.add_status));
            return itemView;
        }
        // Undoes the add-entry visibility on views recycled from an add or remove tile.
        if (this.holder.commonlyUsedLayout != null) {
            this.holder.commonlyUsedLayout.setVisibility(8);
        }
        if (this.holder.secondLayout != null) {
            this.holder.secondLayout.setVisibility(0);
        }
        // The remove entry mirrors the add entry, with the btn_del text.
        if ("Commonly_used_remove".equals(this.currentItem.getRenteBexId())) {
            this.holder.commonlyUsedLayout.setVisibility(0);
            this.holder.secondLayout.setVisibility(8);
            this.holder.commonlyText.setText(this.context.getString(R.string.btn_del));
            return itemView;
        }
        if (this.holder.commonlyUsedLayout != null) {
            this.holder.commonlyUsedLayout.setVisibility(8);
        }
        if (this.holder.secondLayout != null) {
            this.holder.secondLayout.setVisibility(0);
        }
        if (this.holder.immoLayout != null) {
            // Ids beginning with "IMM_" show the immobilizer layout. Every other id hides it.
            if (this.currentItem.getRenteBexId().startsWith("IMM_")) {
                this.holder.immoLayout.setVisibility(0);
            } else {
                this.holder.immoLayout.setVisibility(8);
            }
        }
        ViewHolder labels = this.holder;
        // The five type labels are only handled when the inflated layout has all of them, so a
        // layout missing any one leaves all five as they are in the XML.
        if (labels.heavyTruckLabel != null && labels.newEnergyLabel != null && labels.dieselLabel != null
                && labels.mtLabel != null && labels.bmsLabel != null) {
            if (GDApplication.isLargeTextApp()) {
                this.holder.heavyTruckLabel.setTextColor(this.context.getResources().getColor(R.color.black_666666));
                this.holder.newEnergyLabel.setTextColor(this.context.getResources().getColor(R.color.black_666666));
                this.holder.dieselLabel.setTextColor(this.context.getResources().getColor(R.color.black_666666));
                this.holder.mtLabel.setTextColor(this.context.getResources().getColor(R.color.black_666666));
                this.holder.bmsLabel.setTextColor(this.context.getResources().getColor(R.color.black_666666));
            }
            // The heavy-truck label shows for heavy-truck categories, except in manage-mode apps,
            // where it appears only inside DiagnosticSoftwareClearActivity.
            if (CarTypeChecker.isHeavyTruck(this.currentItem.getCategory())
                    && (!GDApplication.isManageModeApp() || this.context instanceof DiagnosticSoftwareClearActivity)) {
                this.holder.heavyTruckLabel.setVisibility(0);
            } else {
                this.holder.heavyTruckLabel.setVisibility(8);
            }
            if (AppUtils.isFastModeDevice(this.context)) {
                this.holder.hdPreview.setVisibility(8);
            }
            // The new-energy label shows for new-energy ids and reset commands, unless any of the
            // three app flags turns it off.
            if (!GDApplication.isNoNewEnergyApp() && !GDApplication.isBlueTextApp() && !GDApplication.isManageModeApp()
                    && (CarTypeChecker.isNewEnergy(this.currentItem.getRenteBexId())
                    || ResourceUtils.isResetCommand(this.currentItem.getRenteBexId()))) {
                this.holder.newEnergyLabel.setVisibility(0);
            } else {
                this.holder.newEnergyLabel.setVisibility(8);
            }
            // The diesel label only appears when English mode is off.
            if (!this.englishMode && CarTypeChecker.isDiesel(this.currentItem.getRenteBexId())) {
                this.holder.dieselLabel.setVisibility(0);
            } else {
                this.holder.dieselLabel.setVisibility(8);
            }
            // MT_ ids outside read-only mode show the MT label when the host is a fragment other
            // than CarIconFragmentBase and simple mode is off, or whenever heavyDutyMode is on.
            if (!StringUtils.isEmpty(this.currentItem.getRenteBexId())
                    && this.currentItem.getRenteBexId().startsWith("MT_") && !this.readOnly) {
                Fragment fragment = this.fragment;
                if (fragment != null && !(fragment instanceof CarIconFragmentBase)
                        && !NetworkUtils.isSimpleMode(this.context) || this.heavyDutyMode) {
                    this.holder.mtLabel.setVisibility(0);
                } else {
                    this.holder.mtLabel.setVisibility(8);
                }
            } else {
                this.holder.mtLabel.setVisibility(8);
            }
            // The BMS label shows only for ids beginning with "BMS_", and only in heavy-duty mode
            // or inside CarIconManageFragment.
            if (!this.heavyDutyMode && !(this.fragment instanceof CarIconManageFragment)
                    || StringUtils.isEmpty(this.currentItem.getRenteBexId())
                    || !this.currentItem.getRenteBexId().startsWith("BMS_")) {
                this.holder.bmsLabel.setVisibility(8);
            } else {
                this.holder.bmsLabel.setVisibility(0);
            }
        }
        // Outside the home fragment, English mode shows English names only for downloaded items.
        // The value set here stays in the field for the tiles bound after this one.
        if (this.englishMode) {
            Fragment fragment = this.fragment;
            if (fragment == null || !fragment.getClass().getName().equals(GDApplication.getHomeFragmentName())) {
                this.showEnglishName = this.currentItem.isDownloaded();
            }
        }
        // A missing Chinese name is loaded on demand when Chinese text will show (no English
        // names, or an HK model). Some ids use the default name instead.
        if ((!this.showEnglishName || DeviceModelUtils.isHkModel()) && StringUtils.isEmpty(this.currentItem.chineseName)) {
            if (AppUtils.usesDefaultName(this.context, this.currentItem.getRenteBexId())) {
                this.currentItem.loadDefaultName();
            } else {
                this.currentItem.loadName(this.context);
            }
        }
        // Picks the name text by language. Outside Chinese, heavy-duty HEAVYDUTY items show their
        // raw id and others show the alternate or English name; in Chinese the Chinese name is
        // used. Example: locale "en", English name "Ford" gives "FORD" on the general path, while
        // the ET-model RESET path keeps the case.
        String displayName;
        if (DeviceModelUtils.isEtModel() && this.currentItem.getRenteBexId().contains("RESET")) {
            if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                if (this.heavyDutyMode && "HEAVYDUTY".equalsIgnoreCase(this.currentItem.getCategory())) {
                    displayName = this.currentItem.getRenteBexId();
                } else if (NetworkUtils.useAltName()) {
                    displayName = this.currentItem.getAltName();
                } else {
                    displayName = this.currentItem.getEnglishName();
                }
            } else {
                displayName = this.currentItem.chineseName;
            }
        } else if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
            if (this.heavyDutyMode && "HEAVYDUTY".equalsIgnoreCase(this.currentItem.getCategory())) {
                displayName = this.currentItem.getRenteBexId();
            } else {
                displayName = (NetworkUtils.useAltName() ? this.currentItem.getAltName() : this.currentItem.getEnglishName())
                        .toUpperCase(Locale.US);
            }
        } else {
            displayName = this.currentItem.chineseName;
        }
        // RESET ids with a name look up a string resource named after the id, and keep displayName
        // when no such resource exists.
        if (this.currentItem.getRenteBexId().contains("RESET") && !TextUtils.isEmpty(displayName)) {
            displayName = ResourceUtils.getStringByName(this.context, this.currentItem.getRenteBexId(), displayName);
        }
        // An empty displayName falls back to the upper-cased alternate or English name. The result
        // is trimmed, so "  FORD " becomes "FORD".
        String title = (TextUtils.isEmpty(displayName)
                ? (NetworkUtils.useAltName() ? this.currentItem.getAltName() : this.currentItem.getEnglishName())
                .toUpperCase(Locale.getDefault()) : displayName).trim();
        // From here on currentItem is the item at this tile's own position. The name steps above
        // used the value last stored by getItemViewType.
        this.currentItem = (CarIcon) getItem(position);
        // On euro2025 devices the auto-detect entry becomes a special tile: its own background,
        // its English name as bold 20 sp text in the version view, and the English caption hidden;
        // the method returns. Other tiles hide the version view and show the English caption.
        if (AppUtils.isEuroDevice2025()) {
            if (AutoDetectConfig.autoDetectSoftId.equalsIgnoreCase(this.currentItem.getRenteBexId())) {
                this.holder.itemLayout.setBackgroundResource(R.drawable.car_icon_auto_detect_euro2025);
                this.holder.byLaunch.setVisibility(8);
                this.holder.softVersion = (TextView) itemView.findViewById(R.id.tv_car_soft_version);
                this.holder.softVersion.setVisibility(0);
                this.holder.softVersion.setText(this.currentItem.getEnglishName());
                this.holder.softVersion.setTypeface(null, 1);
                this.holder.softVersion.setTextColor(this.context.getResources().getColor(R.color.caricon_text_color_euro2025));
                this.holder.softVersion.setTextSize(2, 20.0f);
                this.holder.euroNameEn.setVisibility(8);
                return itemView;
            }
            this.holder.softVersion = (TextView) itemView.findViewById(R.id.tv_car_soft_version);
            if (this.holder.softVersion != null) {
                this.holder.softVersion.setVisibility(8);
            }
            this.holder.euroNameEn.setVisibility(0);
        }
        // Sets the starting visibility from showEnglishName: the English logo and names are shown
        // when it is true, the Chinese name when it is false. The download icon always starts
        // hidden.
        this.holder.logoEn.setVisibility(this.showEnglishName ? 0 : 8);
        this.holder.nameEn.setVisibility(this.showEnglishName ? 0 : 8);
        this.holder.name.setVisibility(this.showEnglishName ? 0 : 8);
        this.holder.nameZh.setVisibility(this.showEnglishName ? 8 : 0);
        this.holder.downloadIcon.setVisibility(8);
        if (AppUtils.isFastModeDevice(this.context)) {
            this.holder.byLaunch.setTextColor(this.context.getResources().getColor(R.color.car_icon_title_text));
        }
        Fragment topFragment;
        // The top marker shows for items with isTop == 1 on a fragment other than the manage
        // fragment, outside heavy-duty mode, and not in simple mode inside GoloFunctionActivity.
        // Matco theme apps with theme type 15 use the white marker.
        if (this.currentItem.getIsTop() != null && this.currentItem.getIsTop().intValue() == 1
                && (topFragment = this.fragment) != null && !(topFragment instanceof CarIconManageFragment) && !this.heavyDutyMode
                && (!NetworkUtils.isSimpleMode(this.context) || !(this.context instanceof GoloFunctionActivity))) {
            this.holder.topIcon.setVisibility(0);
            if (GDApplication.isMatcoThemeApp() && PreferenceStore.getInstance(this.context).getInt("theme_type", 26) == 15) {
                this.holder.topIcon.setBackgroundResource(R.drawable.matco_top_white);
            }
        } else {
            this.holder.topIcon.setVisibility(8);
        }
        // The English caption is only visible when English names are shown and the screen is small
        // or the device is in fast mode.
        this.holder.euroNameEn.setVisibility(!AppUtils.isSmallScreen(this.context) && !AppUtils.isFastModeDevice(this.context)
                || !this.showEnglishName ? 8 : 0);
        // Favorite pages on manage-mode or checkbox devices place the checkbox, cart and hide
        // marker and choose the checkbox image. Non-manage apps also pad the Chinese name so it
        // stays clear of the checkbox.
        if ((GDApplication.isManageModeApp() || AppUtils.isCheckboxSupported(this.context)) && this.addFavorite) {
            if (!GDApplication.isManageModeApp()) {
                this.holder.nameZh.setPadding(DensityUtils.dpToPxScaled(5.0f), 0, DensityUtils.dpToPxScaled(5.0f),
                        DensityUtils.dpToPxScaled(20.0f));
            }
            if (this.checkBoxParams != null) {
                // The large placements are used in a 33 percent window on API 24 and later, or in
                // a 50 percent window. Any other size uses the normal placements.
                if ((Build.VERSION.SDK_INT < 24 || !(this.context instanceof BaseActivity)
                        || ((BaseActivity) this.context).getWindowPercent() != 33)
                        && (!(this.context instanceof BaseActivity) || ((BaseActivity) this.context).getWindowPercent() != 50)) {
                    this.holder.checkIcon.setLayoutParams(this.checkBoxParams);
                    if (this.holder.cartIcon != null) {
                        this.holder.cartIcon.setLayoutParams(this.cartParams);
                    }
                } else if (this.checkBoxLargeParams != null) {
                    this.holder.checkIcon.setLayoutParams(this.checkBoxLargeParams);
                    if (this.holder.cartIcon != null) {
                        this.holder.cartIcon.setLayoutParams(this.cartLargeParams);
                    }
                }
                // The hide marker gets its placement only when checkbox params were built.
                this.holder.hideIcon.setLayoutParams(this.hideIconParams);
            }
            // Same choice of checkbox image as in select mode, so a favorite page with select mode
            // off still shows the right checked state.
            int checkRes;
            if (this.currentItem.isChecked()) {
                if (!AppUtils.isMatcoCheckTheme()) {
                    checkRes = R.drawable.check_box_blue_select_no_theme;
                } else {
                    checkRes = AppUtils.getAttrResId(this.context, R.attr.matco_check_box_checked);
                }
            } else if (GDApplication.isPadxStyle()) {
                checkRes = R.drawable.checkbox_padx;
            } else if (!NetworkUtils.isMaxlite2023()) {
                checkRes = R.drawable.matco_check_box_normal;
            } else {
                checkRes = AppUtils.getAttrResId(this.context, R.attr.common_checkbox);
            }
            this.holder.checkIcon.setBackgroundResource(checkRes);
            // In the manage fragment, hidden items (isHide == 1) show the hide marker, using the
            // ET image on ET models. ET models also show an unhide marker on visible items, while
            // other models hide the marker.
            Fragment manageFragment = this.fragment;
            if (manageFragment != null && manageFragment instanceof CarIconManageFragment) {
                if (this.currentItem.getIsHide() != null && this.currentItem.getIsHide().intValue() == 1) {
                    if (DeviceModelUtils.isEtModel()) {
                        this.holder.hideIcon.setBackgroundResource(R.drawable.caricon_hide_et);
                    }
                    this.holder.hideIcon.setVisibility(0);
                } else if (DeviceModelUtils.isEtModel()) {
                    this.holder.hideIcon.setVisibility(0);
                    this.holder.hideIcon.setBackgroundResource(R.drawable.caricon_unhide_et);
                } else {
                    this.holder.hideIcon.setVisibility(8);
                }
                // The checkbox is hidden when showCheck is off and the soft path does not contain
                // the id, or on Matco devices with showCheck on when the id is a substring of
                // "DEMO" (including "DEMO" itself).
                if (!this.showCheck && !this.currentItem.getSoftPath().contains(this.currentItem.getRenteBexId())
                        || AppUtils.isMatcoDevice() && this.showCheck && "DEMO".contains(this.currentItem.getRenteBexId())) {
                    this.holder.checkIcon.setVisibility(8);
                } else {
                    this.holder.checkIcon.setVisibility(0);
                }
            }
        }
        // Badge devices draw their own tile and return after hiding the diagnostic, by-launch and
        // Chinese name views, so none of the later text or icon steps run for them.
        if (AppUtils.isBadgeDevice(this.context)) {
            // In reset mode with the red icon style, the logo is the drawable named red_icon_ plus
            // the id in lower case with spaces removed. Example: "OIL RESET" becomes
            // red_icon_oilreset. It is drawn iconSize px square above a white 18-size name with a
            // 20 px bottom margin.
            if (AppUtils.isRedIconStyle(this.context) && this.resetMode) {
                int identifier = this.context.getResources().getIdentifier("red_icon_"
                        + this.currentItem.getRenteBexId().toLowerCase(Locale.ENGLISH).replace(" ", ""), "drawable",
                        this.context.getPackageName());
                this.holder.itemLayout.setBackgroundResource(R.drawable.red_baseview_item_bg);
                this.holder.logoEn.setVisibility(0);
                this.holder.logoEn.setImageResource(identifier);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.iconSize, this.iconSize);
                this.holder.logoEn.setLayoutParams(params);
                this.holder.nameRed.setVisibility(0);
                this.holder.nameRed.setText(this.currentItem.getEnglishName().toUpperCase(Locale.getDefault()));
                this.holder.nameRed.setTextColor(-1);
                this.holder.nameRed.setTextSize(18.0f);
                ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) this.holder.nameRed.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 20);
                this.holder.nameRed.setLayoutParams(layoutParams);
            } else if (AppUtils.isBadgeDevice(this.context)) {
                if (this.heavyDutyMode) {
                    // Heavy-duty badge tiles get a plain white background.
                    this.holder.itemLayout.setBackgroundColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.white));
                }
                int identifier = this.context.getResources().getIdentifier("icon_"
                        + this.currentItem.getRenteBexId().toLowerCase(Locale.ENGLISH).replace(" ", ""), "drawable",
                        this.context.getPackageName());
                this.holder.logo.setVisibility(0);
                // When icon_<id> exists it becomes the logo with the upper-case English name in
                // nameRed. Otherwise the logo is cleared to transparent and the title is shown in
                // the English caption at size 30.
                if (identifier != 0) {
                    this.holder.logo.setBackgroundResource(identifier);
                    this.holder.nameRed.setVisibility(0);
                    this.holder.nameRed.setText(this.currentItem.getEnglishName().toUpperCase(Locale.getDefault()));
                } else {
                    this.holder.logo.setBackgroundColor(this.context.getResources().getColor(com.renvenix.location.R.color.transparent));
                    this.holder.nameRed.setVisibility(8);
                    this.holder.euroNameEn.setVisibility(0);
                    this.holder.euroNameEn.setText(title);
                    this.holder.euroNameEn.setTextSize(30.0f);
                }
            } else {
                int identifier = this.context.getResources().getIdentifier("icon_"
                        + this.currentItem.getRenteBexId().toLowerCase(Locale.ENGLISH).replace(" ", ""), "drawable",
                        this.context.getPackageName());
                this.holder.logo.setVisibility(0);
                if (identifier != 0) {
                    this.holder.logo.setBackgroundResource(identifier);
                } else {
                    this.holder.logo.setBackgroundResource(R.drawable.icon_default);
                }
                this.holder.nameRed.setVisibility(0);
                this.holder.nameRed.setText(this.currentItem.getEnglishName().toUpperCase(Locale.getDefault()));
                this.holder.nameRed.setBackgroundResource(R.drawable.icon_text_bg);
            }
            this.holder.diagnosticFor.setVisibility(8);
            this.holder.byLaunch.setVisibility(8);
            this.holder.nameZh.setVisibility(8);
            return itemView;
        }
        // Artimni devices show the title in white in nameRed, centred on at least two lines
        // (gravity 17 is CENTER). Titles of 20 or more characters get size 18, fewer than 15 get
        // 24, and the rest get 20. Example: "MERCEDES BENZ" has 13 characters and gets 24.
        if (AppUtils.isArtimniDevice(this.context)) {
            this.holder.nameRed.setVisibility(0);
            this.holder.nameRed.setText(title);
            this.holder.nameRed.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.white));
            if (title.length() >= 20) {
                this.holder.nameRed.setTextSize(18.0f);
            } else if (title.length() < 15) {
                this.holder.nameRed.setTextSize(24.0f);
            } else {
                this.holder.nameRed.setTextSize(20.0f);
            }
            this.holder.nameRed.setTypeface(Typeface.DEFAULT);
            this.holder.nameRed.setSingleLine(false);
            this.holder.nameRed.setMinLines(2);
            this.holder.nameRed.setGravity(17);
            this.holder.logoEn.setVisibility(0);
            this.holder.logoEn.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_default_artimni));
            // Reset and TPMS-relearn ids replace the default artimni logo with icon_<id> when that
            // drawable exists.
            if (this.currentItem.getRenteBexId().toLowerCase().contains("reset")
                    || this.currentItem.getRenteBexId().toLowerCase().contains("tpmsrelearn")) {
                int identifier = this.context.getResources().getIdentifier("icon_"
                        + this.currentItem.getRenteBexId().toLowerCase(Locale.ENGLISH).replace(" ", ""), "drawable",
                        this.context.getPackageName());
                if (identifier != 0) {
                    this.holder.logoEn.setImageDrawable(this.context.getResources().getDrawable(identifier));
                }
            }
            this.holder.diagnosticFor.setVisibility(8);
            this.holder.byLaunch.setVisibility(8);
            this.holder.nameZh.setVisibility(8);
            // Layout style 2 forces a full-width tile 210 px high.
            if (this.layoutStyle == 2) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, 210);
                this.holder.itemLayout.setLayoutParams(params);
            }
            return itemView;
        }
        boolean gradientStyle = AppUtils.isGradientStyle(this.context);
        // Gradient styles other than layout style 2 show a logo cycled through 12 images by
        // position and draw the title in both nameEn (with the gradient shader) and name. Long
        // titles are broken onto two lines and the text is made smaller.
        if (gradientStyle && this.layoutStyle != 2) {
            this.holder.diagnosticFor.setVisibility(8);
            this.holder.byLaunch.setVisibility(8);
            this.holder.logoEn.setVisibility(0);
            this.holder.nameEn.setVisibility(0);
            this.holder.name.setVisibility(0);
            this.holder.nameZh.setVisibility(8);
            this.holder.logoEn.setImageResource(this.iconResIds[position % 12]);
            this.holder.nameEn.setText(title);
            this.holder.nameEn.getPaint().setShader(this.textGradient);
            this.holder.name.setText(title);
            this.holder.name.setSingleLine(false);
            this.holder.name.setTextSize(22.0f);
            this.holder.name.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.black));
            // A title with a space is split at its first space. The name size follows the longer
            // half: over 22 → 14, over 19 → 16, over 14 → 18, both at most 11 → 22, otherwise 20.
            // Example: "LAND ROVER" gives "LAND" and "ROVER", both 11 or shorter, so size 22.
            if (title.contains(" ")) {
                String first = title.substring(0, title.indexOf(" "));
                String second = title.substring(title.indexOf(" ") + 1, title.length());
                String text = first + "\r\n" + second;
                this.holder.nameEn.setText(text);
                this.holder.name.setText(text);
                if (first.length() > 22 || second.length() > 22) {
                    this.holder.name.setTextSize(14.0f);
                } else if (first.length() > 19 || second.length() > 19) {
                    this.holder.name.setTextSize(16.0f);
                } else if (first.length() > 14 || second.length() > 14) {
                    this.holder.name.setTextSize(18.0f);
                } else if (first.length() <= 11 && second.length() <= 11) {
                    this.holder.name.setTextSize(22.0f);
                } else {
                    this.holder.name.setTextSize(20.0f);
                }
            } else if (title.contains("(")) {
                String first = title.substring(0, title.indexOf("("));
                String second = title.substring(title.indexOf("("), title.length());
                String text = first + "\r\n" + second;
                this.holder.nameEn.setText(text);
                this.holder.name.setText(text);
                if (first.length() <= 11 && second.length() <= 11) {
                    if (first.length() <= 9 && second.length() <= 9) {
                        this.holder.nameEn.setTextSize(20.0f);
                    } else {
                        this.holder.nameEn.setTextSize(19.0f);
                    }
                } else {
                    this.holder.nameEn.setTextSize(17.0f);
                }
            } else if (title.length() > 24) {
                this.holder.nameEn.setTextSize(12.0f);
            } else if (title.length() > 16) {
                this.holder.nameEn.setTextSize(14.0f);
            } else if (title.length() > 14) {
                this.holder.nameEn.setTextSize(16.0f);
            } else if (title.length() > 11) {
                this.holder.nameEn.setTextSize(17.0f);
            } else if (title.length() > 9) {
                this.holder.nameEn.setTextSize(19.0f);
            } else {
                this.holder.nameEn.setTextSize(22.0f);
            }
            return itemView;
        }
        // Downloaded items on glide-icon devices return from inside this block. Items that are not
        // reset or TPMS-relearn show only text; reset and TPMS-relearn items show their name and
        // load an icon image.
        if (AppUtils.isGlideIconDevice(this.context) && this.currentItem.isDownloaded()) {
            this.holder.logoEn.setVisibility(8);
            this.holder.nameEn.setVisibility(8);
            if (!this.currentItem.getRenteBexId().toLowerCase().contains("reset")
                    && !this.currentItem.getRenteBexId().toLowerCase().contains("tpmsrelearn")) {
                this.holder.name.setVisibility(8);
                TextView target;
                // HK models show the upper-case English name in nameZh and the title in
                // nameHkCustomized. Other models show the title in the English caption.
                if (DeviceModelUtils.isHkModel()) {
                    this.holder.nameZh.setVisibility(0);
                    this.holder.euroNameEn.setVisibility(8);
                    this.holder.diagnosticFor.setVisibility(8);
                    this.holder.byLaunch.setVisibility(8);
                    this.holder.nameHkCustomized.setVisibility(0);
                    this.holder.nameZh.setText(this.currentItem.getEnglishName().toUpperCase(Locale.getDefault()));
                    target = this.holder.nameHkCustomized;
                } else {
                    this.holder.nameZh.setVisibility(8);
                    this.holder.euroNameEn.setVisibility(0);
                    target = this.holder.euroNameEn;
                }
                target.setText(title.toUpperCase(Locale.getDefault()));
                boolean shortText;
                // shortText picks caption size 24 over 22. With "(" the caption is also split onto
                // two lines and both halves must be at most 10 characters. Titles without "-" or
                // "_" also need a non-RESET id, and the rest just need 10 or fewer characters.
                if (title.contains("(")) {
                    String first = title.substring(0, title.indexOf("("));
                    String second = title.substring(title.indexOf("("), title.length());
                    this.holder.euroNameEn.setText(first + "\r\n" + second);
                    shortText = first.length() <= 10 && second.length() <= 10;
                } else if (!title.contains("-") && !title.contains("_")) {
                    shortText = !this.currentItem.getRenteBexId().contains("RESET") && title.length() <= 10;
                } else {
                    shortText = title.length() <= 10;
                }
                this.holder.euroNameEn.setTextSize(shortText ? 24.0f : 22.0f);
                return itemView;
            }
            // The name goes in nameZh, Chinese in a Chinese locale and upper-case English
            // otherwise, and is selected so a marquee ellipsis can scroll.
            this.holder.nameZh.setVisibility(0);
            this.holder.nameZh.setText(LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? this.currentItem.chineseName
                    : this.currentItem.getEnglishName().toUpperCase(Locale.getDefault()));
            this.holder.nameZh.setSelected(true);
            ImageRequestBuilder request;
            if (TextUtils.isEmpty(this.currentItem.getIcon())) {
                this.iconUrl = "file://" + this.currentItem.getSoftPath() + "/" + "ICONCN.PNG";
                ImageLoader2 requestManager = this.fragment != null
                        ? ImageLoader2.withFragment(this.fragment) : ImageLoader2.withContext(this.context);
                request = requestManager.load(this.iconUrl);
            } else if (!this.currentItem.getIcon().contains(this.currentItem.getRenteBexId())) {
                int identifier = this.context.getResources().getIdentifier(this.currentItem.getIcon(), "drawable",
                        this.context.getPackageName());
                request = (this.fragment == null ? ImageLoader2.withContext(this.context)
                        : ImageLoader2.withFragment(this.fragment)).loadResource(identifier);
            } else {
                this.iconUrl = "file://" + this.currentItem.getIcon();
                ImageLoader2 requestManager = this.fragment != null
                        ? ImageLoader2.withFragment(this.fragment) : ImageLoader2.withContext(this.context);
                request = requestManager.load(this.iconUrl);
            }
            // Loads without an animation, caches the source image on disk, and centre-crops it
            // into the logo. The request is tied to the fragment when one exists, otherwise to the
            // context.
            request.dontAnimate();
            request.diskCacheStrategy(CacheStrategy.SOURCE);
            request.centerCrop();
            request.into(this.holder.logo);
            return itemView;
        }
        // When prices are visible, a tile shows the price model for its id followed directly by
        // its currency. AUTOSEARCH, DEMO, EOBD and EOBD2 never show a price, and neither do ids
        // missing from priceMap.
        if (AppUtils.isPriceSupported()) {
            if (AppUtils.isPriceVisible(this.context)) {
                String softId = this.currentItem.getRenteBexId();
                if (this.priceMap != null && !"AUTOSEARCH".equalsIgnoreCase(softId) && !"DEMO".equalsIgnoreCase(softId)
                        && !"EOBD".equalsIgnoreCase(softId) && !"EOBD2".equalsIgnoreCase(softId)) {
                    String priceKey = PriceKeyUtils.toPriceKey(softId);
                    DiagCarPriceModel priceModel = this.priceMap.get(priceKey);
                    if (priceModel != null) {
                        this.holder.price.setVisibility(0);
                        this.holder.price.setText(priceModel.getPrice() + priceModel.getCurrency());
                    } else {
                        this.holder.price.setVisibility(8);
                    }
                } else {
                    this.holder.price.setVisibility(8);
                }
            } else {
                this.holder.price.setVisibility(8);
            }
        }
        // Matco devices hide both brand text lines and start from the white tile background. The
        // branches below may replace it.
        boolean matco = AppUtils.isMatcoDevice();
        int matcoBackground = R.drawable.select_car_icon_bg_matco_white;
        if (matco) {
            this.holder.byLaunch.setVisibility(8);
            this.holder.diagnosticFor.setVisibility(8);
            this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco_white);
        }
        // English-name tiles. Matco devices use matcoNameEn with per-column colours; other devices
        // use the English caption, or nameHk on HK models.
        if (this.showEnglishName) {
            String nameText;
            if (AppUtils.isMatcoDevice()) {
                Fragment resetFragment = this.fragment;
                // Reset-icon apps in CarIconFragmentSpecial without the new Matco theme show the
                // drawable named after the lower-case id plus "_matco", if it exists.
                if (resetFragment != null && resetFragment instanceof CarIconFragmentSpecial && GDApplication.isResetIconApp()
                        && !NetworkUtils.isMatcoNewTheme()) {
                    String resetName = this.currentItem.getRenteBexId().toLowerCase() + "_matco";
                    int identifier = this.context.getResources().getIdentifier(resetName, "drawable", this.context.getPackageName());
                    if (identifier != 0) {
                        this.holder.resetIcon.setImageResource(identifier);
                    }
                }
                if (this.fragment instanceof CarIconManageFragment) {
                    matcoBackground = R.drawable.matco_caicon_bg_no_theme_normal;
                }
                this.holder.itemLayout.setBackgroundResource(matcoBackground);
                this.holder.name.setVisibility(8);
                this.holder.nameEn.setVisibility(8);
                // The Matco name only shows for downloaded items.
                this.holder.matcoNameEn.setVisibility(this.currentItem.isDownloaded().booleanValue() ? 0 : 8);
                // Heavy-duty HEAVYDUTY items show their raw id. Others show the upper-case English
                // name, and a RESET id named "ETS RESET" is swapped for its string resource.
                if (this.heavyDutyMode && "HEAVYDUTY".equalsIgnoreCase(this.currentItem.getCategory())) {
                    nameText = this.currentItem.getRenteBexId();
                } else {
                    nameText = this.currentItem.getEnglishName().toUpperCase(Locale.getDefault());
                }
                if (this.currentItem.getRenteBexId().contains("RESET") && "ETS RESET".equalsIgnoreCase(nameText)) {
                    nameText = ResourceUtils.getStringByName(this.context, this.currentItem.getRenteBexId(), nameText);
                }
                this.holder.matcoNameEn.setText(nameText);
                // The cart shows when the subscription map marks this software's key "1". It also
                // shows when the map has no "-1" for the key, subscriptions are enabled, the item
                // is not subscribed, heavy-duty mode is off and the host is not
                // CarIconFragmentForAll.
                String subscriptionKey = SubscriptionUtils.getSoftKey(this.currentItem.getSoftPath());
                if (subscriptionKey != null && MainActivity.getSoftSubscriptionMap() != null
                        && MainActivity.getSoftSubscriptionMap().get(subscriptionKey) != null
                        && "1".equals(MainActivity.getSoftSubscriptionMap().get(subscriptionKey))
                        || (subscriptionKey == null || MainActivity.getSoftSubscriptionMap() == null
                        || MainActivity.getSoftSubscriptionMap().get(subscriptionKey) == null
                        || !"-1".equals(MainActivity.getSoftSubscriptionMap().get(subscriptionKey)))
                        && SubscriptionUtils.isSubscriptionEnabled() && !SubscriptionUtils.isSubscribed(this.currentItem)
                        && !this.heavyDutyMode && !(this.fragment instanceof CarIconFragmentForAll)) {
                    this.holder.cartIcon.setVisibility(0);
                } else {
                    this.holder.cartIcon.setVisibility(8);
                }
                // Touching the cart opens subscription management in an external app.
                this.holder.cartIcon.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == 0) {
                            Context ctx = CarIconAdapter2.this.context;
                            try {
                                Intent intent = new Intent();
                                // The target component depends on GDApplication.maxliteApp,
                                // NetworkUtils.isMaxlite2023, NetworkUtils.isMaxplusDevice and
                                // GDApplication.maxproApp, and falls back to the last component
                                // when none of them holds.
                                intent.setComponent(GDApplication.maxliteApp
                                        ? NetworkUtils.isMaxlite2023()
                                        ? new ComponentName("com.matcotools.mobile.diagnostic.mdmaxlite2",
                                        "com.matcotools.mobile.diagnostic.mdmaxlite2.MatcoDiagnosticMAXLITE2")
                                        : new ComponentName("com.matcotools.mobile.diagnostic.mdmaxlite",
                                        "com.matcotools.mobile.diagnostic.mdmaxlite.MatcoDiagnosticMAXLITE")
                                        : NetworkUtils.isMaxplusDevice()
                                        ? new ComponentName("com.matcotools.mobile.diagnostic.mdmaxplus",
                                        "com.matcotools.mobile.diagnostic.mdmaxplus.MatcoDiagnosticMAXPLUS")
                                        : GDApplication.maxproApp
                                        ? new ComponentName("com.matcotools.diagnostic.maxpro",
                                        "com.matcotools.diagnostic.maxpro.MainActivity")
                                        : new ComponentName("com.matcotools.mobile.diagnostic.mdmaxflex",
                                        "com.matcotools.mobile.diagnostic.mdmaxflex.MatcoDiagnosticMAXFLEX"));
                                intent.setAction("com.matcotools.mobile.diagnostic.mdmaxflex.ACTION_STARTMAXFLEX");
                                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the start
                                // work when ctx is not an Activity. The "link" extra names the
                                // page to open, and a failed start is only logged.
                                intent.addFlags(268435456);
                                intent.putExtra("link", "/Subs/Manage");
                                ctx.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning true consumes every touch on the cart, so it never reaches the
                        // tile's own click handling.
                        return true;
                    }
                });
                // Attribute-resolved colour resource for shaded (alternate) rows. It is passed to
                // getColor below.
                int shadeColor = AppUtils.getAttrResId(this.context, R.attr.matco_theme_shade_font_color);
                int resetBackground = R.drawable.matco_caricon_bg_reset_selector;
                if (GDApplication.isMatcoLargeApp() || GDApplication.isMatcoSmallApp()) {
                    resetBackground = R.drawable.select_car_icon_bg_matco;
                }
                // Windowed mode: API 24+ and the activity does not fill the screen
                boolean windowed = Build.VERSION.SDK_INT >= 24 && BaseActivity.windowPercent != 100;
                // Colour, background, cart image and text size per column count. Most cases shade
                // alternate positions via AppUtils.isAlternateRow. In windowed mode they use the
                // smaller sp dimension of each pair.
                switch (this.columnCount) {
                    // Two columns: rows are shaded when not adding favorites, or under the new
                    // Matco theme. Special fragments use the reset background attributes. Text is
                    // sp_15 windowed and sp_20 otherwise.
                    case 2:
                        if (!this.addFavorite || NetworkUtils.isMatcoNewTheme()) {
                            if (AppUtils.isAlternateRow(position) && !NetworkUtils.isMatcoNewTheme()) {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                        .getColor(NetworkUtils.isMatcoNewTheme() ? com.calleza.cybersdk.R.color.black : shadeColor));
                                if (isSpecialFragmentCheck()) {
                                    this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset));
                                } else {
                                    this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                }
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                        .getColor(com.calleza.cybersdk.R.color.black));
                                if (isSpecialFragmentCheck()) {
                                    if (NetworkUtils.isMatcoNewTheme()) {
                                        this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset));
                                    } else {
                                        this.holder.itemLayout.setBackgroundResource(resetBackground);
                                    }
                                } else {
                                    this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco_white);
                                }
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                        }
                        this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context,
                                windowed ? com.renvenix.location.R.dimen.sp_15 : com.renvenix.location.R.dimen.sp_20));
                        break;
                    // Three columns with a fragment that is special or uses the new theme use the
                    // reset backgrounds; maxlite2023 forces black text, no padding and a 30 px
                    // cart. Other three-column pages use the normal backgrounds. Text is sp_16
                    // windowed, otherwise sp_24 or sp_20.
                    case 3:
                        if (this.fragment != null && (isSpecialFragmentCheck() || NetworkUtils.isMatcoNewTheme())) {
                            if (!this.addFavorite || NetworkUtils.isMatcoNewTheme()) {
                                if (AppUtils.isAlternateRow(position) && !NetworkUtils.isMatcoNewTheme()) {
                                    this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(shadeColor));
                                    this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset));
                                    this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                                } else {
                                    this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                            .getColor(com.calleza.cybersdk.R.color.black));
                                    this.holder.itemLayout.setBackgroundResource(NetworkUtils.isMatcoNewTheme()
                                            ? AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset) : resetBackground);
                                    this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                                }
                                if (GDApplication.isCartThemeApp()) {
                                    this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                                }
                            }
                            if (NetworkUtils.isMaxlite2023()) {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                        .getColor(com.calleza.cybersdk.R.color.black));
                                this.holder.itemLayout.setPadding(0, 0, 0, 0);
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                                setCartSize(this.holder.cartIcon, 30, 30);
                            }
                            this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context,
                                    windowed ? com.renvenix.location.R.dimen.sp_16 : com.renvenix.location.R.dimen.sp_24));
                        } else {
                            if (!this.addFavorite) {
                                if (AppUtils.isAlternateRow(position)) {
                                    this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(shadeColor));
                                    this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                    this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                                } else {
                                    this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                            .getColor(com.calleza.cybersdk.R.color.black));
                                    if (isSpecialFragmentCheck()) {
                                        this.holder.itemLayout.setBackgroundResource(resetBackground);
                                    } else {
                                        this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco_white);
                                    }
                                    this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                                }
                                if (GDApplication.isCartThemeApp() && this.heavyDutyMode) {
                                    this.holder.itemLayout.setBackgroundResource(NetworkUtils.isMatcoNewTheme()
                                            ? AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset) : resetBackground);
                                }
                            }
                            this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context,
                                    windowed ? com.renvenix.location.R.dimen.sp_16 : com.renvenix.location.R.dimen.sp_20));
                        }
                        break;
                    // Four columns: alternate shading outside favorite mode, and a 70 px cart on
                    // large Matco apps. Text is sp_16 windowed and sp_24 otherwise.
                    case 4:
                        if (!this.addFavorite) {
                            if (AppUtils.isAlternateRow(position)) {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(shadeColor));
                                this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                        .getColor(com.calleza.cybersdk.R.color.black));
                                this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco_white);
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                            if (GDApplication.isMatcoLargeApp()) {
                                setCartSize(this.holder.cartIcon, 70, 70);
                            }
                        }
                        this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context,
                                windowed ? com.renvenix.location.R.dimen.sp_16 : com.renvenix.location.R.dimen.sp_24));
                        break;
                    // Five columns: like four. Large Matco apps on maxlite2023 instead get black
                    // text, the normal background, no padding and a 30 px cart. Text is sp_18
                    // windowed and sp_24 otherwise.
                    case 5:
                        if (!this.addFavorite) {
                            if (AppUtils.isAlternateRow(position)) {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(shadeColor));
                                this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                        .getColor(com.calleza.cybersdk.R.color.black));
                                this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco_white);
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                            if (GDApplication.isMatcoLargeApp()) {
                                if (NetworkUtils.isMaxlite2023()) {
                                    this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                            .getColor(com.calleza.cybersdk.R.color.black));
                                    this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                    this.holder.itemLayout.setPadding(0, 0, 0, 0);
                                    this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                                    setCartSize(this.holder.cartIcon, 30, 30);
                                } else {
                                    setCartSize(this.holder.cartIcon, 70, 70);
                                }
                            }
                        }
                        this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context,
                                windowed ? com.renvenix.location.R.dimen.sp_18 : com.renvenix.location.R.dimen.sp_24));
                        break;
                    // Six columns flip the shading on every row where isAlternateRow(position / 6)
                    // holds. position / 6 is the row index, so the shaded tiles form a
                    // checkerboard instead of stripes.
                    case 6:
                        if (!this.addFavorite) {
                            if (AppUtils.isAlternateRow(position / 6) ? !AppUtils.isAlternateRow(position)
                                    : AppUtils.isAlternateRow(position)) {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(shadeColor));
                                this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                        .getColor(com.calleza.cybersdk.R.color.black));
                                this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco_white);
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                            if (GDApplication.isMatcoLargeApp()) {
                                setCartSize(this.holder.cartIcon, 60, 60);
                            }
                        }
                        this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context,
                                windowed ? com.renvenix.location.R.dimen.sp_18 : com.renvenix.location.R.dimen.sp_22));
                        break;
                    // Seven columns: alternate shading outside favorite mode and a 50 px cart on
                    // large Matco apps. The switch then falls into the eight-column text size.
                    case 7:
                        if (!this.addFavorite) {
                            if (AppUtils.isAlternateRow(position)) {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(shadeColor));
                                this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                        .getColor(com.calleza.cybersdk.R.color.black));
                                this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco_white);
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                        }
                        if (GDApplication.isMatcoLargeApp()) {
                            setCartSize(this.holder.cartIcon, 50, 50);
                        }
                        // falls through
                    case 8:
                        // Seven and eight columns both use the sp_22 dimension minus 2 and do not
                        // depend on the window size.
                        this.holder.matcoNameEn.setTextSize(2,
                                NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_22) - 2);
                        break;
                    // Any other column count only sets the text colour: black under the new Matco
                    // theme, the shade colour otherwise.
                    default:
                        if (NetworkUtils.isMatcoNewTheme()) {
                            this.holder.matcoNameEn.setTextColor(this.context.getResources()
                                    .getColor(com.calleza.cybersdk.R.color.black));
                        } else {
                            this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(shadeColor));
                        }
                        break;
                }
                // A Matco name with "(" is broken before the bracket. Example: "AUDI(A4)" becomes
                // "AUDI", a line break, then "(A4)".
                if (nameText.contains("(")) {
                    nameText = nameText.substring(0, nameText.indexOf("(")) + "\r\n"
                            + nameText.substring(nameText.indexOf("("), nameText.length());
                    this.holder.matcoNameEn.setText(nameText);
                }
                // Read-only tiles with no id get the empty-tile selector, black text and no cart.
                if (this.readOnly && TextUtils.isEmpty(this.currentItem.getRenteBexId())) {
                    this.holder.itemLayout.setBackgroundResource(R.drawable.matco_caricon_empty_selector);
                    this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.black));
                    this.holder.cartIcon.setVisibility(8);
                } else if (this.readOnly) {
                    // Read-only tiles whose device serial equals this exact value get the normal
                    // background, white text and no cart.
                    if ("986499999999".equals(this.currentItem.getDeviceSerial())) {
                        this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                        this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.white));
                        this.holder.cartIcon.setVisibility(8);
                    }
                }
            } else {
                // Non-Matco English tiles show only the English caption, plus nameHk on HK models.
                this.holder.logoEn.setVisibility(8);
                this.holder.nameEn.setVisibility(8);
                this.holder.name.setVisibility(8);
                this.holder.nameZh.setVisibility(8);
                this.holder.euroNameEn.setVisibility(0);
                TextView target;
                // HK models put the upper-case English or alternate name in the caption (hidden
                // when the English name is empty) and the upper-case title in nameHk.
                if (DeviceModelUtils.isHkModel() && !GDApplication.isUniformTextApp()) {
                    this.holder.nameHk.setVisibility(0);
                    if (StringUtils.isEmpty(this.currentItem.getEnglishName())) {
                        this.holder.euroNameEn.setVisibility(8);
                    }
                    this.holder.euroNameEn.setText((NetworkUtils.useAltName() ? this.currentItem.getAltName()
                            : this.currentItem.getEnglishName()).toUpperCase(Locale.getDefault()));
                    target = this.holder.nameHk;
                    title = title.toUpperCase(Locale.getDefault());
                } else {
                    target = this.holder.euroNameEn;
                }
                target.setText(title);
                if (!AppUtils.isSmallScreen(this.context) && !AppUtils.isFastModeDevice(this.context)) {
                    this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.black));
                }
                // Text sizing works on what the caption actually shows: the title, or on HK models
                // the English name. A "(" moves the bracket part to a second line.
                nameText = this.holder.euroNameEn.getText().toString();
                if (nameText.contains("(")) {
                    String first = nameText.substring(0, nameText.indexOf("("));
                    String second = nameText.substring(nameText.indexOf("("), nameText.length());
                    String text = first + "\n" + second;
                    this.holder.euroNameEn.setText(text);
                    // Example: "GOLF(VI)" splits into "GOLF" and "(VI)", both 10 or shorter, so
                    // size 24. An unsplit caption longer than 10 characters gets 22.
                    if (first.length() <= 10 && second.length() <= 10) {
                        this.holder.euroNameEn.setTextSize(24.0f);
                    } else {
                        this.holder.euroNameEn.setTextSize(22.0f);
                    }
                    nameText = text;
                } else if (nameText.length() > 10) {
                    this.holder.euroNameEn.setTextSize(22.0f);
                } else {
                    this.holder.euroNameEn.setTextSize(24.0f);
                }
            }
            // Later sizing and splitting use the shown text instead of the original title.
            title = nameText;
        } else {
            // Tiles without English names show the trimmed Chinese name, selected so it can
            // scroll.
            this.holder.nameZh.setText(this.currentItem.chineseName.trim());
            this.holder.nameZh.setSelected(true);
            // When the device shows the "by type" line and the item has one, it appears with 15 px
            // padding.
            if (AppUtils.showByType(this.context) && this.currentItem.getByType() != null) {
                this.holder.byType.setVisibility(0);
                this.holder.byType.setPadding(15, 0, 0, 15);
                this.holder.byType.setText(this.currentItem.getByType());
            }
            // Items not downloaded show a name caption and a download icon instead of the Chinese
            // name. Matco devices outside favorite mode also get theme or alternate-row colours
            // and cart images.
            if (!this.currentItem.isDownloaded()) {
                if (AppUtils.isMatcoDevice() && !this.addFavorite) {
                    int shadeColor = AppUtils.getAttrResId(this.context, R.attr.matco_theme_shade_font_color);
                    if (NetworkUtils.isMatcoNewTheme()) {
                        int resetBackground = GDApplication.isMatcoLargeApp() || GDApplication.isMatcoSmallApp()
                                ? R.drawable.select_car_icon_bg_matco : R.drawable.matco_caricon_bg_reset_selector;
                        this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.black));
                        this.holder.itemLayout.setBackgroundResource(NetworkUtils.isMatcoNewTheme()
                                ? AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset) : resetBackground);
                        this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                        if (NetworkUtils.isMaxlite2023()) {
                            setCartSize(this.holder.cartIcon, 30, 30);
                        }
                    } else if (AppUtils.isAlternateRow(position)) {
                        this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(shadeColor));
                        this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                        this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                        this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(shadeColor));
                    } else {
                        this.holder.matcoNameEn.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.black));
                        this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco_white);
                        this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                        this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.black));
                    }
                    if (GDApplication.isMatcoLargeApp()) {
                        setCartSize(this.holder.cartIcon, 70, 70);
                    }
                }
                // Software that is not downloaded never shows a price.
                if (AppUtils.isPriceSupported()) {
                    this.holder.price.setVisibility(8);
                }
                this.holder.name.setVisibility(8);
                this.holder.matcoNameEn.setVisibility(8);
                this.holder.nameZh.setVisibility(8);
                this.holder.nameEn.setVisibility(8);
                this.holder.euroNameEn.setVisibility(0);
                // The download icon is hidden inside CarIconActivity unless the app uses large
                // text.
                if (!(this.context instanceof CarIconActivity) || GDApplication.isLargeTextApp()) {
                    this.holder.downloadIcon.setVisibility(0);
                }
                String text;
                // English mode shows the upper-case English or alternate name. Otherwise the
                // localized name is used, falling back to the English or alternate name when it is
                // empty.
                if (this.englishMode) {
                    text = (NetworkUtils.useAltName() ? this.currentItem.getAltName() : this.currentItem.getEnglishName())
                            .toUpperCase(Locale.getDefault());
                } else {
                    text = TextUtils.isEmpty(this.currentItem.getLocalizedName(this.context))
                            ? NetworkUtils.useAltName() ? this.currentItem.getAltName() : this.currentItem.getEnglishName()
                            : this.currentItem.getLocalizedName(this.context);
                }
                this.holder.euroNameEn.setText(text);
                if (!AppUtils.isSmallScreen(this.context) && !AppUtils.isFastModeDevice(this.context) && !AppUtils.isMatcoDevice()) {
                    this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.black));
                }
                // title becomes the caption text so the HK and size steps below use it.
                title = this.holder.euroNameEn.getText().toString();
            }
            // HK models replace the Chinese name with nameHk. Its padding depends on the device
            // and orientation, and the English caption above it shows only when an English name
            // exists.
            if (DeviceModelUtils.isHkModel() && !GDApplication.isUniformTextApp()) {
                this.holder.nameZh.setVisibility(8);
                this.holder.nameHk.setVisibility(0);
                if (DeviceModelUtils.isHkTablet()) {
                    this.holder.nameHk.setPadding(0, 0, 0, DensityUtils.dpToPx(20.0f));
                }
                // Orientation 1 is portrait and removes the padding. Landscape uses a 5 px top
                // padding on reset-layout apps in CarIconFragmentSpecial and 20 px elsewhere.
                if (this.context.getResources().getConfiguration().orientation == 1) {
                    this.holder.nameHk.setPadding(0, 0, 0, 0);
                } else {
                    Fragment resetFragment;
                    int top;
                    if (GDApplication.isResetLayoutApp() && (resetFragment = this.fragment) != null
                            && resetFragment instanceof CarIconFragmentSpecial) {
                        top = 5;
                    } else {
                        top = 20;
                    }
                    this.holder.nameHk.setPadding(0, top, 0, 0);
                }
                if (StringUtils.isEmpty(this.currentItem.getEnglishName())) {
                    this.holder.euroNameEn.setVisibility(8);
                } else {
                    this.holder.euroNameEn.setVisibility(0);
                    this.holder.euroNameEn.setText((NetworkUtils.useAltName() ? this.currentItem.getAltName()
                            : this.currentItem.getEnglishName()).toUpperCase(Locale.getDefault()));
                }
                this.holder.nameHk.setText(title.toUpperCase(Locale.getDefault()));
                // Large-text apps keep only nameHk, at size 24.
                if (GDApplication.isLargeTextApp()) {
                    this.holder.euroNameEn.setVisibility(8);
                    this.holder.nameZh.setVisibility(8);
                    this.holder.nameHk.setVisibility(0);
                    this.holder.nameHk.setTextSize(24.0f);
                }
            }
        }
        // Gradient-reset devices hide the brand lines. In CarIconFragmentSpecial they also show a
        // 150 px wide logo with the title drawn in gradient text.
        if (AppUtils.isGradientResetDevice(this.context)) {
            this.holder.diagnosticFor.setVisibility(8);
            this.holder.byLaunch.setVisibility(8);
            if (this.fragment instanceof CarIconFragmentSpecial) {
                this.holder.logoEn.setVisibility(0);
                this.holder.nameEn.setVisibility(0);
                this.holder.name.setVisibility(0);
                this.holder.nameZh.setVisibility(8);
                this.holder.euroNameEn.setVisibility(8);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.holder.logoEn.getLayoutParams();
                layoutParams.width = 150;
                this.holder.logoEn.setAdjustViewBounds(true);
                this.holder.logoEn.setLayoutParams(layoutParams);
                this.holder.nameEn.setText(title);
                this.holder.nameEn.getPaint().setShader(this.textGradient);
                this.holder.name.setText(title);
                this.holder.name.setSingleLine(false);
                this.holder.name.setTextSize(22.0f);
                float textSize;
                // Unsplit titles get nameEn size 17 for RESET ids. Other titles without "-" or "_"
                // get 16 over 14 characters, 17 over 11, 19 over 9, else 22; titles with them get
                // 17 over 11, 19 over 9, else 22. Titles with "(" are split onto two lines: 20
                // when both halves are at most 9 characters, 19 when both are at most 11, else 17.
                if (!title.contains("(")) {
                    if (!title.contains("-") && !title.contains("_")) {
                        if (this.currentItem.getRenteBexId().contains("RESET")) {
                            textSize = 17.0f;
                        } else if (title.length() > 14) {
                            textSize = 16.0f;
                        } else if (title.length() > 11) {
                            textSize = 17.0f;
                        } else if (title.length() > 9) {
                            textSize = 19.0f;
                        } else {
                            textSize = 22.0f;
                        }
                    } else if (title.length() > 11) {
                        textSize = 17.0f;
                    } else if (title.length() > 9) {
                        textSize = 19.0f;
                    } else {
                        textSize = 22.0f;
                    }
                } else {
                    String first = title.substring(0, title.indexOf("("));
                    String second = title.substring(title.indexOf("("), title.length());
                    title = first + "\r\n" + second;
                    this.holder.nameEn.setText(title);
                    this.holder.name.setText(title);
                    if (first.length() <= 11 && second.length() <= 11) {
                        if (first.length() <= 9 && second.length() <= 9) {
                            textSize = 20.0f;
                        } else {
                            textSize = 19.0f;
                        }
                    } else {
                        textSize = 17.0f;
                    }
                }
                this.holder.nameEn.setTextSize(textSize);
            }
        }
        // Picks the sp dimensions for the English caption and the Chinese name. Each later flag
        // overrides the earlier ones, so a Pro3 app gets sp_20 even on an HK model with large
        // text.
        int enSizeRes = R.dimen.text_size_en_caricon;
        int cnSizeRes = R.dimen.text_size_cn_caricon;
        if (DeviceModelUtils.isHkModel()) {
            enSizeRes = R.dimen.text_size_hk_caricon;
            cnSizeRes = R.dimen.text_size_hk_caricon;
            if (GDApplication.isHkSmallTextApp()) {
                enSizeRes = com.renvenix.location.R.dimen.sp_16;
                cnSizeRes = com.renvenix.location.R.dimen.sp_16;
            }
        }
        if (GDApplication.isLargeTextApp()) {
            enSizeRes = com.renvenix.location.R.dimen.sp_24;
            cnSizeRes = com.renvenix.location.R.dimen.sp_24;
        }
        if (GDApplication.isSp22App()) {
            enSizeRes = com.renvenix.location.R.dimen.sp_22;
            cnSizeRes = com.renvenix.location.R.dimen.sp_22;
        }
        if (GDApplication.isPadxStyle()) {
            cnSizeRes = R.dimen.common_text_size;
            // The padx style also turns both captions white.
            this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.white));
            this.holder.nameZh.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.white));
            enSizeRes = R.dimen.common_text_size;
        }
        if (GDApplication.isPro3App() || AppUtils.isAppType("X431_PRO3_V5_APP")) {
            enSizeRes = com.renvenix.location.R.dimen.sp_20;
            cnSizeRes = com.renvenix.location.R.dimen.sp_20;
        }
        if (!this.currentItem.getRenteBexId().contains("RESET")
                && !this.currentItem.getRenteBexId().equalsIgnoreCase("DIGITALER_SERVICE")) {
            if (title.contains("(") || title.contains("\uff08")) {
                String first = title.substring(0, title.contains("(") ? title.indexOf("(") : title.indexOf("\uff08"));
                String second = title.substring(title.indexOf(!title.contains("(") ? "\uff08" : "("), title.length());
                String text = first + "\n" + second;
                this.holder.nameZh.setText(text);
                this.holder.euroNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, enSizeRes));
                this.holder.nameZh.setTextSize(2, NetworkUtils.getScaledDimen(this.context, cnSizeRes));
                resetLineSpacing();
                title = text;
            } else {
                this.holder.euroNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, enSizeRes));
                this.holder.nameZh.setTextSize(2, NetworkUtils.getScaledDimen(this.context, cnSizeRes));
                resetLineSpacing();
            }
        } else {
            // Reset tiles choose their size in this order: the uniform-text apps use sp_18;
            // devices with the is_reset_textSize flag use the reset dimension; and reset-text-fit
            // apps step down by caption length. Fixed-reset-text devices keep the sizes chosen
            // above.
            if (!AppUtils.isFixedResetText()) {
                if (GDApplication.isUniformTextApp()) {
                    enSizeRes = com.renvenix.location.R.dimen.sp_18;
                    cnSizeRes = com.renvenix.location.R.dimen.sp_18;
                } else if (this.context.getResources().getBoolean(com.zenmeno.core.R.bool.is_reset_textSize)) {
                    enSizeRes = R.dimen.text_size_caricon_reset;
                    cnSizeRes = R.dimen.text_size_caricon_reset;
                } else if (GDApplication.isResetTextFitApp()) {
                    String euroText = this.holder.euroNameEn.getText().toString();
                    if (DeviceModelUtils.isHkModel()) {
                        if (euroText.length() > 25) {
                            enSizeRes = com.renvenix.location.R.dimen.sp_16;
                        } else if (euroText.length() > 18) {
                            enSizeRes = com.renvenix.location.R.dimen.sp_18;
                        }
                        if (this.holder.nameZh.getText().toString().length() > 9) {
                            this.holder.nameHk.setTextSize(2,
                                    NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_15));
                        }
                    } else if (euroText.length() > 36) {
                        enSizeRes = com.renvenix.location.R.dimen.sp_18;
                    }
                }
            }
            // Small-reset-text devices cap titles over 25 characters at sp_20.
            int resetSizeRes = AppUtils.isSmallResetText() && title.length() > 25 ? com.renvenix.location.R.dimen.sp_20 : enSizeRes;
            this.holder.euroNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, resetSizeRes));
            this.holder.nameZh.setTextSize(2, NetworkUtils.getScaledDimen(this.context, cnSizeRes));
            // Outside the CN country code, long reset titles get tightened line spacing on
            // reset-layout apps only. The title limit is 15 characters in a 33 percent window on
            // API 24+ or in a 50 percent window, and 29 otherwise; a caption over 15 characters
            // also counts as long.
            if (!LocaleUtils.getCountryCode().equalsIgnoreCase("CN") && (title.length()
                    > (Build.VERSION.SDK_INT >= 24 && BaseActivity.windowPercent == 33 || BaseActivity.windowPercent == 50 ? 15 : 29)
                    || this.holder.euroNameEn.getText().toString() != null
                    && this.holder.euroNameEn.getText().toString().length() > 15)) {
                if (GDApplication.isResetLayoutApp()) {
                    this.holder.euroNameEn.setLineSpacing(this.holder.euroNameEn.getLineSpacingExtra(), 0.8f);
                    this.holder.nameZh.setLineSpacing(this.holder.nameZh.getLineSpacingExtra(), 0.8f);
                }
            } else if (DeviceModelUtils.isNarrowModel() || DeviceModelUtils.isCompactTextModel()) {
                this.holder.euroNameEn.setLineSpacing(this.holder.euroNameEn.getLineSpacingExtra(), 0.8f);
                this.holder.nameZh.setLineSpacing(this.holder.nameZh.getLineSpacingExtra(), 0.8f);
            } else {
                resetLineSpacing();
            }
        }
        // Matco devices resize both captions for the exact font scales 1.5 and 1.3. Other scales
        // keep the earlier size.
        if (AppUtils.isMatcoDevice()) {
            float fontScale = this.context.getResources().getConfiguration().fontScale;
            if (fontScale == 1.5f) {
                if (!GDApplication.isMatcoLargeApp()) {
                    this.holder.euroNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_16));
                    this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_16));
                } else {
                    this.holder.euroNameEn.setTextSize(9.0f);
                    this.holder.matcoNameEn.setTextSize(9.0f);
                }
            } else if (fontScale == 1.3f) {
                if (!GDApplication.isMatcoLargeApp()) {
                    this.holder.euroNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_20));
                    this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_20));
                } else {
                    this.holder.euroNameEn.setTextSize(14.0f);
                    this.holder.matcoNameEn.setTextSize(14.0f);
                }
            }
            // Favorite pages with the Matco icon size preference at 7 use the English caption
            // dimension minus 3 on compact devices, or minus 1 otherwise. Example: 20 becomes 17
            // or 19.
            if (this.addFavorite && PreferenceStore.getInstance(this.context).getInt("matco_icon_size", 6) == 7) {
                int textSize = NetworkUtils.getDimension(this.context, R.dimen.text_size_en_caricon);
                this.holder.euroNameEn.setTextSize(textSize - (this.compactMode ? 3 : 1));
                this.holder.matcoNameEn.setTextSize(textSize - (this.compactMode ? 3 : 1));
            }
            // Cart-theme apps in the manage fragment use sp_14 in 33 and 50 percent windows and
            // sp_20 in 67 and 100 percent windows.
            if (GDApplication.isCartThemeApp()) {
                Fragment manageFragment = this.fragment;
                if (manageFragment != null && manageFragment instanceof CarIconManageFragment) {
                    int windowMode = BaseActivity.windowPercent;
                    if (windowMode != 33 && windowMode != 50) {
                        if (windowMode == 67 || windowMode == 100) {
                            this.holder.euroNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_20));
                            this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_20));
                        }
                    } else {
                        this.holder.euroNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.chad.library.R.dimen.sp_14));
                        this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.chad.library.R.dimen.sp_14));
                    }
                }
            }
            if (GDApplication.isMatcoSp18App()) {
                this.holder.euroNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_18));
                this.holder.matcoNameEn.setTextSize(2, NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.sp_18));
            }
        }
        // The legacy layout replaces colours, background and checkbox placement. Compact devices
        // and 33 percent windows get the large checkbox with its margins cleared on compact
        // devices; others get the default right-aligned placement.
        if (AppUtils.isLegacyLayout()) {
            this.holder.nameEn.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
            this.holder.euroNameEn.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
            this.holder.byLaunch.setGravity(21);
            this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.throttle_caricon_bg_new_one));
            if (Build.VERSION.SDK_INT >= 24 && BaseActivity.windowPercent == 33 || this.compactMode) {
                if (this.checkBoxLargeParams != null) {
                    if (this.compactMode) {
                        this.checkBoxLargeParams.setMargins(0, 0, 0, 0);
                    }
                    this.holder.checkIcon.setLayoutParams(this.checkBoxLargeParams);
                }
            } else {
                this.holder.checkIcon.setLayoutParams(this.checkBoxDefaultParams);
            }
            if (this.hideIconParams != null) {
                this.holder.hideIcon.setLayoutParams(this.hideIconParams);
            }
            if (!GDApplication.isAstechApp()) {
                this.holder.heavyTruckLabel.setTextColor(this.context.getResources().getColor(R.color.gray_9b9b9b));
                this.holder.mtLabel.setTextColor(this.context.getResources().getColor(R.color.gray_9b9b9b));
            }
        }
        // Read-only tiles outside no-background apps: Matco theme apps grey the caption (except
        // "MT_DEMO") and give empty or "MT_" ids the heavy-duty background on heavy-duty apps;
        // other apps always get that background.
        if (this.readOnly && !GDApplication.isNoHeavyDutyBgApp()) {
            if (GDApplication.isMatcoThemeApp()) {
                if (!"MT_DEMO".equals(this.currentItem.getRenteBexId())) {
                    this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(R.color.no_car_color));
                }
                if ((StringUtils.isEmpty(this.currentItem.getRenteBexId())
                        || "MT_".equalsIgnoreCase(this.currentItem.getRenteBexId())) && GDApplication.isHeavyDutyApp()) {
                    this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.icon_heavy_duty_bg));
                }
            } else {
                this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.icon_heavy_duty_bg));
                this.holder.euroNameEn.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
            }
        } else if (!AppUtils.isMatcoDevice()) {
            // Non-Matco tiles that are not read-only take the normal setting text colour.
            this.holder.euroNameEn.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
        }
        if (GDApplication.isOurautoApp()) {
            this.holder.byLaunch.setVisibility(8);
            this.holder.diagnosticFor.setTextColor(this.context.getResources().getColor(R.color.menu_line));
        }
        // Customized devices, golo devices without the 98519 prefix, and custom-icon apps show a
        // logo and a single name line, with the English name outside Chinese locales.
        if (AppUtils.isCustomizedDevice(this.context) && !AppUtils.isGoloDevice(this.context)
                || AppUtils.isGoloDevice(this.context) && !this.serialNo.startsWith("98519")
                || GDApplication.isCustomIconApp()) {
            this.holder.byLaunch.setVisibility(8);
            this.holder.diagnosticFor.setVisibility(8);
            this.holder.logo.setVisibility(0);
            this.holder.nameZh.setVisibility(0);
            this.holder.name.setVisibility(8);
            this.holder.nameEn.setVisibility(8);
            if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                this.holder.nameZh.setText(this.currentItem.getEnglishName());
            }
            // HK models show the logo for downloaded items and the English caption otherwise.
            // Other models show both logo and name only when downloaded.
            if (DeviceModelUtils.isHkModel()) {
                this.holder.nameHk.setVisibility(8);
                if (!this.currentItem.isDownloaded()) {
                    this.holder.logo.setVisibility(8);
                    this.holder.euroNameEn.setVisibility(0);
                } else {
                    this.holder.logo.setVisibility(0);
                    this.holder.euroNameEn.setVisibility(8);
                }
            } else {
                int visibility = this.currentItem.isDownloaded() ? 0 : 8;
                this.holder.logo.setVisibility(visibility);
                this.holder.nameZh.setVisibility(visibility);
            }
            CoreUtils.info("kora", "RenteBexId:" + this.currentItem.getRenteBexId() + "  icon:" + this.currentItem.getIcon());
            String softId = this.currentItem.getRenteBexId();
            String packageName = this.context.getPackageName();
            // A few ids always use a fixed bundled drawable. Otherwise the icon field, the
            // icon_<id> drawable, or files in the software folder decide the logo.
            if ("AUTOSEARCH".equalsIgnoreCase(softId)) {
                this.holder.logo.setImageResource(this.context.getResources().getIdentifier("icon_autosearch", "drawable", packageName));
            } else if ("TPMS".equalsIgnoreCase(softId) || "TPMS_HD_DAYUN".equalsIgnoreCase(softId)) {
                this.holder.logo.setImageResource(this.context.getResources().getIdentifier("icon_tpms", "drawable", packageName));
            } else if ("HD_DEMO".equalsIgnoreCase(softId)) {
                this.holder.logo.setImageResource(this.context.getResources().getIdentifier("icon_hd_demo", "drawable", packageName));
            } else if (!TextUtils.isEmpty(this.currentItem.getIcon())) {
                // The icon path contains the id, so it is a file. ICON.PNG next to it is preferred
                // over ICONCN.PNG outside demo mode when it exists.
                if (this.currentItem.getIcon().contains(softId)) {
                    this.iconUrl = "file://" + this.currentItem.getIcon();
                    if (!AppUtils.isDemoMode() && new File(this.currentItem.getIcon().replace("ICONCN.PNG", "ICON.PNG")).exists()) {
                        this.iconUrl = this.iconUrl.replace("ICONCN.PNG", "ICON.PNG");
                    }
                    int identifier = this.context.getResources().getIdentifier("icon_"
                            + softId.toLowerCase(Locale.ENGLISH).replace(" ", ""), "drawable", this.context.getPackageName());
                    // DEMO, HD_DEMO and EOBD2 use their bundled drawable when one exists.
                    // Otherwise an existing icon file is shown, then a bundled icon_<id>, then an
                    // ICONCN.PNG path tried in both forms.
                    if ((softId.equals("DEMO") || softId.equals("HD_DEMO") || softId.equals("EOBD2")) && identifier > 0) {
                        this.holder.logo.setImageResource(identifier);
                    } else if (new File(this.currentItem.getIcon()).exists()) {
                        ImageLoader2.getInstance().displayImage(this.iconUrl, this.holder.logo, this.displayOptions);
                    } else if (identifier > 0) {
                        this.holder.logo.setImageResource(identifier);
                    } else if (this.currentItem.getIcon().endsWith("ICONCN.PNG")) {
                        try {
                            if (AppUtils.isDemoMode()) {
                                if (!new File(new URI(this.iconUrl)).exists()) {
                                    this.iconUrl = "file://" + this.currentItem.getIcon().replace("ICONCN.PNG", "ICON.PNG");
                                }
                            } else {
                                this.iconUrl = "file://" + this.currentItem.getIcon().replace("ICONCN.PNG", "ICON.PNG");
                                if (!new File(new URI(this.iconUrl)).exists()) {
                                    this.iconUrl = "file://" + this.currentItem.getIcon().replace("ICON.PNG", "ICONCN.PNG");
                                }
                            }
                            ImageLoader2.getInstance().displayImage(this.iconUrl, this.holder.logo, this.displayOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        this.holder.logo.setImageResource(this.context.getResources()
                                .getIdentifier(this.currentItem.getIcon(), "drawable", this.context.getPackageName()));
                    }
                } else if ("JACDGNCZY".equalsIgnoreCase(softId)) {
                    this.holder.logo.setImageResource(this.context.getResources().getIdentifier("icon_jacdgnczy", "drawable", packageName));
                } else {
                    // An icon field without the id is taken as a drawable resource name.
                    this.holder.logo.setImageResource(this.context.getResources()
                            .getIdentifier(this.currentItem.getIcon(), "drawable", this.context.getPackageName()));
                }
            } else if (softId.equals("DEMO") || softId.equals("HD_DEMO") || softId.equals("EOBD2")) {
                this.holder.logo.setImageResource(this.context.getResources().getIdentifier("icon_"
                        + softId.toLowerCase(Locale.ENGLISH).replace(" ", ""), "drawable", this.context.getPackageName()));
            } else if (this.context.getResources().getIdentifier("icon_" + softId.toLowerCase(), "drawable",
                    this.context.getPackageName()) > 0) {
                // A bundled icon_<id> drawable is preferred over files on disk when it exists.
                this.holder.logo.setImageResource(this.context.getResources()
                        .getIdentifier("icon_" + softId.toLowerCase(), "drawable", this.context.getPackageName()));
            } else {
                // Last resort: ICON.PNG (outside demo mode), then ICONCN.PNG, then ICON_CN.PNG in
                // the software folder. Each missing file moves on to the next name.
                try {
                    if (AppUtils.isDemoMode()) {
                        this.iconUrl = "file://" + this.currentItem.getSoftPath() + "/" + "ICONCN.PNG";
                    } else {
                        this.iconUrl = "file://" + this.currentItem.getSoftPath() + "/ICON.PNG";
                        if (!new File(new URI(this.iconUrl)).exists()) {
                            this.iconUrl = "file://" + this.currentItem.getSoftPath() + "/" + "ICONCN.PNG";
                        }
                    }
                    if (!new File(new URI(this.iconUrl)).exists()) {
                        this.iconUrl = "file://" + this.currentItem.getSoftPath() + "/ICON_CN.PNG";
                    }
                    ImageLoader2.getInstance().displayImage(this.iconUrl, this.holder.logo, this.displayOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // No-learn apps outside heavy-duty mode mark no-learn items with their own background and
        // reset every other item to the auscan or default background.
        if (GDApplication.isNoLearnApp() && !this.heavyDutyMode) {
            if (this.currentItem.isNoLearn()) {
                this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_nolearn_bg);
            } else if (AppUtils.isAuscanDevice(this.context)) {
                this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_auscan_bg);
            } else {
                this.holder.itemLayout.setBackgroundResource(R.drawable.select_car_icon_bg);
            }
        }
        // The soft-info area only shows when the item's English or alternate name equals the
        // austria_obd string or its id is "OBFCM", and never in heavy-duty mode. Its click
        // forwards the adapter position to itemClickListener and then logs the click for tracking.
        if (!this.context.getString(R.string.austria_obd).equals(NetworkUtils.useAltName() ? this.currentItem.getAltName()
                : this.currentItem.getEnglishName()) && !"OBFCM".equals(this.currentItem.getRenteBexId()) || this.heavyDutyMode) {
            if (this.holder.softInfoLayout != null) {
                this.holder.softInfoLayout.setVisibility(8);
            }
        } else {
            this.holder.softInfoLayout.setVisibility(0);
            this.holder.softInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    CarIconAdapter2.this.itemClickListener.onItemClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // Reset-layout apps show a large centred logo above the name for CarIconFragmentSpecial or
        // the alternate layout. Manage-mode apps are left out unless they are astech apps.
        if ((!GDApplication.isManageModeApp() || GDApplication.isAstechApp())
                && (this.fragment instanceof CarIconFragmentSpecial || this.alternateLayout) && GDApplication.isResetLayoutApp()) {
            this.holder.byLaunch.setVisibility(8);
            this.holder.diagnosticFor.setVisibility(8);
            this.holder.logo.setVisibility(0);
            // The logo is the reset_icon_width dimension wide, or half the tile when the tile is
            // wider than 100 px. Example: a 300 px tile gives a 150 px logo.
            int iconWidth = NetworkUtils.getDimension(this.context, R.dimen.reset_icon_width);
            if (this.itemLayoutParams != null) {
                int width = this.itemLayoutParams.width;
                if (width > 100) {
                    iconWidth = width / 2;
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconWidth, -1);
            // Homepage-style and euro2025 devices use the homepage tile background, a bold
            // caption, no nameHk, and a logo that wraps its content.
            if (AppUtils.isHomepageStyle(this.context) || AppUtils.isFixedResetText() || AppUtils.isHomepageStyle2()
                    || AppUtils.isHomepageStyle3(this.context) || AppUtils.isEuroDevice2025()) {
                this.holder.itemLayout.setBackgroundResource(AppUtils.resolveAttr(this.context, R.attr.backgroud_homepage_item));
                this.holder.euroNameEn.setTypeface(Typeface.defaultFromStyle(1));
                this.holder.nameHk.setVisibility(8);
                params = new RelativeLayout.LayoutParams(-2, -1);
            }
            // Rule 2 is ABOVE, so the logo sits over the Chinese name or over the English caption
            // area, whichever this tile shows.
            params.addRule(2, !this.showEnglishName && !DeviceModelUtils.isHkModel() ? R.id.car_name_zh : R.id.europro_car_name_en_area);
            // Portrait tiles take the top margin from dimensions, or no margin on narrow models in
            // three-column layouts. Landscape margins depend on the device family.
            if (this.context.getResources().getConfiguration().orientation == 1) {
                if ((int) this.context.getResources().getDimension(R.dimen.caricon_count) == 3) {
                    if (DeviceModelUtils.isNarrowModel()) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(0, DensityUtils.dpToPx(NetworkUtils.getScaledDimen(this.context,
                                R.dimen.caricon_carname_margin_top_portrait)), 0, 0);
                    }
                } else {
                    params.setMargins(0, DensityUtils.dpToPx(NetworkUtils.getScaledDimen(this.context,
                            R.dimen.caricon_carname_margin_top)), 0, 0);
                }
            } else {
                // Astech apps in landscape use a wrap-content logo with a 30 or 50 dp top margin,
                // chosen by the cp8Model model test, and a 50 or 70 dp caption height aligned
                // top-centre (gravity 49).
                if (GDApplication.isAstechApp()) {
                    params = new RelativeLayout.LayoutParams(-2, -2);
                    boolean cp8Model = ("1".equals(SystemPropertyUtils.get("ro.product.cust.enable"))
                            ? SystemPropertyUtils.get("ro.product.cust.model") : Build.MODEL).contains("CP8-01");
                    params.setMargins(0, DensityUtils.dpToPx(cp8Model ? 30.0f : 50.0f), 0, 0);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.holder.euroNameEn.getLayoutParams();
                    layoutParams.height = DensityUtils.dpToPx(cp8Model ? 50.0f : 70.0f);
                    this.holder.euroNameEn.setGravity(49);
                    this.holder.euroNameEn.setLayoutParams(layoutParams);
                } else if (AppUtils.isHomepageStyle(this.context) || DeviceModelUtils.isNarrowModel()) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(0, DensityUtils.dpToPx(NetworkUtils.getScaledDimen(this.context,
                            R.dimen.caricon_carname_margin_top)), 0, 0);
                }
                // HK models use no top margin, except with the 98569 serial prefix, where the
                // margin is 20 px less than the dimension.
                if (DeviceModelUtils.isHkModel()) {
                    if ("98569".equals(serialNoPrefix)) {
                        params.setMargins(0, DensityUtils.dpToPx(NetworkUtils.getScaledDimen(this.context,
                                R.dimen.caricon_carname_margin_top)) - 20, 0, 0);
                    } else {
                        params.setMargins(0, 0, 0, 0);
                    }
                }
                if (this.alternateLayout && !GDApplication.isAstechApp()) {
                    params.setMargins(0, 0, 0, 0);
                }
            }
            // Rule 14 is CENTER_HORIZONTAL. Devices where AppUtils.keepIconLayout holds keep the
            // logo's XML placement.
            params.addRule(14);
            if (!AppUtils.keepIconLayout(this.context)) {
                this.holder.logo.setLayoutParams(params);
            }
            // The name block is pinned to the tile's bottom centre with a 5 px bottom margin, none
            // on compact-margin apps and 10 dp on ourauto and homepage styles.
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-2, -2);
            bottomParams.addRule(12);
            bottomParams.addRule(14);
            int bottomMargin = 5;
            if (GDApplication.isCompactMarginApp()) {
                bottomMargin = 0;
            } else if (GDApplication.isOurautoApp() || AppUtils.isHomepageStyle(this.context)) {
                bottomMargin = DensityUtils.dpToPx(10.0f);
            }
            bottomParams.setMargins(0, 0, 0, bottomMargin);
            // The block moved is the Chinese name (plus the English area on HK models) when
            // English names are off, or the English caption's parent layout otherwise.
            if (!this.showEnglishName) {
                this.holder.nameZh.setLayoutParams(bottomParams);
                if (this.holder.euroNameArea != null && DeviceModelUtils.isHkModel()) {
                    this.holder.euroNameArea.setLayoutParams(bottomParams);
                }
            } else if (!AppUtils.keepIconLayout(this.context)) {
                ((LinearLayout) this.holder.euroNameEn.getParent()).setLayoutParams(bottomParams);
            }
            // Reset-type ids use a logo drawable named after the lower-case id, with "_es" added
            // on Spanish apps and "_astech" on astech apps.
            if (this.currentItem.getRenteBexId().toLowerCase().contains("reset")
                    || this.currentItem.getRenteBexId().toLowerCase().contains("tpmsrelearn")
                    || this.currentItem.getRenteBexId().equalsIgnoreCase("mulodo")
                    || this.currentItem.getRenteBexId().equalsIgnoreCase("DIGITALER_SERVICE")) {
                String resetName = this.currentItem.getRenteBexId().toLowerCase();
                // Turkish locale lowercases "I" to a dotless "i"
                if (resetName.contains("\u0131")) {
                    resetName = resetName.replaceAll("\u0131", "i");
                }
                if (GDApplication.isSpanishApp()) {
                    resetName = resetName + "_es";
                }
                String drawableName = GDApplication.isAstechApp() ? resetName + "_astech" : resetName;
                int identifier = this.context.getResources().getIdentifier(drawableName, "drawable", this.context.getPackageName());
                // When that drawable is missing, astech apps show the unknown icon, an icon field
                // that is a resource name is used as a drawable, and anything else is loaded as a
                // file path.
                if (identifier == 0) {
                    if (GDApplication.isAstechApp()) {
                        this.holder.logo.setImageResource(R.drawable.caricon_unknow);
                    } else if (!TextUtils.isEmpty(this.currentItem.getIcon())
                            && !this.currentItem.getIcon().contains(this.currentItem.getRenteBexId())) {
                        identifier = this.context.getResources().getIdentifier(this.currentItem.getIcon(), "drawable",
                                this.context.getPackageName());
                        this.holder.logo.setImageResource(identifier);
                    } else {
                        this.iconUrl = "file://" + this.currentItem.getIcon();
                        ImageLoader2.getInstance().displayImage(this.iconUrl, this.holder.logo, this.displayOptions);
                    }
                } else {
                    this.holder.logo.setImageResource(identifier);
                }
            }
            // Base size is home_page_bottom_menu_text20. Compact-margin apps in Hungarian take off
            // 2, and 33 or 50 percent windows on API 24+ take off 4.
            String language = Locale.getDefault().getLanguage();
            int textSize = NetworkUtils.getDimension(this.context, R.dimen.home_page_bottom_menu_text20);
            if (GDApplication.isCompactMarginApp() && "hu".equals(language)) {
                textSize -= 2;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                int windowMode = BaseActivity.windowPercent;
                if (windowMode == 33 || windowMode == 50) {
                    textSize -= 4;
                }
            }
            // Narrow models take off 4 more for titles of 25 or more characters. Example: 20 in a
            // 50 percent window gives 16, and a long title on a narrow model gives 12.
            int finalSize = DeviceModelUtils.isNarrowModel() && title.length() >= 25 ? textSize - 4 : textSize;
            float size = finalSize;
            this.holder.name.setTextSize(size);
            if (!AppUtils.isFixedResetText()) {
                this.holder.euroNameEn.setTextSize(size);
            }
            this.holder.nameZh.setTextSize(size);
            this.holder.nameHk.setTextSize(size);
            // Auscan devices keep nameEn hidden but filled with the title, and let the caption
            // wrap in the default typeface.
            if (AppUtils.isAuscanDevice(this.context)) {
                this.holder.nameEn.setVisibility(8);
                this.holder.nameEn.setText(title);
                this.holder.euroNameEn.setTypeface(Typeface.DEFAULT);
                this.holder.euroNameEn.setSingleLine(false);
            }
        }
        // Auscan captions are sized by title length: 20 or more characters → 12 sp, 15 or more →
        // 14 sp, otherwise 18 sp.
        if (AppUtils.isAuscanDevice(this.context)) {
            float size;
            if (title.length() >= 20) {
                size = 12.0f;
            } else if (title.length() >= 15) {
                size = 14.0f;
            } else {
                size = 18.0f;
            }
            this.holder.euroNameEn.setTextSize(2, size);
        }
        // Special-serial devices outside the reset layouts show a wrap-content <id>_icon_dr logo
        // in place of the caption when that drawable exists, and only the caption when it does
        // not.
        if (this.specialSerial && !(this.fragment instanceof CarIconFragmentSpecial) && !this.alternateLayout) {
            int identifier = this.context.getResources()
                    .getIdentifier(this.currentItem.getRenteBexId().toLowerCase(Locale.ENGLISH) + "_icon_dr", "drawable",
                            this.context.getPackageName());
            if (identifier > 0) {
                this.holder.logo.setVisibility(0);
                ViewGroup.LayoutParams layoutParams = this.holder.logo.getLayoutParams();
                layoutParams.width = -2;
                layoutParams.height = -2;
                this.holder.logo.setImageResource(identifier);
                this.holder.euroNameEn.setVisibility(8);
            } else {
                this.holder.logo.setVisibility(8);
                this.holder.euroNameEn.setVisibility(0);
            }
        }
        // These apps and models never show the brand lines, but the diesel-laptops check below
        // runs afterwards and turns them back on with its own text.
        if (GDApplication.isHideBrandApp() || this.specialSerial || DeviceModelUtils.isEtModel()) {
            this.holder.byLaunch.setVisibility(8);
            this.holder.diagnosticFor.setVisibility(8);
        }
        if (AppUtils.isDieselLaptopsDevice()) {
            this.holder.byLaunch.setVisibility(0);
            this.holder.diagnosticFor.setVisibility(0);
            this.holder.byLaunch.setText(R.string.dl_by_diesel_laptops);
        }
        // Euro2025 reset tiles drop the brand lines for the reset background. Other tiles show the
        // software version in bold in the by-launch line. Every euro2025 caption gets the euro2025
        // text colour.
        if (AppUtils.isEuroDevice2025()) {
            Fragment resetFragment = this.fragment;
            if (resetFragment != null && resetFragment instanceof CarIconFragmentSpecial) {
                this.holder.byLaunch.setVisibility(8);
                this.holder.diagnosticFor.setVisibility(8);
                this.holder.itemLayout.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.caricon_item_bg_reset));
            } else {
                this.holder.byLaunch.setVisibility(0);
                this.holder.diagnosticFor.setVisibility(0);
                this.holder.byLaunch.setText(this.currentItem.getSoftVersion());
                this.holder.byLaunch.setTypeface(null, 1);
                this.holder.byLaunch.setTextColor(this.context.getResources().getColor(R.color.caricon_text_color_euro2025));
            }
            this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(R.color.caricon_text_color_euro2025));
        }
        // White-text, artimni and ET devices always get white captions. Other devices only
        // recolour them on blue-text apps.
        if (!AppUtils.isWhiteTextDevice(this.context) && !AppUtils.isArtimniDevice(this.context) && !DeviceModelUtils.isEtModel()) {
            if (GDApplication.isBlueTextApp()) {
                this.holder.nameHk.setTextColor(this.context.getResources().getColor(R.color.textcolr_002c77));
                this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(R.color.textcolr_002c77));
                this.holder.euroNameEn.setTypeface(Typeface.DEFAULT);
            }
        } else {
            this.holder.nameHk.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.white));
            this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(com.calleza.cybersdk.R.color.white));
        }
        // Wide-item apps size CarIconListFragment tiles to 780 x 200.
        if (GDApplication.isWideItemApp()) {
            Fragment listFragment = this.fragment;
            if (listFragment != null && listFragment instanceof CarIconListFragment) {
                ResourceUtils.setViewSize(this.holder.itemLayout, 780, 200);
            }
        }
        // Marquee apps scroll the caption of CarIconFragmentSpecial tiles on a single line without
        // end (-1 means no repeat limit).
        if (GDApplication.isMarqueeApp()) {
            Fragment resetFragment = this.fragment;
            if (resetFragment != null && resetFragment instanceof CarIconFragmentSpecial) {
                this.holder.euroNameEn.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                this.holder.euroNameEn.setSingleLine(true);
                this.holder.euroNameEn.setSelected(true);
                this.holder.euroNameEn.setMarqueeRepeatLimit(-1);
            }
        }
        // Removes the padding of the whole tile view, not only the item layout.
        if (this.displayNoPadding) {
            itemView.setPadding(0, 0, 0, 0);
        }
        return itemView;
    }

    /**
     * True only in large-screen mode, and then when the fragment is CarIconFragmentSpecial or
     * CarIconFragmentBase, or otherwise when the app is a Matco app. computeItemLayout and the
     * Matco column cases use it to pick the reset sizes and backgrounds.
     */
    public final boolean isSpecialFragmentCheck() {
        if (GDApplication.largeScreenMode) {
            Fragment fragment = this.fragment;
            if (!(fragment instanceof CarIconFragmentSpecial) && !(fragment instanceof CarIconFragmentBase)) {
                return GDApplication.matcoApp;
            }
            return true;
        }
        return false;
    }

    /**
     * Same reordering and English-name rule as setData, but without loading names. The handler
     * calls it with each accepted search result.
     */
    public final void refreshItems(List<CarIcon> list, Typeface typeface) {
        sortSpecialItems(list);
        boolean z;
        if (AppUtils.isCustomizedDevice(this.context) && !AppUtils.isGoloDevice(this.context)
                || AppUtils.isGoloDevice(this.context) && !this.serialNo.startsWith("98519")
                || GDApplication.noCarIconMode
                || LocaleUtils.getLanguage2().equalsIgnoreCase("zh") && !AppUtils.isCnLocaleAllowed(this.context)) {
            z = false;
        } else {
            z = true;
        }
        this.showEnglishName = z;
        this.englishMode = z;
        notifyDataSetChanged();
    }

    /**
     * Builds the hide-marker placement: 25 px square in 33 or 50 percent windows on API 24+,
     * wrap-content otherwise, with margins and alignment for the device family.
     */
    public final void updateHideIconParams() {
        if (Build.VERSION.SDK_INT >= 24 && this.context instanceof BaseActivity
                && (((BaseActivity) this.context).getWindowPercent() == 33 || ((BaseActivity) this.context).getWindowPercent() == 50)) {
            this.hideIconParams = new RelativeLayout.LayoutParams(25, 25);
        } else {
            this.hideIconParams = new RelativeLayout.LayoutParams(-2, -2);
        }
        // ET models get no margins. Large non-legacy screens and the red style use dimension-based
        // or app-specific margins, and everything else uses 20 px top and right (2 px on compact
        // devices).
        if (DeviceModelUtils.isEtModel()) {
            this.hideIconParams.setMargins(0, 0, 0, 0);
        } else if (!AppUtils.isSmallScreen(this.context) && !AppUtils.isLegacyLayout() || AppUtils.isRedStyle(this.context)) {
            if (!this.compactMode) {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String display = Build.DISPLAY;
                boolean showBst360;
                // showBst360 is true only for the listed model strings of these manufacturers.
                // Together with custom-size models it selects the dimension margin; other large
                // devices only change margins on Matco apps.
                if (manufacturer.equals("LENOVO") || manufacturer.equals("QUALCOMM")) {
                    showBst360 = model.contains("8505F") || model.contains("8504F");
                } else {
                    showBst360 = model.contains("X-431 PRO V4.0") || model.contains("X-431 PROSPLUS V4.0");
                }
                CoreUtils.debug("qmz", "isShowBst360InPro.result = " + showBst360);
                if (!showBst360 && !DeviceModelUtils.isCustomSizeModel()) {
                    if (GDApplication.matcoApp) {
                        if (GDApplication.maxliteApp) {
                            this.hideIconParams.setMargins(0, 15, 10, 0);
                        } else if (GDApplication.maxproApp) {
                            this.hideIconParams.setMargins(0, 0, 10, 10);
                        } else {
                            this.hideIconParams.setMargins(0, 25, 10, 0);
                        }
                    }
                } else {
                    int margin = NetworkUtils.getDimension(this.context, R.dimen.home_page_item_margin_value);
                    this.hideIconParams.setMargins(0, margin, 0, 0);
                }
            } else {
                int margin = NetworkUtils.getDimension(this.context, R.dimen.home_page_item_margin_value);
                this.hideIconParams.setMargins(0, margin, 0, 0);
            }
        } else {
            this.hideIconParams.setMargins(0, this.compactMode ? 2 : 20, !this.compactMode ? 20 : 2, 0);
        }
        // maxlite2023 pins the marker to the right edge. Other non-Matco, non-ET devices place it
        // left of the checkbox (rule 0 is LEFT_OF). Matco apps pin it to the bottom-right corner.
        if (NetworkUtils.isMaxlite2023()) {
            this.hideIconParams.addRule(11);
        } else if (!GDApplication.matcoApp) {
            if (!DeviceModelUtils.isEtModel()) {
                this.hideIconParams.addRule(0, R.id.caricon_check);
            }
        } else {
            this.hideIconParams.addRule(11);
            this.hideIconParams.addRule(12);
        }
    }

    // Moves the featured brand packages to the front and the demo entries to the end
    public final void sortSpecialItems(List<CarIcon> list) {
        // Only runs when special cars are enabled, outside the case of demo mode with the local
        // flag, and for a non-empty list. Each listed id is taken out and put back at the front in
        // a fixed order; DEMO and EOBD2 go to the end.
        Context ctx = this.context;
        if (AppUtils.isSpecialCarsEnabled(ctx) && (!AppUtils.isDemoMode() || !AppUtils.isLocalFlag(ctx))
                && list != null && list.size() > 0) {
            Iterator<CarIcon> iterator = list.iterator();
            CarIcon soueastIcon = null;
            CarIcon ctruckIcon = null;
            CarIcon chevooIcon = null;
            CarIcon jelandIcon = null;
            CarIcon tenetIcon = null;
            CarIcon demoIcon = null;
            CarIcon eobd2Icon = null;
            CarIcon riichIcon = null;
            CarIcon onivesIcon = null;
            CarIcon esteoIcon = null;
            CarIcon lepasIcon = null;
            CarIcon ebroIcon = null;
            CarIcon relyIcon = null;
            CarIcon qrwhIcon = null;
            CarIcon karryIcon = null;
            CarIcon qiruiXnyIcon = null;
            CarIcon weilinIcon = null;
            CarIcon icarIcon = null;
            CarIcon jetourIcon = null;
            CarIcon jaecooIcon = null;
            CarIcon omodaIcon = null;
            CarIcon exeedIcon = null;
            CarIcon qiruiIcon = null;
            // Ids are compared without regard to case and no element matches two of them, so
            // remove is called at most once per step. If an id appears more than once, every copy
            // is removed and only the last one seen is put back.
            while (iterator.hasNext()) {
                CarIcon next = iterator.next();
                if (next != null && "DEMO".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    demoIcon = next;
                }
                if (next != null && "EOBD2".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    eobd2Icon = next;
                }
                if (next != null && "QIRUI".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    qiruiIcon = next;
                }
                if (next != null && "EXEED".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    exeedIcon = next;
                }
                if (next != null && "OMODAZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    omodaIcon = next;
                }
                if (next != null && "JAECOOZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    jaecooIcon = next;
                }
                if (next != null && "JETOUR".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    jetourIcon = next;
                }
                if (next != null && "ICARZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    icarIcon = next;
                }
                if (next != null && "QIRUIXNYZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    qiruiXnyIcon = next;
                }
                if (next != null && "KARRY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    karryIcon = next;
                }
                if (next != null && "QRWHZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    qrwhIcon = next;
                }
                if (next != null && "RELY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    relyIcon = next;
                }
                if (next != null && "ESTEOZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    esteoIcon = next;
                }
                if (next != null && "ONIVESZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    onivesIcon = next;
                }
                if (next != null && "TENETZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    tenetIcon = next;
                }
                if (next != null && "JELANDZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    jelandIcon = next;
                }
                if (next != null && "SOUEASTZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    soueastIcon = next;
                }
                if (next != null && "CHEVOOZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    chevooIcon = next;
                }
                if (next != null && "CTRUCKZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    ctruckIcon = next;
                }
                if (next != null && "RIICH".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    riichIcon = next;
                }
                if (next != null && "WEILIN".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    weilinIcon = next;
                }
                if (next != null && "LEPASZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    lepasIcon = next;
                }
                if (next != null && "EBROZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                    ebroIcon = next;
                }
            }
            // DEMO is appended before EOBD2, so EOBD2 ends up last.
            if (demoIcon != null) {
                list.add(demoIcon);
            }
            if (eobd2Icon != null) {
                list.add(eobd2Icon);
            }
            // Each insert goes to index 0, so the order is the reverse of these statements: QIRUI
            // ends up first, EXEED second, and RIICH last among the moved entries.
            if (riichIcon != null) {
                list.add(0, riichIcon);
            }
            if (ctruckIcon != null) {
                list.add(0, ctruckIcon);
            }
            if (chevooIcon != null) {
                list.add(0, chevooIcon);
            }
            if (soueastIcon != null) {
                list.add(0, soueastIcon);
            }
            if (jelandIcon != null) {
                list.add(0, jelandIcon);
            }
            if (tenetIcon != null) {
                list.add(0, tenetIcon);
            }
            if (onivesIcon != null) {
                list.add(0, onivesIcon);
            }
            if (esteoIcon != null) {
                list.add(0, esteoIcon);
            }
            if (lepasIcon != null) {
                list.add(0, lepasIcon);
            }
            if (ebroIcon != null) {
                list.add(0, ebroIcon);
            }
            if (relyIcon != null) {
                list.add(0, relyIcon);
            }
            if (qrwhIcon != null) {
                list.add(0, qrwhIcon);
            }
            if (karryIcon != null) {
                list.add(0, karryIcon);
            }
            if (qiruiXnyIcon != null) {
                list.add(0, qiruiXnyIcon);
            }
            if (weilinIcon != null) {
                list.add(0, weilinIcon);
            }
            if (icarIcon != null) {
                list.add(0, icarIcon);
            }
            if (jetourIcon != null) {
                list.add(0, jetourIcon);
            }
            if (jaecooIcon != null) {
                list.add(0, jaecooIcon);
            }
            if (omodaIcon != null) {
                list.add(0, omodaIcon);
            }
            if (exeedIcon != null) {
                list.add(0, exeedIcon);
            }
            if (qiruiIcon != null) {
                list.add(0, qiruiIcon);
            }
        }
        // In demo mode on area-filter devices, six of the moved ids are removed from the list
        // altogether.
        if (AppUtils.isAreaFilterDevice(ctx) && AppUtils.isDemoMode() && list != null && list.size() > 0) {
            Iterator<CarIcon> iterator = list.iterator();
            while (iterator.hasNext()) {
                CarIcon next = iterator.next();
                if (next != null && "TENETZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                }
                if (next != null && "ONIVESZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                }
                if (next != null && "JELANDZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                }
                if (next != null && "ESTEOZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                }
                if (next != null && "EBROZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                }
                if (next != null && "LEPASZY".equalsIgnoreCase(next.renteBexId)) {
                    iterator.remove();
                }
            }
        }
        // The caller's list, now reordered in place, becomes the backing list.
        this.items = list;
    }

    /**
     * Works out one tile size for the given column count and stores it in itemLayoutParams and
     * columnCount. Widths come from the window or screen width minus edge and gap spacing; heights
     * are usually square and shorter on Pro3s and reset layouts. Column counts outside 1 to 8
     * leave itemLayoutParams unchanged.
     */
    public final void computeItemLayout(int columns, View view, Object... objArr) {
        this.columnCount = columns;
        int smallSpacing = (int) this.context.getResources().getDimension(com.renvenix.location.R.dimen.dp_5);
        int spacing;
        // The gap between tiles is a 10 dp small-scale value in large-screen mode and a scaled
        // caricon_spacing dimension otherwise. Wide large-pad models and maxlite apps use 40 px at
        // the outer edges.
        if (GDApplication.largeScreenMode) {
            spacing = DensityUtils.dpToPxSmall(10.0f);
        } else {
            spacing = DensityUtils.dpToPx(NetworkUtils.getScaledDimen(this.context, R.dimen.caricon_spacing));
        }
        int edgeSpacing;
        if (DeviceModelUtils.isWideModel() && GDApplication.largePadApp) {
            edgeSpacing = 40;
        } else {
            edgeSpacing = spacing;
        }
        if (GDApplication.maxliteApp) {
            spacing = (int) this.context.getResources().getDimension(com.renvenix.location.R.dimen.dp_5);
            edgeSpacing = 40;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        int windowWidth;
        // In split windows on API 24+ the title width of the BaseActivity is used. Heavy-duty
        // pages and hosts that are not a BaseActivity measure the window instead.
        if (sdkInt >= 24 && BaseActivity.windowPercent != 100 && this.context instanceof BaseActivity) {
            windowWidth = ((BaseActivity) this.context).getTitleWidth();
        } else {
            windowWidth = 0;
        }
        if (this.heavyDutyMode && this.context instanceof BaseActivity) {
            windowWidth = DensityUtils.getWindowWidth((BaseActivity) this.context);
        } else if (!(this.context instanceof BaseActivity)) {
            windowWidth = DensityUtils.getWindowWidth((Activity) this.context);
        }
        // When no width was found: 1920 px for non-Matco large-screen apps, otherwise the screen
        // width.
        if (windowWidth == 0) {
            if (GDApplication.largeScreenMode) {
                if (!GDApplication.matcoApp) {
                    windowWidth = 1920;
                } else {
                    windowWidth = DensityUtils.getScreenSize((Activity) this.context)[0];
                }
            } else {
                windowWidth = DensityUtils.getScreenSize((Activity) this.context)[0];
            }
        }
        // Padx-pro apps take off both side paddings and add back one gap.
        if (GDApplication.padxproApp) {
            windowWidth = windowWidth - this.context.getResources().getInteger(R.integer.padxpro_main_padding_left_right) * 2 + spacing;
        }
        // With a side view, phone-size non-Matco devices take off 100 dp. Tablets and Matco apps
        // take off the fraction passed in objArr[0], or 100 dp when none is given. Example: 1000
        // px with 0.25 leaves 750 px.
        if (view != null) {
            if (!DeviceModelUtils.isTabletDevice(this.context) && !GDApplication.matcoApp) {
                windowWidth -= DensityUtils.dpToPx(NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.dp_100));
            } else if (objArr.length > 0) {
                float width = windowWidth;
                windowWidth = (int) (width - (Float) objArr[0] * width);
            } else {
                windowWidth -= DensityUtils.dpToPx(NetworkUtils.getScaledDimen(this.context, com.renvenix.location.R.dimen.dp_100));
            }
        }
        // specialLayout selects the short reset tiles: a fragment that is special or on a Matco
        // app, or a Matco app in heavy-duty mode.
        boolean specialLayout = this.fragment != null && (isSpecialFragmentCheck() || GDApplication.matcoApp)
                || GDApplication.matcoApp && this.heavyDutyMode;
        // Default height of 140 dp. ET models keep it in most branches instead of making tiles
        // square.
        int itemHeight = DensityUtils.dpToPx(140.0f);
        // Fast-mode heavy-duty pages split the width into 4 to 7 columns with a gap on each side
        // and between tiles, then return without the euro2025 step.
        if (AppUtils.isFastModeDevice(this.context) && this.heavyDutyMode) {
            if (columns == 4) {
                int itemWidth = (windowWidth - spacing * 2 - spacing * 3) / 4;
                if (AppUtils.isPro3sLayout()) {
                    itemHeight = itemWidth - 60;
                } else if (!DeviceModelUtils.isEtModel()) {
                    itemHeight = itemWidth;
                }
                this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            } else if (columns == 5) {
                if (sdkInt >= 24 && BaseActivity.windowPercent == 67) {
                    int itemWidth = (windowWidth - spacing * 2 - spacing * 4) / 5;
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                } else {
                    // Example: 1280 px, 10 px gaps, five columns: (1280 - 20 - 40) / 5 + 1 = 245.
                    // The extra pixel is left out in 67 percent windows, which also keep the tiles
                    // square.
                    int itemWidth = (windowWidth - spacing * 2 - spacing * 4) / 5 + 1;
                    if (AppUtils.isPro3sLayout()) {
                        itemHeight = itemWidth - (!GDApplication.padxproApp && !this.compactMode ? 120 : 60);
                    } else if (!DeviceModelUtils.isEtModel()) {
                        itemHeight = itemWidth;
                    }
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                }
            } else if (columns == 6) {
                int itemWidth = (windowWidth - spacing * 2 - spacing * 5) / 6;
                if (AppUtils.isPro3sLayout()) {
                    itemHeight = itemWidth - (this.compactMode ? 30 : 60);
                } else if (!DeviceModelUtils.isEtModel()) {
                    itemHeight = itemWidth;
                }
                this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            } else if (columns == 7) {
                int itemWidth = (windowWidth - spacing * 2 - spacing * 6) / 7;
                if (AppUtils.isPro3sLayout()) {
                    itemHeight = itemWidth - 30;
                } else if (!DeviceModelUtils.isEtModel()) {
                    itemHeight = itemWidth;
                }
                this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            }
            return;
        }
        int favoriteSpacing = 80;
        int itemWidth;
        switch (columns) {
            case 1:
                // One column still divides by 2 after taking off 30 dp margins, 40 px and, outside
                // favorite mode, another 40 px. specialLayout tiles are a third of the width plus
                // 20 px high.
                itemWidth = (windowWidth - DensityUtils.dpToPx(30.0f) * 2 - 40 - (this.addFavorite ? 0 : 40)) / 2;
                CoreUtils.debug("qmz", "width=" + itemWidth);
                if (specialLayout) {
                    itemHeight = itemWidth / 3 + 20;
                } else if (!DeviceModelUtils.isEtModel()) {
                    itemHeight = itemWidth;
                }
                this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                break;
            case 2:
                // Wide two-column layouts also take off 500 px before halving.
                if (this.wideLayout) {
                    itemWidth = (windowWidth - DensityUtils.dpToPx(30.0f) * 2 - 500 - (this.addFavorite ? 0 : 40)) / 2;
                    CoreUtils.debug("qmz", "width2=" + itemWidth);
                    if (specialLayout) {
                        itemHeight = itemWidth / 3 + 20;
                    } else if (!DeviceModelUtils.isEtModel()) {
                        itemHeight = itemWidth;
                    }
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                    break;
                }
                // Matco two-column layouts take off 80 px instead of 40 in CarIconManageFragment
                // at 67 percent windows.
                if (GDApplication.matcoApp) {
                    itemWidth = (windowWidth - DensityUtils.dpToPx(30.0f) * 2
                            - (!(this.fragment instanceof CarIconManageFragment) || BaseActivity.windowPercent != 67 ? 40 : favoriteSpacing)
                            - (this.addFavorite ? 0 : 40)) / 2;
                    if (specialLayout) {
                        itemHeight = itemWidth / 3 + 20;
                    } else if (!DeviceModelUtils.isEtModel()) {
                        itemHeight = itemWidth;
                    }
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                    break;
                }
                // Special fragments use 5 dp edges and gaps when specialLayout holds, and make
                // tiles half as high as they are wide.
                if (isSpecialFragmentCheck()) {
                    int smallPx = DensityUtils.dpToPxSmall(5.0f);
                    itemWidth = (windowWidth - (specialLayout ? smallPx : edgeSpacing) * 2
                            - (this.addFavorite ? 0 : (specialLayout ? smallPx : spacing) * 2)) / 2;
                    if (specialLayout) {
                        itemHeight = itemWidth / 2;
                    } else if (!DeviceModelUtils.isEtModel()) {
                        itemHeight = itemWidth;
                    }
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                    break;
                }
                {
                    // Other two-column layouts divide by 1 instead of 2 for CarIconFragmentSpecial
                    // in reset list mode. Pro3s, and reset-layout apps whose caricon_count
                    // dimension is 3, make tiles 30 px shorter than wide.
                    int cariconCount = (int) this.context.getResources().getDimension(R.dimen.caricon_count);
                    itemWidth = (windowWidth - edgeSpacing - (this.addFavorite && GDApplication.largePadApp ? 0 : spacing))
                            / (GDApplication.resetListMode && this.fragment instanceof CarIconFragmentSpecial ? 1 : 2);
                    if (AppUtils.isPro3sLayout() || GDApplication.isResetLayoutApp() && specialLayout && cariconCount == 3
                            && !DeviceModelUtils.isHkModel()) {
                        itemHeight = itemWidth - 30;
                    } else if (!DeviceModelUtils.isEtModel()) {
                        itemHeight = itemWidth;
                    }
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                }
                break;
            case 3:
                // Matco three-column layouts take off 200 or 350 px in the wide layout, 20 dp
                // margins and 40 px, plus 80 px outside favorite mode. Special tiles are a half
                // (maxlite2023) or a third as high as wide, plus 20 px.
                if (GDApplication.matcoApp) {
                    itemWidth = ((this.wideLayout ? windowWidth - (GDApplication.smallPadApp ? 200 : 350) : windowWidth)
                            - DensityUtils.dpToPx(20.0f) * 2 - 40 - (this.addFavorite ? 0 : favoriteSpacing)) / 3;
                    int height = specialLayout ? itemWidth / (NetworkUtils.isMaxlite2023() ? 2 : 3) + 20 : itemWidth;
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, height);
                    break;
                }
                // Special three-column fragments use 5 dp spacing and tiles a half (or a third on
                // Matco) as high as wide.
                if (isSpecialFragmentCheck()) {
                    int smallPx = DensityUtils.dpToPxSmall(5.0f);
                    itemWidth = (windowWidth - (specialLayout ? smallPx : edgeSpacing) * 2
                            - (this.addFavorite ? 0 : (specialLayout ? smallPx : spacing) * 2)) / 3;
                    int height = specialLayout ? itemWidth / (GDApplication.matcoApp ? 3 : 2) : itemWidth;
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, height);
                    break;
                }
                {
                    // Other three-column layouts divide by 2 in reset list mode. In 33 percent
                    // windows Pro3s tiles become 30 px taller than wide; elsewhere Pro3s and
                    // four-count reset layouts are 30 px shorter.
                    int cariconCount = (int) this.context.getResources().getDimension(R.dimen.caricon_count);
                    itemWidth = (windowWidth - edgeSpacing * 2 - (this.addFavorite && GDApplication.largePadApp ? 0 : spacing * 2))
                            / (GDApplication.resetListMode && this.fragment instanceof CarIconFragmentSpecial ? 2 : 3);
                    if (sdkInt >= 24 && BaseActivity.windowPercent == 33) {
                        if (AppUtils.isPro3sLayout()) {
                            itemHeight = itemWidth + 30;
                        } else if (GDApplication.isResetLayoutApp() && specialLayout && cariconCount == 4
                                && !DeviceModelUtils.isHkModel()) {
                            itemHeight = itemWidth - 30;
                        } else if (!DeviceModelUtils.isEtModel()) {
                            itemHeight = itemWidth;
                        }
                    } else if (AppUtils.isPro3sLayout() || GDApplication.isResetLayoutApp() && specialLayout && cariconCount == 4
                            && !DeviceModelUtils.isHkModel()) {
                        itemHeight = itemWidth - 30;
                    } else if (!DeviceModelUtils.isEtModel()) {
                        itemHeight = itemWidth;
                    }
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                }
                break;
            case 4: {
                // Example: 1920 px, 20 px edges and gaps, not favorite mode: (1920 - 40 - 60) / 4
                // = 455, a 455 px square tile. Badge devices ignore the gaps; large-pad favorite
                // pages also skip them.
                int availableWidth = windowWidth - edgeSpacing * 2;
                itemWidth = (availableWidth - (this.addFavorite && GDApplication.largePadApp ? 0 : spacing * 3)) / 4;
                if (AppUtils.isBadgeDevice(this.context)) {
                    itemWidth = availableWidth / 4;
                }
                if (sdkInt >= 24 && BaseActivity.windowPercent == 50) {
                    int height = !DeviceModelUtils.isEtModel() ? itemWidth : itemHeight;
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, height);
                    break;
                }
                if (AppUtils.isPro3sLayout()) {
                    itemHeight = itemWidth - 30;
                } else if (!DeviceModelUtils.isEtModel()) {
                    itemHeight = itemWidth;
                }
                this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                break;
            }
            case 5:
                // In 67 percent windows five columns stay square (unless ET) and skip the extra
                // pixel that full windows add.
                if (sdkInt >= 24 && BaseActivity.windowPercent == 67) {
                    itemWidth = (windowWidth - edgeSpacing * 2 - (this.addFavorite && GDApplication.largePadApp ? 0 : spacing * 4)) / 5;
                    int height = !DeviceModelUtils.isEtModel() ? itemWidth : itemHeight;
                    this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, height);
                    break;
                }
                itemWidth = (windowWidth - edgeSpacing * 2 - (this.addFavorite && GDApplication.largePadApp ? 0 : spacing * 4)) / 5 + 1;
                if (AppUtils.isPro3sLayout()) {
                    itemHeight = itemWidth - (!GDApplication.padxproApp && !this.compactMode ? 120 : 60);
                } else if (!DeviceModelUtils.isEtModel()) {
                    itemHeight = itemWidth;
                }
                this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                break;
            case 6: {
                int availableWidth;
                // Small screens take off five fixed 5 dp gaps. Badge devices on larger screens use
                // only the edge margins.
                if (AppUtils.isSmallScreen(this.context)) {
                    availableWidth = windowWidth - edgeSpacing * 2 - smallSpacing * 5;
                } else {
                    boolean badgeDevice = AppUtils.isBadgeDevice(this.context);
                    availableWidth = windowWidth - edgeSpacing * 2;
                    if (!badgeDevice) {
                        availableWidth -= this.addFavorite && GDApplication.largePadApp ? 0 : spacing * 5;
                    }
                }
                itemWidth = availableWidth / 6;
                if (AppUtils.isPro3sLayout()) {
                    itemHeight = itemWidth - (this.compactMode ? 30 : 60);
                } else if (!DeviceModelUtils.isEtModel()) {
                    itemHeight = itemWidth;
                }
                this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                break;
            }
            case 7:
                itemWidth = (windowWidth - edgeSpacing * 2 - (this.addFavorite && GDApplication.largePadApp ? 0 : spacing * 6)) / 7;
                if (AppUtils.isPro3sLayout()) {
                    itemHeight = itemWidth - 30;
                } else if (!DeviceModelUtils.isEtModel()) {
                    itemHeight = itemWidth;
                }
                this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                break;
            case 8:
                itemWidth = (windowWidth - edgeSpacing * 2 - (this.addFavorite && GDApplication.largePadApp ? 0 : 7 * spacing)) / 8;
                if (AppUtils.isPro3sLayout()) {
                    itemHeight = itemWidth - 30;
                } else if (!DeviceModelUtils.isEtModel()) {
                    itemHeight = itemWidth;
                }
                this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                break;
            // Unknown column counts leave itemLayoutParams as it was.
            default:
                itemWidth = 0;
                break;
        }
        // Euro2025 devices replace the height: 90 percent of the width for CarIconFragmentSpecial,
        // three fifths otherwise. Example: 455 px gives 409 or 273 px.
        if (!AppUtils.isEuroDevice2025() || itemWidth <= 0) {
            return;
        }
        Fragment fragment = this.fragment;
        if (fragment != null && fragment instanceof CarIconFragmentSpecial) {
            this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 90 / 100);
        } else {
            this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 3 / 5);
        }
    }

    /**
     * Square tiles across the full screen width with 20 dp edges and 10 dp gaps, for three to five
     * columns only. Example: 1080 px, 40 px edges and 20 px gaps, three columns: (1080 - 80 - 40)
     * / 3 = 320.
     */
    public final void computeSimpleLayout(int columns) {
        this.columnCount = columns;
        int spacing = (int) this.context.getResources().getDimension(com.chad.library.R.dimen.dp_10);
        int edgeSpacing = (int) this.context.getResources().getDimension(com.renvenix.location.R.dimen.dp_20);
        int itemSize = 0;
        if (columns == 3) {
            itemSize = (DensityUtils.getScreenSize((Activity) this.context)[0] - edgeSpacing * 2 - spacing * 2) / 3;
            this.itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        } else if (columns == 4) {
            itemSize = (DensityUtils.getScreenSize((Activity) this.context)[0] - edgeSpacing * 2 - spacing * 3) / 4;
            this.itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        } else if (columns == 5) {
            itemSize = (DensityUtils.getScreenSize((Activity) this.context)[0] - edgeSpacing * 2 - spacing * 4) / 5;
            this.itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        }
        // Euro2025 again shortens the tiles, here to 92 percent for CarIconFragmentSpecial or
        // three fifths otherwise.
        if (AppUtils.isEuroDevice2025() && itemSize > 0) {
            Fragment fragment = this.fragment;
            this.itemLayoutParams = fragment != null && fragment instanceof CarIconFragmentSpecial
                    ? new RelativeLayout.LayoutParams(itemSize, itemSize * 92 / 100)
                    : new RelativeLayout.LayoutParams(itemSize, itemSize * 3 / 5);
        }
    }

    /**
     * Reset list mode ignores the request and keeps the current value.
     */
    public final void setAlternateLayout(boolean z) {
        if (!GDApplication.resetListMode) {
            this.alternateLayout = z;
        }
    }

    @Override
    public final void filter(final List<CarIcon> list, final String query) {
        // Increments on every call, including empty ones, so a search still running is made stale
        // even when the grid is cleared or reset.
        final int generation = ++this.searchGeneration;
        if (list != null && !list.isEmpty()) {
            // An empty query runs on the calling thread: the selection state is updated in select
            // mode, the grid is shown, the list is stored through setData, and
            // CarIconFragmentForAll hosts get applyMelteTia(true).
            if (TextUtils.isEmpty(query)) {
                if (this.selectMode) {
                    ((CarIconFragmentForAll) this.fragment).updateSelectionState(list);
                }
                if (this.gridView != null) {
                    this.gridView.setVisibility(0);
                }
                setData(list);
                Fragment fragment = this.fragment;
                if (fragment != null && fragment instanceof CarIconFragmentForAll) {
                    ((CarIconFragmentForAll) fragment).applyMelteTia(true);
                }
            } else {
                // Filled only by the worker and handed whole to the handler, so the two threads
                // never use it at the same time.
                final List<CarIcon> matchedItems = new ArrayList<>();
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        CarIcon removeItem = null;
                        CarIcon addItem = null;
                        for (CarIcon carIcon : list) {
                            // The add and remove entries are not matched. If present they are put
                            // back at the front, add first and then remove, so they stay available
                            // whatever the query.
                            if ("Commonly_used_add".equals(carIcon.renteBexId)) {
                                addItem = carIcon;
                                continue;
                            }
                            if ("Commonly_used_remove".equals(carIcon.renteBexId)) {
                                removeItem = carIcon;
                                continue;
                            }
                            // The English path is used in non-Chinese languages on devices that
                            // show English names. It matches the query, ignoring case, as a
                            // substring of the English name, or of the string resource for RESET
                            // ids with an English name.
                            if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")
                                    && (!AppUtils.isCustomizedDevice(CarIconAdapter2.this.context) || AppUtils.isGoloDevice(CarIconAdapter2.this.context))
                                    && (!AppUtils.isGoloDevice(CarIconAdapter2.this.context) || CarIconAdapter2.this.serialNo.startsWith("98519"))
                                    && !GDApplication.noCarIconMode) {
                                if (carIcon.renteBexId.contains("RESET") && !TextUtils.isEmpty(carIcon.getEnglishName())
                                        ? !ResourceUtils.getStringByName(CarIconAdapter2.this.context, carIcon.renteBexId,
                                        carIcon.getEnglishName()).toLowerCase().contains(query.toLowerCase())
                                        : !carIcon.getEnglishName().toLowerCase().contains(query.toLowerCase())) {
                                    continue;
                                }
                            } else {
                                // Other cases match on the localized name: entries without one are
                                // skipped, newline, ASCII and full-width punctuation and spaces
                                // are stripped, and Base64Utils.getFullSpelling and getInitials
                                // are computed from the result.
                                String localizedName = carIcon.getLocalizedName(CarIconAdapter2.this.context);
                                if (TextUtils.isEmpty(localizedName)) {
                                    continue;
                                }
                                String trimmed = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09_\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f]")
                                        .matcher(localizedName).replaceAll("").trim();
                                String pinyinFull = Base64Utils.getFullSpelling(trimmed);
                                String pinyinInitials = Base64Utils.getInitials(trimmed);
                                // A match is the query, ignoring case, in the full spelling or the
                                // initials, or the query exactly as typed in the stripped name, or
                                // on HK models in the English name. With both derived strings
                                // empty the entry is skipped.
                                if (TextUtils.isEmpty(pinyinFull) && TextUtils.isEmpty(pinyinInitials)
                                        || !pinyinFull.toLowerCase().contains(query.toLowerCase())
                                        && !pinyinInitials.toLowerCase().contains(query.toLowerCase())
                                        && !trimmed.contains(query)
                                        && (!DeviceModelUtils.isHkModel()
                                        || !carIcon.getEnglishName().toLowerCase().contains(query.toLowerCase()))) {
                                    continue;
                                }
                            }
                            matchedItems.add(carIcon);
                        }
                        if (removeItem != null) {
                            matchedItems.add(0, removeItem);
                        }
                        if (addItem != null) {
                            matchedItems.add(0, addItem);
                        }
                        // A cancelled page gets no message. Otherwise the generation check in the
                        // handler decides whether this result is shown.
                        if (CarIconAdapter2.this.cancelled) {
                            return;
                        }
                        CarIconAdapter2.this.handler.obtainMessage(1, generation, 0, matchedItems).sendToTarget();
                    }
                }).start();
            }
            return;
        }
        // A null or empty list stores null, so getCount returns 0 and the grid is empty.
        setData(null);
    }

    @Override
    public final int getCount() {
        List<CarIcon> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final void onActionsCleared() {
    }

    public final void initLayoutParams() {
        // The default checkbox placement exists only under the legacy layout and is aligned to the
        // right edge.
        if (AppUtils.isLegacyLayout()) {
            this.checkBoxDefaultParams = new RelativeLayout.LayoutParams(-2, -2);
            this.checkBoxDefaultParams.addRule(11);
        }
        this.density = this.context.getResources().getDisplayMetrics().density;
        // iconSize is the icon width dimension converted back from pixels by density, with the
        // fraction dropped. Example: 120 px at density 2.0 gives 60.
        this.iconSize = (int) (this.context.getResources().getDimensionPixelSize(R.dimen.red_special_function_icon_width) / this.density);
    }

    public final void resetLineSpacing() {
        // Restores a line spacing multiplier of 1.0 on both captions while keeping their extra
        // spacing. It works on the holder being bound.
        TextView euroNameEn = this.holder.euroNameEn;
        euroNameEn.setLineSpacing(euroNameEn.getLineSpacingExtra(), 1.0f);
        TextView nameZh = this.holder.nameZh;
        nameZh.setLineSpacing(nameZh.getLineSpacingExtra(), 1.0f);
    }

    public final void setCartSize(ImageView view, int width, int height) {
        // Replaces the cart's placement with a fixed size and 10 px margins on all sides, which
        // drops any alignment rules it had.
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(10, 10, 10, 10);
        view.setLayoutParams(params);
    }

    /** Tiles drawn without their own padding. */
    public boolean displayNoPadding;

    /** Scales the icon from the size level (7, 6 or 5 per row; fewer means larger, 6 is the default size). */
    public final void setIconSize(int level) {
        // Resets iconSize from the dimension first, so repeated calls do not compound. With a base
        // of 60, level 5 gives 72 and level 7 gives 51; zero or negative levels count as 1.
        initLayoutParams();
        this.iconSize = this.iconSize * 6 / Math.max(level, 1);
        notifyDataSetChanged();
    }

    /** Shows the list as given (no re-sorting), names in the given typeface. */
    public final void setItems(List<CarIcon> list, Typeface typeface) {
        // The caller's list is used by reference.
        this.items = list;
        if (typeface != null) {
            GDApplication.headingFont = typeface;
        }
        notifyDataSetChanged();
    }

    public final void setSelectMode(boolean selectMode) {
        // Rebinds so every tile shows or hides its checkbox at once.
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void enableResetMode() {
        // There is no way to turn it off again; the red-icon badge branch reads it.
        this.resetMode = true;
    }

    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * View references for one inflated tile, looked up once and kept in the view's tag. Some stay
     * null depending on the layout and flags: nameRed off badge and artimni devices, price without
     * price support, cartIcon off Matco devices, resetIcon outside reset-icon apps, and
     * softVersion until a tablet or euro2025 tile looks it up.
     */
    public final class ViewHolder {
        public TextView dieselLabel;
        public TextView mtLabel;
        public TextView bmsLabel;
        public TextView softVersion;
        public ImageView downloadIcon;
        public ImageView cartIcon;
        public LinearLayout euroNameArea;
        public LinearLayout immoLayout;
        public LinearLayout subviewLayout;
        public ImageView hdPreview;
        public RelativeLayout itemLayout;
        public RelativeLayout secondLayout;
        public RelativeLayout softInfoLayout;
        public RelativeLayout commonlyUsedLayout;
        public ImageView logoEn;
        public TextView nameEn;
        public ImageView logo;
        public ImageView resetIcon;
        public ImageView commonlyIcon;
        public TextView name;
        public TextView commonlyText;
        public TextView nameZh;
        public TextView nameHk;
        public TextView nameHkCustomized;
        public ImageView topIcon;
        public TextView euroNameEn;
        public TextView matcoNameEn;
        public TextView diagnosticFor;
        public TextView byLaunch;
        public TextView byType;
        public ImageView checkIcon;
        public ImageView hideIcon;
        public TextView nameRed;
        public TextView price;
        public TextView heavyTruckLabel;
        public TextView newEnergyLabel;
    }
}
