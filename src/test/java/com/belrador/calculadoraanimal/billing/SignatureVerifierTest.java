/*
 * Generates a fresh 1024-bit RSA key pair and signs the JSON with SHA1withRSA. It then passes the
 * Base64 public key and signature to SignatureVerifier and expects true only for the untouched
 * data with its own signature.
 */
package com.belrador.calculadoraanimal.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    private static final String DATA = "{\"productId\":\"unlock\"}";

    @Test
    public void onlyDataSignedWithTheKeyVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(DATA.getBytes());
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);

        SignatureVerifier verifier = SignatureVerifier.INSTANCE;
        assertTrue(verifier.verifyPurchase(key, DATA, signature));
        // Changed data, a signature the key did not make, text outside the Base64 alphabet and an
        // empty signature each give false rather than an exception.
        assertFalse(verifier.verifyPurchase(key, DATA.replace("unlock", "unlocked"), signature));
        assertFalse(verifier.verifyPurchase(key, DATA, "c2lnbmF0dXJl"));
        assertFalse(verifier.verifyPurchase(key, DATA, "%%%"));
        assertFalse(verifier.verifyPurchase(key, DATA, ""));
        assertFalse(verifier.verifyPurchase("", DATA, signature));
    }

    @Test(expected = IOException.class)
    public void anUnparsableKeyThrows() throws Exception {
        // A key string that cannot be parsed as a public key is expected to throw IOException,
        // which BillingManager treats as a failed check.
        SignatureVerifier.INSTANCE.verifyPurchase("c2lnbmF0dXJl", DATA, "c2lnbmF0dXJl");
    }
}
