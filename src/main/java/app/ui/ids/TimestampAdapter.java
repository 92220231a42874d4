/*
 * Serializes Timestamp values by handing them to the mapper's Date adapter, which accepts them
 * because Timestamp is a subclass of Date.
 */
package app.ui.ids;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapter extends ValueAdapter<Timestamp> {
    public static final ValueAdapterFactory FACTORY = new ValueAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> ValueAdapter<T> create(JsonMapper gson, TypeDescriptor<T> type) {
            // Matches only when the raw type is exactly Timestamp, so subclasses and all other
            // types get null.
            return type.getRawType() == Timestamp.class
                    ? (ValueAdapter<T>) new TimestampAdapter(gson.getAdapter(Date.class))
                    : null;
        }
    };

    public final ValueAdapter<Date> dateAdapter;

    public TimestampAdapter(ValueAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public void write(JsonOutput out, Timestamp value) {
        // The value is passed on unchanged, so the output is exactly what the Date adapter writes
        // for it.
        dateAdapter.write(out, value);
    }

}
