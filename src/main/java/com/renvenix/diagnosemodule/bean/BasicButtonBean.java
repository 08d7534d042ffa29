/*
 * Holds the display and command data for a single button on top of BasicBean. Some fields are
 * public and others private, and the private ones can only be reached through the accessors.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicButtonBean extends BasicBean 
{
	/**
	 * btnAtt, btnType, command, enable, id and title are public, so other code can write them
	 * directly without going through the setters.
	 */
	public int btnAtt;
	public int btnType;
	public String command;
	/**
	 * A new button is enabled; it is disabled only when setEnable(false) is called or the public
	 * field is written.
	 */
	public boolean enable=true;
	public String id;
	public String title;
	private int cnts;
	/**
	 * Starts false and is read through isAPKDefaltButton() and changed through
	 * setAPKDefaltButton().
	 */
	private boolean isAPKDefaltButton=false;
	/**
	 * postion, cnts and task_id default to 0 until their setters run.
	 */
	private int postion;
	private int task_id;

	public int getBtnAtt() {
        return btnAtt;
    }

    public int getBtnType() {
        return btnType;
    }

    public int getCnts() {
        return cnts;
    }

    public String getCommand() {
        return command;
    }

    public String getId() {
        return id;
    }

    public int getPostion() {
        return postion;
    }

    public int getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAPKDefaltButton() {
        return isAPKDefaltButton;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAPKDefaltButton(boolean isAPKDefaltButton) {
        this.isAPKDefaltButton = isAPKDefaltButton;
    }

    public void setBtnAtt(int btnAtt) {
        this.btnAtt = btnAtt;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public void setCnts(int cnts) {
        this.cnts = cnts;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
