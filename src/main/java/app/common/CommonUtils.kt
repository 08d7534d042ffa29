/*
 * Holds static helpers for the app. There are endpoint address fields, two builders that turn
 * fixed tables of brand and reset-function entries into lists of string maps, and small routines
 * for UTF-8 checks, JSON escaping, hex parsing, line search, duration text, animator grouping, 4x4
 * to 3x3 matrix conversion and constant-time byte comparison. The builders get display names
 * through BrandNames.putName and SoftDatabase.getValue, and they build fresh maps on every call.
 * escapeJson feeds appendQuoted, isValidUtf8 hands cut-off tails to incompleteUtf8State, and
 * setMatrixValues and copyMatrixValues are inverse layouts of the same array. The only shared
 * state is the mutable address fields and the enabled flag.
 */
package app.common

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.rentebex.SoftDatabase
import java.io.IOException
import java.util.Locale
import naming.BrandNames

/**
 * Common utility class
 */
open class CommonUtils {
    /**
     * The annotations in this companion let Java callers reach each member as a static CommonUtils
     * field or method.
     */
    companion object {
        @JvmField
        var LOGIN_URL = "https://cloud.example/client/api/offline/deviceLogin"

        @JvmField
        var VEHICLE_FIND_URL = "https://cloud.example/client/api/offline/vehicleFindOne"

        @JvmField
        var REFRESH_TOKEN_URL = "https://cloud.example/client/api/offline/refreshToken"

        @JvmField
        var ECU_UPGRADE_RESULT_URL =
            "https://cloud.example/client/api/offline/offlineEcuUpgradeResultInsert"

        @JvmField
        var KEY_SERVICE_FIND_URL =
            "https://cloud.example/client/api/offline/offlineKeyServiceFindOneById"

        @JvmField
        var KEY_SERVICE_INSERT_URL =
            "https://cloud.example/client/api/offline/offlineKeyServiceInsert"

        @JvmField
        var REQUEST_AUTH_URL = "https://cloud.example/client/api/offline/requestAuth"

        @JvmField
        var REQUEST_AUTH_URL_ALT = "https://cloud.example/client/api/offline/requestAuth"

        /**
         * This is a plain mutable static flag with no synchronization, so a write on one thread
         * has no guaranteed visibility on another.
         */
        @JvmField
        var enabled: Boolean = false

        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * Returns the lifecycle's coroutine scope, creating and registering it on first use.
         */
        @JvmStatic
        @JvmName("lifecycleScopeOf")
        fun LifecycleOwner.getLifecycleScope(): LifecycleCoroutineScope = lifecycleScope

        /**
         * Builds the list of vehicle brand entries.
         */
        @JvmStatic
        fun buildEvBrandList(softDatabase: SoftDatabase): MutableList<HashMap<String, String>> {
            // The returned list keeps insertion order: 50 maps, grouped by areaId as CHINA, then
            // ASIA, USA and EUROPE, then CHINA again for the last seven.
            var evBrandListMap: MutableList<HashMap<String, String>> = ArrayList()
            HashMap<String, String>()
            // Each map gets renteBexId, name_zh from BrandNames.putName, an icon resource name,
            // areaId, sname from softDatabase.getValue and a fixed sname_zh; putName is also
            // handed this map and the key name.
            var map = HashMap<String, String>()
            map["renteBexId"] = "EV_YQJC"
            map["name_zh"] = BrandNames.putName(softDatabase, "EV_YQJC", map, "name", "EV_YQJC_zh")
            map["icon"] = "icon_yqef"
            map["areaId"] = "CHINA"
            // sname is read with the same lookup key that putName received, so both names come
            // from one database entry.
            map["sname"] = softDatabase.getValue("EV_YQJC")
            map["sname_zh"] = "YIQIJIAOCHE"
            evBrandListMap.add(map)

            // A new map is needed for each entry because add stores the reference; refilling the
            // previous map would overwrite the entry already in the list.
            map = HashMap()
            map["renteBexId"] = "EV_DFBF"
            map["name_zh"] = BrandNames.putName(softDatabase, "EV_DFBF", map, "name", "EV_DFBF_zh")
            map["icon"] = "icon_dffx"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_DFBF")
            map["sname_zh"] = "DONGFENGFENGSHENTONGYONG"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_CHZY"
            // The key given to putName and lookup can differ from renteBexId; here EV_CHZY is
            // looked up as EV_CH.
            map["name_zh"] = BrandNames.putName(softDatabase, "EV_CH", map, "name", "EV_CH_zh")
            map["icon"] = "icon_changhe"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_CH")
            map["sname_zh"] = "CHANGHEQICHE"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_HUACHENZY"

            // The lookup key again drops the ZY suffix of renteBexId, as in the third entry, and
            // the next entry does the same.
            map["name_zh"] = BrandNames.putName(softDatabase, "EV_HUACHEN", map, "name", "EV_HUACHEN_zh")
            map["icon"] = "icon_huachen"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_HUACHEN")
            map["sname_zh"] = "HUACHENQICHE"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_TJYQZY"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_TJYQ", map, "name", "EV_TJYQ_zh")
            map["icon"] = "icon_xiali"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_TJYQ")
            map["sname_zh"] = "TIANJINYIQI"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_LIEBAO"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_LIEBAO", map, "name", "EV_LIEBAO_zh")
            map["icon"] = "icon_changfeng"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_LIEBAO")
            map["sname_zh"] = "ZHANGFENGLIEBAO"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_JAC"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_JAC", map, "name", "EV_JAC_zh")
            map["icon"] = "icon_jac"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_JAC")
            map["sname_zh"] = "JIANGHUAIJIAOCHETONGYONG"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_CHANGCHENGZY"

            // From here on, several entries use a lookup key spelled differently from renteBexId,
            // so renaming the id does not change which name is read, and the reverse.
            map["name_zh"] = BrandNames.putName(softDatabase, "EV_GW", map, "name", "EV_GW_zh")
            map["icon"] = "icon_changcheng"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_GW")
            map["sname_zh"] = "ZHANGCHENGQICHE"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_HANTENG"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_HANTENG", map, "name", "EV_HANTENG_zh")
            map["icon"] = "icon_hanteng"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_HANTENG")
            map["sname_zh"] = "HANTENG"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_JILIZY"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_GEELY", map, "name", "EV_GEELY_zh")
            map["icon"] = "icon_jilizy"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_GEELY")
            map["sname_zh"] = "JILI"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_WULING"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_WULING", map, "name", "EV_WULING_zh")
            map["icon"] = "icon_liuwei_ty"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_WULING")
            map["sname_zh"] = "WULING"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_CHUANQIZY"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_CHUANQI", map, "name", "EV_CHUANQI_zh")
            map["icon"] = "icon_chuanqi"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_CHUANQI")
            map["sname_zh"] = "CHUANQI"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_BAIC"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_BAIC", map, "name", "EV_BAIC_zh")
            map["icon"] = "icon_beiqizy"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_BAIC")
            map["sname_zh"] = "BEIQIYOUXIAN"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_FLYER"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_BYD", map, "name", "EV_BYD_zh")
            map["icon"] = "icon_flyer"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_BYD")
            map["sname_zh"] = "BIYADI"

            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_QIRUIXNYZY"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_CHERY", map, "name", "EV_CHERY_zh")
            map["icon"] = "icon_qirui"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_CHERY")
            map["sname_zh"] = "QIRUI"

            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_HMAZDA_ZY"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_HMAZDA", map, "name", "EV_HMAZDA_zh")
            map["icon"] = "icon_haima"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_HMAZDA")
            map["sname_zh"] = "HAIMA"

            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_BJXD"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_BJXD", map, "name", "EV_BJXD_zh")

            map["icon"] = "icon_hyundai"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_BJXD")
            map["sname_zh"] = "BJXIANDAI"

            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_YUEDA"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_DFKIA", map, "name", "EV_DFKIA_zh")

            map["icon"] = "icon_yueda"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_DFKIA")
            map["sname_zh"] = "YUEDAQIYA"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SAICROEWE"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_SAICROEWE", map, "name", "EV_SAICROEWE_zh")

            map["icon"] = "icon_saicroewe"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_SAICROEWE")
            map["sname_zh"] = "RONGWEI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SAICMG"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_SAICMG", map, "name", "EV_SAICMG_zh")

            map["icon"] = "icon_saicmg"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_SAICMG")
            map["sname_zh"] = "MINGJUE"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SGM"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_SGM", map, "name", "EV_SGM_zh")

            map["icon"] = "icon_sgm"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_SGM")
            map["sname_zh"] = "ZHONGGUOTONGYONG"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_TRUMPCHI"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_TRUMPCHI", map, "name", "EV_TRUMPCHI_zh")

            map["icon"] = "icon_trumpchi"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_TRUMPCHI")
            map["sname_zh"] = "GUANGQICHUANQI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_DONGNAN"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_SOUTHEAST", map, "name", "EV_SOUTHEAST_zh")

            map["icon"] = "icon_dongnan"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_SOUTHEAST")
            map["sname_zh"] = "DOANGNAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_KIA"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_KIA", map, "name", "EV_KIA_zh")

            map["icon"] = "icon_kia"
            // areaId switches from CHINA to ASIA here; the list order keeps each area's entries
            // together.
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.getValue("EV_KIA")
            map["sname_zh"] = "QIYA"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_HYUNDAI"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_HYUNDAI", map, "name", "EV_HYUNDAI_zh")

            map["icon"] = "icon_hyundai"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.getValue("EV_HYUNDAI")
            map["sname_zh"] = "XIANDAI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_HONDA"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_HONDA", map, "name", "EV_HONDA_zh")
            map["icon"] = "icon_honda"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.getValue("EV_HONDA")
            map["sname_zh"] = "BENTIAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_TOYOTA"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_TOYOTA", map, "name", "EV_TOYOTA_zh")
            map["icon"] = "icon_toyota"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.getValue("EV_TOYOTA")
            map["sname_zh"] = "FENGTIAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_NISSAN"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_NISSAN", map, "name", "EV_NISSAN_zh")
            map["icon"] = "icon_nissan"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.getValue("EV_NISSAN")
            map["sname_zh"] = "RICHAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_MITSUBISHI"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_MITSUBISHI", map, "name", "EV_MITSUBISHI_zh")
            map["icon"] = "icon_mitsubishi"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.getValue("EV_MITSUBISHI")
            map["sname_zh"] = "SHANLING"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_CHRYSLER"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_CHRYSLER", map, "name", "EV_CHRYSLER_zh")
            map["icon"] = "icon_chrysler"
            // The USA group starts here and has three entries.
            map["areaId"] = "USA"
            map["sname"] = softDatabase.getValue("EV_CHRYSLER")
            map["sname_zh"] = "KELAISILE"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_USAFORD"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_FORD", map, "name", "EV_FORD_zh")
            map["icon"] = "icon_ford"
            map["areaId"] = "USA"
            map["sname"] = softDatabase.getValue("EV_FORD")
            map["sname_zh"] = "FUTE"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_GM"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_GM", map, "name", "EV_GM_zh")
            map["icon"] = "icon_gm"
            map["areaId"] = "USA"
            map["sname"] = softDatabase.getValue("EV_GM")
            map["sname_zh"] = "TONGYONG"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SPRINTER"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_SPRINTER", map, "name", "EV_SPRINTER_zh")
            map["icon"] = "icon_benz"
            // The EUROPE group starts here and runs through the OPEL entry.
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_SPRINTER")
            map["sname_zh"] = "SPRINTER"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_BMW"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_BMW", map, "name", "EV_BMW_zh")
            map["icon"] = "icon_bmw"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_BMW")
            map["sname_zh"] = "BAOMA"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_BENZ"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_BENZ", map, "name", "EV_BENZ_zh")
            map["icon"] = "icon_benz"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_BENZ")
            map["sname_zh"] = "BENCHI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_PEUGEOT"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_PEUGEOT", map, "name", "EV_PEUGEOT_zh")
            map["icon"] = "icon_peugeot"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_PEUGEOT")
            map["sname_zh"] = "BIAOZHI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_VW"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_VW", map, "name", "EV_VW_zh")
            map["icon"] = "icon_vw"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_VW")
            map["sname_zh"] = "DAZHONG"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_RENAULT"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_RENAULT", map, "name", "EV_RENAULT_zh")

            map["icon"] = "icon_renault"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_RENAULT")
            map["sname_zh"] = "LEINUO"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_CITROEN"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_CITROEN", map, "name", "EV_CITROEN_zh")
            map["icon"] = "icon_citroen"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_CITROEN")
            map["sname_zh"] = "XUETIELONG"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_AUDI"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_AUDI", map, "name", "EV_AUDI_zh")
            map["icon"] = "icon_audi"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_AUDI")
            map["sname_zh"] = "AODI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_PORSCHE"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_PORSCHE", map, "name", "EV_PORSCHE_zh")
            map["icon"] = "icon_porsche"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_PORSCHE")
            map["sname_zh"] = "BAOSHIJIE"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_VOLVO"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_VOLVO", map, "name", "EV_VOLVO_zh")

            map["icon"] = "icon_volvo"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_VOLVO")
            map["sname_zh"] = "WOERWO"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_OPEL"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_OPEL", map, "name", "EV_OPEL_zh")
            map["icon"] = "icon_opel"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EV_OPEL")
            map["sname_zh"] = "OUBAO"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_LUFENG"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_LUFENG", map, "name", "EV_LUFENG_zh")
            map["icon"] = "icon_lufeng"
            // areaId returns to CHINA for this entry and the six after it, so the CHINA entries do
            // not form one run in the list.
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_LUFENG")

            map["sname_zh"] = "LUFENG"
            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_FUTIAN"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_FUTIAN", map, "name", "EV_FUTIAN_zh")
            map["icon"] = "icon_futian"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_FUTIAN")
            map["sname_zh"] = "FUTIAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SEAT"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_SEAT", map, "name", "EV_SEAT_zh")
            map["icon"] = "icon_seat"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_SEAT")
            map["sname_zh"] = "SEAT"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SKODA"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_SKODA", map, "name", "EV_SKODA_zh")
            map["icon"] = "icon_skoda"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_SKODA")
            map["sname_zh"] = "SKODA"

            evBrandListMap.add(map)
            map = HashMap()

            map["renteBexId"] = "EV_YQVW"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_YQVW", map, "name", "EV_YQVW_zh")
            map["icon"] = "icon_yqvw"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_YQVW")
            // For the last three entries sname_zh is the id string itself, not a separate
            // romanized name.
            map["sname_zh"] = "EV_YQVW"

            evBrandListMap.add(map)
            map = HashMap()

            map["renteBexId"] = "EV_SHVW"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_SHVW", map, "name", "EV_SHVW_zh")
            map["icon"] = "icon_shvw"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_SHVW")
            map["sname_zh"] = "EV_SHVW"

            evBrandListMap.add(map)
            map = HashMap()

            map["renteBexId"] = "EV_HD_BJGJZY"

            map["name_zh"] = BrandNames.putName(softDatabase, "EV_HD_BJGJZY", map, "name", "EV_HD_BJGJZY_zh")
            map["icon"] = "icon_bjgjzy"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.getValue("EV_HD_BJGJZY")
            map["sname_zh"] = "EV_HD_BJGJZY"

            evBrandListMap.add(map)
            // Each call returns a new mutable list, so callers may edit it without affecting later
            // calls.
            return evBrandListMap
        }

        /**
         * Builds the list of reset function entries.
         */
        @JvmStatic
        fun buildResetItemList(softDatabase: SoftDatabase): List<HashMap<String, String>> {
            // Builds nine reset entries in fixed order; sname and sname_zh carry a code A01 to A09
            // that matches the position in the list.
            val resetItemListMap: ArrayList<HashMap<String, String>> = ArrayList()
            HashMap<String, String>()
            val ff = HashMap<String, String>()

            ff["renteBexId"] = "RESETBRAKE"
            ff["name_zh"] = BrandNames.putName(softDatabase, "RESETBRAKE", ff, "name", "RESETBRAKE_zh")
            ff["icon"] = "icon_resetbrake"
            ff["areaId"] = "RESET"
            ff["sname"] = "A01"
            ff["sname_zh"] = "A01"
            resetItemListMap.add(ff)

            val ggg = HashMap<String, String>()
            ggg["renteBexId"] = "RESETOIL"
            ggg["name_zh"] = BrandNames.putName(softDatabase, "RESETOIL", ggg, "name", "RESETOIL_zh")
            ggg["icon"] = "icon_resetoil"
            ggg["areaId"] = "RESET"
            ggg["sname"] = "A02"
            ggg["sname_zh"] = "A02"
            resetItemListMap.add(ggg)
            val hhhh = HashMap<String, String>()
            hhhh["renteBexId"] = "RESETSAS"
            hhhh["name_zh"] = BrandNames.putName(softDatabase, "RESETSAS", hhhh, "name", "RESETSAS_zh")
            hhhh["icon"] = "icon_resetsas"
            hhhh["areaId"] = "RESET"
            hhhh["sname"] = "A03"
            hhhh["sname_zh"] = "A03"
            resetItemListMap.add(hhhh)
            val mmm = HashMap<String, String>()
            mmm["renteBexId"] = "RESETBMS"
            mmm["name_zh"] = BrandNames.putName(softDatabase, "RESETBMS", mmm, "name", "RESETBMS_zh")
            mmm["icon"] = "icon_resetbattery"
            mmm["areaId"] = "RESET"
            mmm["sname"] = "A04"
            mmm["sname_zh"] = "A04"
            resetItemListMap.add(mmm)
            val nnnn = HashMap<String, String>()
            nnnn["renteBexId"] = "RESETBLEED"
            nnnn["name_zh"] = BrandNames.putName(softDatabase, "RESETBLEED", nnnn, "name", "RESETBLEED_zh")
            nnnn["icon"] = "icon_resetbleed"
            nnnn["areaId"] = "RESET"
            nnnn["sname"] = "A05"
            nnnn["sname_zh"] = "A05"
            resetItemListMap.add(nnnn)
            val pPPP = HashMap<String, String>()
            pPPP["renteBexId"] = "RESETETS"
            pPPP["name_zh"] = BrandNames.putName(softDatabase, "RESETETS", pPPP, "name", "RESETETS_zh")
            pPPP["icon"] = "icon_resetets"
            pPPP["areaId"] = "RESET"
            pPPP["sname"] = "A06"
            pPPP["sname_zh"] = "A06"
            resetItemListMap.add(pPPP)

            val qq = HashMap<String, String>()
            qq["renteBexId"] = "RESETTPMS"
            qq["name_zh"] = BrandNames.putName(softDatabase, "RESETTPMS", qq, "name", "RESETTPMS_zh")
            qq["icon"] = "icon_resettpms"
            qq["areaId"] = "RESET"
            qq["sname"] = "A07"
            qq["sname_zh"] = "A07"
            resetItemListMap.add(qq)

            val kkk = HashMap<String, String>()
            kkk["renteBexId"] = "RESETDPF"
            kkk["name_zh"] = BrandNames.putName(softDatabase, "RESETDPF", kkk, "name", "RESETDPF_zh")
            kkk["icon"] = "icon_resetdpf"
            kkk["areaId"] = "RESET"
            kkk["sname"] = "A08"
            kkk["sname_zh"] = "A08"
            resetItemListMap.add(kkk)

            val jjj = HashMap<String, String>()
            jjj["renteBexId"] = "TPMSRELEARN"
            // This last entry sets name and name_zh as fixed text instead of calling
            // BrandNames.putName, so it ignores the database content.
            jjj["name"] = "TPMS RELEARN"
            jjj["name_zh"] = "TPMS RELEARN"
            jjj["icon"] = "icon_resettpms"
            jjj["areaId"] = "RESET"
            jjj["sname"] = "A09"
            jjj["sname_zh"] = "A09"
            resetItemListMap.add(jjj)

            return resetItemListMap
        }

        /**
         * Returns the top-level part of a MIME type, the text before the slash.
         *
         * @param url MIME type such as image/png
         * @return top-level type
         */
        @JvmStatic
        fun getMimeType(url: String): String {
            val index: Int = url.indexOf('/')
            // With no slash, require throws IllegalArgumentException; for image/png the index is 5
            // and the result is image.
            require(index != -1) { "Invalid mime type: $url" }
            return url.substring(0, index)
        }

        /**
         * Checks that the bytes between start and end form well-formed UTF-8.
         */
        @JvmStatic
        fun isValidUtf8(bytes: ByteArray, start: Int, end: Int): Boolean {
            var index = start
            // Fast path: it skips the leading run of ASCII bytes, which are non-negative as signed
            // bytes, before the slower multi-byte loop.
            while (index < end && bytes[index] >= 0) {
                index++
            }
            while (index < end) {
                var next = index + 1
                // Bytes are signed here, so ASCII is 0 to 127, every byte with the high bit set is
                // negative, and continuation bytes are those at or below -65.
                val first = bytes[index].toInt()
                if (first < 0) {
                    // Values below -32 include stray continuation bytes as well as two-byte leads;
                    // the check at -62 separates them.
                    if (first < -32) {
                        // two-byte sequence
                        if (next >= end) {
                            return false
                        }
                        // This check rejects continuation bytes used as leads, and also the two
                        // lead values that could only encode an overlong form.
                        if (first >= -62) {
                            // index moves past the pair before the continuation byte is tested, so
                            // continue resumes right after a valid pair.
                            index = next + 1
                            if (bytes[next] <= -65) {
                                continue
                            }
                        }
                        return false
                    } else if (first < -16) {
                        // three-byte sequence
                        if (next >= end - 1) {
                            // A three-byte lead with fewer than two bytes after it goes to
                            // incompleteUtf8State, whose packed result is never 0 for a negative
                            // lead, so a cut-off sequence returns false.
                            return incompleteUtf8State(bytes, next, end) == 0
                        }
                        val second = bytes[next++].toInt()
                        // The second byte must be a continuation byte; lead -32 also needs it at
                        // or above -96 to rule out overlong forms, and lead -19 needs it below -96
                        // to keep out surrogate code points.
                        if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                            index = next + 1
                            if (bytes[next] <= -65) {
                                continue
                            }
                        }
                        return false
                    } else {
                        // four-byte sequence
                        if (next >= end - 2) {
                            return incompleteUtf8State(bytes, next, end) == 0
                        }
                        val second = bytes[next++].toInt()
                        // The shift expression tests lead and second byte together, rejecting
                        // overlong four-byte forms, code points past the Unicode maximum and lead
                        // bytes beyond the four-byte range; the next two bytes must be
                        // continuation bytes.
                        if (second > -65 || ((second + 112) + (first shl 28)) shr 30 != 0
                            || bytes[next++] > -65 || bytes[next++] > -65
                        ) {
                            return false
                        }
                    }
                }
                // ASCII bytes met after the fast path take this step one byte at a time;
                // multi-byte branches that fall through land here with next already past the
                // sequence.
                index = next
            }
            // Reached only when every sequence up to end passed its checks, including an empty
            // range where start equals end.
            return true
        }

        /**
         * Returns the state of a UTF-8 sequence cut off at the end: 0 or a packed partial value, -1 when malformed.
         */
        @JvmStatic
        fun incompleteUtf8State(bytes: ByteArray, index: Int, end: Int): Int {
            // bytes[index - 1] is the lead byte, and index points at the first byte after it.
            val first = bytes[index - 1].toInt()
            // The branch depends on how many bytes follow the lead before end; callers pass only
            // cut-off tails, so this is 0, 1 or 2.
            return when (end - index) {
                // A lead above -12 cannot start any valid sequence and gives -1; otherwise the
                // lead itself is the state.
                0 -> if (first > -12) -1 else first
                1 -> {
                    val second = bytes[index].toInt()
                    // The lead stays in the low bits and the second byte is shifted up by 8; an
                    // invalid lead or a non-continuation byte gives -1.
                    if (first <= -12 && second <= -65) first xor (second shl 8) else -1
                }
                2 -> {
                    val second = bytes[index].toInt()
                    val third = bytes[index + 1].toInt()
                    // All three bytes are folded in at 0, 8 and 16 bits, provided the lead is in
                    // range and both followers are continuation bytes.
                    if (first <= -12 && second <= -65 && third <= -65) (second shl 8) xor first xor (third shl 16) else -1
                }
                else -> throw AssertionError()
            }
        }

        /** The throwable's message, or its class name when it has none. */
        @JvmStatic
        fun getMessage(e: Throwable?): String? {
            if (e == null) {
                return null
            }
            // An exception built without a message yields its class name, for example
            // java.lang.RuntimeException.
            return e.message ?: e.javaClass.name
        }

        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            if (c in '0'..'9') {
                // Digits map by code offset: '7' is 55 - 48 = 7.
                return c.code - 48
            }
            val base = when (c) {
                in 'a'..'f' -> 97
                in 'A'..'F' -> 65
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
            // Letters of either case map to 10 to 15: 'c' is 99 - 97 + 10 = 12 and 'F' is 70 - 65
            // + 10 = 15; any other char throws.
            return c.code - base + 10
        }

        @JvmStatic
        fun checkArgumentNotNull(name: String, value: Any?) {
            if (value == null) {
                // The message names the argument, so a null for key reads as key should not be
                // null.
                throw NullPointerException("$name should not be null")
            }
        }

        /**
         * Escapes a string for use inside a JSON string literal.
         */
        @JvmStatic
        @JvmName("escapeJsonString")
        fun escapeJson(s: String?): String {
            // Both null and the empty string give an empty result, so callers cannot tell them
            // apart from the output.
            if (s != null && "" != s) {
                val buffer = StringBuffer()
                for (i in 0 until s.length) {
                    val charAt = s[i]
                    // Each char is escaped into its own buffer and then copied into the result, so
                    // the result keeps the input order.
                    val escaped = StringBuffer()
                    when (charAt) {
                        '\u000c' -> escaped.append("\\f")
                        '\r' -> escaped.append("\\r")
                        '"' -> escaped.append("\\\"")
                        '\\' -> escaped.append("\\\\")
                        '\b' -> escaped.append("\\b")
                        '\t' -> escaped.append("\\t")
                        '\n' -> escaped.append("\\n")
                        else -> if (charAt < ' ') {
                            val builder: StringBuilder
                            if (charAt > '\uffff') {
                                builder = StringBuilder("\\u")
                                builder.append(Integer.toHexString(charAt.code).uppercase(Locale.US))
                            } else {
                                builder = StringBuilder("\\u")
                                val digits = HEX_DIGITS
                                builder.append(digits[charAt.code shr 12 and 0xf])
                                builder.append(digits[charAt.code shr 8 and 0xf])
                                builder.append(digits[charAt.code shr 4 and 0xf])
                                builder.append(digits[charAt.code and 0xf])
                            }
                            escaped.append(builder.toString())
                        } else {
                            escaped.append(charAt)
                        }
                    }
                    buffer.append(escaped.toString())
                }
                return buffer.toString()
            }
            return ""
        }

        @JvmStatic
        fun findLineEnd(sequence: CharSequence, start: Int): Int {
            val length = sequence.length
            // Returns the index of the first newline at or after start: for ab\ncd, start 0 gives
            // 2, and start 3 gives 5, the length, because no newline follows.
            for (i in start until length) {
                if (sequence[i] == '\n') {
                    return i
                }
            }
            return sequence.length
        }

        @JvmStatic
        fun findLineStart(sequence: CharSequence, start: Int): Int {
            // It walks back until the char just before i is a newline: for ab\ncd, start 4 gives 3
            // and start 1 gives 0; start may be at most the length.
            var i = start
            while (i > 0) {
                if (sequence[i - 1] == '\n') {
                    return i
                }
                i--
            }
            return 0
        }

        @JvmStatic
        fun formatDuration(millis: Long): String {
            // Integer division drops the sub-second part, so 1999 ms counts as 1 second.
            val totalSeconds = (millis / 1000L).toInt()
            val seconds = totalSeconds % 60
            // Example: 3725000 ms is 3725 s, giving hours 1, minutes 2 and seconds 5.
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            // With hours the text reads 1:02:05; without hours, 65000 ms gives 1:05, minutes
            // unpadded and seconds padded to two digits.
            if (hours > 0) {
                return String.format(Locale.getDefault(), "%1\$d:%2\$02d:%3\$02d", hours, minutes, seconds)
            }
            return String.format(Locale.getDefault(), "%1\$d:%2\$02d", minutes, seconds)
        }

        @JvmStatic
        fun hexToBytes(s: String): ByteArray {
            val length = s.length
            // Two hex chars make one byte; an odd length makes s[i + 1] at the last step read past
            // the end and throw.
            val bytes = ByteArray(length / 2)
            var i = 0
            while (i < length) {
                val high = Character.digit(s[i], 16) shl 4
                // Example: for 0aff the first pair gives 0 + 10 = 10, and ff gives 240 + 15 = 255,
                // which toByte stores as -1.
                bytes[i / 2] = (Character.digit(s[i + 1], 16) + high).toByte()
                i += 2
            }
            return bytes
        }

        @JvmStatic
        fun isFinite(d: Double): Boolean {
            // Math.getExponent returns 1024 for NaN and both infinities, so only those fail this
            // test.
            return Math.getExponent(d) <= 1023
        }

        /**
         * Adds an empty animator lasting as long as the longest child, then plays all together.
         */
        @JvmStatic
        fun playTogether(set: AnimatorSet, animators: MutableList<Animator>) {
            // The placeholder is inserted into the caller's list, so the list is one longer after
            // the call.
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                // Each child ends at its start delay plus duration; children of 300 ms after 100
                // ms and of 500 ms with no delay give a total of 500.
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            val placeholder: Animator = ValueAnimator.ofInt(0, 0)
            placeholder.duration = totalDuration
            // The placeholder runs for the full total, so the set lasts at least as long as its
            // longest child.
            animators.add(0, placeholder)
            set.playTogether(animators)
        }

        @JvmStatic
        fun roundHalfAway(f: Float): Int {
            // Adding 0.5 away from zero and truncating rounds halves away from zero: 2.5 gives 3,
            // -2.5 gives -3 and 1.4 gives 1.
            return (f + if (f < 0.0f) -0.5f else 0.5f).toInt()
        }

        /**
         * Loads a 4x4 value array into an Android 3x3 matrix; the array is restored afterwards.
         */
        @JvmStatic
        fun setMatrixValues(matrix: Matrix, values: FloatArray) {
            // The array is read as column-major, index = column * 4 + row; the z row and column
            // must be identity, which leaves a 2D transform that a 3x3 matrix can hold.
            require(
                values[2] == 0.0f && values[6] == 0.0f && values[10] == 1.0f && values[14] == 0.0f
                    && values[8] == 0.0f && values[9] == 0.0f && values[11] == 0.0f
            ) { "Android does not support arbitrary transforms" }
            val v0 = values[0]
            val v1 = values[1]
            val v2 = values[2]
            val v3 = values[3]
            val v4 = values[4]
            val v5 = values[5]
            val v6 = values[6]
            val v7 = values[7]
            val v8 = values[8]
            val v12 = values[12]
            val v13 = values[13]
            val v15 = values[15]
            // The nine 3x3 values are written row by row into slots 0 to 8: rows 0, 1 and 3 and
            // columns 0, 1 and 3 of the 4x4 array, with slot 15 ending up as the last 3x3 entry.
            values[0] = v0
            values[1] = v4
            values[2] = v12
            values[3] = v1
            values[4] = v5
            values[5] = v13
            values[6] = v3
            values[7] = v7
            values[8] = v15
            // Matrix.setValues reads only the first nine slots, so the reordering above must come
            // before this call.
            matrix.setValues(values)
            // Slots 0 to 8 are restored from the saved copies and 9 to 15 were never changed, so
            // the caller gets the array back as it was; no other code may read the array while
            // this runs.
            values[0] = v0
            values[1] = v1
            values[2] = v2
            values[3] = v3
            values[4] = v4
            values[5] = v5
            values[6] = v6
            values[7] = v7
            values[8] = v8
        }

        /**
         * Writes an Android 3x3 matrix into a 4x4 value array.
         */
        @JvmStatic
        fun copyMatrixValues(values: FloatArray, matrix: Matrix) {
            // Matrix.getValues fills slots 0 to 8 row by row, and the array needs at least 16
            // slots for the writes below.
            matrix.getValues(values)
            val v0 = values[0]
            val v1 = values[1]
            val v2 = values[2]
            val v3 = values[3]
            val v4 = values[4]
            val v5 = values[5]
            val v6 = values[6]
            val v7 = values[7]
            val v8 = values[8]
            // The 3x3 values are spread into column-major 4x4 positions, and the z row and column
            // are set to identity, so setMatrixValues accepts the result and gives the same matrix
            // back.
            values[0] = v0
            values[1] = v3
            values[2] = 0.0f
            values[3] = v6
            values[4] = v1
            values[5] = v4
            values[6] = 0.0f
            values[7] = v7
            values[8] = 0.0f
            values[9] = 0.0f
            values[10] = 1.0f
            values[11] = 0.0f
            values[12] = v2
            values[13] = v5
            values[14] = 0.0f
            values[15] = v8
        }

        /**
         * Sums the values.
         *
         * @param values numbers to add
         * @return their sum
         */
        @JvmStatic
        fun sumOf(values: IntArray): Int {
            var sum = 0
            for (element in values) {
                // Int addition wraps on overflow, so a large total comes back negative instead of
                // throwing.
                sum += element
            }
            return sum
        }

        /**
         * Appends a value, through [transform] if given, as a char or as its string form.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun Appendable.appendValue(value: Any?, transform: ((value: Any?) -> CharSequence)?) {
            when {
                // A given transform handles every value, including null, before any type check.
                transform != null -> append(transform(value))
                // A null reaches append as a null CharSequence, and the Appendable contract
                // appends the four characters null.
                value == null || value is CharSequence -> append(value as CharSequence?)
                value is Char -> append(value)
                else -> append(value.toString())
            }
        }

        @JvmStatic
        @JvmName("appendQuotedString")
        fun appendQuoted(builder: StringBuilder, s: String?): StringBuilder {
            if (s == null) {
                // A null string is written as a bare null token without quotes, matching a JSON
                // null.
                builder.append("null")
            } else {
                builder.append("\"")
                // The escaped text goes between the quotes, so quotes, backslashes and control
                // chars inside s cannot close the literal.
                builder.append(escapeJson(s))
                builder.append("\"")
            }
            return builder
        }

        @JvmStatic
        fun isSameClass(first: Any, second: Any): Boolean {
            // Compares exact runtime classes, so an instance of a subclass does not match an
            // instance of its parent.
            return first.javaClass == second.javaClass
        }

        @JvmStatic
        fun checkState(condition: Boolean, format: String, vararg args: Any?) {
            if (!condition) {
                // The message is formatted only when the check fails, so a passing check costs no
                // formatting work.
                throw IllegalStateException(String.format(format, *args))
            }
        }

        /**
         * Compares two byte arrays without stopping at the first difference.
         */
        @JvmStatic
        fun constantTimeEquals(first: ByteArray, second: ByteArray): Boolean {
            if (first.size != second.size) {
                // Arrays of different length return at once; only arrays of equal length go
                // through the full loop.
                return false
            }
            var diff = 0
            for (i in first.indices) {
                // Each byte is masked to 0 to 255 before the xor, so every term is non-negative,
                // and the sum stays 0 only when every byte pair is equal.
                diff += (first[i].toInt() and 0xff) xor (second[i].toInt() and 0xff)
            }
            return diff == 0
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val dx = x1 - x2
            val dy = y1 - y2
            // Euclidean distance: points (0, 0) and (3, 4) give 5.
            return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }

        @JvmStatic
        fun intDistance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
            val dx = x1 - x2
            val dy = y1 - y2
            // The squares are computed in Int and converted to Double only afterwards.
            return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }

        /**
         * Returns 1 when the low 8 bits of both values match, else 0, without branching.
         */
        @JvmStatic
        fun equalByteFlag(first: Int, second: Int): Int {
            val diff = first xor second
            var bits = 0
            for (shift in 0 until 8) {
                // OR-ing diff shifted by 0 through 7 gathers its low eight bits into bit 0; higher
                // bits never reach bit 0, so 0x12 and 0x112 count as equal.
                bits = bits or (diff shr shift)
            }
            // Bit 0 is flipped and masked: a diff of 0 gives 1, and a diff of 1 gives (1 xor 1)
            // and 1 = 0.
            return (bits xor 1) and 1
        }

        /**
         * Compares the first 32 bytes of both arrays in constant time; returns 1 when equal.
         */
        @JvmStatic
        fun constantTimeEquals32(first: ByteArray, second: ByteArray): Int {
            var diff = 0
            // Both arrays need at least 32 bytes, and bytes beyond the 32nd are ignored.
            for (i in 0 until 32) {
                // Sign extension sets the same high bits for equal bytes, and unequal bytes always
                // differ in the low eight bits, so equalByteFlag catches any mismatch.
                diff = diff or (first[i].toInt() xor second[i].toInt())
            }
            return equalByteFlag(diff, 0)
        }

    }
}
