package app.report;

/**
 * The connection listener a SocksServer is made with (app.net.socks.SocksServer keeps it); the server's
 * remnant calls nothing of it.
 */
public class MergeReportInfo {
}
