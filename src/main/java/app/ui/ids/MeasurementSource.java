/*
 * Serializable message that can be attached, report a snapshot and give a count.
 */
package app.ui.ids;

public interface MeasurementSource extends SerializableMessage {
    void attach(com.google.android.gms.internal.measurement.c cVar);

    MeasurementSnapshot getSnapshot();

    int getCount();
}
