package ui.transition;

import android.util.Log;
import app.request.l1_2;
import app.request.u0_2;
import java.util.Objects;
import org.json.JSONException;
import command.CommandResponse;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.graphics.Path;
import java.io.File;
import java.util.ArrayList;

// Uncalled decompiled library internals moved out of ObserverBase; not part of the build.
abstract class ObserverBaseLibraryCopies {
    /**
     * Any exception from request.g() is logged and handed to request.b as a u0_2 built with code
     * 3. Nothing is rethrown.
     */
    public static void parseResponse(l1_2 request) {
        try {
            String s = request.g;
            request.g();
            return;
        } catch (Exception exception) {
            Log.e("paypal.sdk", "Exception parsing server response", exception);
            request.b(new u0_2(3, exception));
            return;
        }
    }

    /**
     * The status code is stored before parsing, and it appears in the failure message. Only
     * JSONException is caught; any other exception propagates.
     */
    public static void handleHttpResponse(l1_2 request, int statusCode) {
        request.i = statusCode;
        try {
            request.h();
            return;
        } catch (JSONException e) {
            Log.e("paypal.sdk", "Exception parsing server response", e);
            request.d(a80.a_2.s(1),
                    statusCode + " http response received.  Response not parsable: " + e.getMessage(), null);
        }
    }

    public abstract void subscribeActual(io.reactivex.Observer paramObserver);

    /**
     * A null observer fails with NullPointerException. A NullPointerException from subscribeActual
     * is rethrown unchanged. Any other Throwable is passed to h6.h_2.p0 and l90.a_2.b, then thrown
     * as the cause of a new NullPointerException, so callers only ever see that type.
     */
    public void subscribeSafely(io.reactivex.Observer observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
            return;
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // anything other than a NullPointerException is reported and wrapped in one
            h6.h_2.p0(e);
            l90.a_2.b(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    public ObserverBase observeOn(io.reactivex.Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new h90.h_2(this, scheduler);
    }

    public ObserverBase observeOnBuffered(io.reactivex.Scheduler scheduler) {
        // The buffer size comes from io.reactivex.Flowable.bufferSize(). The scheduler is checked first, then a size of
        // zero or less raises IllegalArgumentException.
        int bufferSize = io.reactivex.Flowable.bufferSize();
        Objects.requireNonNull(scheduler, "scheduler is null");
        if (bufferSize <= 0) {
            throw new IllegalArgumentException(android.support.v4.media.MediaHelper.concat("bufferSize", " > 0 required but it was ", bufferSize));
        }
        return new h90.f_2(this, scheduler, bufferSize);
    }

    public io.reactivex.disposables.Disposable subscribeDefault() {
        return subscribeWithCallbacks(e90.a_2.c, e90.a_2.d);
    }

    public io.reactivex.disposables.Disposable subscribeWith(io.reactivex.functions.Consumer consumer) {
        return subscribeWithCallbacks(consumer, e90.a_2.d);
    }

    /**
     * The g90.c_2 built here is both the subscriber and the returned handle.
     */
    public io.reactivex.disposables.Disposable subscribeWithCallbacks(io.reactivex.functions.Consumer onNext, io.reactivex.functions.Consumer onError) {
        e90.a_2.a_3 onComplete = e90.a_2.b;
        e90.a_2.b_2 onSubscribe = e90.a_2.c;
        g90.c_2 observer = new g90.c_2(onNext, onError, onComplete, onSubscribe);
        subscribeSafely(observer);
        return observer;
    }

    public static ObserverBase create(io.reactivex.ObservableOnSubscribe observableOnSubscribe) {
        return new io.reactivex.internal.operators.observable.ObservableCreate(observableOnSubscribe);
    }

    /**
     * This never returns null. It throws IllegalStateException when j4.h_2.e1() yields nothing.
     */
    public static ObserverBase getWorkManager() {
        j4.h_2 workManager = j4.h_2.e1();
        if (workManager != null) {
            return workManager;
        }
        throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
    }

    public abstract void attachListener(h8.b_2 diagnosticsListener);

    public abstract void removeMember(ua0.b_2 member);

    public void assignMembers(ua0.b_2 member, Collection collection) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(member, "member");
        member.z0(collection);
    }

    public abstract Object resolveResult(r1.c_2 eventData);

    public abstract Object resolveValue(n20.a_2 uri, kotlin.jvm.functions.Function2 block, t90.d_2 continuation);

    public abstract boolean isReady(r1.c_2 eventData);

    public abstract i4.h_2 openCursor(String tableName, int rows, i4.i_2 options);

    public abstract mc0.h_2 unwrapHandle(mc0.h_2 handle);

    public abstract com.alibaba.android.vlayout.b_2 getLayoutHelper(int position);

    public abstract i4.h_2 queryList(List list);

    public abstract void swapMembers(ua0.b_2 member1, ua0.b_2 member2);

    public abstract CommandResponse createTokenWithKey(byte[] bytes, byte[] bytes1, vc.b_2 key);

    public abstract wv.k_2 encodeChar(char ch);

    public abstract void registerCallback(r20.a_2 callback);

    public abstract mc0.h_2 wrapHandle(mc0.h_2 handle);

    /**
     * A null or blank value adds nothing to either builder. Otherwise sb gets the prefix, the
     * value formatted with index 0 and c, and sb2 gets the trimmed value and a newline.
     */
    public static void appendParam(StringBuilder sb, StringBuilder sb2, String prefix, String value, kk.a_2 fieldFormatter, char c) {
        String trimToNull = trimToNull(value);
        if (trimToNull != null) {
            sb.append(prefix);
            sb.append(fieldFormatter.a(trimToNull, 0));
            sb.append(c);
            sb2.append(trimToNull);
            sb2.append('\n');
        }
    }

    /**
     * A null list adds nothing. Entries are trimmed, and blank or repeated values are skipped. The
     * index passed to the formatters is the list position, skipped entries included. For example,
     * [" a", "", "a", "b"] emits "a" with index 0 and "b" with index 3.
     */
    public static void appendParams(StringBuilder sb, StringBuilder sb2, String prefix, List list, int max, kk.a_2 displayFormatter, kk.a_2 fieldFormatter, char c) {
        if (list == null) {
            return;
        }
        // Every entry is cast to String, so any other element type throws ClassCastException.
        HashSet hashSet = new HashSet(2);
        int count = 0;
        for (int index = 0; index < list.size(); index++) {
            String trimToNull = trimToNull((String) list.get(index));
            if (trimToNull != null && !trimToNull.isEmpty() && !hashSet.contains(trimToNull)) {
                sb.append(prefix);
                sb.append(fieldFormatter.a(trimToNull, index));
                sb.append(c);
                sb2.append(displayFormatter == null ? trimToNull : displayFormatter.a(trimToNull, index));
                sb2.append('\n');
                count++;
                // The loop stops once max entries are written. count is at least 1 when compared,
                // so a max of 0 or less never stops it.
                if (count == max) {
                    return;
                }
                hashSet.add(trimToNull);
            }
        }
    }

    // Moved from ObserverBase: abstract declarations and obfuscated-interface (i1_2, zl.a_2, jg.c_2, wv.k_2) methods nothing calls.
    public abstract byte[] hashValue(String s, String s1);
    public abstract byte[] encodeValues(String s, String s1);
    public abstract byte[] transformBytes(byte abyte0[]);
    public abstract byte[] decodeBytes(byte abyte0[]);
    public abstract byte[] combineBytes(byte abyte0[], byte abyte1[]);
    public abstract byte[] mixBytes(byte abyte0[], byte abyte1[]);
    public abstract byte[] getRawData();
    public abstract byte[] getKeyBytes();
    public abstract byte[] getAuthBytes();
    public abstract byte[] getSessionBytes();
    public abstract byte[] getNonce();
    public abstract byte[] getEncryptedBytes();
    public abstract byte[] getDigest();
    public abstract byte[] getSignature();
    public abstract void setLimits(int size, int limit);
    public void F0(String title, String description) {
    }

    public void z(boolean enabled) {
    }

    public void R() {
    }

    public abstract byte[] getHash();
    public abstract void disconnect();
    public abstract byte[] getHeader();
    public void d(String errorMessage) {
    }

    public void c(String message) {
    }

    public void j(String message, int code) {
    }

    public void e(String message, int code) {
    }

    public abstract void stopScan();
    public void g(String message, int code) {
    }

    public abstract byte[] getPayload();
    public abstract void f(String message, int code);

    public abstract void flushBuffer();
    public abstract void release();
    public void m0(boolean enabled) {

    }

    /**
     * The whole array is passed to h. A null array throws at bytes.length.
     */
    public wv.k_2 a(byte[] bytes) {
        return h(bytes, 0, bytes.length);
    }

    public abstract byte[] loadBytes(String key);
    public abstract void updateState(Object context, int delay);
    public abstract String getName(CommandResponse responseserver);
    public abstract ArrayList getChildren(CommandResponse responseserver);
    public abstract String getLabel(CommandResponse responseserver);
    public abstract wv.k_2 h(byte[] bytes, int offset, int length);

    public abstract Boolean isExpired(CommandResponse responseserver);
    public abstract ArrayList getEntries(CommandResponse responseserver);
    public abstract Boolean isMarked(CommandResponse responseserver);
    public abstract byte[] loadBytesByKey(String key);
    public abstract Boolean isActive(CommandResponse responseserver);
    public abstract Boolean isLocked(CommandResponse responseserver);
    public abstract void dispatchData(Object data);
    public abstract void sendData(Object data);
    public abstract Path createPath(float startX, float startY, float endX, float endY);
    public abstract CommandResponse buildKey(byte publicKey[], byte signature[]);
    public abstract List getResourceList(Context context);
    public abstract Boolean isEnabled(CommandResponse responseserver);
    public abstract Boolean isVisible(CommandResponse responseserver);
    public abstract byte[] readFileBytes(File file);
    public abstract byte[] readFileContent(File file);
    public abstract byte[] fetchBytes(String url);
    public abstract String[] getNames(CommandResponse responseserver);
    public abstract void notifyChanged(Object target);
    public abstract String[] buildArgs(List list, String s, List list1, List list2, List list3, List list4, List list5, String s1);
    public abstract void clearState();
    public abstract List getItems();
    public abstract void setMode(int mode);
    public abstract void writeValue(Object peripheral, byte[] data);
    public abstract void setActive(boolean isActive);
    public abstract void writeDescriptor(Object peripheral, BluetoothGattCharacteristic characteristic);
    public abstract CommandResponse createToken(byte[] bytes, byte[] bytes1);
    public abstract List getViews();
    public abstract void setValueAt(Object target, int value);
    public abstract void setItems(List items);
    public abstract void readCharacteristic(Object peripheral, BluetoothGattCharacteristic characteristic);
    public abstract void writeCharacteristic(Object peripheral, BluetoothGattCharacteristic characteristic);
    public void o(String packageName) {
    }
}
