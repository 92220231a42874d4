/*
 * Builds the default and reserve endpoint configurations from shared preferences, falling back to
 * built-in values for each group. Each group is keyed by its stored inter-service API URL. If that
 * URL is null or blank, the built-in set is used; otherwise all six stored strings of the group
 * are read and passed to EndpointConfigData. The getters share one preferences provider and read
 * on every call, so nothing is cached here; setReserve only writes a flag.
 */
package app.ui.ids;


import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsEndpointProvider implements EndpointProvider {

    public final SharedPreferencesProvider preferencesProvider;

    public SettingsEndpointProvider(SharedPreferencesProvider sp) {
        // A null provider throws here, at construction, rather than at the first preference
        // access.
        Intrinsics.checkNotNullParameter(sp, "sp");
        this.preferencesProvider = sp;
    }

    /**
     * Get default endpoint configuration.
     *
     * <p>Uses the built-in endpoints when no default inter service API url is stored.
     */
    @Override
    public EndpointConfig getDefaultConfig() {
        EndpointConfigData config;
        // Example: a stored URL made only of spaces counts as blank and selects the built-in
        // group; any other stored value commits to the stored group.
        if (isDefaultUrlBlank()) {
            // The argument order is pin pattern, fingerprint, inter-service API URL, stat API URL,
            // base URL and MQTT broker URL; the stored branch below passes its values in the same
            // order.
            config = new EndpointConfigData("primary.example",
                    "++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=",
                    "https://primary.example/api/",
                    "https://primary.example/stat/api/v2/",
                    "https://primary.example/",
                    "wss://broker.example/mqtt");
        } else {
            // Once a default inter-service URL is stored, every other key of this group is
            // expected to be stored too. Each value passes through Intrinsics.checkNotNull before use.
            String pinPattern = getDefaultPinPattern();
            // A missing key makes the whole call throw NullPointerException instead of falling
            // back. Only null is checked, so a blank fingerprint or MQTT value is passed on as it
            // is.
            Intrinsics.checkNotNull(pinPattern);
            String fingerprint = getDefaultSha256Fingerprint();
            Intrinsics.checkNotNull(fingerprint);
            String interServiceApiUrl = getDefaultInterServiceApiUrl();
            Intrinsics.checkNotNull(interServiceApiUrl);
            String statServiceApiUrl = getDefaultStatServiceApiUrl();
            Intrinsics.checkNotNull(statServiceApiUrl);
            String url = getDefaultUrl();
            Intrinsics.checkNotNull(url);
            String mqtt = getDefaultMqtt();
            Intrinsics.checkNotNull(mqtt);
            config = new EndpointConfigData(pinPattern, fingerprint, interServiceApiUrl, statServiceApiUrl, url, mqtt);
        }
        return config;
    }

    /**
     * Get reserve endpoint configuration.
     * <p>Uses the built-in endpoints when no reserve inter service API url is stored.
     */
    @Override
    public EndpointConfig getReserveConfig() {
        EndpointConfigData config;
        // The reserve group keys off the reserve inter-service URL. Stored reserve values are
        // read only when that reserve URL is set.
        String reserveUrl = getReserveInterServiceApiUrl();
        // The null test comes first, so isBlank is never given null.
        if (reserveUrl == null || StringsKt.isBlank(reserveUrl)) {
            config = new EndpointConfigData("reserve.example",
                    "++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=",
                    "https://reserve.example/api/",
                    "https://reserve.example/stat/api/v2/",
                    "https://reserve.example/",
                    "wss://broker.example/mqtt");
        } else {
            // Same rule as the default group: all six reserve keys are expected to be present and
            // are each passed through Intrinsics.checkNotNull.
            String pinPattern = getReservePinPattern();
            Intrinsics.checkNotNull(pinPattern);
            String fingerprint = getReserveSha256Fingerprint();
            Intrinsics.checkNotNull(fingerprint);
            String interServiceApiUrl = getReserveInterServiceApiUrl();
            Intrinsics.checkNotNull(interServiceApiUrl);
            String statServiceApiUrl = getReserveStatServiceApiUrl();
            Intrinsics.checkNotNull(statServiceApiUrl);
            String url = getReserveUrl();
            Intrinsics.checkNotNull(url);
            String mqtt = getReserveMqtt();
            Intrinsics.checkNotNull(mqtt);
            config = new EndpointConfigData(pinPattern, fingerprint, interServiceApiUrl, statServiceApiUrl, url, mqtt);
        }
        return config;
    }

    @Override
    public void setReserve(boolean reserve) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting whether the write succeeded.
        preferencesProvider.getPreferences().edit().putBoolean("is_reserve", reserve).apply();
    }

    public String getDefaultPinPattern() {
        // Each getter returns null when its key was never stored.
        return preferencesProvider.getPreferences().getString("default_seltarix_pin_pattern", null);
    }

    public String getDefaultSha256Fingerprint() {
        return preferencesProvider.getPreferences().getString("default_seltarix_sha256_fingerprint", null);
    }

    public String getDefaultInterServiceApiUrl() {
        return preferencesProvider.getPreferences().getString("default_inter_service_api_url_key", null);
    }

    public String getDefaultMqtt() {
        return preferencesProvider.getPreferences().getString("default_mqtt", null);
    }

    public String getDefaultStatServiceApiUrl() {
        return preferencesProvider.getPreferences().getString("default_stat_service_api_url_key", null);
    }

    public String getDefaultUrl() {
        return preferencesProvider.getPreferences().getString("default_url_key", null);
    }

    public String getReservePinPattern() {
        return preferencesProvider.getPreferences().getString("reserve_seltarix_pin_pattern", null);
    }

    public String getReserveSha256Fingerprint() {
        return preferencesProvider.getPreferences().getString("reserve_seltarix_sha256_fingerprint", null);
    }

    public String getReserveInterServiceApiUrl() {
        return preferencesProvider.getPreferences().getString("reserve_inter_service_api_url_key", null);
    }

    public String getReserveMqtt() {
        return preferencesProvider.getPreferences().getString("reserve_mqtt", null);
    }

    public String getReserveStatServiceApiUrl() {
        return preferencesProvider.getPreferences().getString("reserve_stat_service_api_url_key", null);
    }

    public String getReserveUrl() {
        return preferencesProvider.getPreferences().getString("reserve_url_key", null);
    }

    /**
     * getDefaultConfig uses this as its branch test; null and whitespace-only strings both count
     * as blank.
     */
    public boolean isDefaultUrlBlank() {
        final String url = getDefaultInterServiceApiUrl();
        return url == null || StringsKt.isBlank(url);
    }
}
