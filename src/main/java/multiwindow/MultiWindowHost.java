package multiwindow;

/**
 * A screen that runs in a resizable window: it reports its window step and forwards pointer scrolls.
 */
public interface MultiWindowHost {

    int getWindowPercent();

    void setOnMutiSizeChangeListener(OnSizeChangeListener listener);

    void onPointerScrollDown();

    void onPointerScrollUp();
}
