/*
 * Shows a pending goal as a single line of text inside a content panel whose background is tinted
 * with the tenant's branding color. The layout is inflated into this frame and bound in the
 * constructor, the text starts empty, and callers read or replace it through the getter and
 * setter.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.util.ColorTinter;

public class PendingGoalView extends FrameLayout {
    @BindView(R.id.pending_goal_content)
    LinearLayout content;
    private TordetorApplication app;
    @BindView(R.id.pending_goal)
    TextView pendingGoal;

    public PendingGoalView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pending_goal, this, true);
        // Binding needs the children inflated just above; the text and background are touched only
        // after it.
        ButterKnife.bind(this);
        this.pendingGoal.setText("");
        // The application context must be a TordetorApplication, or this cast throws.
        this.app = (TordetorApplication) context.getApplicationContext();
        ColorTinter.tintDrawable(this.content.getBackground(), this.app.getTenant().getBrandingColorInt());
    }

    public String getPendingGoalText() {
        return this.pendingGoal.getText().toString();
    }

    public void setPendingGoalText(String title) {
        this.pendingGoal.setText(title);
    }
}
