/*
 * Holds the access id, sign key type, sign key and authorization for service access as public
 * mutable fields. Its toString passes signKey and authorization through StringUtil2.mask, each
 * with different numeric arguments, rather than printing them as they are.
 */
package app.dos;

import util.StringUtil2;

public final class AccessIdAndSignKeyInfo {
    /** 所有务端访问的access id */
    public String accessId;
    /** 所有务端访问的签名key的类型 */
    public String signKeyType;
    /** 所有务端访问的签名key */
    public String signKey;
    /** 所有务端访问的授权密码 */
    public String authorization;

    @Override
    public final String toString() {
        return new StringBuilder(128)
            .append("AccessIdAndSignKeyInfo [")
            .append("accessId=").append(this.accessId).append(", ")
            .append("signKeyType=").append(this.signKeyType).append(", ")
            .append("signKey=").append(StringUtil2.mask(this.signKey, 3, 3)).append(", ")
            .append("authorization=").append(StringUtil2.mask(this.authorization, 12, 5))
            .append("]")
            .toString();
    }
}
