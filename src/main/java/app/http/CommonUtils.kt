/*
 * Static helpers held in a companion object, called from Java through @JvmStatic and @JvmField.
 * They cover several separate jobs: building the brand list and Bundles for screens, parsing URL
 * strings, framing and hex-printing byte arrays, wiping app caches and storage, and storing login
 * and update records. A family of Parcel writers records each field as an id header followed by
 * its data; variable-size fields reserve a size word and patch it afterwards. Each
 * beginVariableData call must be paired with a finishVariableData call on the same Parcel, with
 * the position returned by the first call. Most other helpers are stateless and independent of one
 * another.
 */
package app.http

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import app.common.PeriodicTask
import app.bean.CarIcon
import com.renvenix.x431pro.activity.GDApplication
import com.renvenix.x431pro.utils.DeviceUtils
import com.renvenix.x431pro.utils.StorageUtils
import files.FileUtils2
import login.LoginMessage
import naming.BrandNames
import prefs.LoginPrefs
import settings.ServerSettings
import app.rentebex.SoftDatabase
import prefs.PreferenceStore
import com.renvenix.x431pro.utils.StringUtils
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.io.Writer
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Locale
import java.util.Objects
import java.util.Properties
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.SAXException

class CommonUtils {
    companion object {

        @JvmField
        var sslContextHolder: PeriodicTask? = null

        @JvmField
        var items: List<*>? = null

        @JvmField
        var currentUrl: String? = null

        @JvmField
        var pendingList: ArrayList<Any?>? = null

        @JvmField
        var retryCount: Int = 0

        @JvmField
        var loggedIn = false

        @JvmField
        var initialized = false

        @JvmField
        var baseUrl = ""

        @JvmField
        var debugEnabled = false

        @JvmField
        val INSTANCE = CommonUtils()

        /**
         * Lower-case hex digits indexed by nibble value; toHexString reads two entries per byte.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * Returns one HashMap per brand, in a fixed display order, all tagged with areaId
         * "EUROPE". Each map gets renteBexId, icon, sname and sname_zh, plus whatever
         * BrandNames.putName returns stored under name_zh; the same call is also handed the map
         * and the key "name". sname comes from softDatabase.getValue with the brand id, except in
         * the first two entries, which use "". The context is only read for the Sprinter entry.
         */
        @JvmStatic
        fun buildEuropeCarList(context: Context?, softDatabase: SoftDatabase): List<*> {

            val mapList = ArrayList<java.util.HashMap<String, Any?>>()
            var map = java.util.HashMap<String, Any?>()
            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "DEMO"
            map["name_zh"] = BrandNames.putName(softDatabase, "DEMO", map, "name", "DEMO_zh")
            map["icon"] = "icon_demo"
            map["areaId"] = "EUROPE"
            map["sname"] = ""
            map["sname_zh"] = "09"
            mapList.add(map)


            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = ""
            map["name_zh"] = BrandNames.putName(softDatabase, "", map, "name", "")
            map["icon"] = ""
            map["areaId"] = "EUROPE"
            map["sname"] = ""
            map["sname_zh"] = "10"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "AUDI"
            map["name_zh"] = BrandNames.putName(softDatabase, "AUDI", map, "name", "AUDI_zh")
            map["icon"] = "icon_audi"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("AUDI")
            map["sname_zh"] = "AODI"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "BENZ"
            map["name_zh"] = BrandNames.putName(softDatabase, "BENZ", map, "name", "BENZ_zh")
            map["icon"] = "icon_benz"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("BENZ")
            map["sname_zh"] = "BENCHICHEXI"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = ""
            map["name_zh"] = BrandNames.putName(softDatabase, "", map, "name", "")
            map["icon"] = ""
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("")
            map["sname_zh"] = "BAOMACHEXI"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "CITROEN"
            map["name_zh"] = BrandNames.putName(softDatabase, "CITROEN", map, "name", "CITROEN_zh")
            map["icon"] = "icon_citroen"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("CITROEN")
            map["sname_zh"] = "XUETIELONG"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "DACIA"
            map["name_zh"] = BrandNames.putName(softDatabase, "DACIA", map, "name", "DACIA_zh")
            map["icon"] = "icon_dacia"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("DACIA")
            map["sname_zh"] = ""
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "EUROFORD"
            map["name_zh"] = BrandNames.putName(softDatabase, "EUROFORD", map, "name", "EUROFORD_zh")
            map["icon"] = "icon_ford"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("EUROFORD")
            map["sname_zh"] = "OUZHOUFUTE"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "FIAT"
            map["name_zh"] = BrandNames.putName(softDatabase, "FIAT", map, "name", "FIAT_zh")
            map["icon"] = "icon_fiat"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("FIAT")
            map["sname_zh"] = "FEIYATECHEXI"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = ""
            map["name_zh"] = BrandNames.putName(softDatabase, "", map, "name", "")
            map["icon"] = ""
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("")
            map["sname_zh"] = ""
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = ""
            map["name_zh"] = BrandNames.putName(softDatabase, "", map, "name", "")
            map["icon"] = "icon_opel"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("")
            map["sname_zh"] = "NANFEIOUBAO"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "JAGUAR"
            map["name_zh"] = BrandNames.putName(softDatabase, "JAGUAR", map, "name", "JAGUAR_zh")
            map["icon"] = "icon_jaguar"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("JAGUAR")
            map["sname_zh"] = ""
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "LANCIA"
            map["name_zh"] = BrandNames.putName(softDatabase, "LANCIA", map, "name", "LANCIA_zh")
            map["icon"] = "icon_lancia"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("LANCIA")
            map["sname_zh"] = ""
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "LANDROVER"
            map["name_zh"] = BrandNames.putName(softDatabase, "LANDROVER", map, "name", "LANDROVER_zh")
            map["icon"] = "icon_landrover"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("LANDROVER")
            map["sname_zh"] = ""
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "MINI"
            map["name_zh"] = BrandNames.putName(softDatabase, "MINI", map, "name", "MINI_zh")
            map["icon"] = "icon_mini"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("MINI")
            map["sname_zh"] = "MINI"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "OPEL"
            map["name_zh"] = BrandNames.putName(softDatabase, "OPEL", map, "name", "OPEL_zh")
            map["icon"] = "icon_opel"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("OPEL")
            map["sname_zh"] = "OUBAOCHEXI"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "PEUGEOT"
            map["name_zh"] = BrandNames.putName(softDatabase, "PEUGEOT", map, "name", "PEUGEOT_zh")
            map["icon"] = "icon_peugeot"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("PEUGEOT")
            map["sname_zh"] = ""
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "PORSCHE"
            map["name_zh"] = BrandNames.putName(softDatabase, "PORSCHE", map, "name", "PORSCHE_zh")
            map["icon"] = "icon_porsche"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("PORSCHE")
            map["sname_zh"] = "BAOSHIJIE"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "RENAULT"
            map["name_zh"] = BrandNames.putName(softDatabase, "RENAULT", map, "name", "RENAULT_zh")
            map["icon"] = "icon_renault"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("RENAULT")
            map["sname_zh"] = "LEINUO"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "ROMEO"
            map["name_zh"] = BrandNames.putName(softDatabase, "ROMEO", map, "name", "ROMEO_zh")
            map["icon"] = "icon_romeo"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("ROMEO")
            map["sname_zh"] = "LUOMIOU"
            mapList.add(map)

            // The ROVER entry, and the SKODA entry further down, are only added when
            // GDApplication.isBrandRestricted() is false, so the list is two entries shorter on
            // restricted builds.
            if (!GDApplication.isBrandRestricted()) {
                map = java.util.HashMap<String, Any?>()
                map["renteBexId"] = "ROVER"
                map["name_zh"] = BrandNames.putName(softDatabase, "ROVER", map, "name", "ROVER_zh")
                map["icon"] = "icon_rover"
                map["areaId"] = "EUROPE"
                map["sname"] = softDatabase.getValue("ROVER")
                map["sname_zh"] = ""
                mapList.add(map)
            }
            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = ""
            map["name_zh"] = BrandNames.putName(softDatabase, "", map, "name", "")
            map["icon"] = ""
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("")
            map["sname_zh"] = "SABO"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "SEAT"
            map["name_zh"] = BrandNames.putName(softDatabase, "SEAT", map, "name", "SEAT_zh")
            map["icon"] = "icon_seat"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("SEAT")
            map["sname_zh"] = "XITE"
            mapList.add(map)


            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "SPRINTER"
            // On devices where DeviceUtils.isSprinterRed is true, both the name and the sname
            // lookups use the key "SPRINTER_RED", while renteBexId stays "SPRINTER" and the icon
            // is the Benz one.
            map["name_zh"] =
                BrandNames.putName(softDatabase, if (DeviceUtils.isSprinterRed(context)) "SPRINTER_RED" else "SPRINTER", map, "name", "SPRINTER_zh")
            map["icon"] = "icon_benz"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue(if (DeviceUtils.isSprinterRed(context)) "SPRINTER_RED" else "SPRINTER")
            map["sname_zh"] = "BENCHISHANGWUCHE"
            mapList.add(map)

            if (!GDApplication.isBrandRestricted()) {
                map = java.util.HashMap<String, Any?>()
                map["renteBexId"] = "SKODA"
                map["name_zh"] = BrandNames.putName(softDatabase, "SKODA", map, "name", "SKODA_zh")
                map["icon"] = "icon_skoda"
                map["areaId"] = "EUROPE"
                map["sname"] = softDatabase.getValue("SKODA")
                map["sname_zh"] = "SIKEDA"
                mapList.add(map)
            }
            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "SMART"
            map["name_zh"] = BrandNames.putName(softDatabase, "SMART", map, "name", "SMART_zh")
            map["icon"] = "icon_smart"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("SMART")
            map["sname_zh"] = "JINGLINGSMART"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "VAUXHALL"
            map["name_zh"] = BrandNames.putName(softDatabase, "VAUXHALL", map, "name", "VAUXHALL_zh")
            map["icon"] = "icon_vauxhall"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("VAUXHALL")
            map["sname_zh"] = "WOKESIHAOER"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = ""
            map["name_zh"] = BrandNames.putName(softDatabase, "", map, "name", "")
            map["icon"] = ""
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("")
            map["sname_zh"] = ""
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = "VOLVO"
            map["name_zh"] = BrandNames.putName(softDatabase, "VOLVO", map, "name", "VOLVO_zh")
            map["icon"] = "icon_volvo"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("VOLVO")
            map["sname_zh"] = "WOERWOCHEXI"
            mapList.add(map)

            map = java.util.HashMap<String, Any?>()
            map["renteBexId"] = ""
            map["name_zh"] = BrandNames.putName(softDatabase, "", map, "name", "")
            map["icon"] = "icon_vw"
            map["areaId"] = "EUROPE"
            map["sname"] = softDatabase.getValue("")
            map["sname_zh"] = "DAZHONG"
            mapList.add(map)
            return mapList
        }

        /**
         * Cuts a 0x55 0xAA frame to its declared size and then copies all but its last byte. For
         * example, 12 bytes starting 55 AA with bytes 4 and 5 equal to 00 02 give a declared
         * length of 2, so the frame is cut to 9 bytes and an 8-byte array is returned. Input that
         * does not start with 55 AA only loses its last byte.
         */
        @JvmStatic
        fun trimFrame(bs: ByteArray): ByteArray {
            var bytes = bs
            val length = bytes.size
            val start = 0
            // A frame starting with 0x55 0xAA and long enough to hold its length (bytes 4-5) is cut
            // to its declared length plus 7 bytes.
            if (length >= 6 && bytes[0] == 0x55.toByte() && bytes[1] == 0xAA.toByte()) {
                // Bytes 4 and 5 form a big-endian unsigned 16-bit length: byte 4 is the high byte
                // and byte 5 the low byte, each masked with 0xff so negative Java bytes don't
                // sign-extend.
                val frameLength = (bytes[5].toInt() and 0xff) or
                        ((bytes[4].toInt() and 0xff) shl 8)
                val maxFrameDataLength = frameLength + 7
                // The frame is only ever shortened here, never padded, so input shorter than the
                // declared size passes through unchanged.
                if (maxFrameDataLength < bytes.size) {
                    bytes = bytes.copyOf(maxFrameDataLength)
                }
            }
            // With start fixed at 0, this count works out to bytes.size - 1.
            val i3 = ((bytes.size - 2) - start) + 1
            val output = ByteArray(i3)
            var i = 0
            var inputStart = start
            while (i < i3) {
                output[i] = bytes[inputStart]
                i++
                inputStart++
            }
            return output
        }

        /**
         * Builds a 6-byte big-endian header (the low 32 bits of i, then the low 16 bits of flags)
         * and appends bs. For example, i = 0x01020304 and flags = 0x0506 give 01 02 03 04 05 06
         * followed by bs. Only the low 16 bits of flags are kept.
         */
        @JvmStatic
        fun buildHeaderBytes(i: Int, bs: ByteArray, flags: Int): ByteArray {
            val longVal = i.toLong()
            val shortVal = flags.toShort()

            val intBytes = byteArrayOf(
                (longVal shr 24).toByte(),
                (longVal shr 16).toByte(),
                (longVal shr 8).toByte(),
                longVal.toByte()
            )

            val flagBytes = byteArrayOf(
                (shortVal.toInt() shr 8).toByte(),
                shortVal.toByte()
            )

            val headerBytes = intBytes + flagBytes

            return headerBytes + bs
        }

        @JvmStatic
        fun extractScheme(text: String?): String {
            if (text == null || "" == text.trim { it <= ' ' }) {
                return ""
            }
            // The scheme is only looked for before the first '?' or, when there is none, before
            // the first '#'. This way a colon inside the query or fragment is never taken as the
            // end of the scheme.
            var len = text.indexOf('?')
            if (len > -1) {
            } else {
                len = text.indexOf('#')
                if (len > -1) {
                } else {
                    len = text.length
                }
            }
            val scheme =
                text.substring(0, len).substringBefore(':', "").lowercase(Locale.US)
            // rest is cut from the original text using the length of the lower-cased scheme. The
            // separator test therefore starts right at the ':', and the longest form is checked
            // first, because ":///" also starts with "://" and ":/".
            val rest = text.substring(scheme.length)
            if (rest.startsWith(":///")) {
                return "$scheme:///"
            } else if (rest.startsWith("://")) {
                return "$scheme://"
            } else if (rest.startsWith(":/")) {
                return "$scheme:/"
            }
            return (scheme)
        }

        @JvmStatic
        fun extractHost(s: String?): String? {
            if (s == null || "" == s) {
                return s
            }
            // Find the scheme, to provide a starting index to scan from.
            val hStart = s.indexOf("://")
            if (hStart > -1) {
            } else {
                return ""
            }
            // find the end of the "origin", stopping at the first /
            var hEnd = s.indexOf('/', hStart + 3)
            if (hEnd > -1) {
            } else {
                hEnd = s.length
            }
            var origin = s.substring(hStart + 3, hEnd) // Strip the scheme
            // if an @ sign is in there, throw away everything preceding it,
            // since it's Basic Authentication credentials in the form of
            // ://username:Password@host:port/path
            val credentialEndIndex = origin.indexOf('@')
            if (credentialEndIndex >= 0) {
                origin =
                    origin.substring(credentialEndIndex + 1) // cut off the username/Password.
            }
            // The first ':' left after the credentials are removed marks the port. A bracketed
            // IPv6 literal would be cut at its first colon as well.
            val portVal = origin.indexOf(':')
            return if (portVal >= 0) origin.substring(0, portVal) // cut off the port component if it exists
            else (origin)
        }

        /**
         * Wipes the app's local data in this order: the internal cache directory, the external
         * cache when external storage is mounted, the databases, the shared preferences, and the
         * files directory. After that it resets a per-name flag in PreferenceStore. Each
         * deleteFilesIn call only removes the direct children of its directory.
         */
        @JvmStatic
        fun cleanInternalCache(context: Context?) { // 清理内部缓存
            Log.e("jdoe", "cleanInternalCache")
            deleteFilesIn(context!!.cacheDir) // 清理内部缓存（/data/data/<包名>/cache）

            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) { // 判断SD卡是否存在
                deleteFilesIn(context.externalCacheDir) // 清理外部缓存（/storage/emulated/0/android/data/<包名>/cache）
            }
            cleanDatabases(context) // 清理数据库（/data/data/<包名>/databases）
            cleanSharedPrefs(context) // 清理sharedpreferences（/data/data/<包名>/shared_prefs）
            deleteFilesIn(context.filesDir) // 清理files（/data/data/<包名>/files）
            // For each name that FileUtils2.listNames returns for the storage root, the key
            // "UPDATE_CARICON_ENFORCE_END" plus that name is set to false. Because
            // cleanSharedPrefs has just run, these are among the first values written back into
            // the preference store.
            val arrayList = FileUtils2.listNames(StorageUtils.getRootPath()) as ArrayList<String>
            if (arrayList!!.size > 0) {
                for (str in arrayList) {
                    PreferenceStore.getInstance(context)
                        .putBoolean("UPDATE_CARICON_ENFORCE_END$str", false)
                }
            }
        }

        /**
         * Deletes the files under /data/data/<package>/databases, building the path from the
         * package name instead of asking the Context for it.
         */
        @JvmStatic
        fun cleanDatabases(context: Context) { // 清空/data/data/<包名>/databases内的所有文件
            deleteFilesIn(
                File(
                    String.format(
                        "/data/data/%s/databases", context.packageName
                    )
                )
            )
        }

        @JvmStatic
        fun cleanSharedPrefs(context: Context) { // 清空/data/data/<包名>/shared_prefs内的所有文件
            // The preference store is cleared through its editor before its XML file is deleted.
            // This empties the in-memory copy that SharedPreferences keeps; deleting only the file
            // would leave that copy in place for the rest of the process.
            PreferenceStore.getInstance(context).preferences.edit().clear()
                .commit()
            deleteFilesIn(
                File(
                    String.format(
                        "/data/data/%s/shared_prefs",
                        context.packageName
                    )
                )
            )
        }

        /**
         * Deletes the direct children of a directory. File.delete removes files and empty
         * subdirectories, but it returns false and leaves a non-empty subdirectory in place. Null,
         * missing or non-directory arguments do nothing.
         */
        @JvmStatic
        fun deleteFilesIn(file: File?) { // 按目录路径清空目录内的所有文件
            if (file != null && file.exists() && file.isDirectory) {
                val files: Array<File> = file.listFiles()
                for (f in files) {
                    f.delete()
                }
            }
        }

        /**
         * Returns a string of i '#' characters. A negative i fails the Guava checkArgument with
         * IllegalArgumentException, and 0 gives "".
         */
        @JvmStatic
        fun repeatHash(i: Int): String {
            if (i <= 1) {
                com.google.common.base.Preconditions.checkArgument(i >= 0, "invalid count: %s", i)
                return if (i == 0) "" else "#"
            }
            // requested size is i * length()
            val longSize: Long = i * "#".length.toLong()
            val size = longSize.toInt()
            // The size is computed as a Long, so a total that doesn't fit in an Int shows up here
            // as a mismatch after narrowing, instead of as a wrapped array length.
            if (size.toLong() != longSize) {
                throw ArrayIndexOutOfBoundsException("Required array size too large: $longSize")
            }
            val array = CharArray(size)
            "#".toCharArray(array, 0)
            var n = 1
            // The filled prefix is doubled on each pass. For i = 5: one char is copied (n becomes
            // 2), then two (n becomes 4), and the loop stops because 4 is not less than 1. The
            // final arraycopy then fills the last 5 - 4 = 1 char.
            while (n < size - n) {
                System.arraycopy(array, 0, array, n, n)
                n = n shl 1
            }
            System.arraycopy(array, 0, array, n, size - n)
            return String(array)
        }

        /**
         * Packs a data-stream selection list and a select-all flag under the keys
         * "DataStreamSelect" and "CheckAll". The receiver has to read them with exactly these
         * keys.
         */
        @JvmStatic
        fun buildDataStreamBundle(dslist: ArrayList<*>, selectAll: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("DataStreamSelect", dslist)
            bundle.putBoolean("CheckAll", selectAll)
            return bundle
        }

        /**
         * Packs the three special-function lists, the type, the title and a column count into a
         * Bundle. The key spellings, such as "SpeciaTitle" and "Specia_colums", are what readers
         * must use.
         */
        @JvmStatic
        fun buildSpecialBundle(
            type: String,
            SpecialFuncTitleList: ArrayList<*>,
            SpecialFuncValueList: ArrayList<*>,
            SpecialFuncButtonList: ArrayList<*>,
            SpecialFuncTitle: String,
            colums: Int
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("SpeciaTitle", SpecialFuncTitleList)
            bundle.putSerializable("SpeciaValue", SpecialFuncValueList)
            bundle.putSerializable("SpeciaButton", SpecialFuncButtonList)
            bundle.putString("Specia_Type", type)
            bundle.putString("Specia_Title", SpecialFuncTitle)
            bundle.putInt("Specia_colums", colums)
            return bundle
        }

        /**
         * Keeps only the icons whose name is exactly one of four brand names, in input order. The
         * match is case-sensitive, and an empty input gives an empty list.
         */
        @JvmStatic
        fun filterBrands(data: List<CarIcon>): List<CarIcon> {
            val map2 = java.util.ArrayList<CarIcon>()
            if (data.isNotEmpty()) {
                for (ti in data) {
                    val name = ti.name
                    if ("HYUNDAIPLUS" == name) {
                        map2.add(ti)
                    }
                    if ("KIAPLUS" == name) {
                        map2.add(ti)
                    }
                    if ("SSANGYONG" == name) {
                        map2.add(ti)
                    }
                    if ("RENAULT SAMSUNG" == name) {
                        map2.add(ti)
                    }
                }
            }
            return map2
        }

        /**
         * Same as createPictureFile with the "/picture" subfolder.
         */
        @JvmStatic
        fun getPictureFile(imgName: String): File? {
            return createPictureFile("/picture", imgName)
        }

        /**
         * Returns a File path that does not exist yet, in a folder under external storage named
         * after ServerSettings.appFolder plus childPath. The folder is created if needed; the file
         * itself is not created. It returns null when the folder can neither be found nor made.
         */
        @JvmStatic
        fun createPictureFile(childPath: String, imageName: String): File? {
            val file = StringBuilder()
            file.append(Environment.getExternalStorageDirectory().path)
            file.append("/acme/suite3/")
            file.append(String.format("%s%s", ServerSettings.appFolder, childPath))
            val dir: File = File(file.toString())
            if (!(dir.exists() && dir.isDirectory) && !dir.mkdirs()) {
                return null
            }
            var file2: File = File(dir, imageName)
            var i = 0
            // When the name is taken, a counter is added after the full name, extension included.
            // For example, "a.jpg" becomes "a.jpg(0)", then "a.jpg(1)", until a free name is
            // found.
            while (file2.exists() && file2.isFile) {
                file2 = File(dir, imageName + "(" + i + ")")
                i += 1
            }
            return file2
        }

        /**
         * Builds a thumbnail URL of the form server + "/face/" + directory path + code + ".thumb?"
         * + sign. For example, code "123" with sign "s" gives a path part of
         * "00/03/21/123.thumb?s". An empty or null sign is replaced by the fixed "?888" query.
         */
        @JvmStatic
        fun getThumbnailUrl(code: String, reqSign: String?, version: String?): String? {
            // A sign of "0" means that no thumbnail URL is built at all.
            if ("0" == reqSign) {
                return null
            }
            val sb = java.lang.StringBuilder(toDirectoryPath(code))
            sb.append(code)
            sb.append(".thumb")
            val url = if (StringUtils.isEmpty(reqSign)) {
                "?888"
            } else {
                "?$reqSign"
            }
            val builder = java.lang.StringBuilder()
            builder.append(resolveFileServer(version, code)).append("/face/")
            builder.append(sb)
            builder.append(url)
            return builder.toString()
        }

        /**
         * Picks the file server base. An explicit version "1" selects fileServer, and any other
         * non-empty version selects usFileServer. Each choice falls back to a built-in host when
         * the configured value is empty.
         */
        @JvmStatic
        fun resolveFileServer(version: String?, code: String): String {
            if (StringUtils.isEmpty(version)) {
                // When there is no version, the code must parse as an Int, or Integer.parseInt
                // throws NumberFormatException. Codes strictly between 500000000 and 600000000 go
                // to the US server; all others go to the default one.
                if (Integer.parseInt(code) > 500000000 && Integer.parseInt(code) < 600000000) {
                    if (StringUtils.isEmpty(ServerSettings.usFileServer)) {
                        return "http://file.us.api.acme.example"
                    } else {
                        return ServerSettings.usFileServer
                    }
                } else {
                    if (StringUtils.isEmpty(ServerSettings.fileServer)) {
                        return "http://file.api.acme.example"
                    } else {
                        return ServerSettings.fileServer
                    }
                }
            } else {
                if ("1" == version) {
                    if (StringUtils.isEmpty(ServerSettings.fileServer)) {
                        return "http://file.api.acme.example"
                    } else {
                        return ServerSettings.fileServer
                    }
                } else {
                    if (StringUtils.isEmpty(ServerSettings.usFileServer)) {
                        return "http://file.us.api.acme.example"
                    } else {
                        return ServerSettings.usFileServer
                    }
                }
            }

        }

        /**
         * Turns a code into a three-level directory path. The code is right-padded with '0' to at
         * least six chars, reversed, cut to six chars and split into pairs. For example, "12345"
         * becomes "123450", then "054321", then "05/43/21/", and "12345678" reversed gives
         * "87/65/43/".
         */
        @JvmStatic
        fun toDirectoryPath(input: String): String {
            var code = input
            if (code.length < 6) {
                for (index in code.length until 6) {
                    code = "${code}0"
                }
            }
            val chars = code.toCharArray()
            for (index in 0 until chars.size / 2) {
                val temp = chars[index]
                chars[index] = chars[chars.size - index - 1]
                chars[chars.size - index - 1] = temp
            }
            code = String(chars)
            code = code.substring(0, 6)
            val sb = java.lang.StringBuilder()
            sb.append(code[0])
            sb.append(code[1])
            sb.append("/")
            sb.append(code[2])
            sb.append(code[3])
            sb.append("/")
            sb.append(code[4])
            sb.append(code[5])
            sb.append("/")
            return sb.toString()
        }

        /**
         * Returns the upper-cased name, encoded in the platform default charset, followed by the
         * file length as four big-endian bytes. Only the low 32 bits of the length are kept, and a
         * missing file has length 0. A null name throws NullPointerException.
         */
        @JvmStatic
        fun buildFileHeader(name: String?, file: File): ByteArray {
            if (name == null) {
                throw NullPointerException("file name and file obj should not be null!")
            }
            val upper = name.uppercase(Locale.US)
            val nameLength = upper.length + 1
            val length = file.length()
            return (
                (
                    (byteArrayOf() + upper.toByteArray(Charset.defaultCharset())) +
                    "".toByteArray(Charset.defaultCharset())
                ) +
                byteArrayOf(
                    (length shr 24).toByte(),
                    (length shr 16).toByte(),
                    (length shr 8).toByte(),
                    length.toByte()
                )
            )
        }

        /**
         * Formats a message from a template and arguments without throwing when an argument's
         * toString fails. Arguments not used by the template are appended at the end as " [a, b]".
         */
        @JvmStatic
        fun lenientFormat(template: String?, vararg args: Any?): String {
            val text = template.toString()
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var i = 0
            for (i1 in values.indices) {
                val original = values[i1]
                var value: Any? = original
                try {
                    // Kotlin's toString on a nullable value gives "null" for null. Only an
                    // exception thrown by the argument's own toString reaches the catch, which
                    // logs a warning and puts a "<Class@hash threw Exception>" marker in its
                    // place.
                    value = original.toString()
                } catch (e: Exception) {
                    val desc = original!!.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(original))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $desc", e)
                    value = "<" + desc + " threw " + e.javaClass.name + ">"
                }
                values[i1] = value
            }
            val length = text.length
            val capacity = values.size * 16 + length
            val builder = StringBuilder(capacity)
            var start = 0
            while (i < values.size) {
                val index = text.indexOf("", start)
                if (index == -1) {
                    break
                }
                builder.append(text, start, index)
                builder.append(values[i])
                start = index + 2
                i++
            }
            builder.append(text, start, text.length)
            // Any values left over once the template is used up go in square brackets. For
            // example, two unused values 7 and 8 add " [7, 8]".
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i])
                for (i3 in i + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[i3])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Reports true if Build.TAGS contains "test-keys". Otherwise it reports true if the file
         * at the path in the built-in property suFileName exists, or else the one at superUserApk.
         * An exception while looking up either path counts as not found, so only an explicit match
         * returns true.
         */
        @JvmStatic
        fun isRooted(): Boolean {
            val tags = Build.TAGS
            if (!(tags != null && tags.contains("test-keys"))) {
                var suFound = false
                try {
                    suFound = File(app.util.AppUtils.getBuiltInProperty("suFileName")).exists()
                } catch (e: Exception) {
                    // treated as not found
                }
                if (!suFound) {
                    var apkFound = false
                    try {
                        apkFound = File(app.util.AppUtils.getBuiltInProperty("superUserApk")).exists()
                    } catch (e: Exception) {
                        // treated as not found
                    }
                    if (!apkFound) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Wraps the content in a LoginMessage and stores that message's content under
         * "msg_login_content" in the default LoginPrefs. Objects.requireNonNull throws
         * NullPointerException when no default prefs exist; failures inside the edit are only
         * printed.
         */
        @JvmStatic
        fun saveLoginMessage(content: String?) {
            val message = LoginMessage(content)
            val prefs = LoginPrefs.getDefault()
            Objects.requireNonNull(prefs)
            try {
                val editor = prefs.preferences.edit()
                editor.putString("msg_login_content", message.content)
                // commit writes to disk synchronously, so a loadLoginMessage call made right after
                // this returns sees the new value.
                editor.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the radix unchanged when it is within 2..36, the range that Character.digit and
         * Integer.toString accept; otherwise it throws IllegalArgumentException.
         */
        @JvmStatic
        fun checkRadix(radix: Int): Int {
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix " + radix + " was not in valid range " + IntRange(2, 36))
            }
            return radix
        }

        /**
         * A fixed-size field is a single int header with the id in the low half and the byte size
         * in the high half. Here 0x0004 matches the 4 bytes of the int that follows, with true
         * written as 1 and false as 0.
         */
        @JvmStatic
        fun writeBoolean(parcel: Parcel, id: Int, value: Boolean) {
            parcel.writeInt(id or 0x40000)
            parcel.writeInt(if (value) 1 else 0)
        }

        @JvmStatic
        fun writeInt(parcel: Parcel, id: Int, value: Int) {
            parcel.writeInt(id or 0x40000)
            parcel.writeInt(value)
        }

        /**
         * Same header scheme as writeInt, but the high half is 0x0008 for the 8-byte long.
         */
        @JvmStatic
        fun writeLong(parcel: Parcel, id: Int, value: Long) {
            parcel.writeInt(id or 0x80000)
            parcel.writeLong(value)
        }

        /**
         * A null string writes nothing, not even a header, so the field is absent from the Parcel
         * instead of present with a null value.
         */
        @JvmStatic
        fun writeString(parcel: Parcel, id: Int, value: String?) {
            if (value == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeString(value)
            finishVariableData(parcel, start)
        }

        @JvmStatic
        fun writeStringList(parcel: Parcel, id: Int, list: List<String>?) {
            if (list == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeStringList(list)
            finishVariableData(parcel, start)
        }

        /**
         * Writes the element count and then each element. A null element is written as a single 0
         * int; any other element goes through writeSizedParcelable and gets its own size word. The
         * whole run is wrapped in a variable-size field.
         */
        @JvmStatic
        fun writeTypedArray(parcel: Parcel, id: Int, values: Array<out Parcelable?>?, flags: Int) {
            if (values == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            val length = values.size
            parcel.writeInt(length)
            for (index in 0 until length) {
                val parcelable = values[index]
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeSizedParcelable(parcel, parcelable, flags)
                }
            }
            finishVariableData(parcel, start)
        }

        /**
         * Same layout as writeTypedArray, but each element is cast to Parcelable, so an element of
         * another type throws ClassCastException. Elements are always written with flags 0.
         */
        @JvmStatic
        fun writeTypedList(parcel: Parcel, id: Int, list: List<*>?) {
            if (list == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            val size = list.size
            parcel.writeInt(size)
            for (index in 0 until size) {
                val parcelable = list[index] as Parcelable?
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeSizedParcelable(parcel, parcelable, 0)
                }
            }
            finishVariableData(parcel, start)
        }

        // Writes the field header with a size placeholder and returns where the data starts.
        @JvmStatic
        fun beginVariableData(parcel: Parcel, id: Int): Int {
            // Upper half 0xffff marks the size as not being in the header; the 0 after it is the
            // placeholder that finishVariableData overwrites. The returned position is the first
            // data byte.
            parcel.writeInt(id or 0xffff0000.toInt())
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        // Fills in the size placeholder written by beginVariableData.
        @JvmStatic
        fun finishVariableData(parcel: Parcel, start: Int) {
            // The size word sits in the 4 bytes just before start. The method seeks back, writes
            // the data length (end - start), and restores the position to end, so the next field
            // is appended after the data.
            val end = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        /**
         * Writes a size word followed by the parcelable's own data, then goes back and replaces
         * the size word with the data length. The placeholder 1 is always overwritten; a reader
         * distinguishes this from the 0 that the list writers use for null elements.
         */
        @JvmStatic
        fun writeSizedParcelable(parcel: Parcel, parcelable: Parcelable, flags: Int) {
            val start = parcel.dataPosition()
            parcel.writeInt(1)
            val dataStart = parcel.dataPosition()
            parcelable.writeToParcel(parcel, flags)
            val end = parcel.dataPosition()
            parcel.setDataPosition(start)
            parcel.writeInt(end - dataStart)
            parcel.setDataPosition(end)
        }

        /**
         * Uses Base64.DEFAULT, which wraps lines at 76 chars and ends with a newline. Callers
         * embedding the result in a URL or header should use encodeBase64UrlSafe. Null input gives
         * null.
         */
        @JvmStatic
        fun encodeBase64(bs: ByteArray?): String? {
            if (bs == null) {
                return null
            }
            return Base64.encodeToString(bs, Base64.DEFAULT)
        }

        /**
         * Uses '-' and '_' in place of '+' and '/', keeps '=' padding and adds no newlines, so the
         * result is a single line.
         */
        @JvmStatic
        fun encodeBase64UrlSafe(bs: ByteArray?): String? {
            if (bs == null) {
                return null
            }
            return Base64.encodeToString(bs, Base64.URL_SAFE or Base64.NO_WRAP)
        }

        /**
         * Equal chars always match. With ignoreCase, the upper-case forms are compared, then the
         * lower-case forms of those upper-case forms. The second test catches letters whose
         * upper-case forms differ but which share a lower-case form. For example, 'a' and 'A'
         * match.
         */
        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper1 = Character.toUpperCase(first)
            val upper2 = Character.toUpperCase(second)
            return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2)
        }

        /**
         * Keeps the chars for which Character.isDigit is true, which includes Unicode digits from
         * other scripts, not only '0' to '9'. For example, "+1 (23)-4" gives "1234".
         */
        @JvmStatic
        fun digitsOnly(s: String): String {
            val builder = StringBuilder()
            for (c in s.toCharArray()) {
                if (Character.isDigit(c)) {
                    builder.append(c)
                }
            }
            return builder.toString()
        }

        /**
         * Uses the system Resources density, not the Context's own. For example, 10 dp at density
         * 2.0 gives 20f.
         */
        @JvmStatic
        fun dpToPx(dp: Int): Float {
            return dp * Resources.getSystem().displayMetrics.density
        }

        /**
         * Returns null when LoginPrefs.forName gives no store for the name. Otherwise it builds a
         * LoginMessage from "msg_login_content", using "" when the key is missing. An exception
         * while reading or constructing also gives null.
         */
        @JvmStatic
        fun loadLoginMessage(name: String?): LoginMessage? {
            val prefs = LoginPrefs.forName(name)
            var message: LoginMessage? = null
            if (prefs != null) {
                val again = LoginPrefs.forName(name)
                Objects.requireNonNull(again)
                try {
                    message = LoginMessage(again.preferences.getString("msg_login_content", ""))
                } catch (e: Exception) {
                    // unreadable content is treated as no message
                }
            }
            return message
        }

        @JvmStatic
        fun extractOrigin(s: String?): String? {
            if (s != null && "" != s) {
                var index = s.indexOf("://")
                if (index <= -1) {
                    return ""
                }
                index += 3
                val slash = s.indexOf('/', index)
                return s.substring(0, if (slash <= -1) s.length else slash)
            }
            return s
        }

        /** The url without its query and fragment. */
        @JvmStatic
        fun getBaseUrl(url: String): String {
            // For example, "a/b?x=1#f" gives "a/b". A '#' before any '?' also ends the base.
            val end = url.indexOfAny(charArrayOf('?', '#'))
            return if (end < 0) url else url.substring(0, end)
        }

        /** The query of the url without the '?' and any fragment, or "". */
        @JvmStatic
        fun getQueryString(url: String): String {
            // For example, "a?x=1#f" gives "x=1". A '#' that comes before the '?' is not looked
            // at.
            val start = url.indexOf('?')
            if (start < 0) {
                return ""
            }
            val end = url.indexOf('#', start)
            return url.substring(start + 1, if (end < 0) url.length else end)
        }

        @JvmStatic
        fun extractPath(s: String?): String? {
            if (s != null) {
                if ("" != s) {
                    var index = s.indexOf("://")
                    if (index <= -1) {
                        return s
                    }
                    index += 3
                    val slash = s.indexOf('/', index)
                    return if (slash > -1) s.substring(slash) else ""
                }
            }
            return s
        }

        /**
         * CancellationException has no constructor that takes a cause, so the cause is attached
         * afterwards with initCause.
         */
        @JvmStatic
        fun cancellationException(message: String?, cause: Throwable?): CancellationException {
            val exception = CancellationException(message)
            exception.initCause(cause)
            return exception
        }

        /**
         * Treats null, empty or whitespace-only strings as blank, and also the text "null" in any
         * case once trimmed. For example, " NULL " gives true.
         */
        @JvmStatic
        fun isBlankOrNull(s: String?): Boolean {
            return s == null || s.length == 0 || s.trim { it <= ' ' } == "" ||
                    s.trim { it <= ' ' }.equals("null", ignoreCase = true)
        }

        /**
         * isWhitespace covers tabs and line breaks but not no-break spaces such as U+00A0;
         * isSpaceChar covers those. Together the two accept both groups.
         */
        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Expands key, label and seed into length bytes with a chained HMAC. The chain starts as
         * label+seed, and each round replaces it with HMAC(chain) and appends HMAC(chain + label +
         * seed) to the output. The key's algorithm must name a Mac algorithm, such as HmacSHA256,
         * or getInstance throws.
         */
        @JvmStatic
        fun deriveKey(key: SecretKey, label: ByteArray, seed: ByteArray, length: Int): ByteArray {
            val labelSeed = label + seed
            val mac = Mac.getInstance(key.algorithm)
            // Lengths below 12 throw IllegalArgumentException before any MAC work is done.
            require(length >= 12)
            var output = ByteArray(0)
            var chain = labelSeed
            while (output.size < length) {
                mac.reset()
                mac.init(key)
                mac.update(chain)
                // The chain value only feeds the next round and is never output itself. The output
                // blocks are a second MAC over the chain plus the label and seed.
                chain = mac.doFinal()
                mac.reset()
                mac.init(key)
                mac.update(chain)
                mac.update(labelSeed)
                val block = mac.doFinal()
                output += block
            }
            // The output grows in whole MAC blocks and is then truncated. For example, a 32-byte
            // MAC and length 48 run two rounds to get 64 bytes and keep the first 48.
            return output.copyOf(length)
        }

        /**
         * Packs the two booleans into bits 0 and 1. For example, (true, false) gives 1 and (true,
         * true) gives 3.
         */
        @JvmStatic
        fun flagsOf(first: Boolean, second: Boolean): Int {
            return (if (first) 1 else 0) or (if (second) 2 else 0)
        }

        @JvmStatic
        fun rejectContent(list: ArrayList<*>?) {
            throw NullPointerException()
        }

        /**
         * Prints count bytes from offset as lower-case hex pairs separated by single spaces. For
         * example, 0x0A and 0xFF give "0a ff". An offset + count past the end throws
         * ArrayIndexOutOfBoundsException, and a count of 0 gives "".
         */
        @JvmStatic
        fun toHexString(bs: ByteArray, offset: Int, count: Int): String {
            val builder = StringBuilder()
            for (index in 0 until count) {
                val b = bs[offset + index].toInt()
                if (builder.length > 0) {
                    builder.append(' ')
                }
                val digits = HEX_DIGITS
                // The byte is sign-extended to an Int, so the shift is masked with 0xf. For 0xFF,
                // which is -1 as an Int, both nibbles come out as 15.
                builder.append(digits[b shr 4 and 0xf])
                builder.append(digits[b and 0xf])
            }
            return builder.toString()
        }

        /**
         * Prints the stack trace only when a throwable is given; null does nothing.
         */
        @JvmStatic
        fun printIfPresent(e: Throwable?) {
            e?.printStackTrace()
        }

        /**
         * Stores key=value as an attribute on the root <Update> element of updateRecord.xml under
         * the storage root, keeping the attributes already there. A missing or unparsable file is
         * replaced by a new document. Errors are printed instead of thrown.
         */
        @JvmStatic
        fun saveUpdateRecord(key: String, value: Long) {
            var stream: FileInputStream?
            try {
                // A missing file is expected on the first run; stream stays null and a new
                // document is built below.
                stream = FileInputStream(StorageUtils.getRootPath() + File.separator + "updateRecord.xml")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                stream = null
            }
            try {
                val factory = DocumentBuilderFactory.newInstance()
                // Entity references are left as reference nodes instead of being replaced by their
                // text when the existing file is parsed.
                factory.isExpandEntityReferences = false
                val builder = factory.newDocumentBuilder()
                var document: Document? = null
                var root: Element? = null
                if (stream != null) {
                    try {
                        document = builder.parse(stream)
                        root = document.documentElement
                    } catch (e: SAXException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // If the file is missing or unparsable, document is still null at this point, and
                // a new empty document receives the <Update> root.
                val doc = document ?: builder.newDocument()
                if (root == null || !root.nodeName.contentEquals("Update")) {
                    root = doc.createElement("Update")
                    doc.appendChild(root)
                }
                // setAttribute replaces an existing attribute with the same key, so each key holds
                // only its latest value. The key must be a valid XML name, or DOMException is
                // thrown.
                root!!.setAttribute(key, value.toString())
                val transformer = TransformerFactory.newInstance().newTransformer()
                val properties = Properties()
                properties.setProperty("indent", "yes")
                properties.setProperty("media-type", "xml")
                properties.setProperty("method", "xml")
                properties.setProperty("omit-xml-declaration", "")
                properties.setProperty("version", "1.0")
                properties.setProperty("encoding", "UTF-8")
                transformer.setOutputProperties(properties)
                val source = DOMSource(doc)
                val buffer = ByteArrayOutputStream()
                transformer.transform(source, StreamResult(buffer))
                val xml = buffer.toString("UTF-8")
                // The new XML is written only after the whole tree has been serialised into
                // memory, so a transform failure leaves the old file untouched. Opening the
                // FileOutputStream then truncates the file before writing.
                try {
                    val fileStream = FileOutputStream(StorageUtils.getRootPath() + File.separator + "updateRecord.xml")
                    val writer: Writer = OutputStreamWriter(fileStream, "UTF-8")
                    writer.write(xml)
                    writer.close()
                    fileStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: ParserConfigurationException) {
                println(e.message)
            } catch (e: TransformerException) {
                println(e.message)
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Reads the stream to its end and returns all the bytes. The buffer starts at 8192 or
         * available(), whichever is larger, so it rarely needs to grow for small inputs. The
         * stream is not closed here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(stream: InputStream): ByteArray {
            val output = ByteArrayOutputStream(Math.max(8192, stream.available()))
            copyStream(stream, output)
            return output.toByteArray()
        }

        /**
         * Opens a variable-size field with the fixed id 20293. The caller must close it with
         * finishVariableData, using the returned position, after writing the object's fields.
         */
        @JvmStatic
        fun beginObjectHeader(parcel: Parcel): Int {
            return beginVariableData(parcel, 20293)
        }

        /**
         * Returns a view of length bytes starting at absolute offset. The view shares content with
         * buffer, but buffer's own position and limit are not changed because the work is done on
         * a duplicate. The Buffer casts bind the calls to the base-class methods, which exist on
         * every runtime.
         */
        @JvmStatic
        fun sliceOf(buffer: ByteBuffer, offset: Int, length: Int): ByteBuffer {
            val copy = buffer.duplicate()
            (copy as Buffer).position(offset)
            (copy as Buffer).limit(offset + length)
            return copy.slice()
        }

        /**
         * Rethrows errors the code should not try to recover from (VirtualMachineError,
         * ThreadDeath and LinkageError). It returns normally for any other throwable, so callers
         * can go on to handle it.
         */
        @JvmStatic
        fun throwIfFatal(e: Throwable) {
            if (e is VirtualMachineError) {
                throw e
            }
            if (e is ThreadDeath) {
                throw e
            }
            if (e is LinkageError) {
                throw e
            }
        }

        /**
         * Copies the chars in [startIndex, endIndex) of s into destination starting at
         * destinationOffset. Out-of-range indices throw IndexOutOfBoundsException.
         */
        @JvmStatic
        fun copyChars(s: String, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            s.toCharArray(destination, destinationOffset, startIndex, endIndex)
        }

        /**
         * Only an IOException from close is caught and printed; a RuntimeException still
         * propagates. Null is ignored.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * A null bundle writes no field at all. Otherwise the bundle is framed with a size word
         * like the other variable-size fields.
         */
        @JvmStatic
        fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeBundle(bundle)
            finishVariableData(parcel, start)
        }

        /**
         * Catches every Throwable from close, Errors included, and discards it without logging.
         * Null is ignored.
         */
        @JvmStatic
        fun closeSilently(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    // ignored on purpose
                }
            }
        }

        /**
         * The binder is written with writeStrongBinder inside a sized field. A null binder leaves
         * the field out.
         */
        @JvmStatic
        fun writeIBinder(parcel: Parcel, id: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeStrongBinder(binder)
            finishVariableData(parcel, start)
        }

        /**
         * Bytes below 128 are returned unchanged. Five listed high values are replaced by a single
         * space byte (32).
         */
        @JvmStatic
        fun encodeByte(b: Byte): ByteArray {
            val value = b.toInt() and 0xff
            if (value >= 128) {
                try {
                    if (value != 129 && value != 141 && value != 143 && value != 144 && value != 157) {
                        return java.lang.String(byteArrayOf(b), "").getBytes("UTF-8")
                    }
                    return byteArrayOf(32)
                } catch (e: UnsupportedEncodingException) {
                    // falls back to the raw byte
                }
            }
            return byteArrayOf(b)
        }

        /**
         * A null array leaves the field out. A non-null array, even an empty one, writes a header,
         * a size word and writeIntArray's length-prefixed data.
         */
        @JvmStatic
        fun writeIntArray(parcel: Parcel, id: Int, values: IntArray?) {
            if (values == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcel.writeIntArray(values)
            finishVariableData(parcel, start)
        }

        /**
         * Copies in 8192-byte chunks until read returns -1, and returns the number of bytes
         * copied. Neither stream is closed or flushed.
         */
        @JvmStatic
        fun copyStream(input: InputStream, output: OutputStream): Long {
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            var total = 0L
            while (read >= 0) {
                output.write(buffer, 0, read)
                total += read.toLong()
                read = input.read(buffer)
            }
            return total
        }

        /**
         * Copies exactly destination.remaining() bytes from source, starting at absolute index
         * offset, and advances destination's position by that amount. Source's own position is
         * never moved.
         */
        @JvmStatic
        fun copyTo(source: ByteBuffer, destination: ByteBuffer, offset: Int) {
            val remaining = destination.remaining()
            // The array fast path needs both buffers backed by accessible arrays; read-only
            // buffers don't expose theirs. arrayOffset is added so that buffers which are slices
            // of a larger array line up correctly.
            if (source.hasArray() && !source.isReadOnly && destination.hasArray() && !destination.isReadOnly) {
                val position = destination.position()
                System.arraycopy(
                    source.array(), source.arrayOffset() + offset, destination.array(),
                    destination.arrayOffset() + position, remaining
                )
                (destination as Buffer).position(position + remaining)
                return
            }
            // The fallback sets the duplicate's limit before its position, because position cannot
            // be set past the current limit. A source with fewer than offset + remaining bytes
            // throws here.
            val duplicate = source.duplicate()
            (duplicate as Buffer).limit(remaining + offset)
            (duplicate as Buffer).position(offset)
            destination.put(duplicate)
        }

        /**
         * A null parcelable leaves the field out. Otherwise its writeToParcel output is wrapped in
         * a sized field, with flags passed through unchanged.
         */
        @JvmStatic
        fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
            if (parcelable == null) {
                return
            }
            val start = beginVariableData(parcel, id)
            parcelable.writeToParcel(parcel, flags)
            finishVariableData(parcel, start)
        }
    }
}
