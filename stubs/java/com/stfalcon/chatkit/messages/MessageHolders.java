// Plain stand-in for ChatKit's MessageHolders (com.stfalcon.chatkit.messages): which view holder and
// layout show incoming and outgoing text messages. Without a configured holder a message is shown
// as a plain TextView made in code (incoming at the start, outgoing at the end).
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessageHolders {
    static final int VIEW_TYPE_INCOMING_TEXT = 1;
    static final int VIEW_TYPE_OUTGOING_TEXT = 2;

    private Class<? extends BaseMessageViewHolder<? extends IMessage>> incomingTextHolder;
    private int incomingTextLayout;

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
            int layout) {
        this.incomingTextHolder = holder;
        this.incomingTextLayout = layout;
        return this;
    }

    /**
     * ChatKit also has image and date-header types; this has only two.
     */
    int getViewType(IMessage message, String senderId) {
        boolean outgoing = senderId != null && message.getUser() != null
                && senderId.equals(message.getUser().getId());
        return outgoing ? VIEW_TYPE_OUTGOING_TEXT : VIEW_TYPE_INCOMING_TEXT;
    }

    BaseMessageViewHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        // Only the incoming type takes a configured holder; ChatKit also has outgoing configs.
        if (viewType == VIEW_TYPE_INCOMING_TEXT && incomingTextHolder != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(incomingTextLayout, parent, false);
            try {
                return incomingTextHolder.getConstructor(View.class, Object.class).newInstance(view, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create " + incomingTextHolder.getName(), e);
            }
        }
        // ChatKit inflates its own default layouts here; this makes a bare TextView.
        return new DefaultTextViewHolder(plainTextView(parent.getContext(), viewType == VIEW_TYPE_OUTGOING_TEXT));
    }

    private static TextView plainTextView(Context context, boolean outgoing) {
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(2 * pad, pad, 2 * pad, pad);
        text.setGravity(outgoing ? Gravity.END : Gravity.START);
        text.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        protected Object payload;

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public abstract void onBind(MESSAGE message);
    }

    /** Base of the app's incoming text holders: the app's holder binds the views of its own layout. */
    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        /**
         * Binds nothing, while ChatKit's version sets its text and time views.
         */
        @Override
        public void onBind(MESSAGE message) {
        }
    }

    private static class DefaultTextViewHolder extends BaseMessageViewHolder<IMessage> {
        DefaultTextViewHolder(TextView itemView) {
            super(itemView, null);
        }

        @Override
        public void onBind(IMessage message) {
            ((TextView) itemView).setText(message.getText());
        }
    }
}
