package app.http

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import annotations.AnnotationSet
import annotations.CompositeAnnotationSet
import app.common.PeriodicTask
import app.common.SslFactories
import arrays.ByteArrayUtils
import barcode.SymbolContext
import barcode.SymbolEncoder
import binary.BinaryDecoder
import app.bean.CarIcon
import channels.ReceiveSource
import checks.Checks
import codec.Decoder
import com.renvenix.x431pro.activity.GDApplication
import com.renvenix.x431pro.utils.DeviceUtils
import com.renvenix.x431pro.utils.StorageUtils
import config.PathConfig
import context.ExecutionContext
import delivery.UndeliveredElementError
import descriptors.TypeParam
import drawing.StrokeStyle
import encoding.Encoder
import encoding.StreamEncoder
import encoding.StreamOutput
import errors.ErrorTypeRef
import failures.ApplierErrors
import files.FileUtils2
import fontscale.ScaleConverter
import fontscale.ScaleConverters
import functions.Callback
import geometry.Bounds
import geometry.PackedOffset
import geometry.PackedSize
import graph.Traversal
import graphics.DrawCanvas
import graphics.DropShadow
import graphics.Fill
import input.ByteBufferInput
import jobs.CompletableTask
import jobs.ExceptionDispatch
import jobs.SupervisedJob
import layout.FactoryInvoker
import layout.SpacerPolicy
import lists.ListUtils
import login.LoginMessage
import naming.BrandNames
import packet.InsufficientSpaceError
import packet.PacketOutput
import prefs.LoginPrefs
import reader.TokenReader
import resolve.ResolveFlags
import runtime.MutableIntHolder
import runtime.NodeApplier
import runtime.NodeComposer
import runtime.NodeUpdater
import runtime.StateDefaults
import security.HostChecks
import settings.ServerSettings
import app.rentebex.SoftDatabase
import prefs.PreferenceStore
import com.renvenix.x431pro.utils.StringUtils
import style.TextLine
import text.ParagraphEntry
import text.ParagraphStack
import theme.ValueRegistry
import transfer.PacketBytes
import types.AnnotationsAttribute
import types.AttributeAccess
import types.AttributeSet
import types.FlexibleTypeRef
import types.TypeRef
import units.FontScaling
import units.LinearScaleConverter
import units.ScaledDensity
import units.ScreenDensity
import xmp.DateTimeValue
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
import java.net.URL
import java.net.URLConnection
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Objects
import java.util.Properties
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.net.ssl.HttpsURLConnection
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.SAXException

/**
 * Decompiled library internals once kept in CommonUtils that nothing calls; kept out of the build.
 */
class CommonUtilsLibraryCopies : SymbolEncoder, Traversal.Neighbors {
    companion object {
        @JvmField
        val ENCODER = CommonUtilsLibraryCopies()

        @JvmField
        val NEIGHBORS = CommonUtilsLibraryCopies()

        @JvmStatic
        fun drawItems(
            drawScope: ParagraphStack,
            canvas: DrawCanvas,
            density: Fill,
            size: Float,
            baseline: DropShadow,
            horizontal: TextLine,
            layoutDirection: StrokeStyle,
            maxLines: Int
        ) {
            val items = drawScope.paragraphInfos
            for (index in items.indices) {
                val drawInfo: ParagraphEntry = items[index] as ParagraphEntry
                drawInfo.paragraph.paint(canvas, density, size, baseline, horizontal, layoutDirection, maxLines)
                canvas.translate(0.0f, drawInfo.paragraph.height)
            }
        }

        // 创建基于StreamOutput的编码器
        @JvmStatic
        fun createEncoder(): Encoder {
            val output = StreamOutput()
            return StreamEncoder(output)
        }

        @JvmStatic
        fun readFloatOrZero(reader: TokenReader): Float {
            if (reader.peekToken() == 6) {
                val value = reader.nextFloatOrNull()
                if (value != null) {
                    return value
                }
                ValueRegistry.values
            } else {
                ValueRegistry.values
            }
            return 0.0f
        }

        @JvmStatic
        fun mutableIntStateOf(value: Int): MutableIntHolder {
            StateDefaults.policy
            return ParcelableSnapshotMutableIntState(value)
        }

        @JvmStatic
        fun layoutSpacer(modifier: androidx.compose.ui.e_2, composer: NodeComposer) {
            composer.startGroup(-72882467)
            val policy = SpacerPolicy.INSTANCE
            composer.startGroup(544976794)
            val keyHash = composer.compositeKeyHash()
            val materialized = androidx.compose.ui.c_2.c(composer, modifier)
            val locals = composer.localMap()
            Objects.requireNonNull(androidx.compose.ui.node.c_2.a0)
            val factory = androidx.compose.ui.node.c_2.a_2.b_5
            composer.startGroup(1405779621)
            if (composer.applier() !is NodeApplier) {
                ApplierErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(FactoryInvoker(factory))
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, policy, androidx.compose.ui.node.c_2.a_2.f_4)
            NodeUpdater.set(composer, locals, androidx.compose.ui.node.c_2.a_2.e_4)
            NodeUpdater.set(composer, materialized, androidx.compose.ui.node.c_2.a_2.c_5)
            val setKeyHash = androidx.compose.ui.node.c_2.a_2.i
            if (composer.inserting() || composer.rememberedValue() != keyHash) {
                androidx.appcompat.widget.WidgetTextHelper.n(keyHash, composer, keyHash, setKeyHash)
            }
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openGrsConnection(url: String?, context: Context?, serviceName: String?): HttpsURLConnection? {
            if (TextUtils.isEmpty(url)) {
                return null
            }
            val connection: URLConnection = URL(url).openConnection()
            if (connection is HttpsURLConnection) {
                try {
                    connection.sslSocketFactory = SslFactories.socketFactory(context)
                    connection.hostnameVerifier = HostChecks.verifier
                } catch (e: IllegalArgumentException) {
                    com.huawei.hms.framework.common.Logger.w("URLConnectionHelper", "init https ssl socket failed.")
                }
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                val userAgent: String
                if (context == null) {
                    userAgent = String.format(Locale.ROOT, "", "")
                } else {
                    val packageName = context.packageName
                    var versionName: String? = ""
                    val packageManager = context.packageManager
                    try {
                        versionName = packageManager.getPackageInfo(context.packageName, 16384).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        com.huawei.hms.framework.common.Logger.w("AgentUtil", "", e)
                    }
                    val release = Build.VERSION.RELEASE
                    val model = Build.MODEL
                    userAgent = String.format(
                        Locale.ROOT, "%s/%s (Linux; Android %s; %s) NetworkKit-grs/%s %s", packageName, versionName,
                        release, model, "", if (TextUtils.isEmpty(serviceName)) "no_service_name" else serviceName
                    )
                }
                com.huawei.hms.framework.common.Logger.d(
                    "URLConnectionHelper",
                    "request to grs server with a User-Agent header is:$userAgent"
                )
                connection.setRequestProperty("User-Agent", userAgent)
                return connection
            }
            com.huawei.hms.framework.common.Logger.w(
                "URLConnectionHelper",
                "urlConnection is not an instance of HttpsURLConnection"
            )
            return null
        }

        @JvmStatic
        fun replaceAnnotations(attributes: AttributeSet, annotations: AnnotationSet): AttributeSet {
            var result = attributes
            if (AttributeAccess.annotationsOf(result) === annotations) {
                return result
            }
            val existing = AttributeAccess.annotationsAttributeOf(result)
            if (existing != null) {
                val without: AttributeSet
                if (!result.isEmpty()) {
                    val kept = ArrayList<Any?>()
                    for (entry in result.entries) {
                        if (entry != existing) {
                            kept.add(entry)
                        }
                    }
                    without = if (kept.size != result.entries.count()) {
                        AttributeSet.factory.create(kept)
                    } else {
                        result
                    }
                } else {
                    without = result
                }
                result = without
            }
            if (!annotations.iterator().hasNext() && annotations.isEmpty()) {
                return result
            }
            val attribute = AnnotationsAttribute(annotations)
            val factory = AttributeSet.factory
            val index = factory.indexOf(attribute.key())
            if (result.entries.get(index) == null) {
                result = if (result.isEmpty()) {
                    AttributeSet(ListUtils.singletonOf(attribute))
                } else {
                    factory.create(result.toList() + attribute)
                }
            }
            return result
        }

        @JvmStatic
        fun runHandler(handler: Callback, element: Any?, previous: UndeliveredElementError?): UndeliveredElementError? {
            try {
                handler.invoke(element)
            } catch (e: Throwable) {
                if (previous == null || previous.cause === e) {
                    return UndeliveredElementError("Exception in undelivered element handler for $element", e)
                }
                previous.addSuppressed(e)
            }
            return previous
        }

        @JvmStatic
        fun toAttributes(annotations: AnnotationSet): AttributeSet {
            val result: AttributeSet
            if (annotations.isEmpty()) {
                result = AttributeSet.EMPTY
            } else {
                result = AttributeSet.factory.create(ListUtils.singletonOf(AnnotationsAttribute(annotations)))
            }
            return result
        }

        @JvmStatic
        fun writeShort(output: PacketOutput, value: Short) {
            val position = output.tailPosition
            val written: Boolean
            if (output.tailLimit - position > 2) {
                output.tailPosition = position + 2
                output.tailBuffer.putShort(position, value)
                written = true
            } else {
                written = false
            }
            if (!written) {
                val chunk = output.prepareWriteHead(2)
                val memory = chunk.memory
                val writePosition = chunk.writePosition
                val free = chunk.limit - writePosition
                if (free < 2) {
                    throw InsufficientSpaceError("short integer", 2, free)
                }
                memory.putShort(writePosition, value)
                chunk.commitWritten(2)
                output.afterHeadWrite()
            }
        }

        @JvmStatic
        fun isErrorType(type: TypeRef): Boolean {
            val unwrapped = type.unwrap()
            return unwrapped is ErrorTypeRef || unwrapped is FlexibleTypeRef && unwrapped.delegate() is ErrorTypeRef
        }

        @JvmStatic
        fun densityOf(context: Context): ScreenDensity {
            val fontScale = context.resources.configuration.fontScale
            var converter: ScaleConverter?
            if (FontScaling.useLinearScaling()) {
                converter = LinearScaleConverter(fontScale)
            } else {
                converter = ScaleConverters.INSTANCE.forScale(fontScale)
                if (converter == null) {
                    converter = LinearScaleConverter(fontScale)
                }
            }
            return ScaledDensity(context.resources.displayMetrics.density, fontScale, converter)
        }

        @JvmStatic
        fun rectOf(offset: Long, size: Long): Bounds {
            val left = PackedOffset.x(offset)
            val top = PackedOffset.y(offset)
            val x = PackedOffset.x(offset)
            val right = PackedSize.width(size) + x
            val y = PackedOffset.y(offset)
            val bottom = PackedSize.height(size) + y
            return Bounds(left, top, right, bottom)
        }

        @JvmStatic
        fun newSupervisorJob(): CompletableTask {
            return SupervisedJob(null)
        }

        @JvmStatic
        fun formatDateTime(value: DateTimeValue): String {
            val buffer = StringBuffer()
            if (value.hasDate()) {
                val format = DecimalFormat("0000", DecimalFormatSymbols(Locale.ENGLISH))
                buffer.append(format.format(value.getYear().toLong()))
                if (value.getMonth() == 0) {
                    return buffer.toString()
                }
                format.applyPattern("'-'00")
                buffer.append(format.format(value.getMonth().toLong()))
                if (value.getDay() == 0) {
                    return buffer.toString()
                }
                buffer.append(format.format(value.getDay().toLong()))
                if (value.hasTime()) {
                    buffer.append('T')
                    format.applyPattern("00")
                    buffer.append(format.format(value.getHour().toLong()))
                    buffer.append(':')
                    buffer.append(format.format(value.getMinute().toLong()))
                    if (value.getSecond() != 0 || value.getNanoSecond() != 0) {
                        val seconds = value.getSecond().toDouble()
                        val withNanos = value.getNanoSecond() / 1E09 + seconds
                        format.applyPattern(":00.#########")
                        buffer.append(format.format(withNanos))
                    }
                    if (value.hasTimeZone()) {
                        val timeInMillis = value.getCalendar().timeInMillis
                        val offset = value.getTimeZone().getOffset(timeInMillis)
                        if (offset == 0) {
                            buffer.append('Z')
                        } else {
                            val hours = offset / 3600000
                            val minutes = Math.abs(offset % 3600000 / 60000)
                            format.applyPattern("+00;-00")
                            buffer.append(format.format(hours.toLong()))
                            format.applyPattern(":00")
                            buffer.append(format.format(minutes.toLong()))
                        }
                    }
                }
            }
            return buffer.toString()
        }

        @JvmStatic
        fun callHandler(handler: Callback, element: Any?, context: ExecutionContext) {
            val error = runHandler(handler, element, null)
            if (error != null) {
                ExceptionDispatch.handle(context, error)
            }
        }

        @JvmStatic
        fun cancelConsumed(channel: ReceiveSource, cause: Throwable?) {
            var exception: CancellationException? = null
            if (cause != null) {
                if (cause is CancellationException) {
                    exception = cause
                }
                if (exception == null) {
                    exception = cancellationException("Channel was consumed, consumer had failed", cause)
                }
            }
            channel.cancel(exception)
        }

        @JvmStatic
        fun composeAnnotations(first: AnnotationSet, second: AnnotationSet): AnnotationSet {
            var result = first
            if (result.isEmpty()) {
                result = second
            } else if (!second.isEmpty()) {
                result = CompositeAnnotationSet(result, second)
            }
            return result
        }
    }

    // 创建基于ByteBufferInput的解码器
    fun createDecoder(
        buffer: ByteBuffer, flag: Boolean
    ): Decoder {
        val decoder: Decoder =
            BinaryDecoder(ByteBufferInput(buffer), flag)
        return decoder
    }

    override fun neighbors(current: Any?): Iterable<*> {
        val param = current as TypeParam
        ResolveFlags.value
        @Suppress("UNCHECKED_CAST")
        return (param.related() as Iterable<TypeParam>).map { it.original() }
    }

    override fun encode(encoderContext: SymbolContext) {
        val string = encoderContext.message
        var n = encoderContext.position
        val len = string.length
        var cc = 0
        while (cc < 2 && n < len && androidx.appcompat.widget.DebugLogHelper.isDigit(string[n])) {
            cc++
            n++
        }
        if (cc >= 2) {
            val char1 = encoderContext.message[encoderContext.position].code
            val char2 = encoderContext.message[encoderContext.position + 1]
            if (androidx.appcompat.widget.DebugLogHelper.isDigit(char1.toChar()) && androidx.appcompat.widget.DebugLogHelper.isDigit(char2)) {
                val c = androidx.appcompat.widget.WidgetTextHelper.sumFour(char2, -48, (char1 - 48) * 10, 130).toChar()
                encoderContext.writeCodeword(c)
                encoderContext.position += 2
                return
            } else {
                throw IllegalArgumentException("not digits: ${char1.toChar()}$char2")
            }

        } else {

            val current = encoderContext.currentChar().code
            val newMode = androidx.appcompat.widget.DebugLogHelper.lookAheadTest(
                string, encoderContext.position, 0)
            if (newMode != 0) {
                when (newMode) {
                    1 -> {
                        encoderContext.writeCodeword('\u00e6')
                        encoderContext.nextMode = 1
                    }

                    2 -> {
                        encoderContext.writeCodeword('\u00ef')
                        encoderContext.nextMode = 2
                    }

                    3 -> {
                        encoderContext.writeCodeword('\u00ee')
                        encoderContext.nextMode = 3
                    }

                    4 -> {
                        encoderContext.writeCodeword('\u00f0')
                        encoderContext.nextMode = 4
                    }

                    5 -> {
                        encoderContext.writeCodeword('\u00e7')
                        encoderContext.nextMode = 5
                    }
                    else -> {
                        throw IllegalStateException("Illegal mode: $newMode")
                    }
                }

            } else if (androidx.appcompat.widget.DebugLogHelper.isExtendedASCII(current.toChar())) {
                encoderContext.writeCodeword('\u00eb')
                encoderContext.writeCodeword((current - 128 + 1).toChar())
                ++encoderContext.position
            } else {
                encoderContext.writeCodeword((current + 1).toChar())
                ++encoderContext.position
            }
        }

    }
}
