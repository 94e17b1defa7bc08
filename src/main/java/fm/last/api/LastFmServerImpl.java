/*
 * Sends the four LastFmServer calls as signed GET requests and turns the JSON answers into
 * TrackOld, Event, Artist and Album objects. Each public method puts its parameters in a map,
 * leaving out null or empty values, and hands the map to call. call adds api_key, api_sig and
 * format, sends the request, and returns the answer object or throws. The to* helpers read members
 * through text, asObject and asObjects, which accept the full and short forms of an entry and a
 * single object where a list is expected. Every call blocks on the network, and the only state is
 * the three final settings.
 */
package fm.last.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * LastFmServer over the service's JSON API: GET apiRoot?method=...&api_key=...&api_sig=...&format=json,
 * signed like BaseRepository.processParams without a session.
 */
public class LastFmServerImpl implements LastFmServer {

    /**
     * Serves as both the connect and the read timeout, in milliseconds. When either expires, call
     * surfaces it as an IOException.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Placed directly before the query, which begins with '?', so it must not carry a query of its
     * own.
     */
    private final String apiRoot;
    private final String apiKey;
    private final String apiSecret;

    public LastFmServerImpl(String apiRoot, String apiKey, String apiSecret) {
        this.apiRoot = apiRoot;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }

    @Override
    public TrackOld getTrackInfo(String artist, String track, String mbid) throws WSError, IOException {
        Map<String, String> params = new TreeMap<>();
        params.put("method", "track.getInfo");
        putIfSet(params, "artist", artist);
        putIfSet(params, "track", track);
        putIfSet(params, "mbid", mbid);
        // A missing or non-object "track" member makes the method return null rather than throw.
        JsonObject json = asObject(call(params).get("track"));
        return json == null ? null : toTrack(json);
    }

    @Override
    public Event[] getArtistEvents(String artist) throws WSError, IOException {
        Map<String, String> params = new TreeMap<>();
        params.put("method", "artist.getEvents");
        putIfSet(params, "artist", artist);
        // Without an "events" object the result is an empty array. A single event sent as a bare
        // object still gives an array of one.
        JsonObject events = asObject(call(params).get("events"));
        List<Event> result = new ArrayList<>();
        if (events != null) {
            for (JsonObject event : asObjects(events.get("event"))) {
                result.add(new Event(text(event, "title"), text(event, "url")));
            }
        }
        return result.toArray(new Event[0]);
    }

    @Override
    public Artist getArtistInfo(String artist, String mbid, String lang, String username) throws WSError, IOException {
        Map<String, String> params = new TreeMap<>();
        params.put("method", "artist.getInfo");
        putIfSet(params, "artist", artist);
        putIfSet(params, "mbid", mbid);
        putIfSet(params, "lang", lang);
        putIfSet(params, "username", username);
        // Null when the answer has no "artist" member. A bare string there gives an Artist holding
        // only that name.
        return toArtist(call(params).get("artist"));
    }

    @Override
    public TrackOld[] getUserRecentTracks(String user, String nowplaying, int limit) throws WSError, IOException {
        Map<String, String> params = new TreeMap<>();
        params.put("method", "user.getRecentTracks");
        putIfSet(params, "user", user);
        putIfSet(params, "nowplaying", nowplaying);
        // limit is always sent, even when it is 0 or negative, because its string form is never
        // empty.
        params.put("limit", String.valueOf(limit));
        JsonObject recent = asObject(call(params).get("recenttracks"));
        List<TrackOld> result = new ArrayList<>();
        if (recent != null) {
            for (JsonObject track : asObjects(recent.get("track"))) {
                result.add(toTrack(track));
            }
        }
        return result.toArray(new TrackOld[0]);
    }

    /**
     * Both null and "" are left out, so the service never sees an empty parameter; e.g. mbid ""
     * drops the mbid key entirely.
     */
    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    /**
     * Signs and sends the request and returns the answer's JSON object. An {"error": N} answer
     * becomes a WSError, any other failure an IOException.
     */
    private JsonObject call(Map<String, String> params) throws WSError, IOException {
        // The copy leaves the caller's map unchanged, and the TreeMap keeps keys in ascending
        // order, which the signature depends on. For example, params {method: m, artist: a} plus
        // api_key k are signed as "api_keykartistamethodm" followed by the secret, and the MD5 of
        // that string becomes api_sig.
        TreeMap<String, String> signed = new TreeMap<>(params);
        signed.put("api_key", apiKey);
        StringBuilder toSign = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            toSign.append(entry.getKey()).append(entry.getValue());
        }
        toSign.append(apiSecret);
        // format is added after the signature, so neither it nor api_sig is part of the signed
        // string.
        signed.put("api_sig", md5(toSign.toString()));
        signed.put("format", "json");

        // The query walks the same sorted map, so keys go out in signed order. Values are
        // URL-encoded only here, so the signature covers the raw values.
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            query.append(query.length() == 0 ? '?' : '&')
                    .append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(apiRoot + query).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // This sends the request. A failed connection or an expired timeout throws an
            // IOException from here.
            int status = connection.getResponseCode();
            // For a status of 400 or more, getInputStream would throw, so the error stream is read
            // instead. When that stream is null, the body is treated as empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);

            JsonObject json;
            // A body that is not JSON, or JSON that is not an object, leaves json null.
            try {
                JsonElement element = JsonParser.parseString(body);
                json = element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (JsonParseException e) {
                json = null;
            }
            // The error member is checked before the status. A service error therefore comes out
            // as a WSError whether the HTTP status is 200 or 400 and above.
            if (json != null && json.has("error")) {
                String code = text(json, "error");
                String message = text(json, "message");
                // Without a message the text is "Error " plus the code. The code goes through
                // toInt, so a missing or non-numeric code becomes 0.
                throw new WSError(message != null ? message : "Error " + code, toInt(code));
            }
            // For example, an HTML page with status 503 gives IOException "artist.getInfo: HTTP
            // 503", as does a 200 answer whose body is not a JSON object.
            if (status >= 400 || json == null) {
                throw new IOException(params.get("method") + ": HTTP " + status);
            }
            return json;
        } finally {
            // Runs on every path, including the throws above, so each call releases its
            // connection.
            connection.disconnect();
        }
    }

    private static TrackOld toTrack(JsonObject json) {
        JsonObject date = asObject(json.get("date"));
        JsonObject attr = asObject(json.get("@attr"));
        String playcount = text(json, "playcount");
        if (playcount == null) {
            playcount = text(json, "userplaycount");
        }
        // Loved is true only when userloved or loved reads exactly "1"; "0", "true" or a missing
        // member gives false.
        return new TrackOld(
                text(json, "id"),
                text(json, "name"),
                text(json, "mbid"),
                text(json, "url"),
                text(json, "duration"),
                text(json, "streamable"),
                text(json, "listeners"),
                playcount,
                toArtist(json.get("artist")),
                toAlbum(json.get("album")),
                toImages(json.get("image")),
                date != null ? text(date, "uts") : null,
                attr != null ? text(attr, "nowplaying") : null,
                null,
                "1".equals(text(json, "userloved")) || "1".equals(text(json, "loved")));
    }

    /**
     * Takes both the full artist object and the short {"#text": name, "mbid": ...} or a bare name.
     */
    private static Artist toArtist(JsonElement element) {
        // A missing member and a JSON null both give null.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // A bare name gives an Artist with only that name and an empty image array. An array or
        // other non-primitive gives a null name.
        if (!element.isJsonObject()) {
            String name = element.isJsonPrimitive() ? element.getAsString() : null;
            return new Artist(name, null, null, null, new ImageUrl[0], null, null, null, null);
        }
        JsonObject json = element.getAsJsonObject();
        JsonObject stats = asObject(json.get("stats"));
        JsonObject bio = asObject(json.get("bio"));
        String name = text(json, "name");
        // The short form used in recent tracks holds the artist's name in "#text".
        if (name == null) {
            name = text(json, "#text");
        }
        String playcount = text(json, "playcount");
        String listeners = text(json, "listeners");
        // Top-level playcount and listeners win; stats fills in only the values still null.
        if (stats != null) {
            if (playcount == null) playcount = text(stats, "playcount");
            if (listeners == null) listeners = text(stats, "listeners");
        }
        return new Artist(
                name,
                text(json, "mbid"),
                text(json, "url"),
                playcount,
                toImages(json.get("image")),
                listeners,
                text(json, "streamable"),
                text(json, "ontour"),
                bio != null ? text(bio, "summary") : null);
    }

    /**
     * Takes the track.getInfo album {"artist", "title", "url", "image"} and the short
     * {"#text": title, "mbid": ...} of recent tracks.
     */
    private static Album toAlbum(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // A bare string becomes the title of an Album with no artist and an empty image array.
        if (!element.isJsonObject()) {
            String title = element.isJsonPrimitive() ? element.getAsString() : null;
            return new Album(null, title, null, null, null, new ImageUrl[0]);
        }
        JsonObject json = element.getAsJsonObject();
        String title = text(json, "title");
        // title wins over name, and name over "#text"; e.g. {"name": "B", "#text": "C"} gives "B".
        if (title == null) {
            title = text(json, "name");
        }
        if (title == null) {
            title = text(json, "#text");
        }
        // artist goes through text, so an artist object yields its "#text" or "name", and a plain
        // string is kept as is.
        return new Album(
                text(json, "artist"),
                title,
                text(json, "mbid"),
                text(json, "url"),
                text(json, "playcount"),
                toImages(json.get("image")));
    }

    /**
     * Missing or malformed input gives an empty array, never null. Entries that are not objects
     * are skipped by asObjects.
     */
    private static ImageUrl[] toImages(JsonElement element) {
        List<ImageUrl> images = new ArrayList<>();
        for (JsonObject image : asObjects(element)) {
            images.add(new ImageUrl(text(image, "#text"), text(image, "size")));
        }
        return images.toArray(new ImageUrl[0]);
    }

    /**
     * A member as text: a primitive as is, an object by its "#text" or "name"; null otherwise.
     */
    private static String text(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Numbers and booleans come back in their string form, e.g. 42 as "42".
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        // An object is read by its "#text", then by its "name", recursing so that a nested object
        // is unwrapped the same way. Arrays fall through to null.
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            String value = text(object, "#text");
            return value != null ? value : text(object, "name");
        }
        return null;
    }

    private static int toInt(String value) {
        try {
            // Surrounding spaces are trimmed. Null, or anything that is not an int such as "abc"
            // or a value beyond int range, gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject asObject(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * The service sends a list of one as a bare object; this takes both, and skips anything else.
     */
    private static List<JsonObject> asObjects(JsonElement element) {
        List<JsonObject> objects = new ArrayList<>();
        // null and a primitive both give an empty list. Inside an array, only objects are kept.
        if (element == null) {
            return objects;
        }
        if (element.isJsonObject()) {
            objects.add(element.getAsJsonObject());
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                if (item.isJsonObject()) {
                    objects.add(item.getAsJsonObject());
                }
            }
        }
        return objects;
    }

    private static String encode(String value) throws IOException {
        // URLEncoder writes a space as '+', which is then turned into %20. A '+' in the input is
        // already %2B by that point, so it is not touched. The charset lookup can throw
        // UnsupportedEncodingException, which is an IOException.
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8. The stream is closed even when a
     * read fails.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static String md5(String input) {
        try {
            // The digest is taken over the UTF-8 bytes of the string, so non-ASCII values sign
            // consistently.
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so every byte prints as two
                // lowercase hex digits, e.g. -1 as "ff". The result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
