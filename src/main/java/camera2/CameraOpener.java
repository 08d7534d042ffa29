/*
 * Selects and opens a camera through the legacy android.hardware.Camera API. It returns an
 * OpenedCamera that carries the id, the handle, a facing value mapped through
 * ConfigArrays.values(2) and the sensor orientation. It returns null when the device reports no
 * cameras, when a requested id is at or past the camera count, or when Camera.open yields null.
 */
package camera2;

import util.ActivityNameFormatter;

import android.hardware.Camera;
import android.util.Log;

import config.ConfigArrays;

/**
 * 打开摄像头相关
 */
public final class CameraOpener {

    /**
     * 打开摄像头
     */
    public static OpenedCamera openCamera(int desiredCameraId) {
        Camera camera = null;
        int cameraId = -1;
        // 摄像头数量
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            Log.w("jk.b", "No cameras!");
            return null;
        }
        // 请求的摄像头编号超出范围时返回 null
        boolean explicitRequest = desiredCameraId >= 0;
        // A negative id, e.g. -1, means no explicit request and starts the scan below; with 2
        // cameras, ids 0 and 1 are used directly and id 2 is refused.
        if (explicitRequest) {
            // Requesting a specific id?
            if (desiredCameraId >= numCameras) {
                Log.w("jk.b", "Requested camera does not exist: " + desiredCameraId);
                return null;
            }
            cameraId = desiredCameraId;
        } else {
            // Select a camera if no explicit camera requested
            // 遍历获取指定类型摄像头的编号
            for (int i = 0; i < numCameras; i++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                // The first index whose facing maps to 1 wins, and break keeps that lowest match.
                if (ConfigArrays.values(2)[cameraInfo.facing] == 1) {
                    cameraId = i;
                    break;
                }
            }
            // 未找到指定朝向的摄像头时 设定默认摄像头编号为0
            if (cameraId < 0) {
                Log.i("jk.b", "No camera facing " + ActivityNameFormatter.facingName(1) + "; returning camera #0");
                // numCameras is at least 1 here, so id 0 exists.
                cameraId = 0;
            }
        }

        Log.i("jk.b", "Opening camera #" + cameraId);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // 获取某个编号的摄像头的相关信息对象（朝向、方向）
        Camera.getCameraInfo(cameraId, cameraInfo);
        camera = Camera.open(cameraId);
        if (camera == null) {
            return null;
        }
        return new OpenedCamera(cameraId,
                camera,
                // 摄像头 朝向
                ConfigArrays.values(2)[cameraInfo.facing],
                // 摄像头 角度(方向)
                cameraInfo.orientation);
    }
}
