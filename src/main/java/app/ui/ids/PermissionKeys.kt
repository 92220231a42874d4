/*
 * The match is case-sensitive and needs the full prefix at the start of the key.
 */
package app.ui.ids

/**
 * The store keeps each permission flag under its own key, prefixed so the flags can be told from
 * the other entries.
 */
object PermissionKeys {
    const val PREFIX = "PERMISSION_"

    @JvmStatic
    fun isPermissionKey(key: String): Boolean = key.startsWith(PREFIX)
}
