/*
 * Shows the quotes of quotesArrayList as item_quotes rows, one quote's text per row. The list is
 * held by reference, so rows follow the order the fragment read them in. A tap opens
 * ViewQuotesActivity with the tapped row's adapter position as the "position" extra.
 */
package com.garrenex.makarsankranti.qoute;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrenex.makarsankranti.R;

import java.util.ArrayList;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<QuotesModel> itemArrayList;
    /**
     * Each bind appends the bound quote's text, so a row that is bound again is added again.
     */
    private ArrayList<String> quotesarray = new ArrayList<>();

    public QuotesAdapter(Activity activity, ArrayList<QuotesModel> itemArrayList) {
        this.activity = activity;
        this.itemArrayList = itemArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotes, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        QuotesModel quotesModel = itemArrayList.get(position);
        holder.txtQuotes.setText(quotesModel.getQoute());
        quotesarray.add(quotesModel.getQoute());
    }

    @Override
    public int getItemCount() {
        return itemArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        TextView txtQuotes;

        public ViewHolder(View view) {
            super(view);
            txtQuotes = view.findViewById(R.id.txt_quotes);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ViewQuotesActivity.class);
            Log.e("position", "--------------"+getAdapterPosition());
            // The row's current adapter index is what is passed on as the "position" extra.
            intent.putExtra("position", getAdapterPosition());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
