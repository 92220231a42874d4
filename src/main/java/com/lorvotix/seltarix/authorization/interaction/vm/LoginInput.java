/*
 * Inputs from the login form, as subclasses of LoginInput. The text-bearing variants hold combined
 * email or phone, email only, or phone only, and all of them reject null text. SubmitInput and
 * ClearInput are field-less shared instances.
 */
package com.lorvotix.seltarix.authorization.interaction.vm;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class LoginInput {
    public LoginInput() {}

    public LoginInput(DefaultConstructorMarker marker) {
        this();
    }

    public static final class EmailOrPhoneInput extends LoginInput {

        public final String emailOrPhone;

        public final String getEmailOrPhone() {
            return this.emailOrPhone;
        }

        public EmailOrPhoneInput(@NotNull String emailOrPhone) {
            super(null);
            // The null check reports the parameter as emailOrPhoneText, so that name appears in
            // the exception message.
            Intrinsics.checkNotNullParameter(emailOrPhone, "emailOrPhoneText");
            this.emailOrPhone = emailOrPhone;
        }

    }

    public static final class SubmitInput extends LoginInput {
        /**
         * SubmitInput and ClearInput have no equals, so match them by identity against INSTANCE.
         */
        public static final SubmitInput INSTANCE = new SubmitInput();

        public SubmitInput() {
            super(null);
        }
    }

    public static final class EmailInput extends LoginInput {


        public final String email;

        public EmailInput(@NotNull String emailText) {
            super(null);
            Intrinsics.checkNotNullParameter(emailText, "emailText");
            // The text is stored as given, with no trimming or format check.
            this.email = emailText;
        }

        @NotNull
        public final String getEmail() {
            return this.email;
        }
    }

    public static final class ClearInput extends LoginInput {
        public static final ClearInput INSTANCE = new ClearInput();

        public ClearInput() {
            super(null);
        }
    }

    public static final class PhoneInput extends LoginInput {
        public final String phone;

        @NotNull
        public final String getPhone() {
            return this.phone;
        }

        public PhoneInput(@NotNull String phoneText) {
            super(null);
            Intrinsics.checkNotNullParameter(phoneText, "phoneText");
            // The phone text is also stored unchanged, with no format check here.
            this.phone = phoneText;
        }
    }
}
