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
 * Decompiled library internals once kept in CommonUtils that nothing calls; kept out of the build.
 */
open class CommonUtilsLibraryCopies : t8.a_2<InputStream>, g2.f_2, okhttp3.Authenticator {

    override fun getId(): String {
        return ""
    }

    companion object {
        @JvmField
        var cachedInstance: CommonUtilsLibraryCopies? = null

        @JvmField
        val EMPTY_RANGE = e1_2(0, 0)

        /**
         * Created when the companion is initialised. cachedInstance is separate and starts as
         * null.
         */
        @JvmField
        val SHARED_INSTANCE: CommonUtilsLibraryCopies = CommonUtilsLibraryCopies()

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
        fun b0_2.isFlexible(): Boolean = K0() is v_2

        @JvmStatic
        fun arrayIterator(array: Array<Any?>): Iterator<Any?> = ea0.b_2(array)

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

        @JvmStatic
        fun b0_2.asFlexibleType(): v_2 = K0() as v_2

        @JvmStatic
        fun r80.e_2.testWithNull(): Boolean = b(null)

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
