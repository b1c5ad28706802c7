/*
 * Shows the current user's profile: loadData copies the first and last name, department, location
 * and profile picture into the bound views, and loads the picture with Glide. The options menu
 * adds an edit action that opens ProfileEditActivity. A UserUpdatedEvent delivered on the main
 * thread reruns loadData, so the page shows the edited user.
 */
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
import org.greenrobot.eventbus.Subscribe;

public class ProfileFragment extends BaseToolbarFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.basic_appbar)
    AppBarLayout appBar;

    @BindView(R.id.profile_backdrop)
    LinearLayout backdrop;

    @BindView(R.id.profile_firstname)
    TextView firstname;

    @BindView(R.id.profile_lastname)
    TextView lastname;

    @BindView(R.id.profile_department)
    TextView department;

    @BindView(R.id.profile_location)
    TextView location;

    @BindView(R.id.profile_picture)
    CircleImageView picture;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before the menu is built so that the framework calls onCreateOptionsMenu for
        // this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds menu_profile after whatever items the super call contributed.
        menuInflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case R.id.action_profile_edit:
                openProfileEdit();
                return true;

            default:
                // Other items fall through to the default handling.
                return super.onOptionsItemSelected(item);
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
        // take getContext() as an argument.
        User user = application.getCurrentUser();

        // user is not null-checked, so loadData needs a current user on application.
        firstname.setText(user.getFirstname());
        lastname.setText(user.getLastname());

        department.setText(user.getDepartmentName(getContext()));
        location.setText(user.getLocationName(getContext()));

        // Glide.with(this) ties the load to this fragment's lifecycle, and createImageOptions
        // supplies the request options.
        com.bumptech.glide.Glide.with(this).load(user.getProfilePicUrl(getContext())).apply(ViewUtils.createImageOptions()).into(picture);
    }

    private void openProfileEdit() {
        startActivity(ProfileEditActivity.createIntent(getContext()));
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where views may be touched. The event
     * only arrives if this fragment is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserUpdatedEvent event) {
        // Rereads application.getCurrentUser() instead of the event, so the user object must
        // already be updated when the event is posted.
        loadData();
    }
}
