package com.renlavex.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of text shared with the server. The key is the SHA-256 of the passphrase in the
 * system property com.renlavex.encryption.passphrase; the result is Base64 of the random IV
 * followed by the cipher text.
 */
public class DataEncryption
{
    private final SecretKeySpec key;

    public DataEncryption() throws Exception
    {
        String passphrase = System.getProperty("com.renlavex.encryption.passphrase", "clientutil");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
        key = new SecretKeySpec(digest, 0, 16, "AES");
    }

    public String encrypt(String text) throws Exception
    {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return Base64.getEncoder().encodeToString(result);
    }
}
