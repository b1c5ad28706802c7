package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tordetor.android.TordetorApplication;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.util.FlagHolder;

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
    public void O0(Bundle savedInstanceState) {
        super.O0(savedInstanceState);
        // Registration here is paired with unregistration in T0. Without it, FlagHolder events
        // would not reach onEvent.
        EventBus.d().p(BaseFragment.this);
    }

    @Override
    public void T0() {
        EventBus.d().r(BaseFragment.this);
        super.T0();
    }

    @Override
    public void n1(View view, Bundle savedInstanceState) {
        super.n1(view, savedInstanceState);
        this.application = (TordetorApplication) N().getApplicationContext();
        this.remoteService = ApiClient.requireInstance();

        // When the application is not initialized yet, loadContent waits for a FlagHolder event
        // carrying true.
        if (this.application.isInitialized()) {
            this.loadContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder event) {
        // A FlagHolder carrying false is ignored and loads nothing.
        if (event.getValue()) {
            this.loadContent();
        }
    }

    /**
     * Opportunity to fetch data from the API or load views before being passed into the screen.
     */
    protected abstract void loadContent();
}
