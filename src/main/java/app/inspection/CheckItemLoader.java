/*
 * Builds the in-vehicle equipment checklist and the grouped catalog tree for an inspection on a
 * background thread, then schedules the order queries. run() empties the repository's category
 * lists and allItems and fills basicItems with thirteen fixed items. It then has the repository
 * load the engine, chassis and exterior lists and wraps each list's groupByInspectionItem result
 * in a SystemItemGroup inside repo.source. All state lives on the shared InspectionItemRepository,
 * whose fields the loader reads and writes. Network work is posted to repo.handler as a Runnable,
 * so the queries start only after the catalog has been rebuilt.
 */
package app.inspection;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.request.FeatureFlags;
import app.util2.CoreUtils;
import config.AppConfig;
import app.query.JsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * CheckItemLoader - 常规检测项加载器
 */
public final class CheckItemLoader extends Thread {
    /**
     * Repository whose lists, catalogs, context and handler this thread fills in; the posted
     * Runnable reads it again through this field.
     */
    public final InspectionItemRepository host;

    /**
     * Only stores the repository; loading begins when the thread is started, not here.
     */
    public CheckItemLoader(InspectionItemRepository repository) {
        host = repository;
    }

    /**
     * Runs off the caller's thread once start() is called; every label is resolved through
     * repo.context, so the texts follow the app's current resources.
     */
    @Override
    public final void run() {
        InspectionItemRepository repo = host;
        // Clearing first means a rerun rebuilds the lists from scratch instead of appending a
        // second copy of every item.
        repo.basicItems.clear();
        repo.engineItems.clear();
        repo.chassisItems.clear();
        repo.exteriorItems.clear();
        repo.allItems.clear();
        // Each block below follows one pattern. It sets the category and item title, gets a result
        // map from setSubItemText for the sub-item string, maps result labels to status string
        // ids, and sets the map and a fixed item id. It then passes the item with basicItems to
        // addAndCreate and keeps filling the object that call returns.
        InspectionItem addAndCreate = new InspectionItem();
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_speeaker));
        HashMap<String, Integer> inspectionSubItem = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_speeaker, addAndCreate);
        // Keys are localized result labels and values are status string resource ids; a normal
        // result maps to status_normal and a fault here maps to status_deal.
        inspectionSubItem.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem.put(repo.context.getString(R.string.result_abnormal_sound), Integer.valueOf(R.string.status_deal));
        addAndCreate.setResult_map(inspectionSubItem);
        addAndCreate.setItem_id(1L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_parking_brake));
        HashMap<String, Integer> inspectionSubItem2 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_parking_brake_handbrake, addAndCreate);
        inspectionSubItem2.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem2.put(repo.context.getString(R.string.result_abnormal_work), Integer.valueOf(R.string.status_deal));
        // Here the map and id 2 go through applyResultFields with a true flag, where every other
        // block calls setResult_map and setItem_id itself.
        android.os.ComposeLayoutHelpers.applyResultFields(addAndCreate, inspectionSubItem2, 2L, true);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_seat_belt));
        HashMap<String, Integer> inspectionSubItem3 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_seat_belt_cab, addAndCreate);
        inspectionSubItem3.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem3.put(repo.context.getString(R.string.result_damage), Integer.valueOf(R.string.status_deal));
        // Several fault labels share one status; only the label text must be unique, because equal
        // localized strings would collide as HashMap keys and the later put would replace the
        // earlier one.
        inspectionSubItem3.put(repo.context.getString(R.string.result_no_warning_effect), Integer.valueOf(R.string.status_deal));
        inspectionSubItem3.put(repo.context.getString(R.string.result_no_alarm_unplugged), Integer.valueOf(R.string.status_deal));
        addAndCreate.setResult_map(inspectionSubItem3);
        addAndCreate.setItem_id(3L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_seat_belt));
        HashMap<String, Integer> inspectionSubItem4 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_seat_belt_co_pilot, addAndCreate);
        inspectionSubItem4.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem4.put(repo.context.getString(R.string.result_damage), Integer.valueOf(R.string.status_deal));
        inspectionSubItem4.put(repo.context.getString(R.string.result_no_warning_effect), Integer.valueOf(R.string.status_deal));
        inspectionSubItem4.put(repo.context.getString(R.string.result_no_alarm_unplugged), Integer.valueOf(R.string.status_deal));
        addAndCreate.setResult_map(inspectionSubItem4);
        addAndCreate.setItem_id(4L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_seat_belt));
        // The rear seat belt entries leave out the unplugged-alarm result that the cab and
        // co-pilot entries carry.
        HashMap<String, Integer> inspectionSubItem5 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_seat_belt_mid, addAndCreate);
        inspectionSubItem5.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem5.put(repo.context.getString(R.string.result_damage), Integer.valueOf(R.string.status_deal));
        inspectionSubItem5.put(repo.context.getString(R.string.result_no_warning_effect), Integer.valueOf(R.string.status_deal));
        addAndCreate.setResult_map(inspectionSubItem5);
        // Ids are fixed per item, not taken from list order. This middle rear belt is the fifth
        // item added and gets id 6, while the left rear belt added after it gets id 5.
        addAndCreate.setItem_id(6L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_seat_belt));
        HashMap<String, Integer> inspectionSubItem6 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_seat_belt_left_back, addAndCreate);
        inspectionSubItem6.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem6.put(repo.context.getString(R.string.result_damage), Integer.valueOf(R.string.status_deal));
        inspectionSubItem6.put(repo.context.getString(R.string.result_no_warning_effect), Integer.valueOf(R.string.status_deal));
        addAndCreate.setResult_map(inspectionSubItem6);
        addAndCreate.setItem_id(5L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_seat_belt));
        HashMap<String, Integer> inspectionSubItem7 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_seat_belt_right_back, addAndCreate);
        inspectionSubItem7.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem7.put(repo.context.getString(R.string.result_damage), Integer.valueOf(R.string.status_deal));
        inspectionSubItem7.put(repo.context.getString(R.string.result_no_warning_effect), Integer.valueOf(R.string.status_deal));
        addAndCreate.setResult_map(inspectionSubItem7);
        addAndCreate.setItem_id(7L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_air_conditioning_system));
        HashMap<String, Integer> inspectionSubItem8 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_air_conditioning_effect, addAndCreate);
        inspectionSubItem8.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        // Air conditioning faults map to status_suggest_deal rather than status_deal.
        inspectionSubItem8.put(repo.context.getString(R.string.result_no_good), Integer.valueOf(R.string.status_suggest_deal));
        addAndCreate.setResult_map(inspectionSubItem8);
        addAndCreate.setItem_id(8L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_air_conditioning_system));
        HashMap<String, Integer> inspectionSubItem9 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_air_hot_effect, addAndCreate);
        inspectionSubItem9.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem9.put(repo.context.getString(R.string.result_no_good), Integer.valueOf(R.string.status_suggest_deal));
        addAndCreate.setResult_map(inspectionSubItem9);
        addAndCreate.setItem_id(9L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_air_conditioning_system));
        HashMap<String, Integer> inspectionSubItem10 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_air_conditioning_blower, addAndCreate);
        inspectionSubItem10.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem10.put(repo.context.getString(R.string.result_abnormal_wind_flow), Integer.valueOf(R.string.status_suggest_deal));
        addAndCreate.setResult_map(inspectionSubItem10);
        addAndCreate.setItem_id(10L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_air_conditioning_system));
        HashMap<String, Integer> inspectionSubItem11 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_equipment_air_conditioning_odor, addAndCreate);
        inspectionSubItem11.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem11.put(repo.context.getString(R.string.result_odor), Integer.valueOf(R.string.status_suggest_deal));
        addAndCreate.setResult_map(inspectionSubItem11);
        addAndCreate.setItem_id(11L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_air_conditioning_filter));
        // The filter mileage entry sets its sub-item text directly and adds instructions, a notice
        // and a radio button choice, instead of taking its sub-item from setSubItemText.
        addAndCreate.setInspection_sub_item(repo.context.getString(R.string.item_vehicle_use_mileage));
        // The 20000KM threshold is inserted into the instruction string as a format argument, so
        // it has to match the literal keys of the map below.
        addAndCreate.setInstructions(repo.context.getString(R.string.result_air_conditioning_filter_hit, new Object[]{"20000KM"}));
        addAndCreate.setNotice(repo.context.getString(R.string.result_notice_odo_hit));
        addAndCreate.setRadioButton(true);
        HashMap<String, Integer> hashMap = new HashMap<>();
        // These keys are literal and not localized: below the threshold is normal, and above it
        // yields status_suggest_deal.
        hashMap.put("<20000KM", Integer.valueOf(R.string.status_normal));
        hashMap.put(">20000KM", Integer.valueOf(R.string.status_suggest_deal));
        addAndCreate.setResult_map(hashMap);
        addAndCreate.setItem_id(12L);
        addAndCreate = android.os.ComposeModifierHelpers.addAndCreate(repo.basicItems, addAndCreate);
        addAndCreate.setCategory(repo.context.getString(R.string.item_vehicle_equipment));
        addAndCreate.setInspection_item(repo.context.getString(R.string.item_vehicle_equipment_air_conditioning_filter));
        HashMap<String, Integer> inspectionSubItem12 = android.os.JsonHelper.setSubItemText(repo.context, R.string.item_vehicle_filter, addAndCreate);
        inspectionSubItem12.put(repo.context.getString(R.string.result_normal), Integer.valueOf(R.string.status_normal));
        inspectionSubItem12.put(repo.context.getString(R.string.result_dust), Integer.valueOf(R.string.status_suggest_deal));
        addAndCreate.setResult_map(inspectionSubItem12);
        addAndCreate.setItem_id(13L);
        // The thirteenth item is appended with add directly, so no further object is taken from
        // addAndCreate.
        repo.basicItems.add(addAndCreate);
        // The other three category lists are filled before any catalog is built, because the
        // grouping calls below read them.
        repo.loadEngineCompartmentItems();
        repo.loadChassisItems();
        repo.loadExteriorItems();
        // Drops the old sections and replaces all four catalogs and the source, so no group from
        // an earlier load survives.
        repo.sections = null;
        repo.primaryCatalog = new SystemItemGroup();
        repo.secondaryCatalog = new SystemItemGroup();
        repo.tertiaryCatalog = new SystemItemGroup();
        repo.quaternaryCatalog = new SystemItemGroup();
        repo.source = new ItemSource();
        int i = AppConfig.getInstance().orderType;
        ArrayList<SystemItemGroup> arrayList = new ArrayList<>();
        // Catalogs are appended in display order: exterior, engine compartment, chassis, then
        // in-vehicle equipment. This order differs from the primary to quaternary field names.
        repo.quaternaryCatalog.setSystem_title(repo.context.getString(R.string.ecology_external_assessment));
        repo.quaternaryCatalog.setData(repo.groupByInspectionItem(repo.exteriorItems));
        // A category is listed only when grouping returned a non-null list.
        if (repo.quaternaryCatalog.getData() != null) {
            arrayList.add(repo.quaternaryCatalog);
        }
        // When the engine compartment is skipped, its data is set to null and no title is set, so
        // the null check below leaves it out of the list.
        if (AppConfig.getInstance().isEngineCompartmentSkipped()) {
            repo.secondaryCatalog.setData((List) null);
        } else {
            repo.secondaryCatalog.setSystem_title(repo.context.getString(R.string.ecology_engine_compartment));
            repo.secondaryCatalog.setData(repo.groupByInspectionItem(repo.engineItems));
        }
        if (repo.secondaryCatalog.getData() != null) {
            arrayList.add(repo.secondaryCatalog);
        }
        repo.tertiaryCatalog.setSystem_title(repo.context.getString(R.string.ecology_chassis_system));
        repo.tertiaryCatalog.setData(repo.groupByInspectionItem(repo.chassisItems));
        if (repo.tertiaryCatalog.getData() != null) {
            arrayList.add(repo.tertiaryCatalog);
        }
        repo.primaryCatalog.setSystem_title(repo.context.getString(R.string.ecology_in_vehicle_equipments));
        repo.primaryCatalog.setData(repo.groupByInspectionItem(repo.basicItems));
        if (repo.primaryCatalog.getData() != null) {
            arrayList.add(repo.primaryCatalog);
        }
        // If no catalog was added, source keeps the data a new ItemSource starts with rather than
        // receiving an empty list.
        if (arrayList.size() > 0) {
            repo.source.setData(arrayList);
        }
        // Logs how many catalogs were built, from 0 to 4.
        CoreUtils.logInfo("inspect", android.os.TextHelper.appendListSize(arrayList, android.os.StringBuilderHelper.newBuilder("********初始化checkItem信息完毕**********size :")));
        // The order queries run as a Runnable on the looper thread of repo.handler, after every
        // list and catalog above is complete.
        repo.handler.post(new Runnable() {
            @Override
            public final void run() {
                final InspectionItemRepository repo = host;
                AreaDialogHolder orderInfo = AppConfig.getInstance().orderInfo;
                // The order detail request reports to InspectionCallback, which may schedule a
                // refresh; it is issued only when the network is connected.
                OrderQueryTask task = new OrderQueryTask(repo.context);
                String orderId = orderInfo.getOrder_id();
                InspectionCallback callback = new InspectionCallback(repo);
                task.orderId = orderId;
                task.callback = callback;
                if (NetworkUtils.isNetworkConnected(task.context3)) {
                    task.load(6405, true);
                }
                // The maintenance and picked-up-item queries are sent regardless of the
                // connectivity check above. They use the vehicle brand, model and year from
                // orderInfo and the order id from AppConfig rather than from orderInfo.
                new OrderQueryTask(repo.context).startMaintenanceQuery(orderInfo.getCar_brand(), orderInfo.getCar_model(), orderInfo.getYear(), new FeatureFlags());
                new OrderQueryTask(repo.context).queryPickupCheckedItems(AppConfig.getInstance().orderId, new JsonUtils2());
            }
        });
    }
}
