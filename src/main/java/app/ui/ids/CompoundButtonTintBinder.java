package app.ui.ids;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/** Compound button-specific bindings. */
public final class CompoundButtonTintBinder
    extends ViewAttributeBinder<CompoundButtonTintBinder, CompoundButton> {

  public CompoundButtonTintBinder(CompoundButton view) {
    super(view);
  }

  /** Sets the {@link CompoundButton}'s button tint list. */
  public final void setButtonTint(ColorStateList buttonTint) {
    getView()
        .setButtonTintList(buttonTint);
  }

}
