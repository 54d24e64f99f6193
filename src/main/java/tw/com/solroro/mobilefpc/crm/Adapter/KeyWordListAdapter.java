/*
 * Lists keyword entries held in a Realm list, showing product name, department and quality text
 * sized from a shared setting. Taps on the row, its inner layout and the delete icon all go to one
 * caller-supplied click listener, which tells them apart by the view it receives and reads the row
 * from that view's tag. Long presses go to a separate listener. getItemCount counts only entries
 * whose account matches the current user, while binding reads entries by raw position.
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

import io.realm.RealmList;

import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMenu;

public class KeyWordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference and read directly on every bind and count, so changes to it appear once
     * the adapter is notified.
     */
    private RealmList<RealmKeyWordMenu> keyword;
    GlobalData globalData;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    public KeyWordListAdapter(Context context, RealmList<RealmKeyWordMenu> receiptsList, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener ) {
        this.context = context;
        this.keyword = receiptsList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.keyword_list_item, parent, false);
        final KeyWordListAdapter.ViewHolderitem viewHolderitem =
                new KeyWordListAdapter.ViewHolderitem(view);
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClickListener.onLongClick(view);
                // Returning true consumes the press, so no click follows it.
                return true;
            }
        });



        if (viewHolder instanceof ViewHolderitem) {
            ((ViewHolderitem) viewHolder).layout1.setTag(position);
            ((ViewHolderitem) viewHolder).tvProductName.setTag(position);
            ((ViewHolderitem) viewHolder).tvDepart.setTag(position);
            ((ViewHolderitem) viewHolder).tvQuality.setTag(position);
            ((ViewHolderitem) viewHolder).imDelete.setTag(position);
            ((ViewHolderitem) viewHolder).tvProductName.setTextSize(GlobalData.GD.worsize_18_get());
            ((ViewHolderitem) viewHolder).tvDepart.setTextSize(GlobalData.GD.worsize_18_get());
            ((ViewHolderitem) viewHolder).tvQuality.setTextSize(GlobalData.GD.worsize_18_get());
            ((ViewHolderitem) viewHolder).layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            ((ViewHolderitem) viewHolder).imDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);

                }
            });
            ((ViewHolderitem) viewHolder).tvProductName.setText(keyword.get(position).realmGet$ProductName());
            ((ViewHolderitem) viewHolder).tvDepart.setText(keyword.get(position).realmGet$Depart());
            ((ViewHolderitem) viewHolder).tvQuality.setText(keyword.get(position).realmGet$Quality());

        }
    }
    @Override
    public int getItemCount() {

        // An empty list returns zero rows before any account comparison.
        if (keyword.size() == 0) {
            return 0;
        }

        // Only keywords belonging to the logged-in account are counted
        int count = 0;
        for (int i = 0; i < keyword.size(); i++) {
            // realmGet$account() must be non-null for equals. Example: 5 entries of which 3 match
            // User.getAccount() give a count of 3, so rows 0 to 2 are bound from keyword indexes 0
            // to 2, whatever account those entries hold.
            if (keyword.get(i).realmGet$account().equals(User.getAccount())) {
                count++;
            }
        }

        return count;
    }



    @Override
    public void onClick(View v) {

    }

    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvProductName, tvDepart, tvQuality;
        LinearLayout layout1;
        ImageView imDelete;
        public ViewHolderitem(View view) {
            super(view);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvDepart = view.findViewById(R.id.tvDepart);
            tvQuality = view.findViewById(R.id.tvQuality);
            imDelete = view.findViewById(R.id.imDelete);
            layout1 = view.findViewById(R.id.layout1);
        }
    }

}
