/*
 * Gives each of JobApplicationView's six bound fields the view with the matching id under the
 * source, cast to the field's type, including ApplicationStateView and CircleImageView. A missing
 * id or a mismatched type stops binding with an error that names the field. No click listeners are
 * attached here.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class JobApplicationView_ViewBinding implements Unbinder {
  public JobApplicationView_ViewBinding(JobApplicationView target, View source) {
    target.icon = Utils.findRequiredViewAsType(source, R.id.application_image, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.application_name, "field 'name'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.application_job, "field 'job'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.application_state, "field 'stateView'", ApplicationStateView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.application_status_text, "field 'status'", TextView.class);
    target.applicationDate = Utils.findRequiredViewAsType(source, R.id.application_date, "field 'applicationDate'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
