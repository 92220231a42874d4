/*
 * View binding for a passcode request screen. It holds the root ConstraintLayout and sixteen child
 * views: the toolbar and its controls, an email-or-phone input with a country picker and method
 * radio buttons, hint and message texts, a submit button and the 2FA widget. bind looks up each
 * child by resource id in a fixed order and builds the binding only when all sixteen are found.
 * Otherwise it throws NullPointerException naming the first id that was missing. The constructor
 * does no lookups or checks, so only bind guarantees non-null fields.
 */
package app.ui.ids;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvotix.seltarix.authorization.ui.SeltarixCountryCodePicker;
import com.lorvotix.seltarix.authorization.ui.Widget2FA;

public final class PasscodeRequestBinding implements ViewBinding {

    /**
     * Found under the _textInputHeader id and must be a LinearLayout.
     */
    public final LinearLayout textInputHeader;

    /**
     * Declared as TextView even though its name suggests a button, so any TextView subclass placed
     * in the layout passes the cast.
     */
    public final TextView btnRequestNewPasscode;

    /**
     * Must be a Button or a subclass of it, or the cast in bind fails with ClassCastException.
     */
    public final Button btnSubmit;

    public final ImageButton btnToolbarBack;

    /**
     * The layout must hold this custom picker type at countryCodePicker; a different view type
     * makes bind throw ClassCastException rather than report a missing view.
     */
    public final SeltarixCountryCodePicker countryCodePicker;

    /**
     * Single input field shared by both values named in its id.
     */
    public final EditText etEmailOrPhone;

    /**
     * Email and phone choices are separate fields from their RadioGroup; bind does not check that
     * the buttons sit inside it.
     */
    public final RadioButton rbEmail;

    public final RadioButton rbPhone;

    public final RadioGroup rgMethodSelection;

    /**
     * Comes from the view passed to bind, cast only after every child lookup succeeds.
     */
    public final ConstraintLayout rootView;

    /**
     * Must be a MaterialToolbar.
     */
    public final MaterialToolbar toolbar;

    /**
     * Five TextViews follow, each looked up under its own id.
     */
    public final TextView tvIncorrectPasscodeMessage;

    public final TextView tvRequestPasscodeHint;

    public final TextView tvRequestPasscodeTimeRemains;

    public final TextView tvSubtitle;

    public final TextView tvToolbarTitle;

    /**
     * Looked up last, so a layout missing only this view fails after fifteen successful lookups.
     */
    public final Widget2FA widget2FA;

    /**
     * The root is the first parameter but is declared after the child fields; the rest follow the
     * lookup order in bind.
     */
    public PasscodeRequestBinding(ConstraintLayout rootView, LinearLayout textInputHeader, TextView btnRequestNewPasscode, Button btnSubmit, ImageButton btnToolbarBack, SeltarixCountryCodePicker countryCodePicker, EditText etEmailOrPhone, RadioButton rbEmail, RadioButton rbPhone, RadioGroup rgMethodSelection, MaterialToolbar toolbar, TextView tvIncorrectPasscodeMessage, TextView tvRequestPasscodeHint, TextView tvRequestPasscodeTimeRemains, TextView tvSubtitle, TextView tvToolbarTitle, Widget2FA widget2FA) {
        this.rootView = rootView;
        this.textInputHeader = textInputHeader;
        this.btnRequestNewPasscode = btnRequestNewPasscode;
        this.btnSubmit = btnSubmit;
        this.btnToolbarBack = btnToolbarBack;
        this.countryCodePicker = countryCodePicker;
        this.etEmailOrPhone = etEmailOrPhone;
        this.rbEmail = rbEmail;
        this.rbPhone = rbPhone;
        this.rgMethodSelection = rgMethodSelection;
        this.toolbar = toolbar;
        this.tvIncorrectPasscodeMessage = tvIncorrectPasscodeMessage;
        this.tvRequestPasscodeHint = tvRequestPasscodeHint;
        this.tvRequestPasscodeTimeRemains = tvRequestPasscodeTimeRemains;
        this.tvSubtitle = tvSubtitle;
        this.tvToolbarTitle = tvToolbarTitle;
        this.widget2FA = widget2FA;
    }

    /**
     * Each step assigns id before its lookup, so when a lookup returns null, id still names the
     * view that was missing and the nested chain skips all later lookups.
     */
    public static PasscodeRequestBinding bind(View rootView) {
        int id = ResourceIds2._textInputHeader;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout != null) {
            id = ResourceIds2.btnRequestNewPasscode;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = ResourceIds2.btnSubmit;
                Button button = (Button) ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                    id = ResourceIds2.btnToolbarBack;
                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (imageButton != null) {
                        id = ResourceIds2.countryCodePicker;
                        SeltarixCountryCodePicker seltarixCountryCodePicker = (SeltarixCountryCodePicker) ViewBindings.findChildViewById(rootView, id);
                        if (seltarixCountryCodePicker != null) {
                            id = ResourceIds2.etEmailOrPhone;
                            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
                            if (editText != null) {
                                id = ResourceIds2.rbEmail;
                                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                if (radioButton != null) {
                                    id = ResourceIds2.rbPhone;
                                    RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                    if (radioButton2 != null) {
                                        id = ResourceIds2.rgMethodSelection;
                                        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                        if (radioGroup != null) {
                                            id = ResourceIds2.toolbar;
                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                            if (materialToolbar != null) {
                                                id = ResourceIds2.tvIncorrectPasscodeMessage;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (textView2 != null) {
                                                    id = ResourceIds2.tvRequestPasscodeHint;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textView3 != null) {
                                                        id = ResourceIds2.tvRequestPasscodeTimeRemains;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (textView4 != null) {
                                                            id = ResourceIds2.tvSubtitle;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (textView5 != null) {
                                                                id = ResourceIds2.tvToolbarTitle;
                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (textView6 != null) {
                                                                    id = ResourceIds2.widget2FA;
                                                                    Widget2FA widget2FA = (Widget2FA) ViewBindings.findChildViewById(rootView, id);
                                                                    if (widget2FA != null) {
                                                                        // The root cast happens here, so a root that is not
                                                                        // a ConstraintLayout fails with ClassCastException
                                                                        // only after all children are found.
                                                                        return new PasscodeRequestBinding((ConstraintLayout) rootView, linearLayout, textView, button, imageButton, seltarixCountryCodePicker, editText, radioButton, radioButton2, radioGroup, materialToolbar, textView2, textView3, textView4, textView5, textView6, widget2FA);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message gives the resource name of that
        // id; an id with no resource name makes getResourceName throw instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Satisfies ViewBinding with the ConstraintLayout type.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
