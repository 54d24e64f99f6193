/*
 * Shows the top-level store groups, one row per element of the list handed in, each with a logo,
 * group name and detail text. The adapter position is tagged on the row and its views and indexes
 * the list directly. Clicks and long clicks on the row go to the caller's listeners, and
 * updateReceiptsList swaps the data behind the rows.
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

import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreMainListMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

public class StoreMainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The constructor keeps the caller's list itself, not a copy, so changes made through either
     * reference appear in the rows after the next notify.
     */
    private ArrayList<StoreMainListMainMenu> storeMainListMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public StoreMainListAdapter(Context context, ArrayList<StoreMainListMainMenu> storeMainListMainMenus,
                                      View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.storeMainListMainMenus = storeMainListMainMenus;
        this.onClickListener=onClickListener;
        this.onLongClickListener=onLongClickListener;
    }

    /**
     * Empties the held list and refills it from the argument before redrawing all rows; because
     * the held list is the caller's, their list changes too.
     */
    public void updateReceiptsList(ArrayList<StoreMainListMainMenu> storeMainListMainMenus) {
        this.storeMainListMainMenus.clear();
        this.storeMainListMainMenus.addAll(storeMainListMainMenus);
        // 刷新清單
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcstore_list_item, parent, false);
        StoreMainListAdapter.ViewHolderitem viewHolderitem=new StoreMainListAdapter.ViewHolderitem(view);
        // Replaced at bind time by the row listener that forwards to the caller.
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
                // Returns true whatever the caller returns, so the long press is consumed and no
                // click follows.
                onLongClickListener.onLongClick(v);
                return true;
            }
        });
        if (holder instanceof StoreMainListAdapter.ViewHolderitem) {
            StoreMainListAdapter.ViewHolderitem viewHolderitem = (StoreMainListAdapter.ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.logo.setTag(position);
            viewHolderitem.tvDetail.setTag(position);
            viewHolderitem.tvName.setTag(position);
            // Logo is a drawable resource id taken straight from the group entry.
            viewHolderitem.logo.setImageResource(storeMainListMainMenus.get(position).Logo);
            viewHolderitem.tvName.setText(storeMainListMainMenus.get(position).GroupName);
            viewHolderitem.tvDetail.setText(storeMainListMainMenus.get(position).Detail);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return storeMainListMainMenus.size();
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
