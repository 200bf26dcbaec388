package fr.pcsoft.wdjava.ui.render;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Stack;

import fr.pcsoft.wdjava.ui.activite.ActivityHolder;

/**
 * Singleton progress dialog with support for nested messages.
 * Shows a progress dialog with a progress spinner and a description message
 * laid out horizontally (spinner on the left, message text on the right).
 *
 * The dialog maintains a stack of messages to support nested pushMessage/popMessage calls.
 * It is dismissed when the stack is fully unwound, or by dismissIfOwnedBy.
 *
 * Usage:
 * - pushMessage(msg, animate) - shows dialog, pushes message to stack
 * - popMessage() - pops message; when stack is empty, dismisses dialog
 * - dismissIfOwnedBy(activity) - dismisses only if owned by the given activity
 */
public class ProgressDialog extends Dialog {
    private static ProgressDialog instance = null;
    private ProgressBar progressBar = null;
    private TextView messageView = null;
    Stack<String> messages = new Stack<>();
    private int depth = 0;
    private Activity activity = null;

    /**
     * Constructor (private).
     * Binds this dialog to the given context.
     * Keeps the context as owning Activity if it is one.
     *
     * @param context the context for the dialog (should be an Activity)
     */
    private ProgressDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Returns the singleton instance of the progress dialog.
     * If the instance doesn't exist, creates it with the current activity context.
     *
     * @return the singleton ProgressDialog instance
     */
    public static ProgressDialog getInstance() {
        if (instance == null) {
            instance = new ProgressDialog(ActivityHolder.getCurrentActivity());
        }
        return instance;
    }

    /**
     * Dismisses the dialog only if it is currently active AND was created
     * by the given activity.
     *
     * @param owner the activity that claims ownership of the dialog
     */
    public static void dismissIfOwnedBy(Activity owner) {
        if (isActive() && instance.activity == owner) {
            instance.dismissInternal();
        }
    }

    /**
     * Internal dismiss that also resets all instance state.
     * Called by dismissIfOwnedBy(), when the message stack is fully unwound and when the activity is finishing.
     */
    private void dismissInternal() {
        super.dismiss();
        reset();
    }

    /**
     * Returns whether the progress dialog is currently active,
     * i.e. an instance exists and its depth is > 0.
     *
     * @return true if the dialog is active
     */
    public static final boolean isActive() {
        return instance != null && instance.depth > 0;
    }

    /**
     * Pushes a message onto the message stack and updates the dialog.
     * <p>
     * If the dialog is not currently showing (depth == 0), shows it first.
     * Increments depth, sets the message text (pausing when animate=true and depth > 1),
     * pushes the message to the stack, and pauses longer when animate=true and depth == 1.
     * <p>
     * If the activity is finishing or null, dismisses a dialog still shown and resets instead.
     *
     * @param message the message to display
     * @param animate if true, adds a pause delay
     */
    public void pushMessage(String message, boolean animate) {
        if (activity == null || activity.isFinishing()) {
            dismissInternal();
        } else {
            if (depth == 0) {
                show();
            }
            depth++;
            setMessage(message, animate && depth > 1);
            messages.push(message);
            if (animate && depth == 1) {
                UiDelay.pause(-20);
            }
        }
    }

    /**
     * Resets all instance state (activity, views, stack) and clears the singleton.
     * Called when the activity is finishing or when dismissInternal() is called.
     */
    public void reset() {
        this.activity = null;
        this.progressBar = null;
        this.messageView = null;
        if (this.messages != null) {
            this.messages.clear();
            this.messages = null;
        }
        instance = null;
    }

    /**
     * Sets the message text on the dialog.
     * <p>
     * Prefixes a non-empty message with a space for padding.
     *
     * @param message the message to display
     * @param animate if true, adds a default pause delay after setting the text
     */
    public final void setMessage(String message, boolean animate) {
        if (isActive() && messageView != null) {
            messageView.setText(message.equals("") ? "" : " " + message);
            if (animate) {
                UiDelay.pause();
            }
        }
    }

    /**
     * Pops a message from the stack.
     * <p>
     * Does nothing if depth is 0.
     * Otherwise decrements depth, pops the top message from the stack, and:
     * - If depth > 0: updates the dialog with the new top message
     * - If depth == 0: dismisses the dialog
     */
    public void popMessage() {
        if (this.depth > 0) {
            this.depth--;
            this.messages.pop();
            if (this.depth > 0) {
                setMessage(this.messages.isEmpty() ? "" : this.messages.peek(), true);
            } else {
                dismissInternal();
            }
        }
    }

    /**
     * Creates the dialog's UI.
     * <p>
     * Creates a LinearLayout (HORIZONTAL) containing:
     * - A ProgressBar (indeterminate) with margins 8, 8, 4, 8, width=WRAP_CONTENT
     * - A centered TextView with margins 0, 8, 4, 8
     * <p>
     * The dialog is set to non-cancelable.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // Progress bar (indeterminate)
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.setMargins(8, 8, 4, 8);
        layout.addView(progressBar, barParams);

        // Message text view
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        textParams.setMargins(0, 8, 4, 8);
        layout.addView(messageView, textParams);

        // Root container padding
        layout.setPadding(4, 4, 4, 4);

        setCancelable(false);
        setContentView(layout);
    }
}
