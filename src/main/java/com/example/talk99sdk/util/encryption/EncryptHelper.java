/*
 * Symmetric encryption for message text. encode and decode share the key derivation in key().
 * decode expects exactly the layout encode produces: 16 IV bytes, then the ciphertext, all Base64
 * without line breaks.
 */
package com.example.talk99sdk.util.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 消息加解密：AES/CBC，密钥为 appSecret 的 MD5，随机 IV 放在密文前，整体 Base64 成文本
 */
public class EncryptHelper {

    public static String encode(String plain, String secret) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(secret), new IvParameterSpec(iv));
            // Padding rounds up to whole 16-byte blocks: a 2-byte text gives 16 bytes of
            // ciphertext, 32 bytes with the IV, and 44 Base64 characters.
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Unlike decode, failures here are thrown as IllegalStateException rather than
            // swallowed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 明文；密文或秘钥不对时返回 ""
     */
    public static String decode(String cipherText, String secret) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Input shorter than 16 bytes fails here and ends in the empty-string return.
            cipher.init(Cipher.DECRYPT_MODE, key(secret), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec key(String secret) throws Exception {
        // The 16-byte MD5 digest gives an AES-128 key. String.valueOf turns a null secret into the
        // text null, so a key is still produced.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(secret).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(md5, "AES");
    }
}
