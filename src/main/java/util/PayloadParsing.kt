/*
 * Parses two small signal payloads. The issuer is matched by enum name before UI name, and if
 * neither matches, first throws NoSuchElementException.
 */
package util

import com.lorvotix.seltarix.datastore.models.UserRole
import common.toRoleName
import org.json.JSONObject

/**
 * The data of a TRANSCRIPT_STATUS signal: the captions status, bare ("ACTIVE", "INACTIVE") or as
 * {"status": ...} like the captions status the backend answers. Captions are on when it is ACTIVE.
 */
fun String.parseCaptionStatus(): Boolean {
    // Text that starts with { but is not valid JSON throws JSONException. A missing status gives
    // an empty string and so false. The JSON value is not trimmed, and the match is
    // case-sensitive.
    val status = if (trim().startsWith("{")) JSONObject(this).optString("status") else trim()
    return status == "ACTIVE"
}

/**
 * The role an admission token gives, named by its issuer as a role (SPEAKER) or its UI name
 * (UI_SPEAKER).
 */
fun parseIssuer(iss: String): UserRole =
    UserRole.entries.firstOrNull { it.name == iss } ?: UserRole.entries.first { it.toRoleName() == iss }
