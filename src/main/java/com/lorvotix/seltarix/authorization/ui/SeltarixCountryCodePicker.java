/*
 * A final subclass of the hbb20 CountryCodePicker view that adds nothing and passes its context
 * and attributes straight to the parent constructor.
 */
package com.lorvotix.seltarix.authorization.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.hbb20.CountryCodePicker;

import org.jetbrains.annotations.Nullable;

public final class SeltarixCountryCodePicker extends CountryCodePicker {
    public SeltarixCountryCodePicker(@Nullable Context c, @Nullable AttributeSet attr) {
        super(c, attr);
    }
}
