/*
 * Describes one menu entry with an integer id and type, a code and a name, a list of
 * CommerCarSecondMenu children and a list of MenuVirtualVelreVo entries. The class is Serializable
 * with no declared serialVersionUID. Java serialization of a menu therefore succeeds only if the
 * elements of both lists are serializable too. The accessors read and write fields with no checks.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class CommerCarMenu implements Serializable {

    private int carMenuId;

    public int getCarMenuId() {
        return carMenuId;
    }

    public void setCarMenuId(int carMenuId) {
        this.carMenuId = carMenuId;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getCarMenuCode() {
        return carMenuCode;
    }

    public void setCarMenuCode(String carMenuCode) {
        this.carMenuCode = carMenuCode;
    }

    public String getCarMenuName() {
        return carMenuName;
    }

    public void setCarMenuName(String carMenuName) {
        this.carMenuName = carMenuName;
    }

    public List<CommerCarSecondMenu> getCarSecondMenus() {
        return carSecondMenus;
    }

    public void setCarSecondMenus(List<CommerCarSecondMenu> carSecondMenus) {
        this.carSecondMenus = carSecondMenus;
    }

    /**
     * The fields are declared below the accessors that use them, which Java allows; order in the
     * source has no effect.
     */
    private int carType;

    private String carMenuCode;

    private String carMenuName;

    private List<CommerCarSecondMenu> carSecondMenus;

    private List<MenuVirtualVelreVo> virtualDiagSofts;

    public List<MenuVirtualVelreVo> getVirtualDiagSofts() {
        return virtualDiagSofts;
    }

    public void setVirtualDiagSofts(List<MenuVirtualVelreVo> virtualDiagSofts) {
        this.virtualDiagSofts = virtualDiagSofts;
    }

    /**
     * Prints both lists through their own toString, so nested entries appear inline, and a list
     * that was never set prints as null.
     */
    @Override
    public String toString() {
        return "CommerCarMenu{" +
                "carMenuId=" + carMenuId +
                ", carType=" + carType +
                ", carMenuCode='" + carMenuCode + '\'' +
                ", carMenuName='" + carMenuName + '\'' +
                ", virtualDiagSofts=" + virtualDiagSofts +
                ", carSecondMenus=" + carSecondMenus +
                '}';
    }
}
