/*
 * Samples Wi-Fi signal and interface traffic on each refresh call, keeps running counters between
 * calls, and publishes the results as local broadcasts. The constructor fixes per-band link-speed
 * and RSSI thresholds, reads two assist switches from preferences, probes the kernel
 * interface-stats file and, on API 30 and later, looks up TrafficStats methods by reflection. Each
 * refresh reads RSSI, link speed and frequency, normalises them in processSignal, then gathers
 * interface packet and byte totals and moves them into IfaceCounters through shiftIfaceStats so
 * the previous sample is kept. It then updates TickCounters, which turn repeated weak-signal or
 * stalled-traffic samples into an RSSI broadcast, a handleWeakSignal call on the WifiConnector and
 * a data broadcast with a stuck hint. All state lives in instance fields carried from one refresh
 * to the next, so results depend on the sequence of refresh calls on one instance.
 */
package app.wifi;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util2.CoreUtils;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every field is public and mutable, and refresh reads and writes them without locking, so calls
 * on one instance must not overlap.
 */
public final class WifiMonitor {
    public static final int DEFAULT_VALUE;
    public Context context;
    /**
     * Chooses where refresh gets signal readings: true reads the WifiInfo argument, false parses
     * the connector's text report; handleWeakSignal is only ever called when this is false.
     */
    public boolean useWifiInfo;
    /**
     * Current and previous interface totals; refresh changes them only through shiftIfaceStats.
     */
    public IfaceCounters ifaceCounters;
    /**
     * High-water marks of the DiagnoseManager byte totals; they are only ever increased by the
     * clamped diffs, so they never move backwards.
     */
    public long lastReceiveTotal;
    public long lastSendTotal;
    /**
     * Link speeds in the units WifiInfo.getLinkSpeed reports (Mbps): below the band's low value is
     * a bad link, at or above its high value a good link.
     */
    public int linkSpeedHigh5;
    public int linkSpeedHigh24;
    public int linkSpeedLow5;
    public int linkSpeedLow24;
    /**
     * Supplies the cumulative sentBytes and receivedBytes used for the traffic diffs, and the
     * listener list walked by both broadcast methods.
     */
    public diagnose.DiagnoseManager trafficSource;
    public WifiConnector listener;
    public StatsSnapshot stats;
    public TickCounters tickCounters;
    /**
     * Stay null unless found during construction on API 30 or later; refresh skips a null method
     * and that counter stays 0.
     */
    public Method txPacketsMethod;
    public Method rxPacketsMethod;
    public Method txBytesMethod;
    public Method rxBytesMethod;

    /**
     * Both read once in the constructor, so later preference changes are not seen by this
     * instance.
     */
    public boolean dataStuckAssistEnabled;
    public boolean rssiAssistEnabled;

    /**
     * Set only by processSignal for a frequency in a known band; both stay false until such a
     * reading arrives.
     */
    public boolean is5GHz;
    public boolean is24GHz;
    /**
     * Saturating count of bad-link samples, kept between 0 and 6.
     */
    public int badLinkLevel;

    /**
     * Null until the first reading; after processSignal rssi is never null, being -127 when no
     * usable value exists.
     */
    public Integer rssi;
    public Integer linkSpeed;
    public Integer frequency;
    public long receiveDiff;
    public long sendDiff;

    /**
     * RSSI thresholds in dBm, ordered critical < entry < low < recover within each band; each 5
     * GHz value is 3 dB above its 2.4 GHz counterpart.
     */
    public int rssiCritical5;
    public int rssiRecover5;
    public int rssiEntry5;
    public int rssiLow5;
    public int rssiCritical24;
    public int rssiRecover24;
    public int rssiEntry24;
    public int rssiLow24;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Only fixes thresholds, probes platform support and reads the assist switches; no reading is
     * taken until refresh is called.
     */
    public WifiMonitor(Context context, boolean useWifiInfo, WifiConnector wifiControl, diagnose.DiagnoseManager diagnoseManager) {
        this.rssi = null;
        this.linkSpeed = null;
        this.frequency = null;
        this.badLinkLevel = 0;
        this.listener = wifiControl;
        this.useWifiInfo = useWifiInfo;
        this.context = context;
        this.trafficSource = diagnoseManager;
        this.linkSpeedLow24 = 6;
        this.linkSpeedHigh24 = 24;
        this.linkSpeedLow5 = 12;
        this.linkSpeedHigh5 = 36;
        this.rssiCritical5 = -80;
        this.rssiEntry5 = -77;
        this.rssiLow5 = -70;
        this.rssiRecover5 = -57;
        this.rssiCritical24 = -83;
        this.rssiEntry24 = -80;
        this.rssiLow24 = -73;
        this.rssiRecover24 = -60;
        this.stats = new StatsSnapshot();
        this.ifaceCounters = new IfaceCounters();
        int deviceType = device.DeviceChecks.padType;
        Log.e("log", "strMode " + android.os.Build.MODEL);
        // Only this device and API combination probes the file; everywhere else
        // customStatsSupported keeps its default of true.
        if (android.os.Build.VERSION.SDK_INT == 28 && device.DeviceChecks.isPad7Series()) {
            // the custom link layer stats are only usable when the qtaguid interface file can be opened
            FileInputStream fileInputStream = null;
            try {
                // Opening the file is only a probe; nothing is read here and the stream is closed
                // in the finally block.
                fileInputStream = new FileInputStream(new File("/proc/net/xt_qtaguid/iface_stat_fmt"));
                this.ifaceCounters.customStatsSupported = true;
            } catch (Exception exception) {
                exception.printStackTrace();
                this.ifaceCounters.customStatsSupported = false;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            if (CoreUtils.debugEnabled) {
                CoreUtils.log("n", "pad7(android 9) Series CustomWifiLinkLayerStats isSupport" + this.ifaceCounters.customStatsSupported);
            }
        }
        this.tickCounters = new TickCounters();
        // Defaults: RSSI assist is off and data-stuck assist is on when the preference has never
        // been set.
        this.rssiAssistEnabled = prefs.PreferenceStore.getInstance(this.context).getBoolean("second_wifi_rssi_assist_control", false);
        this.dataStuckAssistEnabled = prefs.PreferenceStore.getInstance(this.context).getBoolean("second_wifi_data_stuck_assist_control", true);
        if (CoreUtils.debugEnabled) {
            CoreUtils.log("n", " SecondWifiRssiAssistControl = " + this.rssiAssistEnabled + " SecondWifiDataStuckAssistControl = " + this.dataStuckAssistEnabled);
        }
        this.lastSendTotal = 0L;
        this.lastReceiveTotal = 0L;
        this.txPacketsMethod = null;
        this.rxPacketsMethod = null;
        this.txBytesMethod = null;
        this.rxBytesMethod = null;
        // The lookups run in sequence, so if one method is missing, that one and every method
        // after it stay null.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            try {
                this.txPacketsMethod = TrafficStats.class.getMethod("getTxPackets", String.class);
                this.rxPacketsMethod = TrafficStats.class.getMethod("getRxPackets", String.class);
                this.txBytesMethod = TrafficStats.class.getMethod("getTxBytes", String.class);
                this.rxBytesMethod = TrafficStats.class.getMethod("getRxBytes", String.class);
            } catch (NoSuchMethodException exception2) {
                exception2.printStackTrace();
            }
        }
    }

    /**
     * The order of steps matters: band flags from processSignal must be set before the link and
     * RSSI checks, and shiftIfaceStats must run before the stuck check reads the packet deltas.
     */
    public final void refresh(WifiInfo wifiInfo) {
        if (this.useWifiInfo) {
            // A null WifiInfo keeps the previous readings, which processSignal then normalises
            // again.
            if (wifiInfo != null) {
                this.rssi = Integer.valueOf(wifiInfo.getRssi());
                // Below API 21 the frequency is 0, which processSignal treats as no band
                // information, so the band flags keep their earlier values.
                this.frequency = android.os.Build.VERSION.SDK_INT >= 21 ? Integer.valueOf(wifiInfo.getFrequency()) : 0;
                this.linkSpeed = Integer.valueOf(wifiInfo.getLinkSpeed());
            }
            processSignal();
        } else {
            // The report is expected as newline-separated KEY=VALUE lines; only RSSI, LINKSPEED
            // and FREQUENCY are used, and a value that fails to parse leaves the previous reading
            // in place.
            String currentSsid = this.listener.getCurrentSsid();
            if (currentSsid != null) {
                for (String section : currentSsid.split("\n")) {
                    String[] kv = section.split("=");
                    if (kv.length >= 2) {
                        try {
                            if (kv[0].equals("RSSI")) {
                                this.rssi = Integer.parseInt(kv[1]);
                            } else if (kv[0].equals("LINKSPEED")) {
                                this.linkSpeed = Integer.parseInt(kv[1]);
                            } else if (kv[0].equals("FREQUENCY")) {
                                this.frequency = Integer.parseInt(kv[1]);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            processSignal();
        }

        // Zeroed every refresh because the proc-file path adds matching lines with +=.
        StatsSnapshot snapshot = this.stats;
        snapshot.rxBytes = 0L;
        snapshot.rxPackets = 0L;
        snapshot.txBytes = 0L;
        snapshot.txPackets = 0L;
        snapshot.tcpRxPackets = 0L;
        snapshot.tcpTxPackets = 0L;
        // The connector's value is used as the interface name: it is passed to the TrafficStats
        // methods and compared with the first column of the stats file.
        String localAddress = this.listener.getLocalAddress();
        int deviceType = device.DeviceChecks.padType;

        if (android.os.Build.VERSION.SDK_INT >= 30) {
            try {
                if (this.txPacketsMethod != null) {
                    this.stats.txPackets = ((Long) this.txPacketsMethod.invoke(null, localAddress)).longValue();
                }
                if (this.rxPacketsMethod != null) {
                    this.stats.rxPackets = ((Long) this.rxPacketsMethod.invoke(null, localAddress)).longValue();
                }
                if (this.txBytesMethod != null) {
                    this.stats.txBytes = ((Long) this.txBytesMethod.invoke(null, localAddress)).longValue();
                }
                if (this.rxBytesMethod != null) {
                    this.stats.rxBytes = ((Long) this.rxBytesMethod.invoke(null, localAddress)).longValue();
                }
            } catch (IllegalAccessException | InvocationTargetException exception) {
                exception.printStackTrace();
            }
            // Runs even if reflection failed, in which case the shifted totals are whatever was
            // read before the failure, or 0.
            shiftIfaceStats(this.stats.txPackets, this.stats.rxPackets, this.stats.txBytes, this.stats.rxBytes, this.ifaceCounters);
            if (CoreUtils.debugEnabled) {
                CoreUtils.log("n", " parseIfaceStats success " + this.stats.toString());
            }
        } else {
            boolean parsedOk = false;
            // When custom stats are unsupported, parsedOk stays false and all four counters are
            // shifted to -1.
            if (this.ifaceCounters.customStatsSupported) {
                try {
                    Pattern ifaceStatsPattern = Pattern.compile("(\\w+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)");
                    // Matches a line of at least 17 columns: a name, then rx bytes, rx packets, tx
                    // bytes and tx packets in columns 2 to 5, TCP rx packets in column 7 and TCP
                    // tx packets in column 13; lookingAt anchors at line start and ignores
                    // trailing text.
                    Pattern tcpStatsPattern = Pattern.compile("(\\w+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+\\d+\\s+(\\d+)\\s+\\d+\\s+\\d+\\s+\\d+\\s+\\d+\\s+\\d+\\s+(\\d+)\\s+\\d+\\s+\\d+\\s+\\d+\\s+\\d+");
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/net/xt_qtaguid/iface_stat_fmt")), "US-ASCII"))) {
                    boolean foundTcpStats = false;
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // The longer pattern is tried first because the five-column pattern would
                        // also match the longer lines; a line whose first field is not followed by
                        // numbers matches neither and is skipped.
                        Matcher tcpMatcher = tcpStatsPattern.matcher(line);
                        // groupCount reports the groups declared in the pattern, not how many
                        // matched, so it is 7 for this pattern on every line.
                        if (tcpMatcher.lookingAt() && tcpMatcher.groupCount() == 7) {
                            String iface = tcpMatcher.group(1);
                            long rxBytes = Long.parseLong(tcpMatcher.group(2));
                            long rxPackets = Long.parseLong(tcpMatcher.group(3));
                            long txBytes = Long.parseLong(tcpMatcher.group(4));
                            long txPackets = Long.parseLong(tcpMatcher.group(5));
                            if (tcpMatcher.groupCount() == 7) {
                                // Set by any line of the long form, even one for another
                                // interface.
                                foundTcpStats = true;
                                long tcpRxPackets = Long.parseLong(tcpMatcher.group(6));
                                long tcpTxPackets = Long.parseLong(tcpMatcher.group(7));
                                // Several lines for the same interface are summed into the
                                // snapshot.
                                if (localAddress != null && localAddress.equals(iface)) {
                                    if (CoreUtils.debugEnabled) {
                                        CoreUtils.log("n", " wifiStats=" + line);
                                    }
                                    this.stats.rxBytes += rxBytes;
                                    this.stats.rxPackets += rxPackets;
                                    this.stats.txBytes += txBytes;
                                    this.stats.txPackets += txPackets;
                                    if (tcpMatcher.groupCount() == 7) {
                                        this.stats.tcpRxPackets += tcpRxPackets;
                                        this.stats.tcpTxPackets += tcpTxPackets;
                                    }
                                }
                            }
                        } else {
                            Matcher ifaceMatcher = ifaceStatsPattern.matcher(line);
                            if (ifaceMatcher.lookingAt() && ifaceMatcher.groupCount() == 5) {
                                String iface = ifaceMatcher.group(1);
                                long rxBytes = Long.parseLong(ifaceMatcher.group(2));
                                long rxPackets = Long.parseLong(ifaceMatcher.group(3));
                                long txBytes = Long.parseLong(ifaceMatcher.group(4));
                                long txPackets = Long.parseLong(ifaceMatcher.group(5));
                                if (localAddress != null && localAddress.equals(iface)) {
                                    if (CoreUtils.debugEnabled) {
                                        CoreUtils.log("n", " wifiStats=" + line);
                                    }
                                    this.stats.rxBytes += rxBytes;
                                    this.stats.rxPackets += rxPackets;
                                    this.stats.txBytes += txBytes;
                                    this.stats.txPackets += txPackets;
                                }
                            }
                        }
                    }
                    if (!foundTcpStats) {
                        // -1 marks the TCP counters as unavailable when no line had the long form.
                        this.stats.tcpRxPackets = -1L;
                        this.stats.tcpTxPackets = -1L;
                    }
                    }
                    // Reached only when the whole file was read without an exception.
                    parsedOk = true;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    parsedOk = false;
                }
            }
            if (parsedOk) {
                shiftIfaceStats(this.stats.txPackets, this.stats.rxPackets, this.stats.txBytes, this.stats.rxBytes, this.ifaceCounters);
                if (CoreUtils.debugEnabled) {
                    CoreUtils.log("n", " parseIfaceStats success " + this.stats.toString());
                }
            } else {
                // Stores -1 in all four current counters; the stuck check later requires txPackets
                // to be at least 0.
                shiftIfaceStats(-1L, -1L, -1L, -1L, this.ifaceCounters);
                if (CoreUtils.debugEnabled) {
                    CoreUtils.log("n", " parseIfaceStats fail");
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        // With no band known both flags are false, so neither outcome holds; for example at 2.4
        // GHz a speed of 5 is bad, 24 is good and 12 is neither.
        boolean badLink = this.is24GHz && this.linkSpeed.intValue() < this.linkSpeedLow24
                || this.is5GHz && this.linkSpeed.intValue() < this.linkSpeedLow5;
        boolean goodLink = this.is24GHz && this.linkSpeed.intValue() >= this.linkSpeedHigh24
                || this.is5GHz && this.linkSpeed.intValue() >= this.linkSpeedHigh5;
        // For example three bad samples raise the level to 3, and one non-bad sample lowers it to
        // 2; it never exceeds 6 or drops below 0.
        if (badLink) {
            if (this.badLinkLevel < 6) {
                this.badLinkLevel = this.badLinkLevel + 1;
            }
        } else {
            if (this.badLinkLevel > 0) {
                this.badLinkLevel = this.badLinkLevel - 1;
            }
        }
        if (badLink) {
            builder.append(" bl(");
            builder.append(this.badLinkLevel);
            builder.append(")");
        }
        if (goodLink) {
            builder.append(" gl");
        }
        // -127 marks a missing reading and fails every check; when the band is unknown, !is24GHz
        // applies the 5 GHz thresholds.
        boolean badRssi = this.is24GHz && this.rssi.intValue() != -127 && this.rssi.intValue() < this.rssiCritical24
                || !this.is24GHz && this.rssi.intValue() != -127 && this.rssi.intValue() < this.rssiCritical5;
        boolean entryRssi = this.is24GHz && this.rssi.intValue() != -127 && this.rssi.intValue() < this.rssiEntry24
                || !this.is24GHz && this.rssi.intValue() != -127 && this.rssi.intValue() < this.rssiEntry5;
        boolean lowRssi = this.is24GHz && this.rssi.intValue() != -127 && this.rssi.intValue() < this.rssiLow24
                || !this.is24GHz && this.rssi.intValue() != -127 && this.rssi.intValue() < this.rssiLow5;
        boolean highRssi = this.is24GHz && this.rssi.intValue() != -127 && this.rssi.intValue() >= this.rssiRecover24
                || !this.is24GHz && this.rssi.intValue() != -127 && this.rssi.intValue() >= this.rssiRecover5;
        TickCounters ticks = this.tickCounters;
        // Traced at 2.4 GHz: -85 is " br" (bad and entry ticks rise), -81 is " er", -78 is " lr",
        // -65 is " gr" (bad, entry and low ticks decay by one) and -55 is " hr", which clears all
        // three counters.
        if (entryRssi) {
            if (badRssi) {
                ticks.badRssiTicks += 1L;
                ticks.entryRssiTicks += 1L;
                builder.append(" br");
            } else {
                if (ticks.badRssiTicks > 0L) {
                    ticks.badRssiTicks -= 1L;
                }
                ticks.entryRssiTicks += 1L;
                builder.append(" er");
            }
        } else {
            String rssiTag;
            if (highRssi) {
                ticks.badRssiTicks = 0L;
                ticks.entryRssiTicks = 0L;
                ticks.lowRssiTicks = 0L;
                rssiTag = " hr";
            } else {
                if (ticks.badRssiTicks > 0L) {
                    ticks.badRssiTicks -= 1L;
                }
                if (ticks.entryRssiTicks > 0L) {
                    ticks.entryRssiTicks -= 1L;
                }
                if (lowRssi) {
                    ticks.lowRssiTicks += 1L;
                    rssiTag = " lr";
                } else {
                    if (ticks.lowRssiTicks > 0L) {
                        ticks.lowRssiTicks -= 1L;
                    }
                    rssiTag = " gr";
                }
            }
            builder.append(rssiTag);
        }
        // Low ticks only grow in the " lr" band, so five such samples net of decays raise the tip
        // once, then the count restarts from 0; every other refresh still broadcasts the reading
        // with the tip false.
        if (ticks.lowRssiTicks >= 5L && this.rssiAssistEnabled) {
            broadcastRssiChanged(this.rssi, true);
            ticks.lowRssiTicks = 0L;
        } else {
            broadcastRssiChanged(this.rssi, false);
        }
        // These counters are not reset here, so handleWeakSignal is called again on each later
        // refresh while the count stays at 5 or more.
        if (ticks.badRssiTicks >= 5L) {
            if (this.rssiAssistEnabled && !this.useWifiInfo) {
                if (this.listener != null) {
                    this.listener.handleWeakSignal();
                }
            }
        } else if (ticks.entryRssiTicks >= 5L && this.rssiAssistEnabled && !this.useWifiInfo) {
            if (this.listener != null) {
                this.listener.handleWeakSignal();
            }
        }

        diagnose.DiagnoseManager source = this.trafficSource;
        // Clamped diffs let the high-water mark survive a counter reset: with a last total of
        // 1000, a reading of 400 gives 0 and leaves 1000, then a reading of 1500 gives 500.
        this.sendDiff = source.sentBytes - this.lastSendTotal;
        if (this.sendDiff < 0L) {
            this.sendDiff = 0L;
        }
        this.receiveDiff = source.receivedBytes - this.lastReceiveTotal;
        if (this.receiveDiff < 0L) {
            this.receiveDiff = 0L;
        }
        this.lastSendTotal += this.sendDiff;
        this.lastReceiveTotal += this.receiveDiff;

        IfaceCounters counters = this.ifaceCounters;
        // The stuck counter is only tracked when custom interface stats are supported; otherwise
        // the broadcast uses the DiagnoseManager byte diffs.
        if (counters.customStatsSupported) {
            // packets barely move while data is being sent: count towards a data stuck
            if (counters.txPackets >= 0L && counters.txPackets - counters.prevTxPackets <= 1L
                    && (counters.rxPackets - counters.prevRxPackets <= 1L && this.sendDiff > 0L)) {
                ticks.stuckTicks += 1L;
            } else if ((counters.txPackets - counters.prevTxPackets > 3L || counters.rxPackets - counters.prevRxPackets > 3L)
                    && (this.sendDiff > 0L || this.receiveDiff > 0L)) {
                ticks.stuckTicks = 0L;
            }
            // The tag string built above is only logged here, so it is not written when custom
            // stats are unsupported.
            if (CoreUtils.debugEnabled) {
                Object[] args = new Object[7];
                args[0] = ticks.badRssiTicks;
                args[1] = ticks.entryRssiTicks;
                args[2] = ticks.stuckTicks;
                args[3] = counters.txPackets - counters.prevTxPackets;
                args[4] = counters.rxPackets - counters.prevRxPackets;
                args[5] = this.sendDiff;
                args[6] = this.receiveDiff;
                CoreUtils.log("n",
                        builder.append(String.format(" ticks numTicksAtBadRSSI=%d,numTicksAtEntryRSSI=%d,numTicksAtStuck=%d,txSuccessDiff=%d,rxSuccessDiff=%d,sendDiff=%d,receiveDiff=%d",
                        args)).toString());
            }
            boolean dataStuck;
            // At 10 ticks the hint follows the data-stuck preference and the count restarts, so a
            // continuing stall raises it again only after another 10 samples.
            if (ticks.stuckTicks >= 10L) {
                dataStuck = this.dataStuckAssistEnabled;
                ticks.stuckTicks = 0L;
            } else {
                dataStuck = false;
            }
            // The division by 2 happens before the cast to int. The first sample compares against
            // zeroed previous counters, so its delta is the whole cumulative count.
            broadcastDataChanged((int) ((counters.txBytes - counters.prevTxBytes) / 2), (int) ((counters.rxBytes - counters.prevRxBytes) / 2), dataStuck);
        } else {
            // Reports half of each DiagnoseManager byte diff and never a stuck hint.
            broadcastDataChanged((int) (this.sendDiff / 2L), (int) (this.receiveDiff / 2L), false);
        }
    }

    /**
     * Normalises the raw rssi and derives the band flags; refresh relies on rssi being non-null
     * afterwards.
     */
    public final void processSignal() {
        if (CoreUtils.debugEnabled) {
            CoreUtils.log("n", "rssiLinkSpeedAndFrequencyProcess " + "rssi=" + this.rssi + " linkspeed=" + this.linkSpeed + " freq=" + this.frequency);
        }
        // Values strictly between -127 and 200 are kept, positives shifted: 180 becomes -76, while
        // null, -127 or 200 all become -127.
        if (this.rssi != null && this.rssi > -127 && this.rssi < 200) {
            if (this.rssi > 0) {
                // positive readings are shifted into the negative dBm range
                this.rssi = this.rssi - 256;
            }
        } else {
            this.rssi = -127;
        }
        // 4901 to 5899 MHz selects 5 GHz and 2401 to 2499 MHz selects 2.4 GHz; any other value
        // leaves both flags as they were.
        if (this.frequency != null && this.frequency > 0) {
            if (this.frequency > 4900 && this.frequency < 5900) {
                this.is24GHz = false;
                this.is5GHz = true;
            }
            if (this.frequency > 2400 && this.frequency < 2500) {
                this.is24GHz = true;
                this.is5GHz = false;
            }
        }
    }

    /**
     * Publishes half the byte delta per direction and the stuck hint as extras on a
     * LocalBroadcastManager intent, delivered only inside this app's process.
     */
    public final void broadcastDataChanged(int txBytesPerSeconds, int rxBytesPerSeconds, boolean dataStuckTips) {
        Intent intent = new Intent("com.renvenix.second.wifi.DATA_CHANGED");
        intent.putExtra("txBytesPerSeconds", txBytesPerSeconds);
        intent.putExtra("rxBytesPerSeconds", rxBytesPerSeconds);
        intent.putExtra("dataStuckTips", dataStuckTips);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        // only checks that every registered listener is non-null
        for (diagnose.WifiStateListener listener : (ArrayList<diagnose.WifiStateListener>) this.trafficSource.wifiListeners) {
            Objects.requireNonNull(listener);
        }
    }

    /**
     * Publishes the normalised RSSI and the low-signal tip as extras on a local broadcast.
     */
    public final void broadcastRssiChanged(int newRssi, boolean newRssiLowTips) {
        Intent intent = new Intent("com.renvenix.second.wifi.RSSI_CHANGED");
        intent.putExtra("newRssi", newRssi);
        intent.putExtra("newRssiLowTips", newRssiLowTips);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        // only checks that every registered listener is non-null
        for (diagnose.WifiStateListener listener : (ArrayList<diagnose.WifiStateListener>) this.trafficSource.wifiListeners) {
            Objects.requireNonNull(listener);
        }
    }

    /**
     * Moves the current values into the prev fields before overwriting them, so deltas always
     * compare the last two samples; the argument order is packets before bytes, tx before rx.
     */
    public final void shiftIfaceStats(long txPackets, long rxPackets, long txBytes, long rxBytes, IfaceCounters counters) {
        int compare;
        long prevTx = counters.txPackets;
        if (prevTx < txPackets) {
            compare = -1;
        } else {
            compare = prevTx == txPackets ? 0 : 1;
        }
        counters.prevTxPackets = prevTx;
        counters.prevRxPackets = counters.rxPackets;
        counters.txPackets = txPackets;
        counters.prevTxBytes = counters.txBytes;
        counters.prevRxBytes = counters.rxBytes;
        counters.rxPackets = rxPackets;
        counters.txBytes = txBytes;
        counters.rxBytes = rxBytes;
    }

    /**
     * Current and previous samples of the interface totals, all starting at 0;
     * customStatsSupported defaults to true and is cleared only by the constructor's probe.
     */
    public static final class IfaceCounters {
        public long txPackets = 0L;
        public long rxPackets = 0L;
        public long prevTxPackets = 0L;
        public long prevRxPackets = 0L;
        public long txBytes = 0L;
        public long rxBytes = 0L;
        public long prevTxBytes = 0L;
        public long prevRxBytes = 0L;
        public boolean customStatsSupported = true;
    }

    /**
     * Scratch totals for one refresh, zeroed at its start; toString is used in the debug log.
     */
    public static final class StatsSnapshot {
        public long rxBytes;
        public long rxPackets;
        public long txBytes;
        public long txPackets;
        public long tcpRxPackets;
        public long tcpTxPackets;

        @Override
        public final String toString() {
            return "Stats{" +
                    "rxBytes=" + this.rxBytes +
                    ", rxPackets=" + this.rxPackets +
                    ", txBytes=" + this.txBytes +
                    ", txPackets=" + this.txPackets +
                    ", tcpRxPackets=" + this.tcpRxPackets +
                    ", tcpTxPackets=" + this.tcpTxPackets + '}';
        }
    }

    /**
     * Counts of consecutive-ish samples per condition; every decrement is guarded, so none of them
     * goes below 0.
     */
    public static final class TickCounters {
        public long badRssiTicks;
        public long entryRssiTicks;
        public long lowRssiTicks;
        public long stuckTicks;
    }
}
