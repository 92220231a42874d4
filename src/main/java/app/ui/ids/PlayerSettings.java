package app.ui.ids;

import java.util.Map;

/**
 * Accessors for the current user's session, profile and tokens. Not every setter has a matching
 * getter: avatar token and timezone are write-only here, and getName has no setter.
 */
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
}
