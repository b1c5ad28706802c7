/*
 * Edit field whose text always ends in a styled suffix that the cursor cannot enter. With no user
 * text it shows prefix plus suffix as one styled placeholder; once the user types, the watcher
 * drops the prefix and keeps only the suffix after the typed text. For example, with prefix ab and
 * suffix xy the field shows abxy. Typing q at the start gives qabxy, which becomes qxy, and
 * deleting q gives xy, which turns back into abxy.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tordetor.android.R;
import com.tordetor.android.util.SimpleTextWatcher;

public class SuffixedEditText extends AppCompatEditText {
	private String suffix = "";
	private String prefix = "";
	/**
	 * True while the placeholder of prefix plus suffix is shown.
	 */
	private boolean suffixApplied = false;

	public SuffixedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addSuffixWatcher();
	}

	private Spannable createSuffixSpan(String suffix) {
		Spannable spannable = new SpannableString(suffix);
		spannable.setSpan(new TextAppearanceSpan(getContext(), R.style.App_TextAppearance_Register_URLSuffix), 0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	private void addSuffixWatcher() {
		addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);

				if (isUserTextEmpty() && !suffixApplied) {
					// Each flag flips before setText, so the nested watcher call that setText
					// triggers matches neither branch.
					suffixApplied = true;
					setText(createSuffixSpan(prefix + suffix));
				}
				else if (!isUserTextEmpty() && suffixApplied) {
					suffixApplied = false;
					CharSequence userInputText = s.subSequence(0, s.length() - (prefix + suffix).length());
					setText(TextUtils.concat(userInputText, createSuffixSpan(suffix)));
				}
			}
		});
	}

	public int getCurrentSuffixLength() {
		return suffixApplied ? prefix.length() + suffix.length() : suffix.length();
	}

	public boolean isUserTextEmpty() {
		return getText().length() <= getCurrentSuffixLength();
	}

	public void setSuffix(String suffix, String prefix) {
		this.suffix = TextUtils.isEmpty(suffix) ? "" : suffix;
		this.prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
		suffixApplied = true;
		setText(createSuffixSpan(this.prefix + this.suffix));
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		if (!TextUtils.isEmpty(suffix)) {
			// For example, qxy allows positions up to 1 and the placeholder abxy only 0, keeping
			// the cursor ahead of the suffix.
			int maxPosition = Math.max(getText().length() - getCurrentSuffixLength(), 0);
			if (selStart > maxPosition) {
				selStart = maxPosition;
			}
			if (selEnd > maxPosition) {
				selEnd = maxPosition;
			}

			setSelection(selStart, selEnd);
		}

		super.onSelectionChanged(selStart, selEnd);
	}
}
