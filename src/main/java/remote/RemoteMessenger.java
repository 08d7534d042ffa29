/*
 * Routes incoming remote JSON messages and offers RSA and hybrid RSA-plus-AES encryption, with the
 * meaning of target set by the constructor. The Context constructor (mode 0) serves
 * handleRemoteMessage and sendDiagStatus. The String constructor (mode 2) makes toString return
 * that string, and the int constructor holds a Cipher or, for 3, an ordered set. Each method casts
 * target to the type it needs, so it only works on an instance built the matching way.
 */
package remote;

import android.content.Context;

import com.renvenix.diagnosemodule.DiagnoseBusiness;

import com.subgraph.orchid.TorException;
import com.subgraph.orchid.crypto.TorPublicKey;
import com.subgraph.orchid.crypto.TorStreamCipher;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteMessenger implements ComposeCanvas {
    /**
     * Its type depends on the constructor used: Context, String, Cipher or LinkedHashSet.
     */
    public Object target;
    public final int mode;

    public RemoteMessenger(Context paramContext) {
        this.mode = 0;
        this.target = paramContext;
    }

    public RemoteMessenger(String paramString) {
        this.mode = 2;
        this.target = paramString;
    }

    /**
     * Every value except 3 gets a fresh RSA/OAEP cipher. 3 gets an empty insertion-ordered set
     * instead. Lookup failures are rethrown wrapped in TorException.
     */
    public RemoteMessenger(int paramInt) throws NoSuchAlgorithmException, NoSuchPaddingException {
        this.mode = paramInt;
        if (paramInt != 3) {
            try {
                this.target = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
                return;
            } catch (NoSuchAlgorithmException exception) {
                throw new TorException(exception);
            } catch (NoSuchPaddingException exception) {
                throw new TorException(exception);
            }
        }
        this.target = new LinkedHashSet<>();
    }

    @Override
    public final void handleRemoteMessage(String message) {
        // A cheap substring test comes first, and only then is the message parsed and its type
        // compared. A parse error or a missing type or cmd is printed, and handling falls through
        // to the checks below.
        if (message.contains("special_cmd")) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String type = jsonObject.getString("type");
                String cmd = jsonObject.getString("cmd");
                if (type.equalsIgnoreCase("special_cmd")) {
                    BasicWifiController basicWifiController = BasicWifiController.getInstance();
                    basicWifiController.dispatchCommand(cmd, jsonObject);
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The message is parsed again here; a "remote_message" goes whole to
            // BasicWifiController's connect helper, if it has one, and nowhere else.
            JSONObject jsonObject = new JSONObject(message);
            String type = jsonObject.getString("type");
            if (type.equalsIgnoreCase("remote_message")) {
                BasicWifiController basicWifiController = BasicWifiController.getInstance();
                ConnectHelper connectHelper = basicWifiController.connectHelper;
                if (connectHelper != null) {
                    connectHelper.setRemoteMessage(message);
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Anything else, including text that failed to parse, is forwarded to the diagnose
        // business layer as UI data.
        DiagnoseBusiness.getInstance((Context) this.target).sendUIDataRemote(message);
    }

    @Override
    public final void sendDiagStatus(int diagStatus) {
        DiagnoseBusiness.getInstance((Context) this.target).sendRemoteDiagStatus(diagStatus);
    }

    /**
     * Plaintext under 86 bytes goes through RSA alone. Longer input gets a fresh 128-bit AES key:
     * the key's 16 bytes and the first 70 plaintext bytes fill one 86-byte RSA block, and the
     * remaining bytes are AES-encrypted and appended. For 100 bytes of input, 30 bytes go through
     * AES and the result is the RSA output plus those 30 bytes.
     */
    public final byte[] encryptHybrid(byte[] plain, TorPublicKey key) {
        if (plain.length < 86) return rsaEncrypt(plain, key);

        Key aes;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            aes = keyGenerator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new TorException(e);
        }
        TorStreamCipher aesCipher = TorStreamCipher.createFromKeyBytes(aes.getEncoded());

        byte[] block = new byte[86];
        byte[] key16 = aesCipher.getKeyBytes();
        System.arraycopy(key16, 0, block, 0, 16);
        System.arraycopy(plain, 0, block, 16, 70);

        byte[] cipherBlock = rsaEncrypt(block, key);

        byte[] aesData = new byte[plain.length - 70];
        System.arraycopy(plain, 70, aesData, 0, aesData.length);
        aesCipher.encrypt(aesData, 0, aesData.length);

        byte[] result = new byte[cipherBlock.length + aesData.length];
        System.arraycopy(cipherBlock, 0, result, 0, cipherBlock.length);
        System.arraycopy(aesData, 0, result, cipherBlock.length, aesData.length);
        return result;
    }

    public final byte[] rsaEncrypt(byte[] data, TorPublicKey key) {
        try {
            ((Cipher) this.target).init(1, key.getRSAPublicKey());
            return ((Cipher) this.target).doFinal(data);
        } catch (InvalidKeyException e) {
            throw new TorException(e);
        } catch (IllegalBlockSizeException e) {
            throw new TorException(e);
        } catch (BadPaddingException e) {
            throw new TorException(e);
        }
    }

    @Override
    public final String toString() {
        // Only an instance built from a String (mode 2) prints that string; all others fall back
        // to Object's default.
        switch (this.mode) {
            case 2:
                return (String) this.target;
            default:
                return super.toString();
        }
    }

}
