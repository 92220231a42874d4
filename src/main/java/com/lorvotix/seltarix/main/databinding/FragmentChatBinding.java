/*
 * Binds the chat layout with plain findViewById calls. Unlike the other bindings here, a missing
 * id leaves its field null instead of throwing, so callers must allow for null fields.
 */
package com.lorvotix.seltarix.main.databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.lorvotix.seltarix.R;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

/** View binding of fragment_chat (the views the code uses), written by hand. */
public final class FragmentChatBinding implements ViewBinding {
    /**
     * Typed as ViewGroup, so getRoot returns a narrower type than the interface's View.
     */
    private final ViewGroup rootView;
    public final View inputBackground;
    public final MessageInput messageInput;
    public final MessagesList messagesList;
    public final View bottomPaddingView;
    public final View emptyState;

    private FragmentChatBinding(ViewGroup rootView) {
        this.rootView = rootView;
        this.inputBackground = rootView.findViewById(R.id.inputBackground);
        this.messageInput = rootView.findViewById(R.id.messageInput);
        this.messagesList = rootView.findViewById(R.id.messagesList);
        this.bottomPaddingView = rootView.findViewById(R.id.bottomPaddingView);
        this.emptyState = rootView.findViewById(R.id.emptyState);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * Casts the root to ViewGroup, so a view of another type fails here with ClassCastException.
     */
    public static FragmentChatBinding bind(View rootView) {
        return new FragmentChatBinding((ViewGroup) rootView);
    }
}
