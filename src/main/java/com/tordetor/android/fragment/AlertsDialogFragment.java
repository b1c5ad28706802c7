/*
 * Shows incoming alerts in a borderless dialog pinned to the top of the screen, adding one alert
 * at a time to an AlertAdapter. onStart fills the window and starts the feed. When the adapter
 * reports it is empty, the dialog waits for the remove animation and then calls notifyResult. With
 * no alerts at all, notifyResult is called at once.
 */
package com.tordetor.android.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.adapter.AlertAdapter;
import com.tordetor.android.decoration.DoubleSideSpacingDecoration;
import com.tordetor.android.animation.SlideItemAnimator;
import com.tordetor.android.model.local.Alert;

import java.util.ArrayList;
import java.util.List;

public class AlertsDialogFragment extends CancellableDialogFragment
{
    @BindView(R.id.alerts_recycler)
    RecyclerView recycler;

    private List<Alert> alerts;
    /**
     * Index of the next alert to add. It is not reset, so a second onStart resumes after the last
     * alert already shown.
     */
    private int alertIndex = 0;

    private Handler handler = new Handler();
    private Runnable alertRunner = new Runnable()
    {
        @Override
        public void run() {
            // Stops rescheduling itself once every alert has been added or the list is null.
            if (alerts != null && alertIndex >= 0 && alertIndex < alerts.size()){
                AlertAdapter alertAdapter = (AlertAdapter)recycler.getAdapter();
                alertAdapter.addAlert(alerts.get(alertIndex));
                alertIndex++;

                // Each alert after the first follows the previous one by 950 ms; for three alerts,
                // that is at 0, 950 and 1900 ms.
                handler.postDelayed(this, 950L);
            }
        }
    };

    private Handler dismissHandler = new Handler();
    private Runnable dismissRunner  = new Runnable()
    {
        @Override
        public void run() {
            notifyResult();
        }
    };

    public AlertsDialogFragment() {
        // No frame is drawn, so the layout supplies the whole look of the dialog.
        setStyle(STYLE_NO_FRAME, getTheme());
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();

        // Non-touch-modal lets touches outside the dialog window reach the windows behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // No dimming, so the screen underneath stays fully visible around the alerts.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity= Gravity.TOP;
        window.setAttributes(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecycler() {
        recycler.setItemAnimator(new SlideItemAnimator(600));
        recycler.getItemAnimator().setAddDuration(250L);
        recycler.addItemDecoration(new DoubleSideSpacingDecoration());
        recycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the list are forwarded to the activity, so the content underneath
                // keeps reacting while alerts are shown.
                return getActivity().dispatchTouchEvent(event);
            }
        });
        AlertAdapter alertAdapter = new AlertAdapter(application);

        alertAdapter.setEmptyListener(new AlertAdapter.EmptyListener()
        {
            @Override
            public void onEmpty() {
                // Waiting for the item animator's remove duration lets the last alert finish
                // animating out before the result is sent.
                dismissHandler.postDelayed(dismissRunner,
                        recycler.getItemAnimator().getRemoveDuration());
            }
        });

        recycler.setAdapter(alertAdapter);
    }

    private static AlertsDialogFragment createWithArgs(Bundle args) {
        AlertsDialogFragment fragment = new AlertsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AlertsDialogFragment newInstance(List<String> notifIds,
            ArrayList<Alert> alerts) {
        Bundle args = new Bundle();
        putNotificationIds(args, notifIds);
        // The key must match the one read in onCreate.
        args.putParcelableArrayList("ARG_ALERTS", alerts);
        return createWithArgs(args);
    }

    private void startShowingAlerts() {
        // An empty or null list ends the dialog immediately instead of waiting on the adapter.
        if (alerts == null || alerts.isEmpty()) {
            notifyResult();
        }
        else {
            handler.post(alertRunner);
        }
    }

    @Override
    protected void loadContent() {
        setupRecycler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate; the key matches the one written in newInstance.
        alerts = getArguments().getParcelableArrayList("ARG_ALERTS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_dialog_alerts, container,
                false);
        ButterKnife.bind(this, content);
        configureWindow();
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending posts so neither runnable touches the recycler or sends a result after
        // the view is gone.
        handler.removeCallbacks(alertRunner);
        dismissHandler.removeCallbacks(dismissRunner);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to full size so the top gravity set in configureWindow places the
        // alerts at the top.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        startShowingAlerts();
    }
}
