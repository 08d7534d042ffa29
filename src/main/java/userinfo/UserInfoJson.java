package userinfo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.renvenix.x431pro.module.mine.model.ProductDTO;

import prefs.PreferenceStore;

/** Stand-in for the user record synced to the parts-price service: the signed-in user and the serials of the products. */
public class UserInfoJson {

    private String userId;
    private String userName;
    private List<String> serialNos;

    public static UserInfoJson getUser(Context context, List<ProductDTO> products) {
        UserInfoJson user = new UserInfoJson();
        PreferenceStore store = PreferenceStore.getInstance(context);
        user.userId = store.getString("user_id");
        user.userName = store.getString("login_username");
        user.serialNos = new ArrayList<>();
        if (products != null) {
            for (ProductDTO product : products) {
                user.serialNos.add(product.getSerialNo());
            }
        }
        return user;
    }
}
