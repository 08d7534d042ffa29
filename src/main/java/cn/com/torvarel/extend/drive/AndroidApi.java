/*
 * A static-only class: the private constructor blocks instances, and init accepts a CryptoApi.
 */
package cn.com.torvarel.extend.drive;

import cn.com.torvarel.pkilibrary.api.CryptoApi;

public class AndroidApi {

    private AndroidApi() { }

    public static void init(CryptoApi api) {
    }
}
