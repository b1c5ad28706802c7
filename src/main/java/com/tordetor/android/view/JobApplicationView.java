/*
 * Renders one job application as an elevated card showing the applicant photo, full name, job
 * name, submission date, and a status line with a state indicator. setApplication takes everything
 * from a JobApplicationData. It formats the date with the application's shared date format and
 * maps the status string to a number of indicator steps and a message.
 */
package com.tordetor.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.JobApplication;
import com.tordetor.android.model.local.JobApplicationData;
import com.tordetor.android.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Card view displaying a single job application.
 */
public class JobApplicationView extends CardView {

    @BindView(R.id.application_image)
    CircleImageView icon;

    @BindView(R.id.application_name)
    TextView name;

    @BindView(R.id.application_job)
    TextView job;

    @BindView(R.id.application_state)
    ApplicationStateView stateView;

    @BindView(R.id.application_status_text)
    TextView status;

    @BindView(R.id.application_date)
    TextView applicationDate;

    /**
     * Source of the shared date format; initView sets it before any data can be shown.
     */
    private TordetorApplication application;

    public JobApplicationView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Expects the application context to be a TordetorApplication. It supplies the shared date
        // format used in setApplication.
        application = (TordetorApplication) getContext().getApplicationContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_job_application, this, true);
        // Binds against the inflated root, which is this card itself, since the layout is attached
        // to it.
        ButterKnife.bind(this, rootView);

        setCardElevation(getResources().getDimension(R.dimen.card_elevation));
    }

    /**
     * Maps the status to indicator steps and text. "SUCCESSFUL" lights 2 steps with the success
     * message, "REJECTED" lights 1 step with the failure message, and any other value lights 1
     * step with the submitted message. A null status throws, because switching on a null String
     * does.
     */
    private void setStatus(String status) {
        int resId;
        switch (status) {
            case "SUCCESSFUL":
                stateView.setActiveItems(2);
                resId = R.string.application_status_success;
                break;
            case "REJECTED":
                stateView.setActiveItems(1);
                resId = R.string.application_status_failure;
                break;
            default:
                stateView.setActiveItems(1);
                resId = R.string.application_status_submitted;
        }
        this.status.setText(resId);
    }

    /**
     * Loads the specified image with glide into the image view.
     * @param url user's image url to display
     */
    public void loadPicture(String url) {
        // Glide loads the image asynchronously and applies the shared image options before placing
        // it into the round icon.
        Glide.with(getContext())
                .load(url)
                .apply(ViewUtils.createImageOptions())
                .into(icon);
    }

    /**
     * Updates the view contents with the specified application.
     * @param data instance of the data class
     */
    @SuppressLint("SetTextI18n")
    public void setApplication(JobApplicationData data) {
        job.setText(data.getJobName());
        JobApplication jobApp = data.getApplication();
        // First and last name are joined with a single space and not localized, which is why the
        // lint check is suppressed.
        name.setText(jobApp.getFirstName() + " " + jobApp.getLastName());
        // The submission date is rendered with the application-wide format, the same one other
        // views use.
        applicationDate.setText(this.application.getDateFormat().format(jobApp.getSubmissionDate()));
        setStatus(jobApp.getApplicationStatus());
        loadPicture(jobApp.getPictureUrl(getContext()));
    }
}
