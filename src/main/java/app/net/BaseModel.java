/*
 * Abstract Serializable base for models, pinning serialVersionUID.
 */
package app.net;

import java.io.Serializable;

/**
 * 实体类基类
 */
public abstract class BaseModel implements Serializable {

	private static final long serialVersionUID = 2085645529977627985L;

}
