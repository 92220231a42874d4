/*
 * Holds one set of caption settings as nullable values and moves it through an Android Parcel.
 * writeToParcel emits the fields in declaration order. Each nullable Boolean, the Double and each
 * list of Parcelable items is preceded by a 0 or 1 presence int. CaptionsCreator.createFromParcel
 * must read them back in exactly that order with the same markers, or every later field is decoded
 * from the wrong bytes. equals, hashCode and toString each cover all twelve fields. Nested
 * Language and LanguageEndpoints entries are written and read through their own writeToParcel and
 * CREATOR.
 */
package com.lorvotix.seltarix.datastore.models;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class Captions implements Parcelable {
    /**
     * Android finds this static CREATOR by name when rebuilding a Captions from a Parcel; it hands
     * the work to CaptionsCreator.
     */
    @NotNull
    public static final Parcelable.Creator<Captions> CREATOR = new CaptionsCreator();
    /**
     * Every field may be null, and null stays distinct from false or zero, both in equals and
     * across parceling, where it travels as a lone 0 marker.
     */
    public final Boolean enablePartials;
    public final Boolean diarization;
    public final Boolean profanityFilter;
    public final Boolean manualFloorLanguageSelection;
    public final Boolean dictionaryCreationTool;
    public final Boolean showFloorCaptions;
    /**
     * roles and floorLanguages go through Parcel's own string-list methods rather than the
     * presence-marker scheme used for the other lists.
     */
    public final List<String> roles;
    public final Double maxDelay;
    public final List<Language> languageNames;
    public final List<LanguageEndpoints> languageEndpoints;
    public final String floorLanguage;
    public final List<String> floorLanguages;

    /**
     * Stores the arguments as given, with no null checks and no copying, so the lists stay shared
     * with the caller; later changes to them show up in equals, hashCode and the parcel.
     */
    public Captions(
            Boolean enablePartials,
            Boolean diarization,
            Boolean profanityFilter,
            Boolean manualFloorLanguageSelection,
            Boolean dictionaryCreationTool,
            Boolean showFloorCaptions,
            List<String> roles,
            Double maxDelay,
            List<Language> languageNames,
            List<LanguageEndpoints> languageEndpoints,
            String floorLanguage,
            List<String> floorLanguages
    ) {
        this.enablePartials = enablePartials;
        this.diarization = diarization;
        this.profanityFilter = profanityFilter;
        this.manualFloorLanguageSelection = manualFloorLanguageSelection;
        this.dictionaryCreationTool = dictionaryCreationTool;
        this.showFloorCaptions = showFloorCaptions;
        this.roles = roles;
        this.maxDelay = maxDelay;
        this.languageNames = languageNames;
        this.languageEndpoints = languageEndpoints;
        this.floorLanguage = floorLanguage;
        this.floorLanguages = floorLanguages;
    }

    /**
     * Each paired accessor returns the same field reference as its counterpart: languageNames()
     * and getLanguageNames(), floorLanguages() and getFloorLanguages(), languageEndpoints() and
     * getLanguageEndpoints(), showFloorCaptions() and getShowFloorCaptions(). Changes made through
     * a returned list are visible in this object.
     */
    public final List<Language> languageNames() {
        return languageNames;
    }

    public final List<String> floorLanguages() {
        return floorLanguages;
    }

    public final List<LanguageEndpoints> languageEndpoints() {
        return languageEndpoints;
    }

    public final Boolean showFloorCaptions() {
        return showFloorCaptions;
    }

    public final String getFloorLanguage() {
        return floorLanguage;
    }

    public final List<String> getFloorLanguages() {
        return floorLanguages;
    }

    public final List<LanguageEndpoints> getLanguageEndpoints() {
        return languageEndpoints;
    }

    @Override
    public int describeContents() {
        // 0 means the parceled contents carry no file descriptors.
        return 0;
    }

    public final List<Language> getLanguageNames() {
        return languageNames;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Captions)) {
            return false;
        } else {
            Captions captions = (Captions)other;
            if (!Intrinsics.areEqual(this.enablePartials, captions.enablePartials)) {
                return false;
            } else if (!Intrinsics.areEqual(this.diarization, captions.diarization)) {
                return false;
            } else if (!Intrinsics.areEqual(this.profanityFilter, captions.profanityFilter)) {
                return false;
            } else if (!Intrinsics.areEqual(this.manualFloorLanguageSelection, captions.manualFloorLanguageSelection)) {
                return false;
            } else if (!Intrinsics.areEqual(this.dictionaryCreationTool, captions.dictionaryCreationTool)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showFloorCaptions, captions.showFloorCaptions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.roles, captions.roles)) {
                return false;
            } else if (!Intrinsics.areEqual(this.maxDelay, captions.maxDelay)) {
                return false;
            } else if (!Intrinsics.areEqual(this.languageNames, captions.languageNames)) {
                return false;
            } else if (!Intrinsics.areEqual(this.languageEndpoints, captions.languageEndpoints)) {
                return false;
            } else if (!Intrinsics.areEqual(this.floorLanguage, captions.floorLanguage)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.floorLanguages, captions.floorLanguages);
            }
        }
    }

    public final Boolean getShowFloorCaptions() {
        return this.showFloorCaptions;
    }

    @Override
    public int hashCode() {
        Boolean flag = this.enablePartials;
        int result = (flag == null ? 0 : flag.hashCode()) * 31;

        flag = this.diarization;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;

        flag = this.profanityFilter;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;

        flag = this.manualFloorLanguageSelection;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;

        flag = this.dictionaryCreationTool;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;

        flag = this.showFloorCaptions;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;

        List<String> roles = this.roles;
        result = (result + (roles == null ? 0 : roles.hashCode())) * 31;

        Double maxDelay = this.maxDelay;
        result = (result + (maxDelay == null ? 0 : maxDelay.hashCode())) * 31;

        List<Language> languageNames = this.languageNames;
        result = (result + (languageNames == null ? 0 : languageNames.hashCode())) * 31;

        List<LanguageEndpoints> languageEndpoints = this.languageEndpoints;
        result = (result + (languageEndpoints == null ? 0 : languageEndpoints.hashCode())) * 31;

        String floorLanguage = this.floorLanguage;
        result = (result + (floorLanguage == null ? 0 : floorLanguage.hashCode())) * 31;

        List<String> floorLanguages = this.floorLanguages;
        return result + (floorLanguages == null ? 0 : floorLanguages.hashCode());
    }

    @Override
    public String toString() {
        Boolean enablePartials = this.enablePartials;
        Boolean diarization = this.diarization;
        Boolean profanityFilter = this.profanityFilter;
        Boolean manualFloorLanguageSelection = this.manualFloorLanguageSelection;
        Boolean dictionaryCreationTool = this.dictionaryCreationTool;
        Boolean showFloorCaptions = this.showFloorCaptions;
        List roles = this.roles;
        Double maxDelay = this.maxDelay;
        List languageNames = this.languageNames;
        List languageEndpoints = this.languageEndpoints;
        String floorLanguage = this.floorLanguage;
        List floorLanguages = this.floorLanguages;
        StringBuilder builder = (new StringBuilder()).append("Captions(enablePartials=").append(enablePartials).append(", diarization=").append(diarization).append(", profanityFilter=").append(profanityFilter).append(", manualFloorLanguageSelection=").append(manualFloorLanguageSelection).append(", dictionaryCreationTool=").append(dictionaryCreationTool).append(", showFloorCaptions=");
        builder.append(showFloorCaptions).append(", roles=").append(roles).append(", maxDelay=").append(maxDelay).append(", languageNames=").append(languageNames).append(", languageEndpoints=").append(languageEndpoints).append(", floorLanguage=").append(floorLanguage).append(", floorLanguages=").append(floorLanguages).append(')');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Boolean flag = this.enablePartials;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        flag = this.diarization;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        flag = this.profanityFilter;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        flag = this.manualFloorLanguageSelection;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        flag = this.dictionaryCreationTool;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        flag = this.showFloorCaptions;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        // writeStringList carries its own null and length encoding, so no extra marker is written
        // before roles.
        out.writeStringList(this.roles);
        Double maxDelay = this.maxDelay;
        if (maxDelay == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(maxDelay);
        }

        // A list of Parcelables is written as marker 1, then the element count, then each
        // element's own fields back to back. An empty list writes 1 and 0, distinct from null's
        // single 0. Two languages write 1, 2, then each name and code in turn.
        List list = this.languageNames;
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(list.size());

            // The loop body is empty; each element's writeToParcel runs in the update clause once
            // hasNext has confirmed it exists. A null element would throw NullPointerException at
            // the cast call.
            for(Iterator iterator = list.iterator(); iterator.hasNext(); ((Language)iterator.next()).writeToParcel(out, flags)) {
            }
        }

        list = this.languageEndpoints;
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(list.size());
            Iterator endpointIterator = list.iterator();

            while(endpointIterator.hasNext()) {
                LanguageEndpoints endpoints = (LanguageEndpoints) endpointIterator.next();
                endpoints.writeToParcel(out, flags);
            }
        }

        // floorLanguage and floorLanguages are written last, so the reader must take them last.
        out.writeString(this.floorLanguage);
        out.writeStringList(this.floorLanguages);
    }

    /**
     * Mirrors writeToParcel step for step; any change to the write order has to be made here in
     * the same position.
     */
    public static final class CaptionsCreator implements Creator<Captions> {
        @Override
        public final Captions createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int enablePartialsPresent = parcel.readInt();
            Boolean enablePartials;
            // A 0 marker gives null. Otherwise the next int sets the flag, with any non-zero value
            // read as true.
            if (enablePartialsPresent == 0) {
                enablePartials = null;
            } else {
                enablePartials = parcel.readInt() != 0;
            }

            Boolean diarization;
            if (parcel.readInt() == 0) {
                diarization = null;
            } else {
                diarization = parcel.readInt() != 0;
            }

            Boolean profanityFilter;
            if (parcel.readInt() == 0) {
                profanityFilter = null;
            } else {
                profanityFilter = parcel.readInt() != 0;
            }

            Boolean manualFloorLanguageSelection;
            if (parcel.readInt() == 0) {
                manualFloorLanguageSelection = null;
            } else {
                manualFloorLanguageSelection = parcel.readInt() != 0;
            }

            Boolean dictionaryCreationTool;
            if (parcel.readInt() == 0) {
                dictionaryCreationTool = null;
            } else {
                dictionaryCreationTool = parcel.readInt() != 0;
            }

            Boolean showFloorCaptions;
            if (parcel.readInt() == 0) {
                showFloorCaptions = null;
            } else {
                showFloorCaptions = parcel.readInt() != 0;
            }

            // roles sits between the six flags and maxDelay because that is where writeToParcel
            // put it.
            ArrayList roles = parcel.createStringArrayList();
            Double maxDelay;
            if (parcel.readInt() == 0) {
                maxDelay = null;
            } else {
                maxDelay = parcel.readDouble();
            }

            ArrayList languageNames;
            int size;
            if (parcel.readInt() == 0) {
                languageNames = null;
            } else {
                // The count read here sizes the ArrayList and bounds the loop. Each
                // Language.CREATOR call has to consume exactly the bytes that element wrote, or
                // the following field is misread.
                size = parcel.readInt();
                languageNames = new ArrayList(size);

                for(int index = 0; index != size; ++index) {
                    languageNames.add(Language.CREATOR.createFromParcel(parcel));
                }
            }

            ArrayList languageEndpoints;
            if (parcel.readInt() == 0) {
                languageEndpoints = null;
            } else {
                size = parcel.readInt();
                languageEndpoints = new ArrayList(size);

                for(int index = 0; index != size; ++index) {
                    languageEndpoints.add(LanguageEndpoints.CREATOR.createFromParcel(parcel));
                }
            }

            String floorLanguage = parcel.readString();
            ArrayList floorLanguages = parcel.createStringArrayList();
            // The raw ArrayList locals bypass generic checks, so passing, say, languageNames in
            // the roles slot would still compile. The argument order must follow the constructor's
            // parameter list exactly.
            return new Captions(enablePartials, diarization, profanityFilter, manualFloorLanguageSelection, dictionaryCreationTool, showFloorCaptions, roles, maxDelay, languageNames, languageEndpoints, floorLanguage, floorLanguages);
        }

        @Override
        public final Captions[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, as the
            // Parcelable.Creator contract expects.
            return new Captions[size];
        }
    }

}
