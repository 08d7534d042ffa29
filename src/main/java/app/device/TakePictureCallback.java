/*
 * Handles the boolean result of a take-picture launch. On true, it copies the content at the input
 * Uri into a new file in the app cache directory, then points the PermissionState's image Uri at
 * that file and marks the status image-captured. After that it calls the result callback with the
 * original input Uri. On false nothing happens. Any failure, including I/O errors, is rethrown
 * unchecked, so callers see it without a declared exception.
 */
package app.device;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.io.CloseableKt;

import app.http.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;


import kotlin.Unit;

public final class TakePictureCallback extends Lambda implements Function1 {
    public final Context $context;
    public final PermissionState $permissionState;
    public final Function1<Uri, Unit> $onTakePictureResult;
    public final Uri $input;

    public final void invoke(boolean z) {
        try {
            // False means no picture was saved, so the state and the callback stay untouched.
            if (z) {
                final PermissionState permissionState = this.$permissionState;
                // The current millisecond count in the name gives each capture its own file in the
                // cache directory.
                final File file = new File(this.$context.getCacheDir(), "TakePicture_" + System.currentTimeMillis());
                final Context context = this.$context;
                final Uri uri = this.$input;
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                Throwable outputError = null;
                try {
                    InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                    // A null stream skips the copy and leaves an empty file, which is still
                    // published below.
                    if (openInputStream != null) {
                        Throwable inputError = null;
                        try {
                            CommonUtils.copyStream(openInputStream, fileOutputStream);
                        } catch (Throwable th) {
                            inputError = th;
                            throw th;
                        } finally {
                            // closeFinally closes the input and, if the copy failed, adds any
                            // close error to that failure as suppressed.
                            CloseableKt.closeFinally(openInputStream, inputError);
                        }
                    }
                } catch (Throwable th2) {
                    outputError = th2;
                    throw th2;
                } finally {
                    // The output is closed before the Uri is published, so the file is complete
                    // when the state changes.
                    CloseableKt.closeFinally(fileOutputStream, outputError);
                }
                Uri fromFile = Uri.fromFile(file);
                permissionState.getClass();
                Intrinsics.checkNotNullParameter(fromFile, "<set-?>");
                permissionState.imageUriState.setValue(fromFile);
                permissionState.statusState.setValue(CameraStatus.ImageCapturedStatus.INSTANCE);
                // The callback receives the input Uri, not the cache-file Uri stored above.
                this.$onTakePictureResult.invoke(this.$input);
            }
        } catch (Throwable th3) {
            throw rethrowUnchecked(th3);
        }
    }

    public TakePictureCallback(PermissionState permissionState, Context context, Function1<? super Uri, Unit> function1, Uri uri) {
        super(1);
        this.$permissionState = permissionState;
        this.$context = context;
        this.$onTakePictureResult = (Function1<Uri, Unit>) function1;
        this.$input = uri;
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
