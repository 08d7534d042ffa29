/*
 * Uploads one file to the cloud service when run. tempFilePath is either a plain path or a path
 * and type joined by the owner's separator; the type falls back to the owner's fileType. The
 * owner's cloudAction must be set before run, and its serial number and progress listener are read
 * then. A signed multipart POST is sent with the stored access token as a bearer header. The
 * response goes to an UploadCallback built from the type, listener, file and context.
 */
package app.cloud2;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;
import com.lzy.okgo.request.PostRequest;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

import cloud.CloudAction;
import app.cloud.UploadCallback;
import common.SignUtil;
import app.device2.DeviceActionCallback;
import app.device2.LoginHelper;
import app.http.RequestException;
import app.http.RequestParams;
import prefs.PreferenceStore;


public final class UploadTask implements Runnable {

  @Override
  public final void run() {
    String file_temp = tempFilePath;
    CloudFileViewModel viewModel = owner;
    Ref.ObjectRef type_adas = typeHolder;
    Context mContext = context;

    String str;
    File file;
    // "path<separator>type" carries its own upload type
    if (StringsKt.contains(file_temp, viewModel.separator, false)) {
      // The path is the first piece and the type the second; further pieces are ignored. For a
      // path P and type T joined by the separator, strs is [P, T].
      List strs = StringsKt.split(file_temp, new String[]{viewModel.separator}, false, 0);
      file = new File((String) strs.get(0));
      // The parsed type is written into the shared Ref, so the code that made the Ref sees the
      // type used for this upload.
      type_adas.element = strs.get(1);
    } else {
      file = new File(file_temp);
    }
    CloudAction action = viewModel.cloudAction;
    // If cloudAction was never set, an uninitialized-property exception is thrown and no request
    // is built.
    if (action == null) {
      Intrinsics.throwUninitializedPropertyAccessException("launchCloudAction");
      throw null;
    } else {
      String serialNo = viewModel.serialNo;
      // This repeats the earlier test so the type chosen here is the one parsed above. Without a
      // separator it is the view model's fileType.
      if (StringsKt.contains(file_temp, viewModel.separator, false)) {
        str = (String) type_adas.element;
      } else {
        str = viewModel.fileType;
      }
      String typeRealy = str;
      DeviceActionCallback callback = viewModel.progressListener;
      try {
        action.setSource("bd_translation");
        String signWord2 = LoginHelper.getSignWord2();
        String baseUrl = action.getBoschUrl() + "/Home/File/upload";
        String userId = PreferenceStore.getInstance(mContext).getString("user_id");

        // These params exist only to compute the signature. The same five values are sent again on
        // the POST below, so a change to one list must be made to the other, or the sign will
        // describe different values.
        RequestParams params = new RequestParams(null);
        params.put("app_id", "YOUR_APP_ID");
        params.put("serial_number", serialNo);
        params.put("type", typeRealy);
        params.put("user_id", userId);
        params.put("ver", "1.0.0");

        // The request is tagged with the CloudAction instance. The five signed values, the sign
        // and the file go out as form parts.
        PostRequest params12 =
                new PostRequest<>(baseUrl)
                .tag(action)
                .headers("Authorization", "Bearer " + PreferenceStore.getInstance(GDApplication.appContext).getString("access_token"))
                .params("app_id", "YOUR_APP_ID", new boolean[0])
                .params("serial_number", serialNo, new boolean[0])
                .params("sign", SignUtil.createSign(params, signWord2), new boolean[0])
                .params("type", typeRealy, new boolean[0])
                .params("user_id", userId, new boolean[0])
                .params("ver", "1.0.0", new boolean[0])
                .params("file", file);

        // The request is queued and this method returns without waiting. Progress and the result
        // reach the view model's listener through UploadCallback.
        params12.execute(new UploadCallback(typeRealy, callback, file, mContext));
      } catch (RequestException e) {
        // A RequestException is rethrown unchecked, so it surfaces on whatever thread runs this
        // task.
        throw new RuntimeException(e);
      }
    }
  }

  public final String tempFilePath;
  public final CloudFileViewModel owner;
  public final Ref.ObjectRef typeHolder;
  public final Context context;

  public UploadTask(String tempFilePath, CloudFileViewModel owner, Ref.ObjectRef typeHolder, Context context) {
    this.tempFilePath = tempFilePath;
    this.owner = owner;
    this.typeHolder = typeHolder;
    this.context = context;
  }
}
