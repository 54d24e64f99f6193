/*
 * Feeds a RecyclerView of dated rows from one of two sources picked by Mode. "Market" reads the
 * data list of the first FPCMarketPriceTrendMainMenu, "Ship" reads data.listData of the first
 * FPCShipCostDetailDataMainMenu, and any other Mode shows no rows. getItemCount and
 * onBindViewHolder branch on the same Mode, and both walk the chosen list from its end, so the
 * last source entry is shown at the top. Each row and its layout1 panel pass taps to the caller's
 * click listener, with the adapter position as the view tag, and long presses go to the caller's
 * long-click listener. The list methods change the caller's own list objects in place and then
 * redraw every row.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostDetailDataMainMenu;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostDetailDataMenu_listData;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model.FPCMarketPriceTrendMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model.FPCMarketPriceTrendMenu;
import tw.com.solroro.mobilefpc.crm.R;

public class FPCShipCostDetailDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;//上下文
    /**
     * Chooses the data source, "Market" or "Ship". It is compared with equals on each bind and
     * count call, so a null Mode throws NullPointerException there.
     */
    private String Mode;
    /**
     * Divisor for the per-unit column in Ship mode. It is kept as text and parsed with
     * Integer.valueOf on each bind.
     */
    private String Unit;
    /**
     * Only element 0 of this list is ever read for counting or binding.
     */
    private ArrayList<FPCShipCostDetailDataMainMenu> fpcShipCostDetailDataMainMenus;
    private ArrayList<FPCMarketPriceTrendMainMenu> marketPriceTrendMainMenus;
    private View.OnClickListener onClickListener;//单击事件
    private View.OnLongClickListener onLongClickListener;//长按事件

    /**
     * Stores the given list references as they are, so later changes made through this adapter are
     * seen by the caller's lists too.
     */
    public FPCShipCostDetailDataAdapter(Context context,
                                        String Unit,
                                        String Mode,
                                        ArrayList<FPCShipCostDetailDataMainMenu> fpcShipCostDetailDataMainMenus,
                                        ArrayList<FPCMarketPriceTrendMainMenu> marketPriceTrendMainMenus,
                                        View.OnClickListener onClickListener,
                                        View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.Unit=Unit;
        this.Mode=Mode;
        this.fpcShipCostDetailDataMainMenus = fpcShipCostDetailDataMainMenus;
        this.marketPriceTrendMainMenus=marketPriceTrendMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }
    public  void notifyDataChange(){//當外部的List<>有變動時,可以使用此方法通知adapter刷新页面
        notifyDataSetChanged();
    }
    /**
     * Appends rather than replaces. Rows come only from element 0, so if the list already held one
     * menu, adding more menus does not change what is shown.
     */
    public void updateReceiptsList(ArrayList<FPCShipCostDetailDataMainMenu> newList) {//增加資料
        fpcShipCostDetailDataMainMenus.addAll(newList);
        notifyDataSetChanged();
    }
    public void updateMarketList(ArrayList<FPCMarketPriceTrendMainMenu> newList) {//增加資料
        marketPriceTrendMainMenus.addAll(newList);
        notifyDataSetChanged();
    }
    /**
     * Replaces the contents in place. Because clear runs before addAll, passing this adapter's own
     * list would leave it empty.
     */
    public void refreshList(ArrayList<FPCShipCostDetailDataMainMenu> newList) {//更新資料
        fpcShipCostDetailDataMainMenus.clear();
        fpcShipCostDetailDataMainMenus.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcshipcostdetaildata_item, parent, false);
        // 将创建的View注册点击事件
        ViewHolderitem viewHolderitem = new ViewHolderitem(v);
        // In onBindViewHolder the itemView listener is set again, so once a row is bound, taps go
        // to the caller's listener rather than to this adapter's onClick.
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
                // Returning true marks the long press as consumed, so no further click handling
                // follows it.
                onLongClickListener.onLongClick(v);
                return true;
            }
        });


        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;

            ((ViewHolderitem) holder).layout1.setTag(position);//需要与点击事件一起使用
            viewHolderitem.tvDate.setTag(position);//需要与点击事件一起使用
            viewHolderitem.tvPrice.setTag(position);//需要与点击事件一起使用
            viewHolderitem.tvShip.setTag(position);//需要与点击事件一起使用
            viewHolderitem.tvUnit.setTag(position);//需要与点击事件一起使用




            viewHolderitem.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });


            //给控件赋值，顺序按上至下，左右

                if(Mode.equals("Market")){
                    // Market rows alternate background colours by position: even positions white,
                    // odd positions tinted.
                    if (position % 2 == 0) {
                        viewHolderitem.layout1.setBackgroundColor(Color.parseColor("#ffffffff"));
                    } else {
                        viewHolderitem.layout1.setBackgroundColor(Color.parseColor("#CCDDFF"));
                    }
                    // The index counts back from the end. With 5 entries, position 0 reads index 4
                    // and position 4 reads index 0. substring keeps the first ten characters and
                    // throws StringIndexOutOfBoundsException if the timestamp is shorter. In this
                    // mode tvShip shows dataLow, tvPrice shows dataHigh and tvUnit shows
                    // dataClose.
                    viewHolderitem.tvDate.setText(marketPriceTrendMainMenus.get(0).data.get(marketPriceTrendMainMenus.get(0).data.size()-(position+1)).dataTimestamp.substring(0,10));
                    viewHolderitem.tvShip.setText(String.valueOf(marketPriceTrendMainMenus.get(0).data.get(marketPriceTrendMainMenus.get(0).data.size()-(position+1)).dataLow));
                    viewHolderitem.tvPrice.setText(String.valueOf(marketPriceTrendMainMenus.get(0).data.get(marketPriceTrendMainMenus.get(0).data.size()-(position+1)).dataHigh));
                    viewHolderitem.tvUnit.setText(String.valueOf(marketPriceTrendMainMenus.get(0).data.get(marketPriceTrendMainMenus.get(0).data.size()-(position+1)).dataClose));
                }else if(Mode.equals("Ship")){
                    // Entries flagged isGroup get a highlight colour and all others get white,
                    // using the same reversed index as the text below.
                    if (fpcShipCostDetailDataMainMenus.get(0).data.listData.get(fpcShipCostDetailDataMainMenus.get(0).data.listData.size()-(position+1)).isGroup) {
                        viewHolderitem.layout1.setBackgroundColor(Color.parseColor("#BBFFEE"));
                    } else {
                        viewHolderitem.layout1.setBackgroundColor(Color.parseColor("#ffffffff"));
                    }
                    viewHolderitem.tvDate.setText(fpcShipCostDetailDataMainMenus.get(0).data.listData.get(fpcShipCostDetailDataMainMenus.get(0).data.listData.size()-(position+1)).CLODAT);
                    viewHolderitem.tvPrice.setText(String.valueOf(fpcShipCostDetailDataMainMenus.get(0).data.listData.get(fpcShipCostDetailDataMainMenus.get(0).data.listData.size()-(position+1)).SHPF1));
                    viewHolderitem.tvShip.setText(fpcShipCostDetailDataMainMenus.get(0).data.listData.get(fpcShipCostDetailDataMainMenus.get(0).data.listData.size()-(position+1)).SHIPCO);
                    // An empty or "0" Unit shows "0" instead of dividing, which avoids dividing by
                    // zero. A Unit that is not a whole number makes Integer.valueOf throw
                    // NumberFormatException. Example: SHPF1 1000 with Unit "20" displays 1000
                    // divided by 20, that is 50.
                    if(!Unit.equals("")&&!Unit.equals("0")){
                        viewHolderitem.tvUnit.setText(String.valueOf(fpcShipCostDetailDataMainMenus.get(0).data.listData.get(fpcShipCostDetailDataMainMenus.get(0).data.listData.size()-(position+1)).SHPF1/Integer.valueOf(Unit).intValue()));
                    }else{
                        viewHolderitem.tvUnit.setText("0");
                    }
                }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the size of element 0's list for the current Mode. An empty outer list, or
        // any Mode other than "Market" or "Ship", gives 0.
        if(Mode.equals("Market")){
            if( marketPriceTrendMainMenus.size()==0){
                return 0;
            }else{
                return marketPriceTrendMainMenus.get(0).data.size();
            }
        }else if(Mode.equals("Ship")){
            if( fpcShipCostDetailDataMainMenus.size()==0){
                return 0;
            }else{
                return fpcShipCostDetailDataMainMenus.get(0).data.listData.size();
            }
        }
        return 0;
    }
    /**
     * Handler registered in onCreateViewHolder; it has no body, so the caller's listeners do the
     * work.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Caches the row's four text views and its layout1 panel, looked up once when the row view is
     * inflated.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvShip;
        TextView tvPrice;
        TextView tvUnit;
        LinearLayout layout1;

        public ViewHolderitem(View v) {
            super(v);
            tvDate=v.findViewById(R.id.tvDate);
            tvShip=v.findViewById(R.id.tvShip);
            tvPrice=v.findViewById(R.id.tvPrice);
            tvUnit=v.findViewById(R.id.tvUnit);
            layout1=v.findViewById(R.id.layout1);

        }
    }

}
