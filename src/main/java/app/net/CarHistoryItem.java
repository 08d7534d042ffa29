/*
 * Holds one history record as plain mutable fields: car brand, mode and year text, base id and
 * URL, a creation time string, function and log type strings, an index string, an integer count
 * and a favorite flag. Each field is private and reached only through a final getter and setter
 * pair that reads or writes it directly, with no checks or conversion, so any value, null
 * included, is kept exactly as given. Nothing is added to BaseModel beyond these accessors.
 */
package app.net;

public final class CarHistoryItem
  extends BaseModel
{
  private String base_id;
  private String base_url;
  private String car_brand;
  private String car_mode;
  private String car_year;
  /**
   * Primitive, so it reads 0 until setCount is called, while the String fields start as null.
   */
  private int count;
  private String createTime;
  private String function_type;
  /**
   * Reached through isFavorited() and setFavorited(), the JavaBeans boolean form, so bean-style
   * tools see a property named favorited, not isFavorited.
   */
  private boolean isFavorited;
  private String log_type;
  private String sys_name_index;
  
  public final String getBase_id()
  {
    return base_id;
  }
  
  public final String getBase_url()
  {
    return base_url;
  }
  
  public final String getCar_brand()
  {
    return car_brand;
  }
  
  public final String getCar_mode()
  {
    return car_mode;
  }
  
  public final String getCar_year()
  {
    return car_year;
  }
  
  public final int getCount()
  {
    return count;
  }
  
  public final String getCreateTime()
  {
    return createTime;
  }
  
  public final String getFunction_type()
  {
    return function_type;
  }
  
  public final String getLog_type()
  {
    return log_type;
  }
  
  public final String getSys_name_index()
  {
    return sys_name_index;
  }
  
  public final boolean isFavorited()
  {
    return isFavorited;
  }
  
  public final void setBase_id(String base_id)
  {
    this.base_id = base_id;
  }
  
  public final void setBase_url(String base_url)
  {
    this.base_url = base_url;
  }
  
  public final void setCar_brand(String car_brand)
  {
    this.car_brand = car_brand;
  }
  
  public final void setCar_mode(String car_mode)
  {
    this.car_mode = car_mode;
  }
  
  public final void setCar_year(String car_year)
  {
    this.car_year = car_year;
  }
  
  public final void setCount(int count)
  {
    this.count = count;
  }
  
  public final void setCreateTime(String createTime)
  {
    this.createTime = createTime;
  }
  
  public final void setFavorited(boolean isFavorited)
  {
    this.isFavorited = isFavorited;
  }
  
  public final void setFunction_type(String function_type)
  {
    this.function_type = function_type;
  }
  
  public final void setLog_type(String log_type)
  {
    this.log_type = log_type;
  }
  
  public final void setSys_name_index(String sys_name_index)
  {
    this.sys_name_index = sys_name_index;
  }
}
