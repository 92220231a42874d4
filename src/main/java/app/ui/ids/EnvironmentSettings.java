/*
 * Every endpoint getter resolves the set afresh through current(), which picks the reserve or
 * default config by the is_reserve preference, so a switch applies from the next call without
 * rebuilding anything. getPrimaryEnv and getSecondaryEnv ignore that choice and always name one
 * fixed set each.
 */
package app.ui.ids;

import android.net.Uri;

/**
 * The backend the app talks to: the default endpoints, or the reserve ones once the custom host is
 * chosen. The addresses come from the settings that SettingsEndpointProvider reads.
 */
public final class EnvironmentSettings {

    private final SharedPreferencesProvider prefs;
    private final SettingsEndpointProvider endpoints;

    public EnvironmentSettings(SharedPreferencesProvider prefs) {
        this.prefs = prefs;
        // Both fields work from the same preferences provider.
        this.endpoints = new SettingsEndpointProvider(prefs);
    }

    /** An environment's REST base URL. */
    public static final class Env {
        public final String url;

        public Env(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public Env getPrimaryEnv() {
        // Always the default set's REST URL, whatever is_reserve says.
        return new Env(endpoints.getDefaultConfig().getInterServiceApiUrl());
    }

    public Env getSecondaryEnv() {
        return new Env(endpoints.getReserveConfig().getInterServiceApiUrl());
    }

    /**
     * getPrimary and getSecondary are aliases of the two Env getters.
     */
    public Env getPrimary() {
        return getPrimaryEnv();
    }

    public Env getSecondary() {
        return getSecondaryEnv();
    }

    public boolean isCustom() {
        // An unset key counts as false, meaning the default backend.
        return prefs.get().getBoolean("is_reserve", false);
    }

    public void setCustom(boolean custom) {
        endpoints.setReserve(custom);
    }

    public EndpointConfig current() {
        return isCustom() ? endpoints.getReserveConfig() : endpoints.getDefaultConfig();
    }

    /**
     * liveConfig and sandboxConfig both return this same object; neither selects a different
     * backend.
     */
    public EnvironmentSettings liveConfig() {
        return this;
    }

    public EnvironmentSettings sandboxConfig() {
        return this;
    }

    public String getServerUri() {
        return current().getMqtt();
    }

    public String baseUrl() {
        return current().getUrl();
    }

    /**
     * Alias of baseUrl.
     */
    public String getBaseUrl() {
        return baseUrl();
    }

    public String getStatUrl() {
        return current().getStatServiceApiUrl();
    }

    public String getStatHost() {
        // Host and path are parsed from the statistics URL; Uri returns null for a part the URL
        // does not have.
        return Uri.parse(getStatUrl()).getHost();
    }

    public String getStatPath() {
        return Uri.parse(getStatUrl()).getPath();
    }
}
