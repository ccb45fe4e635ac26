/*
 * RecyclerView adapter listing sales totals for year ranges. setItems copies the given
 * PreviousYearSalesItem list into the adapter's own list and refreshes all rows. Each bound row
 * shows the total weight and the from-to year range. Each holder forwards taps, with the item and
 * its adapter position, to the listener set through setOnPreviousYearClickListener, if any.
 */
package com.dalterix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalterix.R;
import com.dalterix.model.PreviousYearSalesItem;

import java.util.ArrayList;

public class PreviousYearSalesAdapter extends RecyclerView.Adapter<PreviousYearSalesAdapter.PreviousYearViewHolder> {




    private Context context;
    /**
     * Owned by the adapter and filled only by setItems, so the caller's list is never held
     * directly.
     */
    private ArrayList<PreviousYearSalesItem> items = new ArrayList<>();

    private OnPreviousYearClickListener listener;
    public PreviousYearSalesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    public interface OnPreviousYearClickListener {
        void onItemClick(View v, PreviousYearSalesItem data, int pos);
    }

    class PreviousYearViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView totalKgView, dateView;

        PreviousYearViewHolder(View itemView) {
            super(itemView);

            this.totalKgView = itemView.findViewById(R.id.tvTotalKg);
            this.dateView = itemView.findViewById(R.id.tvDate);

            // The holder handles its own row's clicks and resolves the item when the tap happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener has been set.
            if (listener != null) {
                listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }

    public void setOnPreviousYearClickListener(OnPreviousYearClickListener onPreviousYearClickListener) {
        this.listener = onPreviousYearClickListener;
    }

    @Override
    public void onBindViewHolder(PreviousYearViewHolder holder, int position) {
        PreviousYearSalesItem item = items.get(position);

        // This suffix has a leading space, unlike the other report adapters; for example, 250
        // shows as "250 KG ".
        holder.totalKgView.setText(item.getTotalKg() + " KG ");

        String fromYear = item.getFromYear();
        String toYear = item.getToYear();

        // The years are joined as given, so from-year F and to-year T become "F - T".
        holder.dateView.setText(fromYear + " - " + toYear);
    }

    public void setItems(ArrayList<PreviousYearSalesItem> items) {
        // Clearing before addAll makes setItems a full replacement rather than an append.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public PreviousYearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_salse_report_previous_year, parent, false);
        return new PreviousYearViewHolder(view);
    }

}
