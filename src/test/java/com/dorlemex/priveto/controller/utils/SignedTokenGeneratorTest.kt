package com.dorlemex.priveto.controller.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import strings.StringDecryptor

/** The token written into an uploaded picture's EXIF: payload, nonce, secret and the nonce's check sum. */
class SignedTokenGeneratorTest {

    @Test
    fun theTokenEndsWithItsNoncesDigitSum() {
        SignedTokenGenerator.secret = "attestation-1"
        val delimiter = StringDecryptor.decrypt(-12695739660216L)
        val prefix = StringDecryptor.decrypt(-12704329594808L) + delimiter + "payload" + delimiter

        val token = SignedTokenGenerator.generateSignedToken("payload")

        assertTrue(token.startsWith(prefix))
        val nonce = token.substring(prefix.length, prefix.length + 40)
        assertTrue(token.contains(delimiter + "attestation-1" + delimiter))
        assertEquals(nonce.sumOf { it.digitToInt() }.toString(), token.substringAfterLast(delimiter + "attestation-1" + delimiter))
    }
}
