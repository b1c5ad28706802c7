/*
 * Shows one intro slide made of a background, an image, a title and a text, each given as a
 * resource id. newInstance stores the four ids in the arguments, and onViewCreated binds the views
 * and applies them. Because of this, a recreated fragment can rebuild the slide from its arguments
 * alone.
 */
package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;

public class IntroSlideFragment extends Fragment {

    @BindView(R.id.introslide_container)
    View container;
    @BindView(R.id.introslide_image)
    ImageView image;
    @BindView(R.id.introslide_title)
    TextView title;
    @BindView(R.id.introslide_text)
    TextView text;

    public static IntroSlideFragment newInstance(int containerBg, int imageRes, int titleRes, int textRes) {
        IntroSlideFragment instance = new IntroSlideFragment();

        Bundle args = new Bundle();
        // The background id is stored under the key contentPager, and onViewCreated must read that
        // same key.
        args.putInt("contentPager", containerBg);
        args.putInt("image", imageRes);
        args.putInt("title", titleRes);
        args.putInt("text", textRes);

        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_introslide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields can be used only after this bind.
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // Each id falls back to 0 when it is absent, and setBackgroundResource(0) removes the
        // background. The factory supplies all four ids.
        container.setBackgroundResource(args.getInt("contentPager", 0));
        image.setImageResource(args.getInt("image", 0));
        title.setText(args.getInt("title", 0));
        text.setText(args.getInt("text", 0));
    }
}
