/*
 * Shows a welcome screen with a swipeable pager of three intro slides, a dot indicator tied to the
 * pager, and buttons that open the email login and the registration screens. onCreate binds the
 * views and then sets up the slider, whose adapter builds one IntroSlideFragment per slide from
 * four resource ids.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordetor.android.R;
import com.tordetor.android.fragment.IntroSlideFragment;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Welcome screen where user can decided to login
 */
public class IntroActivity extends AppCompatActivity {

    @BindView(R.id.intro_slider)
    ViewPager2 slider;
    @BindView(R.id.intro_slider_indicator)
    CircleIndicator3 sliderIndicator;

    /**
     * The indicator is attached after the adapter is set so it can read the page count from the
     * pager.
     */
    private void setupSlider() {
        SliderAdapter adapter = new SliderAdapter(this);
        slider.setAdapter(adapter);
        sliderIndicator.setViewPager(slider);
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the existing task, so this screen becomes its only
     * activity and back from it leaves the app.
     */
    public static Intent createIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, IntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        setupSlider();
    }

    @OnClick(R.id.intro_loginbutton)
    public void onLoginClick() {
        startActivity(LoginEmailActivity.newEmailIntent(this));
    }

    @OnClick(R.id.intro_registerButton)
    public void onRegisterClick() {
        startActivity(RegisterActivity.createIntent(this));
    }

    private static class SliderAdapter extends FragmentStateAdapter {

        /**
         * Each entry holds four resource ids in fixed order: background drawable, image drawable,
         * title string, text string; createFragment passes them by position in that order.
         */
        private List<Integer[]> slides;

        public SliderAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            slides = new ArrayList<>();
            slides.add(new Integer[] {
                    R.drawable.introslide_background_1,
                    R.drawable.introslide_image_1,
                    R.string.introslide_title_1,
                    R.string.introslide_text_1});
            slides.add(new Integer[] {
                    R.drawable.introslide_background_2,
                    R.drawable.introslide_image_2,
                    R.string.introslide_title_2,
                    R.string.introslide_text_2});
            slides.add(new Integer[] {
                    R.drawable.introslide_background_3,
                    R.drawable.introslide_image_3,
                    R.string.introslide_title_3,
                    R.string.introslide_text_3});
        }

        @Override
        public Fragment createFragment(int position) {
            // Position runs from 0 to getItemCount() - 1, so 0 to 2 for the three slides.
            Integer[] slide = slides.get(position);
            return IntroSlideFragment.newInstance(
                    slide[0],
                    slide[1],
                    slide[2],
                    slide[3]);
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }
    }
}
