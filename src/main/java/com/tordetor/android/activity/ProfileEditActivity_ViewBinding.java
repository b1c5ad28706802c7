/*
 * Connects ProfileEditActivity's fields and click handlers to the views of the inflated layout
 * passed in as source. Each lookup goes through ButterKnife's required-view helpers with a
 * description that names the field or method, so a missing view or a view of the wrong type fails
 * with that description. Clicks go through debouncing listeners that pass the clicked view to the
 * activity's handler.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordetor.android.R;
import com.tordetor.android.view.SelectableEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileEditActivity_ViewBinding implements Unbinder {
    /**
     * Binds the toolbar, picture and form fields; clicks on profile_edit_picture_change,
     * profile_edit_picture_remove and profile_edit_save go to onChangePictureClick,
     * onRemovePictureClick and onSaveClick.
     */
    @SuppressWarnings("unchecked")
    public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.picture = Utils.findRequiredViewAsType(source, R.id.profile_edit_picture, "field 'picture'", CircleImageView.class);
        target.firstname = Utils.findRequiredViewAsType(source, R.id.profile_edit_firstname, "field 'firstname'", EditText.class);
        target.lastname = Utils.findRequiredViewAsType(source, R.id.profile_edit_lastname, "field 'lastname'", EditText.class);
        // SelectableEditText.class is a raw type assigned to a generic field; that cast is why the
        // constructor suppresses unchecked warnings.
        target.department = Utils.findRequiredViewAsType(source, R.id.profile_edit_department, "field 'department'",
                SelectableEditText.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.profile_edit_location, "field 'location'",
                SelectableEditText.class);

        view = Utils.findRequiredView(source, R.id.profile_edit_picture_change, "method 'onChangePictureClick'");
        // ButterKnife's debouncing listener ignores a click that comes right after another before
        // the main thread has moved on, so a double tap does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChangePictureClick(clicked);
            }
        });

        // A single lookup serves both the removePictureButton field and its click handler;
        // castView checks that the view is a Button.
        view = Utils.findRequiredView(source, R.id.profile_edit_picture_remove,
                "field 'removePictureButton' and method 'onRemovePictureClick'");
        target.removePictureButton = Utils.castView(view, R.id.profile_edit_picture_remove, "field 'removePictureButton'",
                Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRemovePictureClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_edit_save, "method 'onSaveClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveClick(clicked);
            }
        });
    }

    /**
     * Nothing is released here: the fields keep their views and the listeners stay attached.
     */
    @Override
    public void unbind() {
    }
}
