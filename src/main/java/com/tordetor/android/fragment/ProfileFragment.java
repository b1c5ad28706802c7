package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.tordetor.android.R;
import com.tordetor.android.activity.ProfileEditActivity;
import com.tordetor.android.model.User;
import com.tordetor.android.util.UserUpdatedEvent;
import com.tordetor.android.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m_2;

/**
 * Shows the current user's profile, with an edit action in the menu.
 */
public class ProfileFragment extends BaseToolbarFragment {

    @BindView
    Toolbar toolbar;

    @BindView
    AppBarLayout appBar;

    @BindView
    LinearLayout backdrop;

    @BindView
    TextView firstname;

    @BindView
    TextView lastname;

    @BindView
    TextView department;

    @BindView
    TextView location;

    @BindView
    CircleImageView picture;

    @Override
    public View S0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Z1(true);
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void R0(Menu menu, MenuInflater menuInflater)
    {
        super.R0(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean c1(MenuItem item)
    {
        switch(item.getItemId()) {
            // Returns true to mark the edit item as handled. All other items go to super.
            case R.id.action_profile_edit:
                openProfileEdit();
                return true;

            default:
                return super.c1(item);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.profile_title;
    }

    @Override
    protected void loadData()
    {
        // Every field comes from application's current user. Department, location and picture URL
        // take N() as an argument.
        User user = application.getUser();

        firstname.setText(user.getFirstname());
        lastname.setText(user.getLastname());

        department.setText(user.getDepartmentName(N()));
        location.setText(user.getLocationName(N()));

        com.bumptech.glide.c_2.u(this).t(user.getProfilePicUrl(N())).b(ViewUtils.createImageOptions()).B0(picture);
    }

    private void openProfileEdit() {
        k2(ProfileEditActivity.createIntent(N()));
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so loadData can set the views
     * directly and refill them all from the updated user.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void onEvent(UserUpdatedEvent event) {
        loadData();
    }
}
