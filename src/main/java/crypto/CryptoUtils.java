/*
 * Provides stateless Base64 encoding and decoding and AES encryption and decryption. The encoder
 * looks symbols up in ALPHABET and inserts a line feed every 76 output characters. The decoder
 * skips whitespace, handles trailing '=' padding and returns null on any other character outside
 * the alphabet. The AES methods use CBC with PKCS5 padding and take the key and IV from the bytes
 * of the given strings.
 */
package crypto;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    /**
     * Indexed by the 6-bit values 0 to 63 that encodeBase64 extracts.
     */
    public static final byte[] ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    public static byte[] decodeBase64(byte[] input) {
        int length = input.length;
        // Upper bound on output size: every 4 characters give at most 3 bytes, so an input shorter
        // than 4 bytes returns an empty array.
        int maxSize = (length / 4) * 3;
        if (maxSize == 0) {
            return new byte[0];
        }
        byte[] buffer = new byte[maxSize];
        int end = length;
        int padding = 0;
        // Trim trailing whitespace and count the '=' padding characters.
        while (true) {
            int last = end - 1;
            byte b = input[last];
            if (b != 10 && b != 13 && b != 32 && b != 9) {
                if (b != 61) {
                    break;
                }
                padding++;
            }
            end = last;
        }
        int bits = 0;
        int outIndex = 0;
        int charCount = 0;
        for (int i = 0; i < end; i++) {
            int value = input[i];
            if (value != 10 && value != 13 && value != 32 && value != 9) {
                // Characters map to 6-bit values: 'A'–'Z' to 0–25, 'a'–'z' to 26–51 (97 − 71 =
                // 26), digits to 52–61 (48 + 4 = 52), '+' to 62 and '/' to 63. Any other
                // character, including an '=' inside the data, returns null.
                if (value >= 65 && value <= 90) {
                    value -= 65;
                } else if (value >= 97 && value <= 122) {
                    value -= 71;
                } else if (value >= 48 && value <= 57) {
                    value += 4;
                } else if (value == 43) {
                    value = 62;
                } else if (value != 47) {
                    return null;
                } else {
                    value = 63;
                }
                // bits only grows by shifting, so older bits overflow out of the int. The masks
                // below keep only the low 24 bits, which hold the latest four characters.
                bits = (bits << 6) | ((byte) value);
                if (charCount % 4 == 3) {
                    int second = outIndex + 1;
                    buffer[outIndex] = (byte) ((16711680 & bits) >> 16);
                    int third = second + 1;
                    buffer[second] = (byte) ((65280 & bits) >> 8);
                    buffer[third] = (byte) (bits & 255);
                    outIndex = third + 1;
                }
                charCount++;
            }
        }
        // Leftover characters are shifted up to fill 24 bits. One '=' means three characters
        // remain, which yield two bytes; two '=' mean two characters remain, which yield one byte.
        if (padding > 0) {
            int shifted = bits << (padding * 6);
            int next = outIndex + 1;
            buffer[outIndex] = (byte) ((shifted & 16711680) >> 16);
            if (padding == 1) {
                outIndex = next + 1;
                buffer[next] = (byte) ((shifted & 65280) >> 8);
            } else {
                outIndex = next;
            }
        }
        // The buffer is trimmed to the bytes actually written.
        byte[] result = new byte[outIndex];
        System.arraycopy(buffer, 0, result, 0, outIndex);
        return result;
    }

    /**
     * Cipher mode 2 is DECRYPT_MODE. The key and IV come from String.getBytes() in the platform
     * default charset. The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws; any
     * failure propagates to the caller.
     */
    public static byte[] decryptAes(String iv, String key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        instance.init(2, secretKeySpec, new IvParameterSpec(iv.getBytes()));
        return instance.doFinal(data);
    }

    public static String encodeBase64(byte[] data, String charsetName) throws UnsupportedEncodingException {
        int length = data.length;
        // Room for 4 characters per 3 bytes, one line feed per 76 characters, and 3 spare slots
        // for the padded tail.
        byte[] output = new byte[(((length * 4) / 3) / 76) + 3 + ((length * 4) / 3)];
        // The largest multiple of 3 not above length; the 1 or 2 bytes past it are encoded after
        // the loop.
        int fullLength = length - (length % 3);
        int outIndex = 0;
        int i = 0;
        int lineBreaks = 0;
        while (i < fullLength) {
            int added = 1;
            int pos1 = outIndex + 1;
            output[outIndex] = ALPHABET[(data[i] & 255) >> 2];
            int pos2 = pos1 + 1;
            output[pos1] = ALPHABET[((data[i] & 3) << 4) | ((data[i + 1] & 255) >> 4)];
            int pos3 = pos2 + 1;
            output[pos2] = ALPHABET[((data[i + 1] & 15) << 2) | ((data[i + 2] & 255) >> 6)];
            outIndex = pos3 + 1;
            output[pos3] = ALPHABET[data[i + 2] & 63];
            // Insert a line feed after every 76 encoded characters.
            if (((outIndex + 0) - lineBreaks) % 76 == 0 && outIndex != 0) {
                output[outIndex] = 10;
            } else {
                added = 0;
            }
            outIndex += added;
            lineBreaks += added;
            i += 3;
        }
        int remainder = data.length % 3;
        // One leftover byte gives two characters plus "=="; two leftover bytes give three
        // characters plus "=".
        if (remainder == 1) {
            int pos1 = outIndex + 1;
            output[outIndex] = ALPHABET[(data[fullLength] & 255) >> 2];
            int pos2 = pos1 + 1;
            output[pos1] = ALPHABET[(data[fullLength] & 3) << 4];
            int pos3 = pos2 + 1;
            output[pos2] = 61;
            outIndex = pos3 + 1;
            output[pos3] = 61;
        } else if (remainder == 2) {
            int pos1 = outIndex + 1;
            output[outIndex] = ALPHABET[(data[fullLength] & 255) >> 2];
            int pos2 = pos1 + 1;
            output[pos1] = ALPHABET[((data[fullLength] & 3) << 4) | ((data[fullLength + 1] & 255) >> 4)];
            output[pos2] = ALPHABET[(data[fullLength + 1] & 15) << 2];
            output[pos2 + 1] = 61;
            outIndex = pos2 + 2;
        }
        // charsetName must name a supported charset, or UnsupportedEncodingException is thrown.
        return new String(output, 0, outIndex, charsetName);
    }

    public static byte[] encryptAes(String iv, String key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Cipher mode 1 is ENCRYPT_MODE; the key and IV rules are the same as in decryptAes.
        instance.init(1, secretKeySpec, new IvParameterSpec(iv.getBytes()));
        return instance.doFinal(data);
    }
}
