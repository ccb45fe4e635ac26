/*
 * RecyclerView adapter for notification rows. setItems replaces the adapter's own list and
 * triggers a full rebind. onBindViewHolder fills the title, body and date and either loads the
 * notification image with Glide or hides the image view. Each holder is its own click handler and
 * forwards the tapped item and its adapter position to the optional OnNotificationClickListener.
 */
package com.dalterix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.dalterix.R;
import com.dalterix.model.NotificationItem;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {


    private Context context;
    int selectedPosition = -1;
    /**
     * The adapter owns this list. setItems copies the caller's elements into it, so later changes
     * to the caller's list show up only after another setItems call.
     */
    private ArrayList<NotificationItem> items = new ArrayList<>();

    private OnNotificationClickListener listener;

    public NotificationAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView titleView,bodyView, dateView;
        ImageView imageView;

        NotificationViewHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.tvTitle);
            this.bodyView = itemView.findViewById(R.id.tvBody);
            this.dateView = itemView.findViewById(R.id.tvDate);
            this.imageView = itemView.findViewById(R.id.ivImage);
            // One listener per row view. The holder looks up the item at click time, not at bind
            // time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (listener != null) {
                listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }

    public void setOnItemClickListener(OnNotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationItem item = items.get(position);

        holder.titleView.setText(item.getTitle());
        holder.bodyView.setText(item.getBody());

        holder.dateView.setText(item.getDate());

        String imageOfNotification = item.getImage();

        // Both the literal text "null" and an empty string count as "no image", so the image view
        // is hidden for them.
        if (!imageOfNotification.equals("null") && !imageOfNotification.equals("")) {

            //load the image from the url
            holder.imageView.setVisibility(View.VISIBLE);

            // Disk caching of all data while skipping the memory cache matches the slider
            // adapter's settings.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true);


            RequestBuilder<Drawable> requestBuilder = Glide.with(context).
                    load(item.getImage());
            requestBuilder.thumbnail(0.5f);
            requestBuilder.transition(new DrawableTransitionOptions().crossFade());

            // NotificationImageListener returns false from both callbacks, so Glide still sets the
            // drawable or handles the failure itself.
            requestBuilder.listener(new NotificationImageListener(this));
            requestBuilder.apply(requestOptions);

            requestBuilder.into(holder.imageView);




        } else {
            // Rows are recycled, so an explicit GONE is needed: without it, a row last bound with
            // an image would keep its image view visible.
            holder.imageView.setVisibility(View.GONE);
        }



    }

    public void setItems(ArrayList<NotificationItem> items) {
        // Clear then addAll, followed by a full notifyDataSetChanged, rebinds every visible row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_noti_list, parent, false);
        return new NotificationViewHolder(view);
    }


    public interface OnNotificationClickListener {
        void onItemClick(View v, NotificationItem data, int pos);
    }

}
