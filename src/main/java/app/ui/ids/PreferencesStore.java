/*
 * Stores session, profile and permission settings in a SharedPreferences instance requested from
 * the provider on every call, with one fixed key per setting. Each setter opens an editor, writes
 * one key and calls apply, which updates memory at once and writes to disk in the background.
 * Getters return null, false or 0 when a key is absent. The token and name setters go through
 * putStringAndResetUser, which drops the saved user id when the value really changes. Permission
 * entries live in the same file as everything else and are told apart only by
 * PermissionKeys.isPermissionKey. The UUID is created on first read and kept after that.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PreferencesStore implements PlayerSettings {

    /**
     * The preferences are requested from the provider on each access, and nothing is cached in
     * this class.
     */
    public final SharedPreferencesProvider preferencesProvider;

    public PreferencesStore(SharedPreferencesProvider preferencesProvider) {
        Intrinsics.checkNotNullParameter(preferencesProvider, "sp");
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void setCaptionStatus(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // The key strings are the stored identity of each setting. Renaming one leaves values
        // saved under the old key unreadable.
        editor.putString("PREFS_CAPTION_STATUS", value);
        editor.apply();
    }

    // Stores the value and drops the saved user id when the value changes.
    public final void putStringAndResetUser(String key, String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // The value is compared with the stored one before writing. Example: with stored name Ann,
        // writing Ann keeps the user id and writing Bea clears it. A null value with an absent key
        // counts as equal, so nothing is removed. The removal and the new value are applied
        // together in one editor.
        if (!Intrinsics.areEqual(value, this.preferencesProvider.get().getString(key, null))) {
            editor.remove("PREFS_USER_ID");
        }

        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public String getUuid() {
        UuidGenerator generator = new UuidGenerator();
        String uuid = this.preferencesProvider.get().getString("PREFS_SELTARIX_UUID", null);
        // Only a missing UUID triggers generation and saving, so later calls return the same
        // string.
        if (uuid == null) {
            uuid = generator.generate();
            SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("PREFS_SELTARIX_UUID", uuid);
            editor.apply();
        }

        return uuid;
    }

    @Override
    public void setAuthToken(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_SELTARIX_AUTH_TOKEN", value);
        editor.apply();
    }

    @Override
    public Map<String, Boolean> getPermissions() {
        // getAll returns every stored entry. Only entries whose key passes
        // PermissionKeys.isPermissionKey are copied, with their stored values, into an
        // insertion-ordered map.
        Map all = this.preferencesProvider.get().getAll();
        Intrinsics.checkNotNullExpressionValue(all, "getAll(...)");

        Map result = new LinkedHashMap<>();

        for(Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
            if (PermissionKeys.isPermissionKey((String) entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        return result;
    }

    @Override
    public void setEventName(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_SELTARIX_EVENT_NAME", value);
        editor.apply();
    }

    @Override
    public void setPackageName(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_SELTARIX_PACKAGE_NAME", value);
        editor.apply();
    }

    @Override
    public void setRaiseHandOrder(int value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // This is the only key without the PREFS_ prefix. It must stay exactly as written to keep
        // reading existing values.
        editor.putInt("RAISE_HAND_ORDER", value);
        editor.apply();
    }

    @Override
    public void setSource(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_SELTARIX_SOURCE", value);
        editor.apply();
    }

    @Override
    public void setPermissions(Map<String, Boolean> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Replaces the whole permission set: every stored permission key is removed and each entry
        // of value is written, all in one editor, so keys missing from value disappear. Example:
        // stored keys A and B with value {B: true} leave only B, set to true, because the later
        // put for B overrides its removal.
        Iterable<String> keys = this.preferencesProvider.get().getAll().keySet();
        ArrayList<String> matchingKeys = new ArrayList<>();

        for(String key : keys) {
            if (PermissionKeys.isPermissionKey(key)) {
                matchingKeys.add(key);
            }
        }

        // With nothing to remove and nothing to add, no editor is opened and nothing is applied.
        if (matchingKeys.isEmpty() && value.isEmpty()) {
            return;
        }

        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        if (!matchingKeys.isEmpty()) {
            Iterator<String> iterator = matchingKeys.iterator();

            while(iterator.hasNext()) {
                editor.remove(iterator.next());
            }
        }

        if (!value.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : value.entrySet()) {
                // Each map value must be non-null, because unboxing a null Boolean throws
                // NullPointerException.
                editor.putBoolean(entry.getKey(), entry.getValue().booleanValue());
            }
        }

        editor.apply();
    }

    @Override
    public void setUserId(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_USER_ID", value);
        editor.apply();
    }

    @Override
    public void setAd(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_SELTARIX_AD", value);
        editor.apply();
    }

    @Override
    public void setLobbyMessage(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_SELTARIX_LOBBY_MESSAGE", value);
        editor.apply();
    }

    @Override
    public void setPackageActivity(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_SELTARIX_PACKAGE_ACTIVITY", value);
        editor.apply();
    }

    @Override
    public void setClassroom(boolean value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("PREFS_SELTARIX_IS_CLASSROOM", value);
        editor.apply();
    }

    @Override
    public void setRefreshToken(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_SELTARIX_REFRESH_TOKEN", value);
        editor.apply();
    }

    @Override
    public void setMqttToken(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("PREFS_SELTARIX_MQTT_TOKEN", value);
        editor.apply();
    }

    @Override
    public String getUserId() {
        // Returns null after putStringAndResetUser has cleared the id, until setUserId runs again.
        return this.preferencesProvider.get().getString("PREFS_USER_ID", null);
    }

    @Override
    public String getAuthToken() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_AUTH_TOKEN", null);
    }

    @Override
    public String getPackageName() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_PACKAGE_NAME", null);
    }

    @Override
    public String getEventName() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_EVENT_NAME", null);
    }

    @Override
    public String getLobbyMessage() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_LOBBY_MESSAGE", null);
    }

    @Override
    public String getSource() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_SOURCE", null);
    }

    @Override
    public String getName() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_NAME", null);
    }

    @Override
    public void setToken(String value) {
        // Writing a different token also clears the stored user id.
        this.putStringAndResetUser("PREFS_SELTARIX_TOKEN", value);
    }

    @Override
    public boolean isClassroom() {
        // An absent key reads as false.
        return this.preferencesProvider.get().getBoolean("PREFS_SELTARIX_IS_CLASSROOM", false);
    }

    @Override
    public void setName(String value) {
        // Writing a different name also clears the stored user id. getName reads this same key.
        this.putStringAndResetUser("PREFS_SELTARIX_NAME", value);
    }

    @Override
    public String getCaptionStatus() {
        return this.preferencesProvider.get().getString("PREFS_CAPTION_STATUS", null);
    }

    @Override
    public String getMqttToken() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_MQTT_TOKEN", null);
    }

    @Override
    public String getPackageActivity() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_PACKAGE_ACTIVITY", null);
    }

    @Override
    public String getToken() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_TOKEN", null);
    }

    @Override
    public String getAd() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_AD", null);
    }

    @Override
    public void setSessionId(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_SESSION_ID", value);
        editor.apply();
    }

    @Override
    public String getSessionId() {
        return this.preferencesProvider.get().getString("PREFS_SESSION_ID", null);
    }

    @Override
    public void setDisplayName(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_DISPLAY_NAME", value);
        editor.apply();
    }

    @Override
    public String getDisplayName() {
        return this.preferencesProvider.get().getString("PREFS_DISPLAY_NAME", null);
    }

    @Override
    public void setRole(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_ROLE", value);
        editor.apply();
    }

    @Override
    public String getRole() {
        return this.preferencesProvider.get().getString("PREFS_ROLE", null);
    }

    @Override
    public void setEmail(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_EMAIL", value);
        editor.apply();
    }

    @Override
    public String getEmail() {
        return this.preferencesProvider.get().getString("PREFS_EMAIL", null);
    }

    @Override
    public void setPhone(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_PHONE", value);
        editor.apply();
    }

    @Override
    public String getPhone() {
        return this.preferencesProvider.get().getString("PREFS_PHONE", null);
    }

    @Override
    public void setAvatarUrl(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_AVATAR_URL", value);
        editor.apply();
    }

    @Override
    public String getAvatarUrl() {
        return this.preferencesProvider.get().getString("PREFS_AVATAR_URL", null);
    }

    @Override
    public void setLanguage(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_LANGUAGE", value);
        editor.apply();
    }

    @Override
    public String getLanguage() {
        return this.preferencesProvider.get().getString("PREFS_LANGUAGE", null);
    }

    @Override
    public void setAccessToken(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_ACCESS_TOKEN", value);
        editor.apply();
    }

    @Override
    public String getAccessToken() {
        return this.preferencesProvider.get().getString("PREFS_ACCESS_TOKEN", null);
    }

    @Override
    public void setSessionToken(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_SESSION_TOKEN", value);
        editor.apply();
    }

    @Override
    public String getSessionToken() {
        return this.preferencesProvider.get().getString("PREFS_SESSION_TOKEN", null);
    }

    @Override
    public void setAvatarToken(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_AVATAR_TOKEN", value);
        editor.apply();
    }

    @Override
    public void setTimezone(String value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putString("PREFS_TIMEZONE", value);
        editor.apply();
    }

    @Override
    public void setMuted(boolean value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putBoolean("PREFS_MUTED", value);
        editor.apply();
    }

    @Override
    public boolean isMuted() {
        return this.preferencesProvider.get().getBoolean("PREFS_MUTED", false);
    }

    @Override
    public void setStatus(int value) {
        SharedPreferences.Editor editor = this.preferencesProvider.get().edit();
        editor.putInt("PREFS_STATUS", value);
        editor.apply();
    }

    @Override
    public String getStatus() {
        // The status is stored as an int and returned as decimal text, so an absent key reads as
        // "0".
        return String.valueOf(this.preferencesProvider.get().getInt("PREFS_STATUS", 0));
    }

    @Override
    public String getRefreshToken() {
        return this.preferencesProvider.get().getString("PREFS_SELTARIX_REFRESH_TOKEN", null);
    }
}
