/*
 * Turns an edit text into a picker: a tap opens a SearchableDialog listing item titles, and a
 * choice writes its title into the field, records its index and tells an optional listener the
 * matching item. items and itemTitles are parallel lists filled by setItems, and selectedIndex
 * points into both, with -1 meaning nothing selected. setItems must come before a tap or a
 * non-null setSelectedItem, since both read those lists.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class SelectableEditText<T extends SelectableEditText.SelectableItem> extends AppCompatEditText {
    ArrayList<T> items;
    ArrayList<String> itemTitles;
    ItemSelectedListener<T> listener;
    /**
     * Field initializers run after the superclass constructor, so this captures the hint set from
     * XML attributes; it becomes the dialog title.
     */
    CharSequence hintText = getHint();
    boolean searchable = true;
    int selectedIndex = -1;

    public interface ItemSelectedListener<T> {
        void onItemSelected(T item, int index);
    }

    public interface SelectableItem {
        String getTitle(Context context);
    }

    public SelectableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void installPickerListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchableDialog dialog = new SearchableDialog(SelectableEditText.this.getContext());
                dialog.setTitle(SelectableEditText.this.hintText.toString());
                dialog.setItems(SelectableEditText.this.itemTitles);
                dialog.setSearchEnabled(SelectableEditText.this.searchable);
                dialog.setItemListener(new SearchableDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(String name, int index) {
                        // The dialog's index looks up both parallel lists, and the text is set
                        // before the listener is told.
                        SelectableEditText.this.selectedIndex = index;
                        SelectableEditText.this.setText(SelectableEditText.this.itemTitles.get(index));
                        if (SelectableEditText.this.listener != null) {
                            SelectableEditText.this.listener.onItemSelected(SelectableEditText.this.items.get(index), index);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    public void setSelectedItem(Context context, T item) {
        if (item == null) {
            // Null clears the index but leaves the shown text.
            this.selectedIndex = -1;
            return;
        }
        // Items match by title and the first match wins; with no match the index and text stay
        // unchanged, and no listener is called either way.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getTitle(context).equals(item.getTitle(context))) {
                this.selectedIndex = i;
                setText(this.itemTitles.get(i));
                break;
            }
        }
    }

    public T getSelectedItem() {
        return this.selectedIndex < 0 ? null : this.items.get(this.selectedIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw keeps the field non-focusable and clickable, so a tap reaches the picker's
        // click listener instead of giving the field focus.
        setFocusable(false);
        setClickable(true);
    }

    public void setItems(List<T> items) {
        this.items = Lists.newArrayList(items);
        this.itemTitles = Lists.newArrayList();
        for (int i = 0; i < items.size(); i++) {
            this.itemTitles.add(items.get(i).getTitle(getContext()));
        }
        // Each call replaces the click listener; selectedIndex is not reset, and titles are
        // resolved once with the current context.
        installPickerListener();
    }

    public void setOnItemSelectedListener(ItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }
}
