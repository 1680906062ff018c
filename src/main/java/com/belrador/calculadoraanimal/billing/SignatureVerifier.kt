package com.belrador.calculadoraanimal.billing

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.belrador.calculadoraanimal.component.CallerLocation
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

object SignatureVerifier {

    private val TAG = CallerLocation.INSTANCE.describeCaller()

    /**
     * Verifies that the signature from the server matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    private fun verifySignature(publicKey: PublicKey, signedData: String, signature: String): Boolean {

        // Base64 decode the signature
        var signatureBytes: ByteArray
        try {
            // Malformed Base64 throws IllegalArgumentException, which is turned into a plain
            // false.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Base64 decoding failed.")
            return false
        }

        try {
            // The algorithm name must match how the server signed the data; a mismatch makes every
            // signature fail to verify.
            val sig = Signature.getInstance("SHA1withRSA")
            sig.initVerify(publicKey)
            // The signed text is hashed in the platform default charset, so the bytes must match
            // what the server signed exactly.
            sig.update(signedData.toByteArray())

            if (!sig.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed.")
                return false
            }

            return true

        } catch (e: NoSuchAlgorithmException) {
            // A missing algorithm is a platform fault, not bad input, so it is rethrown instead of
            // reported as a failed check.
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Log.w(TAG, "Invalid key specification.")
            return false
        } catch (e: SignatureException) {
            Log.w(TAG, "Signature exception.")
            return false
        }

    }

    fun decodePublicKey(encodedPublicKey: String): PublicKey {

        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance("RSA")

            // The key must be X.509 SubjectPublicKeyInfo bytes; a raw RSA key fails with
            // InvalidKeySpecException.
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))

        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            Log.w(TAG, msg)
            // Parse failures are rethrown as IOException so callers see one checked failure type.
            throw IOException(msg)
        }

    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     *
     * @param base64PublicKey Public key encoded in base 64
     * @param signedData Signed data from server
     * @param signature Server signature
     * @return True if purchase has been signed correctly
     */
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Blank or null input of any of the three is rejected before any key decoding, so an empty
        // key never reaches decodePublicKey.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.")
            return false
        }

        // A key that fails to parse throws IOException here rather than returning false; callers
        // must handle it.
        val key = decodePublicKey(base64PublicKey)

        return SignatureVerifier.verifySignature(key, signedData, signature)
    }

}
