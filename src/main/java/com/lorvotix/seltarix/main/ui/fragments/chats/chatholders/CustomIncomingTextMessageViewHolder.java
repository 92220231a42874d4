/*
 * Chat view holder for incoming text messages. It finds its name and text views once, in the
 * constructor, and on every bind fills them with the sender's name and the message text.
 */
package com.lorvotix.seltarix.main.ui.fragments.chats.chatholders;

import kotlin.jvm.internal.Intrinsics;
import app.ui.ids.ViewIds2;

import android.view.View;
import android.widget.TextView;

import com.lorvotix.seltarix.main.ui.fragments.chats.models.Message;
import com.lorvotix.seltarix.main.ui.fragments.chats.models.User;
import com.stfalcon.chatkit.messages.MessageHolders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CustomIncomingTextMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message> {
    @NotNull
    private final TextView username;
    @NotNull
    private final TextView messageText;

    /**
     * Both lookups throw at once if the inflated layout lacks either id, so a holder can only be
     * built from a layout containing both views. The found views are kept for every later bind of
     * this recycled holder.
     */
    public CustomIncomingTextMessageViewHolder(@NotNull View itemView, @Nullable Object payload) {
        super(itemView, payload);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(ViewIds2.messageName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.username = (TextView)findViewById;
        View findViewById2 = itemView.findViewById(ViewIds2.messageText);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.messageText = (TextView)findViewById2;
    }

    @Override
    public void onBind(@NotNull Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // The base class binds first, and the name and text set below are applied after it.
        super.onBind(message);
        User user = message.getUser();
        // A message with no user sets null, which a TextView shows as empty text. This also clears
        // a name left over from an earlier bind.
        this.username.setText(user != null ? user.getName() : null);
        this.messageText.setText(message.getMessageText());
    }
}
