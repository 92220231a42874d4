/*
 * Extension helpers that build, configure and show dialog fragments from inside a Fragment. Each
 * one creates its dialog type, attaches an empty arguments Bundle, sets whether the dialog is
 * closeable, runs the caller's block on the dialog, and then shows it through the fragment's child
 * fragment manager, tagged with the dialog class name. Because the block runs before show(),
 * whatever it sets on the dialog is already in place when the dialog is displayed. Every helper
 * returns the dialog so the caller can keep a handle to it or dismiss it.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentDialogsKt {
    /**
     * Builds a CaptioningLanguageDialog that is not closeable and returns it with its own type. A
     * null fragment or block is rejected by the Kotlin parameter checks before any dialog is
     * created.
     */
    public static final CaptioningLanguageDialog showOptionsDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        CaptioningLanguageDialog dialog = new CaptioningLanguageDialog();
        Bundle arguments = new Bundle();
        // The arguments Bundle is attached before the block runs, so it already exists when the
        // block configures the dialog.
        dialog.setArguments(arguments);
        dialog.setCloseable(false);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = CaptioningLanguageDialog.class.getName();
        // The tag is the class name, so a second dialog of the same type gets the same tag in this
        // child fragment manager.
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * Choice dialogs are created closeable and returned as BaseDialog.
     */
    public static final BaseDialog showChoiceDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        ChoiceDialog dialog = new ChoiceDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(true);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = ChoiceDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * A plain message dialog that is not closeable; showCloseableMessageDialog below differs only
     * in passing true.
     */
    public static final BaseDialog showMessageDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        MessageDialog dialog = new MessageDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(false);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = MessageDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * Same MessageDialog type and tag as showMessageDialog, but closeable, so both kinds of
     * message dialog share one tag.
     */
    public static final BaseDialog showCloseableMessageDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        MessageDialog dialog = new MessageDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(true);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = MessageDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * Confirm dialogs are created closeable.
     */
    public static final BaseDialog showConfirmDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(true);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = ConfirmDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * Input dialogs are created closeable.
     */
    public static final BaseDialog showInputDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        InputDialog dialog = new InputDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(true);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = InputDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * A list dialog that is not closeable, returned as ListDialog so the caller keeps its specific
     * type.
     */
    public static final ListDialog showListDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        ListDialog dialog = new ListDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(false);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = ListDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * Error dialogs are not closeable.
     */
    public static final BaseDialog showErrorDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        ErrorDialog dialog = new ErrorDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(false);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = ErrorDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * Info dialogs are not closeable, like error dialogs.
     */
    public static final BaseDialog showInfoDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        InfoDialog dialog = new InfoDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(false);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = InfoDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * A selection dialog that is not closeable, returned with its own type like the list and
     * options dialogs.
     */
    public static final SelectionDialog showSelectionDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        SelectionDialog dialog = new SelectionDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(false);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = SelectionDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * Wait dialogs are created closeable, unlike the error and info dialogs.
     */
    public static final BaseDialog showWaitDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        WaitDialog dialog = new WaitDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(true);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = WaitDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * The settings dialog is not closeable and starts with its positive and negative buttons
     * hidden. These calls come before the block, so any settings the block makes are applied after
     * them.
     */
    public static final BaseDialog showSettingsDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        SettingsDialog dialog = new SettingsDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(false);
        dialog.setPositiveButtonVisible(false);
        dialog.setNegativeButtonVisible(false);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = SettingsDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }

    /**
     * Warning dialogs are created closeable.
     */
    public static final BaseDialog showWarningDialog(Fragment fragment, Function1<? super DialogBuilder, UnitResult> block) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        WarningDialog dialog = new WarningDialog();
        Bundle arguments = new Bundle();
        dialog.setArguments(arguments);
        dialog.setCloseable(true);
        block.invoke(dialog);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        String name = WarningDialog.class.getName();
        dialog.show(childFragmentManager, name);
        return dialog;
    }
}
