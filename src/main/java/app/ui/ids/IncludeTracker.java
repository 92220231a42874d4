package app.ui.ids;

import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helper to track {@code include} tags when traversing an XmlPullParser.
 */
public class IncludeTracker {
    /**
     * Holds parsers seen at depth 1, newest on top. Weak references let finished parsers be
     * collected. A cleared reference reads as null and is popped as finished.
     */
    public final Deque<WeakReference<XmlPullParser>> openParsers = new ArrayDeque<>();

    /**
     * Returns {@code true} if the {@link XmlPullParser} is missing, at an end tag, at the end of
     * the document, or its state cannot be read; {@code false} otherwise.
     */
    public static boolean isEndOfDocument(XmlPullParser parser) {
        try {
            return parser == null
                    || (parser.getEventType() == XmlPullParser.END_DOCUMENT
                    || parser.getEventType() == XmlPullParser.END_TAG);
        } catch (XmlPullParserException ignored) {
            return true;
        }
    }

    /**
     * Pops finished or collected parsers off the top and returns the first live one, or null when
     * the stack empties.
     */
    public static XmlPullParser peekActiveParser(Deque<WeakReference<XmlPullParser>> openParsers) {
        while (!openParsers.isEmpty()) {
            XmlPullParser activeParser = openParsers.peek().get();
            if (!isEndOfDocument(activeParser)) {
                // The parser has not finished, so it's active.
                return activeParser;
            } else {
                // The parser has finished, so it's no longer active.
                // Discard it.
                openParsers.pop();
            }
        }
        // There's no active parser.
        return null;
    }

    public static boolean isIncludeStart(XmlPullParser currentParser,
                                         XmlPullParser activeParser) {
        try {
            // A parser never counts as including itself.
            return activeParser != null
                    && currentParser != activeParser
                    && activeParser.getEventType() == XmlPullParser.START_TAG
                    && "include".equals(activeParser.getName());
        } catch (XmlPullParserException ignored) {
            return false;
        }
    }

    /**
     * Returns {@code true} when the {@link XmlPullParser} represented by the {@code attrs}
     * is a root-level parser started while another tracked parser sits on an {@code include} tag.
     */
    public boolean handleIncludeTag(AttributeSet attrs) {
        if (attrs instanceof XmlPullParser) {
            XmlPullParser parser = (XmlPullParser) attrs;
            // Only root-level parsers are tracked.
            if (parser.getDepth() == 1) {
                // Peek before pushing, or the new parser would be seen as its own include source.
                XmlPullParser activeParser = peekActiveParser(openParsers);
                openParsers.push(new WeakReference<>(parser));
                return isIncludeStart(parser, activeParser);
            }
        }
        return false;
    }
}
