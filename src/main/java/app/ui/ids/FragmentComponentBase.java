/*
 * Declares the fragment-level Hilt component: one abstract inject overload per fragment type, plus
 * the entry points that Hilt's fragment and view machinery look up on it. A concrete subclass
 * supplies every inject body and the entry-point methods. The four listener callbacks and
 * injectFragment are the ways in. Each callback already holds a typed fragment and forwards it,
 * while injectFragment receives a plain Fragment and picks the overload by its runtime type.
 */
package app.ui.ids;

import androidx.fragment.app.Fragment;

import com.lorvotix.seltarix.authorization.ui.FragmentActiveDirectory;
import com.lorvotix.seltarix.authorization.ui.FragmentEnterToken;
import com.lorvotix.seltarix.authorization.ui.FragmentMfa;
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioSession;
import com.lorvotix.seltarix.main.roles.audience.FragmentAudienceAudioVideoSession;
import com.lorvotix.seltarix.main.roles.captions.FragmentCaptionsSolo;
import com.lorvotix.seltarix.main.roles.interpreter.FragmentInterpreter;
import com.lorvotix.seltarix.main.roles.lobby.FragmentLobby;
import com.lorvotix.seltarix.main.roles.speaker.FragmentSpeaker;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment component's entry points and injectors; the Hilt fragment bases reach them through
 * the listener interfaces.
 */
public abstract class FragmentComponentBase implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        AudienceSessionListener, InterpreterReadyListener, MfaCallback, ActiveDirectoryFragmentListener {

    /**
     * Each overload fills the injectable members of one fragment type; Java picks among the
     * overloads by the argument's static type.
     */
    public abstract void inject(FragmentCaptionsSolo fragment);

    public abstract void inject(FragmentActiveDirectory fragment);

    public abstract void inject(FragmentInterpreter fragment);

    public abstract void inject(FragmentAudienceAudioSession fragment);

    public abstract void inject(FragmentMfa fragment);

    public abstract void inject(FragmentEnterToken fragment);

    public abstract void inject(FragmentLobby fragment);

    public abstract void inject(FragmentAudienceAudioVideoSession fragment);

    public abstract void inject(FragmentSpeaker fragment);

    @Override
    public void onAudioVideoSessionStarted(FragmentAudienceAudioVideoSession fragment) {
        inject(fragment);
    }

    @Override
    public void onInterpreterReady(FragmentInterpreter fragment) {
        inject(fragment);
    }

    @Override
    public void onMfaRequested(FragmentMfa fragment) {
        inject(fragment);
    }

    @Override
    public void onActiveDirectoryFragment(FragmentActiveDirectory fragment) {
        inject(fragment);
    }

    /** Injects a fragment whose Hilt base only knows it as a Fragment. */
    public final void injectFragment(Fragment fragment) {
        // A fragment whose runtime type is none of the six checked here, such as
        // FragmentCaptionsSolo or either audience fragment, returns without any inject call.
        if (fragment instanceof FragmentEnterToken) {
            inject((FragmentEnterToken) fragment);
        } else if (fragment instanceof FragmentMfa) {
            inject((FragmentMfa) fragment);
        } else if (fragment instanceof FragmentActiveDirectory) {
            inject((FragmentActiveDirectory) fragment);
        } else if (fragment instanceof FragmentLobby) {
            inject((FragmentLobby) fragment);
        } else if (fragment instanceof FragmentSpeaker) {
            inject((FragmentSpeaker) fragment);
        } else if (fragment instanceof FragmentInterpreter) {
            inject((FragmentInterpreter) fragment);
        }
    }
}
