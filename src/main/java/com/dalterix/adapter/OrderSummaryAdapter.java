/*
 * RecyclerView adapter for order-summary rows. setItems copies the given orders into the adapter's
 * own list and triggers a full rebind. onBindViewHolder shows the total weight, the date and a
 * status label with a status color. Row taps go through each holder to the optional
 * OnOrderSummaryClickListener, with the order and its adapter position.
 */
package com.dalterix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalterix.R;
import com.dalterix.model.Order;

import java.util.ArrayList;

/**
 * Stores the adapter it was built for; neither callback reads it.
 */
public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.OrderSummaryViewHolder> {


    private Context context;
    int selectedPosition = -1;
    /**
     * This list is filled only by setItems, which copies the elements, so the caller's list is not
     * shared.
     */
    private ArrayList<Order> items = new ArrayList<>();

    private OnOrderSummaryClickListener listener;

    public OrderSummaryAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface OnOrderSummaryClickListener {
        void onItemClick(View v, Order data, int pos);
    }

    class OrderSummaryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView totalKgView, dateView, statusView,orderTextView;

        OrderSummaryViewHolder(View itemView) {
            super(itemView);

            this.totalKgView = itemView.findViewById(R.id.tvTotalKg);
            this.dateView = itemView.findViewById(R.id.tvDate);
            this.statusView = itemView.findViewById(R.id.tvOrderStatus);
            this.orderTextView = itemView.findViewById(R.id.tvOrderText);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. The position is read when the tap happens,
            // so it reflects the data at that moment.
            if (listener != null) {
                listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }

    public void setOnOrderSummaryClickListener(OnOrderSummaryClickListener onOrderSummaryClickListener) {
        this.listener = onOrderSummaryClickListener;
    }

    @Override
    public void onBindViewHolder(OrderSummaryViewHolder holder, int position) {
        Order order = items.get(position);

        // The weight is joined to a literal suffix; for example, a total of 12 shows as "12KG ".
        holder.totalKgView.setText(order.getTotalKg() + "KG ");

        holder.dateView.setText(order.getDate());

        // Status codes map as 0 → Pending, 2 → Packed, 3 → Delivered, 4 → Rejected. The label goes
        // to orderTextView, while the color goes to statusView. Any other code, such as 1, sets
        // neither, so a recycled row keeps the text and color from its previous binding.
        if (order.getStatus() == 0) {

            holder.orderTextView.setText("Pending");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.colorPending));
        } else if (order.getStatus() == 2) {
            holder.orderTextView.setText("Packed");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.colorPacked));
        } else if (order.getStatus() == 3) {
            holder.orderTextView.setText("Delivered");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.colorDelivered));
        }

        // The codes are exclusive, so this separate if acts like a further else-if branch.
        if (order.getStatus() == 4) {
            holder.orderTextView.setText("Rejected");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.colorRejected));
        }




    }

    public void setItems(ArrayList<Order> items) {
        // Clear then addAll replaces the contents; notifyDataSetChanged then rebinds every visible
        // row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public OrderSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_summery_list, parent, false);
        return new OrderSummaryViewHolder(view);
    }

}
