/*
 * Base for the bean classes: raw JSON text plus type and version strings, serializable with a
 * fixed serialVersionUID.
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

public class BasicBean implements Serializable 
{
	private static final long serialVersionUID = 3884573840591477260L;

	private String baseJsonData;
	public String type;
	public String version;
	   
	public String getBaseJsonData()
	{
		return baseJsonData;
	}

	public String getType() 
	{
	   return type;
	}
	
	public String getVersion()
	{
	   return version;
	}
	
	/**
	 * Returns this so the call can be chained, unlike the void setType and setVersion.
	 */
	public BasicBean setBaseJsonData(String baseJsonData)
	{
		this.baseJsonData = baseJsonData;
		return this;
	}
	
	public void setType(String type) 
	{
	   this.type = type;
	}
	
	public void setVersion(String version)
	{
	   this.version = version;
	}
}
