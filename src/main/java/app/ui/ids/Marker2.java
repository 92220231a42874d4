/*
 * Interface with no methods that types can implement as a tag.
 */
package app.ui.ids;

public interface Marker2 {
}
