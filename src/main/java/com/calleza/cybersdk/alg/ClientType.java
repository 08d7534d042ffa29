package com.calleza.cybersdk.alg;

/**
 * The performance mode the SDK is initialised with (CyberSDK.initService).
 */
public enum ClientType {

	SC_CLIENT_NORMAL,

	SC_CLIENT_PERFORMANCE;

}
