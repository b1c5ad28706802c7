package com.tordetor.android.fragment;

import android.app.Dialog;
import android.os.Bundle;

import java.util.List;

/**
 * Dialog fragment that reports its result for a list of notification ids to a listener.
 */
public class CancellableDialogFragment extends BaseFragment {

    public interface ResultListener {
        void onConfirmed(List<String> notificationIds);
        void onDismissed(List<String> notificationIds);
    }

    private ResultListener resultListener;

    protected List<String> notificationIds;
    /**
     * Defaults to true, so a dialog that never changes it reports onConfirmed.
     */
    protected boolean positiveResult = true;

    /**
     * Both helpers write under "NOTIFICATION_ID", the key read in onCreate. A later call replaces the
     * earlier list rather than adding to it.
     */
    public static void putNotificationId(Bundle args, String notificationId) {
        args.putStringArrayList("NOTIFICATION_ID", com.google.common.collect.Lists.newArrayList(new String[] {notificationId}));
    }

    public static void putNotificationIds(Bundle args, List<String> notificationIds) {
        args.putStringArrayList("NOTIFICATION_ID", com.google.common.collect.Lists.newArrayList(notificationIds));
    }

    /**
     * The dialog closes even without a listener. notificationIds is null when neither helper was
     * used on the arguments.
     */
    public void notifyResult() {
        if (this.resultListener != null) {
            if (this.positiveResult) {
                this.resultListener.onConfirmed(this.notificationIds);
            } else {
                this.resultListener.onDismissed(this.notificationIds);
            }
        }

        // Dismiss the dialog after.
        this.dismissAllowingStateLoss();
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.notificationIds = this.getArguments().getStringArrayList("NOTIFICATION_ID");

        // Close the dialog when it is recreated from saved state.
        if (savedInstanceState != null) {
            this.dismiss();
        }
    }

    // Use a cancellable dialog.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A back press that closes the dialog reports positiveResult to the listener directly,
        // without going through notifyResult. On a non-cancelable dialog it does nothing.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();

                // Report the current result to the listener, once the dialog is closed.
                if (resultListener != null && !isShowing()) {
                    if (positiveResult) {
                        resultListener.onConfirmed(notificationIds);
                    } else {
                        resultListener.onDismissed(notificationIds);
                    }
                }
            }
        };
    }

    @Override
    protected void loadContent() { }
}
