package fm.last.android.scrobbler.scrobble.models

class AuthResult {
    // if failed, provides the error string.
    var error: String? = null

    // if failed, provides the error code indicating cause of failure
    var errorCode: Int? = null
    /**
     * HTTP-level error code, held separately from errorCode.
     */
    var httpErrorCode: Int? = null

    // if success, provides the session key.
    var sessionKey: String? = null

    // if success, provides the name of the signed-in user.
    var userName: String? = null
}
