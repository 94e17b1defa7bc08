// Stand-in for the OneTrust consent SDK (not served by any registry here): only the members OTHandler calls; consent is kept on the device.
package com.onetrust.otpublishers.headless.Public.Response;

/** What startSDK answers with. */
public class OTResponse {
    private final String type, message;
    private final int code;

    public OTResponse(String type, int code, String message) { this.type = type; this.code = code; this.message = message; }

    @Override public String toString() { return "OTResponse(type=" + type + ", code=" + code + ", message=" + message + ")"; }
}
