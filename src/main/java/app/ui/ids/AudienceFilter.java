/*
 * Evaluates audience-filter conditions against a property value and returns true, false, or null
 * when the condition is incomplete or the input can't be read. String values go through
 * evaluateStringFilter, which normalizes case and then calls matchStringCondition. Numbers,
 * whether double, long or numeric text, become BigDecimal and go through compareNumber, with one
 * ulp of tolerance for doubles and zero otherwise. negateResult flips a non-null result and leaves
 * null as null. An instance holds only a property name and an operator type, and subclasses supply
 * the abstract queries.
 */
package app.ui.ids;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class AudienceFilter {
    public final int operatorType;
    public final String propertyName;
    public Boolean booleanDefault;
    public Long longDefault;
    public Boolean booleanValue;
    public Long longValue;

    /**
     * Match type picks the test: 2 regex, 3 prefix, 4 suffix, 5 substring, 6 equality, 7 list
     * membership, and any other type returns null. Only value is uppercased here, so for
     * case-insensitive matching the caller must already have uppercased expected and the list
     * items.
     */
    public static Boolean matchStringCondition(String value, int matchType, boolean caseSensitive, String expected, List expectedList, String regex, AnalyticsLogger logger) {
        // List mode needs a non-empty list. Every other mode needs expected, even regex mode,
        // which takes its pattern from the separate regex argument.
        if (matchType == 7) {
            if (expectedList == null || expectedList.isEmpty()) {
                return null;
            }
        } else if (expected == null) {
            return null;
        }

        // Regex mode leaves value as it is because the pattern flags handle case.
        if (!caseSensitive && matchType != 2) {
            value = value.toUpperCase(Locale.ENGLISH);
        }

        // Subtracting one sends type 2 to case 1, type 3 to case 2, and so on. Type 1 lands on
        // case 0 and falls to default.
        switch(matchType - 1) {
            case 1: {
                if (regex == null) {
                    return null;
                }

                // 66 = CASE_INSENSITIVE | UNICODE_CASE
                int flags = caseSensitive ? 0 : 66;

                // A malformed pattern gives null rather than false, after a warning if a logger
                // was passed.
                try {
                    return Pattern.compile(regex, flags).matcher(value).matches();
                } catch (PatternSyntaxException e) {
                    if (logger != null) {
                        logger.warning().log("Invalid regular expression in REGEXP audience filter. expression", regex);
                    }

                    return null;
                }
            }
            case 2:
                return value.startsWith(expected);
            case 3:
                return value.endsWith(expected);
            case 4:
                return value.contains(expected);
            case 5:
                return value.equals(expected);
            case 6:
                if (expectedList == null) {
                    return null;
                }

                return expectedList.contains(value);
            default:
                return null;
        }
    }

    public abstract int getOperatorType();

    public abstract boolean isNegated();

    public abstract boolean isValueBased();

    public AudienceFilter(String propertyName, int operatorType) {
        this.propertyName = propertyName;
        this.operatorType = operatorType;
    }

    /**
     * The exact binary value of the double becomes the BigDecimal, and its ulp is the tolerance,
     * so equality accepts values within two ulps. Example: 0.1 is stored as about
     * 0.1000000000000000055 and has an ulp near 1.4e-17, so a comparison value "0.1" still counts
     * as equal.
     */
    public static Boolean evaluateDouble(double number, NumericFilter condition) {
        try {
            return compareNumber(new BigDecimal(number), condition, Math.ulp(number));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A long converts exactly, so equality uses zero tolerance.
     */
    public static Boolean evaluateLong(long number, NumericFilter condition) {
        try {
            return compareNumber(new BigDecimal(number), condition, 0.0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Comparison type 2 is less than, 3 greater than, 4 equal, and 5 between min and max. Type 1,
     * a missing type or any unknown type gives null. A missing or non-numeric comparison value
     * also gives null rather than false, so callers can tell "can't decide" from "no match".
     */
    public static Boolean compareNumber(BigDecimal value, NumericFilter condition, double tolerance) {
        Preconditions.checkNotNull(condition);
        boolean hasComparisonType = condition.hasComparisonType();
        Boolean result = null;
        if (hasComparisonType) {
            int type = condition.getComparisonType();
            if (type != 1) {
                if (condition.getComparisonType() == 5) {
                    // A range check needs both bounds. Every other type needs the single
                    // comparison value.
                    if (!condition.hasMinComparisonValue() || !condition.hasMaxComparisonValue()) {
                        return null;
                    }
                } else if (!condition.hasComparisonValue()) {
                    return null;
                }

                int comparisonType = condition.getComparisonType();
                BigDecimal max;
                BigDecimal min;
                BigDecimal comparand;
                if (condition.getComparisonType() == 5) {
                    if (!ParseUtils.isNumeric(condition.getMinComparisonValue()) || !ParseUtils.isNumeric(condition.getMaxComparisonValue())) {
                        return null;
                    }

                    try {
                        min = new BigDecimal(condition.getMinComparisonValue());
                        max = new BigDecimal(condition.getMaxComparisonValue());
                        comparand = null;
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else {
                    if (!ParseUtils.isNumeric(condition.getComparisonValue())) {
                        return null;
                    }

                    try {
                        comparand = new BigDecimal(condition.getComparisonValue());
                        min = null;
                        max = null;
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }

                if (comparisonType == 5 ? min != null : comparand != null) {
                    switch (comparisonType) {
                        case 2:
                            // less than
                            if (comparand != null) {
                                return value.compareTo(comparand) < 0;
                            }
                            break;
                        case 3:
                            // greater than
                            if (comparand != null) {
                                return value.compareTo(comparand) > 0;
                            }
                            break;
                        case 4:
                            // equal, within twice the tolerance when one is given
                            if (comparand != null) {
                                if (tolerance != 0.0) {
                                    // Both ends are open. With comparand 10 and tolerance 0.5 the
                                    // accepted band is 9 to 11, so 9 and 11 themselves are not
                                    // equal.
                                    result = value.compareTo(comparand.subtract(new BigDecimal(tolerance).multiply(new BigDecimal(2)))) > 0
                                            && value.compareTo(comparand.add(new BigDecimal(tolerance).multiply(new BigDecimal(2)))) < 0;
                                } else {
                                    result = value.compareTo(comparand) == 0;
                                }
                            }
                            break;
                        case 5:
                            // between min and max, inclusive
                            if (min != null) {
                                result = value.compareTo(min) >= 0 && value.compareTo(max) <= 0;
                            }
                            break;
                        default:
                            break;
                    }
                }

                return result;
            }
        }

        return null;
    }

    /**
     * A null value, a missing mode or mode 1 gives null. isEnabled is used as the case-sensitive
     * flag. When it is false, the label and items are uppercased with the English locale, except
     * that the label keeps its case in modes 2 and 7. In regex mode the label is also passed as
     * the pattern.
     */
    public static Boolean evaluateStringFilter(String value, StringFilter filter, AnalyticsLogger logger) {
        Preconditions.checkNotNull(filter);
        if (value == null) {
            return null;
        }

        if (filter.hasMode() && filter.getMode() != 1) {
            if (filter.getMode() == 7) {
                // List mode with no items can't match anything decidable. Any other mode needs a
                // label.
                if (filter.getItemCount() == 0) {
                    return null;
                }
            } else if (!filter.hasLabel()) {
                return null;
            }

            int mode = filter.getMode();
            boolean caseSensitive = filter.isEnabled();
            String expected = !caseSensitive && mode != 2 && mode != 7 ? filter.getLabel().toUpperCase(Locale.ENGLISH) : filter.getLabel();
            List items;
            if (filter.getItemCount() == 0) {
                items = null;
            } else {
                items = filter.getItems();
                if (!caseSensitive) {
                    // An uppercased copy is built so the filter's own item list is left unchanged.
                    List<String> upperItems = new ArrayList<>(items.size());

                    for(String item : (List<String>) items) {
                        upperItems.add(item.toUpperCase(Locale.ENGLISH));
                    }

                    items = Collections.unmodifiableList(upperItems);
                }
            }

            return matchStringCondition(value, mode, caseSensitive, expected, items, mode == 2 ? expected : null, logger);
        }

        return null;
    }

    /**
     * Text is checked with ParseUtils.isNumeric before parsing, and the parsed value compares
     * exactly, with zero tolerance.
     */
    public static Boolean evaluateNumericString(String value, NumericFilter condition) {
        if (!ParseUtils.isNumeric(value)) {
            return null;
        }

        try {
            return compareNumber(new BigDecimal(value), condition, 0.0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Null stays null, so negation never turns an undecidable filter into a match. Otherwise the
     * result is XORed with negate: true with negate gives false.
     */
    public static Boolean negateResult(Boolean result, boolean negate) {
        if (result == null) {
            return null;
        }

        return result.booleanValue() != negate;
    }
}
