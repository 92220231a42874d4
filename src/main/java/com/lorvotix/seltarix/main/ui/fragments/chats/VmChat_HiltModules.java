/*
 * Groups two nested holders. BindsModule declares VmChat bound as a ViewModel, and KeyModule
 * supplies VmChat's fully qualified class name as its key.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats;

import androidx.lifecycle.ViewModel;

public final class VmChat_HiltModules {
    private VmChat_HiltModules() {}

    public abstract static class BindsModule {
        private BindsModule() {}

        public abstract ViewModel binds(VmChat vm);
    }

    public static final class KeyModule {
        private KeyModule() {}

        public static String provide() {
            return "com.lorvotix.seltarix.main.ui.fragments.chats.VmChat";
        }
    }
}
