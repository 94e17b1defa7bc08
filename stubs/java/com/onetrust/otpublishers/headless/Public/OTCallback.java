// Stand-in for the OneTrust consent SDK (not served by any registry here): only the members OTHandler calls; consent is kept on the device.
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

/** Answer to startSDK. */
public interface OTCallback {
    void onSuccess(OTResponse response);
    void onFailure(OTResponse response);
}
