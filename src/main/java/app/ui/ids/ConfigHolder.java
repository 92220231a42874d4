/*
 * Immutable wrapper around one ConfigSettings value, created directly or through a Builder whose
 * settings start as null.
 */
package app.ui.ids;

public final class ConfigHolder {

    public final ConfigSettings settings;
    /**
     * Shared instance built without setting anything, so its settings are null.
     */
    public static final ConfigHolder DEFAULT = ConfigHolder.builder().build();

    public ConfigHolder(ConfigSettings settings) {
        this.settings = settings;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ConfigSettings getSettings() {
        return settings;
    }

    public static final class Builder {

        public ConfigSettings settings = null;

        public Builder() {
        }

        public Builder setSettings(ConfigSettings settings) {
            this.settings = settings;
            return this;
        }
        /**
         * Each call makes a new holder from the builder's current settings, so the builder can be
         * reused.
         */
        public ConfigHolder build() {
            return new ConfigHolder(settings);
        }

    }
}
