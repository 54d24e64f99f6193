/*
 * Supplies RecyclerView rows from the data list of the first element of a market price list, using
 * one of two layouts chosen by the mode string given to the constructor. In "Detail" mode each row
 * shows an area, the first ten characters of a timestamp, and low, high, close and difference
 * values. In any other mode the store list item layout is used, and in "List" mode it shows
 * product names with the logo and detail text hidden. Each bind tags the row and its child views
 * with the adapter position. Taps and long presses go to the caller's two listeners, which read
 * the position back from the view's tag.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model.FPCMarketPriceListMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

/**
 * 市場報價查詢
 */
public class FPCMarketPriceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Compared with "Detail" when inflating and with "List" when looking up and binding views; it
     * must not be null, because equals is called on it.
     */
    private String Mode;
    private Context context;
    /**
     * Only element 0 of this list is read, and its data list supplies every row, so the list must
     * hold at least one element before the RecyclerView asks for the item count.
     */
    private ArrayList<FPCMarketPriceListMainMenu> Search_marketPriceListMainMenus;
    /**
     * Receives taps on whole rows and on the inner layouts; the caller tells rows apart by the
     * Integer position stored in the clicked view's tag.
     */
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;


    public FPCMarketPriceListAdapter(Context context, String mode , ArrayList<FPCMarketPriceListMainMenu> marketPriceListMainMenus , View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.Search_marketPriceListMainMenus = marketPriceListMainMenus;
        Mode = mode;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolderitem VHitem = null;
        // The detail layout is chosen only for the exact string "Detail"; any other mode gets the
        // store list item layout.
        if(Mode.equals("Detail")) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcmarket_price_list_detail_item, parent, false);
            VHitem = new ViewHolderitem(layoutView);
            // This adapter-level listener is replaced in onBindViewHolder, which sets a forwarding
            // listener on the same itemView before the row is shown.
            layoutView.setOnClickListener(this);
        }
        else
        {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcstore_list_item, parent, false);
            VHitem = new ViewHolderitem(layoutView);
            layoutView.setOnClickListener(this);
        }
        return VHitem;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The tag is rewritten on every bind, so a recycled row reports its current position
        // rather than the one it was first bound to.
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
                // The caller's return value is discarded and true is always returned, so the long
                // press is consumed and no ordinary tap follows it.
                onLongClickListener.onLongClick(v);
                return true;
            }
        });

        // In the detail branch, dataTimestamp needs at least ten characters because substring(0,
        // 10) keeps only the first ten (a 19-character value shows characters 0 to 9) and throws
        // on a shorter string. The four numeric fields are printed through String.valueOf.
        if (holder instanceof ViewHolderitem) {

            // The row text joins typeProdCHT and typeProd with one space, so "A" and "B" give "A
            // B". The logo and detail views are hidden on every bind, and the outer layout gets
            // the underline background.
            if(Mode.equals("List")){

                ((ViewHolderitem) holder).layout1.setTag(position);
                ((ViewHolderitem) holder).layoutItem.setTag(position);
                ((ViewHolderitem) holder).logo.setTag(position);
                ((ViewHolderitem) holder).tvDetail.setTag(position);
                ((ViewHolderitem) holder).tvName.setTag(position);

                ((ViewHolderitem) holder).layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the inner item layout reach the same caller listener as
                        // whole-row taps, carrying this layout's own position tag.
                        onClickListener.onClick(v);
                    }
                });

                ((ViewHolderitem) holder).logo.setVisibility(View.GONE);
                ((ViewHolderitem) holder).tvDetail.setVisibility(View.GONE);
                ((ViewHolderitem) holder).layout1.setBackgroundResource(R.drawable.shapeunderline);

                ((ViewHolderitem) holder).tvName.setText(Search_marketPriceListMainMenus.get(0).data.get(position).typeProdCHT + " " + Search_marketPriceListMainMenus.get(0).data.get(position).typeProd);
            }
            else {
                ((ViewHolderitem) holder).layout1.setTag(position);
                ((ViewHolderitem) holder).tvdataClose.setTag(position);
                ((ViewHolderitem) holder).tvdataHigh.setTag(position);
                ((ViewHolderitem) holder).tvdataLow.setTag(position);
                ((ViewHolderitem) holder).tvdataTimestamp.setTag(position);
                ((ViewHolderitem) holder).tvdiffPrice.setTag(position);
                ((ViewHolderitem) holder).tvtypeAreaCHT.setTag(position);

                ((ViewHolderitem) holder).layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the inner layout of a detail row also go to the caller's
                        // listener, carrying the position tag set just above.
                        onClickListener.onClick(v);
                    }
                });

                ((ViewHolderitem) holder).tvtypeAreaCHT.setText(Search_marketPriceListMainMenus.get(0).data.get(position).typeAreaCHT);
                ((ViewHolderitem) holder).tvdataTimestamp.setText(Search_marketPriceListMainMenus.get(0).data.get(position).dataTimestamp.substring(0, 10));
                ((ViewHolderitem) holder).tvdataLow.setText(String.valueOf(Search_marketPriceListMainMenus.get(0).data.get(position).dataLow));
                ((ViewHolderitem) holder).tvdataHigh.setText(String.valueOf(Search_marketPriceListMainMenus.get(0).data.get(position).dataHigh));
                ((ViewHolderitem) holder).tvdataClose.setText(String.valueOf(Search_marketPriceListMainMenus.get(0).data.get(position).dataClose));
                ((ViewHolderitem) holder).tvdiffPrice.setText(String.valueOf(Search_marketPriceListMainMenus.get(0).data.get(position).diffPrice));

            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of element 0's data list; with 4 entries there are 4 rows, and
        // an empty outer list makes get(0) throw IndexOutOfBoundsException.
        return Search_marketPriceListMainMenus.get(0).data.size();
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * As an inner class it reads the adapter's Mode. In "List" mode it looks up only the logo,
     * name, detail and two layout views, leaving the price fields null; other modes look up
     * layout1 and the six price fields instead.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView tvName, tvDetail;
        LinearLayout layout1,layoutItem;
        TextView tvtypeAreaCHT,tvdataTimestamp,tvdataLow,tvdataHigh,tvdataClose,tvdiffPrice;

        public ViewHolderitem(@NonNull View itemView) {
            super(itemView);


            if(Mode.equals("List")){
                logo = (ImageView)itemView.findViewById(R.id.logo);
                tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
                tvName    = (TextView)itemView.findViewById(R.id.tvName);
                layout1 = (LinearLayout)itemView.findViewById(R.id.layout1);
                layoutItem = (LinearLayout)itemView.findViewById(R.id.layoutItem);
            }else{
                layout1 = (LinearLayout)itemView.findViewById(R.id.layout1);
                tvtypeAreaCHT = (TextView)itemView.findViewById(R.id.tvtypeAreaCHT);
                tvdataTimestamp = (TextView)itemView.findViewById(R.id.tvdataTimestamp);
                tvdataLow = (TextView)itemView.findViewById(R.id.tvdataLow);
                tvdataHigh = (TextView)itemView.findViewById(R.id.tvdataHigh);
                tvdataClose = (TextView)itemView.findViewById(R.id.tvdataClose);
                tvdiffPrice = (TextView)itemView.findViewById(R.id.tvdiffPrice);
            }
        }
    }
}
