// Stand-in for the OneTrust consent SDK (not served by any registry here): only the members OTHandler calls; consent is kept on the device.
package com.onetrust.otpublishers.headless.Public.DataModel;

/** Start parameters; the stand-in downloads nothing, so it only keeps them. */
public class OTSdkParams {
    private final String apiVersion, countryCode, regionCode;

    private OTSdkParams(SdkParamsBuilder b) { apiVersion = b.apiVersion; countryCode = b.countryCode; regionCode = b.regionCode; }

    @Override public String toString() { return "OTSdkParams(" + apiVersion + ", " + countryCode + ", " + regionCode + ")"; }

    public static class SdkParamsBuilder {
        private String apiVersion, countryCode, regionCode;

        public static SdkParamsBuilder newInstance() { return new SdkParamsBuilder(); }
        public SdkParamsBuilder setAPIVersion(String version) { apiVersion = version; return this; }
        public SdkParamsBuilder setOTCountryCode(String code) { countryCode = code; return this; }
        public SdkParamsBuilder setOTRegionCode(String code) { regionCode = code; return this; }
        public OTSdkParams build() { return new OTSdkParams(this); }
    }
}
