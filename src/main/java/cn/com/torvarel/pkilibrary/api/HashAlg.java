/*
 * The two digest choices that CryptoApi.hash accepts.
 */
package cn.com.torvarel.pkilibrary.api;

/**
 * Hash algorithms.
 *
 */

public enum HashAlg {
    SHA256,
    SM3;
}
