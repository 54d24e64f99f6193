/*
 * Shows a list of strings as RecyclerView rows, one string per row in the name text view with an
 * underlined background. Each bind tags the row and its inner layouts with the position. Taps and
 * long presses go to the caller's listeners, which read the position from the tag to find the
 * chosen string.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.solroro.mobilefpc.crm.R;

public class FPCSalesCloudRealTimeItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private String Mode;
    private Context context;
    /**
     * Held by reference, so the row count and text follow this list; after changing it, the caller
     * must notify the adapter for rows to update.
     */
    private List<String> list;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;


    public FPCSalesCloudRealTimeItemListAdapter(Context context, String mode , List<String> list , View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.list = list;
        Mode = mode;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcsalescloud_realtime_list_item, parent, false);
        ViewHolderitem VHitem = new ViewHolderitem(layoutView);
        // Replaced in onBindViewHolder by a listener forwarding to the caller's onClickListener.
        layoutView.setOnClickListener(this);
        return VHitem;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The position tag is rewritten on each bind so recycled rows report the index of the
        // string they now show.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListener.onLongClick(v);
                // True is returned whatever the caller's listener returns, so the long press is
                // consumed and no tap follows it.
                return true;
            }
        });

        if (holder instanceof ViewHolderitem) {

            ((ViewHolderitem) holder).layout1.setTag(position);
            ((ViewHolderitem) holder).layoutItem.setTag(position);

            ((ViewHolderitem) holder).tvName.setTag(position);

            ((ViewHolderitem) holder).layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the inner item layout go to the same caller listener, carrying this
                    // layout's own position tag.
                    onClickListener.onClick(v);
                }
            });

            ((ViewHolderitem) holder).layout1.setBackgroundResource(R.drawable.shapeunderline);

            ((ViewHolderitem) holder).tvName.setText(list.get(position));



        }
    }

    @Override
    public int getItemCount() {
        // One row per string; an empty list gives no rows.
        return list.size();
    }

    @Override
    public void onClick(View view) {

    }
    class ViewHolderitem extends RecyclerView.ViewHolder {

        TextView  tvName;
        LinearLayout layout1,layoutItem;
        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);
            tvName    = (TextView)itemView.findViewById(R.id.tvName);
            layout1 = (LinearLayout)itemView.findViewById(R.id.layout1);
            layoutItem = (LinearLayout)itemView.findViewById(R.id.layoutItem);

        }
    }
}
