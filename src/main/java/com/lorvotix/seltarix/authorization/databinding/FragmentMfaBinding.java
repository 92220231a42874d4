/*
 * Adapts PasscodeRequestBinding to the names the MFA screen uses: bind lets PasscodeRequestBinding
 * find the views, and the constructor copies each reference across, renamed where the names
 * differ, so both bindings share the same view objects.
 */
package com.lorvotix.seltarix.authorization.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.ids.PasscodeRequestBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvotix.seltarix.authorization.ui.SeltarixCountryCodePicker;
import com.lorvotix.seltarix.authorization.ui.Widget2FA;

/**
 * Views of fragment_mfa under the names FragmentMfa uses; the layout's own binding is
 * PasscodeRequestBinding.
 */
public final class FragmentMfaBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;
    public final ImageButton btnBack;
    public final Widget2FA stepIndicator;
    public final TextView tvDescription;
    public final RadioGroup rgMfaType;
    public final RadioButton rbEmail;
    public final RadioButton rbPhone;
    public final SeltarixCountryCodePicker countryCodePicker;
    public final EditText etEmailOrPhone;
    public final TextView tvError;
    public final TextView tvTimerLabel;
    public final TextView tvTimer;
    public final TextView tvResend;
    public final Button btnSubmit;

    private FragmentMfaBinding(PasscodeRequestBinding views) {
        // The root field is a ConstraintLayout, so PasscodeRequestBinding's root must have that
        // type or a subtype for this to compile.
        this.rootView = views.getRoot();
        this.toolbar = views.toolbar;
        this.btnBack = views.btnToolbarBack;
        // From here several names change: stepIndicator is widget2FA, tvDescription is the
        // subtitle, and rgMfaType is the method-selection group.
        this.stepIndicator = views.widget2FA;
        this.tvDescription = views.tvSubtitle;
        this.rgMfaType = views.rgMethodSelection;
        this.rbEmail = views.rbEmail;
        this.rbPhone = views.rbPhone;
        this.countryCodePicker = views.countryCodePicker;
        this.etEmailOrPhone = views.etEmailOrPhone;
        // tvError takes the incorrect passcode message, tvTimerLabel the request hint, tvTimer the
        // time-remaining view, and tvResend the new-passcode button, which fits a TextView field
        // only as a TextView or a subclass such as Button.
        this.tvError = views.tvIncorrectPasscodeMessage;
        this.tvTimerLabel = views.tvRequestPasscodeHint;
        this.tvTimer = views.tvRequestPasscodeTimeRemains;
        this.tvResend = views.btnRequestNewPasscode;
        this.btnSubmit = views.btnSubmit;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMfaBinding bind(View view) {
        return new FragmentMfaBinding(PasscodeRequestBinding.bind(view));
    }
}
