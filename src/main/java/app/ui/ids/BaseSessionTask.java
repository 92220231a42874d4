/*
 * Declares an empty abstract subtype of BaseTask that adds no members.
 */
package app.ui.ids;

public abstract class BaseSessionTask extends BaseTask {
}
