/*
 * Wires the app's Dagger/Hilt dependency graph as a tree of nested components: an app-wide
 * component, a retained component under it, and activity, fragment, view, view-model and service
 * components below that, each created through a builder that checks its required inputs. Each
 * component keeps its bindings in Provider fields set in initialize(). A per-component
 * SwitchingProvider maps an integer id to one constructor or factory call. Wrapping it in
 * DoubleCheck.provider makes that binding a single cached instance per component, while an
 * unwrapped provider builds a new object on every get(). Helper methods such as
 * getAuthRepository() or getGetRoomUseCase() assemble uncached objects on demand from those
 * providers. SwitchingProvider reads sibling provider fields only inside get(), so every
 * initialize() must finish before any get() runs.
 */
package app.ui.ids;

import javax.inject.Provider;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import com.com.lorvotix.seltarix.networking.ActiveDirectoryRestApi;
import com.com.lorvotix.seltarix.networking.WebSocketClient;
import com.lorvotix.headsetlistener.LiveDataHeadsetListener;
import com.lorvotix.seltarix.app.AppMainActivity;
import com.lorvotix.seltarix.app.SeltarixApp;
import com.lorvotix.seltarix.app.VmMain;
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseCheckToggles;
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseCheckToken;
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseGetRoom;
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseLoginActiveDirectoryNoMfa;
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseLoginMfa;
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseLoginNoMfa;
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseMfaRequestCode;
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseMfaVerifyCode;
import com.lorvotix.seltarix.authorization.interaction.usecase.UseCaseTokenRepeatedCheck;
import com.lorvotix.seltarix.authorization.interaction.vm.VmActiveDirectory;
import com.lorvotix.seltarix.authorization.interaction.vm.VmEnterToken;
import com.lorvotix.seltarix.authorization.interaction.vm.VmMFA;
import com.lorvotix.seltarix.authorization.rest.SeltarixAuthRepository;
import com.lorvotix.seltarix.authorization.rest.RestClient;
import com.lorvotix.seltarix.authorization.ui.FragmentActiveDirectory;
import com.lorvotix.seltarix.authorization.ui.FragmentEnterToken;
import com.lorvotix.seltarix.authorization.ui.FragmentMfa;
import com.lorvotix.seltarix.datastore.di.SeltarixPrefsImpl;
import com.lorvotix.seltarix.logging.QaDebugAccessor;
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioSession;
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioVideoSession;
import com.lorvotix.seltarix.main.roles.audience.interaction.VmAudience;
import com.lorvotix.seltarix.main.roles.audience.interaction.VmAudienceAV;
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudience;
import com.lorvotix.seltarix.main.roles.audience.service.ServiceAudienceVideo;
import com.lorvotix.seltarix.main.roles.captions.FragmentCaptionsSolo;
import com.lorvotix.seltarix.main.roles.captions.interaction.VmCaptions;
import com.lorvotix.seltarix.main.roles.captions.service.ServiceCaptioning;
import com.lorvotix.seltarix.main.roles.interpreter.FragmentInterpreter;
import com.lorvotix.seltarix.main.roles.interpreter.interaction.VmInterpreter;
import com.lorvotix.seltarix.main.roles.interpreter.service.ServiceInterpreter;
import app.LobbyRouter;
import com.lorvotix.seltarix.main.roles.lobby.FragmentLobby;
import com.lorvotix.seltarix.main.roles.lobby.LobbyDataHandler;
import com.lorvotix.seltarix.main.roles.lobby.LobbyInteractor;
import com.lorvotix.seltarix.main.roles.lobby.LobbyPresenter;
import com.lorvotix.seltarix.main.roles.lobby.VmFragmentLobby;
import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.seltarix.main.roles.speaker.VMMain;
import com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker;
import com.lorvotix.seltarix.main.roles.speaker.service.ServiceSpeaker;
import com.lorvotix.seltarix.main.ui.fragments.chats.VmChat;
import com.lorvotix.seltarix.main.ui.fragments.chats.VmChat_HiltModules_KeyModule_ProvideFactory;
import com.lorvotix.seltarix.main.ui.fragments.viewmodels.VmCaptioning;
import com.lorvotix.seltarix.main.ui.polls.VmPoll;
import com.lorvotix.seltarix.main.ui.polls.WidgetPolls;
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetInterpreterNonSrcInSessionTokenMetadata;
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetInterpreterNonSrcOutSessionTokenMetadata;
import com.lorvotix.seltarix.metadata.interaction.UseCaseSetSpeakerNonSrcSessionTokenMetadata;
import com.lorvotix.seltarix.metadata.rest.SeltarixSessionTokenRepository;
import com.lorvotix.seltarix.metadata.rest.SessionTokenMetadataRestClient;
import com.lorvotix.seltarix.qualityanalyzer.rest.QualityTestRestApi;
import com.lorvotix.seltarix.voting.Polling;

import java.util.Collections;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import shared.ServiceSettings;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state of its own. It only groups the component and builder classes, with builder() as
 * the entry point that leads to an AppComponent.
 */
public abstract class Components {
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Collects the single required input of the app component. build() refuses to run until
     * module() has been called with a non-null value.
     */
    public static final class AppComponentBuilder {
        public ApplicationContextModule module;

        public AppComponentBuilder() {
        }

        /**
         * Dagger's Preconditions.checkNotNull throws NullPointerException on null, so a missing
         * module fails here rather than later inside a provider.
         */
        public AppComponentBuilder module(ApplicationContextModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException if module() was never called. Every
         * build() creates an independent AppComponent, so two builds give two separate sets of
         * cached singletons, for example two headset listeners and two preference stores.
         */
        public AppComponentBase build() {
            Preconditions.checkBuilderRequirement(this.module, ApplicationContextModule.class);
            return new AppComponent(this.module);
        }
    }

    /**
     * App-wide component. Its cached providers hold one instance each for the whole component's
     * life, and its helper methods build uncached network clients, repositories and interceptors
     * from those instances. Every lower component keeps a reference to this object and reads its
     * provider fields directly.
     */
    public static final class AppComponent extends AppComponentBase {
        public final ApplicationContextModule appModule;
        /**
         * Self reference handed to each SwitchingProvider so that get() can reach the sibling
         * provider fields and helper methods of this same component.
         */
        public final AppComponent component = this;
        /**
         * All provider fields stay null until initialize() assigns them in the constructor.
         * Calling get() on any of them earlier would throw NullPointerException inside
         * SwitchingProvider.
         */
        public Provider<QaDebugAccessor> qaDebugAccessorProvider;
        public Provider<QaDebugLogger> debugLoggerProvider;
        public Provider<SeltarixPrefsImpl> prefsProvider;
        public Provider<PreferencesStore> sessionStoreProvider;
        public Provider<EnvironmentSettings> environmentSettingsProvider;
        public Provider<NetworkSettings> networkSettingsProvider;
        public Provider<OkHttpClient> authenticatorProvider;
        public Provider<RestClient> restClientProvider;
        public Provider<SessionTokenMetadataRestClient> sessionTokenMetadataRestClientProvider;
        public Provider<LiveDataHeadsetListener> liveDataHeadsetListenerProvider;

        /**
         * Stores the module before initialize() runs. Cases 1, 3 and 9 of SwitchingProvider read
         * appModule when first asked, so it must be set by the time any provider is used.
         */
        public AppComponent(ApplicationContextModule appModule) {
            this.appModule = appModule;
            this.initialize(appModule);
        }

        /**
         * The assignment order here does not affect correctness, because each SwitchingProvider
         * dereferences other fields only when get() is called. For example, debugLoggerProvider
         * (id 0) reads qaDebugAccessorProvider at get() time, so it works even though both are
         * just being assigned. What matters is that each id matches the case in
         * SwitchingProvider.get() that builds the declared type.
         */
        public final void initialize(final ApplicationContextModule appModuleParam) {
            // The QA debug accessor is cached, so every logger built through id 0 wraps the same
            // accessor.
            this.qaDebugAccessorProvider = DoubleCheck.provider(new SwitchingProvider(this.component, 1));
            this.debugLoggerProvider = DoubleCheck.provider(new SwitchingProvider(this.component, 0));
            // The prefs object (id 3) is cached, and both the session store (id 2) and environment
            // settings (id 4) wrap it, so all three share one underlying preferences instance.
            this.prefsProvider = DoubleCheck.provider(new SwitchingProvider(this.component, 3));
            this.sessionStoreProvider = DoubleCheck.provider(new SwitchingProvider(this.component, 2));
            this.environmentSettingsProvider = DoubleCheck.provider(new SwitchingProvider(this.component, 4));
            this.networkSettingsProvider = DoubleCheck.provider(new SwitchingProvider(this.component, 5));
            // These three are not wrapped in DoubleCheck.provider, and SwitchingProvider.get()
            // builds a new object on every call. Each get() of the authenticator or either REST
            // client therefore produces a fresh instance.
            this.authenticatorProvider = new SwitchingProvider(this.component, 7);
            this.restClientProvider = new SwitchingProvider(this.component, 6);
            this.sessionTokenMetadataRestClientProvider = new SwitchingProvider(this.component, 8);
            // Cached, so every view model that takes the headset listener (ids 3, 5, 7, 9, 11 and
            // 15 of the view-model component) receives the same instance for this AppComponent.
            this.liveDataHeadsetListenerProvider = DoubleCheck.provider(new SwitchingProvider(this.component, 9));
        }

        /**
         * Builds a new repository on every call and passes it the provider rather than a client.
         * Because restClientProvider is not cached, each get() the repository makes triggers case
         * 6, which builds a new Retrofit through getAuthApiBuilder() and a new REST client from
         * it.
         */
        public final SeltarixAuthRepository getAuthRepository() {
            return new SeltarixAuthRepository(this.restClientProvider);
        }

        /**
         * Same pattern as getAuthRepository(). The repository gets the uncached metadata client
         * provider, so each of its get() calls runs case 8 and builds a new metadata Retrofit.
         */
        public final SeltarixSessionTokenRepository getSessionTokenRepository() {
            return new SeltarixSessionTokenRepository(this.sessionTokenMetadataRestClientProvider);
        }

        /**
         * The authenticator is passed through DoubleCheck.lazy, so building the API does not
         * create the authenticator. It is created only when the builder first asks for it.
         */
        public final Retrofit getAuthApiBuilder() {
            return AuthApiBuilderFactory.create(this.networkSettingsProvider.get(), this.environmentSettingsProvider.get(), DoubleCheck.lazy(this.authenticatorProvider));
        }

        /**
         * Each call wraps the authenticator provider in its own DoubleCheck.lazy. Each Lazy caches
         * only its own value, so the auth and metadata API builders, and any two calls of either
         * one, never share an authenticator instance.
         */
        public final Retrofit getMetadataApiBuilder() {
            return MetadataApiBuilderFactory.create(this.networkSettingsProvider.get(), this.environmentSettingsProvider.get(), DoubleCheck.lazy(this.authenticatorProvider));
        }

        /**
         * Calls HttpClientFactory.create on every call with the cached network and environment
         * settings, and nothing here keeps the result. The quality-test API, the web socket
         * client, the authenticator and the Active Directory, subtitle and polling factories
         * therefore each receive the result of a separate create call.
         */
        public EnvironmentSettings createNetworkClient() {
            return HttpClientFactory.create(this.networkSettingsProvider.get(), this.environmentSettingsProvider.get());
        }

        /**
         * Combines a fresh network client, the quality-test settings built from the cached session
         * store, and the cached debug logger. Nothing is cached, so every quality-test repository
         * built by the view-model component gets its own API object.
         */
        public final QualityTestRestApi getQualityTestRestApi() {
            return QualityTestApiFactory.create(this.createNetworkClient(), this.getQualityTestSettings(), this.debugLoggerProvider.get());
        }

        /**
         * Not cached. Each service injection and each lobby repository calls this and receives the
         * result of its own factory call, built from the application, the shared session store and
         * a fresh network client.
         */
        public final WebSocketClient getWebSocketClient() {
            return WebSocketClientFactory.create(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appModule), this.sessionStoreProvider.get(), this.createNetworkClient());
        }

        /**
         * Returns the cached prefs instance typed as SharedPreferencesProvider. It is the same
         * object that cases 2 and 4 wrap, so changes seen through one are seen through the others.
         */
        @Override
        public SharedPreferencesProvider prefs() {
            return this.prefsProvider.get();
        }

        /**
         * Creates a new builder on each call. Each service supplies itself to it and gets its own
         * ServiceComponent, with its own cached notification helper.
         */
        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder(this.component);
        }

        /**
         * Delegates to injectApp, which sets the app's debug-logger field.
         */
        @Override
        public void inject(SeltarixApp app) {
            this.injectApp(app);
        }

        /**
         * This component contributes no elements to the multibound set Hilt reads under this name,
         * so the result is always empty.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        /**
         * A new builder, and so a new ActivityRetainedComponent, on each call. Only the
         * AppComponent's cached objects are shared between retained components.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(this.component);
        }

        /**
         * Builds an interceptor from the application context on each call. Together with
         * getLocalSource() it feeds the authenticator (id 7) and the Active Directory, subtitle
         * and polling factories.
         */
        public final Interceptor getDataSource() {
            return ContextDataSourceFactory.create(ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule));
        }

        /**
         * Although typed AuthInterceptor, this is passed as the settings argument of the
         * quality-test API factory. It is built anew from the cached session store on every call.
         */
        public final AuthInterceptor getQualityTestSettings() {
            return QualityTestSettingsFactory.create(this.sessionStoreProvider.get());
        }

        /**
         * Builds a new interceptor over the cached session store on each call. It is always passed
         * first, before getDataSource(), to the factories that take both.
         */
        public final Interceptor getLocalSource() {
            return SessionDataSourceFactory.create(this.sessionStoreProvider.get());
        }

        /**
         * The app receives a Lazy rather than the logger, so neither the logger nor the QA
         * accessor it needs is built until the app first calls get(). Because debugLoggerProvider
         * is cached, that Lazy then yields the same logger every other consumer receives.
         */
        public final SeltarixApp injectApp(SeltarixApp app) {
            SeltarixAppInjector.injectDebugLogger(app, DoubleCheck.lazy(this.debugLoggerProvider));
            return app;
        }

        // Creates the app-scoped binding selected by id.
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponent component;
            /**
             * Valid ids are 0 through 9. Any other id makes get() throw AssertionError.
             */
            public final int id;

            public SwitchingProvider(AppComponent component, int id) {
                this.component = component;
                this.id = id;
            }

            @Override
            public T get() {
                // The casts to T are unchecked, so the declared type of the field holding this
                // provider must match what its case returns. A mismatch shows up as
                // ClassCastException at the caller, not here. As a worked path, id 6 calls
                // getAuthApiBuilder(), which reads the cached ids 5 and 4 and a Lazy over id 7,
                // then passes the resulting Retrofit to RestClientFactory.
                switch (this.id) {
                    case 0:
                        // Needs the QA accessor from id 1, which is cached, so every logger shares
                        // that accessor. This case itself is cached through debugLoggerProvider,
                        // so it runs at most once per component.
                        return (T) new QaDebugLogger((QaDebugAccessor) this.component.qaDebugAccessorProvider.get());
                    case 1:
                        return (T) QaDebugAccessorFactory.create(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                    case 2:
                        // The session store wraps the cached prefs instance from id 3 rather than
                        // creating its own.
                        return (T) new PreferencesStore((SharedPreferencesProvider) this.component.prefsProvider.get());
                    case 3:
                        return (T) new SeltarixPrefsImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                    case 4:
                        return (T) new EnvironmentSettings((SharedPreferencesProvider) this.component.prefsProvider.get());
                    case 5:
                        return (T) new NetworkSettings();
                    case 6:
                        // Runs on every restClientProvider.get(), because that provider is not
                        // wrapped in DoubleCheck. Each run builds a new Retrofit through
                        // getAuthApiBuilder().
                        return (T) RestClientFactory.create(this.component.getAuthApiBuilder());
                    case 7:
                        // Each run builds its own local-source and data-source interceptors and
                        // its own network client. The logger is the cached one, typed here as
                        // DebugLogger.
                        return (T) RequestAuthenticatorFactory.create(this.component.getLocalSource(), this.component.getDataSource(), this.component.createNetworkClient(), (DebugLogger) this.component.debugLoggerProvider.get());
                    case 8:
                        // Like case 6, runs on every get() of the metadata client provider and
                        // builds a new metadata Retrofit each time.
                        return (T) MetadataRestClientFactory.create(this.component.getMetadataApiBuilder());
                    case 9:
                        return (T) new LiveDataHeadsetListener(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Sits between the app component and activity components. Its only binding is a cached
     * ActivityRetainedLifecycle, and it passes itself and the app component to each activity
     * component it builds.
     */
    public static final class ActivityRetainedComponent extends RetainedComponentBase {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent component = this;
        public Provider<ActivityRetainedLifecycle> retainedProvider;

        public ActivityRetainedComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            this.initialize();
        }

        public final void initialize() {
            // Cached, so every caller of getActivityRetainedLifecycle() on this component receives
            // the same lifecycle object.
            this.retainedProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponent, this.component, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(this.appComponent, this.component);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast is unchecked and relies on case 0 below returning a ActivityRetainedLifecycle.
            return (ActivityRetainedLifecycle) this.retainedProvider.get();
        }

        /**
         * Selects the retained-scope binding by id. Only id 0 exists, and any other id throws
         * AssertionError.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponent appComponent;
            public final ActivityRetainedComponent component;
            public final int id;

            public SwitchingProvider(AppComponent appComponent, ActivityRetainedComponent component, int id) {
                this.appComponent = appComponent;
                this.component = component;
                this.id = id;
            }

            @Override
            public T get() {
                switch (this.id) {
                    case 0:
                        // Delegates to Hilt's lifecycle module factory. The result is cached by
                        // the DoubleCheck wrapper set up in initialize().
                        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Builds view models and the objects only they use. Each instance is tied to the
     * SavedStateHandle passed to its builder, and that handle goes to every view model built here
     * that asks for one. None of its providers is wrapped in DoubleCheck, so each get() makes a
     * new object. App-wide objects come from the cached providers of appComponent.
     */
    public static final class ViewModelComponent extends ViewModelComponentBase {
        public final AppComponent appComponent;
        public final ViewModelComponent component = this;
        public final ActivityRetainedComponent activityRetainedComponent;
        /**
         * Handed to the view models of ids 3, 5, 6, 7, 9, 11, 13 and 15. Ids 0, 1, 8, 10 and 14 do
         * not take it.
         */
        public final SavedStateHandle savedStateHandle;
        public Provider<VMMain> vmMainProvider;
        public Provider<ActiveDirectoryRestApi> activeDirectoryApiProvider;
        public Provider<VmActiveDirectory> vmActiveDirectoryProvider;
        public Provider<com.lorvotix.seltarix.subtitles.SubtitleProvider> subtitleProvider;
        public Provider<VmAudienceAV> vmAudienceAVProvider;
        public Provider<VmAudience> vmAudienceProvider;
        public Provider<VmCaptioning> vmCaptioningProvider;
        public Provider<VmCaptions> vmCaptionsProvider;
        public Provider<VmChat> vmChatProvider;
        public Provider<VmEnterToken> vmEnterTokenProvider;
        public Provider<VmFragmentLobby> vmFragmentLobbyProvider;
        public Provider<QualityAnalyzer> qualityAnalyzerProvider;
        public Provider<VmInterpreter> vmInterpreterProvider;
        public Provider<VmMFA> vmMfaProvider;
        public Provider<VmMain> vmAppMainProvider;
        public Provider<Polling> pollingProvider;
        public Provider<VmSpeaker> vmSpeakerProvider;

        /**
         * Sets the parent references and the handle first, because the view-model cases read
         * savedStateHandle and appComponent when their get() runs.
         */
        public ViewModelComponent(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.savedStateHandle = savedStateHandle;
            this.initialize(savedStateHandle, viewModelLifecycle);
        }

        /**
         * Ids 2, 4, 12 and 16 build dependencies (Active Directory API, subtitle source, quality
         * analyzer, polling). The remaining thirteen ids build the view models listed in
         * getHiltViewModelMap(). Every id here must match its case in SwitchingProvider.get().
         */
        public final void initialize(final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
            this.vmMainProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 0);
            // View models receive this through DoubleCheck.lazy, so the Active Directory API is
            // only built when the view model first asks for it.
            this.activeDirectoryApiProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 2);
            this.vmActiveDirectoryProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 1);
            // The subtitle source is always handed out through DoubleCheck.lazy, so view models
            // that never show subtitles never build one.
            this.subtitleProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 4);
            this.vmAudienceAVProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 3);
            this.vmAudienceProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 5);
            this.vmCaptioningProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 6);
            this.vmCaptionsProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 7);
            this.vmChatProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 8);
            this.vmEnterTokenProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 9);
            this.vmFragmentLobbyProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 10);
            // Handed as a plain Provider to VmInterpreter and VmSpeaker. Every get() they make
            // therefore builds a new QualityAnalyzer, with a new repository and quality-test API
            // behind it.
            this.qualityAnalyzerProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 12);
            this.vmInterpreterProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 11);
            this.vmMfaProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 13);
            this.vmAppMainProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 14);
            // Reaches VmSpeaker only through DoubleCheck.lazy, so polling is built on first use
            // and then cached inside that one view model's Lazy.
            this.pollingProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 16);
            this.vmSpeakerProvider = new SwitchingProvider(this.appComponent, this.activityRetainedComponent, this.component, 15);
        }

        /**
         * Each use-case getter builds a new use case and, through getAuthRepository() or
         * getSessionTokenRepository(), a new repository. Only the session store, cast to
         * PlayerSettings, is shared, because it comes from a cached app provider.
         */
        public final UseCaseLoginNoMfa getLoginNoMfaUseCase() {
            return new UseCaseLoginNoMfa(this.appComponent.getAuthRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        /**
         * Takes only the auth repository. VmMFA (id 13) is its only consumer shown here.
         */
        public final UseCaseMfaRequestCode getMfaRequestCodeUseCase() {
            return new UseCaseMfaRequestCode(this.appComponent.getAuthRepository());
        }

        public final UseCaseMfaVerifyCode getMfaVerifyCodeUseCase() {
            return new UseCaseMfaVerifyCode(this.appComponent.getAuthRepository());
        }

        public final UseCaseSetInterpreterNonSrcInSessionTokenMetadata getSetInterpreterInSessionTokenUseCase() {
            return new UseCaseSetInterpreterNonSrcInSessionTokenMetadata(this.appComponent.getSessionTokenRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        public final UseCaseSetInterpreterNonSrcOutSessionTokenMetadata getSetInterpreterOutSessionTokenUseCase() {
            return new UseCaseSetInterpreterNonSrcOutSessionTokenMetadata(this.appComponent.getSessionTokenRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        public final UseCaseSetSpeakerNonSrcSessionTokenMetadata getSetSpeakerSessionTokenUseCase() {
            return new UseCaseSetSpeakerNonSrcSessionTokenMetadata(this.appComponent.getSessionTokenRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        /**
         * Used only by VMMain (id 0). It gets its own auth repository.
         */
        public final UseCaseTokenRepeatedCheck getTokenRepeatedCheckUseCase() {
            return new UseCaseTokenRepeatedCheck(this.appComponent.getAuthRepository());
        }

        /**
         * Keys are fully qualified class names, and the value is the provider that builds that
         * class. VMMain in the speaker package and VmMain in the app package differ only by
         * package and letter case, so shortening a key would merge or mislabel them. The size hint
         * 13 matches the number of put calls, and the four dependency providers are left out
         * because they are not view models.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(13).put("com.lorvotix.seltarix.main.roles.speaker.VMMain", (Provider) this.vmMainProvider).put("com.lorvotix.seltarix.authorization.interaction.vm.VmActiveDirectory", (Provider) this.vmActiveDirectoryProvider).put("com.lorvotix.seltarix.main.roles.audience.interaction.VmAudienceAV", (Provider) this.vmAudienceAVProvider).put("com.lorvotix.seltarix.main.roles.audience.interaction.VmAudience", (Provider) this.vmAudienceProvider).put("com.lorvotix.seltarix.main.ui.fragments.viewmodels.VmCaptioning", (Provider) this.vmCaptioningProvider).put("com.lorvotix.seltarix.main.roles.captions.interaction.VmCaptions", (Provider) this.vmCaptionsProvider).put("com.lorvotix.seltarix.main.ui.fragments.chats.VmChat", (Provider) this.vmChatProvider).put("com.lorvotix.seltarix.authorization.interaction.vm.VmEnterToken", (Provider) this.vmEnterTokenProvider).put("com.lorvotix.seltarix.main.roles.lobby.VmFragmentLobby", (Provider) this.vmFragmentLobbyProvider).put("com.lorvotix.seltarix.main.roles.interpreter.interaction.VmInterpreter", (Provider) this.vmInterpreterProvider).put("com.lorvotix.seltarix.authorization.interaction.vm.VmMFA", (Provider) this.vmMfaProvider).put("com.lorvotix.seltarix.app.VmMain", (Provider) this.vmAppMainProvider).put("com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker", (Provider) this.vmSpeakerProvider).build();
        }

        /**
         * New on each call. Reached through case 12, so every QualityAnalyzer gets its own
         * repository and quality-test API.
         */
        public final QualityTestRepository getQualityTestRepository() {
            return new QualityTestRepository(this.appComponent.getQualityTestRestApi());
        }

        public final UseCaseCheckToggles getCheckTogglesUseCase() {
            return new UseCaseCheckToggles(this.appComponent.getAuthRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        public final UseCaseCheckToken getCheckTokenUseCase() {
            return new UseCaseCheckToken(this.appComponent.getAuthRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        /**
         * Combines both repositories with the session store. It is called separately for each of
         * ids 3, 5, 7, 9, 11, 13 and 15, so no two view models share a GetRoom use case.
         */
        public final UseCaseGetRoom getGetRoomUseCase() {
            return new UseCaseGetRoom(this.appComponent.getAuthRepository(), this.appComponent.getSessionTokenRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        /**
         * Used only by VmEnterToken (id 9), alongside the toggles, room, token and non-MFA login
         * use cases.
         */
        public final UseCaseLoginActiveDirectoryNoMfa getLoginActiveDirectoryUseCase() {
            return new UseCaseLoginActiveDirectoryNoMfa(this.appComponent.getAuthRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        /**
         * Used only by VmMFA (id 13).
         */
        public final UseCaseLoginMfa getLoginMfaUseCase() {
            return new UseCaseLoginMfa(this.appComponent.getAuthRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        // Creates the view model or view-model-scoped binding selected by id.
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponent appComponent;
            public final ActivityRetainedComponent activityRetainedComponent;
            public final ViewModelComponent viewModelComponent;
            /**
             * Valid ids are 0 through 16. Any other id throws AssertionError.
             */
            public final int id;

            public SwitchingProvider(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, ViewModelComponent viewModelComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Unchecked casts as in the app-level provider. Arguments are evaluated left to
                // right, so in case 9 the five use cases are built in the order they are listed,
                // each with its own repository.
                switch (this.id) {
                    case 0:
                        // Takes the application, the shared session store and a fresh
                        // token-repeated-check use case, but not the SavedStateHandle.
                        return (T) new VMMain(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), (PlayerSettings) this.appComponent.sessionStoreProvider.get(), this.viewModelComponent.getTokenRepeatedCheckUseCase());
                    case 1:
                        // The API arrives as a Lazy over id 2, so no interceptors or network
                        // client are built until the view model first calls get().
                        return (T) new VmActiveDirectory(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), DoubleCheck.lazy(this.viewModelComponent.activeDirectoryApiProvider), (EnvironmentSettings) this.appComponent.environmentSettingsProvider.get());
                    case 2:
                        // Reached only through the Lazy wrappers in cases 1 and 9. Each Lazy
                        // caches its own result, so the two view models never share one API
                        // object.
                        return (T) ActiveDirectoryApiFactory.create(this.appComponent.getLocalSource(), this.appComponent.getDataSource(), this.appComponent.createNetworkClient());
                    case 3:
                        // Its constructor takes the session store before the headset listener,
                        // whereas case 5 takes the listener first. The argument order must follow
                        // each constructor, not a common pattern.
                        return (T) new VmAudienceAV(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), this.viewModelComponent.savedStateHandle, (PlayerSettings) this.appComponent.sessionStoreProvider.get(), (LiveDataHeadsetListener) this.appComponent.liveDataHeadsetListenerProvider.get(), DoubleCheck.lazy(this.viewModelComponent.subtitleProvider), this.appComponent.restClientProvider, this.viewModelComponent.getGetRoomUseCase());
                    case 4:
                        // Reached only through DoubleCheck.lazy in cases 3, 5, 7, 11 and 15, so
                        // each of those view models builds at most one subtitle source, and only
                        // if it asks.
                        return (T) SubtitleProviderFactory.create(this.appComponent.getLocalSource(), this.appComponent.getDataSource(), this.appComponent.createNetworkClient());
                    case 5:
                        // Same dependencies as case 3, but with the headset listener placed before
                        // the session store, as this constructor expects.
                        return (T) new VmAudience(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), this.viewModelComponent.savedStateHandle, (LiveDataHeadsetListener) this.appComponent.liveDataHeadsetListenerProvider.get(), (PlayerSettings) this.appComponent.sessionStoreProvider.get(), DoubleCheck.lazy(this.viewModelComponent.subtitleProvider), this.appComponent.restClientProvider, this.viewModelComponent.getGetRoomUseCase());
                    case 6:
                        // Needs only the application and the handle, with no network or session
                        // objects.
                        return (T) new VmCaptioning(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), this.viewModelComponent.savedStateHandle);
                    case 7:
                        // Same seven kinds of dependency as case 5, in the same order.
                        return (T) new VmCaptions(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), this.viewModelComponent.savedStateHandle, (LiveDataHeadsetListener) this.appComponent.liveDataHeadsetListenerProvider.get(), (PlayerSettings) this.appComponent.sessionStoreProvider.get(), DoubleCheck.lazy(this.viewModelComponent.subtitleProvider), this.appComponent.restClientProvider, this.viewModelComponent.getGetRoomUseCase());
                    case 8:
                        // No SavedStateHandle. Only the application and the shared session store.
                        return (T) new VmChat(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
                    case 9:
                        // The view model with the largest set of dependencies here: a lazy Active
                        // Directory API, the shared listener, session store and network settings,
                        // plus five freshly built use cases.
                        return (T) new VmEnterToken(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), this.viewModelComponent.savedStateHandle, DoubleCheck.lazy(this.viewModelComponent.activeDirectoryApiProvider), (LiveDataHeadsetListener) this.appComponent.liveDataHeadsetListenerProvider.get(), (PlayerSettings) this.appComponent.sessionStoreProvider.get(), (NetworkSettings) this.appComponent.networkSettingsProvider.get(), this.viewModelComponent.getCheckTogglesUseCase(), this.viewModelComponent.getGetRoomUseCase(), this.viewModelComponent.getCheckTokenUseCase(), this.viewModelComponent.getLoginNoMfaUseCase(), this.viewModelComponent.getLoginActiveDirectoryUseCase());
                    case 10:
                        // No dependencies at all. It is still listed in the map so that Hilt can
                        // create it.
                        return (T) new VmFragmentLobby();
                    case 11:
                        return (T) new VmInterpreter(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), this.viewModelComponent.savedStateHandle, this.viewModelComponent.getSetInterpreterInSessionTokenUseCase(), this.viewModelComponent.getSetInterpreterOutSessionTokenUseCase(), (LiveDataHeadsetListener) this.appComponent.liveDataHeadsetListenerProvider.get(), (PlayerSettings) this.appComponent.sessionStoreProvider.get(), this.viewModelComponent.qualityAnalyzerProvider, DoubleCheck.lazy(this.viewModelComponent.subtitleProvider), this.appComponent.restClientProvider, this.viewModelComponent.getGetRoomUseCase());
                    case 12:
                        // Uses the plain application context rather than the Application object
                        // the view models receive.
                        return (T) new QualityAnalyzer(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.appModule), this.viewModelComponent.getQualityTestRepository());
                    case 13:
                        // Receives five use cases, each with its own auth repository. The room use
                        // case also brings its own session-token repository.
                        return (T) new VmMFA(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), this.viewModelComponent.savedStateHandle, (PlayerSettings) this.appComponent.sessionStoreProvider.get(), this.viewModelComponent.getMfaRequestCodeUseCase(), this.viewModelComponent.getMfaVerifyCodeUseCase(), this.viewModelComponent.getLoginMfaUseCase(), this.viewModelComponent.getGetRoomUseCase(), this.viewModelComponent.getCheckTogglesUseCase());
                    case 14:
                        // The app-level VmMain, which needs only the application. It differs from
                        // case 0's speaker-package VMMain.
                        return (T) new VmMain(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule));
                    case 15:
                        // Gets polling through a Lazy over id 16, but the quality analyzer as a
                        // plain provider (id 12), so repeated analyzer requests each build a new
                        // one.
                        return (T) new VmSpeaker(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule), this.viewModelComponent.savedStateHandle, this.viewModelComponent.getSetSpeakerSessionTokenUseCase(), DoubleCheck.lazy(this.viewModelComponent.pollingProvider), (LiveDataHeadsetListener) this.appComponent.liveDataHeadsetListenerProvider.get(), this.viewModelComponent.qualityAnalyzerProvider, (PlayerSettings) this.appComponent.sessionStoreProvider.get(), DoubleCheck.lazy(this.viewModelComponent.subtitleProvider), this.appComponent.restClientProvider, this.viewModelComponent.getGetRoomUseCase());
                    case 16:
                        // Reached only through VmSpeaker's Lazy. It is built from its own
                        // interceptors and network client.
                        return (T) SpeakerPollingFactory.create(this.appComponent.getLocalSource(), this.appComponent.getDataSource(), this.appComponent.createNetworkClient());
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Per-activity component. It holds no bindings of its own; it supplies the view-model factory
     * inputs and the builders for fragment and view components, passing on the app and retained
     * components.
     */
    public static final class ActivityComponent extends ActivityComponentBase {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent self = this;

        public ActivityComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, Activity activity) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call pairs the key set with a new ViewModelComponentBuilder bound only to the
            // app and retained components. View models built through it can share app and retained
            // objects, but nothing from this activity component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getHiltViewModelKeys(), new ViewModelComponentBuilder(this.appComponent, this.retainedComponent));
        }

        @Override
        public void onCreate(AppMainActivity activity) {
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder(this.appComponent, this.retainedComponent, this.self);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(this.appComponent, this.retainedComponent, this.self);
        }

        public Set<String> getHiltViewModelKeys() {
            // Must list the same 13 classes as the map in
            // ViewModelComponent.getHiltViewModelMap(). Entries are matched by string, so a
            // renamed class needs both places updated.
            return SetBuilder.<String>newSetBuilder(13).add(SpeakerVMMainKey.provide()).add(VmActiveDirectoryKey.provide()).add(VmAudienceAVKey.provide()).add(VmAudienceKey.provide()).add(VmCaptioningKey.provide()).add(VmCaptionsKey.provide()).add(VmChat_HiltModules_KeyModule_ProvideFactory.provide()).add(VmEnterTokenKey.provide()).add(VmFragmentLobbyKey.provide()).add(VmInterpreterKey.provide()).add(VmMFAKey.provide()).add(AppVmMainKey.provide()).add(VmSpeakerKey.provide()).build();
        }
    }

    /**
     * Holds only parent references for a view inside a fragment. It exposes no bindings, so views
     * built this way receive nothing from it.
     */
    public static final class FragmentViewComponent extends FragmentViewComponentBase {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;
        public final FragmentComponent fragmentComponent;
        public final FragmentViewComponent self = this;

        public FragmentViewComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, FragmentComponent fragmentComponent, View view) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * Per-fragment component. Only FragmentLobby has members injected here; the other inject
     * overrides have empty bodies. The lobby graph is built anew for each injection from this
     * component's fragment and the app component's objects.
     */
    public static final class FragmentComponent extends FragmentComponentBase {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;
        public final FragmentComponent self = this;
        public final Fragment fragment;

        public FragmentComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, Fragment fragment) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
            this.fragment = fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return this.activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(FragmentCaptionsSolo fragment) {
        }

        @Override
        public void inject(FragmentActiveDirectory fragment) {
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new FragmentViewComponentBuilder(this.appComponent, this.retainedComponent, this.activityComponent, this.self);
        }

        @Override
        public void inject(FragmentInterpreter fragment) {
        }

        @Override
        public void inject(FragmentAudienceAudioSession fragment) {
        }

        @Override
        public void inject(FragmentMfa fragment) {
        }

        @Override
        public void inject(FragmentEnterToken fragment) {
        }

        @Override
        public void inject(FragmentLobby fragment) {
            this.injectFragmentLobby(fragment);
        }

        @Override
        public void inject(FragmentAudienceAudioVideoSession fragment) {
        }

        @Override
        public void inject(FragmentSpeaker fragment) {
        }

        /**
         * Calls getWebSocketClient() and createLobbyDataHandler() once per call, so each lobby
         * repository has its own web socket client and data handler. The session store is shared.
         */
        public final LobbyInteractor createLobbyRepository() {
            return LobbyRepositoryFactory.create(this.appComponent.getWebSocketClient(), (PlayerSettings) this.appComponent.sessionStoreProvider.get(), this.createLobbyDataHandler());
        }

        /**
         * Each data handler receives its own GetRoom use case from createGetRoomUseCase().
         */
        public final LobbyDataHandler createLobbyDataHandler() {
            return new LobbyDataHandler(this.createGetRoomUseCase(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }

        /**
         * Builds the whole presenter graph before handing it to the fragment, so any failure while
         * creating the web socket client or repositories surfaces during injection.
         */
        public final FragmentLobby injectFragmentLobby(FragmentLobby fragment) {
            FragmentLobbyInjector.injectPresenter(fragment, this.createLobbyPresenter());
            return fragment;
        }

        /**
         * Arguments are evaluated left to right: the router from the fragment is created before
         * the repository, and so before the web socket client.
         */
        public final LobbyPresenter createLobbyPresenter() {
            return LobbyPresenterFactory.create(this.createFragmentModule(), this.createLobbyRepository());
        }

        /**
         * The router is created from this component's fragment, the one passed to
         * FragmentComponentBuilder.fragment().
         */
        public final LobbyRouter createFragmentModule() {
            return LobbyFragmentHandleFactory.create(this.fragment);
        }

        /**
         * Builds the same kind of object as ViewModelComponent.getGetRoomUseCase(), with its own
         * auth and session-token repositories. It does not share instances with any view model.
         */
        public final UseCaseGetRoom createGetRoomUseCase() {
            return new UseCaseGetRoom(this.appComponent.getAuthRepository(), this.appComponent.getSessionTokenRepository(), (PlayerSettings) this.appComponent.sessionStoreProvider.get());
        }
    }

    /**
     * Builder for view-level components. Whatever view is supplied, build() returns a
     * WidgetPollsComponent.
     */
    public static final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;
        public View view;

        public ViewComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ViewComponentBuilder view(View view) {
            // Rejects null with NullPointerException.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewComponentBase build() {
            // Throws IllegalStateException if view() was never called. The view itself is passed
            // on to the new component's constructor.
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new WidgetPollsComponent(this.appComponent, this.retainedComponent, this.activityComponent, this.view);
        }
    }

    /**
     * Per-view component that injects a WidgetPolls widget with its view model. The view model is
     * cached for this component, and its polling dependency is deferred behind a Lazy.
     */
    public static final class WidgetPollsComponent extends ViewComponentBase {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;
        public final WidgetPollsComponent component = this;
        public Provider<Polling> pollingProvider;
        public Provider<VmPoll> vmPollProvider;

        public WidgetPollsComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, View view) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
            this.initialize(view);
        }

        public final void initialize(View view) {
            // Left unscoped because it is only read through VmPoll's Lazy, which caches the first
            // result inside that single view model.
            this.pollingProvider = new SwitchingProvider(this.appComponent, this.retainedComponent, this.activityComponent, this.component, 1);
            // Cached, so repeated injections through this component receive the same VmPoll, and
            // with it the same Lazy polling object.
            this.vmPollProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponent, this.retainedComponent, this.activityComponent, this.component, 0));
        }

        @Override
        public void inject(WidgetPolls widget) {
            // Delegates to injectWidgetPolls.
            this.injectWidgetPolls(widget);
        }

        public final WidgetPolls injectWidgetPolls(WidgetPolls widget) {
            // The first call builds the VmPoll through case 0, and later calls reuse it. Polling
            // is still not built at this point, only when the view model first calls get() on its
            // Lazy.
            WidgetPollsInjector.injectViewModel(widget, (VmPoll) this.vmPollProvider.get());
            return widget;
        }

        /**
         * Selects a view-component binding by id: 0 for the view model and 1 for polling. Any
         * other id throws AssertionError.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponent appComponent;
            public final ActivityRetainedComponent retainedComponent;
            public final ActivityComponent activityComponent;
            public final WidgetPollsComponent widgetPollsComponent;
            public final int id;

            public SwitchingProvider(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, WidgetPollsComponent widgetPollsComponent, int id) {
                this.appComponent = appComponent;
                this.retainedComponent = retainedComponent;
                this.activityComponent = activityComponent;
                this.widgetPollsComponent = widgetPollsComponent;
                this.id = id;
            }

            @Override
            public T get() {
                switch (this.id) {
                    case 0:
                        // Wraps pollingProvider, not a polling instance, in DoubleCheck.lazy,
                        // which is what defers creating the interceptors and network client.
                        return (T) new VmPoll(DoubleCheck.lazy(this.widgetPollsComponent.pollingProvider));
                    case 1:
                        // Builds polling from its own local-source and data-source interceptors
                        // and a fresh network client. It is the same input set as the speaker's
                        // polling in the view-model component, but a separate factory.
                        return (T) WidgetPollingFactory.create(this.appComponent.getLocalSource(), this.appComponent.getDataSource(), this.appComponent.createNetworkClient());
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Collects the two per-view-model inputs. The app and retained components are fixed by the
     * activity component that created this builder.
     */
    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public SavedStateHandle savedStateHandle;
        public ViewModelLifecycle viewModelLifecycle;

        public ViewModelComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandleParam) {
            // Null handles are rejected with NullPointerException at the setter, not at build().
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandleParam);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycleParam) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycleParam);
            return this;
        }

        /**
         * Both setters must have been called, in either order, or checkBuilderRequirement throws
         * IllegalStateException naming the missing type.
         */
        @Override
        public ViewModelComponentBase build() {
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponent(this.appComponent, this.retainedComponent, this.savedStateHandle, this.viewModelLifecycle);
        }
    }

    /**
     * Needs no input beyond the app component, so build() cannot fail here. Each call yields a new
     * retained component with its own lifecycle.
     */
    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final AppComponent appComponent;

        public ActivityRetainedComponentBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RetainedComponentBase build() {
            return new ActivityRetainedComponent(this.appComponent);
        }
    }

    /**
     * Requires the service being injected. Each service therefore gets its own ServiceComponent
     * and its own cached notification helper.
     */
    public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        public final AppComponent appComponent;
        public Service service;

        public ServiceComponentBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceComponentBase build() {
            // Throws IllegalStateException if service() was never called. The service is passed to
            // the component's constructor.
            Preconditions.checkBuilderRequirement(this.service, Service.class);
            return new ServiceComponent(this.appComponent, this.service);
        }
    }

    /**
     * Per-service component. It injects the caption, interpreter, audience, speaker and video
     * services with a shared notification helper, per-service settings, the shared session store
     * and a newly created web socket client, and it builds playback-control helpers on demand.
     */
    public static final class ServiceComponent extends ServiceComponentBase {
        public final AppComponent appComponent;
        public final ServiceComponent component = this;
        public Provider<ConnectionNotification> helperProvider;

        public ServiceComponent(AppComponent appComponent, Service service) {
            this.appComponent = appComponent;
            this.initialize(service);
        }

        public final void initialize(Service serviceParam) {
            // Cached, so every injection through this component, and every later get(), sees the
            // same ConnectionNotification.
            this.helperProvider = DoubleCheck.provider(new SwitchingProvider(this.appComponent, this.component, 0));
        }

        /**
         * Built anew on each call from a fresh network client, the shared session store and the
         * cached logger.
         */
        public final StatisticTrackerConfig createCaptionHelper() {
            return CaptionHelperFactory.create(this.appComponent.createNetworkClient(), (PlayerSettings) this.appComponent.sessionStoreProvider.get(), (DebugLogger) this.appComponent.debugLoggerProvider.get());
        }

        /**
         * Each call builds its own caption helper first and then wraps it with the application
         * context.
         */
        public final StatTracker createServiceHelper() {
            return PlaybackHelperFactory.create(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.appModule), this.createCaptionHelper());
        }

        @Override
        public void inject(ServiceCaptioning service) {
            this.injectServiceCaptioning(service);
        }

        @Override
        public StatTracker playbackControl() {
            return PlaybackControlFactory.create(this.createServiceHelper());
        }

        @Override
        public void inject(ServiceInterpreter service) {
            this.injectServiceInterpreter(service);
        }

        @Override
        public void inject(ServiceAudience service) {
            this.injectServiceAudience(service);
        }

        @Override
        public void inject(ServiceSpeaker service) {
            this.injectServiceSpeaker(service);
        }

        @Override
        public void inject(ServiceAudienceVideo service) {
            this.injectServiceAudienceVideo(service);
        }

        /**
         * All five inject methods begin with the same three base steps (notifier, tools, session
         * store) and then set a web socket client through their own injector. Each call to
         * getWebSocketClient() builds a new client, so services never share one.
         */
        public final ServiceCaptioning injectServiceCaptioning(ServiceCaptioning service) {
            BaseServiceInjector.injectNotifier(service, (ConnectionNotification) this.helperProvider.get());
            // A new ServiceSettings wraps the service being injected, so it is built per injection
            // rather than taken from a provider.
            BaseServiceInjector.injectTools(service, new ServiceSettings(service));
            BaseServiceInjector.injectSessionStore(service, (PlayerSettings) this.appComponent.sessionStoreProvider.get());
            ServiceCaptioningInjector.injectWebSocketClient(service, this.appComponent.getWebSocketClient());
            return service;
        }

        public final ServiceInterpreter injectServiceInterpreter(ServiceInterpreter service) {
            BaseServiceInjector.injectNotifier(service, (ConnectionNotification) this.helperProvider.get());
            BaseServiceInjector.injectTools(service, new ServiceSettings(service));
            BaseServiceInjector.injectSessionStore(service, (PlayerSettings) this.appComponent.sessionStoreProvider.get());
            ServiceInterpreterInjector.injectWebSocketClient(service, this.appComponent.getWebSocketClient());
            // Unlike the other services, the interpreter also receives the session store through
            // its own injector. It is the same cached instance already set by the base step.
            ServiceInterpreterInjector.injectSessionStore(service, (PlayerSettings) this.appComponent.sessionStoreProvider.get());
            return service;
        }

        public final ServiceAudience injectServiceAudience(ServiceAudience service) {
            BaseServiceInjector.injectNotifier(service, (ConnectionNotification) this.helperProvider.get());
            BaseServiceInjector.injectTools(service, new ServiceSettings(service));
            BaseServiceInjector.injectSessionStore(service, (PlayerSettings) this.appComponent.sessionStoreProvider.get());
            ServiceAudienceInjector.injectWebSocketClient(service, this.appComponent.getWebSocketClient());
            return service;
        }

        public final ServiceSpeaker injectServiceSpeaker(ServiceSpeaker service) {
            BaseServiceInjector.injectNotifier(service, (ConnectionNotification) this.helperProvider.get());
            BaseServiceInjector.injectTools(service, new ServiceSettings(service));
            BaseServiceInjector.injectSessionStore(service, (PlayerSettings) this.appComponent.sessionStoreProvider.get());
            ServiceSpeakerInjector.injectWebSocketClient(service, this.appComponent.getWebSocketClient());
            return service;
        }

        public final ServiceAudienceVideo injectServiceAudienceVideo(ServiceAudienceVideo service) {
            BaseServiceInjector.injectNotifier(service, (ConnectionNotification) this.helperProvider.get());
            BaseServiceInjector.injectTools(service, new ServiceSettings(service));
            BaseServiceInjector.injectSessionStore(service, (PlayerSettings) this.appComponent.sessionStoreProvider.get());
            ServiceAudienceVideoInjector.injectWebSocketClient(service, this.appComponent.getWebSocketClient());
            return service;
        }

        /**
         * Selects the service-scope binding by id. Only id 0, the notification helper, exists, and
         * any other id throws AssertionError.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponent appComponent;
            public final ServiceComponent serviceComponent;
            public final int id;

            public SwitchingProvider(AppComponent appComponent, ServiceComponent serviceComponent, int id) {
                this.appComponent = appComponent;
                this.serviceComponent = serviceComponent;
                this.id = id;
            }

            @Override
            public T get() {
                switch (this.id) {
                    case 0:
                        return (T) new ConnectionNotification();
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Builder for per-fragment components. The fragment is the only input the caller supplies; the
     * parent components come from the activity component that created it.
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;
        public Fragment fragment;

        public FragmentComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponentBase build() {
            // Throws IllegalStateException if fragment() was never called, since the lobby router
            // needs the fragment.
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentComponent(this.appComponent, this.retainedComponent, this.activityComponent, this.fragment);
        }
    }

    /**
     * Builder for views hosted inside a fragment. It carries the fragment component as well as the
     * three higher-level components.
     */
    public static final class FragmentViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;
        public final FragmentComponent fragmentComponent;
        public View view;

        public FragmentViewComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, FragmentComponent fragmentComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public FragmentViewComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public FragmentViewComponentBase build() {
            // A view must be supplied or build() throws IllegalStateException. The result is a
            // FragmentViewComponent with no bindings of its own.
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new FragmentViewComponent(this.appComponent, this.retainedComponent, this.activityComponent, this.fragmentComponent, this.view);
        }
    }

    /**
     * Builder for activity components. Build order does not matter beyond activity() being called
     * first.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public Activity activity;

        public ActivityComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ActivityComponentBase build() {
            // Throws IllegalStateException if activity() was never called. Every activity
            // component built here shares this builder's retained component.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityComponent(this.appComponent, this.retainedComponent, this.activity);
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
    }
}
