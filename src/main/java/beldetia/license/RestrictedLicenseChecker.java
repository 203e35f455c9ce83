package beldetia.license;

import beldetia.util.LoggingUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Checks the academic restriction of a license over the network.
 * <p>
 * The address of the remote license checker is read from a DNS TXT record.
 * A generated id is sent to that server and the signature of its response
 * is verified against the id.
 */
final class RestrictedLicenseChecker {
    static Logger verifyLogger = LoggingUtil.getLogger("cxl.license.verify");
    static boolean isValidIPChecked = false;
    private static boolean validIP = false;
    private static ConnectionHandler connectionHandler = new ConnectionHandler();
     
    private static final String DNSLOOKUP_ADDRESS = "license-auth.licensor.example";  

    static boolean checkAcademicRestriction() {
    	// The first result, including false after any failure, is stored and returned by every
    	// later call without contacting the server again.
    	if (!isValidIPChecked) {
    		validIP = passesDomainRestriction();
    		isValidIPChecked = true;
    	}
    	return validIP;
    }

    /**
     * Gets the appropriate TXT record from the DNS server.
     * @return  the TXT record as a String
     * @throws NamingException  is thrown if the DNS record can't be read
     */
    private static String getServerAddress() throws NamingException {
        Hashtable<String, String> env = new Hashtable<String, String>();
        // Names the JDK's DNS provider so the lookup below queries DNS rather than another
        // directory service.
        env.put("java.naming.factory.initial",
                "com.sun.jndi.dns.DnsContextFactory");
        DirContext dirContext = null;
        try {
            dirContext = new InitialDirContext(env);
            Attributes attrs = dirContext.getAttributes(DNSLOOKUP_ADDRESS, new String[]{"TXT"});
            Attribute txt = attrs.get("TXT");
            return txt.get().toString();
        } catch (NamingException e) {
        	verifyLogger.severe("Can't read DNS record.");
            throw e;
        }
    }

    /**
     * Queries the right TXT record, then connects to the remote server
     * and checks the signature of its response.
     * @return  true if the verification succeeds or false if an error occurs
     */
    static boolean passesDomainRestriction() {
        BufferedReader reader = null;
        try {
            // The same id goes into the request path and into verify, so a response is accepted
            // only for this request's id.
            String key = SignatureVerifier.generateID();
            connectionHandler.setUrl(getServerAddress() + "/" + key);
            String resp = connectionHandler.getServerResponse();
            return SignatureVerifier.verify(key, resp);
        } catch (IOException e) {
        	verifyLogger.severe("Connection to remote license checker failed.");
            return false;
        } catch (Exception e) {
        	verifyLogger.severe("Verification of server response is failed.");
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                	verifyLogger.warning("Network connection couldn't be closed.");
                }
            }
        }
    }

    /**
     * 
     * @return true if the public ip has been checked otherwise false.
     */
    static boolean isValidIPChecked() {
		return isValidIPChecked;
	}

    /**
     * Changes the default <code>ConnectionHandler</code>.
     * @param   handler to use
     */
    static void setConnectionHandler(ConnectionHandler handler) {
        // Takes effect only for checks made while isValidIPChecked is false, since cached results
        // bypass the handler.
        connectionHandler = handler;
    }

    /**
     * 
     * @return returns the current <code>ConnectionHandler</code>
     */
    static ConnectionHandler getConnectionHandler() {
        return connectionHandler;
    }
}
