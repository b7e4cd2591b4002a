package com.allevan.android.goevent.goframework.util;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the requests of the ordering backend. The value is the request time in seconds, a colon,
 * and the hex HMAC-SHA256 of that time under the ordering key; the server recomputes it with its
 * own copy of the key.
 */
public class Signature {

    public static String authenticationKey(Context context, String hmacKey) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(hmacKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return time + ":" + String.format("%064x", new BigInteger(1, mac.doFinal(time.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
