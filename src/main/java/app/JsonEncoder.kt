/*
 * Takes the text between a JWT's first two dots and Base64url-decodes it into a UTF-8 string.
 */
package app

import java.util.Base64

/**
 * Turns the token an admission carries into the JSON of its claims, the middle part of the JWT.
 */
class JsonEncoder {
    fun encode(data: String): String =
        String(Base64.getUrlDecoder().decode(data.substringAfter('.').substringBefore('.')), Charsets.UTF_8)
}
