/*
 * Hands out SOH panel views by ViewType and keeps one GraphPage renderer per type in a static
 * cache, so a view is rebuilt only when needed. getOrCreateView fills the cache. It must run for a
 * type before getViewGenerator can return that type's renderer. The cache is shared by every
 * caller in the process.
 */
package diag.chart;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Objects;

import app.util2.CoreUtils;

/**
 * SOH视图工厂类
 * <p>
 * 用于创建和管理SOH（State of Health）视图，根据传入的视图类型，生成相应的视图对象。
 * <p>
 * 这个工具类通过一个缓存
 * 机制（viewCache）避免重复创建视图，优化了视图创建和管理的过程。
 */
public final class SohViewFactory {
    // 视图对象缓存，避免重复创建视图
    public static HashMap viewCache = new HashMap();

    // 根据视图类型和窗口百分比获取或创建视图
    public static View getOrCreateView(Context context, ViewType type, int windowPercent) {
        // A cached renderer is reused only if it still returns a view created with this context;
        // otherwise a new renderer
        // replaces it. windowPercent applies only to newly created renderers.
        View view = null;
        // 尝试从缓存中获取视图
        try {
            // A failed cast or lookup is treated as a cache miss and leads to a new renderer.
            GraphPage renderer = (GraphPage) viewCache.get(type);
            if (renderer != null) {
                view = renderer.getView();
                if (view != null && view.getContext() != context) {
                    view = null;
                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
            view = null;
        }
        if (view != null) {
            return view;
        } else {
            // Any type not matched below, including null, leaves the renderer null, and the method
            // then returns null.
            GraphPage renderer = null;
            // 根据视图类型创建相应的视图渲染器
            if (Objects.equals(type, ViewType.LEFT_LIST)) {
                renderer = new SohListViewGenerator();
            } else if (Objects.equals(type, ViewType.LEFT_CHART)) {
                renderer = new SohLeftChartGenerator();
            } else if (Objects.equals(type, ViewType.RIGHT_CHARGE)) {
                renderer = new SohChargingViewGenerator();
            }
            if (renderer != null) {
                // 设置窗口百分比并创建视图
                renderer.setWindowPercent(windowPercent);
                view = renderer.createView(context);
                // 将视图放入缓存
                viewCache.put(type, renderer);
                return view;
            }
        }
        return view;
    }

    // 根据视图类型获取对应的视图渲染器
    public static GraphPage getViewGenerator(ViewType type) {
        // Returns the cached renderer, or null when getOrCreateView has not yet run for this type.
        if (viewCache == null) {
            CoreUtils.logErrorTag("SohViewFactory", "getSohViewGenerator 逻辑错误，请检查");
            return null;
        }
        try {
            // 从缓存中获取视图渲染器
            return (GraphPage) viewCache.get(type);
        } catch (Exception e) {
            e.getLocalizedMessage();
            return null;
        }
    }


    // 视图类型枚举
    public enum ViewType {
        LEFT_LIST,
        LEFT_CHART,
        RIGHT_CHARGE
    }
}
