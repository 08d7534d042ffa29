package iconadapter;

import java.util.List;

import app.bean.CarIcon;

/**
 * A car-icon grid or section adapter: shows the icons of one page, narrowed by the search text.
 */
public interface CarIconAdapterBase {

    void setData(List<CarIcon> list);

    void filter(List<CarIcon> list, String query);

    /** The icons the adapter holds now. */
    List<CarIcon> getCarList();
}
