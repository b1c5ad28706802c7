/*
 * Shows three tappable filter labels (locations, departments, companies) in a horizontally
 * scrolling strip with no scroll bars and no over-scroll effect. The constructor inflates the
 * layout and binds the labels with ButterKnife, then tints each label's background with the
 * tenant's branding color, so binding has to come before branding. Callers push selection counts
 * through the update methods, which append the count to each label's title. Taps on a label are
 * forwarded to an optional FilterClickListener.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Tenant;

/**
 * View for displaying the current selected filters.
 */
public class FilterHeaderView extends HorizontalScrollView {

    @BindView(R.id.filter_header_location)
    TextView locations;

    @BindView(R.id.filter_header_department)
    TextView departments;

    @BindView(R.id.filter_header_company)
    TextView companies;

    /**
     * Optional receiver of label taps; while it is null, clicks are ignored.
     */
    private FilterClickListener listener;

    /**
     * Expects the application context to be a TordetorApplication with a non-null tenant, because
     * the constructor applies branding right after binding the views.
     */
    public FilterHeaderView(Context context) {
        super(context);
        FilterHeaderView.inflate(context, R.layout.view_filter_header, this);
        // Must run before applyBranding, which uses the bound labels.
        ButterKnife.bind(this);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        applyBranding();
    }

    /**
     * Each label gets its own freshly loaded and wrapped drawable, so each one takes its tint
     * separately. DrawableCompat.wrap lets tinting work on older platform versions too.
     */
    private void applyBranding() {
        // Fails if the tenant is null, since its branding color is read three times below.
        Tenant tenant = ((TordetorApplication)getContext().getApplicationContext()).getTenant();

        Drawable locationDrawable = ContextCompat.getDrawable(getContext(), R.drawable.background_filterheader);
        locationDrawable = DrawableCompat.wrap(locationDrawable);
        DrawableCompat.setTint(locationDrawable, tenant.getBrandingColorInt());
        locations.setBackground(locationDrawable);

        Drawable departmentDrawable = ContextCompat.getDrawable(getContext(), R.drawable.background_filterheader);
        departmentDrawable = DrawableCompat.wrap(departmentDrawable);
        DrawableCompat.setTint(departmentDrawable, tenant.getBrandingColorInt());
        departments.setBackground(departmentDrawable);

        Drawable companyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.background_filterheader);
        companyDrawable = DrawableCompat.wrap(companyDrawable);
        DrawableCompat.setTint(companyDrawable, tenant.getBrandingColorInt());
        companies.setBackground(companyDrawable);
    }

    /**
     * Updates the title for selected companies.
     * @param companyCount number of companies to display
     */
    public void updateCompaniesTitle(int companyCount) {
        String text = getContext().getString(R.string.filter_companies_title);
        // A positive count is appended in parentheses: 3 gives "<title> (3)", while zero or a
        // negative count shows the bare title.
        if (companyCount > 0) {
            text += " (" + companyCount + ")";
        }
        companies.setText(text);
    }

    /**
     * Updates the title for selected departments.
     * @param departmentCount number of departments to display
     */
    public void updateDepartmentsTitle(int departmentCount) {
        String text = getContext().getString(R.string.filter_departments_title);
        // Same suffix rule as the company title.
        if (departmentCount > 0) {
            text += " (" + departmentCount + ")";
        }
        departments.setText(text);
    }

    /**
     * Updates the title for selected locations.
     * @param locationCount number of locations to display
     */
    public void updateLocationsTitle(int locationCount) {
        String text = getContext().getString(R.string.filter_locations_title);
        if (locationCount > 0) {
            text += " (" + locationCount + ")";
        }
        locations.setText(text);
    }

    /**
     * Reached through the binding class's click listener for the company label; it forwards only
     * when a listener is set.
     */
    @OnClick(R.id.filter_header_company)
    public void onCompanyClick() {
        if (listener != null) {
            listener.onCompanyClicked();
        }
    }

    @OnClick(R.id.filter_header_department)
    public void onDepartmentClick() {
        if (listener != null) {
            listener.onDepartmentClicked();
        }
    }

    @OnClick(R.id.filter_header_location)
    public void onLocationClick() {
        if (listener != null) {
            listener.onLocationClicked();
        }
    }

    /**
     * Replaces any earlier listener; pass null to stop forwarding taps.
     */
    public void setOnFilterClickListener(FilterClickListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per label, each called on the main thread from that label's click handler.
     */
    public interface FilterClickListener {
        void onCompanyClicked();
        void onDepartmentClicked();
        void onLocationClicked();
    }
}
