/*
 * Keeps a URL string together with its parsed java.net.URL and works out the port to connect to.
 * When the URL gives no port, it falls back step by step to other sources.
 */
package app.dos;

import logging.Logger2;
import logging.LoggerFactory;

import java.net.URL;
import java.util.Locale;

public class BaseUrlInfo {

    /**
     * 日志
     */
    public static Logger2 LOGGER = LoggerFactory.getLogger(BaseUrlInfo.class.getName());

    /** 完整url */
    public String fullUrl;
    /** 完整url */
    public URL url;

    @Override
    public String toString() {
        return new StringBuilder(128)
            .append("BaseUrlInfo [")
            .append("fullUrl=").append(this.fullUrl)
            .append("]")
            .toString();
    }

    /**
     * A null or malformed fullUrl is only logged and leaves url null while the object is still
     * built, so every caller and resolvePort must tolerate a null url.
     */
    public BaseUrlInfo(String fullUrl) {
        this.fullUrl = fullUrl;
        try {
            this.url = new URL(this.fullUrl);
        }
        catch (Exception e) {
            LOGGER.error("BaseUrlInfo.<init> this.fullUrl=" + this.fullUrl, e);
        }
    }

    /**
     * 根据完整url地址, 取得对应的端口. <br>
     * 首先通过URL得到, 如果没有, 根据url的协议来识别
     *
     * @return 端口, 识别不出来时返回-1
     */
    public final int resolvePort() {
        int port = (this.url == null) ? -1 : this.url.getPort();
        if (port <= -1) {
            port = (this.url == null) ? -1 : this.url.getDefaultPort();
            if (port <= -1 && this.fullUrl != null) {
                String fullUrl2 = this.fullUrl.toLowerCase(Locale.US);
                if (fullUrl2.startsWith("http://")) {       // NOI18N
                    port = 80;
                }
                else if (fullUrl2.startsWith("https://")) { // NOI18N
                    port = 443;
                }
                else if (fullUrl2.startsWith("ftp://")) {   // NOI18N
                    port = 21;
                }
            }
        }
        return port;
    }


}
