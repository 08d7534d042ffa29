/*
 * Holds one second-level menu entry: a picture URL string, a code, an integer id, a name, a list
 * of MenuVirtualVelreVo entries and a checked flag. Each getter returns its field as stored and
 * each setter overwrites it with no checks, so any reference field stays null until set, and the
 * int and boolean start at 0 and false.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a member changes it.
 */
public class CommerCarSecondMenu implements Serializable {

	private String carMenuPicUrl;
	private String carSecondMenuCode;
	private int carSecondMenuId;
	private String carSecondMenuName;
	/**
	 * The setter keeps the caller's list reference rather than a copy, so later changes to that
	 * list show through the getter.
	 */
	private List<MenuVirtualVelreVo> virtualDiagSofts;
	/**
	 * Starts false, and only setChecked changes it.
	 */
	private boolean isChecked;
	public String getCarMenuPicUrl() {
		return carMenuPicUrl;
	}
	public String getCarSecondMenuCode() {
		return carSecondMenuCode;
	}
	public int getCarSecondMenuId() {
		return carSecondMenuId;
	}
	public String getCarSecondMenuName() {
		return carSecondMenuName;
	}
	public List<MenuVirtualVelreVo> getVirtualDiagSofts() {
		return virtualDiagSofts;
	}
	public void setCarMenuPicUrl(String carMenuPicUrl) {
		this.carMenuPicUrl = carMenuPicUrl;
	}
	public void setCarSecondMenuCode(String carSecondMenuCode) {
		this.carSecondMenuCode = carSecondMenuCode;
	}
	public void setCarSecondMenuId(int carSecondMenuId) {
		this.carSecondMenuId = carSecondMenuId;
	}
	public void setCarSecondMenuName(String carSecondMenuName) {
		this.carSecondMenuName = carSecondMenuName;
	}
	public void setVirtualDiagSofts(List<MenuVirtualVelreVo> virtualDiagSofts) {
		this.virtualDiagSofts = virtualDiagSofts;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
