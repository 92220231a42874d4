/*
 * Protobuf-lite style message holding a report's name, timestamp, flag, description and lists of
 * properties, events, audiences, items and segments. Getters read the private fields directly.
 * Changes go through static helpers that swap in a mutable copy of a shared immutable list before
 * writing. newBuilder asks the default instance for a builder, and dynamicMethod answers numbered
 * requests for the schema, new instances, builders and the default instance.
 */
package app.ui.ids;

import java.util.List;

public final class MetricsReport extends LiteMessage implements MessageOrBuilder {
    private static final MetricsReport DEFAULT_INSTANCE = new MetricsReport();
    private int zzd;
    private long zze;
    private int zzg;
    private boolean zzl;
    private String zzf = "";
    private ProtoList zzh = LiteMessage.emptyList();
    private ProtoList zzi = LiteMessage.emptyList();
    private ProtoList zzj = LiteMessage.emptyList();
    private String zzk = "";
    private ProtoList zzm = LiteMessage.emptyList();
    private ProtoList zzn = LiteMessage.emptyList();
    private String zzo = "";

    static {
        // The default instance is registered under this class when it loads, before any builder
        // can be created from it.
        LiteMessage.registerDefaultInstance(MetricsReport.class, DEFAULT_INSTANCE);
    }

    public static void setEvent(MetricsReport report, int index, ReportEvent event) {
        // Calling getClass on the event throws a NullPointerException for a null event before the
        // list is touched.
        event.getClass();
        ProtoList events = report.zzi;
        // Lists start as shared immutable empties, so the first write replaces the list with a
        // mutable copy owned by this report.
        if (!events.isModifiable()) {
            report.zzi = LiteMessage.mutableCopy(events);
        }
        report.zzi.set(index, event);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatch by request number: 1 returns byte 1, 3 the schema info, 4 a new empty message,
        // 5 a builder, and 6 the default instance; 2 and every other value return null.
        int step = method - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MetricsReportBuilder(null);
                }
                return new MetricsReport();
            }
            // Field names and list element types, in schema order.
            Object[] objects = {"", "", "", "", "", ReportProperty.class, "", ReportEvent.class, "", ReportAudience.class, "",
                    "", "", ReportItem.class, "", ReportSegment.class, ""};
            return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                    "",
                    objects);
        }
        return (byte) 1;
    }

    public static MetricsReportBuilder newBuilder() {
        return (MetricsReportBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MetricsReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MetricsReport defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearAudiences(MetricsReport report) {
        // Replaces the list with the shared empty list rather than clearing it in place, so a list
        // already returned by getAudienceList keeps its contents.
        report.zzj = LiteMessage.emptyList();
    }

    public final int getItemCount() {
        return zzm.size();
    }

    public final int getEventCount() {
        return zzi.size();
    }

    public final long getTimestamp() {
        return zze;
    }

    public final ReportEvent getEvent(int index) {
        return (ReportEvent) zzi.get(index);
    }

    public final String getName() {
        return zzf;
    }

    public final String getDescription() {
        return zzo;
    }

    public final List getAudienceList() {
        return zzj;
    }

    public final List getSegmentList() {
        return zzn;
    }

    public final List getItemList() {
        return zzm;
    }

    public final List getPropertyList() {
        return zzh;
    }

    public final boolean isFlagged() {
        return zzl;
    }

    public final boolean hasName() {
        // Presence bits in zzd: value 2 for the name and 1 for the timestamp. The getters return
        // the stored value whether or not the bit is set.
        return (zzd & 2) != 0;
    }

    public final boolean hasTimestamp() {
        return (zzd & 1) != 0;
    }
}
