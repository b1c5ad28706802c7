/*
 * Opens the profile from the drawer and checks its fields against the backend's stored user. The
 * edit test follows the flow a user would take. The edit menu item starts `ProfileEditActivity`,
 * which the test launches with that same intent. It then removes the picture, renames the user,
 * picks a department from a dialog and saves. Afterwards the backend record, the profile fragment
 * and the drawer header must all show the change.
 */
package com.tordetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.activity.ProfileEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J30, J31: the profile from the drawer, and its edit screen. */
public class ProfileTest extends BackendTestBase {

    /** Signs in, lets the start-up run, and opens the profile from the drawer. */
    private static MainActivity openProfile(String email) throws Exception {
        MainActivity main = startMain(email);
        main.navigateTo(R.id.menu_account);
        // Idles so the navigation's fragment transaction commits before any field is read.
        idle();
        return main;
    }

    @Test
    public void profileShowsTheUsersFields() throws Exception {
        MainActivity main = openProfile("carl@acme.example");
        // `text` reads a TextView by id; the expected values come from the fixture user.
        assertEquals("Carl", text(main, R.id.profile_firstname));
        assertEquals("Nowak", text(main, R.id.profile_lastname));
        assertEquals("Marketing", text(main, R.id.profile_department));
        assertEquals("London", text(main, R.id.profile_location));
    }

    @Test
    public void editedUserIsSavedAndShownOnProfileAndDrawer() throws Exception {
        MainActivity main = openProfile("anna@acme.example");
        shadowOf(main).clickMenuItem(R.id.action_profile_edit);
        // `clickMenuItem` only records the started intent; the edit activity is launched by hand
        // from it below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), next.getComponent().getClassName());
        ProfileEditActivity edit = launch(ProfileEditActivity.class, next);
        View removePicture = edit.findViewById(R.id.profile_edit_picture_remove);
        removePicture.performClick();
        // The remove button hides once the removal is done, so waiting on it comes before checking
        // that the backend dropped the picture.
        await(() -> !removePicture.isShown());
        assertFalse(backend.user("anna@acme.example").has("profilePic"));

        ((EditText) edit.findViewById(R.id.profile_edit_firstname)).setText("Annika");
        // Idles so the new first name is taken in before the department dialog opens.
        idle();
        edit.findViewById(R.id.profile_edit_department).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.searchable_dialog_list);
        // Picks index 1 of the searchable dialog's list, which the next line shows is Sales,
        // stored by the backend as department id 2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("Sales", text(edit, R.id.profile_edit_department));
        edit.findViewById(R.id.profile_edit_save).performClick();
        // The edit screen finishes after a successful save, so finishing is the signal to check
        // the backend.
        await(edit::isFinishing);

        assertEquals("Annika", backend.user("anna@acme.example").path("firstName").asText());
        assertEquals(2, backend.user("anna@acme.example").path("departmentId").asInt());
        assertEquals("Annika", text(main, R.id.profile_firstname));
        assertEquals("Sales", text(main, R.id.profile_department));
        View header = ((NavigationView) main.findViewById(R.id.main_navigation_view)).getHeaderView(0);
        // The drawer header joins the new first name with the unchanged last name.
        assertEquals("Annika Schmidt", text(header, R.id.navigation_header_name));
    }
}
