/*
 * The four states a certificate can be reported in through CertInfo.
 */
package cn.com.torvarel.pkilibrary.api;

/**
 * Certificate state enumeration.
 *
 */

public enum CertState {
    AVAILABLE_AND_ACTIVE,

    NO_CERTIFICATE_AVAILABLE,

    DAMAGED,

    AVAILABLE_AND_INACTIVE
}
