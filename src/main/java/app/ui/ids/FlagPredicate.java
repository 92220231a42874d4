/*
 * Accepts an int when StatusCode.forNumber maps it to a non-zero value, through one shared
 * instance.
 */
package app.ui.ids;

public final class FlagPredicate implements NumberVerifier {

    public static final NumberVerifier INSTANCE = new FlagPredicate();

    @Override
    public final boolean isSupported(int input) {
        return StatusCode.forNumber(input) != 0;
    }
}
