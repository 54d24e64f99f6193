/*
 * Shows the current account's favourite stores from the first result of a Realm query, one row per
 * store entry whose account equals User.getAccount(). getItemCount and indexOf walk the same store
 * list with the same account test, so the row count and the row-to-entry mapping agree; each bind
 * calls indexOf, so binding a row scans the list again. Each row reports clicks and long clicks to
 * listeners the caller supplies, with the store-list index as the view tag. A static Management
 * flag on FPCStoreFavoriteList decides whether the delete column is shown, and each entry's delete
 * flag picks a checked or unchecked icon.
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

import io.realm.RealmResults;

import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreFavoriteList;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordForStoreMenu;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMainMenu;

public class StoreFavoriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Only element 0 is read: its store list holds the entries of every account, and the rows are
     * filtered from it.
     */
    private RealmResults<RealmKeyWordMainMenu> KeyWordList;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;


    public StoreFavoriteListAdapter(Context context, RealmResults<RealmKeyWordMainMenu> realmSearchHistories,
                                   View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.KeyWordList=realmSearchHistories;
        this.onClickListener=onClickListener;
        this.onLongClickListener=onLongClickListener;
    }

    /**
     * Replaces the held results' contents in place and redraws every row; the row count and index
     * mapping follow automatically because getItemCount and indexOf rescan the list.
     */
    public void updateReceiptsList(RealmResults<RealmKeyWordMainMenu> realmSearchHistories) {
        KeyWordList.clear();
        KeyWordList.addAll(realmSearchHistories);
        // 刷新清單
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows without touching the data, e.g. after entries' delete flags or the
     * Management flag were changed elsewhere.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcstore_locationbylist_item, parent, false);
        StoreFavoriteListAdapter.ViewHolderitem viewHolderitem=new StoreFavoriteListAdapter.ViewHolderitem(view);
        // This listener is replaced at bind time, where the row's click listener is set again to
        // forward to the caller's listener.
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows show the current account's entries only: the position-th of them is looked up in
        // the shared store list. Each row and its children carry that entry's index as their tag.
        // The shared click listeners read it to tell which entry was touched.
        position = indexOf(position);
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
                // Returning true marks the long press as consumed whatever the caller returns, so
                // no click follows it.
                onLongClickListener.onLongClick(v);
                return true;
            }
        });
        if (holder instanceof StoreFavoriteListAdapter.ViewHolderitem) {
            StoreFavoriteListAdapter.ViewHolderitem viewHolderitem = (StoreFavoriteListAdapter.ViewHolderitem) holder;
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.logo.setTag(position);
            viewHolderitem.DeleteLayout.setTag(position);
            viewHolderitem.imDelete.setTag(position);
            viewHolderitem.tvDetail.setTag(position);
            viewHolderitem.tvName.setTag(position);
            viewHolderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem.DeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Management is a static flag shared by every row; a change shows or hides the delete
            // column only once rows are bound again, e.g. through notifyDataChanged.
            if(FPCStoreFavoriteList.Management)
            {
                viewHolderitem.DeleteLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolderitem.DeleteLayout.setVisibility(View.GONE);
            }

            // The entry's delete flag selects the icon, so the checked state lives in the stored
            // entry rather than in the recycled view.
            if(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(position).realmGet$Delete())
            {
                viewHolderitem.imDelete.setImageResource(R.drawable.check);
            }
            else
            {
                viewHolderitem.imDelete.setImageResource(R.drawable.nocheck);
            }
            // The logo field holds a drawable resource id as decimal text; Integer.parseInt throws
            // NumberFormatException if it is not a number.
            viewHolderitem.logo.setImageResource( Integer.parseInt(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(position).realmGet$Logo()));
            viewHolderitem.tvName.setText(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(position).realmGet$storename());
        }
    }

    @Override
    public int getItemCount() {
        int size=0;

        // Only entries belonging to the current account are counted
        for(int i=0;i<KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size();i++)
        {
            // equals is called on the entry's account, so every entry needs a non-null account.
            if(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(i).realmGet$account().equals(User.getAccount()))
            {
                size+=1;
            }
        }
        return size;
    }

    /** The index in the shared store list of the current account's position-th entry. */
    private int indexOf(int position) {
        for (int i = 0; i < KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size(); i++) {
            // && short-circuits, so position is counted down only on matching entries and the
            // entry where it reaches zero is returned. Example: accounts [A, B, A], current A,
            // position 1: i=0 matches and position drops from 1 to 0 without returning, i=1 is
            // skipped, i=2 matches with position 0, so 2 is returned.
            if (KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(i).realmGet$account().equals(User.getAccount()) && position-- == 0) {
                return i;
            }
        }
        // Returned when the current account has no more than position entries.
        return -1;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds a row's views, looked up once per inflated row; tvDetail is tagged here but its text
     * is never set by this adapter.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        ImageView logo,imDelete;
        TextView tvName,tvDetail;
        LinearLayout layout1,DeleteLayout;


        public ViewHolderitem(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            imDelete = (ImageView) itemView.findViewById(R.id.imDelete);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
            DeleteLayout = (LinearLayout) itemView.findViewById(R.id.DeleteLayout);
        }
    }
}
