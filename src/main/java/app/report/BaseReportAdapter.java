package app.report;

/**
 * The options a SocksServer is made with (app.net.socks.SocksServer); the server's remnant reads none of them.
 */
public class BaseReportAdapter {
}
