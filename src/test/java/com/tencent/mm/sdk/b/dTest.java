/*
 * Checks d.b against text the test encrypts itself with DES (ECB, PKCS5 padding), base64-encoded,
 * under the key given to d.
 */
package com.tencent.mm.sdk.b;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;

public class dTest {
    private static final String KEY = "wxkey123";

    private static String encode(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes())));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void decodesTheEncodedPartAndKeepsTheRest() throws Exception {
        String encoded = encode("微信支付");
        d decrypter = new d(KEY);
        // The input is "!", the encoded length, "@", the encoded text, then plain text that b must
        // keep as it is. A second call must give the same result.
        String input = "!" + encoded.length() + "@" + encoded + "-tail";
        assertEquals("微信支付-tail", decrypter.b(input));
        assertEquals("微信支付-tail", decrypter.b(input));
    }

    @Test
    public void plainAndBrokenStrings() {
        d decrypter = new d(KEY);
        assertEquals("plain text", decrypter.b("plain text"));
        // An undecodable a$b%, and a length of 40 with only five characters left, both give "[td]"
        // plus the input after its "!".
        assertEquals("[td]4@a$b%rest", decrypter.b("!4@a$b%rest"));
        assertEquals("[td]40@short", decrypter.b("!40@short"));
    }
}
