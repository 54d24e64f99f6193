/*
 * Lists product search results in a RecyclerView, with one row per record in the data list of the
 * first FPCSearchProductsListMainMenu in the supplied list. Each row shows the product name and,
 * below it, the feature and use text. updateReceiptsList swaps in new results and redraws. Rows
 * and their inner layout are tagged with the position and forward taps to the caller's listener,
 * so it can find the record through getTag.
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

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.FPCSearchProductsListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class SearchProductsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<FPCSearchProductsListMainMenu> searchDataMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public SearchProductsListAdapter(Context mContext, ArrayList<FPCSearchProductsListMainMenu> searchDataMainMenus, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = mContext;
        this.searchDataMainMenus = searchDataMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Clears and then adds, so the results replace the old ones and newlist's first entry supplies
     * every row. An empty newlist shows nothing.
     */
    public void updateReceiptsList(ArrayList<FPCSearchProductsListMainMenu> newlist) {
        searchDataMainMenus.clear();
        searchDataMainMenus.addAll(newlist);
        this.notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_product_list_item,
                parent, false);
        ViewHolderitem holder = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is re-tagged on each bind because a recycled view may now stand for a
        // different record.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {//傳數字
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so that no click fires after it.
                onLongClickListener.onLongClick(v);
                return true;
            }
        });
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem item = (ViewHolderitem) holder;
            item.layout1.setTag(position);
            item.tvName.setTag(position);
            item.tvName2.setTag(position);
            // layout1 gets its own listener because a child with a click listener takes the touch
            // itself, and the row's listener would not fire inside it. The caller receives
            // layout1, which carries the same position tag.
            item.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            item.tvName.setText(searchDataMainMenus.get(0).data.get(position).name);
            // Feature and use are joined with a newline so they appear on two lines of one view.
            item.tvName2.setText(searchDataMainMenus.get(0).data.get(position).feature+"\n"+searchDataMainMenus.get(0).data.get(position).use);
            item.tvName.setTextSize(GlobalData.GD.worsize_18_get());
            item.tvName2.setTextSize(GlobalData.GD.worsize_18_get());

        }
    }

    @Override
    public int getItemCount() {
        // No rows for an empty list. Otherwise the row count is the size of the first entry's
        // data.
        if (searchDataMainMenus.size()==0){
            return 0;
        }else {
            return searchDataMainMenus.get(0).data.size();
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps the two text views and the inner layout, found once when the row is created.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder
    {
        TextView tvName;
        TextView tvName2;

        LinearLayout layout1;


        public ViewHolderitem(View itemView)
        {
            super(itemView);//itemView代表了onCreateViewHolder的view
            tvName = itemView.findViewById(R.id.tvName);
            tvName2 = itemView.findViewById(R.id.tvName2);

            layout1=itemView.findViewById(R.id.layout1);

        }
    }
}
