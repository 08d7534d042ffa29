package app.diagnostic.online;

import java.util.Map;

import app.dos.AccessIdAndSignKeyInfo;
import app.dos.DosHttpRequest;
import logging.Logger2;
import logging.LoggerFactory;

/**
 * What the online diagnostic pages need from the service configuration: trusted hosts and
 * domain, the signing version and keys, feature headers, the VCI serial and location switch.
 */
public interface DiagnosticConfig {

    Logger2 logger = LoggerFactory.getLogger(DiagnosticConfig.class.getName());

    String getBaseConfigValue(String key, String defaultValue, boolean onlyLocal);

    boolean isLocationInfoEnable();

    boolean isDosTrustHost(String host);

    Map<String, String> getDosFeatureHttpHeaders(String url);

    AccessIdAndSignKeyInfo getAccessIdAndSignKeyInfo(DosHttpRequest dosHttpRequest);

    String getVciSn();

    /** Domain whose links the pages sign before opening them. */
    default String getTrustedDomain() {
        return getBaseConfigValue("dosTrustedDomain", null, false);
    }

    default String getSignVersion() {
        return getBaseConfigValue("dosSignVersion", null, false);
    }
}
