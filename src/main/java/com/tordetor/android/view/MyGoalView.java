package com.tordetor.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.UserIncentive;
import com.tordetor.android.util.ColorTinter;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

/**
 * View to display the user's current goal in a nice looking way
 */
public class MyGoalView extends FrameLayout {

    @BindView(R.id.goal_approval_container)
    LinearLayout approvalContainer;

    @BindView(R.id.goal_score_container)
    LinearLayout scoreContainer;

    @BindView(R.id.goal_current_score)
    TextView currentScore;
    @BindView(R.id.goal_scores_delimiter)
    TextView scoresDelimiter;

    @BindView(R.id.goal_target_score)
    TextView targetScore;

    @BindView(R.id.goal_progress_bar)
    ScoreProgressBar progressBar;

    @BindView(R.id.goal_no_goal)
    TextView noGoalSelected;

    @BindView(R.id.goal_description)
    TextView description;

    @BindView(R.id.goal_claim_button)
    Button claimButton;

    @BindView(R.id.goal_change_button)
    Button changeButton;

    private int score;

    private GoalChangeListener goalChangeListener;

    private TordetorApplication application;

    /**
     * Needs the application context to be a TordetorApplication. The tenant may be null here,
     * unlike in some sibling views.
     */
    public MyGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Wraps text in double quotes. For example, Trip becomes "Trip".
     */
    private String quoteText(String text) {
        return String.format("\"%s\"", text);
    }

    public interface GoalChangeListener {
        /**
         * User wants to claim his goal
         */
        void onClaim(UserIncentive incentive);

        /**
         * User wants to change his goal
         */
        void onChangeGoal();
    }

    /**
     * Shows the target, progress and claim controls only for claimable incentives.
     */
    private void bindClaimState(UserIncentive incentive) {
        if (incentive.isClaimable()) {
            scoresDelimiter.setVisibility(VISIBLE);
            targetScore.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);

            targetScore.setText(String.valueOf(incentive.getRequiredPoints()));

            // Uses the score field, so a score set earlier through setCurrentScore counts here.
            int maxScore = incentive.getRequiredPoints();

            targetScore.setText(
                    NumberFormat.getInstance().format(maxScore)
            );

            progressBar.setProgress(score, maxScore);
            // The button appears once the score reaches the target. With a score of 120 and 100
            // required points, it shows.
            claimButton.setVisibility(score >= maxScore ? View.VISIBLE : View.GONE);
            claimButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goalChangeListener != null) {
                        goalChangeListener.onClaim(incentive);
                    }
                }
            });
        } else {
            scoresDelimiter.setVisibility(GONE);
            targetScore.setText(null);
            targetScore.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            claimButton.setVisibility(GONE);
        }
    }

    /**
     * Inflates and binds the layout, then applies branding only when a tenant exists.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_goal, this, true);
        ButterKnife.bind(this);
        setBackgroundResource(R.color.background);

        application = (TordetorApplication) context.getApplicationContext();

        if (application.getTenant() != null) {
            int brandingColor = application.getTenant().getBrandingColorInt();
            progressBar.setProgressColor(brandingColor);
        }

        setupListeners();
    }

    private void setupListeners() {
        if (application.getTenant() != null) {
            ColorTinter.setButtonColor(claimButton, application.getTenant().getBrandingColorInt());
        }

        changeButton.setOnClickListener(this::onChangeClicked);
    }

    private void onChangeClicked(View v) {
        if (goalChangeListener != null) {
            goalChangeListener.onChangeGoal();
        }
    }

    /**
     * Adds a pending goal to {@link R.id#goal_approval_container}
     * @param goal goal to display
     */
    public void addPendingGoal(String goal) {
        // Skips null or empty titles, so no empty quote bubble is added.
        if (TextUtils.isEmpty(goal)) {
            return;
        }

        PendingGoalView view = new PendingGoalView(getContext());
        view.setPendingGoalText(quoteText(goal));
        approvalContainer.addView(view);
    }

    /**
     * Sets the view to display no selected goal.
     */
    public void showNoGoal() {
        scoreContainer.setVisibility(GONE);
        noGoalSelected.setVisibility(VISIBLE);
        description.setText(R.string.my_goal_select);
        targetScore.setText(null);
        claimButton.setVisibility(GONE);
        changeButton.setText(R.string.my_goal_choose);
    }

    /**
     * Shows a user's goal progress data.
     */
    public void showGoal(UserIncentive incentive) {
        // Current score text comes from the stored score field, not from the incentive.
        scoreContainer.setVisibility(VISIBLE);
        noGoalSelected.setVisibility(GONE);
        changeButton.setText(R.string.my_goal_change);
        description.setText(incentive.getTitle(getContext()));
        currentScore.setText(
                NumberFormat.getInstance().format(score)
        );

        bindClaimState(incentive);
    }

    /**
     * Sets the current user's score to display.
     * @param score user's score to display
     */
    public void setCurrentScore(int score) {
        // Stores the score for later showGoal calls and updates the bar when a target is already
        // shown.
        this.score = score;
        currentScore.setText(
                NumberFormat.getInstance().format(score)
        );

        // An empty target text means no target is shown (none yet, no goal, or a goal that is not
        // claimable), so the bar and claim button stay unchanged.
        if (TextUtils.isEmpty(targetScore.getText())) {
            //Claimable is false
            return;
        }

        // The target score is shown locale-formatted, so it is parsed the same way
        int maxScore;
        try {
            maxScore = NumberFormat.getInstance().parse(this.targetScore.getText().toString()).intValue();
        } catch (ParseException e) {
            // Leaves the bar and button unchanged when the shown target cannot be read back as a
            // number.
            return;
        }
        progressBar.setProgress(score, maxScore);
        claimButton.setVisibility(score >= maxScore ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the necessary data from the incentive object into the views.
     */
    public void setIncentives(List<UserIncentive> incentives) {
        // Resets to the no-goal state and drops old pending goals before rebuilding from the list.
        showNoGoal();
        approvalContainer.removeAllViews();
        if (incentives == null || incentives.isEmpty()) {
            return;
        }

        // If several incentives are active, the last one in the list is the one shown. Claimed
        // ones are added as pending in list order.
        for (UserIncentive incentive : incentives) {
            if (incentive.isActive()) {
                showGoal(incentive);
            }
            if (incentive.isClaimed()) {
                addPendingGoal(incentive.getTitle(getContext()));
            }
        }
    }

    /**
     * Sets the listener used to detect user actions.
     * @param listener instance
     */
    public void setGoalChangeListener(GoalChangeListener listener) {
        this.goalChangeListener = listener;
    }


}
