/*
 * Returns the MD5 of the string's UTF-8 bytes as lowercase hex, left-padded to 32 characters
 * because BigInteger drops leading zeros.
 */
package fm.last.android.utils.extensions

import java.math.BigInteger
import java.security.MessageDigest

fun String.md5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    return BigInteger(1, bytes).toString(16).padStart(32, '0')
}
