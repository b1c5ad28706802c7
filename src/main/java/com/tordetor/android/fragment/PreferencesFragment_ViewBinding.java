/*
 * Binds PreferencesFragment's loading view, content, seven checkboxes and three legal links from
 * source by id. It also gives each legal link a debounced click listener that calls the matching
 * fragment method. Each lookup throws if the view is missing or of another type, and the quoted
 * text names the field or method in the error. unbind is empty, so fields and listeners stay in
 * place.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordetor.android.R;
import com.tordetor.android.view.BaseLoadingView;

public class PreferencesFragment_ViewBinding implements Unbinder
{
    public PreferencesFragment_ViewBinding(PreferencesFragment target, View source)
    {
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.preferences_loading, "field 'loadingView'", BaseLoadingView.class);
        // content is a plain View, so no type check is done.
        target.content = Utils.findRequiredView(source, R.id.preferences_content, "field 'content'");
        target.pushSuccessful = Utils.findRequiredViewAsType(source, R.id.preferences_push_successful, "field 'pushSuccessful'", CheckBox.class);
        target.pushFailed = Utils.findRequiredViewAsType(source, R.id.preferences_push_failed, "field 'pushFailed'", CheckBox.class);
        target.pushPending = Utils.findRequiredViewAsType(source, R.id.preferences_push_pending, "field 'pushPending'", CheckBox.class);
        target.pushInteresting = Utils.findRequiredViewAsType(source, R.id.preferences_push_interesting, "field 'pushInteresting'", CheckBox.class);
        target.emailsRecommendations = Utils.findRequiredViewAsType(source, R.id.preferences_emails_recommendations, "field 'emailsRecommendations'", CheckBox.class);
        target.emailsSpecials = Utils.findRequiredViewAsType(source, R.id.preferences_emails_specials, "field 'emailsSpecials'", CheckBox.class);
        target.emailsNewsletter = Utils.findRequiredViewAsType(source, R.id.preferences_emails_newsletter, "field 'emailsNewsletter'", CheckBox.class);
        // One lookup serves both the field and the click binding, which is why the description
        // names the field and the method.
        View view = Utils.findRequiredView(source, R.id.preferences_legals_agb, "field 'linkAgb' and method 'onLegalAgbClick'");
        // castView checks the view already found against TextView before assigning it.
        target.linkAgb = Utils.castView(view, R.id.preferences_legals_agb, "field 'linkAgb'", TextView.class);
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable runnable,
        // posted on the first click, has run. A quick double tap therefore opens LegalActivity
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onLegalAgbClick();
            }
        });
        // The privacy link follows the same pattern: one lookup, a cast, then a debounced
        // listener.
        view = Utils.findRequiredView(source, R.id.preferences_legals_privacy, "field 'linkPrivacy' and method 'onLegalPrivacyClick'");
        target.linkPrivacy = Utils.castView(view, R.id.preferences_legals_privacy, "field 'linkPrivacy'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onLegalPrivacyClick();
            }
        });
        // The imprint link is bound the same way.
        view = Utils.findRequiredView(source, R.id.preferences_legals_imprint, "field 'linkImprint' and method 'onLegalImprintClick'");
        target.linkImprint = Utils.castView(view, R.id.preferences_legals_imprint, "field 'linkImprint'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onLegalImprintClick();
            }
        });
    }

    @Override
    public void unbind()
    {

    }
}
