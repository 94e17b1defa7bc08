package fm.last.android;

/**
 * Compile-time constants are copied into every class that reads them, so changing one means
 * rebuilding those classes.
 */
public class PrivateAPIKey {
   
   public static final String KEY = "YOUR_LASTFM_API_KEY"; //put your api key here.
   public static final String SECRET = "YOUR_LASTFM_SHARED_SECRET"; //put your shared secret here too.
   public static final String FLURRY_ID = "YOUR_FLURRY_ID"; //your flurry id
   public static final String COMSCORE_C2 = "YOUR_COMSCORE_C2"; //your comscore c2 id
   public static final String COMSCORE_SECRET_CODE = "YOUR_COMSCORE_SECRET_CODE"; //your comscore secret code id
}
