/*
 * Holds the result of CameraOpener.openCamera in final fields: id, Camera handle, mapped facing
 * value and orientation, with a toString for logs.
 */
package camera2;

import util.ActivityNameFormatter;

import android.hardware.Camera;

/**
 * 打开摄像头，记录摄像头编号、摄像头对象、摄像头朝向、校准角度（方向）
 */
public final class OpenedCamera {

    /**
     * 摄像头 编号
     */
    public final int cameraId;
    /**
     * 摄像头 对象
     */
    public final Camera camera;
    /**
     * 摄像头 朝向
     */
    public final int facing;
    /**
     * 摄像头 校准角度
     */
    public final int orientation;

    @Override
    public final String toString() {
        // For id 0 and orientation 90 this yields "Camera #0 : " plus facingName(facing) plus
        // ",90".
        return "Camera #" + cameraId + " : " + ActivityNameFormatter.facingName(facing) + ',' + orientation;
    }

    public OpenedCamera(int cameraId, Camera camera, int facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }
}
