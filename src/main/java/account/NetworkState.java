package account;

/**
 * The network check under the name the home page uses.
 */
public final class NetworkState extends NetState {
}
