/*
 * Round-trips a JSON string with non-ASCII text through EncryptHelper.encode and decode under
 * Robolectric. The sealed form may hold only Base64 characters, the same secret must restore the
 * exact text, and a different secret must give an empty string.
 */
package com.example.talk99sdk.util.encryption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EncryptHelperTest {

    @Test
    public void onlyTheSameSecretOpensWhatItSealed() {
        String plain = "{\"message\":\"您好[微笑]\",\"id\":101}";
        String sealed = EncryptHelper.encode(plain, "secret-1");

        assertTrue(sealed.matches("[A-Za-z0-9+/=]+"));
        assertEquals(plain, EncryptHelper.decode(sealed, "secret-1"));
        assertEquals("", EncryptHelper.decode(sealed, "secret-2"));
    }
}
