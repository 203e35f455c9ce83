/*
 * Unit tests for the license pieces: the academic-restriction check with DNS pointed nowhere,
 * Ed25519 verification of request ids, and reading a response from a file URL; the first test sets
 * a JVM-wide property that stays set.
 */
package beldetia.license;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import org.junit.Test;

public class RestrictedLicenseCheckerTest {
    @Test
    public void checkFailsAndIsKeptWhenDnsCantBeRead() {
        // Port 1 on loopback is not expected to answer, so the check should fail.
        System.setProperty("java.naming.provider.url", "dns://127.0.0.1:1");
        assertFalse(RestrictedLicenseChecker.checkAcademicRestriction());
        assertTrue(RestrictedLicenseChecker.isValidIPChecked());
    }

    @Test
    public void verifierTakesOnlyTheLicensorsSignature() throws Exception {
        String id = SignatureVerifier.generateID();
        assertNotEquals(id, SignatureVerifier.generateID());
        Signature other = Signature.getInstance("Ed25519");
        other.initSign(KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPrivate());
        other.update(id.getBytes("UTF-8"));
        // A real signature from a fresh key must still fail, since only the built-in public key is
        // accepted.
        assertFalse(SignatureVerifier.verify(id, Base64.getEncoder().encodeToString(other.sign())));
        try {
            // Either false or an exception passes here; only true would fail.
            assertFalse(SignatureVerifier.verify(id, "refused"));
        } catch (GeneralSecurityException | IllegalArgumentException expected) {
        }
    }

    @Test(expected = IOException.class)
    public void handlerReadsTheBodyAndFailsOnceItIsGone() throws Exception {
        File file = File.createTempFile("response", ".txt");
        Files.writeString(file.toPath(), " body\n");
        ConnectionHandler handler = new ConnectionHandler();
        handler.setUrl(file.toURI().toString());
        assertEquals("body", handler.getServerResponse());
        // Once the file is gone, this read must throw the expected IOException.
        file.delete();
        handler.getServerResponse();
    }
}
