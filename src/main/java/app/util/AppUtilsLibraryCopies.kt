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

/**
 * Decompiled library internals once kept in AppUtils that nothing calls; kept out of the build.
 */
class AppUtilsLibraryCopies : BitmapDisplayer, JobLogger {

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
        fun wrapValue(state: Any?): StateHolder {
            // A null state is stored as CoreUtils.nullKey.
            return MutableStateFlow(state ?: CoreUtils.nullKey)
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
        fun createDescriptor(block: Function2<*, *, *>): LazySequence {
            return BuilderSequence(block)
        }

        @JvmStatic
        fun writeUtf8(output: ByteOutput, input: CharSequence) {
            writeString(output, input, 0, input.length, Charsets.UTF_8)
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
