/*
 * Getter and setter contract for the current user's session data: ids, names, role, tokens,
 * permission toggles, event details and launch source. Most default methods are aliases that
 * forward to one of these accessors under another name, so several names read or write the same
 * stored value. A few derive values, such as the transcript flags looked up in the permission map.
 */
package app.ui.ids;

import java.util.Map;

public interface PlayerSettings {
    void setSessionId(String value);

    void setUserId(String value);

    void setDisplayName(String value);

    void setRole(String value);

    void setStatus(int value);

    void setMuted(boolean value);

    void setPermissions(Map<String, Boolean> value);

    void setEmail(String value);

    void setPhone(String value);

    void setAvatarUrl(String value);

    void setAvatarToken(String value);

    void setTimezone(String value);

    void setLanguage(String value);

    void setAccessToken(String value);

    void setRefreshToken(String value);

    void setSessionToken(String value);

    String getSessionId();

    String getUserId();

    String getDisplayName();

    String getRole();

    String getStatus();

    boolean isMuted();

    Map<String, Boolean> getPermissions();

    String getEmail();

    String getPhone();

    String getAvatarUrl();

    String getName();

    String getLanguage();

    String getAccessToken();

    String getRefreshToken();

    String getSessionToken();

    String getUuid();

    void setAuthToken(String value);

    String getAuthToken();

    void setMqttToken(String value);

    String getMqttToken();

    void setToken(String value);

    String getToken();

    void setName(String value);

    void setCaptionStatus(String value);

    String getCaptionStatus();

    void setEventName(String value);

    String getEventName();

    void setLobbyMessage(String value);

    String getLobbyMessage();

    void setClassroom(boolean value);

    boolean isClassroom();

    void setRaiseHandOrder(int value);

    void setSource(String value);

    String getSource();

    void setAd(String value);

    String getAd();

    void setPackageName(String value);

    String getPackageName();

    void setPackageActivity(String value);

    String getPackageActivity();

    // The same members under the names their callers use.

    default String getDeviceId() {
        // By default both the device id and the browser id return the uuid.
        return getUuid();
    }

    default String getBrowserId() {
        return getUuid();
    }

    default String authToken() {
        return getAuthToken();
    }

    /**
     * token() forwards to the auth token, not to getToken; the prefill and saved tokens below are
     * the ones that read getToken.
     */
    default String token() {
        return getAuthToken();
    }

    default String getPassword() {
        // The password is the MQTT token.
        return getMqttToken();
    }

    default String userId() {
        return getUserId();
    }

    default String currentUserId() {
        return getUserId();
    }

    default String sessionId() {
        return getSessionId();
    }

    default String sessionToken() {
        return getSessionToken();
    }

    /** The directory (AD provider) a deep link named; it takes precedence over the event's own. */
    default String getStoredName() {
        String ad = getAd();
        // A null value becomes an empty string, so this default never returns null.
        return ad == null ? "" : ad;
    }

    default void saveName(String value) {
        // Saving a name writes through setName; setDisplayName is a separate setter.
        setName(value);
    }

    default String getPrefillToken() {
        return getToken();
    }

    default String savedToken() {
        return getToken();
    }

    default void saveToken(String value) {
        setToken(value);
    }

    default void saveAd(String value) {
        setAd(value);
    }

    default void saveSource(String value) {
        setSource(value);
    }

    default void savePackageName(String value) {
        setPackageName(value);
    }

    default void savePackageActivity(String value) {
        setPackageActivity(value);
    }

    default void setCaptionsStatus(String value) {
        setCaptionStatus(value);
    }

    default void setMobileToggles(Map<String, Boolean> value) {
        // Mobile toggles are stored as the permission map, which the transcript flags below read.
        setPermissions(value);
    }

    default void updateRaiseHandOrder(int value) {
        setRaiseHandOrder(value);
    }

    default String getUiMode() {
        // The UI mode and the session flags both report the role string.
        return getRole();
    }

    default String getSessionFlags() {
        return getRole();
    }

    default String getAccessKey() {
        return getAccessToken();
    }

    /** The token an admission from the lobby carries becomes the user's auth token. */
    default void store(String admissionToken) {
        setAuthToken(admissionToken);
    }

    /** The access key under the name the session-token requests give it. */
    default String getChannel() {
        return getAccessKey();
    }

    /** The event's signalling transport when one was stored; none means OpenTok signals. */
    default String getSignalingType() {
        // This default always returns null, so getSignalingMode is null too unless an
        // implementation overrides getSignalingType.
        return null;
    }

    default String getSignalingMode() {
        return getSignalingType();
    }

    /** A classroom session: speakers may publish only once allowed. */
    default boolean isRestricted() {
        return isClassroom();
    }

    default String getSessionData() {
        // Session data and session key both return the user id.
        return getUserId();
    }

    default String sessionKey() {
        return getUserId();
    }

    /** The mobile toggles' transcript flags (null while the backend sent none). */
    default Boolean audienceTranscriptAccess() {
        // Looks up PermissionKeys.PREFIX followed by the flag name in the permission map. A map
        // without that key also yields null, as does a missing map.
        return getPermissions() == null ? null : getPermissions().get(PermissionKeys.PREFIX + "audienceAccessToTranscriptMobile");
    }

    default Boolean eventTranscriptAccess() {
        return getPermissions() == null ? null : getPermissions().get(PermissionKeys.PREFIX + "transcriptEnabled");
    }
}
