package com.sdk.download;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The local file name a downloaded URL is kept under: the MD5 of the URL in hex, so one URL always
 * maps to the same file.
 */
public class UrlFileNames {

    public static String fileNameFor(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, so a digest starting with a zero byte still gives 32
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be present on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
