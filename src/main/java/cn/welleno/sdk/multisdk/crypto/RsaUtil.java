package cn.welleno.sdk.multisdk.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA1WithRSA signatures for Jolo, keys and signatures in Base64 (Base64Codec): orders are signed
 * with the game's private key (PKCS#8), Jolo's answers verified with Jolo's public key (X.509).
 */
final class RsaUtil {
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";

    private RsaUtil() {
    }

    /** The Base64 signature of content, or null when the key is no RSA private key. */
    static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64Codec.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether sign is content's signature by publicKey's owner; false for a missing or bad key or sign. */
    static boolean verify(String content, String sign, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64Codec.decode(publicKey)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initVerify(key);
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64Codec.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
