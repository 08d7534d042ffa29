/*
 * Data bean holding a single user name, with Lombok accessors and a no-argument constructor.
 */
package app.model3;

import app.net.BaseModel;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
public final class ShopbossModel extends BaseModel
{
    private String user_name;

    @Override
    public String toString()
    {
        return "ShopbossModel{user_name='" + user_name + '\'' + '}';
    }
}
