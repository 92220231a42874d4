/*
 * Base type for events sent from authentication screens. Its one variant, AuthCredentials, carries
 * a primary and a secondary string, and either may be null.
 */
package com.lorvotix.seltarix.authorization.interaction.vm;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AuthEvent {
    public AuthEvent() {}

    public AuthEvent(DefaultConstructorMarker marker) {
        this();
    }

    public static final class AuthCredentials extends AuthEvent {

        public final String primary;

        public final String secondary;

        public final String getSecondary() {
            return this.secondary;
        }

        public final String getPrimary() {
            return this.primary;
        }

        public AuthCredentials(String primary, String secondary) {
            // Passing null selects the marker constructor, which just delegates to the no-argument
            // one.
            super(null);
            this.primary = primary;
            this.secondary = secondary;
        }

    }
}
