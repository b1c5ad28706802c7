/*
 * Shows a badge award popup built from three resource ids passed as arguments. onCreate reads the
 * ids, onCreateView binds the views and makes the dialog non-cancellable, and loadContent fills in
 * image, title and description. The close button is the only way out, and it calls notifyResult.
 */
package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;

public class BadgePopUpDialogFragment extends CancellableDialogFragment
{
    @BindView(R.id.popup_badge_close)
    ImageButton closeButton;
    @BindView(R.id.popup_badge_image)
    ImageView   image;
    @BindView(R.id.popup_badge_title)
    TextView    title;
    @BindView(R.id.popup_badge_description)
    TextView    description;

    /**
     * Resource ids read from the arguments in onCreate and applied to the views in loadContent.
     */
    private int imageRes;
    private int titleRes;
    private int descriptionRes;

    public BadgePopUpDialogFragment() {
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    private static BadgePopUpDialogFragment createWithBundle(Bundle args) {
        BadgePopUpDialogFragment fragment = new BadgePopUpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes resource ids, not strings. The three keys must match the ones read in onCreate.
     */
    public static BadgePopUpDialogFragment newInstance(String notificationId,
            int imageRes, int titleRes, int descriptionRes) {
        Bundle args = new Bundle();
        putNotificationId(args, notificationId);
        args.putInt("ARG_IMAGE", imageRes);
        args.putInt("ARG_TITLE", titleRes);
        args.putInt("ARG_DESCRIPTION", descriptionRes);
        return createWithBundle(args);
    }

    @Override
    protected void loadContent() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because back and outside touches are disabled in setupDialog, this is how the
                // popup reports that it is done.
                notifyResult();
            }
        });

        image.setImageResource(imageRes);
        title.setText(titleRes);
        description.setText(descriptionRes);
    }

    public void setupDialog() {
        // Both cancel paths are turned off so that closing always goes through notifyResult.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageRes = getArguments().getInt("ARG_IMAGE");
        titleRes = getArguments().getInt("ARG_TITLE");
        descriptionRes = getArguments().getInt("ARG_DESCRIPTION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_dialog_popup_badge, container,
                false);
        ButterKnife.bind(this, content);
        setupDialog();
        return content;
    }
}
