package common

/**
 * Session tokens by stream session id, kept for the life of the view model that holds it.
 */
class TokenCache : HashMap<String, String>()
