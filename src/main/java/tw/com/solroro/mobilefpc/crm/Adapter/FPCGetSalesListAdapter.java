/*
 * Shows a selectable list of sales entries, one row per item in
 * visitGetSalesMainMenus.get(0).data, each with its PDID1 text and a check or nocheck image taken
 * from its isClick flag. Taps on the row, on layout1 and on imStatusLayout all go to the
 * constructor's click listener, with the row position as each view's tag. updateList only swaps
 * the list contents, and the rows are redrawn when update() is called after it.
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

import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.VisitGetSalesMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class FPCGetSalesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements View.OnClickListener {

    private Context context;
    GlobalData globalData;
    /**
     * Held by reference, so the clear and addAll in updateList change the caller's list.
     */
    private List<VisitGetSalesMainMenu> visitGetSalesMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public FPCGetSalesListAdapter(Context context, List<VisitGetSalesMainMenu> visitGetSalesMainMenus, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {

        this.context = context;
        this.visitGetSalesMainMenus = visitGetSalesMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    public void updateList(List<VisitGetSalesMainMenu>visitGetSalesMainMenus) {

        // No notify happens here: call update() afterwards so the RecyclerView rebinds with the
        // new contents.
        this.visitGetSalesMainMenus.clear();
        this.visitGetSalesMainMenus.addAll(visitGetSalesMainMenus);
    }

    public void update() {

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpc_getsaleslist_item, parent, false);
        ViewHolderitem holderitem  =  new ViewHolderitem(view);
        view.setOnClickListener(this);
        return holderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The position tag is how the shared click listener identifies the row.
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
                // true consumes the long press, so no click follows it.
                return true;
            }
        });

        // layout1 and imStatusLayout forward to the same listener, passing their own view with the
        // position tag.
        if (holder instanceof FPCGetSalesListAdapter.ViewHolderitem) {

            ((FPCGetSalesListAdapter.ViewHolderitem)holder).layout1.setTag(position);
            ((FPCGetSalesListAdapter.ViewHolderitem)holder).imStatusLayout.setTag(position);
            ((FPCGetSalesListAdapter.ViewHolderitem)holder).tv1.setTag(position);
            ((FPCGetSalesListAdapter.ViewHolderitem)holder).imStatus.setTag(position);

            ((FPCGetSalesListAdapter.ViewHolderitem)holder).tv1.setTextSize(globalData.GD.worsize_20_get());

            ((FPCGetSalesListAdapter.ViewHolderitem)holder).layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            ((FPCGetSalesListAdapter.ViewHolderitem)holder).imStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // isClick is read only at bind, so a changed selection shows only after update()
            // redraws the rows.
            if (visitGetSalesMainMenus.get(0).data.get(position).isClick){

                ((FPCGetSalesListAdapter.ViewHolderitem)holder).imStatus.setImageResource(R.drawable.check);
            }else {

                ((FPCGetSalesListAdapter.ViewHolderitem)holder).imStatus.setImageResource(R.drawable.nocheck);
            }

            ((FPCGetSalesListAdapter.ViewHolderitem)holder).tv1.setText(visitGetSalesMainMenus.get(0).data.get(position).PDID1);
        }
    }

    @Override
    public int getItemCount() {

        // Reads element 0 directly, so the list must hold at least one element whenever the
        // RecyclerView asks for the count, even when there are no rows.
        return visitGetSalesMainMenus.get(0).data.size();
    }

    /**
     * Caches the row's text, status image and two layouts, found once at creation.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder{

        TextView tv1;
        ImageView imStatus;
        LinearLayout layout1,imStatusLayout;

        public ViewHolderitem(View itemView) {
            super(itemView);
            tv1 = (TextView)itemView.findViewById(R.id.tv1);
            imStatus = (ImageView) itemView.findViewById(R.id.imStatus);
            layout1=(LinearLayout)itemView.findViewById(R.id.layout1);
            imStatusLayout=(LinearLayout)itemView.findViewById(R.id.imStatusLayout);
        }
    }

    /**
     * Required by the View.OnClickListener interface; row taps go to the constructor's listener
     * instead.
     */
    @Override
    public void onClick(View v) {

    }
}
