package app.card;

/**
 * One purchasable software package of the shop: its goods (package) id, business type and type.
 */
public class ShopGoodsItem {

    private int goodsId;
    private int businessType;
    private int type;

    public int getGoodsId() {
        return goodsId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ShopGoodsItem{goodsId=" + goodsId + ", businessType=" + businessType + ", type=" + type + '}';
    }
}
