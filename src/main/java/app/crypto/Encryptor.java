/*
 * Encrypts strings to bytes and back with PBEWithMD5AndDES, keyed from a passphrase and an 8-byte
 * salt with 16 iterations. The Context constructor derives both from the device: the passphrase is
 * the scrambled package name, and the salt is taken from the scrambled Base64 of the scrambled
 * device id. One Cipher is kept and re-initialised with the same key and parameters before each
 * encrypt or decrypt, so equal input gives equal output.
 */
package app.crypto;

import android.content.Context;
import android.util.Base64;

import app.device.DeviceInfo;
import app.log.Logger;
import app.update.AppInfo;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class Encryptor {
    Cipher cipher;
    PBEParameterSpec params;
    final int iterations = 16;

    SecretKey key;
    byte[] salt;

    public Encryptor(String passphrase, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        init(passphrase, salt);
    }

    private void init(String passphrase, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        this.salt = salt;
        PBEKeySpec pbeKeySpec = new PBEKeySpec(passphrase.toCharArray());
        SecretKeyFactory keyFac = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
        key = keyFac.generateSecret(pbeKeySpec);
        params = new PBEParameterSpec(salt, iterations);
        cipher = Cipher.getInstance("PBEWithMD5AndDES");
    }

    public static String toBase64(byte[] bytes) {
        // Base64.DEFAULT adds line breaks and ends with a newline; trim drops the trailing one,
        // while breaks inside long output remain.
        return new String(Base64.encode(bytes, Base64.DEFAULT)).trim();
    }

    public byte[] getSalt() {
        return salt;
    }

    public static String scramble(String input) {
        char[] arr = input.toCharArray();
        for (int i=0; i<arr.length; i++) {
            char c = arr[i];
            // Each position i is swapped with position (int) 7^i mod (i+1), a fixed permutation:
            // for i = 0 to 5 that is 0, 1, 1, 3, 1, 1, so "abcd" becomes "acbd". From i = 12 on,
            // 7^i exceeds the int range and the cast clamps it to Integer.MAX_VALUE before the
            // modulo.
            int index = (int) Math.pow(7, i) % (i + 1);

            arr[i] = arr[index];
            arr[index] = c;
        }
        return new String(arr);
    }

    public Encryptor(Context ctx) {
        try {
            AppInfo appInfo = AppInfo.create(ctx);
            DeviceInfo deviceInfo = DeviceInfo.getInstance(ctx);

            String key = scramble(appInfo.packageName);
            String salt = scramble(deviceInfo.getDeviceId());
            salt = Base64.encodeToString(salt.getBytes(), Base64.DEFAULT);
            salt = scramble(salt);
            // Salt bytes are the low 8 bits of the first 8 characters; a shorter string leaves the
            // remaining bytes 0.
            byte[] saltBytes = new byte[8];
            char[] saltChars = salt.toCharArray();
            for (int i=0;i<saltBytes.length;i++)
                if (i < saltChars.length)
                    saltBytes[i] = (byte) saltChars[i];
            init(key, saltBytes);
        } catch (Exception e) {
            // Any failure is only logged, leaving the key and cipher unset.
            Logger.error("HD:cipher", "encrypted device error " + e.getMessage(), e);
        }
    }

    public byte[] encrypt(String secrets) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Re-initialised on every call so one Cipher serves both directions; getBytes here and new
        // String in decrypt both use the platform default charset.
        cipher.init(Cipher.ENCRYPT_MODE, key, params);
        byte[] cipherText = cipher.doFinal(secrets.getBytes());
        return cipherText;
    }

    public String decrypt(byte[] secrets) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        cipher.init(Cipher.DECRYPT_MODE, key, params);
        byte[] plainText = cipher.doFinal(secrets);
        return new String(plainText);
    }

    public static byte[] generateSalt () {
        byte[] saltBytes = new byte[8];
        Random rand = new Random();
        for (int i=0;i<saltBytes.length;i++) {
            // nextInt(i+1) returns 0 to i, always below 26, so byte i is a letter from 'A' to 'A'
            // plus i.
            char ch = (char) ((rand.nextInt(i+1) % 26) + 65);
            saltBytes[i] = (byte) ch;
        }
        return saltBytes;
    }
}
