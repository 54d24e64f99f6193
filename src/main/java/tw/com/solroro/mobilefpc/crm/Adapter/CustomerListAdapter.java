/*
 * Binds customer rows in a RecyclerView from one of two data sources, chosen by the mode string
 * given at construction. The literal tested in getItemCount and onBindViewHolder selects the sales
 * customer list, and any other mode selects the contacts list. In both cases only the first
 * wrapper of the chosen list is read, and its data list supplies the row count and each row's
 * fields. Every clickable view in a row is retagged with its position on each bind and forwards to
 * the caller's click listener. Long presses on the row go to the caller's long-click listener, and
 * updateReceiptsList refills only the contacts list before redrawing.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.Model.FPCCustomerDataMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.Model.FPCSalesCustomerMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class CustomerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Outer lists hold wrappers; rows come only from element 0's data list, in both modes.
     */
    private ArrayList<FPCCustomerDataMainMenu> searchContactsMainMenus;
    private ArrayList<FPCSalesCustomerMainMenu> searchSalesCustomerDataMainMenus;
    private Context context;
    /**
     * Compared with a fixed literal on every bind and every count, so it must be non-null because
     * equals is called on it.
     */
    private String mode;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    /**
     * Refills the contacts list in place, so the list object the caller passed to the constructor
     * changes too; clear runs before addAll, so passing that same object leaves it empty, and in
     * the sales mode the rows shown do not change.
     */
    public void updateReceiptsList(ArrayList<FPCCustomerDataMainMenu> items) {
        searchContactsMainMenus.clear();
        searchContactsMainMenus.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given lists by reference rather than copying them.
     */
    public CustomerListAdapter(Context context, ArrayList<FPCCustomerDataMainMenu> searchContactsMainMenus,ArrayList<FPCSalesCustomerMainMenu> searchSalesCustomerDataMainMenus, String mode, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener){
        this.context = context;
        this.searchContactsMainMenus = searchContactsMainMenus;
        this.searchSalesCustomerDataMainMenus=searchSalesCustomerDataMainMenus;
        this.mode = mode;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolderitem(view);
        // The adapter's own empty onClick is set here, but onBindViewHolder sets a new listener on
        // the same itemView, so once a row is bound its taps reach the caller's listener.
        view.setOnClickListener(CustomerListAdapter.this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // Tags are rewritten on every bind because a recycled holder moves between positions; each
        // tagged view is what the caller's listeners receive.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });
        // Returns true whatever the caller does, so the long press is consumed and no click
        // follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClickListener.onLongClick(view);
                return true;
            }
        });
        if(holder instanceof ViewHolderitem)
        {
            ViewHolderitem viewHolderitem=(ViewHolderitem)holder;
            viewHolderitem.layout.setTag(position);
            viewHolderitem.layout1.setTag(position);
            viewHolderitem.tvName.setTag(position);
            viewHolderitem.tvName2.setTag(position);
            viewHolderitem.tvDepart.setTag(position);
            viewHolderitem.departLayout.setTag(position);
            viewHolderitem.ClickLayout.setTag(position);

            // Each child forwards to the same caller listener but passes itself as the view, so
            // the caller gets the tapped part, whose tag holds the row position.
            viewHolderitem.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolderitem.tvName2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolderitem.tvDepart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolderitem.ClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolderitem.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            viewHolderitem.departLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
            // In the sales mode the department row is hidden and the two name fields show CUABR
            // and CUNO of the entry at this position.
            if(mode.equals("銷售交運統計"))
            {
                viewHolderitem.departLayout.setVisibility(View.GONE);
                viewHolderitem.tvName.setText(searchSalesCustomerDataMainMenus.get(0).data.get(position).CUABR);
                viewHolderitem.tvName2.setText(searchSalesCustomerDataMainMenus.get(0).data.get(position).CUNO);
                viewHolderitem.tvName.setTextSize(GlobalData.GD.worsize_18_get());
                viewHolderitem.tvName2.setTextSize(GlobalData.GD.worsize_14_get());
            }
            else
            {
                viewHolderitem.departLayout.setVisibility(View.VISIBLE);
                viewHolderitem.tvName.setText(searchContactsMainMenus.get(0).data.get(position).name);
                viewHolderitem.tvName2.setText(searchContactsMainMenus.get(0).data.get(position).accountnumber);
                // The label joins id and name with a dot, e.g. deptId 12 and deptName Sales give
                // 12.Sales.
                viewHolderitem.tvDepart.setText(searchContactsMainMenus.get(0).data.get(position).deptId+"."+searchContactsMainMenus.get(0).data.get(position).deptName);
                // Sizes come from GlobalData's shared getters and are reapplied on each bind, so
                // rows bound after a change there pick it up.
                viewHolderitem.tvName.setTextSize(GlobalData.GD.worsize_18_get());
                viewHolderitem.tvName2.setTextSize(GlobalData.GD.worsize_14_get());
                viewHolderitem.tvDepart.setTextSize(GlobalData.GD.worsize_14_get());
            }
        }
    }

    @Override
    public int getItemCount(){
        // Returns 0 when the chosen outer list is empty, which also keeps get(0) from throwing;
        // otherwise one wrapper whose data holds 7 entries gives 7 rows.
        if(mode.equals("銷售交運統計"))
        {
            if(searchSalesCustomerDataMainMenus.size()==0)
                return 0;
            return searchSalesCustomerDataMainMenus.get(0).data.size();
        }
        else
        {
            if(searchContactsMainMenus.size()==0)
                return 0;
            return searchContactsMainMenus.get(0).data.size();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Finds the row's views once at creation so every bind reuses them; the casts assume
     * customer_list_item declares these ids with these view types.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvName2;
        TextView tvDepart;
        LinearLayout layout;
        LinearLayout layout1;
        LinearLayout departLayout;
        LinearLayout ClickLayout;

        public ViewHolderitem(View itemView) {
            super(itemView);
            tvName=(TextView)itemView.findViewById(R.id.tvName);
            tvName2=(TextView)itemView.findViewById(R.id.tvName2);
            tvDepart=(TextView)itemView.findViewById(R.id.tvDepart);
            layout=(LinearLayout)itemView.findViewById(R.id.layout);
            layout1=(LinearLayout)itemView.findViewById(R.id.layout1);
            departLayout=(LinearLayout)itemView.findViewById(R.id.departLayout);
            ClickLayout=(LinearLayout)itemView.findViewById(R.id.ClickLayout);
        }
    }

}
