/*
 * Contract for a stream parser. The parser is initialized with a timestamp adjuster, an output
 * controller and an IdGenerator, is fed chunks through consume, and can be reset. SchemeInfo and
 * SegmentInfo are value types that a ParserFactory can use when it creates a parser for a stream
 * type. IdGenerator builds track ids, optionally prefixed.
 */
package app.ui.ids;

import android.util.SparseArray;

import androidx.media2.exoplayer.external.ParserException;
import androidx.media2.exoplayer.external.util.ParsableByteArray;
import androidx.media2.exoplayer.external.util.TimestampAdjuster;

import java.util.Collections;
import java.util.List;

public interface ContainerParser {

    final class SchemeInfo {
        public final String mimeType;
        public final int track;
        public final byte[] initData;

        public SchemeInfo(String mimeType, int track, byte[] initData) {
            this.mimeType = mimeType;
            this.track = track;
            this.initData = initData;
        }
    }

    final class SegmentInfo {
        public final int index;
        public final String name;
        public final List<SchemeInfo> entries;
        public final byte[] payload;

        public SegmentInfo(int index, String name, List<SchemeInfo> entries, byte[] payload) {
            this.index = index;
            this.name = name;
            // A null list becomes an empty list. Otherwise the list is wrapped as a read-only
            // view, so callers cannot change it through this field.
            this.entries = entries != null ? Collections.unmodifiableList(entries) : Collections.emptyList();
            this.payload = payload;
        }
    }

    interface ParserFactory {
        ContainerParser createParser(int streamType, SegmentInfo info);

        SparseArray<ContainerParser> getParsers();
    }

    /**
     * Parse failures are reported as ParserException.
     */
    void consume(ParsableByteArray data, int flags) throws ParserException;

    void initialize(TimestampAdjuster timestampSync, PlaybackController output, IdGenerator idGenerator);

    void reset();

    /**
     * currentId holds Integer.MIN_VALUE until the first generateNewId2 call; getId and
     * getCurrentId throw until then.
     */
    final class IdGenerator {
        public String idString;
        public final String idPrefix;
        public final int firstId;
        public final int increment;
        public int currentId;

        public IdGenerator(int firstId, int increment) {
            // Integer.MIN_VALUE means no track, so the ids have no prefix.
            this(Integer.MIN_VALUE, firstId, increment);
        }

        public IdGenerator(int trackId, int firstId, int increment) {
            // Example: trackId 3 gives the prefix "3/".
            this.idPrefix = trackId != Integer.MIN_VALUE ? trackId + "/" : "";
            this.firstId = firstId;
            this.increment = increment;
            this.currentId = Integer.MIN_VALUE;
        }

        /**
         * The first call yields firstId and each later call adds increment. With firstId 1,
         * increment 2 and prefix "3/", the ids are "3/1", then "3/3".
         */
        public void generateNewId2() {
            int previous = this.currentId;
            int next = previous == Integer.MIN_VALUE ? this.firstId : this.increment + previous;
            this.currentId = next;
            String prefix = this.idPrefix;
            this.idString = prefix + next;
        }

        public String getId() {
            ensureIdGenerated();
            return this.idString;
        }

        public int getCurrentId() {
            ensureIdGenerated();
            return this.currentId;
        }

        public final void ensureIdGenerated() {
            if (this.currentId == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
        }
    }
}
