/*
 * Wraps a nullable list of Survey items so it can be parceled and compared by value. writeToParcel
 * sends a 0 marker for null, or otherwise 1, the count and each Survey's own encoding.
 * EventSurveyCreator reads the same sequence back through Survey.CREATOR.
 */
package com.lorvotix.seltarix.datastore.models;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class EventSurvey implements Parcelable {
    public final List<Survey> surveys;

    @NotNull
    public static final Parcelable.Creator<EventSurvey> CREATOR = new EventSurvey.EventSurveyCreator();

    public EventSurvey(List<Survey> surveys) {
        this.surveys = surveys;
    }

    public final List<Survey> getSurveys() {
        return surveys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EventSurvey)) {
            return false;
        } else {
            EventSurvey survey = (EventSurvey)other;
            if (!Intrinsics.areEqual(this.surveys, survey.surveys)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        List list = this.surveys;
        // A null list hashes to 0, while an empty list follows the List contract and hashes to 1.
        return list == null ? 0 : list.hashCode();
    }

    @Override
    public String toString() {
        return "EventSurvey(surveys=" + this.surveys + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List list = this.surveys;
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The count goes ahead of the items so the reader knows how many Survey.CREATOR calls
            // to make; an empty list writes 1 then 0.
            out.writeInt(list.size());
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                ((Survey)iterator.next()).writeToParcel(out, flags);
            }
        }

    }

    public static final class EventSurveyCreator implements Creator<EventSurvey> {
        @Override
        public final EventSurvey createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList list;
            if (parcel.readInt() == 0) {
                list = null;
            } else {
                int size = parcel.readInt();
                list = new ArrayList(size);

                // Runs exactly size times, and each Survey.CREATOR call must consume only that
                // survey's bytes.
                for(int index = 0; index != size; ++index) {
                    list.add(Survey.CREATOR.createFromParcel(parcel));
                }
            }

            return new EventSurvey(list);
        }

        @Override
        public final EventSurvey[] newArray(int size) {
            return new EventSurvey[size];
        }
    }
}
