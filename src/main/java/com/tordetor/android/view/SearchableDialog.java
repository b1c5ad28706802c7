/*
 * Builds and shows a one-shot list picker dialog from a title and a list of strings, optionally
 * with a search field that filters the list as the user types. The setters must run before show.
 * show inflates the layout, wires an ArrayAdapter over the items, and stores the created dialog so
 * the row and close handlers can dismiss it. Picking a row reports the item and its index in the
 * full list to the listener, then closes the dialog.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tordetor.android.R;

import java.util.List;

public class SearchableDialog {
	private Context context;
	private String title;
	private List<String> items;
	private OnItemSelectedListener itemListener;
	private boolean searchEnabled;
	/**
	 * Set by each show call; the click handlers dismiss whichever dialog was created last.
	 */
	private AlertDialog dialog;

	public SearchableDialog(Context context) {
		this.context = context;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public void setItemListener(OnItemSelectedListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setSearchEnabled(boolean searchEnabled) {
		this.searchEnabled = searchEnabled;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void show() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = inflater.inflate(R.layout.view_searchable_dialog, null);

		TextView titleView = dialogView.findViewById(R.id.searchable_dialog_title);
		titleView.setText(title);

		// The adapter serves rows as currently filtered, while items keeps the full order used for
		// the reported index.
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
		ListView listView = dialogView.findViewById(R.id.searchable_dialog_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemListener != null) {
					// Maps the clicked text back to its index in the unfiltered list. The clicked row
					// is the n-th shown row with exactly this text, so the n-th such item wins: with
					// items A, b, B, clicking B reports index 2, and the second of two equal titles
					// reports its own index.
					String value = ((TextView) view).getText().toString();
					int earlier = 0;
					for (int j = 0; j < position; j++) {
						if (adapter.getItem(j).equals(value)) earlier++;
					}

					for (int i = 0; i < items.size(); i++) {
						if (items.get(i).equals(value) && earlier-- == 0) {
							itemListener.onItemSelected(items.get(i), i);
							break;
						}
					}
				}

				// Dismisses even when no listener is set or no matching item is found.
				dialog.dismiss();
			}
		});

		final EditText searchField = dialogView.findViewById(R.id.searchable_dialog_search);
		// With search disabled the field is hidden, but its watcher is still attached.
		searchField.setVisibility(searchEnabled ? View.VISIBLE : View.GONE);
		// Index 2 is the right-hand drawable in left, top, right, bottom order; it is tinted to
		// the primary text color.
		Drawable drawable = DrawableCompat.wrap(searchField.getCompoundDrawables()[2]);
		DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.textColorPrimary));

		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

			@Override
			public void afterTextChanged(Editable editable) {
				// Filtering runs asynchronously through the adapter's Filter, so the rows update
				// shortly after each edit.
				adapter.getFilter().filter(searchField.getText().toString());
			}
		});

		builder.setView(dialogView);

		TextView closeButton = dialogView.findViewById(R.id.searchable_dialog_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog = builder.create();
		dialog.show();
	}

	public interface OnItemSelectedListener {
		void onItemSelected(String item, int index);
	}
}
