/*
 * Fills the form from the application's current user once the application is initialized, either
 * right in onCreate or on the first successful StartupFinishedEvent. Save and the two picture
 * actions follow one pattern: they show a loading message, call ApiClient with the current user's
 * id, and let a PictureCallback hand the returned user to storeUser. A new picture goes out
 * through the system chooser and comes back in onActivityResult. It is then copied to a cache file
 * before upload. An error from any request clears the loading state and leaves the screen open, so
 * the user can try again.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordetor.android.R;
import com.tordetor.android.model.Department;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.Location;
import com.tordetor.android.model.User;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.StartupFinishedEvent;
import com.tordetor.android.util.NavigationHeaderUpdateEvent;
import com.tordetor.android.util.UserUpdatedEvent;
import com.tordetor.android.util.ViewUtils;
import com.tordetor.android.view.SelectableEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Edits the current user's first and last name, department and location; Save sends them and
 * closes the screen. The profile picture is changed (picked with ACTION_GET_CONTENT) or removed
 * right away. Every change the server accepts replaces the application's user and is announced
 * with UserUpdatedEvent (profile screen) and NavigationHeaderUpdateEvent (drawer header).
 */
public class ProfileEditActivity extends TordetorActivity {

    /**
     * onActivityResult compares against this code to tell the chooser's answer from any other
     * result that reaches the activity.
     */
    private static final int PICK_PICTURE_REQUEST_CODE = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.profile_edit_picture)
    CircleImageView picture;
    @BindView(R.id.profile_edit_picture_remove)
    Button removePictureButton;
    @BindView(R.id.profile_edit_firstname)
    EditText firstname;
    @BindView(R.id.profile_edit_lastname)
    EditText lastname;
    @BindView(R.id.profile_edit_department)
    SelectableEditText<Department> department;
    @BindView(R.id.profile_edit_location)
    SelectableEditText<Location> location;

    /**
     * Set in onCreate before any click can happen; every server call on this screen goes through
     * it.
     */
    private ApiClient remotingClient;
    /**
     * Set by showUser and checked in onEvent, so a StartupFinishedEvent that arrives after
     * onCreate already filled the form does not fill it again.
     */
    private boolean userShown;

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileEditActivity.class);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Guava's checkNotNull throws NullPointerException here if the layout's toolbar did not
        // yield an action bar.
        com.google.common.base.Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The up button shows a close icon; onOptionsItemSelected finishes on it without saving.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
        actionBar.setTitle(R.string.action_profile_edit);
        toolbar.setTitleTextColor(getResources().getColor(R.color.textColorPrimary));
    }

    /**
     * Fills the form from the current user once, so coming back to the screen keeps what was typed.
     * The pickers offer the tenant's departments and locations, with the user's own preselected.
     */
    private void showUser() {
        // Set before anything else, so the flag is already true even if a later step fails.
        userShown = true;
        // The user is used without a null check; showUser is only reached after initialization is
        // reported.
        User user = application.getCurrentUser();
        firstname.setText(user.getFirstname());
        lastname.setText(user.getLastname());

        // orEmpty turns a missing list into an empty one, so the picker gets no items and the loop
        // below does not run.
        department.setItems(orEmpty(application.getDepartments()));
        // The loop keeps going after a match, so if two items share the user's id the last one is
        // preselected; if none matches, nothing is preselected.
        for (Department item : orEmpty(application.getDepartments())) {
            if (item.getId() == user.getDepartmentId()) {
                department.setSelectedItem(this, item);
            }
        }
        location.setItems(orEmpty(application.getLocations()));
        for (Location item : orEmpty(application.getLocations())) {
            if (item.getId() == user.getLocationId()) {
                location.setSelectedItem(this, item);
            }
        }
        showPicture(user);
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // A null list becomes the immutable shared empty list; a non-null list is returned as it
        // is.
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * "Remove picture" is offered only while the user has one.
     */
    private void showPicture(User user) {
        // Glide.with(this) ties the load to this activity's lifecycle; the image and its options
        // come from the user and ViewUtils.
        com.bumptech.glide.Glide.with(this).load(user.getProfilePicUrl(this)).apply(ViewUtils.createImageOptions()).into(picture);
        removePictureButton.setVisibility(user.getProfilePic() != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the user the server returned and tells the screens that show it.
     */
    private void storeUser(User user) {
        // The application's user is replaced before the events are posted, so a receiver that
        // reads it right away finds the new one.
        application.setUser(user);
        EventBus.getDefault().post(new UserUpdatedEvent());
        EventBus.getDefault().post(new NavigationHeaderUpdateEvent());
    }

    /**
     * Department and location keep their old values while none is picked.
     */
    @OnClick(R.id.profile_edit_save)
    public void onSaveClick(View view) {
        // Trimming drops outer spaces; a field of only spaces becomes an empty string, and it is
        // sent that way.
        String first = firstname.getText().toString().trim();
        String last = lastname.getText().toString().trim();

        // Edits are applied to the user made by User.newUser, and the application's user is
        // replaced only by what the server returns, in storeUser.
        final User edited = User.newUser(application.getCurrentUser());
        edited.setFirstname(first);
        edited.setLastname(last);
        // For example "Ada" and "Lovelace" give "Ada Lovelace"; an empty last name leaves a
        // trailing space.
        edited.setFullname(first + " " + last);
        if (department.getSelectedItem() != null) {
            edited.setDepartmentId(department.getSelectedItem().getId());
        }
        if (location.getSelectedItem() != null) {
            edited.setLocationId(location.getSelectedItem().getId());
        }

        // The loading state stays until the callback clears it, in onSuccess below or in the
        // inherited onError.
        setLoadingMessage(getString(R.string.profile_edit_saving));
        setLoading(true);
        // Only onSuccess is overridden: it does not redraw the picture because the screen closes,
        // while errors use PictureCallback's toast and keep the form open.
        remotingClient.editUser(this, edited.getId(), edited, new PictureCallback() {
            @Override
            public void onSuccess(User user) {
                setLoading(false);
                storeUser(user);
                Toast.makeText(ProfileEditActivity.this, R.string.profile_edit_saved, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @OnClick(R.id.profile_edit_picture_change)
    public void onChangePictureClick(View view) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE asks only for URIs that can be opened as a stream, which copyToCache
        // needs.
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("image/*");
        // The chooser's answer arrives in onActivityResult under PICK_PICTURE_REQUEST_CODE.
        startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.profile_edit_picture_change)),
                PICK_PICTURE_REQUEST_CODE);
    }

    @OnClick(R.id.profile_edit_picture_remove)
    public void onRemovePictureClick(View view) {
        setLoadingMessage(getString(R.string.profile_edit_picture_saving));
        setLoading(true);
        // On success PictureCallback redraws the picture, and the remove button is hidden once the
        // returned user has no picture.
        remotingClient.deleteProfilePicture(this, application.getCurrentUser().getId(), new PictureCallback());
    }

    /**
     * Copies the picked picture into the cache (the API uploads a file) and uploads it.
     */
    private void uploadPicture(Uri uri) {
        File file;
        try {
            file = copyToCache(uri);
        } catch (IOException e) {
            // A failed copy is logged and shown as a toast; no loading state was set and no
            // request is sent.
            Timber.e(e);
            Toast.makeText(this, R.string.profile_edit_picture_error, Toast.LENGTH_LONG).show();
            return;
        }

        setLoadingMessage(getString(R.string.profile_edit_picture_saving));
        setLoading(true);
        // The copy stays in the cache; a later pick with the same extension writes over the same
        // file.
        remotingClient.uploadProfilePicture(this, application.getCurrentUser().getId(), file, new PictureCallback());
    }

    /**
     * The file name's extension comes from the picture's MIME type, because the upload derives
     * its content type from it; jpg when the type is unknown.
     */
    private File copyToCache(Uri uri) throws IOException {
        // The provider's MIME type picks the extension, e.g. "image/png" gives "png" and so the
        // name "profile_picture.png".
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "profile_picture." + (extension == null ? "jpg" : extension));
        // try-with-resources closes both streams even when the copy throws; the output stream
        // creates or truncates the target file.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // ContentResolver.openInputStream can return null; turning that into
            // FileNotFoundException, an IOException, sends it to uploadPicture's error toast.
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            // Guava's ByteStreams.copy reads until the input ends; it leaves closing to the try
            // block.
            com.google.common.io.ByteStreams.copy(in, out);
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser, or a result without data or URI, does nothing.
        if (requestCode == PICK_PICTURE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPicture(data.getData());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        ButterKnife.bind(this);

        remotingClient = ApiClient.requireInstance();
        setupToolbar();
        // Otherwise the form stays empty until a successful StartupFinishedEvent arrives.
        if (application.isInitialized()) {
            showUser();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupFinishedEvent event) {
        super.onEvent(event);

        // A false value leaves the form empty; a true one fills it only if onCreate has not
        // already done so.
        if (event.getValue() && !userShown) {
            showUser();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the close icon; finishing here discards whatever was typed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Result of a picture upload or removal: the user is stored and the picture redrawn, or the
     * error is shown. Save's callback reuses it with its own onSuccess.
     */
    private class PictureCallback implements Callback<User> {

        @Override
        public void onSuccess(User user) {
            setLoading(false);
            storeUser(user);
            // Redrawing also shows or hides the remove button to match the returned user.
            showPicture(user);
        }

        @Override
        public void onError(Error error) {
            setLoading(false);
            // The message comes from the server's Error, in the activity's language.
            Toast.makeText(ProfileEditActivity.this, error.getLocalizedErrorMessage(ProfileEditActivity.this),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete() {
        }
    }
}
