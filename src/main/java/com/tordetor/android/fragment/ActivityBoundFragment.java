package com.tordetor.android.fragment;

import android.content.Context;

import com.tordetor.android.activity.FragmentForwardingActivity;

/**
 * Base class for fragments that must be attached to a FragmentForwardingActivity.
 */
public abstract class ActivityBoundFragment extends BaseToolbarFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // check if activity supports fragment specific routines
        if (!(context instanceof FragmentForwardingActivity)) {
            // This fails at attach time and names the host class, so subclasses can rely on the
            // host being a FragmentForwardingActivity.
            throw new IllegalStateException(context.getClass().getSimpleName() + " must extend " + FragmentForwardingActivity.class.getSimpleName());
        }
    }
}
