package beldetia.license;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

/** Generates request ids and verifies the licensor's signatures over them. */
final class SignatureVerifier {
    /** The licensor's Ed25519 public key, X.509 form, Base64. */
    private static final String PUBLIC_KEY = "MCowBQYDK2VwAyEApQTIC3JhlVBYmvVTOe27PXkEdE44iOfyDnJOqysDrDQ=";

    /**
     * Generates a fresh id for a request.
     * @return  a random id, safe in a URL path
     */
    static String generateID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Verifies a response against the id it was sent for.
     * @param id  the id sent to the server
     * @param response  the Base64 signature over the id
     * @return  true if the licensor signed the id
     * @throws GeneralSecurityException  is thrown if the signature can't be checked
     */
    static boolean verify(String id, String response) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("Ed25519");
        signature.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
        signature.update(id.getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.getDecoder().decode(response));
    }
}
