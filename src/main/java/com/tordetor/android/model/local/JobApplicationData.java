/*
 * Holds a job's display name together with its JobApplication so both travel as one value. Neither
 * argument is checked, and since there are no setters both stay fixed after construction.
 */
package com.tordetor.android.model.local;

import com.tordetor.android.model.JobApplication;

public class JobApplicationData {

    private String jobName;
    private JobApplication application;

    public JobApplicationData(String jobName, JobApplication application) {
        this.jobName = jobName;
        this.application = application;
    }

    public JobApplication getApplication() {
        return application;
    }

    public String getJobName() {
        return jobName;
    }
}
