/*
 * Feeds a RecyclerView of single-text rows, one per option in the list that Mode picks: PDID,
 * EXPPORT, CYKD, SHIPCO or DSTPORT, which uses EXP2DSTPORTData. The chosen list gives both the row
 * count and each row's name. newSearchData works only as a gate, because no rows appear while it
 * is empty, whatever the option lists hold. The update methods replace one list's contents in
 * place and redraw, and each row passes taps, with its position as tag, to the caller's listener.
 * In DSTPORT mode, text is set only for five Export codes, read from FPCShipSearchList when the
 * adapter is built.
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

import tw.com.solroro.mobilefpc.crm.FPCShipCost.FPCShipSearchList;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostCYKD;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostEXP2DSTPORTItem;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostEXPPORT;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostMainMenu;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostPDID;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostSHIPCO;
import tw.com.solroro.mobilefpc.crm.R;

public class FPCShipCostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;//上下文
    /**
     * Picks which option list drives the rows. It is compared with equals, so it must not be null.
     */
    private String Mode;
    /**
     * Only its size is read, in getItemCount.
     */
    private List<FPCShipCostMainMenu> newSearchData;
    /**
     * These lists are public and are the caller's own objects, held by reference, so outside
     * changes show up after notifyDataSetChanged.
     */
    public List<FPCShipCostPDID> PDIDData;
    public List<FPCShipCostCYKD> CYKDData;
    public List<FPCShipCostEXPPORT> EXPPORTData;
    public List<FPCShipCostSHIPCO> SHIPCOData;
    public List<FPCShipCostEXP2DSTPORTItem> EXP2DSTPORTData;

    private View.OnClickListener onClickListener;//单击事件
    private View.OnLongClickListener onLongClickListener;//长按事件
    /**
     * Port code that decides whether DSTPORT rows get their text set.
     */
    private String Export;

    public FPCShipCostListAdapter(Context context,
                                  String Mode,
                                  List<FPCShipCostMainMenu> newSearchData,
                                  List<FPCShipCostPDID> PDIDData,
                                  List<FPCShipCostCYKD> CYKDData,
                                  List<FPCShipCostEXPPORT> EXPPORTData,
                                  List<FPCShipCostSHIPCO> SHIPCOData,
                                  List<FPCShipCostEXP2DSTPORTItem> EXP2DSTPORTData,
                                  View.OnClickListener onClickListener,
                                  View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.Mode=Mode;
        this.newSearchData = newSearchData;
        this.PDIDData = PDIDData;
        this.CYKDData = CYKDData;
        this.EXPPORTData = EXPPORTData;
        this.SHIPCOData = SHIPCOData;
        this.EXP2DSTPORTData = EXP2DSTPORTData;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;

        // Read once, so a later change to FPCShipSearchList.getExport is not seen by this adapter.
        // A null value makes DSTPORT binding throw NullPointerException at the equals call.
        this.Export = FPCShipSearchList.getExport;
    }
    /**
     * Each update method clears the list and then adds the new items. Passing the adapter's own
     * list therefore leaves it empty.
     */
    public void updatePDIDList(List<FPCShipCostPDID> newList) {//更新资料
        PDIDData.clear();
        PDIDData.addAll(newList);
        notifyDataSetChanged();
    }
    public void updateCYKDList(List<FPCShipCostCYKD> newList) {//更新资料
        CYKDData.clear();
        CYKDData.addAll(newList);
        notifyDataSetChanged();
    }
    public void updateEXPPORTList(List<FPCShipCostEXPPORT> newList) {//更新资料
        EXPPORTData.clear();
        EXPPORTData.addAll(newList);
        notifyDataSetChanged();
    }
    public void updateSHIPCOList(List<FPCShipCostSHIPCO> newList) {//更新资料
        SHIPCOData.clear();
        SHIPCOData.addAll(newList);
        notifyDataSetChanged();
    }
    public void updateEXP2DSTPORTList(List<FPCShipCostEXP2DSTPORTItem> newList) {//更新资料
        EXP2DSTPORTData.clear();
        EXP2DSTPORTData.addAll(newList);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcshipcost_item, parent, false);
        // 将创建的View注册点击事件
        ViewHolderitem viewHolderitem = new ViewHolderitem(v);
        // This listener is replaced on itemView in onBindViewHolder, so bound rows send taps to
        // the caller's listener instead.
        v.setOnClickListener(this);
        return  viewHolderitem;


    }
    //数据的绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        //给ViewHolder设置元素

        holder.itemView.setTag(position);//需要与点击事件一起使用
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


        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;

            ((ViewHolderitem) holder).layout1.setTag(position);//需要与点击事件一起使用
            viewHolderitem.tvItem.setTag(position);//需要与点击事件一起使用

            // Taps on the layout1 panel go to the same caller listener, which can read the row
            // position from the panel's tag.
            viewHolderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            //给控件赋值，顺序按上至下，左右


            if(Mode.equals("PDID")){
                viewHolderitem.tvItem.setText(PDIDData.get(position).name);
            }
            if(Mode.equals("EXPPORT")){
                viewHolderitem.tvItem.setText(EXPPORTData.get(position).name);
            }
            if(Mode.equals("CYKD")){
                viewHolderitem.tvItem.setText(CYKDData.get(position).name);
            }
            if(Mode.equals("SHIPCO")){
                viewHolderitem.tvItem.setText(SHIPCOData.get(position).name);
            }
            if(Mode.equals("DSTPORT")){
                // Every listed code reads the same list. For any other Export value, setText is
                // skipped for the row.
                if(Export.equals("TXG")){
                    viewHolderitem.tvItem.setText(EXP2DSTPORTData.get(position).name);
                }else if(Export.equals("KHH")){
                    viewHolderitem.tvItem.setText(EXP2DSTPORTData.get(position).name);
                }else if(Export.equals("MAL")){
                    viewHolderitem.tvItem.setText(EXP2DSTPORTData.get(position).name);
                }else if(Export.equals("KEL")){
                    viewHolderitem.tvItem.setText(EXP2DSTPORTData.get(position).name);
                }else if(Export.equals("SUO")){
                    viewHolderitem.tvItem.setText(EXP2DSTPORTData.get(position).name);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The gate comes first. For example, in PDID mode with three PDID entries but an empty
        // newSearchData, the count is 0.
        if(newSearchData.size()==0){
            return 0;
        }
        if(Mode.equals("PDID")){
            return PDIDData.size();
        }else if(Mode.equals("EXPPORT")){
            return EXPPORTData.size();
        }else if(Mode.equals("CYKD")){
            return CYKDData.size();
        }else if(Mode.equals("SHIPCO")){
            return SHIPCOData.size();
        }else if(Mode.equals("DSTPORT")){
            // Any Mode outside the five names falls through to 0 rows.
            return EXP2DSTPORTData.size();
        }
        return 0;
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the row's text view and layout1 panel, found once per inflated view.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvItem;
        LinearLayout layout1;

        public ViewHolderitem(View v) {
            super(v);
            tvItem=v.findViewById(R.id.tvItem);
            layout1=v.findViewById(R.id.layout1);



        }
    }

}
