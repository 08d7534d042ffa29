package app.card;

import java.util.List;

/**
 * The software packages a serial number can buy.
 */
public class ShopGoodsList {

    private List<ShopGoodsItem> dataList;

    public List<ShopGoodsItem> getDataList() {
        return dataList;
    }

    @Override
    public String toString() {
        return "ShopGoodsList{dataList=" + dataList + '}';
    }
}
