/*
 * Provides symmetric cipher helpers for strings and for framed byte messages, built on
 * javax.crypto Cipher with key bytes assembled by toKeyBytes. encrypt and decryptBase64 form a
 * pair: both accept only a 16-character key, use its bytes as both key and IV, and exchange Base64
 * text without line wrapping. packWithHeader keeps the first 24 bytes of a message as a plain
 * header, encrypts the rest under a key that buildToken derives from either the stored time offset
 * or the stored key seed, and writes the new total length into the header. Because buildToken also
 * stores its digest, getToken returns the key used by the latest packWithHeader call.
 */
package cn.jiguang.executor.crypto;

import android.util.Base64;

import cn.jiguang.storage.CoreInfo;
import cn.jiguang.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    // string constants are kept XOR-encoded and decoded once when the class loads
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("")
    };
    /**
     * This shared static holds the digest from the latest buildToken call and stays empty until
     * the first call.
     */
    private static String token = "";
    /**
     * packWithHeader passes this value to buildToken when its type is 0; the default is 0.
     */
    private static int timeOffset = 0;

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        return new String(chars).intern();
    }

    public static String getToken() {
        return token;
    }

    /**
     * Picks a multiplier and a modulus from the last decimal digit, computes secret = input *
     * multiplier + input % modulus, and digests a fixed prefix followed by that number. Example:
     * 1234 ends in 4, so secret = 1234 * 13 + 1234 % 96 = 16042 + 82 = 16124. A negative input
     * gives a negative remainder and falls to the default branch.
     */
    private static String buildToken(long timeInMillis) {
        String time = String.valueOf(timeInMillis);
        // Taking the last two characters and then % 10 yields the last digit; Math.max keeps
        // one-digit strings whole, so 0 maps to the default branch.
        String invalidCrc = time.substring(Math.max(0, time.length() - 2));
        long secret = 0;
        switch (Integer.parseInt(invalidCrc) % 10) {
            case 1:
                secret = (timeInMillis * 5) + (timeInMillis % 88);
                break;
            case 2:
                secret = (timeInMillis * 23) + (timeInMillis % 15);
                break;
            case 3:
                secret = (timeInMillis * 3) + (timeInMillis % 73);
                break;
            case 4:
                secret = (timeInMillis * 13) + (timeInMillis % 96);
                break;
            case 5:
                secret = (timeInMillis * 17) + (timeInMillis % 49);
                break;
            case 6:
                secret = (timeInMillis * 7) + (timeInMillis % 68);
                break;
            case 7:
                secret = (timeInMillis * 31) + (timeInMillis % 39);
                break;
            case 8:
                secret = (timeInMillis * 29) + (timeInMillis % 41);
                break;
            case 9:
                secret = (timeInMillis * 37) + (timeInMillis % 91);
                break;
            default:
                secret = (timeInMillis * 8) + (timeInMillis % 74);
                break;
        }
        // Storing the digest in the static token is a side effect that getToken depends on.
        token = CommonUtils.digest(STRINGS[6] + String.valueOf(secret));
        return token;
    }

    public static String encrypt(String content, String secretKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Any key length other than exactly 16 characters returns null instead of throwing;
        // getBytes uses the platform charset, which decryptBase64 mirrors.
        if (secretKey.length() == 16) {
            byte[] sKeySpec = toKeyBytes(secretKey, STRINGS[4]);
            Cipher cipher = Cipher.getInstance(STRINGS[3]);
            // The key bytes double as the IV, so decryptBase64 must build its IV the same way to
            // reverse this.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sKeySpec, STRINGS[2]), new IvParameterSpec(sKeySpec));
            return Base64.encodeToString(cipher.doFinal(content.getBytes()), Base64.NO_WRAP);
        }
        return null;
    }

    /**
     * The stored offset only affects later packWithHeader calls with type 0.
     */
    public static void setTimeOffset(int seconds) {
        AesCrypto.timeOffset = seconds;
    }


    /**
     * Uses its own transformation and no IV; every failure, such as a wrong key or bad padding, is
     * swallowed and reported as null.
     */
    public static byte[] decrypt(String key, byte[] seed) {
        try {
            byte[] newKey = toKeyBytes(key, STRINGS[0]);
            SecretKeySpec sKeySpec = new SecretKeySpec(newKey, STRINGS[2]);
            Cipher cipher = Cipher.getInstance(STRINGS[1]);
            cipher.init(Cipher.DECRYPT_MODE, sKeySpec);
            return cipher.doFinal(seed);
        } catch (Exception e) {
        }
        return null;
    }

    public static byte[] packWithHeader(byte[] msg, int type) {
        byte[] result = null;
        // msg must hold at least 24 bytes, otherwise dataLen is negative and array creation throws
        // before any encryption.
        int dataLen = msg.length - 24;
        byte[] head = new byte[24];
        byte[] data = new byte[dataLen];
        System.arraycopy(msg, 0, head, 0, 24);
        System.arraycopy(msg, 24, data, 0, dataLen);

        String secret = "";
        // type 0 takes the key from timeOffset and type 1 from CoreInfo.getKeySeed(); any other
        // type skips buildToken.
        if (type == 0) {
            secret = buildToken(timeOffset);
        } else if (type == 1) {
            secret = buildToken(CoreInfo.getKeySeed());
        }
        try {
            byte[] sKeySpec = toKeyBytes(secret, STRINGS[0]);
            SecretKeySpec sKey = new SecretKeySpec(sKeySpec, STRINGS[2]);
            Cipher cipher = Cipher.getInstance(STRINGS[5]);
            cipher.init(Cipher.ENCRYPT_MODE, sKey);

            byte[] cryptData = cipher.doFinal(data);
            // Padding can make the ciphertext longer than the input, so the length is taken from
            // the actual output.
            int totalLen = head.length + cryptData.length;
            result = new byte[totalLen];
            System.arraycopy(head, 0, result, 0, head.length);
            System.arraycopy(cryptData, 0, result, head.length, cryptData.length);
            // write the total length into the header and set its high bit
            result[0] = (byte) ((totalLen >>> 8) & 0xFF);
            result[1] = (byte) (totalLen & 0xFF);
            result[0] = (byte) (0x80 | result[0]);
        } catch (Exception e) {
            // result is assigned only after doFinal succeeds, so any cipher failure makes the
            // method return null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for a null key, a key that isn't 16 characters, bad Base64 or a failed
     * decryption, so callers see null rather than an exception.
     */
    public static String decryptBase64(String content, String secretKey) {
        if (secretKey == null) {
            return null;
        }
        try {
            if (secretKey.length() == 16) {
                byte[] sKeySpec = toKeyBytes(secretKey, STRINGS[4]);
                Cipher cipher = Cipher.getInstance(STRINGS[3]);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sKeySpec, STRINGS[2]), new IvParameterSpec(sKeySpec));
                byte[] decodeBase64 = Base64.decode(content, Base64.NO_WRAP);
                try {
                    // new String uses the platform charset, matching the getBytes call in encrypt.
                    return new String(cipher.doFinal(decodeBase64));
                } catch (Exception e1) {
                    return null;
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Splits the key at length / 2, encodes each half with the given charset and joins them into
     * an array sized by character count, so each char must encode to one byte. Example: a
     * 16-character ASCII key gives two 8-byte halves and a 16-byte key.
     */
    private static byte[] toKeyBytes(String rawKey, String encoding) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[rawKey.length()];
        byte[] kCRK1 = rawKey.substring(0, rawKey.length() / 2).getBytes(encoding);
        byte[] kCRK2 = rawKey.substring(rawKey.length() / 2).getBytes(encoding);
        System.arraycopy(kCRK1, 0, keyBytes, 0, kCRK1.length);
        System.arraycopy(kCRK2, 0, keyBytes, kCRK1.length, kCRK2.length);
        return keyBytes;
    }
}
