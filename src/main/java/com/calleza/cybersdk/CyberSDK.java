package com.calleza.cybersdk;

import android.content.Context;
import android.util.Log;

import com.calleza.cybersdk.alg.ClientType;
import com.calleza.cybersdk.alg.HashAlgorithm;
import com.calleza.cybersdk.alg.KeyAlgorithm;
import com.calleza.cybersdk.csr.CSRInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Random;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import security.DeviceConnectionManager;

/**
 * CyberSDK 实现类
 */
public class CyberSDK {
    /**
     * 获取CyberSDK 实例
     * @return CyberSDK实例
     */
    public static CyberSDK getInstance(){
        return new CyberSDK();
    }


    /// MARK ------------- 向量算法 -------------

    /**
     * 生成AES - GCM 向量数据
     *
     * @param key      密钥数据（明文）
     * @param iv       IV数据
     * @param aad      附加数据
     * @param value 待加密数据
     */
    public byte[] aesGcmEncrypt(byte[] key, byte[] aad, byte[] iv, byte[] value) {
        return new byte[]{0x00,0x02};
    }

    /**
     * AES - GCM 向量算法
     *
     * @param aad 附加数据
     * @param key 密钥数据（明文）
     * @param iv  IV数据
     * @param value    待解密数据
     */
    public byte[] aesGcmDecrypt(byte[] key, byte[] iv, byte[] value, byte[] aad) {
        return new byte[]{0x00,0x02};
    }

    public byte[] hkdfMessage(HashAlgorithm alg, byte[] value, byte[] key, byte[] salt, int outKeyLen) {
        return new byte[]{0x00,0x02};
    }

    public byte[] hashMessage(HashAlgorithm alg, byte[] message) {
        return new byte[]{0x00,0x02};
    }

    /**
     * 对数据进行签名
     *
     * @param userId      用户ID
     * @param alias       证书别名
     * @param signAlg     签名算法
     * @param message    待签名的数据
     */
    public byte[] signById(String userId, String alias, HashAlgorithm signAlg, byte[] message) {
        return new byte[]{0x00,0x02};
    }

    /**
     * 验证数据签名
     *
     * @param userId      用户ID
     * @param signAlg     签名算法
     * @param message    待签名的数据
     */
    public boolean verifySignById(String userId, HashAlgorithm signAlg, byte[] message, byte[] signValue) {
        return true;
    }

    /// MARK ------------- 证书相关算法 -------------

    /**
     * 验证文件数字签名接口，使用提供的证书ID验证签名。
     *
     * @param userId   必须,使用的证书用户ID
     */
    public int verifyFileSignature(String userId,File file,HashAlgorithm algorithm,byte[] signature)
            throws FileNotFoundException {
        return 0;
    }

    /**
     * 验证数字签名数据接口，使用指定证书别名验证签名。
     *
     * @param data     必须，待验证的数据
     * @param signData 必须，数据对应的签名
     * @param hashAlgorithm  签名hash算法
     * @param alias    必须，使用的证书用户ID
     */
    public boolean verifySignRSAPSS(byte[] data, byte[] signData,HashAlgorithm hashAlgorithm, String alias) {
        return true;
    }

    /**
     * 检查登录用户证书是否可更新
     *
     * @param userId 待检查用户的userId
     */
    public boolean checkCertificateExist(String userId){
        Log.d("ScmApi","checkCertificateExist, need to update.");
        return true;
    }

    public int getCertificateByUserID(String userId) {
        return 0;
    }

    public boolean deleteCertificateChain() {
        return true;
    }

    /**
     * 删除证书
     */
    public boolean deleteCertificate(String alias) {
        return true;
    }

    /**
     * 获取证书
     * @param userID 待导出的用户 id
     */
    public Certificate exportCertificate(String userID) {
        return null;
    }

    /**
     * 导出证书链
     */
    private CyberResult exportCertificateChain() {
        return new CyberResult("0",new byte[]{0x00,0x02});
    }

    /**
     * 根据证书别名，生成密钥对
     *
     * @param keyAlg 密钥算法 （RSA 或者 ECC）
     * @param alias  证书别名
     */
    public byte[] generateKeypair(String keyAlg, String alias, KeyAlgorithm algorithm) {
        return new byte[]{0x00,0x02};
    }

    /**
     * 申请证书
     *
     * @param keyAlg   密钥算法 （“RSA” 或者 “ECC”）
     * @param alias    证书别名
     * @param algorithm 申请证书参数
     * @return 业务结果
     */
    public int applyCertificate(String keyAlg, String alias, KeyAlgorithm algorithm, CSRInfo info) {
        return applyCertificate(keyAlg,alias,algorithm,info,240);
    }

    /**
     * 申请证书
     *
     * @param keyAlg   密钥算法 （“RSA” 或者 “ECC”）
     * @param alias    证书别名
     * @param algorithm 申请证书参数
     * @return 业务结果
     */
    public int applyCertificate(String keyAlg, String alias, KeyAlgorithm algorithm, CSRInfo info, int validityDays) {
        return 0;
    }

    /// MARK ------------- 协商密钥相关算法 -------------

    public void destoryAgreementHandle(){
        return ;
    }

    public byte[] generateAgreementDataWithECC(){
        return new byte[]{0x00,0x02};
    }

    public byte[] generateAgreementKeyWithECC(byte[] key) {
        return new byte[]{0x00,0x02};
    }

    /// MARK ------------- PKCS12 证书库 相关算法 -------------
    public KeyStore getKeystore(String userId, String alias, String keyAlgNistcurve) {
        KeyStore store = null;
        try {
            CyberResult cyberResult = new CyberResult("0",new byte[]{0x00,0x02});
            if(cyberResult.getData() != null)
            {
                store = KeyStore.getInstance("PKCS12", "BC");
            }
            else
            {
                Log.e("ScmApi", "导出PKCS12文件失败" + cyberResult.getCode());
            }
        } catch (Exception error) {
            store = null;
        }
        return store;
    }

    public KeyStore getTrustStore() {
        KeyStore store = null;
        try {
            store = KeyStore.getInstance("PKCS12", "BC");
        } catch (Exception e) {
            store = null;
        }
        return store;
    }

    public SSLContext getSSLContext(String protocol, String tlcClient) {
        return getSSLContext(protocol, tlcClient, (List<Certificate>)null);
    }

    public SSLContext getSSLContext(String protocol, String tlcClient, List<Certificate> rootCert) {
        try {
            SSLContext context = null;
            context = javax.net.ssl.SSLContext.getInstance("TLSv1.2", "BCJSSE");
            return context;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public X509TrustManager getX509TrustManager() {
        return this.getX509TrustManager((List<Certificate>)null);
    }

    public X509TrustManager getX509TrustManager(List<Certificate> rootCert) {
        X509TrustManager manager = null;
        try {
            String password = generateRandomNumberString(8);
            KeyStore trustStore = KeyStore.getInstance("PKCS12", "BC");
            trustStore.load(null, password.toCharArray());
            manager = new DeviceConnectionManager(trustStore);
        } catch (Exception e) {
            manager = null;
        }
        return manager;
    }

    public String getVersion() {
            return "version";
        }
    /// MARK ------------- 私有方法 -------------

    private static String generateRandomNumberString(int length) {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);

        for(int i = 0; i < length; ++i) {
            char c = "0123456789".charAt(random.nextInt("0123456789".length()));
            sb.append(c);
        }

        return sb.toString();
    }

    /// MARK ------------- 初始化与状态 -------------

    /**
     * 初始化
     *
     * @param ctx       Android Application 对象
     * @param appKey    应用的 appkey
     * @param clientType  性能模式
     * @param baseUrl   服务器地址
     * @param timeout   超时时间
     */
    public synchronized int initService(Context ctx, String appKey, ClientType clientType, String baseUrl, int timeout) {
        return 0;
    }

    /**
     * 支持带授权码的初始化。
     *
     * @param activity Android 对象
     * @param appKey    应用的 appkey
     * @param clientType  性能模式
     * @param baseUrl   服务器 URL
     * @param timeout  超时时间
     * @param authCode 授权码
     * @param authAlias 证书别名
     */
    public synchronized int initServiceWithAuth(Context activity, String appKey, ClientType clientType, String baseUrl, int timeout, String authCode, String authAlias) {
        return 0;
    }


    public byte[] priDecById(String userId, String alias, byte[] enc) {
        return new byte[]{0x00,0x02};
    }

    public byte[] pubEncById(String userId, byte[] enc) {
        return new byte[]{0x00,0x02};
    }

}
