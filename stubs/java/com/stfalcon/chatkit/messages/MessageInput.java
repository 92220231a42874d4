// Plain stand-in for ChatKit's MessageInput (com.stfalcon.chatkit.messages): a text field and a
// "Send" button made in code. Send hands the text to the InputListener and clears the field when it
// returns true; the TypingListener hears when typing starts and when it has paused for 1.5 s.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MessageInput extends LinearLayout {
    private static final long TYPING_PAUSE_MS = 1500;

    private EditText inputEditText;
    private Button button;
    private InputListener inputListener;
    private TypingListener typingListener;
    private boolean typing;
    private final Runnable typingStopped = () -> {
        typing = false;
        if (typingListener != null) {
            typingListener.onStopTyping();
        }
    };

    public MessageInput(Context context) {
        super(context);
        init(context);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs go only to LinearLayout; ChatKit's styling attributes, including the typing delay,
        // are not read.
        init(context);
    }

    public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        inputEditText = new EditText(context);
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        button = new Button(context);
        button.setText("Send");
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        button.setOnClickListener(v -> {
            CharSequence input = inputEditText.getText();
            // ChatKit disables the button while the field is empty; here a click on an empty field
            // is ignored.
            if (inputListener != null && input.length() > 0 && inputListener.onSubmit(input)) {
                inputEditText.setText("");
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    return;
                }
                if (!typing) {
                    typing = true;
                    if (typingListener != null) {
                        typingListener.onStartTyping();
                    }
                }
                removeCallbacks(typingStopped);
                postDelayed(typingStopped, TYPING_PAUSE_MS);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * A plain Button; ChatKit's send button is an ImageButton.
     */
    public Button getButton() {
        return button;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    public interface TypingListener {
        void onStartTyping();

        void onStopTyping();
    }
}
