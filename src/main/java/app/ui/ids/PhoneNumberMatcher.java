/*
 * Implements MatcherApi with java.util.regex, testing a national number against a
 * PhoneNumberDesc's pattern. Compiled patterns come from a RegexCache sized 100 that is shared by
 * all calls on one instance.
 */
package app.ui.ids;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc;
import io.michaelrocks.libphonenumber.android.internal.MatcherApi;
import io.michaelrocks.libphonenumber.android.internal.RegexCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneNumberMatcher implements MatcherApi {

    public final RegexCache regexCache = new RegexCache(100);

    public static boolean matchesPattern(CharSequence input, Pattern pattern,
                                          boolean allowPartialMatch) {
        Matcher matcher = pattern.matcher(input);
        // lookingAt requires a match that starts at the first character. A full match returns
        // true; a prefix-only match returns allowPartialMatch. Example: with \d{3}, "1234" matches
        // only a prefix, so the result is allowPartialMatch, while "12" fails lookingAt and gives
        // false.
        if (!matcher.lookingAt()) {
            return false;
        }
        if (matcher.matches()) {
            return true;
        }
        return allowPartialMatch;
    }

    @Override
    public boolean matchNationalNumber(
            CharSequence nationalNumber,
            final PhoneNumberDesc numberDesc,
            boolean allowPartialMatch) {
        String nationalNumberPattern = numberDesc.getNationalNumberPattern();
        // An empty pattern returns false before anything is compiled or cached.
        if (nationalNumberPattern.length() == 0) {
            return false;
        }
        return matchesPattern(
                nationalNumber, regexCache.getPatternForRegex(nationalNumberPattern), allowPartialMatch);
    }

    public static MatcherApi create() {
        return new PhoneNumberMatcher();
    }
}
