/*
 * Delegates every hostname check to the platform's default HostnameVerifier and returns its result
 * unchanged.
 */
package module.login.ui.utilities;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class VerifyEverythingHostnameVerifier implements HostnameVerifier {
    /**
     * Captured once when the class loads, so a later change to the default verifier is not picked
     * up.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        //Checks the host name with the platform's verifier
        return PLATFORM_VERIFIER.verify(hostname, sslSession);
    }
}
