/*
 * Supplies the fully qualified class name of the audience interaction view model as a constant
 * string.
 */
package app.ui.ids;

public abstract class AudienceViewModelNames {
    public static String getViewModelClassName() {
        return "com.lorvotix.seltarix.main.roles.audience.interaction.VmAudienceAV";
    }
}
