package app.util

import android.graphics.Bitmap
import android.hardware.Camera
import android.util.Log
import bytepacket.ByteInput
import bytepacket.ByteOutput
import channels.OverflowPolicy
import charsetcodec.CharsetEncoding
import chunks.BufferUtils
import com.renvenix.x431pro.activity.GDApplication
import com.renvenix.x431pro.utils.NetworkUtils
import context.ExecutionContext
import encoding.Base64Utils
import entries.PathBuilder
import app.util2.CoreUtils
import flows.Flow
import flows.MutableStateFlow
import flows.SharedFlowSource
import flows.StateHolder
import imagedisplay.BitmapDisplayer
import imagetarget.Target
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.Collections
import java.util.Locale
import java.util.Properties
import jobs.JobManager
import joblog.JobLogger
import kotlin.math.pow
import lazyseq.BuilderSequence
import lazyseq.LazySequence
import logging.DebugLog
import maps.MapFactory
import operators.FlowOperator
import payload.PayloadBuilder
import preconditions.ActivityLaunchHelper
import softnames.StringFormatter
import app.rentebex.SoftDatabase
import textintl.AndroidTextLocale
import textintl.TextLocale
import textrange.TextRangeUtils
import typemarkers.TypeConstructorMarker
import typemarkers.TypeMarker
import typemarkers.Value
import typesystem.TypeChecks
import typesystem.TypeContext
import utf8.ActivityUtils

class AppUtils : BitmapDisplayer, JobLogger {

    override fun debug(message: String, vararg args: Any?) {
        // The message is a format string, so a literal percent sign must be written %%. All
        // logging here uses the tag "JOBS".
        Log.d("JOBS", String.format(message, *args))
    }

    override fun error(message: String, vararg args: Any?) {
        Log.e("JOBS", String.format(message, *args))
    }

    override fun display(bitmap: Bitmap, target: Target) {
        target.setBitmap(bitmap)
    }

    override fun errorWithCause(throwable: Throwable?, message: String, vararg args: Any?) {
        Log.e("JOBS", String.format(message, *args), throwable)
    }

    override fun isDebugEnabled(): Boolean {
        // Debug output is always reported as enabled.
        return true
    }

    override fun v() {

    }

    companion object {
        @JvmField
        var instance: JobManager? = null

        @JvmField
        val RESUME_TOKEN = PayloadBuilder("RESUME_TOKEN", 3)

        @JvmField
        val NONE = PayloadBuilder("NONE", 3)

        @JvmField
        val PENDING = PayloadBuilder("PENDING", 3)

        @JvmStatic
        fun hexDump(bytes: ByteArray?): String {
            // Null input gives "null" and an empty array gives "[]".
            if (bytes == null) {
                return "null"
            }
            val iMax = bytes.size - 1
            if (iMax == -1) {
                return "[]"
            }
            val fullHex = android.support.v4.media.MediaHelper.newBuilder('[')
            var i = 0
            while (true) {
                // The mask prints negative bytes as two hex digits, so [10, -1] becomes "[0a,
                // ff]".
                val hex = String.format("%02x", bytes[i].toInt() and 0xff)
                fullHex.append(hex)
                if (i == iMax) {
                    return fullHex.append(']').toString()
                }
                fullHex.append(", ")
                i++
            }
        }

        @JvmStatic
        fun toJavaLocale(locale: TextLocale): Locale {
            // This throws ClassCastException when platformLocale is not an AndroidTextLocale.
            return (locale.platformLocale as AndroidTextLocale).javaLocale
        }

        // Shifts or shrinks the first range after the second range has been deleted.
        @JvmStatic
        fun adjustTextRange(first: Long, second: Long): Long {
            var start = TextRangeUtils.min(first)
            var end = TextRangeUtils.max(first)
            // The ranges overlap strictly. Touching ends, such as [0,5) and [5,8), take the else
            // branch.
            if (TextRangeUtils.min(second) < TextRangeUtils.max(first) && TextRangeUtils.min(first) < TextRangeUtils.max(second)) {
                // When the deleted range covers all of first, first collapses to an empty range at
                // the deletion start.
                if (TextRangeUtils.contains(second, first)) {
                    start = TextRangeUtils.min(second)
                    end = start
                } else if (!TextRangeUtils.contains(first, second)) {
                    val secondStart = TextRangeUtils.min(second)
                    // If first starts inside the deleted range, it moves to the deletion start and
                    // loses the deleted length. Otherwise first starts before it and is cut at the
                    // deletion start, e.g. [10,20) minus [15,25) gives [10,15).
                    if (!(start < TextRangeUtils.max(second) && secondStart <= start)) {
                        end = TextRangeUtils.min(second)
                    } else {
                        start = TextRangeUtils.min(second)
                        end -= TextRangeUtils.length(second)
                    }
                } else {
                    // The deleted range lies inside first, so only the end shrinks: [10,20) minus
                    // [12,15) gives [10,17).
                    end -= TextRangeUtils.length(second)
                }
            } else if (end > TextRangeUtils.min(second)) {
                start -= TextRangeUtils.length(second)
                end -= TextRangeUtils.length(second)
            }
            return Base64Utils.packTextRange(start, end)
        }

        @JvmStatic
        fun writeString(output: ByteOutput, input: CharSequence, fromIndex: Int, toIndex: Int, charset: Charset) {
            var fromIndex = fromIndex
            // The UTF-8 loop only leaves through the return or an exception, so the encoder path
            // below runs only for other charsets.
            if (charset == Charsets.UTF_8) {
                var chunk = BufferUtils.prepareChunk(output, 1, null)
                try {
                    while (true) {
                        // high 16 bits: characters read, low 16 bits: bytes written
                        val manualResumeCode = ActivityUtils.encodeUtf8(chunk.memory, input, fromIndex, toIndex, chunk.writePosition, chunk.limit)
                        // The high 16 bits count characters consumed from input. They are masked
                        // back to 0..65535 so the sign of the int does not leak into the index.
                        val charactersRead = (manualResumeCode ushr 16).toShort().toInt() and 0xffff
                        fromIndex += charactersRead
                        // The low 16 bits are the bytes written into this chunk. They must be
                        // committed before the next chunk is prepared, or they would be lost.
                        chunk.commitWritten((manualResumeCode and 0xffff).toShort().toInt() and 0xffff)
                        // rc is the size passed to prepareChunk for the next chunk: 8 when nothing
                        // fit although input remains, 1 when more input remains, 0 when done.
                        val rc = if (charactersRead == 0 && fromIndex < toIndex) {
                            8
                        } else if (fromIndex < toIndex) {
                            1
                        } else {
                            0
                        }
                        if (rc <= 0) {
                            return
                        }
                        chunk = BufferUtils.prepareChunk(output, rc, chunk)
                    }
                } finally {
                    // afterWrite runs on every exit, including the normal return from inside the
                    // loop.
                    output.afterWrite()
                }
            }
            val cse = charset.newEncoder()
            // For non-UTF-8 charsets an empty range skips both encoding and the encoder flush.
            if (fromIndex < toIndex) {
                var chunk = BufferUtils.prepareChunk(output, 1, null)
                try {
                    while (true) {
                        val byteForEncod = CharsetEncoding.encodeChars(cse, input, fromIndex, toIndex, chunk)
                        if (byteForEncod < 0) throw IllegalStateException("Check failed.".toString())
                        // The returned count moves a character index, so it counts characters
                        // consumed rather than bytes.
                        fromIndex += byteForEncod
                        val rc = if (fromIndex >= toIndex) 0 else if (byteForEncod == 0) 8 else 1
                        if (rc <= 0) {
                            break
                        }
                        chunk = BufferUtils.prepareChunk(output, rc, chunk)
                    }
                } finally {
                    output.afterWrite()
                }

                // Once all input is encoded, the encoder is flushed into fresh chunks until
                // encodeComplete reports true.
                chunk = BufferUtils.prepareChunk(output, 1, null)
                var rcx = 1
                try {
                    while (true) {
                        if (CharsetEncoding.encodeComplete(cse, chunk)) {
                            rcx = 0
                        } else {
                            rcx++
                        }
                        if (rcx <= 0) {
                            break
                        }
                        chunk = BufferUtils.prepareChunk(output, 1, chunk)
                    }
                } finally {
                    output.afterWrite()
                }
            }
        }

        @JvmStatic
        fun findCommonSuperType(type: TypeMarker, visitedSupertypes: HashSet<TypeConstructorMarker>): TypeMarker? {
            val context = TypeContext.INSTANCE
            val typeConstructor = context.typeConstructor(type)
            // A constructor that was already visited yields null, which stops cycles through
            // bounds. The same set is shared across the whole recursion.
            if (!visitedSupertypes.add(typeConstructor)) {
                return null
            }
            // For a type parameter, the result is taken from its upper bound and then adjusted for
            // nullability.
            val anySuperType = TypeChecks.Default.typeParameterOf(typeConstructor)
            return if (anySuperType != null) {
                val anySuperTypeArgument = TypeChecks.Default.upperBound(anySuperType)
                val commonSuperType = findCommonSuperType(anySuperTypeArgument, visitedSupertypes)
                if (commonSuperType == null) {
                    null
                } else {
                    val isTarget1 = TypeChecks.Default.isInlineClass(context.typeConstructor(anySuperTypeArgument)) ||
                            (anySuperTypeArgument is Value && TypeChecks.Default.isPrimitive(anySuperTypeArgument))
                    when {
                        // A primitive result for a nullable type whose bound is an inline class or
                        // primitive becomes the nullable bound itself.
                        commonSuperType is Value && TypeChecks.Default.isPrimitive(commonSuperType) && TypeChecks.Default.isNullable(type) && isTarget1 -> {
                            context.makeNullable(anySuperTypeArgument)
                        }
                        // The result is kept when it is already nullable or type is not marked
                        // nullable. Otherwise it is made nullable.
                        TypeChecks.Default.isNullable(commonSuperType) || !context.isMarkedNullable(type) -> {
                            commonSuperType
                        }
                        else -> {
                            context.makeNullable(commonSuperType)
                        }
                    }
                }
            } else if (TypeChecks.Default.isInlineClass(typeConstructor)) {
                // An inline class follows its underlying type. With no underlying type, or no
                // result for it, the answer is null.
                val membersForCapturedType = TypeChecks.Default.underlyingType(type) ?: return null
                val commonSuperType = findCommonSuperType(membersForCapturedType, visitedSupertypes)
                val commonSuperTypeConstructor = commonSuperType ?: return null
                when {
                    !TypeChecks.Default.isNullable(type) -> {
                        commonSuperTypeConstructor
                    }
                    // A nullable inline type stays itself when the underlying result is nullable
                    // or primitive.
                    TypeChecks.Default.isNullable(commonSuperTypeConstructor) || commonSuperTypeConstructor is Value && TypeChecks.Default.isPrimitive(commonSuperTypeConstructor) -> {
                        type
                    }
                    else -> {
                        context.makeNullable(commonSuperTypeConstructor)
                    }
                }
            } else {
                type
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
            for (element in arr) {
                // The separator goes only between elements. A null element appends "null", so [1,
                // "a", null] with ", " gives "1, a, null".
                if (++count > 1) buffer.append(separator)

                // appendElement
                when {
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
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "DEMO", item, "name", "DEMO_zh")
            item["icon"] = "icon_demo"
            item["areaId"] = "USA"
            item["sname"] = "A09"
            item = PathBuilder.putAndAppend(item, "sname_zh", "09", softList, item)
            item["renteBexId"] = "EOBD2"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "EOBD2", item, "name", "EOBD2_zh")
            item["icon"] = "icon_eobd2"
            item["areaId"] = "USA"
            item["sname"] = "A10"
            item = PathBuilder.putAndAppend(item, "sname_zh", "10", softList, item)
            item["renteBexId"] = "AUTOSEARCH"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "AUTOSEARCH", item, "name", "AUTOSEARCH_zh")
            item["icon"] = "icon_demo"
            item["areaId"] = "USA"
            item["sname"] = "A06"
            item = PathBuilder.putAndAppend(item, "sname_zh", "A06", softList, item)
            item["renteBexId"] = "LUDC"
            // LUDC sets its names directly instead of looking them up in swdb.
            item["name"] = "LUDC"
            item["name_zh"] = "LUDC"
            item["icon"] = "icon_demo"
            item["areaId"] = "USA"
            item["sname"] = "LUDC"
            item = PathBuilder.putAndAppend(item, "sname_zh", "LUDC", softList, item)
            item["renteBexId"] = "AUSTFORD"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "AUSTFORD", item, "name", "AUSTFORD_zh")
            item["icon"] = "icon_ford"
            item["areaId"] = "USA"
            item["sname"] = swdb.getSoftName("AUSTFORD")
            item = PathBuilder.putAndAppend(item, "sname_zh", "AUSTFORD", softList, item)
            item["renteBexId"] = "BENZNAPA"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "BENZNAPA", item, "name", "BENZNAPA_zh")
            item["icon"] = "icon_benznapa"
            item["areaId"] = "USA"
            item["sname"] = swdb.getSoftName("BENZNAPA")
            item = PathBuilder.putAndAppend(item, "sname_zh", "BENZNAPA", softList, item)
            item["renteBexId"] = "BXFIAT"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "BXFIAT", item, "name", "BXFIAT_zh")
            item["icon"] = "icon_fiat"
            item["areaId"] = "USA"
            item["sname"] = swdb.getSoftName("BXFIAT")
            item = PathBuilder.putAndAppend(item, "sname_zh", "BAXIFEIYATE", softList, item)
            item["renteBexId"] = "BXGM"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "BXGM", item, "name", "BXGM_zh")
            item["icon"] = "icon_bxgm"
            item["areaId"] = "USA"
            item["sname"] = swdb.getSoftName("BXGM")
            item = PathBuilder.putAndAppend(item, "sname_zh", "BAXITONGYONG", softList, item)
            item["renteBexId"] = "CHEVY"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "CHEVY", item, "name", "CHEVY_zh")
            item["icon"] = "icon_chevy"
            item["areaId"] = "USA"
            item["sname"] = swdb.getSoftName("CHEVY")
            item = PathBuilder.putAndAppend(item, "sname_zh", "XUEFOLAN", softList, item)
            item["renteBexId"] = "CHRYSLER"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "CHRYSLER", item, "name", "CHRYSLER_zh")
            item["icon"] = "icon_chrysler"
            item["areaId"] = "USA"
            item["sname"] = swdb.getSoftName("CHRYSLER")
            item = PathBuilder.putAndAppend(item, "sname_zh", "KELAISILE", softList, item)
            item["renteBexId"] = "GM"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "GM", item, "name", "GM_zh")
            item["icon"] = "icon_gm"
            item["areaId"] = "USA"
            item["sname"] = swdb.getSoftName("GM")
            item = PathBuilder.putAndAppend(item, "sname_zh", "TONGYONG", softList, item)
            item["renteBexId"] = "HOLDE_EV"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "HOLDE_EV", item, "name", "HOLDE_EV_zh")
            item["icon"] = "icon_holden"
            item["areaId"] = "USA"
            item["sname"] = swdb.getSoftName("HOLDE_EV")
            item = PathBuilder.putAndAppend(item, "sname_zh", "HUODUNEV", softList, item)
            item["renteBexId"] = "USAFORD"
            item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "USAFORD", item, "name", "USAFORD_zh")
            item["icon"] = "icon_ford"
            item["areaId"] = "USA"
            item["sname"] = swdb.getSoftName("USAFORD")
            item["sname_zh"] = "FUTE"
            softList.add(item)
            // SGM is added last, and only when GDApplication.includeSgm is set.
            if (GDApplication.includeSgm) {
                item = MapFactory.newMap("renteBexId", "SGM")
                item["name_zh"] = StringFormatter.putNameAndGetLocalized(swdb, "SGM", item, "name", "SGM_zh")
                item["icon"] = "icon_sgm"
                item["areaId"] = "USA"
                item["sname"] = swdb.getSoftName("SGM")
                item["sname_zh"] = "ZHONGGUOTONGYONG"
                softList.add(item)
            }

            return softList
        }

        @JvmStatic
        fun hasCamera(): Boolean {
            // The application flag answers true without querying the camera count.
            return if (GDApplication.forceCameraAvailable) {
                true
            } else {
                Camera.getNumberOfCameras() > 0
            }
        }

        @JvmStatic
        fun hasMicrophone(): Boolean {
            return try {
                // An unset property parses as false, so the microphone counts as present. Any
                // exception while reading the property also counts as present.
                !java.lang.Boolean.parseBoolean(NetworkUtils.getProperty(GDApplication.appContext, "no_microphone"))
            } catch (ignored: Exception) {
                true
            }
        }

        @JvmStatic
        fun localeEquals(locale1: Locale, locale2: Locale): Boolean {
            // Only language and country are compared, so variant and script differences still
            // count as equal.
            val isSameLocale = (locale1.language == locale2.language
                    && locale1.country == locale2.country)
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
            // The return type Nothing lets callers use this call as an expression that never
            // completes.
            throw EOFException("Premature end of stream: expected $expectedBytes bytes")
        }

        @JvmStatic
        fun safeContains(collection: Collection<Any?>, element: Any?): Boolean {
            // Collections that reject the element's type or a null element report false instead of
            // throwing.
            return try {
                collection.contains(element)
            } catch (e: ClassCastException) {
                false
            } catch (e: NullPointerException) {
                false
            }
        }

        @JvmStatic
        fun createDescriptor(block: Function2<*, *, *>): LazySequence {
            return BuilderSequence(block)
        }

        @JvmStatic
        fun formatFloat(value: Float): String {
            val decimals = 0
            val d = Math.max(1, decimals)
            val multiplier = 10.0.pow(d).toFloat()
            // Because d is at least 1, the value is rounded to one decimal: 2.46 becomes 24.6,
            // which rounds to 25 and gives 2.5.
            val scaled = value * multiplier
            val truncated = scaled.toInt()
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / multiplier
            return if (d > 0) {
                rounded.toString()
            } else {
                rounded.toInt().toString() // avoid decimal part for int values
            }
        }

        @JvmStatic
        fun writeUtf8(output: ByteOutput, input: CharSequence) {
            writeString(output, input, 0, input.length, Charsets.UTF_8)
        }

        @JvmStatic
        fun wrapValue(state: Any?): StateHolder {
            // A null state is stored as CoreUtils.nullKey.
            return MutableStateFlow(state ?: CoreUtils.nullKey)
        }

        // Packs two floats into one long: first in the high 32 bits, second in the low 32 bits.
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // Raw bits are used so NaN payloads are kept as they are.
            val high = java.lang.Float.floatToRawIntBits(first).toLong()
            // The mask keeps sign extension of the second value from overwriting the high half.
            // For example, packFloats(1f, 2f) gives 0x3F80000040000000.
            val packed = (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
            val companion = androidx.compose.ui.graphics.c_2.a
            return packed
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getBuiltInProperty(key: String): String? {
            // The properties are parsed from the fixed text on every call. An unknown key returns
            // null.
            val properties = Properties()
            val stream = ByteArrayInputStream(
                "suFileName=/system/xbin/su\nsuperUserApk=/system/app/Superuser.apk\nemptyIp=0.0.0.0"
                    .toByteArray(charset("UTF-8"))
            )
            try {
                properties.load(stream)
            } finally {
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
            // An empty elements collection gives true.
            for (element in elements) {
                if (!collection.contains(element)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun filterNotNullItems(list: List<*>): List<Any> {
            // Capacity is sized for the whole input, and the result is shorter when nulls are
            // skipped.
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

        // Returns the source itself when the requested buffering adds nothing to it.
        @JvmStatic
        fun fuseFlow(source: SharedFlowSource, context: ExecutionContext, capacity: Int, onBufferOverflow: OverflowPolicy): Flow {
            val flow: Flow = source
            // Only capacities 0 and 1, or -2, with DROP_OLDEST, and 0 or -3 with SUSPEND, return
            // source unwrapped. Every other combination is wrapped in a FlowOperator.
            if (((capacity >= 0 && capacity < 2) || capacity == -2) && onBufferOverflow == OverflowPolicy.DROP_OLDEST) {
                return source
            }
            return if ((capacity == 0 || capacity == -3) && onBufferOverflow == OverflowPolicy.SUSPEND) {
                flow
            } else {
                FlowOperator(source, context, capacity, onBufferOverflow)
            }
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

        @JvmStatic
        fun newStringBuilderForCollection(size: Int): StringBuilder {
            ActivityLaunchHelper.checkNonnegative(size, "size")
            // This reserves 8 chars per element and caps the total at 2^30. The Long arithmetic
            // keeps large sizes from overflowing Int first: 300,000,000 elements would be 2.4e9
            // and is capped.
            return StringBuilder(Math.min(size * 8L, 1073741824L).toInt())
        }

        @JvmStatic
        fun readBytes(packet: ByteInput, count: Int): ByteArray {
            val bytes: ByteArray
            if (count != 0) {
                bytes = ByteArray(count)
                Base64Utils.readFully(packet, bytes, 0, count)
            } else {
                // A zero count returns the shared EMPTY_BYTES without touching packet, so callers
                // must not write into the result. A negative count fails when the array is
                // allocated.
                bytes = BufferUtils.EMPTY_BYTES
            }
            return bytes
        }

        @JvmStatic
        fun toByteArray(packet: ByteInput): ByteArray {
            val remaining = packet.remaining()
            // Sizes above Int.MAX_VALUE are rejected here, since toInt would otherwise wrap them
            // into a wrong count.
            if (remaining > 2147483647L) {
                throw IllegalArgumentException("Unable to convert to a ByteArray: packet is too big")
            }
            return readBytes(packet, remaining.toInt())
        }
    }
}
