package service;

import java.util.List;

/**
 * Stands in for the missing source of Wi-Fi networks the pad sees (PadApi implements it).
 */
public interface WifiSource {

    List<Entry> getEntries();

    final class Entry {
        public final String ssid;
        public final int level;
        public final String password;
        public final String ip;
        public final String gateway;
        public final String netmask;

        public Entry(String ssid, int level, String password, String ip, String gateway, String netmask) {
            this.ssid = ssid;
            this.level = level;
            this.password = password;
            this.ip = ip;
            this.gateway = gateway;
            this.netmask = netmask;
        }

        public Entry(String ssid, String password, int level) {
            this(ssid, level, password, null, null, null);
        }
    }
}
