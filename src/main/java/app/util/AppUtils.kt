/*
 * Static helpers, exposed to Java through @JvmStatic on the companion, for formatting bytes, lists
 * and floats, checking arguments and collections, probing device features and building a fixed
 * list of package maps. No method keeps state between calls. The only outside state read is
 * GDApplication's flags and context, a SoftDatabase passed in by the caller, and DebugLog's
 * enabled switch, so calls can run in any order.
 */
package app.util

import android.hardware.Camera
import com.renvenix.x431pro.activity.GDApplication
import com.renvenix.x431pro.utils.NetworkUtils
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.Properties
import kotlin.math.pow
import logging.DebugLog
import naming.BrandNames
import app.rentebex.SoftDatabase

class AppUtils {
    companion object {
        @JvmStatic
        fun hexDump(bytes: ByteArray?): String {
            if (bytes == null) {
                return "null"
            }
            // iMax is -1 only for an empty array, which returns before the loop reads bytes[0].
            val iMax = bytes.size - 1
            if (iMax == -1) {
                return "[]"
            }
            val fullHex = android.support.v4.media.MediaHelper.newBuilder('[')
            var i = 0
            while (true) {
                // The mask turns a negative byte into 0..255; without it -1 would print as
                // ffffffff.
                val hex = String.format("%02x", bytes[i].toInt() and 0xff)
                fullHex.append(hex)
                // The loop ends only here, after the last byte, so the separator goes between
                // bytes and never after the closing one.
                if (i == iMax) {
                    return fullHex.append(']').toString()
                }
                fullHex.append(", ")
                i++
            }
        }

        @JvmStatic
        fun joinToString(
            arr: List<*>,
            separator: CharSequence
        ): String {
            val index = StringBuilder()

            val prefix = ""
            val postfix = ""
            val buffer = index
            buffer.append(prefix)
            var count = 0
            // count makes the separator go before the second and later elements only; an empty
            // list yields "", and ["a", 1] with ", " yields "a, 1".
            for (element in arr) {
                if (++count > 1) buffer.append(separator)

                // appendElement
                when {
                    // A nullable CharSequence check also matches null, and StringBuilder appends a
                    // null CharSequence as the text "null".
                    element is CharSequence? -> buffer.append(element)
                    element is Char -> buffer.append(element)
                    else -> buffer.append(element.toString())
                }
            }
            buffer.append(postfix)
            return buffer.toString()
        }

        @JvmStatic
        fun buildSoftPackages(swdb: SoftDatabase): List<HashMap<String, String>> {
            val softList = ArrayList<HashMap<String, String>>()
            HashMap<String, String>()
            var item: HashMap<String, String>
            item = HashMap()
            item["renteBexId"] = "DEMO"
            item["name_zh"] = BrandNames.putName(swdb, "DEMO", item, "name", "DEMO_zh")
            item["icon"] = "icon_demo"
            item["areaId"] = "USA"
            item["sname"] = "A09"
            item = BrandNames.putAndAppend(item, "sname_zh", "09", softList, item)
            item["renteBexId"] = "EOBD2"
            item["name_zh"] = BrandNames.putName(swdb, "EOBD2", item, "name", "EOBD2_zh")
            item["icon"] = "icon_eobd2"
            item["areaId"] = "USA"
            item["sname"] = "A10"
            item = BrandNames.putAndAppend(item, "sname_zh", "10", softList, item)
            item["renteBexId"] = "AUTOSEARCH"
            item["name_zh"] = BrandNames.putName(swdb, "AUTOSEARCH", item, "name", "AUTOSEARCH_zh")
            item["icon"] = "icon_demo"
            item["areaId"] = "USA"
            item["sname"] = "A06"
            item = BrandNames.putAndAppend(item, "sname_zh", "A06", softList, item)
            item["renteBexId"] = "LUDC"
            item["name"] = "LUDC"
            item["name_zh"] = "LUDC"
            item["icon"] = "icon_demo"
            item["areaId"] = "USA"
            item["sname"] = "LUDC"
            item = BrandNames.putAndAppend(item, "sname_zh", "LUDC", softList, item)
            item["renteBexId"] = "AUSTFORD"
            item["name_zh"] = BrandNames.putName(swdb, "AUSTFORD", item, "name", "AUSTFORD_zh")
            item["icon"] = "icon_ford"
            item["areaId"] = "USA"
            item["sname"] = swdb.getValue("AUSTFORD")
            item = BrandNames.putAndAppend(item, "sname_zh", "AUSTFORD", softList, item)
            item["renteBexId"] = "BENZNAPA"
            item["name_zh"] = BrandNames.putName(swdb, "BENZNAPA", item, "name", "BENZNAPA_zh")
            item["icon"] = "icon_benznapa"
            item["areaId"] = "USA"
            item["sname"] = swdb.getValue("BENZNAPA")
            item = BrandNames.putAndAppend(item, "sname_zh", "BENZNAPA", softList, item)
            item["renteBexId"] = "BXFIAT"
            item["name_zh"] = BrandNames.putName(swdb, "BXFIAT", item, "name", "BXFIAT_zh")
            item["icon"] = "icon_fiat"
            item["areaId"] = "USA"
            item["sname"] = swdb.getValue("BXFIAT")
            item = BrandNames.putAndAppend(item, "sname_zh", "BAXIFEIYATE", softList, item)
            item["renteBexId"] = "BXGM"
            item["name_zh"] = BrandNames.putName(swdb, "BXGM", item, "name", "BXGM_zh")
            item["icon"] = "icon_bxgm"
            item["areaId"] = "USA"
            item["sname"] = swdb.getValue("BXGM")
            item = BrandNames.putAndAppend(item, "sname_zh", "BAXITONGYONG", softList, item)
            item["renteBexId"] = "CHEVY"
            item["name_zh"] = BrandNames.putName(swdb, "CHEVY", item, "name", "CHEVY_zh")
            item["icon"] = "icon_chevy"
            item["areaId"] = "USA"
            item["sname"] = swdb.getValue("CHEVY")
            item = BrandNames.putAndAppend(item, "sname_zh", "XUEFOLAN", softList, item)
            item["renteBexId"] = "CHRYSLER"
            item["name_zh"] = BrandNames.putName(swdb, "CHRYSLER", item, "name", "CHRYSLER_zh")
            item["icon"] = "icon_chrysler"
            item["areaId"] = "USA"
            item["sname"] = swdb.getValue("CHRYSLER")
            item = BrandNames.putAndAppend(item, "sname_zh", "KELAISILE", softList, item)
            item["renteBexId"] = "GM"
            item["name_zh"] = BrandNames.putName(swdb, "GM", item, "name", "GM_zh")
            item["icon"] = "icon_gm"
            item["areaId"] = "USA"
            item["sname"] = swdb.getValue("GM")
            item = BrandNames.putAndAppend(item, "sname_zh", "TONGYONG", softList, item)
            item["renteBexId"] = "HOLDE_EV"
            item["name_zh"] = BrandNames.putName(swdb, "HOLDE_EV", item, "name", "HOLDE_EV_zh")
            item["icon"] = "icon_holden"
            item["areaId"] = "USA"
            item["sname"] = swdb.getValue("HOLDE_EV")
            item = BrandNames.putAndAppend(item, "sname_zh", "HUODUNEV", softList, item)
            item["renteBexId"] = "USAFORD"
            item["name_zh"] = BrandNames.putName(swdb, "USAFORD", item, "name", "USAFORD_zh")
            item["icon"] = "icon_ford"
            item["areaId"] = "USA"
            item["sname"] = swdb.getValue("USAFORD")
            // USAFORD and SGM set sname_zh directly and call softList.add instead of putAndAppend,
            // so the list always ends with these maps.
            item["sname_zh"] = "FUTE"
            softList.add(item)
            if (GDApplication.includeSgm) {
                // SGM starts from a fresh map holding only its id, so no fields carry over from
                // USAFORD.
                item = hashMapOf("renteBexId" to "SGM")
                item["name_zh"] = BrandNames.putName(swdb, "SGM", item, "name", "SGM_zh")
                item["icon"] = "icon_sgm"
                item["areaId"] = "USA"
                item["sname"] = swdb.getValue("SGM")
                item["sname_zh"] = "ZHONGGUOTONGYONG"
                softList.add(item)
            }

            return softList
        }

        @JvmStatic
        fun hasCamera(): Boolean {
            // The forceCameraAvailable flag reports a camera without asking the camera service.
            return if (GDApplication.forceCameraAvailable) {
                true
            } else {
                // Camera.getNumberOfCameras counts the cameras the device reports, so any count
                // above zero means a camera exists.
                Camera.getNumberOfCameras() > 0
            }
        }

        @JvmStatic
        fun hasMicrophone(): Boolean {
            return try {
                // parseBoolean is true only for "true" in any case, so a missing or other value
                // means a microphone is present.
                !java.lang.Boolean.parseBoolean(NetworkUtils.getProperty(GDApplication.appContext, "no_microphone"))
            } catch (ignored: Exception) {
                // Any failure while reading the property is also treated as a microphone being
                // present.
                true
            }
        }

        @JvmStatic
        fun localeEquals(locale1: Locale, locale2: Locale): Boolean {
            // Only language and country are compared, so en_US and en_US with a variant count as
            // equal, but en and en_US do not.
            val isSameLocale = (locale1.language == locale2.language
                    && locale1.country == locale2.country)
            // The log message is built only while debug logging is enabled.
            if (DebugLog.enabled) {
                val sb = StringBuilder()
                sb.append("localeEquals locale1=")
                sb.append(locale1.toString())
                sb.append(" locale2=")
                sb.append(locale2.toString())
                sb.append(" isSameLocale=")
                sb.append(isSameLocale)
                DebugLog.log("LocaleUtil", sb.toString())
            }
            return isSameLocale
        }

        @JvmStatic
        fun throwPrematureEnd(expectedBytes: Int): Nothing {
            throw EOFException("Premature end of stream: expected $expectedBytes bytes")
        }

        @JvmStatic
        fun safeContains(collection: Collection<Any?>, element: Any?): Boolean {
            // contains may throw ClassCastException or NullPointerException for collections that
            // reject the element's type or null; both are reported as false.
            return try {
                collection.contains(element)
            } catch (e: ClassCastException) {
                false
            } catch (e: NullPointerException) {
                false
            }
        }

        @JvmStatic
        fun formatFloat(value: Float): String {
            val decimals = 0
            // decimals is 0, so d is always 1 and the result has one decimal place with halves
            // rounded up.
            val d = Math.max(1, decimals)
            val multiplier = 10.0.pow(d).toFloat()
            // For 2.36f: scaled is 23.6, truncated is 23, the fraction 0.6 is at least 0.5, so
            // rounded is 24 / 10 = 2.4 and the result is "2.4".
            val scaled = value * multiplier
            // floor rounds negative values down, so -1.24f gives scaled -12.4 and truncated -13.
            // The fraction is then 0.6, so the result is -12 / 10 = "-1.2".
            val truncated = Math.floor(scaled.toDouble()).toInt()
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / multiplier
            return if (d > 0) {
                rounded.toString()
            } else {
                rounded.toInt().toString() // avoid decimal part for int values
            }
        }

        @JvmStatic
        fun <T> wrapValue(state: T): MutableStateFlow<T> {
            return MutableStateFlow(state)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getBuiltInProperty(key: String): String? {
            val properties = Properties()
            val stream = ByteArrayInputStream(
                "suFileName=/system/xbin/su\nsuperUserApk=/system/app/Superuser.apk\nemptyIp=0.0.0.0"
                    .toByteArray(charset("UTF-8"))
            )
            try {
                properties.load(stream)
            } finally {
                // The stream is closed even if load throws.
                stream.close()
            }
            return properties.getProperty(key)
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkAtomSize(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException("childAtomSize should be positive")
            }
        }

        @JvmStatic
        fun checkState(condition: Boolean) {
            if (!condition) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun containsAllElements(collection: Collection<Any?>, elements: Collection<*>): Boolean {
            for (element in elements) {
                if (!collection.contains(element)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun filterNotNullItems(list: List<*>): List<Any> {
            val result = ArrayList<Any>(list.size)
            val size = list.size
            for (i in 0 until size) {
                val element = list[i]
                if (element != null) {
                    result.add(element)
                }
            }
            return result
        }

        @JvmStatic
        fun unmodifiableOrEmpty(list: List<*>?): List<*> {
            if (list == null) {
                return Collections.emptyList<Any>()
            }
            return Collections.unmodifiableList(list)
        }

        @JvmStatic
        fun isNullOrEmpty(text: String?): Boolean {
            return text == null || text.length == 0
        }

    }
}
