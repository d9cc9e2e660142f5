package com.garmedor.android.util;

import android.content.Context;
import android.util.Base64;

import com.garmedor.android.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts card numbers for the backend with its RSA public key. The key is a base64 X.509 key in
 * the asset that the publicKeyName setting (Constants.PUBLIC_KEY_NAME) names; the result is
 * base64 too.
 */
public class TPCEncryptor {

    public static String encryptString(Context context, String plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, readPublicKey(context));
        byte[] encrypted = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private static PublicKey readPublicKey(Context context) throws GeneralSecurityException {
        InputStream is = null;
        try {
            is = context.getAssets().open(Constants.PUBLIC_KEY_NAME);
            String key = Utils.convertStreamToString(is).trim();
            byte[] encoded = Base64.decode(key, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (IOException e) {
            throw new GeneralSecurityException("Public key " + Constants.PUBLIC_KEY_NAME + " not readable", e);
        } finally {
            Utils.closeQuietly(is);
        }
    }
}
