/*
 * Feeds a RecyclerView in one of two shapes, chosen by the mode flag given at construction. With
 * mode true, six fixed rows pair a trip-field title with menuList entries 0 to 5. With mode false,
 * there is one row per entry in reverse list order, each highlighted blue or grey by its isClick
 * flag. updateReceiptsList swaps the list contents in place and redraws, and clicks and long
 * clicks go to the caller's listeners with the row index as tag.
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

import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class TravelerPositionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private Context context;

    private ArrayList<FPCGpsLocatimeData> menuList;
    /**
     * Fixed for the adapter's lifetime; it decides both which layout is inflated and how many rows
     * are reported.
     */
    private Boolean mode;
    GlobalData globalData;
    public TravelerPositionDetailAdapter(Context context,Boolean mode, ArrayList<FPCGpsLocatimeData> menuList, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener){
        this.context = context;
        this.mode = mode;
        this.menuList = menuList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }
    /**
     * Clears the held list and then copies in the new data, so the argument must not be the list
     * the adapter already holds.
     */
    public void updateReceiptsList(ArrayList<FPCGpsLocatimeData> locatimeData){
        this.menuList.clear();
        this.menuList.addAll(locatimeData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {

        // No view type is used, so every holder in a given adapter has the same class, chosen here
        // by mode.
        if (mode) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpctraveler_position_detail_item, parent, false);
            ViewHolderitem viewHolderitem = new ViewHolderitem(view);
            view.setOnClickListener(this);
            return viewHolderitem;
        }else {
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpctraveler_position_detail_item2, parent, false);
            ViewHolderitem2 viewHolderitem2 = new ViewHolderitem2(view2);
            view2.setOnClickListener(this);
            return viewHolderitem2;
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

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
                // Returning true consumes the long press, so no ordinary click is fired for the
                // same touch.
                return true;
            }
        });

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolder = (ViewHolderitem) holder;
            viewHolder.tvData.setTag(position);
            viewHolder.tvTitle.setTag(position);
        // Each of the six positions reads menuList at the same index and gives it a fixed title:
        // trip purpose, current location, start time, end time, trip description and remarks.
        // menuList therefore needs at least six entries in this mode.
        if (position == 0) {
            viewHolder.tvData.setText(menuList.get(position).Data);
            viewHolder.tvTitle.setText("出差目的");
        } else if (position == 1) {
            viewHolder.tvData.setText(menuList.get(position).Data);
            viewHolder.tvTitle.setText("目前位置");
        } else if (position == 2) {
            viewHolder.tvData.setText(menuList.get(position).Data);
            viewHolder.tvTitle.setText("開始時間");
        } else if (position == 3) {
            viewHolder.tvData.setText(menuList.get(position).Data);
            viewHolder.tvTitle.setText("結束時間");
        } else if (position == 4) {
            viewHolder.tvData.setText(menuList.get(position).Data);
            viewHolder.tvTitle.setText("出差說明");
        } else if (position == 5) {
            viewHolder.tvData.setText(menuList.get(position).Data);
            viewHolder.tvTitle.setText("備註");
        }
        }
        if (holder instanceof ViewHolderitem2) {
            ViewHolderitem2 viewHolder2 = (ViewHolderitem2) holder;
            viewHolder2.layout1.setTag(position);
            viewHolder2.tvPositionDate.setTag(position);
            // the list is shown in reverse order
            if(menuList.get(menuList.size()-1-position).isClick){
                // Both branches set a background, so a recycled row never keeps an old highlight.
                viewHolder2.tvPositionDate.setBackgroundResource(R.drawable.shapeblue);
            }else{
                viewHolder2.tvPositionDate.setBackgroundResource(R.drawable.shapegray);
            }
            // The text uses the same reversed index as the highlight: with four entries, position
            // 0 shows index 3 and position 3 shows index 0.
            viewHolder2.tvPositionDate.setText(menuList.get(menuList.size()-1-position).Data);
        }
    }
    @Override
    public int getItemCount() {
        // Detail mode always reports six rows regardless of menuList's size, while list mode shows
        // one row per entry.
        if(mode) {
            return 6;
        }else{
            return menuList.size();
        }
    }
    @Override
    public void onClick(View v) {

    }
    /**
     * Holder for the detail layout, holding a title and its value.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder{
        LinearLayout layout1;
        TextView tvData,tvTitle;

        public ViewHolderitem(View itemView) {
            super(itemView);

            tvData = (TextView)itemView.findViewById(R.id.tvData);
            tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
        }
    }
    /**
     * Holder for the list layout, holding the single text view whose background marks selection.
     */
    class ViewHolderitem2 extends RecyclerView.ViewHolder{
        LinearLayout layout1;
        TextView tvPositionDate;
        public ViewHolderitem2(View itemView) {
            super(itemView);

            tvPositionDate = (TextView)itemView.findViewById(R.id.tvPositionDate);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);
        }
    }
}
