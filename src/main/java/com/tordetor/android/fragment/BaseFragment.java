package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tordetor.android.TordetorApplication;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.util.StartupFinishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base dialog fragment that registers with the event bus and loads its content once the application is ready.
 * Subclasses currently include Dialogs that need a loadContent definition.
 */
public abstract class BaseFragment extends DialogFragment {
    protected ApiClient remoteService;
    protected TordetorApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy. Without it, StartupFinishedEvents
        // would not reach onEvent.
        EventBus.getDefault().register(BaseFragment.this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(BaseFragment.this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.application = (TordetorApplication) getContext().getApplicationContext();
        this.remoteService = ApiClient.requireInstance();

        // When the application is not initialized yet, loadContent waits for a StartupFinishedEvent
        // carrying true.
        if (this.application.isInitialized()) {
            this.loadContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupFinishedEvent event) {
        // A StartupFinishedEvent carrying false is ignored and loads nothing.
        if (event.getValue()) {
            this.loadContent();
        }
    }

    /**
     * Opportunity to fetch data from the API or load views before being passed into the screen.
     */
    protected abstract void loadContent();
}
