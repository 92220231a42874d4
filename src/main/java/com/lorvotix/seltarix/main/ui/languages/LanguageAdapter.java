/*
 * Shows a list of LanguageInfo entries in a RecyclerView and reports taps through onLangSelected,
 * passing the adapter and the tapped entry. A row's highlight depends on selectedLanguage, which
 * the caller updates through setSelectedLanguage; that call redraws the rows only when the value
 * changes. The fixed selection value adds separate initial and current markers, and
 * selectionDisabled turns the highlight off. A tap does not change selectedLanguage by itself, so
 * the highlight moves only if the callback calls setSelectedLanguage.
 */
package com.lorvotix.seltarix.main.ui.languages;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LanguageAdapter extends RecyclerView.Adapter<HolderLanguage> {
    @NotNull
    public final List<LanguageInfo> languages;
    @Nullable
    public final LanguageSelection selection;
    /**
     * When true, isItemSelected returns false for every row whatever selectedLanguage holds.
     */
    public final boolean selectionDisabled;
    @NotNull
    public final Function2<LanguageAdapter, LanguageInfo, Unit> onLangSelected;
    /**
     * Public and also written by setSelectedLanguage; assigning it directly skips
     * notifyDataSetChanged, so rows keep their old highlight until they are next bound.
     */
    @Nullable
    public LanguageInfo selectedLanguage;

    public LanguageAdapter(@NotNull List<LanguageInfo> languages, @Nullable LanguageSelection selection,
                            boolean selectionDisabled, @NotNull Function2<? super LanguageAdapter, ? super LanguageInfo,
                            Unit> onLangSelected) {
        super();
        Intrinsics.checkNotNullParameter(languages, "languages");
        Intrinsics.checkNotNullParameter(onLangSelected, "onLangSelected");
        this.languages = languages;
        this.selection = selection;
        this.selectionDisabled = selectionDisabled;
        this.onLangSelected = (Function2<LanguageAdapter, LanguageInfo, Unit>) onLangSelected;
        // getItemId returns the position itself, so an id belongs to a row slot rather than to the
        // language shown in it.
        setHasStableIds(true);
    }

    public final boolean isItemSelected(LanguageInfo langInfo, LanguageInfo selectedLanguage, int position) {
        Intrinsics.checkNotNullParameter(langInfo, "langInfo");
        boolean selected;
        if (this.selectionDisabled) {
            selected = false;
        } else if (selectedLanguage == null) {
            // Without a selection the first entry is shown as selected
            selected = position == 0;
        } else {
            // Uses LanguageInfo.equals, so code, name and aiLanguage flag must all match for the
            // row to be highlighted.
            selected = Intrinsics.areEqual(langInfo, selectedLanguage);
        }

        return selected;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public void onBindViewHolder(@NotNull HolderLanguage holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        LanguageInfo info = languages.get(position);
        LanguageSelection selection = (LanguageSelection) this.selection;
        // Both markers come from the selection passed to the constructor; a null selection fails
        // both instanceof tests, so neither marker shows.
        boolean isInitial = (LanguageSelection) this.selection instanceof LanguageSelection.Selected
                && Intrinsics.areEqual(((LanguageSelection.Selected)selection).getLanguageInfo(), info);
        boolean isCurrent = (LanguageSelection) this.selection instanceof LanguageSelection.Current
                && Intrinsics.areEqual(((LanguageSelection.Current)selection).getLanguageInfo(), info);
        // The premium marker is the entry's aiLanguage flag.
        boolean isPremium = languages.get(position).getAiLanguage();
        holder.bindItem(info, isItemSelected(info, selectedLanguage, position), isInitial, isCurrent, isPremium);
    }


    @Override
    @NotNull
    public HolderLanguage onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        HolderLanguage holder = HolderLanguage.Companion.create(parent);
        // Reads the position at click time instead of capturing one at creation, because a holder
        // is reused for different rows.
        holder.itemView.setOnClickListener((view) -> {
            // -1: the holder is no longer bound to a position
            if (holder.getAbsoluteAdapterPosition() != -1) {
                onLangSelected.invoke(this, languages.get(holder.getAbsoluteAdapterPosition()));
            }
        });
        return holder;
    }

    public final void setSelectedLanguage(@Nullable LanguageInfo selectedLanguage) {
        if (!Intrinsics.areEqual(this.selectedLanguage, selectedLanguage)) {
            this.selectedLanguage = selectedLanguage;
            // Rebinds every row because both the previously and newly selected rows can change
            // highlight, including row 0 when the old or new value is null.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
