package app.common

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.util.Log
import android.view.inputmethod.ExtractedText
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.n0_2
import androidx.lifecycle.n_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.o_2
import androidx.lifecycle.s_2
import app.rentebex.SoftDatabase
import e0.e1_2
import app.http.h_2
import http.RequestInterceptor
import http.TrustManagerSocketFactory
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import substitution.b0_2
import substitution.i0_2
import substitution.o1_2
import substitution.v_2
import json.JsonChars
import p90.i_2
import q90.m0_2
import q90.w_2
import okhttp3.Response
import okhttp3.OkHttpClient
import ssl.SslSocketFactoryProvider
import strings.StringFormatter
import tc0.t_2
import ua0.z0_2
import util.JsonUtils2
import app.util2.j_2
import app.util2.r_2
import app.util2.t1_2
import app.util2.w1_2
import z1.k_2
import z1.z_2

/**
 * Common utility class
 */
open class CommonUtils : t8.a_2<InputStream>, g2.f_2, okhttp3.Authenticator {

    override fun getId(): String {
        return ""
    }

    companion object {
        @JvmField
        var cachedInstance: CommonUtils? = null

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

        @JvmField
        var enabled: Boolean = false

        @JvmField
        val EMPTY_RANGE = e1_2(0, 0)

        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * Created when the companion is initialised. cachedInstance is separate and starts as
         * null.
         */
        @JvmField
        val SHARED_INSTANCE: CommonUtils = CommonUtils()

        /**
         * Calls [action] for every non-empty item from the one holding the range start up to the range end.
         */
        @JvmStatic
        fun forEachInRange(list: List<k_2>, range: Long, action: (k_2) -> Unit) {
            // The range start from z_2.g(range) must fall inside some item. Otherwise the search
            // yields a negative index, and list access throws.
            var index = indexOfRangeContaining(list, z_2.g(range))
            val size = list.size
            while (index < size) {
                val item = list[index]
                if (item.b >= z_2.f(range)) {
                    break
                }
                // Items where b equals c are empty and are skipped, but the walk continues past
                // them.
                if (item.b != item.c) {
                    action(item)
                }
                index++
            }
        }

        /**
         * Returns the lifecycle's coroutine scope, creating and registering it on first use.
         */
        @JvmStatic
        fun s_2.getLifecycleScope(): n_2 {
            val lifecycle: androidx.lifecycle.k_2 = getLifecycle()
            var scope: LifecycleCoroutineScopeImpl
            var mainDispatcher: w1_2
            // Several threads can race here. Only the scope that wins compareAndSet is stored; a
            // losing thread discards its own scope and returns the winner on the next pass.
            do {
                val existing = lifecycle.a.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                val job = h_2.i()
                mainDispatcher = ad0.s_2.a
                val context = t90.f_2.a_2.a_3.c(job as t1_2, mainDispatcher.H0())
                scope = LifecycleCoroutineScopeImpl(lifecycle, context)
            } while (!lifecycle.a.compareAndSet(null, scope))
            // This runs only after winning the compareAndSet, so the call with o_2(scope, null)
            // happens once for the stored scope and never for a discarded one.
            vc0.e_2.c(scope, mainDispatcher.H0(), null, o_2(scope, null), 2)
            return scope
        }

        /**
         * Builds the list of vehicle brand entries.
         */
        @JvmStatic
        fun buildEvBrandList(softDatabase: SoftDatabase): MutableList<HashMap<String, String>> {
            var evBrandListMap: MutableList<HashMap<String, String>> = ArrayList()
            HashMap<String, String>()
            // A new HashMap is created before each entry, so entries never share a map. The list
            // is built fresh on every call, in this fixed order.
            var map = HashMap<String, String>()
            map["renteBexId"] = "EV_YQJC"
            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_YQJC", map, "name", "EV_YQJC_zh")
            map["icon"] = "icon_yqef"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_YQJC")
            map["sname_zh"] = "YIQIJIAOCHE"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_DFBF"
            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_DFBF", map, "name", "EV_DFBF_zh")
            map["icon"] = "icon_dffx"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_DFBF")
            map["sname_zh"] = "DONGFENGFENGSHENTONGYONG"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_CHZY"
            // The key given to putName and lookup can differ from renteBexId; here EV_CHZY is
            // looked up as EV_CH.
            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_CH", map, "name", "EV_CH_zh")
            map["icon"] = "icon_changhe"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_CH")
            map["sname_zh"] = "CHANGHEQICHE"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_HUACHENZY"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_HUACHEN", map, "name", "EV_HUACHEN_zh")
            map["icon"] = "icon_huachen"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_HUACHEN")
            map["sname_zh"] = "HUACHENQICHE"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_TJYQZY"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_TJYQ", map, "name", "EV_TJYQ_zh")
            map["icon"] = "icon_xiali"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_TJYQ")
            map["sname_zh"] = "TIANJINYIQI"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_LIEBAO"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_LIEBAO", map, "name", "EV_LIEBAO_zh")
            map["icon"] = "icon_changfeng"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_LIEBAO")
            map["sname_zh"] = "ZHANGFENGLIEBAO"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_JAC"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_JAC", map, "name", "EV_JAC_zh")
            map["icon"] = "icon_jac"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_JAC")
            map["sname_zh"] = "JIANGHUAIJIAOCHETONGYONG"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_CHANGCHENGZY"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_GW", map, "name", "EV_GW_zh")
            map["icon"] = "icon_changcheng"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_GW")
            map["sname_zh"] = "ZHANGCHENGQICHE"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_HANTENG"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_HANTENG", map, "name", "EV_HANTENG_zh")
            map["icon"] = "icon_hanteng"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_HANTENG")
            map["sname_zh"] = "HANTENG"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_JILIZY"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_GEELY", map, "name", "EV_GEELY_zh")
            map["icon"] = "icon_jilizy"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_GEELY")
            map["sname_zh"] = "JILI"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_WULING"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_WULING", map, "name", "EV_WULING_zh")
            map["icon"] = "icon_liuwei_ty"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_WULING")
            map["sname_zh"] = "WULING"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_CHUANQIZY"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_CHUANQI", map, "name", "EV_CHUANQI_zh")
            map["icon"] = "icon_chuanqi"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_CHUANQI")
            map["sname_zh"] = "CHUANQI"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_BAIC"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_BAIC", map, "name", "EV_BAIC_zh")
            map["icon"] = "icon_beiqizy"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_BAIC")
            map["sname_zh"] = "BEIQIYOUXIAN"
            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_FLYER"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_BYD", map, "name", "EV_BYD_zh")
            map["icon"] = "icon_flyer"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_BYD")
            map["sname_zh"] = "BIYADI"

            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_QIRUIXNYZY"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_CHERY", map, "name", "EV_CHERY_zh")
            map["icon"] = "icon_qirui"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_CHERY")
            map["sname_zh"] = "QIRUI"

            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_HMAZDA_ZY"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_HMAZDA", map, "name", "EV_HMAZDA_zh")
            map["icon"] = "icon_haima"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_HMAZDA")
            map["sname_zh"] = "HAIMA"

            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_BJXD"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_BJXD", map, "name", "EV_BJXD_zh")

            map["icon"] = "icon_hyundai"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_BJXD")
            map["sname_zh"] = "BJXIANDAI"

            evBrandListMap.add(map)

            map = HashMap()
            map["renteBexId"] = "EV_YUEDA"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_DFKIA", map, "name", "EV_DFKIA_zh")

            map["icon"] = "icon_yueda"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_DFKIA")
            map["sname_zh"] = "YUEDAQIYA"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SAICROEWE"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_SAICROEWE", map, "name", "EV_SAICROEWE_zh")

            map["icon"] = "icon_saicroewe"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_SAICROEWE")
            map["sname_zh"] = "RONGWEI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SAICMG"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_SAICMG", map, "name", "EV_SAICMG_zh")

            map["icon"] = "icon_saicmg"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_SAICMG")
            map["sname_zh"] = "MINGJUE"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SGM"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_SGM", map, "name", "EV_SGM_zh")

            map["icon"] = "icon_sgm"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_SGM")
            map["sname_zh"] = "ZHONGGUOTONGYONG"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_TRUMPCHI"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_TRUMPCHI", map, "name", "EV_TRUMPCHI_zh")

            map["icon"] = "icon_trumpchi"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_TRUMPCHI")
            map["sname_zh"] = "GUANGQICHUANQI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_DONGNAN"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_SOUTHEAST", map, "name", "EV_SOUTHEAST_zh")

            map["icon"] = "icon_dongnan"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_SOUTHEAST")
            map["sname_zh"] = "DOANGNAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_KIA"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_KIA", map, "name", "EV_KIA_zh")

            map["icon"] = "icon_kia"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.lookup("EV_KIA")
            map["sname_zh"] = "QIYA"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_HYUNDAI"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_HYUNDAI", map, "name", "EV_HYUNDAI_zh")

            map["icon"] = "icon_hyundai"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.lookup("EV_HYUNDAI")
            map["sname_zh"] = "XIANDAI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_HONDA"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_HONDA", map, "name", "EV_HONDA_zh")
            map["icon"] = "icon_honda"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.lookup("EV_HONDA")
            map["sname_zh"] = "BENTIAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_TOYOTA"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_TOYOTA", map, "name", "EV_TOYOTA_zh")
            map["icon"] = "icon_toyota"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.lookup("EV_TOYOTA")
            map["sname_zh"] = "FENGTIAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_NISSAN"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_NISSAN", map, "name", "EV_NISSAN_zh")
            map["icon"] = "icon_nissan"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.lookup("EV_NISSAN")
            map["sname_zh"] = "RICHAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_MITSUBISHI"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_MITSUBISHI", map, "name", "EV_MITSUBISHI_zh")
            map["icon"] = "icon_mitsubishi"
            map["areaId"] = "ASIA"
            map["sname"] = softDatabase.lookup("EV_MITSUBISHI")
            map["sname_zh"] = "SHANLING"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_CHRYSLER"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_CHRYSLER", map, "name", "EV_CHRYSLER_zh")
            map["icon"] = "icon_chrysler"
            map["areaId"] = "USA"
            map["sname"] = softDatabase.lookup("EV_CHRYSLER")
            map["sname_zh"] = "KELAISILE"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_USAFORD"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_FORD", map, "name", "EV_FORD_zh")
            map["icon"] = "icon_ford"
            map["areaId"] = "USA"
            map["sname"] = softDatabase.lookup("EV_FORD")
            map["sname_zh"] = "FUTE"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_GM"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_GM", map, "name", "EV_GM_zh")
            map["icon"] = "icon_gm"
            map["areaId"] = "USA"
            map["sname"] = softDatabase.lookup("EV_GM")
            map["sname_zh"] = "TONGYONG"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SPRINTER"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_SPRINTER", map, "name", "EV_SPRINTER_zh")
            map["icon"] = "icon_benz"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_SPRINTER")
            map["sname_zh"] = "SPRINTER"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_BMW"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_BMW", map, "name", "EV_BMW_zh")
            map["icon"] = "icon_bmw"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_BMW")
            map["sname_zh"] = "BAOMA"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_BENZ"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_BENZ", map, "name", "EV_BENZ_zh")
            map["icon"] = "icon_benz"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_BENZ")
            map["sname_zh"] = "BENCHI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_PEUGEOT"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_PEUGEOT", map, "name", "EV_PEUGEOT_zh")
            map["icon"] = "icon_peugeot"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_PEUGEOT")
            map["sname_zh"] = "BIAOZHI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_VW"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_VW", map, "name", "EV_VW_zh")
            map["icon"] = "icon_vw"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_VW")
            map["sname_zh"] = "DAZHONG"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_RENAULT"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_RENAULT", map, "name", "EV_RENAULT_zh")

            map["icon"] = "icon_renault"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_RENAULT")
            map["sname_zh"] = "LEINUO"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_CITROEN"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_CITROEN", map, "name", "EV_CITROEN_zh")
            map["icon"] = "icon_citroen"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_CITROEN")
            map["sname_zh"] = "XUETIELONG"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_AUDI"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_AUDI", map, "name", "EV_AUDI_zh")
            map["icon"] = "icon_audi"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_AUDI")
            map["sname_zh"] = "AODI"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_PORSCHE"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_PORSCHE", map, "name", "EV_PORSCHE_zh")
            map["icon"] = "icon_porsche"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_PORSCHE")
            map["sname_zh"] = "BAOSHIJIE"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_VOLVO"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_VOLVO", map, "name", "EV_VOLVO_zh")

            map["icon"] = "icon_volvo"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_VOLVO")
            map["sname_zh"] = "WOERWO"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_OPEL"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_OPEL", map, "name", "EV_OPEL_zh")
            map["icon"] = "icon_opel"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.lookup("EV_OPEL")
            map["sname_zh"] = "OUBAO"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_LUFENG"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_LUFENG", map, "name", "EV_LUFENG_zh")
            map["icon"] = "icon_lufeng"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_LUFENG")

            map["sname_zh"] = "LUFENG"
            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_FUTIAN"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_FUTIAN", map, "name", "EV_FUTIAN_zh")
            map["icon"] = "icon_futian"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_FUTIAN")
            map["sname_zh"] = "FUTIAN"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SEAT"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_SEAT", map, "name", "EV_SEAT_zh")
            map["icon"] = "icon_seat"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_SEAT")
            map["sname_zh"] = "SEAT"

            evBrandListMap.add(map)
            map = HashMap()
            map["renteBexId"] = "EV_SKODA"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_SKODA", map, "name", "EV_SKODA_zh")
            map["icon"] = "icon_skoda"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_SKODA")
            map["sname_zh"] = "SKODA"

            evBrandListMap.add(map)
            map = HashMap()

            map["renteBexId"] = "EV_YQVW"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_YQVW", map, "name", "EV_YQVW_zh")
            map["icon"] = "icon_yqvw"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_YQVW")
            map["sname_zh"] = "EV_YQVW"

            evBrandListMap.add(map)
            map = HashMap()

            map["renteBexId"] = "EV_SHVW"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_SHVW", map, "name", "EV_SHVW_zh")
            map["icon"] = "icon_shvw"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_SHVW")
            map["sname_zh"] = "EV_SHVW"

            evBrandListMap.add(map)
            map = HashMap()

            map["renteBexId"] = "EV_HD_BJGJZY"

            map["name_zh"] = StringFormatter.putName(softDatabase, "EV_HD_BJGJZY", map, "name", "EV_HD_BJGJZY_zh")
            map["icon"] = "icon_bjgjzy"
            map["areaId"] = "CHINA"
            map["sname"] = softDatabase.lookup("EV_HD_BJGJZY")
            map["sname_zh"] = "EV_HD_BJGJZY"

            evBrandListMap.add(map)
            return evBrandListMap
        }

        /**
         * Builds the list of reset function entries.
         */
        @JvmStatic
        fun buildResetItemList(softDatabase: SoftDatabase): List<HashMap<String, String>> {
            val resetItemListMap: ArrayList<HashMap<String, String>> = ArrayList()
            HashMap<String, String>()
            val ff = HashMap<String, String>()

            ff["renteBexId"] = "RESETBRAKE"
            ff["name_zh"] = StringFormatter.putName(softDatabase, "RESETBRAKE", ff, "name", "RESETBRAKE_zh")
            ff["icon"] = "icon_resetbrake"
            ff["areaId"] = "RESET"
            // The sname codes run from A01 to A09 in list order.
            ff["sname"] = "A01"
            ff["sname_zh"] = "A01"
            resetItemListMap.add(ff)

            val ggg = HashMap<String, String>()
            ggg["renteBexId"] = "RESETOIL"
            ggg["name_zh"] = StringFormatter.putName(softDatabase, "RESETOIL", ggg, "name", "RESETOIL_zh")
            ggg["icon"] = "icon_resetoil"
            ggg["areaId"] = "RESET"
            ggg["sname"] = "A02"
            ggg["sname_zh"] = "A02"
            resetItemListMap.add(ggg)
            val hhhh = HashMap<String, String>()
            hhhh["renteBexId"] = "RESETSAS"
            hhhh["name_zh"] = StringFormatter.putName(softDatabase, "RESETSAS", hhhh, "name", "RESETSAS_zh")
            hhhh["icon"] = "icon_resetsas"
            hhhh["areaId"] = "RESET"
            hhhh["sname"] = "A03"
            hhhh["sname_zh"] = "A03"
            resetItemListMap.add(hhhh)
            val mmm = HashMap<String, String>()
            mmm["renteBexId"] = "RESETBMS"
            mmm["name_zh"] = StringFormatter.putName(softDatabase, "RESETBMS", mmm, "name", "RESETBMS_zh")
            mmm["icon"] = "icon_resetbattery"
            mmm["areaId"] = "RESET"
            mmm["sname"] = "A04"
            mmm["sname_zh"] = "A04"
            resetItemListMap.add(mmm)
            val nnnn = HashMap<String, String>()
            nnnn["renteBexId"] = "RESETBLEED"
            nnnn["name_zh"] = StringFormatter.putName(softDatabase, "RESETBLEED", nnnn, "name", "RESETBLEED_zh")
            nnnn["icon"] = "icon_resetbleed"
            nnnn["areaId"] = "RESET"
            nnnn["sname"] = "A05"
            nnnn["sname_zh"] = "A05"
            resetItemListMap.add(nnnn)
            val pPPP = HashMap<String, String>()
            pPPP["renteBexId"] = "RESETETS"
            pPPP["name_zh"] = StringFormatter.putName(softDatabase, "RESETETS", pPPP, "name", "RESETETS_zh")
            pPPP["icon"] = "icon_resetets"
            pPPP["areaId"] = "RESET"
            pPPP["sname"] = "A06"
            pPPP["sname_zh"] = "A06"
            resetItemListMap.add(pPPP)

            val qq = HashMap<String, String>()
            qq["renteBexId"] = "RESETTPMS"
            qq["name_zh"] = StringFormatter.putName(softDatabase, "RESETTPMS", qq, "name", "RESETTPMS_zh")
            qq["icon"] = "icon_resettpms"
            qq["areaId"] = "RESET"
            qq["sname"] = "A07"
            qq["sname_zh"] = "A07"
            resetItemListMap.add(qq)

            val kkk = HashMap<String, String>()
            kkk["renteBexId"] = "RESETDPF"
            kkk["name_zh"] = StringFormatter.putName(softDatabase, "RESETDPF", kkk, "name", "RESETDPF_zh")
            kkk["icon"] = "icon_resetdpf"
            kkk["areaId"] = "RESET"
            kkk["sname"] = "A08"
            kkk["sname_zh"] = "A08"
            resetItemListMap.add(kkk)

            val jjj = HashMap<String, String>()
            jjj["renteBexId"] = "TPMSRELEARN"
            // This entry sets name and name_zh directly instead of through putName, so they do not
            // depend on softDatabase.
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
         * Takes a cached continuation from the delegate when one can be reused, otherwise creates a new one.
         */
        @JvmStatic
        fun <T> getOrCreateContinuation(delegate: t90.d_2<T>): j_2<T> {
            // Delegates of any other type never share a continuation; each call creates a new one.
            if (delegate !is ad0.h_2<*>) {
                return j_2(delegate, 1)
            }
            var claimed: j_2<T>?
            while (true) {
                // null, a marker, a cached j_2 and a Throwable are the states handled here. While
                // the state is a.b_2.c or a Throwable the loop keeps re-reading until another
                // thread changes it. Any other value throws.
                val state = ad0.h_2.h.get(delegate)
                if (state == null) {
                    ad0.h_2.h.set(delegate, a.b_2.c)
                    claimed = null
                    break
                }
                if (state is j_2<*>) {
                    // Claim the cached continuation unless another thread changed the state first
                    var won: Boolean
                    while (true) {
                        // compareAndSet can fail because another thread changed the state, or it
                        // can fail spuriously. The loop only gives up once the state is no longer
                        // the same object.
                        if (ad0.h_2.h.compareAndSet(delegate, state, a.b_2.c)) {
                            won = true
                            break
                        }
                        if (ad0.h_2.h.get(delegate) !== state) {
                            won = false
                            break
                        }
                    }
                    if (won) {
                        @Suppress("UNCHECKED_CAST")
                        claimed = state as j_2<T>
                        break
                    }
                    continue
                }
                if (state !== a.b_2.c && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            if (claimed != null) {
                val current = j_2.g.get(claimed)
                val reusable: Boolean
                // A claimed continuation whose j_2.g holds an r_2 with a non-null d is not reused.
                // m() is called on it and a fresh j_2 is returned instead.
                if (current is r_2 && current.d != null) {
                    claimed.m()
                    reusable = false
                } else {
                    // Before reuse, the claimed continuation's f and g are reset to the values
                    // shown.
                    j_2.f.set(claimed, 536870911)
                    j_2.g.set(claimed, vc0.b_2.a)
                    reusable = true
                }
                if (reusable) {
                    return claimed
                }
            }
            return j_2(delegate, 2)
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
            // Throws IllegalArgumentException when there is no slash. "image/png" gives "image",
            // and "/x" gives "".
            require(index != -1) { "Invalid mime type: $url" }
            return url.substring(0, index)
        }

        /**
         * Checks that the bytes between start and end form well-formed UTF-8.
         */
        @JvmStatic
        fun isValidUtf8(bytes: ByteArray, start: Int, end: Int): Boolean {
            var index = start
            // Bytes are signed, so ASCII bytes are the non-negative ones. The leading ASCII run is
            // skipped before the per-sequence checks.
            while (index < end && bytes[index] >= 0) {
                index++
            }
            while (index < end) {
                var next = index + 1
                val first = bytes[index].toInt()
                if (first < 0) {
                    if (first < -32) {
                        // two-byte sequence
                        if (next >= end) {
                            return false
                        }
                        // Lead bytes 0x80..0xC1 land in this branch too. A lead of 0xC2 (-62) or
                        // above is required, so stray continuation bytes and overlong 0xC0/0xC1
                        // leads return false.
                        if (first >= -62) {
                            index = next + 1
                            if (bytes[next] <= -65) {
                                continue
                            }
                        }
                        return false
                    } else if (first < -16) {
                        // three-byte sequence
                        if (next >= end - 1) {
                            // A sequence cut off by end always makes the result false. The state
                            // returned here keeps the lead byte, which is nonzero, in its low 8
                            // bits, so it never equals 0.
                            return incompleteUtf8State(bytes, next, end) == 0
                        }
                        val second = bytes[next++].toInt()
                        // Signed bytes are compared against UTF-8 limits: -65 is 0xBF, the largest
                        // continuation byte. After lead 0xE0 (-32) the second byte must be at
                        // least 0xA0 (-96), which rejects overlong forms. After lead 0xED (-19) it
                        // must be below 0xA0, which rejects UTF-16 surrogates.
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
                        // Four-byte lead bytes 0xF0..0xF4 are accepted, and the lead decides which
                        // second bytes are allowed. Lead 0xF0 with second below 0x90 would be an
                        // overlong form. Lead 0xF4 with second 0x90 or above would go past
                        // U+10FFFF. This arithmetic catches both: with first = 0xF4 (-12) the
                        // shift adds 0x40000000, and only second + 112 < 0 (second < 0x90) brings
                        // the shifted sum back to 0. For leads above 0xF4 the result is never 0.
                        if (second > -65 || ((second + 112) + (first shl 28)) shr 30 != 0
                            || bytes[next++] > -65 || bytes[next++] > -65
                        ) {
                            return false
                        }
                    }
                }
                index = next
            }
            return true
        }

        /**
         * Returns the state of a UTF-8 sequence cut off at the end: 0 or a packed partial value, -1 when malformed.
         */
        @JvmStatic
        fun incompleteUtf8State(bytes: ByteArray, index: Int, end: Int): Int {
            // index points just past the lead byte, and end - index counts the continuation bytes
            // present (0 to 2). Example: lead 0xE2 (-30) and 0x82 (-126) give 0xFFFFFFE2 xor
            // 0xFFFF8200 = 0x7DE2.
            val first = bytes[index - 1].toInt()
            // Any other count throws AssertionError, so callers must pass at most two trailing
            // bytes.
            return when (end - index) {
                0 -> if (first > -12) -1 else first
                1 -> {
                    val second = bytes[index].toInt()
                    if (first <= -12 && second <= -65) first xor (second shl 8) else -1
                }
                2 -> {
                    val second = bytes[index].toInt()
                    val third = bytes[index + 1].toInt()
                    if (first <= -12 && second <= -65 && third <= -65) (second shl 8) xor first xor (third shl 16) else -1
                }
                else -> throw AssertionError()
            }
        }

        /**
         * Returns the lower bound of a flexible type, or the type itself.
         */
        @JvmStatic
        fun b0_2.lowerBoundIfFlexible(): i0_2 = when (val type: o1_2 = K0()) {
            is v_2 -> type.b
            is i0_2 -> type
            else -> throw i_2()
        }

        /**
         * Returns the upper bound of a flexible type, or the type itself.
         */
        @JvmStatic
        fun b0_2.upperBoundIfFlexible(): i0_2 = when (val type: o1_2 = K0()) {
            is v_2 -> type.c
            is i0_2 -> type
            else -> throw i_2()
        }

        /**
         * True when the type's class descriptor passes vb0.k_2.b and its fq name is not ra0.k_2.g,
         * or when [isAnnotatedNullable] holds.
         */
        @JvmStatic
        fun b0_2.isNullableUnwrapped(): Boolean {
            val descriptor: ua0.h_2? = H0().n()
            return (descriptor != null && vb0.k_2.b(descriptor)
                && zb0.b_2.g(descriptor as ua0.e_2) != ra0.k_2.g) || isAnnotatedNullable()
        }

        /**
         * For a type parameter, checks [isNullableUnwrapped] on the type given by rf0.a_2.H.
         */
        @JvmStatic
        fun b0_2.isAnnotatedNullable(): Boolean {
            val descriptor = H0().n() as? z0_2 ?: return false
            return rf0.a_2.H(descriptor).isNullableUnwrapped()
        }

        @JvmStatic
        fun toExtractedText(value: f2.d0_2): ExtractedText {
            val text = ExtractedText()
            val content = value.a_5.a
            text.text = content
            text.startOffset = 0
            text.partialEndOffset = content.length
            // A partialStartOffset of -1 reports the whole text, so partialEndOffset is simply the
            // full length.
            text.partialStartOffset = -1
            text.selectionStart = z_2.g(value.b_5)
            text.selectionEnd = z_2.f(value.b_5)
            // 1 is ExtractedText.FLAG_SINGLE_LINE. It is set only when t_2.u0 is false for '\n'.
            text.flags = if (!t_2.u0(value.a_5.a, '\n')) 1 else 0
            return text
        }

        /**
         * Creates an okhttp client builder with a 90 second timeout and the request interceptor;
         * unless [useDefaultTrust] is set, it also installs a trust manager.
         */
        @JvmStatic
        fun createHttpClientBuilder(
            useDefaultTrust: Boolean,
            extraCertsEnabled: Boolean,
            url: String?,
        ): OkHttpClient.Builder {
            val builder = OkHttpClient.Builder()

            builder.connectionSpecs(Arrays.asList(okhttp3.ConnectionSpec.MODERN_TLS))
            val timeoutSeconds = 90
            builder.connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            builder.readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            builder.interceptors().add(RequestInterceptor(url))
            // When useDefaultTrust is true no trust manager is installed at all. Otherwise
            // extraCertsEnabled chooses between the bundled certificates and the platform default
            // store (init with a null KeyStore).
            if (!useDefaultTrust) {
                try {
                    if (extraCertsEnabled) {
                        addSystemCertificates(builder)
                    } else {
                        val trustManagerFactory = TrustManagerFactory.getInstance(
                            TrustManagerFactory.getDefaultAlgorithm()
                        )
                        trustManagerFactory.init(null as KeyStore?)
                        setTrustManagers(builder, trustManagerFactory.trustManagers)
                    }
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                } catch (e: KeyManagementException) {
                    throw RuntimeException(e)
                } catch (e: KeyStoreException) {
                    throw RuntimeException(e)
                } catch (e: CertificateException) {
                    throw RuntimeException(e)
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
            }
            return builder
        }

        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            if (c in '0'..'9') {
                return c.code - 48
            }
            val base = when (c) {
                in 'a'..'f' -> 97
                in 'A'..'F' -> 65
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
            // For example, 'c' gives 99 - 97 + 10 = 12 and 'F' gives 70 - 65 + 10 = 15.
            return c.code - base + 10
        }

        @JvmStatic
        fun checkArgumentNotNull(name: String, value: Any?) {
            if (value == null) {
                throw NullPointerException("$name should not be null")
            }
        }

        /**
         * Escapes a string for use inside a JSON string literal.
         */
        @JvmStatic
        fun escapeJson(s: String?): String {
            // Both null and the empty string give "".
            if (s != null && "" != s) {
                val buffer = StringBuffer()
                for (i in 0 until s.length) {
                    val charAt = s[i]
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
                                val digits = JsonChars.HEX_DIGITS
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

        /**
         * Binary search for the item whose [b, c) range holds the value; returns -(insertion point + 1) if none does.
         */
        @JvmStatic
        fun indexOfRangeContaining(list: List<k_2>, value: Int): Int {
            var high = list.size - 1
            var low = 0
            while (low <= high) {
                // Items must be sorted by b with non-overlapping half-open ranges. With [0,5) and
                // [5,9), value 5 gives index 1, value 9 gives -(2 + 1) = -3, and an empty list
                // gives -1.
                val mid = (low + high) ushr 1
                val item = list[mid]
                val comparison = when {
                    item.b > value -> 1
                    item.c <= value -> -1
                    else -> 0
                }
                if (comparison < 0) {
                    low = mid + 1
                } else if (comparison > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        /**
         * Binary search for the item whose [d, e) range holds the value; returns -(insertion point + 1) if none does.
         */
        @JvmStatic
        fun indexOfSecondRangeContaining(list: List<k_2>, value: Int): Int {
            var high = list.size - 1
            var low = 0
            while (low <= high) {
                // The same rules apply as in indexOfRangeContaining, but on the d and e fields.
                // The list must be ordered by d.
                val mid = (low + high) ushr 1
                val item = list[mid]
                val comparison = when {
                    item.d > value -> 1
                    item.e <= value -> -1
                    else -> 0
                }
                if (comparison < 0) {
                    low = mid + 1
                } else if (comparison > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        /**
         * Binary search for the item whose [f, g) range holds the value; returns -(insertion point + 1) if none does.
         */
        @JvmStatic
        fun indexOfFloatRangeContaining(list: List<k_2>, value: Float): Int {
            var high = list.size - 1
            var low = 0
            while (low <= high) {
                // The same as indexOfRangeContaining with Float bounds f and g. A NaN value fails
                // both comparisons and matches the probed item.
                val mid = (low + high) ushr 1
                val item = list[mid]
                val comparison = when {
                    item.f > value -> 1
                    item.g <= value -> -1
                    else -> 0
                }
                if (comparison < 0) {
                    low = mid + 1
                } else if (comparison > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        @JvmStatic
        fun findLineEnd(sequence: CharSequence, start: Int): Int {
            // Returns the index of the next '\n' at or after start, or the length when there is
            // none or start is past the end.
            val length = sequence.length
            for (i in start until length) {
                if (sequence[i] == '\n') {
                    return i
                }
            }
            return sequence.length
        }

        @JvmStatic
        fun findLineStart(sequence: CharSequence, start: Int): Int {
            // The character at start itself is not examined. In "ab\ncd", start 4 and start 3 both
            // give 3, the index just after the newline.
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
            // Milliseconds below a full second are dropped. For example, 3725000 gives "1:02:05"
            // and 65000 gives "1:05".
            val totalSeconds = (millis / 1000L).toInt()
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            if (hours > 0) {
                return String.format(Locale.getDefault(), "%1\$d:%2\$02d:%3\$02d", hours, minutes, seconds)
            }
            return String.format(Locale.getDefault(), "%1\$d:%2\$02d", minutes, seconds)
        }

        /**
         * Checks whether the type carries the enhanced-nullability annotation.
         *
         * @param type type to check
         * @return true if the annotation is present
         */
        @JvmStatic
        fun hasEnhancedNullability(type: mc0.h_2): Boolean =
            kc0.b_2.a_2.B(type, db0.e0_2.p)

        @JvmStatic
        fun hexToBytes(s: String): ByteArray {
            val length = s.length
            val bytes = ByteArray(length / 2)
            var i = 0
            while (i < length) {
                // Digits are paired two at a time, high digit first. "0aFF" gives 0x0A and 0xFF
                // (-1). An odd length leaves the last character without a pair, and reading s[i +
                // 1] throws.
                val high = Character.digit(s[i], 16) shl 4
                bytes[i / 2] = (Character.digit(s[i + 1], 16) + high).toByte()
                i += 2
            }
            return bytes
        }

        @JvmStatic
        fun isFinite(d: Double): Boolean {
            // Math.getExponent returns 1024 for NaN and infinities and at most 1023 for every
            // finite double.
            return Math.getExponent(d) <= 1023
        }

        @JvmStatic
        fun b0_2.isFlexible(): Boolean = K0() is v_2

        @JvmStatic
        fun arrayIterator(array: Array<Any?>): Iterator<Any?> = ea0.b_2(array)

        /**
         * Adds an empty animator lasting as long as the longest child, then plays all together.
         */
        @JvmStatic
        fun playTogether(set: AnimatorSet, animators: MutableList<Animator>) {
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            // The placeholder lasts as long as the longest child including its start delay, so the
            // set runs at least that long. For example, children of 300 ms with delay 100 and 350
            // ms with no delay give 400 ms.
            val placeholder: Animator = ValueAnimator.ofInt(0, 0)
            placeholder.duration = totalDuration
            // The caller's list is changed: the placeholder is inserted at index 0. An empty list
            // gets a placeholder of 0 ms.
            animators.add(0, placeholder)
            set.playTogether(animators)
        }

        @JvmStatic
        fun roundHalfAway(f: Float): Int {
            // Halves round away from zero: 2.5 becomes 3, -2.5 becomes -3 and 2.4 becomes 2. toInt
            // then truncates toward zero.
            return (f + if (f < 0.0f) -0.5f else 0.5f).toInt()
        }

        @JvmStatic
        fun runInterruptibly(block: () -> Any?, continuation: t90.d_2<Any?>): Any? {
            return vc0.e_2.e(t90.h_2.INSTANCE, vc0.k1_2(block, null), continuation)
        }

        /**
         * In strict mode picks [current] or the first of [first]/[second] found in the set;
         * otherwise returns the single element of the set (with [current] added), if there is one.
         */
        @JvmStatic
        fun chooseValue(set: Set<Any?>, first: Any?, second: Any?, current: Any?, strict: Boolean): Any? {
            if (strict) {
                val found = if (set.contains(first)) {
                    first
                } else if (set.contains(second)) {
                    second
                } else {
                    null
                }
                // Returns null only when first was found and current equals second. Otherwise
                // current wins if it is not null, else whatever was found.
                return if (found == first && current == second) null else current ?: found
            }
            var values = set
            if (current != null) {
                // When w_2.h1 gives null, the original set is used unchanged.
                val extended = w_2.h1(m0_2.s0(set, current))
                if (extended != null) {
                    values = extended
                }
            }
            return w_2.V0(values)
        }

        /**
         * Loads a 4x4 value array into an Android 3x3 matrix; the array is restored afterwards.
         */
        @JvmStatic
        fun setMatrixValues(matrix: Matrix, values: FloatArray) {
            // The z row and column must be identity (entries 2, 6, 8, 9, 11 and 14 zero, entry 10
            // one), because the 3x3 has no place for them.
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
            // Rows of the Android 3x3 are taken from the 4x4 read column by column. Row 0 is (m0,
            // m4, m12), row 1 is (m1, m5, m13) and row 2 is (m3, m7, m15). A translation stored in
            // [12] and [13] therefore lands in Android's translate slots [2] and [5].
            values[0] = v0
            values[1] = v4
            values[2] = v12
            values[3] = v1
            values[4] = v5
            values[5] = v13
            values[6] = v3
            values[7] = v7
            values[8] = v15
            matrix.setValues(values)
            // The caller's array is only borrowed as scratch space for setValues; its first nine
            // entries are restored here. It must not be read by another thread during the call.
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
            // The inverse of setMatrixValues. The z row and column are written as identity, so
            // values needs at least 16 entries.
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
                // Int addition wraps on overflow without any error. An empty array sums to 0.
                sum += element
            }
            return sum
        }

        /**
         * Returns the app's SSL socket factory; checked failures become AssertionError.
         */
        @JvmStatic
        fun getSslSocketFactory(context: Context?): SSLSocketFactory? {
            // Failures surface as AssertionError, an Error, so a caller catching Exception will
            // not intercept them.
            try {
                return SslSocketFactoryProvider.create(context)
            } catch (e: IOException) {
                throw AssertionError(e)
            } catch (e: CertificateException) {
                throw AssertionError(e)
            } catch (e: NoSuchAlgorithmException) {
                throw AssertionError(e)
            } catch (e: IllegalAccessException) {
                throw AssertionError(e)
            } catch (e: KeyStoreException) {
                throw AssertionError(e)
            } catch (e: KeyManagementException) {
                throw AssertionError(e)
            }
        }

        /**
         * Trusts the certificates from the bundled certificate stream.
         */
        @JvmStatic
        @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
        fun addSystemCertificates(builder: OkHttpClient.Builder) {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // An empty store must be loaded before setCertificateEntry can be used. Only
            // certificates from the bundled stream are trusted afterwards; platform certificates
            // are not added.
            keyStore.load(null, null)
            val certificateFactory = CertificateFactory
                .getInstance("X.509")
            val stream = JsonUtils2.openCertificateStream()
            try {
                val certificates = certificateFactory
                    .generateCertificates(stream)
                for (certificate in certificates) {
                    if (certificate is X509Certificate) {
                        // Entries are keyed by subject DN. A later certificate with the same
                        // subject replaces the earlier one, and non-X509 certificates are skipped.
                        keyStore.setCertificateEntry(
                            certificate.subjectDN.name,
                            certificate
                        )
                    }
                }
                val trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                trustManagerFactory.init(keyStore)
                setTrustManagers(builder, trustManagerFactory.trustManagers)
            } finally {
                // Failures while closing are swallowed, so they cannot replace an exception thrown
                // while the certificates were being loaded.
                try {
                    stream.close()
                } catch (e: IOException) {
                } catch (e: NullPointerException) {
                }
            }
        }

        /**
         * Installs the single X509 trust manager on the builder.
         */
        @JvmStatic
        @Throws(SSLException::class)
        fun setTrustManagers(
            builder: OkHttpClient.Builder,
            trustManagers: Array<TrustManager>,
        ) {
            // Exactly one X509TrustManager is required, because the same instance is passed both
            // to TrustManagerSocketFactory and to builder.j.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected number of trust managers:" + Arrays.toString(trustManagers))
            }
            val trustManager = trustManagers[0] as X509TrustManager
            builder.sslSocketFactory(
                TrustManagerSocketFactory(trustManager),
                trustManager
            )
        }

        /**
         * Appends a value, through [transform] if given, as a char or as its string form.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun Appendable.appendValue(value: Any?, transform: ((value: Any?) -> CharSequence)?) {
            when {
                // transform takes priority even for a null value. A null value without transform
                // is appended as the text "null".
                transform != null -> append(transform(value))
                value == null || value is CharSequence -> append(value as CharSequence?)
                value is Char -> append(value)
                else -> append(value.toString())
            }
        }

        @JvmStatic
        fun appendQuoted(builder: StringBuilder, s: String?): StringBuilder {
            // null is written as a bare null without quotes, which keeps it distinct from an empty
            // string, written as "".
            if (s == null) {
                builder.append("null")
            } else {
                builder.append("\"")
                builder.append(escapeJson(s))
                builder.append("\"")
            }
            return builder
        }

        @JvmStatic
        fun isSameClass(first: Any, second: Any): Boolean {
            // Exact runtime classes are compared, so a subclass instance never matches its parent.
            return first.javaClass == second.javaClass
        }

        @JvmStatic
        fun b0_2.asFlexibleType(): v_2 = K0() as v_2

        @JvmStatic
        fun checkState(condition: Boolean, format: String, vararg args: Any?) {
            if (!condition) {
                // The message is formatted only when the check fails.
                throw IllegalStateException(String.format(format, *args))
            }
        }

        @JvmStatic
        fun r80.e_2.testWithNull(): Boolean = b(null)

        /**
         * Compares two byte arrays without stopping at the first difference.
         */
        @JvmStatic
        fun constantTimeEquals(first: ByteArray, second: ByteArray): Boolean {
            // Only the length check returns early. Byte contents are always compared in full, and
            // each term is 0..255 and is 0 only for equal bytes.
            if (first.size != second.size) {
                return false
            }
            var diff = 0
            for (i in first.indices) {
                diff += (first[i].toInt() and 0xff) xor (second[i].toInt() and 0xff)
            }
            return diff == 0
        }

        @JvmStatic
        fun Fragment.createViewModelLazy(
            viewModelClass: la0.d_2<*>,
            firstProducer: () -> Any?,
            secondProducer: () -> Any?,
        ): p90.f_2<*> = o0_2(viewModelClass, firstProducer, secondProducer, n0_2.INSTANCE)

        @JvmStatic
        fun attachHandle(continuation: vc0.i_2<*>, handle: vc0.w0_2) {
            val node = vc0.x0_2(handle)
            (continuation as j_2<*>).v(node)
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val dx = x1 - x2
            val dy = y1 - y2
            return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }

        @JvmStatic
        fun intDistance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
            // Squares are computed in Int before widening, so coordinate differences beyond 46340
            // wrap before sqrt.
            val dx = x1 - x2
            val dy = y1 - y2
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
                // Bit 0 collects every one of the low 8 bits of diff, so higher bits are ignored.
                // For example, 0x112 against 0x012 gives diff 0x100 and returns 1, while 0x12
                // against 0x13 returns 0.
                bits = bits or (diff shr shift)
            }
            return (bits xor 1) and 1
        }

        /**
         * Compares the first 32 bytes of both arrays in constant time; returns 1 when equal.
         */
        @JvmStatic
        fun constantTimeEquals32(first: ByteArray, second: ByteArray): Int {
            // Both arrays need at least 32 bytes, and any bytes after the first 32 are not
            // compared. Sign extension only affects the high bits, and equalByteFlag ignores
            // those.
            var diff = 0
            for (i in 0 until 32) {
                diff = diff or (first[i].toInt() xor second[i].toInt())
            }
            return equalByteFlag(diff, 0)
        }

        /**
         * Creates an f2.o0_2 for the text with both range ends at its length.
         *
         * @param text text to edit
         * @return the new f2.o0_2
         */
        @JvmStatic
        fun f2.q0_2.createTextEditor(text: z1.b_2): f2.o0_2 {
            Objects.requireNonNull(this as f2.p0_2)
            return f2.o0_2(text, e1_2(text.length, text.length))
        }
    }

    override fun getCurrent(): g2.d_2 {
        return g2.d_2(rf0.a_2.R(g2.c_2(g2.a_2(Locale.getDefault()))))
    }

    override fun a(s: String): g2.e_2 {
        return g2.a_2(Locale.forLanguageTag(s))
    }

    override fun authenticate(route: okhttp3.Route?, response: Response): okhttp3.Request? {
        return null
    }

    /**
     * Copies the input stream into the output stream.
     */
    override fun d(data: InputStream, os: OutputStream): Boolean {
        // The buffer is returned to q9.a_2.b.b in finally on every path, including the early
        // returns. The output stream is left open.
        val buffer: ByteArray = q9.a_2.b.a()
        try {
            try {
                var read: Int
                while (data.read(buffer).also { read = it } != -1) {
                    os.write(buffer, 0, read)
                }
                return true
            } catch (e: IOException) {
                // A failed copy returns false instead of throwing. The exception is logged only
                // when debug logging is enabled for this tag.
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
                }
                return false
            }
        } finally {
            q9.a_2.b.b(buffer)
        }
    }
}
