/*
 * Plain data bean for a multi-type list item, holding a title, a subtitle, drawable references, an
 * item id, visibility, a switch status and a fast-click flag, with Lombok getters, setters and a
 * no-argument constructor.
 */
package app.model3;

import app.net.BaseModel;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public final class MutiItemViewBean extends BaseModel 
{
	private String title;
	
	private String subTitle;
	
	private int drawableAttrValue;
	
	private int drawableResId;

	public int itemId;
	
	public int visibility;
	
	private int switchStatus;

	public boolean supportFastClick;

	/**
	 * The text lists every field except supportFastClick.
	 */
	@Override
	public String toString() 
	{
		return "MutiItemViewBean{title='" + title + '\'' + ", subTitle='" + subTitle + '\''
				+ ", drawableAttrValue=" + drawableAttrValue + ", drawableResId=" + drawableResId
				+ ", itemId=" + itemId + ", visibility=" + visibility + ", switchStatus=" + switchStatus + '}';
	}
}
