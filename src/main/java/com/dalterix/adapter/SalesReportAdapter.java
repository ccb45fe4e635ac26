/*
 * RecyclerView adapter for sales-report rows, each showing a total weight and a date. setItems
 * replaces the adapter's own list and rebinds every row. Each holder is its own click handler and
 * passes the tapped SalesReportItem and its adapter position to the optional listener.
 */
package com.dalterix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalterix.R;
import com.dalterix.model.SalesReportItem;

import java.util.ArrayList;

public class SalesReportAdapter extends RecyclerView.Adapter<SalesReportAdapter.SalesReportViewHolder> {



    private Context context;
    /**
     * Filled only through setItems, which copies the elements, so later changes to the caller's
     * list have no effect until the next call.
     */
    private ArrayList<SalesReportItem> items = new ArrayList<>();

    private OnSalesReportClickListener listener;
    public SalesReportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    public interface OnSalesReportClickListener {
        void onItemClick(View v, SalesReportItem data, int pos);
    }

    class SalesReportViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView totalKgView, dateView;

        SalesReportViewHolder(View itemView) {
            super(itemView);

            this.totalKgView = itemView.findViewById(R.id.tvTotalKg);
            this.dateView = itemView.findViewById(R.id.tvDate);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored. The item is looked up by the position at the
            // time of the tap.
            if (listener != null) {
                listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }

    public void setOnSalesReportClickListener(OnSalesReportClickListener onSalesReportClickListener) {
        this.listener = onSalesReportClickListener;
    }

    @Override
    public void onBindViewHolder(SalesReportViewHolder holder, int position) {
        SalesReportItem item = items.get(position);

        // For example, a total of 40 shows as "40KG ". The date string is shown exactly as the
        // item returns it.
        holder.totalKgView.setText(item.getTotalKg() + "KG ");
        holder.dateView.setText(item.getDate());
    }

    public void setItems(ArrayList<SalesReportItem> items) {
        // Clear then addAll means each call fully replaces the rows rather than adding to them.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public SalesReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row layout for one sales-report entry, inflated against the parent so its layout params
        // apply without attaching it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_salse_report, parent, false);
        return new SalesReportViewHolder(view);
    }

}
