/*
 * Lists the stores returned by one location query, each row showing the same logo with the store's
 * name and address. Rows map one to one onto the storeList of the first response in the list, and
 * the adapter position becomes the tag of the row and its child views. Clicks on the row or its
 * inner layout, and long clicks on the row, are forwarded to the caller's listeners.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreLocationDataMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

public class StoreLocationByListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Drawable resource id drawn in every row.
     */
    private int Logo;
    /**
     * Only element 0 is read, so the list must hold at least one response with a non-null
     * data.storeList.
     */
    private ArrayList<StoreLocationDataMainMenu> storeLocationDataMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public StoreLocationByListAdapter(Context context, int Logo, ArrayList<StoreLocationDataMainMenu> storeLocationDataMainMenus,
                                      View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.Logo=Logo;
        this.storeLocationDataMainMenus = storeLocationDataMainMenus;
        this.onClickListener=onClickListener;
        this.onLongClickListener=onLongClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcstore_locationbylist_item, parent, false);
        StoreLocationByListAdapter.ViewHolderitem viewHolderitem=new StoreLocationByListAdapter.ViewHolderitem(view);
        // Replaced at bind time by a listener that forwards to the caller's click listener.
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is the adapter position, which is also the storeList index because rows are not
        // filtered.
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
                // Returning true consumes the long press, so no click follows it.
                onLongClickListener.onLongClick(v);
                return true;
            }
        });
        if (holder instanceof StoreLocationByListAdapter.ViewHolderitem) {
            StoreLocationByListAdapter.ViewHolderitem viewHolderitem = (StoreLocationByListAdapter.ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.logo.setTag(position);
            viewHolderitem.tvDetail.setTag(position);
            viewHolderitem.tvName.setTag(position);
            viewHolderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem.logo.setImageResource(Logo);
            viewHolderitem.tvName.setText(storeLocationDataMainMenus.get(0).data.storeList.get(position).storename);
            // Visibility is set on every bind rather than taken from the inflated layout, which is
            // the same layout the favourites list uses.
            viewHolderitem.tvDetail.setVisibility(View.VISIBLE);
            viewHolderitem.tvDetail.setText(storeLocationDataMainMenus.get(0).data.storeList.get(position).storeaddress);
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the first response's store list; an empty outer list throws
        // IndexOutOfBoundsException here.
        return storeLocationDataMainMenus.get(0).data.storeList.size();
    }

    @Override
    public void onClick(View v) {

    }


    class ViewHolderitem extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView tvName,tvDetail;
        LinearLayout layout1;


        public ViewHolderitem(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
        }
    }
}
