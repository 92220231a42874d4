/*
 * Pairs a getter for a value with a boolean test on values of that same type.
 */
package app.ui.ids;

public interface BooleanPredicateSupplier<TEntity> {
  TEntity get();
  boolean test(TEntity value);
}
