/*
 * Creates and checks SHA1withRSA signatures over a string's bytes in the given charset, falling
 * back to UTF-8 when the charset is blank. Keys and signatures travel as Base64 text handled with
 * Android's DEFAULT flags. sign expects a PKCS#8 private key and verify expects an X.509 public
 * key. Any exception, checked ones included, leaves through sneakyThrow unchanged instead of being
 * wrapped.
 */
package cn.welleno.sdk.multisdk.payment;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.lang3.StringUtils;

public final class RsaSigner {
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";

    private static String sign(String content, String privateKey, String charset) {
        try {
            String charsetName = StringUtils.isBlank(charset) ? "UTF-8" : charset;
            byte[] decode = Base64.decode(privateKey, Base64.DEFAULT);
            PrivateKey generatePrivate = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decode));
            Signature instance = Signature.getInstance(SIGN_ALGORITHM);
            instance.initSign(generatePrivate);
            instance.update(content.getBytes(charsetName));
            // The DEFAULT flags put line breaks into the encoded signature.
            return Base64.encodeToString(instance.sign(), Base64.DEFAULT);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean verify(String content, String sign, String publicKey, String charset) {
        try {
            String charsetName = StringUtils.isBlank(charset) ? "UTF-8" : charset;
            byte[] decode = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey generatePublic = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));
            Signature instance = Signature.getInstance(SIGN_ALGORITHM);
            instance.initVerify(generatePublic);
            instance.update(content.getBytes(charsetName));
            return instance.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original exception unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The
        // RuntimeException return type only lets callers write throw, so the compiler sees the
        // branch end.
        throw (T) throwable;
    }
}
