/*
 * Renders one sales order as a fixed form followed by a product table, all read from the first
 * SalesOrderDetailMainMenu in the list. Positions 0 to 13 are labelled record fields and position
 * 14 is a section title; the field set depends on the mode string for abroad or internal orders.
 * Position 15 is a grey column header, and each position from 16 on is an order line read from
 * itemList at index position minus 16. getItemCount, getItemType and onBindViewHolder all assume
 * this layout of 15 form rows, one header and the items, so they must change together.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model.SalesOrderDetailMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

/**
 * Implements View.OnClickListener so new views first get the adapter as their click listener;
 * onBindViewHolder then sets the caller's listener on the same itemView, which replaces it.
 */
public class SalesOrderDataDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    //View
    private Context context;
    //Data
    private ArrayList<SalesOrderDetailMainMenu> DetailList;
    /**
     * Chooses which record fields and which quantity field are shown. Only SALESCLOUD_ABROAD_ORDER
     * and SALESCLOUD_INTERNAL_ORDER set any text; with any other value, binding sets only tags and
     * text sizes.
     */
    private String mode;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    //Other
    public enum Item_TYPE {
        ITEM_Part1,ITEM_Part2
    }

    public SalesOrderDataDetailAdapter(Context context, ArrayList<SalesOrderDetailMainMenu> DetailList,String mode,
                                       View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        // The list reference is stored, not copied, so the caller and the adapter share one list.
        this.DetailList = DetailList;
        this.mode=mode;
        this.onClickListener=onClickListener;
        this.onLongClickListener=onLongClickListener;
    }

    /**
     * Only redraws. It is useful after the caller edits the shared list in place, because the
     * adapter reads that same object.
     */
    public void updateReceiptsList() {
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the shared list object instead of replacing the reference, so the
     * caller's list also ends up holding newList's elements.
     */
    public void refresh(ArrayList<SalesOrderDetailMainMenu> newList) {
        DetailList.clear();
        DetailList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==Item_TYPE.ITEM_Part1.ordinal()){
            // Form rows inflate the type1 layout, which holds a title and a value.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.salesorderdetail_list_item_type1,parent,false);
            ViewHolderitem1 holderitem=new ViewHolderitem1(view);
            view.setOnClickListener(this);
            return holderitem;
        } else if(viewType==Item_TYPE.ITEM_Part2.ordinal()) {
            //產品明細
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.salesorderdetail_list_item_type3,parent,false);
            ViewHolderitem2 holderitem=new ViewHolderitem2(view);
            view.setOnClickListener(this);
            return holderitem;
        }
        // getItemType only ever returns the two ordinals checked above, so this line is not
        // reached through getItemViewType.
        return null;
    }
    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }
    /**
     * Positions 0 to 14 inclusive are form rows; 15 onward, including the grey header, use the
     * product-table layout. For example, 14 gives 0 and 15 gives 1.
     */
    public int getItemType(int i) {
        if (i >= 0 && i <= 14) {
            return Item_TYPE.ITEM_Part1.ordinal();
        } else {
            return Item_TYPE.ITEM_Part2.ordinal();
        }
    }
    @Override
    public int getItemCount() {
        // 15 form rows plus one header row plus one row per item: with 3 items the count is 19,
        // and positions 16 to 18 show items 0 to 2. DetailList must hold at least one element,
        // since get(0) is called unconditionally.
        return DetailList.get(0).data.itemList.size()+16;

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position tag is the only row identity the caller's shared listeners receive.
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
                // Consumes the long press so no ordinary click follows it.
                return true;
            }
        });
        if (holder instanceof SalesOrderDataDetailAdapter.ViewHolderitem1) {
            ViewHolderitem1 viewHolder = (ViewHolderitem1) holder;
            viewHolder.tvTitle.setTag(position);
            viewHolder.tvData.setTag(position);
            // Both columns take their size from GlobalData.GD.worsize_18_get() on every bind, so a
            // size change shows up as rows are rebound.
            viewHolder.tvTitle.setTextSize(GlobalData.GD.worsize_18_get());
            viewHolder.tvData.setTextSize(GlobalData.GD.worsize_18_get());
            // Each form position maps to one record field and a fixed label. Every branch sets
            // colour and gravity as well as text, because holders are recycled and would otherwise
            // keep styling from another row, such as the blue left-aligned title at 14.
            if (mode.equals("SALESCLOUD_ABROAD_ORDER")) {
                if (position == 0) {
                    // ownerid and gcrm_ref_accountid are objects whose Name is shown; the other
                    // fields are set directly as text.
                    viewHolder.tvData.setText(DetailList.get(0).data.record.ownerid.Name);
                    viewHolder.tvTitle.setText("接單人員");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 1) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_name);
                    viewHolder.tvTitle.setText("訂單編號");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 2) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_ref_accountid.Name);
                    viewHolder.tvTitle.setText("客戶名稱");
                    // The customer-name label is blue, unlike the black labels of the other
                    // fields.
                    viewHolder.tvTitle.setTextColor(Color.BLUE);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 3) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_cuno);
                    viewHolder.tvTitle.setText("客戶編號");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 4) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_cukd);
                    viewHolder.tvTitle.setText("客戶類別");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 5) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_aodat);
                    viewHolder.tvTitle.setText("受訂日期");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 6) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_reqdat);
                    viewHolder.tvTitle.setText("要求日期");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 7) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_onboddat);
                    viewHolder.tvTitle.setText("裝船期限");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 8) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_salare);
                    viewHolder.tvTitle.setText("銷售地區");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 9) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_lcno);
                    viewHolder.tvTitle.setText("L/C號碼");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 10) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_lcedat);
                    viewHolder.tvTitle.setText("L/C有效期");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 11) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_extrm);
                    viewHolder.tvTitle.setText("交易條件");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 12) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_expport);
                    viewHolder.tvTitle.setText("出口港");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 13) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_dstport);
                    viewHolder.tvTitle.setText("目的港");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 14) {
                    // Position 14 is the section title above the product table: the value text is
                    // blanked and the title is left-aligned in blue.
                    viewHolder.tvData.setText("");
                    viewHolder.tvTitle.setText("訂單明細");
                    viewHolder.tvTitle.setGravity(Gravity.LEFT);
                    viewHolder.tvTitle.setTextColor(Color.BLUE);
                }
            } else  if (mode.equals("SALESCLOUD_INTERNAL_ORDER")){
                if (position == 0) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.ownerid.Name);
                    viewHolder.tvTitle.setText("接單人員");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 1) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_name);
                    viewHolder.tvTitle.setText("訂單編號");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 2) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_ref_accountid.Name);
                    viewHolder.tvTitle.setText("客戶名稱");
                    viewHolder.tvTitle.setTextColor(Color.BLUE);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 3) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_cuno);
                    viewHolder.tvTitle.setText("客戶編號");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 4) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_cukd);
                    viewHolder.tvTitle.setText("客戶類別");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 5) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_dlsite);
                    viewHolder.tvTitle.setText("交貨地點");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 6) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_aontino);
                    viewHolder.tvTitle.setText("受訂編號");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 7) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_aodat);
                    viewHolder.tvTitle.setText("受訂日期");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 8) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_adcuno);
                    viewHolder.tvTitle.setText("指交客戶編號");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 9) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_crps);
                    viewHolder.tvTitle.setText("授信處理");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                }else if (position == 10) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_xend);
                    viewHolder.tvTitle.setText("結案");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 11) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_enddat);
                    viewHolder.tvTitle.setText("結案日期");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 12) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_rsid);
                    viewHolder.tvTitle.setText("原因代號");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                } else if (position == 13) {
                    viewHolder.tvData.setText(DetailList.get(0).data.record.gcrm_crmk);
                    viewHolder.tvTitle.setText("授信註記");
                    viewHolder.tvTitle.setTextColor(Color.BLACK);
                    viewHolder.tvTitle.setGravity(Gravity.RIGHT);
                }  else if (position == 14) {
                    viewHolder.tvData.setText("");
                    viewHolder.tvTitle.setText("訂單明細");
                    viewHolder.tvTitle.setGravity(Gravity.LEFT);
                    viewHolder.tvTitle.setTextColor(Color.BLUE);
                }
            }
        }
        // Product-table rows, covering the header at 15 and the items from 16 on.
        if (holder instanceof SalesOrderDataDetailAdapter.ViewHolderitem2) {
            ViewHolderitem2 viewHolder = (ViewHolderitem2) holder;
            // Every view in the row carries the position tag, so a click on any of them can be
            // traced back to the row.
            viewHolder.backgroundlayout.setTag(position);
            viewHolder.layout1.setTag(position);
            viewHolder.tvProductName.setTag(position);
            viewHolder.tvAllAcount.setTag(position);
            viewHolder.tvAcount.setTag(position);
            viewHolder.tvProductName.setTextSize(GlobalData.GD.worsize_18_get());
            viewHolder.tvAllAcount.setTextSize(GlobalData.GD.worsize_18_get());
            viewHolder.tvAcount.setTextSize(GlobalData.GD.worsize_18_get());
            if (mode.equals("SALESCLOUD_ABROAD_ORDER")) {
                // Rows after the header read item position minus 16 and are numbered position
                // minus 15; position 16 shows "1. " followed by the first item's gcrm_pdno.
                if (position > 15) {
                    // The header row paints this layout grey, so item rows reset it to white to
                    // clear that colour from recycled holders.
                    viewHolder.backgroundlayout.setBackgroundColor(Color.WHITE);
                    viewHolder.tvProductName.setText(String.valueOf(position - 15) + ". " + DetailList.get(0).data.itemList.get(position - 16).gcrm_pdno);
                    // For abroad orders the ordered column reads gcrm_qty and the delivered column
                    // reads gcrm_acdlqty, each followed by the unit gcrm_ref_uomid.
                    viewHolder.tvAllAcount.setText(DetailList.get(0).data.itemList.get(position - 16).gcrm_qty  + " " + DetailList.get(0).data.itemList.get(position - 16).gcrm_ref_uomid);
                    viewHolder.tvAcount.setText(DetailList.get(0).data.itemList.get(position - 16).gcrm_acdlqty + " " + DetailList.get(0).data.itemList.get(position - 16).gcrm_ref_uomid);
                } else if (position == 15) {
                    // The header row gets a grey background and column labels instead of item
                    // data.
                    viewHolder.backgroundlayout.setBackgroundColor(Color.parseColor("#CECECE"));
                    viewHolder.tvProductName.setText("產品");
                    viewHolder.tvAllAcount.setText("受訂量");
                    viewHolder.tvAcount.setText("累交量");
                }
            } else if (mode.equals("SALESCLOUD_INTERNAL_ORDER")) {
                if (position > 15) {
                    viewHolder.backgroundlayout.setBackgroundColor(Color.WHITE);
                    viewHolder.tvProductName.setText(String.valueOf(position - 15) + ". " + DetailList.get(0).data.itemList.get(position - 16).gcrm_pdno);
                    // Internal orders read the ordered quantity from gcrm_aoqty instead of
                    // gcrm_qty; the delivered column is the same as for abroad orders.
                    viewHolder.tvAllAcount.setText(DetailList.get(0).data.itemList.get(position - 16).gcrm_aoqty  + " " + DetailList.get(0).data.itemList.get(position - 16).gcrm_ref_uomid);
                    viewHolder.tvAcount.setText(DetailList.get(0).data.itemList.get(position - 16).gcrm_acdlqty  + " " + DetailList.get(0).data.itemList.get(position - 16).gcrm_ref_uomid);
                } else if (position == 15) {
                    viewHolder.backgroundlayout.setBackgroundColor(Color.parseColor("#CECECE"));
                    viewHolder.tvProductName.setText("產品");
                    viewHolder.tvAllAcount.setText("受訂量");
                    viewHolder.tvAcount.setText("累交量");
                }
            }
        }
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Holds one product-table row: the product, ordered and delivered columns, plus the background
     * layout whose colour separates the header from items.
     */
    class ViewHolderitem2 extends RecyclerView.ViewHolder {
        TextView tvProductName;  //產品
        TextView tvAllAcount;  //受訂量
        TextView tvAcount;  //累交量
        LinearLayout backgroundlayout;
        LinearLayout layout1;

        public ViewHolderitem2(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvAllAcount = itemView.findViewById(R.id.tvAllAcount);
            tvAcount = itemView.findViewById(R.id.tvAcount);
            backgroundlayout = itemView.findViewById(R.id.backgroundlayout);
            layout1 = itemView.findViewById(R.id.layout1);
        }
    }

    /**
     * Holds one form row: a label in tvTitle and its value in tvData.
     */
    class ViewHolderitem1 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvData;

        public ViewHolderitem1(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvData = itemView.findViewById(R.id.tvData);
        }
    }
}
