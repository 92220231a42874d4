/*
 * Builds the quality test REST api by passing the environment settings, the auth interceptor and
 * the debug logger to the quality analyzer module's provider.
 */
package app.ui.ids;

import com.lorvotix.seltarix.qualityanalyzer.di.QualityAnalyzerModule;
import com.lorvotix.seltarix.qualityanalyzer.rest.QualityTestRestApi;

/** The graph's factory of the quality test REST api. */
public final class QualityTestApiFactory {
    public static QualityTestRestApi create(EnvironmentSettings config, AuthInterceptor authInterceptor, DebugLogger debugLogger) {
        return QualityAnalyzerModule.INSTANCE.provideQualityCheckRestApi(config, authInterceptor, debugLogger);
    }
}
