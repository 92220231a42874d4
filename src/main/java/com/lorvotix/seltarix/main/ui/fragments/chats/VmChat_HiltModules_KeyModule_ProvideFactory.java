/*
 * Stateless Factory that returns VmChat's key string. create always hands back the one shared
 * instance from InstanceHolder, which the JVM builds when the holder class is first used.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VmChat_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static VmChat_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static String provide() {
        // checkNotNull throws if KeyModule ever yields null, so callers always get a non-null key.
        return Preconditions.checkNotNull(VmChat_HiltModules.KeyModule.provide());
    }

    public static final class InstanceHolder {
        private static final VmChat_HiltModules_KeyModule_ProvideFactory INSTANCE = new VmChat_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {}

        public static VmChat_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
