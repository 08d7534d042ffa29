/*
 * Binds a list of fault-code beans to row views, picking one of several row layouts from build
 * flags and caching the looked-up views in a ViewHolder kept as the row's tag. On each bind,
 * getView decides which action buttons are shown or enabled from global flags, the
 * DtcActionListener's state and the bean itself, and most button clicks go back through
 * listener.onItemAction with the row position. Popups, the translation map, the selected row and
 * the voice-request result live in adapter fields and are applied again on every
 * notifyDataSetChanged. The ISO picker, the condition picker and a registered broadcast receiver
 * all trigger that refresh. When a row has an expand area, a runnable posted after layout decides
 * whether to offer a full-text dialog and splits the visible buttons into at most four equal
 * columns.
 */
package app.diagnose.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicConditionFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.google.android.flexbox.FlexboxLayout;

import accessory.AccessoryUtils;
import accessory.PartsSearchConfig;
import analytics.AnalyticsReporter;
import callback.ResultCallback;
import app.codeassist2.CodeAssistView;
import app.device2.DeviceModelUtils;
import app.device2.DrawerPanelController;
import app.diag.DiagnoseFlowManager;
import app.diagnose.DtcActionListener;
import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;
import app.request.FeatureFlags;
import state.DeviceState;
import guide.DtcGuideHelper;
import launcher.MaxFixLauncher;
import app.haynes.HaynesManager;
import app.locale.LocaleUtils;
import motor.MotorManager;
import chery.report.ConnectivityUtils;
import diagnose.predictafix.PredictaFixHelper;
import prefs.PreferenceStore;
import report.ReportTextBinder;
import request.RequestManager;
import app.techdata.TechDataUtils;
import text.TextEffect;
import tools.SearchFeatureCheck;
import app.util2.CoreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FaultCodeShowListAdapter extends BaseAdapter
{

   /**
    * Computed once when the class is initialised, so later changes to vinEnabled or the layout
    * region do not switch rows already being built; when true, rows use the compact layouts, the
    * help button is hidden and an unavailable ISO button keeps its space as INVISIBLE.
    */
   public static boolean compactLayout = DrawerPanelController.vinEnabled || AppUtils.isUsaLayout();
   /**
    * Backing list the adapter reads but does not copy; getCount treats null as empty, but getView
    * and isHelpAvailable index it directly.
    */
   public ArrayList<BasicFaultCodeBean> faultCodes;
   public LayoutInflater inflater;
   public Context context;
   /**
    * Row position drawn as activated; the default -1 matches no position, so no row is activated.
    */
   public int selectedPosition = -1;
   /**
    * Compared against fixed series codes in isHelpAvailable; the empty default matches none of
    * them.
    */
   public String seriesCode = "";
   public DtcActionListener listener;
   /**
    * Gates the about-search button's click handler and, when VIN search is on, its visibility; it
    * also feeds the parts-search condition.
    */
   public boolean serialEnabled = false;
   /**
    * Set during getView when a bean carries a voice action: true if the matching button was
    * visible, enabled and clicked, otherwise false.
    */
   public boolean speechHandled;
   public String vin;
   /**
    * Receives 0 when a voice-requested action was performed and 1 when it was not.
    */
   public ResultCallback speechCallback;
   /**
    * Maps each condition spinner TextView to the popup opened for it; ConditionClickListener
    * dismisses and clears every entry before opening a new one, so it holds at most one popup
    * after a click.
    */
   public HashMap<TextView, SpinnerPopup> popupMap = new HashMap<TextView, SpinnerPopup>();
   /**
    * The most recent ISO/SAE picker popup, replaced on each ISO button click; dismissPopups closes
    * it.
    */
   public SpinnerPopup conditionPopup;
   /**
    * Only read for compact rows, where it selects the multi-select row layout.
    */
   public boolean multiMode = false;
   public int maxCount = 100;

   /**
    * Optional lookup from a raw description to translated text; getView falls back to the raw text
    * when the map or the entry is missing or empty.
    */
   public SerializableMap tranMap;

   /**
    * Rebinds every visible row when the refresh broadcast arrives; it is registered in the
    * constructor on the given context.
    */
   public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context ctx, Intent intent) {
         Log.e("dev", "FaultCodeShowListAdapter---BroadcastReceiver");
         FaultCodeShowListAdapter.this.notifyDataSetChanged();
      }
   };


   /**
    * Registers the refresh receiver on the given context and, when the guide feature is enabled,
    * passes the fault codes to DtcGuideHelper before any row is bound.
    */
   public FaultCodeShowListAdapter(ArrayList<BasicFaultCodeBean> faultCodes, Context context,String vin) {
      inflater = LayoutInflater.from(context);
      this.faultCodes = faultCodes;
      this.context = context;
      this.vin = vin;
      // Field initialisers run before this body, so changeOptions already exists; clearing and
      // refilling it puts the first label at index 0 and the ISO label at index 1, the indexes the
      // ISO picker's click handler relies on.
      changeOptions.clear();
      changeOptions.add(this.context.getString(R.string.dtc_change_sea));
      changeOptions.add(this.context.getString(R.string.dtc_change_iso));
      context.registerReceiver(refreshReceiver, new IntentFilter("CaldevikDataRefresh"));
      if (DtcGuideHelper.isEnabled(context)) {
         DtcGuideHelper.prepare(faultCodes);
      }
   }

   @Override
   public final int getCount() {
      // A null list reports zero rows, so getView is not called for it.
      if (faultCodes != null)
         return faultCodes.size();
      return 0;
   }

   @Override
   public final Object getItem(int position) {
      // Returns the position itself rather than the bean; callers that need the bean must read
      // faultCodes.
      return position;
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {

      // pos is copied into a final local so the anonymous click listeners below can capture the
      // row index.
      final BasicFaultCodeBean bean = faultCodes.get(position);
      final int pos = position;
      ViewHolder holder;
      // When forceRebind is set, a recycled view is discarded and a fresh row is inflated and
      // tagged, so every bind starts from the layout's default state.
      if (convertView == null || forceRebind) {
         // Layout choice order matters: compact first, then the project flags in turn, with the
         // generic row as fallback; only the first matching flag applies.
         if (compactLayout) {
            if (multiMode) {
               convertView = inflater.inflate(R.layout.item_list_faultcode_usa_multi, null);
            } else
               convertView = inflater.inflate(R.layout.item_list_faultcode_usa, null);
            // Compact rows hide the help button once at inflate time; later binds only change its
            // enabled state, so it stays hidden.
            convertView.findViewById(R.id.btn_help).setVisibility(View.GONE);
         } else if (GDApplication.isMm5Project)
            convertView = inflater.inflate(R.layout.item_list_faultcode_mm5, null);
         else if (AppUtils.isDealerProject() || GDApplication.isThrottle)
            convertView = inflater.inflate(R.layout.item_list_faultcode_matco, null);
         else if (GDApplication.isOemLayoutProject)
            convertView = inflater.inflate(R.layout.item_list_faultcode_ourauto, null);
         else if (GDApplication.isPartnerToolProject)
            convertView = inflater.inflate(R.layout.item_list_faultcode_autool, null);
         else
            convertView = inflater.inflate(R.layout.item_list_faultcode, null);
         // Every findViewById below may return null if the chosen layout lacks the id; some fields
         // are null-checked later, others are used directly, so each layout must contain the ids
         // used without a check.
         holder = new ViewHolder();
         holder.codeAssistButton = (TextView) convertView.findViewById(R.id.btn_code_assist);
         holder.predictaFixButton = (TextView) convertView.findViewById(R.id.btn_predicta_fix);
         holder.fixAllButton = (TextView) convertView.findViewById(R.id.btn_x431_fix_all);
         holder.directHitButton = (TextView) convertView.findViewById(R.id.btn_direct_hit);
         holder.aiAnalysisButton = convertView.findViewById(R.id.btn_ai_dtc_analysis);
         holder.motorLibraryButton = convertView.findViewById(R.id.btn_motor_library);
         holder.stateLayout = convertView.findViewById(R.id.state_layout);
         holder.databaseButton = (TextView) convertView.findViewById(R.id.database);
         holder.titleView = (TextView) convertView.findViewById(androidx.room.R.id.title);
         holder.valueView = (TextView) convertView.findViewById(R.id.value);
         holder.statusView = (TextView) convertView.findViewById(R.id.statue);
         holder.accessaryView = (TextView) convertView.findViewById(R.id.accessary_search);
         holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox_item);
         holder.checkboxLayout = (RelativeLayout) convertView.findViewById(R.id.rl_cbox_item);
         // The search label is set only when the row is created, so a recycled row keeps the label
         // chosen at its inflate time.
         if(DeviceState.isFittingsMode()){
            holder.accessaryView.setText(R.string.homepage_fittings);
         }else if(AccessoryUtils.canRequestSearch()){
            holder.accessaryView.setText(R.string.homepage_smalleco_fittings_search);
         }
         holder.freezeButton = (TextView) convertView.findViewById(R.id.btn_freeze);
         holder.dsButton = (TextView) convertView.findViewById(R.id.btn_ds);
         holder.helpButton = (TextView) convertView.findViewById(R.id.btn_help);
         // The help button's label switches to the AI diagnosis string only when the row is
         // created on Wi-Fi with the ready flag set; isHelpAvailable uses the same condition to
         // enable it.
         if (ConnectivityUtils.isWifi(context) && ConnectivityUtils.ready) {
            holder.helpButton.setText(com.zenmeno.core.R.string.ai_diag);
         }

         holder.aboutSearchButton = (TextView) convertView.findViewById(R.id.about_search);
         holder.fabucarButton = (TextView) convertView.findViewById(R.id.fabucar);
         holder.repairInfoButton = (TextView) convertView.findViewById(R.id.repair_info);
         holder.dtcHelpButton = (TextView) convertView.findViewById(R.id.btn_dtc_help);
         holder.repairGuideButton = (TextView) convertView.findViewById(R.id.btn_repair_guide);
         holder.matcoDatabaseButton = (TextView) convertView.findViewById(R.id.tv_matco_database);
         MaxFixLauncher.applyHdTitle(holder.matcoDatabaseButton);
         holder.guideButton = convertView.findViewById(R.id.btn_guide);
         holder.changeIsoButton = convertView.findViewById(R.id.im_chage);
         holder.openLayout = (RelativeLayout) convertView.findViewById(R.id.im_open);
         holder.buttonLayout = (ViewGroup) convertView.findViewById(R.id.button_layout);
         holder.conditionLayout = (LinearLayout) convertView.findViewById(R.id.ll_contion);
         holder.conditionSpinner = (TextView) convertView.findViewById(R.id.contion_spinner);
         holder.techDataButton = (TextView) convertView.findViewById(R.id.tech_data);
         // Clearing the listener on the button container keeps it from acting as a click target;
         // the buttons inside keep their own listeners.
         holder.buttonLayout.setOnClickListener(null);

         if (GDApplication.isMm5Project) {
            holder.accessaryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.freezeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.dsButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.codeAssistButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.predictaFixButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线设置
            holder.matcoDatabaseButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.helpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.dtcHelpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.aboutSearchButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.repairInfoButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.repairGuideButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.accessaryView.getPaint().setAntiAlias(true);
            holder.freezeButton.getPaint().setAntiAlias(true);
            holder.dsButton.getPaint().setAntiAlias(true);
            holder.codeAssistButton.getPaint().setAntiAlias(true);
            holder.predictaFixButton.getPaint().setAntiAlias(true);
            holder.matcoDatabaseButton.getPaint().setAntiAlias(true);
            holder.helpButton.getPaint().setAntiAlias(true);
            holder.dtcHelpButton.getPaint().setAntiAlias(true);
            holder.aboutSearchButton.getPaint().setAntiAlias(true);
            holder.repairInfoButton.getPaint().setAntiAlias(true);
            holder.repairGuideButton.getPaint().setAntiAlias(true);
         }

         // Visibility of the direct-hit button is fixed here at inflate time; its click handler is
         // set again on every bind further down.
         if (GDApplication.isDirectHitEnabled()) {
            if (holder.directHitButton != null && !DrawerPanelController.vinEnabled) {
               holder.directHitButton.setVisibility(View.VISIBLE);
            }
         }

         // The holder is stored as the tag so a recycled view can skip the lookups above on its
         // next bind.
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      // Rows are recycled, so every toggled state below is set in both branches; leaving one
      // branch out would keep the previous row's state.
      if (DtcActionListener.dtcEnabled && !DiagnoseConstants.IS_SET_NO_DTC) {
         holder.checkBox.setVisibility(View.VISIBLE);
         holder.checkboxLayout.setVisibility(View.VISIBLE);
      } else {
         holder.checkBox.setVisibility(View.GONE);
         holder.checkboxLayout.setVisibility(View.GONE);
      }
      // The checkbox mirrors the bean's choiced flag; the click only forwards the view and
      // position, so any change to the bean is left to the listener.
      holder.checkBox.setChecked(bean.isChoiced());
      holder.checkBox.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            if (listener != null)
               listener.onItemAction(v, pos);
         }
      });

      LocaleUtils.refreshLocale();

      // Because && binds tighter than ||, listener.active and serialEnabled only gate the
      // AccessoryUtils branch; either of the first two conditions alone enables search. listener
      // is dereferenced in that branch, so it must be set before binding.
      boolean searchEnabled = PartsSearchConfig.isEnabled() || DeviceState.isFittingsMode() || AccessoryUtils.canRequestSearch() && (listener.active && serialEnabled);
      if (DiagnoseConstants.IS_SET_NO_DTC) {
         searchEnabled = false;
      }
      // The stored preference defaults to true, so search is disabled only when it was explicitly
      // saved as false.
      if (!PreferenceStore.get(context).getBoolean("is_provides_search", true)) {
         searchEnabled = false;
      }
      // The database button may be missing from some layouts, hence the null checks in both
      // branches; when supported, its label is replaced with the x431_fix string.
      if (HaynesManager.isHaynesEnabled(context) && !DiagnoseConstants.IS_SET_NO_DTC) {
         if (holder.databaseButton != null) {
            holder.databaseButton.setVisibility(View.VISIBLE);
            if (HaynesManager.isHaynesSupported())
               holder.databaseButton.setText(R.string.x431_fix);
            holder.databaseButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                  if (listener != null)
                     listener.onItemAction(v, pos);
               }
            });
         }
      } else {
         if (holder.databaseButton != null) holder.databaseButton.setVisibility(View.GONE);
      }

      // Unlike the database button, techDataButton is used without a null check in the visible
      // branch, so layouts that can reach this branch must contain it.
      if (TechDataUtils.shouldShowTechData(context) && !DiagnoseConstants.IS_SET_NO_DTC) {
         holder.techDataButton.setVisibility(View.VISIBLE);
         holder.techDataButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               if (listener != null)
                  listener.onItemAction(v, pos);
            }
         });
      } else {
         if (holder.techDataButton != null) {
            holder.techDataButton.setVisibility(View.GONE);
         }

      }

      // The search view is both hidden and disabled when off, so the voice-action check further
      // down, which tests visibility and enabled state, cannot click it.
      if (searchEnabled) {
         holder.accessaryView.setVisibility(View.VISIBLE);
         holder.accessaryView.setEnabled(true);
         holder.accessaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               bean.getTitle();
               if (listener != null)
                  listener.onItemAction(v, pos);
            }
         });
      } else {
         holder.accessaryView.setEnabled(false);
         holder.accessaryView.setVisibility(View.GONE);
      }

      // Only the click handler and enabled state are set here; the about-search button's
      // visibility is decided later from the report and VIN-search settings.
      if (serialEnabled&&!DiagnoseConstants.IS_SET_NO_DTC) {
         holder.aboutSearchButton.setEnabled(true);
         holder.aboutSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PreferenceStore.get(context).remove("serialNo");
               if (listener != null)
                  listener.onItemAction(v, pos);
            }
         });
      } else {
         holder.aboutSearchButton.setEnabled(false);
      }

      // Freeze availability depends on where the codes came from: JSON online codes are scanned
      // for any bean with the SS_TCODE_FRZ bit, type-115 codes use the system-wide button type,
      // and others check the listener's dtcCode.
      boolean visibleFreeze = false;
      if (listener != null && listener.active) {
         // One bean with the bit is enough to make the freeze button visible for every row;
         // whether it is enabled is decided per row below.
         if (SysListTopViewUtils.getInstance().isOnLineDTCWithJson()) {
            for (int i = 0; i < listener.dtcBeans.size(); i++) {
               int dtcBtnType = listener.dtcBeans.get(i).getDtcBtnType();
               if ((dtcBtnType & SysListTopViewUtils.SS_TCODE_FRZ) == SysListTopViewUtils.SS_TCODE_FRZ) {
                  visibleFreeze = true;
                  break;
               }
            }
            // In the JSON case a dtcCode of "710" also makes freeze visible when no bean carries
            // the bit.
            if (!visibleFreeze) {
               visibleFreeze = listener.dtcCode.equals("710");
            }
         } else if (SysListTopViewUtils.getInstance().isDtcFromType115()) {
            // Bit test: with SS_TCODE_FRZ as a single bit, a button type containing that bit gives
            // (type & bit) == bit and shows freeze; any type without it gives 0 and hides it.
            visibleFreeze = (SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC() & SysListTopViewUtils.SS_TCODE_FRZ) == SysListTopViewUtils.SS_TCODE_FRZ;
         } else {
            visibleFreeze = listener.dtcCode.equals("710");
         }
      }
      // A bean that has its own freeze data shows the button even when the listener-level check
      // found none.
      if (visibleFreeze || bean.hasFreeze()) {
         // In study mode the button is never clickable; the Mm5 layouts hide it, other layouts
         // leave it visible but disabled.
         if (DiagnoseConstants.isStudyDiag) {
            if (GDApplication.isMm5Project) {
               holder.freezeButton.setVisibility(View.GONE);
            } else
               holder.freezeButton.setEnabled(false);
         } else {
            if (GDApplication.isMm5Project) {
               holder.freezeButton.setVisibility(View.VISIBLE);
            }
            // The per-row enabled state comes from the listener, so this branch dereferences
            // listener even when visibleFreeze is false and only bean.hasFreeze() matched.
            holder.freezeButton.setEnabled(listener.isFreezeEnabled(position));
            holder.freezeButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  PreferenceStore.get(context).remove("serialNo");
                  if (listener != null)
                     listener.onItemAction(v, pos);
               }
            });
         }
      } else {
         if (GDApplication.isMm5Project) {
            holder.freezeButton.setVisibility(View.GONE);
         } else
            holder.freezeButton.setEnabled(false);
      }
      // Same source rules as freeze, but for the SS_TCODE_RDS bit and with no dtcCode fallback, so
      // codes that are neither JSON nor type-115 never show this button.
      boolean visibleDs = false;
      if (listener != null && listener.active) {
         if (SysListTopViewUtils.getInstance().isOnLineDTCWithJson()) {
            for (int i = 0; i < listener.dtcBeans.size(); i++) {
               int dtcBtnType = listener.dtcBeans.get(i).getDtcBtnType();
               if ((dtcBtnType & SysListTopViewUtils.SS_TCODE_RDS) == SysListTopViewUtils.SS_TCODE_RDS) {
                  visibleDs = true;
                  break;
               }
            }

         } else if (SysListTopViewUtils.getInstance().isDtcFromType115()) {
            visibleDs = (SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC() & SysListTopViewUtils.SS_TCODE_RDS) == SysListTopViewUtils.SS_TCODE_RDS;
         }

      }
      // Visible means at least one code supports the action; enabled is decided per row.
      if (visibleDs && !DiagnoseConstants.isStudyDiag) {
         holder.dsButton.setVisibility(View.VISIBLE);
         boolean rdsEnabled;
         // In JSON mode the row's enabled state reads listener.dtcBeans at this row's position, so
         // that list must be at least as long as the rows bound here.
         if (SysListTopViewUtils.getInstance().isOnLineDTCWithJson()) {
            rdsEnabled = (listener.dtcBeans.get(position).getDtcBtnType() & SysListTopViewUtils.SS_TCODE_RDS) == SysListTopViewUtils.SS_TCODE_RDS;
         } else if (SysListTopViewUtils.getInstance().isDtcFromType115()) {
            rdsEnabled = (SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC() & SysListTopViewUtils.SS_TCODE_RDS) == SysListTopViewUtils.SS_TCODE_RDS;
         } else {
            rdsEnabled = false;
         }
         holder.dsButton.setEnabled(rdsEnabled);
         holder.dsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null)
                  listener.onItemAction(v, pos);
            }
         });
      } else {
         holder.dsButton.setVisibility(View.GONE);
      }
      // Online mode hides freeze and this button after the checks above, overriding any visibility
      // they set.
      if (DiagnoseFlowManager.getInstance().isOnlineMode()) {
         holder.freezeButton.setVisibility(View.GONE);
         holder.dsButton.setVisibility(View.GONE);
      }

      // Repair guide checks the system-wide button type first and only scans the beans when that
      // lacks the SS_TCODE_RPG bit; unlike freeze, codes outside the JSON and type-115 modes never
      // show it.
      boolean visibleRepairGuide = false;
      if (listener != null && listener.active) {
         if (SysListTopViewUtils.getInstance().isDtcFromType115() || SysListTopViewUtils.getInstance().isOnLineDTCWithJson()) {
            visibleRepairGuide = (SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC() & SysListTopViewUtils.SS_TCODE_RPG) == SysListTopViewUtils.SS_TCODE_RPG;
            if (!visibleRepairGuide) {
               for (int i = 0; i < listener.dtcBeans.size(); i++) {
                  int dtcBtnType = listener.dtcBeans.get(i).getDtcBtnType();
                  if ((dtcBtnType & SysListTopViewUtils.SS_TCODE_RPG) == SysListTopViewUtils.SS_TCODE_RPG) {
                     visibleRepairGuide = true;
                     break;
                  }
               }
            }
         }
      }
      if (visibleRepairGuide && !DiagnoseConstants.isStudyDiag) {
         holder.repairGuideButton.setVisibility(View.VISIBLE);
         holder.repairGuideButton.setEnabled(listener.isRepairGuideEnabled(position));
         holder.repairGuideButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               if (listener != null)
                  listener.onItemAction(view, pos);
            }
         });
      } else {
         holder.repairGuideButton.setVisibility(View.GONE);
      }
      if (DiagnoseFlowManager.getInstance().isOnlineMode()) {
         holder.freezeButton.setVisibility(View.GONE);
         holder.dsButton.setVisibility(View.GONE);
      }

      // The ISO/SAE switch appears only when the listener is active, the bean allows the change
      // and study mode is off.
      if (listener != null && listener.active && bean.isCanChangeISO() && !DiagnoseConstants.isStudyDiag) {
         // Only the OEM layout and the Mm5 layouts replace the icon in the button's first child;
         // other layouts keep the image from their XML.
         if (!GDApplication.isOemLayoutProject) {
            if (GDApplication.isMm5Project) {
               ImageView view = (ImageView) ((RelativeLayout) holder.changeIsoButton).getChildAt(0);
               view.setImageResource(R.drawable.dtc_iso_change);
            }
         } else {
            ImageView view = (ImageView) ((RelativeLayout) holder.changeIsoButton).getChildAt(0);
            view.setImageResource(R.drawable.dtc_iso_change);
         }
         // isoButton is a final copy of the holder field so the click listener keeps the view from
         // this bind, even if the holder is refilled later.
         holder.changeIsoButton.setVisibility(View.VISIBLE);
         final View isoButton = holder.changeIsoButton;
         isoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               // A new popup is built on each click and stored in conditionPopup, so dismissPopups
               // can close only the latest one.
               conditionPopup = new SpinnerPopup(context);
               conditionPopup.init();
               conditionPopup.width = (int) NetworkUtils.dpToPx(150.0F, context);
               SpinnerPopup popup = conditionPopup;
               // Picking index 1 shows the ISO title and description for this bean; index 0 turns
               // ISO display off. The refresh rebinds all rows so the change appears.
               popup.itemClickListener = new AdapterView.OnItemClickListener() {

                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                     boolean isISO = (position == 1);
                     bean.setShowISO(isISO);
                     FaultCodeShowListAdapter.this.notifyDataSetChanged();
                  }
               };
               // Reads the adapter's shared changeOptions, so every row's picker shows the same
               // two labels in the order the constructor wrote them.
               ArrayList options = changeOptions;
               if (isoButton != null && options != null) {
                  if (GDApplication.isPartnerToolProject) {
                     popup.listView.setAdapter(new ArrayAdapter<>(popup.context, R.layout.simple_spinner_item_autool, options));
                  } else {
                     popup.listView.setAdapter(new ArrayAdapter<>(popup.context, R.layout.simple_spinner_item, options));
                  }
                  // Size the list to at most four rows
                  Adapter listAdapter = popup.listView.getAdapter();
                  if (listAdapter != null) {
                     // Measures the first item with unspecified constraints to get a single row
                     // height for sizing the whole list.
                     View itemView = listAdapter.getView(0, null, popup.listView);
                     itemView.measure(0, 0);
                     int itemHeight = itemView.getMeasuredHeight();
                     if (itemHeight > 0) {
                        // Fewer than four items gives n rows plus n-1 pixels of divider; for
                        // example 2 items of height 48 give 2-1+2*48 = 97. Four or more are capped
                        // at 4*48+3 = 195, and the list scrolls.
                        if (options.size() < 4 && options.size() > 0) {
                           popup.height = options.size() - 1 + options.size() * itemHeight;
                        } else if (options.size() >= 4) {
                           popup.height = itemHeight * 4 + 3;
                        }
                     }
                  }
                  popup.listView.setLayoutParams(new LinearLayout.LayoutParams(popup.width, popup.height));
                  int[] location = new int[2];
                  isoButton.getLocationOnScreen(location);
                  // Room below the anchor is screen height minus its top edge; for example a 1920
                  // screen with the button at y=1700 gives 220, minus the status bar height when
                  // one is shown.
                  int spaceBelow = popup.context.getResources().getDisplayMetrics().heightPixels - location[1];
                  if (GDApplication.hasStatusBar) {
                     spaceBelow = spaceBelow - popup.getStatusBarHeight(popup.context);
                  }
                  // Show above the anchor when there is not enough room below it
                  if (spaceBelow < isoButton.getMeasuredHeight() + popup.height + 10) {
                     // Both placements right-align the popup with the button; it opens above when
                     // the room below is smaller than button height + popup height + 10. With 160
                     // px free, a 40 px button and a 97 px list it needs 147, so it opens below.
                     popup.popup.showAtLocation(isoButton, 0, location[0] - popup.width + isoButton.getWidth(), location[1] - popup.height);
                  } else {
                     popup.popup.showAtLocation(isoButton, 0, location[0] - popup.width + isoButton.getWidth(), location[1] + isoButton.getHeight());
                  }
               }
            }
         });
      } else {
         // Compact rows keep the ISO slot's space with INVISIBLE so the columns line up; other
         // rows collapse it.
         holder.changeIsoButton.setVisibility(compactLayout ? View.INVISIBLE : View.GONE);
      }

      //visible help button
      if (isHelpAvailable(position)) {
         // The help button stays visible whatever isHelpAvailable returns; only its enabled state
         // and click handler follow it.
         holder.helpButton.setEnabled(true);
         holder.helpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               PreferenceStore.get(context).remove("serialNo");
               if (listener != null)
                  listener.onItemAction(view, pos);
            }
         });
      } else {
         holder.helpButton.setEnabled(false);
      }

      // The code-assist check uses the trimmed title, so surrounding spaces do not prevent a
      // match; bean.getTitle() must not be null here.
      if (CodeAssistView.getInstance(context).isSupportedCode(bean.getTitle().trim())) {
         if (!DrawerPanelController.vinEnabled) {
            holder.codeAssistButton.setVisibility(View.VISIBLE);
            holder.codeAssistButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View view) {
                  if (listener != null)
                     listener.onItemAction(view, pos);
               }
            });
         } else {
            holder.codeAssistButton.setVisibility(View.GONE);
         }

      } else {
         holder.codeAssistButton.setVisibility(View.GONE);
      }
      // When motor-library fixes are unavailable, or VIN mode is on, the button is INVISIBLE
      // rather than GONE if the build hides disabled buttons, so the row keeps its space.
      if (MotorManager.getInstance().canUseFix(context, bean.getTitle().trim())) {
         if (!DrawerPanelController.vinEnabled) {
            holder.motorLibraryButton.setVisibility(View.VISIBLE);
            holder.motorLibraryButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View view) {
                  if (listener != null)
                     listener.onItemAction(view, pos);
               }
            });
         } else {
            holder.motorLibraryButton.setVisibility(GDApplication.isHideDisabledButtons ? View.INVISIBLE : View.GONE);
         }

      } else {
         holder.motorLibraryButton.setVisibility(GDApplication.isHideDisabledButtons ? View.INVISIBLE : View.GONE);
      }
      // This check depends only on the vehicle, not on the code, so every row gets the same
      // answer.
      if (PredictaFixHelper.getInstance(context).isSupportedVehicle()) {
         if (!DrawerPanelController.vinEnabled) {
            holder.predictaFixButton.setVisibility(View.VISIBLE);
            holder.predictaFixButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View view) {
                  if (listener != null)
                     listener.onItemAction(view, pos);
               }
            });
         } else {
            holder.predictaFixButton.setVisibility(View.GONE);
         }

      } else {
         holder.predictaFixButton.setVisibility(View.GONE);
      }

      // VIN mode shows the fix-all button and hides the code-assist, motor-library and
      // predictive-fix buttons above.
      if (DrawerPanelController.vinEnabled) {
         holder.fixAllButton.setVisibility(View.VISIBLE);
         holder.fixAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               if (listener != null)
                  listener.onItemAction(view, pos);
            }
         });
      } else {
         holder.fixAllButton.setVisibility(View.GONE);
      }

      // Rebinding the listener on every bind keeps pos current for recycled rows; visibility was
      // set when the row was created.
      if (GDApplication.isDirectHitEnabled()) {
         if (holder.directHitButton != null) {
            holder.directHitButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View view) {
                  if (listener != null)
                     listener.onItemAction(view, pos);
               }
            });
         }
      }

      if (FeatureFlags.isAiEnabled()) {
         holder.aiAnalysisButton.setVisibility(View.VISIBLE);
         holder.aiAnalysisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (listener != null) {
                  // The analytics report is sent only when a listener exists to handle the click.
                  AnalyticsReporter.reportLaunchAiClick(3);
                  listener.onItemAction(view, pos);
               }
            }
         });
      } else {
         holder.aiAnalysisButton.setVisibility(View.GONE);
      }


      // The condition selector is shown only for condition beans with more than one condition; a
      // single-condition bean shows plain text.
      if (bean instanceof BasicConditionFaultCodeBean && ((BasicConditionFaultCodeBean) bean).getArrCondition().size() > 1) {
         final TextView textView = holder.conditionSpinner;
         holder.conditionLayout.setVisibility(View.VISIBLE);
         final BasicConditionFaultCodeBean mConditionBean = (BasicConditionFaultCodeBean) bean;
         // currConditionSn must be a valid index into the condition list; the condition picker
         // below keeps it in range by storing the picked position.
         int currConditionSn = mConditionBean.getCurrConditionSn();
         textView.setText(mConditionBean.getArrCondition().get(currConditionSn));
         textView.setOnClickListener(new ConditionClickListener(this, textView, bean));
      } else {
         holder.conditionLayout.setVisibility(View.GONE);
      }

      // The description comes from the ISO text when ISO display is on and that text is non-empty,
      // otherwise from the bean's context text, then goes through the handbook and translation
      // checks.
      String desp = "";
      bean.getId();
      // The ISO title is used untrimmed while the normal title is trimmed.
      holder.titleView.setText(bean.isShowISO() ? bean.getTitleISO() : bean.getTitle().trim());
      String temp = bean.getContext();
      if (bean.isShowISO() && !TextUtils.isEmpty(bean.getContextISO())) {
         temp = bean.getContextISO();
      }
      // Both the literal English marker and its localised string map to the localised handbook
      // text, so the label follows the current locale whichever form the data carries.
      if (temp.equals("CONSULT HANDBOOK") || temp.equals(context.getString(R.string.diagnose_consult_handbook))) {

         StringBuilder consult = android.os.StringBuilderHelper.newBuilder("");
         desp = com.baidu.location.b.OutlinedHelpers.appendString(context, R.string.diagnose_consult_handbook, consult);
      } else {
         String detail;
         // A translation is used only when the map exists and holds a non-empty value for the
         // exact raw text; otherwise the raw text is shown.
         if (tranMap != null && tranMap.getMap() != null && !TextUtils.isEmpty(tranMap.getMap().get(temp))) {
            StringBuilder translateBuilder = android.os.StringBuilderHelper.newBuilder("");
            detail = tranMap.getMap().get(temp);
            desp = translateBuilder.append(detail).toString();
         } else {
            StringBuilder content = android.os.StringBuilderHelper.newBuilder("");
            desp = content.append(temp).toString();
         }
      }
      holder.valueView.setText(desp);
      // The runnable is posted so it runs after the text view has been laid out and getLineCount
      // reflects the real wrapping; rows without an expand area skip it and keep their button
      // widths.
      if (holder.openLayout != null)
         holder.valueView.post(new WidthAdjustRunnable(this, holder, desp, position, holder));
      if (holder.matcoDatabaseButton != null) {
         holder.matcoDatabaseButton.setEnabled(true);
      }
      // In local or offline mode with an inactive listener, these buttons are disabled after all
      // the earlier checks, which overrides any enabled state set above.
      if (MainActivity.isLocalMode || MainActivity.isOfflineMode) {
         if (!listener.active) {
            holder.accessaryView.setEnabled(false);
            holder.freezeButton.setEnabled(false);
            holder.dsButton.setEnabled(false);
            holder.aboutSearchButton.setEnabled(false);
            if (holder.matcoDatabaseButton != null) {
               holder.matcoDatabaseButton.setEnabled(false);
            }
            holder.helpButton.setEnabled(false);
            holder.dtcHelpButton.setEnabled(false);
         }
      }
      // This device model never shows the freeze button, whatever the earlier checks decided.
      if (AppUtils.isDeviceModel("X431_DieselHandheldPro2_APP")) {
         holder.freezeButton.setVisibility(View.GONE);
      }
      // A blank status leaves the previous text here, but the status is set again unconditionally
      // a few lines below.
      String tep = bean.getStatus();
      if (!StringUtils.isBlank(tep)) {
         holder.statusView.setText(tep);
      }

      if (GDApplication.isThrottle && !AppUtils.isLocalized(context))
         android.os.TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.black, holder.valueView);

      // Dealer and blocked builds hide help entirely; other builds except throttle builds cycle
      // the left strip and title colour by position.
      if (AppUtils.isDealerProject() || GDApplication.isBlockedProject) {
         holder.helpButton.setVisibility(View.GONE);
      } else if (!GDApplication.isThrottle)
         if (holder.stateLayout != null)
            switch (position % 3) {
               // Position modulo 3 picks the colour, so row 4 gives 1 and is green, and row 5
               // gives 2 and is red.
               case 0:
                  holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_blue);
                  holder.titleView.setTextColor(context.getResources().getColor(R.color.center_blue));
                  break;
               case 1:
                  holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_green);
                  holder.titleView.setTextColor(context.getResources().getColor(R.color.center_green));
                  break;
               default:
                  holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_red);
                  holder.titleView.setTextColor(context.getResources().getColor(R.color.center_red));
                  break;
            }
      // Red-title builds force the red strip and title after the cycling above, overriding it.
      if (GDApplication.isRedTitleProject)
         if (holder.stateLayout != null) {
            holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_red);
            android.os.TokenNameMapper.setTextColorRes(context, R.color.center_red, holder.titleView);
         }
      // The effect objects are not kept; only their constructors act on the views.
      TextEffect faultEffect = new TextEffect(holder.titleView, false, false);
      holder.statusView.setText(bean.getStatus());
      TextEffect statueEffect = new TextEffect(holder.statusView, false, false);
      // Set on every bind because recycled rows would otherwise keep the activated state of the
      // row they last showed.
      if (selectedPosition == position)
         convertView.setActivated(true);
      else
         convertView.setActivated(false);

      // Visibility is decided in stages and the last one wins: the report setting first, then
      // serialEnabled when VIN search is on, then special-car mode hides it.
      holder.aboutSearchButton.setVisibility(ReportTextBinder.isReportEnabled() && !compactLayout ? View.VISIBLE : View.GONE);
      // When VIN search is enabled, this replaces the report-based result above.
      if (AppUtils.isVinSearchEnabled(context)) {
         holder.aboutSearchButton.setVisibility(serialEnabled ? View.VISIBLE : View.GONE);
      }

      // Special-car mode swaps several buttons for the repair-info button, which opens a web page
      // with the VIN and fault code added as query values.
      if (AppUtils.isSpecialCarMode()) {
         holder.aboutSearchButton.setVisibility(View.GONE);
         holder.motorLibraryButton.setVisibility(View.GONE);
         holder.codeAssistButton.setVisibility(View.GONE);
         holder.repairInfoButton.setVisibility(View.VISIBLE);
         holder.repairInfoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               // vin and the title are appended without encoding, so characters that carry meaning
               // in a URL go into the query as they are.
               DeviceModelUtils.openUri(context, Uri.parse(android.os.StringBuilderHelper.newBuilder("https://repair.example/#/truck-fault-codes-v3?src=0&VIN=")
                     .append(vin).append("&code=").append(bean.getTitle()).toString()));
            }
         });
      }

      ReportTextBinder.refresh();

      // The DTC help button is hidden on every bind, so the voice action that targets it cannot
      // click it.
      holder.dtcHelpButton.setVisibility(View.GONE);

      if (SearchFeatureCheck.isEnabled()) {
         holder.aboutSearchButton.setText(R.string.matco_google_search);
      }
      // The listener is set whenever the button exists; visibility depends only on
      // MaxFixLauncher.isNotHeavyDuty().
      if (holder.matcoDatabaseButton != null) {
         holder.matcoDatabaseButton.setVisibility(MaxFixLauncher.isNotHeavyDuty() ? View.VISIBLE : View.GONE);
         holder.matcoDatabaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PreferenceStore.get(context).remove("serialNo");
               if (listener != null)
                  listener.onItemAction(v, pos);
            }
         });
      }

      // This hides the search view after the earlier checks, but leaves its enabled state and
      // click handler in place.
      if (AppUtils.isSearchHidden(context)) {
         holder.accessaryView.setVisibility(View.GONE);
      }
      // The guide button is only ever made visible here; a recycled row keeps whatever state its
      // layout or earlier bind left when the guide is disabled.
      if (DtcGuideHelper.isEnabled(context)) {
         if (holder.guideButton != null) {
            holder.guideButton.setVisibility(View.VISIBLE);
            holder.guideButton.setEnabled(true);
         }
         if (holder.guideButton != null) {
            holder.guideButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  DtcGuideHelper.open((BaseActivity) context, bean.getTitle());
               }
            });
         }

      }

      // The click builds a search key from the current report's car series, the code and its
      // description, shows a loading dialog, then sends request 4886 with the presenter as the
      // callback.
      if (AppUtils.isFabucarEnabled(context)) {
         holder.fabucarButton.setVisibility(View.VISIBLE);
         holder.fabucarButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               // Requires a current report in DiagnoseFlowManager; the series comes from it rather
               // than from seriesCode.
               String currentSeries = DiagnoseFlowManager.getInstance().getCurrentReport().getCar_series();
               String currentCode = bean.getTitle();
               String currentName = bean.getContext();
               HomePagePresenter presenter = new HomePagePresenter(context);
               presenter.currentKey = currentSeries + " " + currentCode + " " + currentName;
               LoadingDialog.showLoading(presenter.context);
               RequestManager.getInstance(presenter.context).send(4886, true, presenter);
            }
         });
      }
      // Perform the button action requested by voice, then report whether it was handled
      int actionIndex = bean.getSpeechFunctionId();
      // A voice action runs during the bind, after every button's state is final. Ids 0 to 9 each
      // map to one button, and the click happens only if that button is visible and enabled. For
      // example id 2 clicks freeze only when freeze is shown and enabled.
      if (actionIndex != -1) {
         speechHandled = true;
         if (actionIndex == 0 && holder.accessaryView.getVisibility() == View.VISIBLE && holder.accessaryView.isEnabled()) {
            holder.accessaryView.performClick();
         } else if (actionIndex == 1 && holder.guideButton != null && holder.guideButton.getVisibility() == View.VISIBLE && holder.guideButton.isEnabled()) {
            holder.guideButton.performClick();
         } else if (actionIndex == 2 && holder.freezeButton.getVisibility() == View.VISIBLE && holder.freezeButton.isEnabled()) {
            holder.freezeButton.performClick();
         } else if (actionIndex == 3 && holder.dsButton.getVisibility() == View.VISIBLE && holder.dsButton.isEnabled()) {
            holder.dsButton.performClick();
         } else if (actionIndex == 4 && holder.helpButton.getVisibility() == View.VISIBLE && holder.helpButton.isEnabled()) {
            holder.helpButton.performClick();
         } else if (actionIndex == 5 && holder.dtcHelpButton.getVisibility() == View.VISIBLE && holder.dtcHelpButton.isEnabled()) {
            holder.dtcHelpButton.performClick();
         } else if (actionIndex == 6 && holder.aboutSearchButton.getVisibility() == View.VISIBLE && holder.aboutSearchButton.isEnabled()) {
            holder.aboutSearchButton.performClick();
         } else if (actionIndex == 7 && holder.repairGuideButton.getVisibility() == View.VISIBLE && holder.repairGuideButton.isEnabled()) {
            holder.repairGuideButton.performClick();
         } else if (actionIndex == 8 && holder.aiAnalysisButton.getVisibility() == View.VISIBLE && holder.aiAnalysisButton.isEnabled()) {
            holder.aiAnalysisButton.performClick();
         } else if (actionIndex == 9 && holder.fixAllButton.getVisibility() == View.VISIBLE && holder.fixAllButton.isEnabled()) {
            holder.fixAllButton.performClick();
         } else {
            // Any other id, or a matching button that is hidden or disabled, counts as not
            // handled.
            speechHandled = false;
         }
         // The callback is told 0 for handled and 1 for not handled, with an empty message.
         if (speechCallback != null)
            speechCallback.onResult(speechHandled ? 0 : 1, "");
      }
      // Resetting to -1 after each bind makes a voice action run once and not again when the row
      // is rebound.
      bean.setSpeechFunctionId(-1);
      return convertView;
   }

   /**
    * Runs after the description view is laid out: it shows the expand area when the text wraps
    * past two lines and then sizes the row's buttons.
    */
   private class WidthAdjustRunnable implements Runnable {

      ViewHolder buttonHolder;
      FaultCodeShowListAdapter adapter;
      String text;
      ViewHolder holder;

      /**
       * pos1 is accepted but not stored; holder and holder1 receive the same holder from getView.
       */
      public WidthAdjustRunnable(FaultCodeShowListAdapter adapter, ViewHolder holder, String text, int pos1, ViewHolder holder1) {
         this.adapter = adapter;
         this.holder = holder;
         this.text = text;
         buttonHolder = holder1;
      }

      @Override
      public void run() {
         // getLineCount is only meaningful after layout, which is why this work is posted from
         // getView.
         int lineCount = holder.valueView.getLineCount();
         // Exactly two lines keeps the expand area hidden; three or more lines show it.
         if (lineCount > 2) {
            if (holder.openLayout != null) {
               holder.openLayout.setVisibility(View.VISIBLE);
               // The expand listener keeps a reference to this runnable so it can read the full
               // text and the adapter's context.
               holder.openLayout.setOnClickListener(new ShowDetailClickListener(this));
            }
         } else {
            if (holder.openLayout != null) {
               holder.openLayout.setVisibility(View.GONE);
               holder.openLayout.setOnClickListener(null);
            }
         }
         // Button sizing runs after every post, whether or not the text was long.
         adapter.adjustViewGroupChildWidth(buttonHolder.buttonLayout);
      }

      /**
       * Shows the full description in a message dialog whose title bar is hidden; the text is
       * selectable.
       */
      class ShowDetailClickListener implements View.OnClickListener {
         WidthAdjustRunnable runnable;

         public ShowDetailClickListener(WidthAdjustRunnable widthAdjustRunnable) {
            runnable = widthAdjustRunnable;
         }

         @Override
         public void onClick(View view) {
            FaultCodeShowListAdapter owner = runnable.adapter;
            MessageDialog dialog = new MessageDialog(owner.context);
            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            ((LinearLayout) dialog.findViewById(R.id.view_title)).setVisibility(View.GONE);
            // The text is parsed as HTML, so any markup in descriptions is rendered rather than
            // shown literally.
            messageView.setText(Html.fromHtml(runnable.text));
            messageView.setTextIsSelectable(true);
            messageView.setMinWidth(240);
            messageView.setMinHeight(180);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.context.getResources().getDimension(R.dimen.textsize_large_B));
            dialog.show();
         }
      }
   }

   /**
    * Opens a condition picker for a multi-condition bean anchored to its spinner text; the bean is
    * cast to the condition type, which getView ensures before creating this listener.
    */
   private class ConditionClickListener implements View.OnClickListener {

      FaultCodeShowListAdapter adapter;
      TextView textView;
      BasicFaultCodeBean bean;

      public ConditionClickListener(FaultCodeShowListAdapter adapter, TextView view, BasicFaultCodeBean bean) {
         this.adapter = adapter;
         textView = view;
         this.bean = bean;
      }

      @Override
      public void onClick(View view) {
         // Any open condition popup is dismissed first, so only one condition popup is shown at a
         // time.
         if (popupMap.size() != 0) {
            Iterator<TextView> itr = popupMap.keySet().iterator();
            TextView key;
            while (itr.hasNext()) {
               key = itr.next();
               popupMap.get(key).dismiss();
            }
         }
         // The map is cleared so it then holds only the popup about to open.
         popupMap.clear();
         SpinnerPopup popup = new SpinnerPopup(context);
         popup.init();
         // Recording the popup lets dismissPopups close it later.
         popupMap.put(textView, popup);
         // The popup matches the anchor's current width, so the anchor must already be laid out.
         popup.width = textView.getWidth();
         popup.itemClickListener = new ConditionItemClickListener(this);
         // The popup lists the bean's conditions; the picked index becomes the new current
         // condition.
         popup.showAnchoredList(textView, ((BasicConditionFaultCodeBean) bean).getArrCondition());
      }

      /**
       * Applies a picked condition: it updates the spinner text, stores the index, copies that
       * condition's fault data into the bean, then refreshes the list.
       */
      class ConditionItemClickListener implements AdapterView.OnItemClickListener {

         ConditionClickListener clickListener;

         public ConditionItemClickListener(ConditionClickListener listener) {
            clickListener = listener;
         }

         @Override
         public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clickListener.textView.setText(((BasicConditionFaultCodeBean) clickListener.bean).getArrCondition().get(
                  position));
            ((BasicConditionFaultCodeBean) clickListener.bean).setCurrConditionSn(position);

            // getArrDTC must have an entry at every index of getArrCondition, since the picked
            // condition index is used for both lists.
            clickListener.bean.CopyDTCValue(((BasicConditionFaultCodeBean) clickListener.bean).getArrDTC().get(position));

            // A full refresh rebinds the row so the title, description and status show the copied
            // values.
            clickListener.adapter.notifyDataSetChanged();
         }
      }
   }


   /**
    * Holds every view looked up when a row is created; fields for ids absent from the chosen
    * layout stay null.
    */
   public final class ViewHolder {
      public LinearLayout conditionLayout;   // dtcbean
      public TextView conditionSpinner;     // dtcbean
      public CheckBox checkBox;
      public TextView titleView;
      public TextView valueView;
      public TextView statusView;//statue
      public TextView accessaryView;//accessary_search
      public TextView repairInfoButton;
      public TextView matcoDatabaseButton;
      public TextView freezeButton;
      public TextView dsButton;
      public TextView repairGuideButton;
      public TextView databaseButton;
      public View motorLibraryButton;
      public TextView predictaFixButton;
      public TextView codeAssistButton;
      public TextView fixAllButton;
      public TextView directHitButton;
      public TextView helpButton;
      public TextView aboutSearchButton;
      public TextView dtcHelpButton;
      public TextView techDataButton;
      public View aiAnalysisButton;
      public View changeIsoButton;
      public ViewGroup buttonLayout;
      public View stateLayout;
      public TextView fabucarButton;
      public View guideButton;
      public RelativeLayout openLayout;
      public RelativeLayout checkboxLayout;
   }

   /**
    * While true, getView ignores recycled views and inflates a new row for every bind.
    */
   public boolean forceRebind = false;


   /**
    * Splits a flex button container's width evenly among its visible children, using at most four
    * columns; Mm5 builds and containers that are not FlexboxLayout are left as they are.
    */
   private void adjustViewGroupChildWidth(ViewGroup viewGroup) {
      if (GDApplication.isMm5Project) {
         return;//去掉调节Button的逻辑
      }
      // Only FlexboxLayout containers are resized, so the instanceof check further down always
      // passes.
      if (!(viewGroup instanceof FlexboxLayout)) {
         return;
      }
      // Four columns is the cap; extra visible children get the same width, so they wrap onto
      // further rows.
      int maxColumns = 4;
      int width = viewGroup.getMeasuredWidth();
      CoreUtils.logErrorTag("FauctCodeShowListAdapter", android.os.LogTextHelper.concatInt("width:", width));
      if (width <= 0) {
         return;
      }
      // Counts every visible child to choose the column count.
      int visibleChild = 0;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
         View childAt = viewGroup.getChildAt(i);
         if (childAt.getVisibility() == View.VISIBLE) {
            visibleChild++;
         }
      }
      // For example 6 visible children give 4 columns and 2 give 2; with none the method returns
      // before dividing.
      int actualCols = Math.min(visibleChild, maxColumns);
      if (actualCols == 0) {
         return;
      }
      Drawable dividerDrawableHorizontal = null;
      int dividerWidth = 0;
      if (viewGroup instanceof FlexboxLayout) {
         FlexboxLayout flexboxLayout = (FlexboxLayout) viewGroup;
         dividerDrawableHorizontal = flexboxLayout.getDividerDrawableHorizontal();
      }
      if (dividerDrawableHorizontal != null) {
         // The horizontal divider's intrinsic height is used as its width; it is subtracted once
         // per gap, including both outer edges.
         dividerWidth = dividerDrawableHorizontal.getIntrinsicHeight();
      }
      // For example 1000 px minus 10 px padding on each side leaves 980; with 4 columns and a 2 px
      // divider, 5 gaps remove 10 more, leaving 970.
      width = width - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
      width -= (dividerWidth * (actualCols + 1));
      int count = 0;
      // Only the first actualCols visible children's margins are subtracted, as a single row; with
      // 4 px per child that gives 970-16 = 954.
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
         View childAt = viewGroup.getChildAt(i);
         if (childAt.getVisibility() == View.VISIBLE) {
            count++;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            width -= (lp.leftMargin + lp.rightMargin);
            // The loop stops once one row's worth of visible children has been counted.
            if (count >= actualCols) {
               break;
            }
         }
      }
      // Integer division drops any remainder, so 954/4 gives 238 per button and 2 px stay unused.
      int viewWidth = width / actualCols;
      CoreUtils.logErrorTag("FauctCodeShowListAdapter", android.os.LogTextHelper.concatInt("viewWidth:", viewWidth));
      // Every visible child gets the same width, including those after the first row.
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
         View childAt = viewGroup.getChildAt(i);
         if (childAt.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            layoutParams.width = viewWidth;
            childAt.setLayoutParams(layoutParams);
         }
      }
      // The new widths are applied by requesting a fresh layout and redraw of the container.
      viewGroup.requestLayout();
      viewGroup.invalidate();
   }

   /**
    * Closes the latest ISO picker and every condition popup still in popupMap, for example before
    * the screen that owns the list goes away.
    */
   public final void dismissPopups() {
      if (conditionPopup != null)
         conditionPopup.dismiss();
      // The entries stay in the map after dismissal; the next condition click clears them.
      if (popupMap.size() != 0) {
         Iterator<TextView> itr = popupMap.keySet().iterator();
         TextView key;
         while (itr.hasNext()) {
            key = itr.next();
            popupMap.get(key).dismiss();
         }
      }
   }

   /**
    * Decides whether the help button is enabled for a row, checking in order: offline or study
    * mode disable it, then the Wi-Fi rule, then the series code, and last the bean's own help
    * text.
    */
   public final boolean isHelpAvailable(int location) {
      if (AppUtils.isOffline(context) || DiagnoseConstants.isStudyDiag)
         return false;
      // On Wi-Fi with the ready flag, help is available for any non-empty title without an ASCII
      // or full-width comma, so a title like "P0100,P0101" falls through to the later checks.
      if (ConnectivityUtils.isWifi(context) && ConnectivityUtils.ready &&
            !TextUtils.isEmpty(faultCodes.get(location).getTitle()) &&
            !(faultCodes.get(location).getTitle().contains(",")
                  || faultCodes.get(location).getTitle().contains("，"))
      )
         return true;
      // These three series codes enable help for every row, whatever the bean's help text.
      if (seriesCode.equals("730") || seriesCode.equals("740")
            || seriesCode.equals("760")) {
         return true;
      }
      // The bounds check happens only at this step; the Wi-Fi check above already indexes
      // faultCodes at this position.
      if (faultCodes != null && location <= faultCodes.size() - 1) {
         // Spaces are stripped before the emptiness test, so help text made only of spaces counts
         // as no help; getHelp must not return null.
         if (TextUtils.isEmpty(
               faultCodes.get(location).getHelp().replace(" ", ""))) {
            return false;
         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * Labels for the ISO picker, filled by the constructor; index 0 turns ISO display off and index
    * 1 turns it on.
    */
   public ArrayList changeOptions = new ArrayList<String>();

}
