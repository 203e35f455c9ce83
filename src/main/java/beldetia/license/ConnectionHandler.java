package beldetia.license;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads the response of the remote license checker. */
class ConnectionHandler {
    private String url;

    /**
     * Sets the address to read.
     * @param url  the address
     */
    void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads the response found at the address.
     * @return  the response as text, trimmed
     * @throws IOException  is thrown if the response can't be read
     */
    String getServerResponse() throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }
}
