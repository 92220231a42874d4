/*
 * Builds the auth interceptor by handing the player settings store to the quality analyzer
 * module's provider.
 */
package app.ui.ids;

import com.lorvotix.seltarix.qualityanalyzer.di.QualityAnalyzerModule;

/** The graph's factory of the quality test client's auth interceptor. */
public final class QualityTestSettingsFactory {
    public static AuthInterceptor create(PlayerSettings store) {
        return QualityAnalyzerModule.INSTANCE.provideAuthInterceptor(store);
    }
}
