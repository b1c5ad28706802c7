/*
 * Base RecyclerView adapter that also reports how many sections it holds.
 */
package com.tordetor.android.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract int getSectionCount();

}
