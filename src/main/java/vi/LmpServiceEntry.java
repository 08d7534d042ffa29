package vi;

/**
 * A row of the LMP service list: type 1 the tips row, type 0 a service with its bean.
 */
public class LmpServiceEntry {
    private int type;
    private LmpServiceBean bean;

    public void setType(int type) {
        this.type = type;
    }

    public void setBean(LmpServiceBean bean) {
        this.bean = bean;
    }

    public LmpServiceBean getBean() {
        return bean;
    }
}
