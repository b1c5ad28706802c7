/*
 * Lets the user type free-text feedback and send it to the remote service. A submit tap puts the
 * button in its progress state and disables it. Success shows a toast and goes back through the
 * activity. Failure re-enables the button and shows an error toast.
 */
package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;
import com.tordetor.android.model.Error;
import com.tordetor.android.remoting.Callback;

public class FeedbackFragment extends BaseToolbarFragment {

    @BindView(R.id.feedback_text)
    EditText text;
    @BindView(R.id.feedback_submit)
    ActionProcessButton submit;

    /**
     * A progress of 1 animates the endless button and 0 restores it. Clicks are blocked while a
     * send is pending, so the same text is not sent twice.
     */
    private void setSubmitting(boolean isSubmitting) {
        submit.setProgress(isSubmitting ? 1 : 0);
        submit.setClickable(!isSubmitting);
    }

    @OnClick(R.id.feedback_submit)
    public void onSubmitClicked() {
        setSubmitting(true);
        // The text is read at the moment of the tap. An empty field is sent as an empty string,
        // since nothing here checks it.
        remoteService.sendFeedback(this, text.getText().toString(), new Callback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getContext(), R.string.feedback_success, Toast.LENGTH_LONG).show();
                // The button is left disabled on success because the screen is left right away.
                getActivity().onBackPressed();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Error error) {
                setSubmitting(false);
                Toast.makeText(getContext(), R.string.feedback_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Endless mode makes the button show an indeterminate animation while its progress is
        // above zero, which is the state setSubmitting switches on.
        submit.setMode(ActionProcessButton.Mode.ENDLESS);
    }

    @Override
    protected int getTitleRes() {
        return R.string.feedback_title;
    }

    @Override
    protected void loadData() {
    }
}
