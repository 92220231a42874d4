/*
 * Runtime-retained annotations; the nested View and Vm ones keep the two chat provider bindings
 * apart.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ChatingScope {

    @Retention(RetentionPolicy.RUNTIME)
    public @interface View {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Vm {
    }
}
