package com.tordetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.activity.ProfileEditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J30, J31: the profile from the drawer, and its edit screen. */
public class ProfileTest extends BackendTestBase {

    /** Signs in, lets the start-up run, and opens the profile from the drawer. */
    private static MainActivity openProfile(String email) throws Exception {
        storeLogin(email);
        MainActivity main = launch(MainActivity.class, null);
        await(((TordetorApplication) RuntimeEnvironment.getApplication())::isInitialized);
        main.navigateTo(R.id.menu_account);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void profileShowsTheUsersFields() throws Exception {
        MainActivity main = openProfile("anna@acme.example");
        assertEquals("Anna", text(main, R.id.profile_firstname));
        assertEquals("Schmidt", text(main, R.id.profile_lastname));
        assertEquals("Engineering", text(main, R.id.profile_department));
        assertEquals("Berlin", text(main, R.id.profile_location));
    }

    @Test
    public void editedUserIsSavedAndShownOnProfileAndDrawer() throws Exception {
        MainActivity main = openProfile("carl@acme.example");
        shadowOf(main).clickMenuItem(R.id.action_profile_edit);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), next.getComponent().getClassName());
        ProfileEditActivity edit = launch(ProfileEditActivity.class, next);

        ((EditText) edit.findViewById(R.id.profile_edit_firstname)).setText("Carlo");
        edit.findViewById(R.id.profile_edit_department).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.searchable_dialog_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Engineering", text(edit, R.id.profile_edit_department));
        edit.findViewById(R.id.profile_edit_save).performClick();
        await(edit::isFinishing);

        assertEquals("Carlo", backend.user("carl@acme.example").path("firstName").asText());
        assertEquals(1, backend.user("carl@acme.example").path("departmentId").asInt());
        assertEquals("Carlo", text(main, R.id.profile_firstname));
        assertEquals("Engineering", text(main, R.id.profile_department));
        View header = ((NavigationView) main.findViewById(R.id.main_navigation_view)).getHeaderView(0);
        assertEquals("Carlo Nowak", text(header, R.id.navigation_header_name));
    }
}
