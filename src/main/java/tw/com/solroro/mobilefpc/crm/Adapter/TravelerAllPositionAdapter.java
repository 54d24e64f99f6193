/*
 * Shows one selectable row per entry of a list in a RecyclerView, drawing each entry's Name on a
 * blue or gray background according to its isClick flag. The list is kept by reference,
 * updateReceiptsList refills it in place, and then every row is redrawn. Clicks and long clicks on
 * a row are forwarded to caller-supplied listeners. The row's position is stored as the view tag
 * so those listeners can look up the entry.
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

import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCAllLastGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class TravelerAllPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference: updateReceiptsList clears and refills this same list object, which the
     * caller passed in.
     */
    private List<FPCAllLastGpsLocatimeData> menuList;

    private Boolean mode ;
    GlobalData globalData;

    public TravelerAllPositionAdapter(Context context,final Boolean Mode, List<FPCAllLastGpsLocatimeData> menuList
            ,final View.OnClickListener itemOnClickListener,final View.OnLongClickListener itemOnLongClickListener) {
        this.context = context;
        this.menuList = menuList;
        this.mode = Mode;
        onClickListener = itemOnClickListener;
        onLongClickListener = itemOnLongClickListener;
    }
    @SuppressWarnings("unchecked")
    public void updateReceiptsList(List<FPCAllLastGpsLocatimeData> fpcAllLastGpsLocatimeData) {
        menuList.clear();
        menuList.addAll(fpcAllLastGpsLocatimeData);
        notifyDataSetChanged();

    }
    /**
     * Called from onBindViewHolder without a null check, so both handlers passed to the
     * constructor must be non-null.
     */
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener ;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.fpctraveler_position_detail_item2, parent , false );
        TravelerAllPositionAdapter.ViewHolderitem holder = new TravelerAllPositionAdapter.ViewHolderitem(view);
        // Binding replaces this listener with one that forwards to onClickListener, so this
        // class's empty onClick is not what a tap reaches.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // The position tag lets the shared listeners map the tapped view back to
            // menuList.get(position).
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
                    // Returning true consumes the long press, so a plain click is not also
                    // delivered for it.
                    return true;
                }
            });

            if(holder instanceof ViewHolderitem) {
                TravelerAllPositionAdapter.ViewHolderitem viewHolderitem = (TravelerAllPositionAdapter.ViewHolderitem) holder;
                viewHolderitem.layout1.setTag(position);
                viewHolderitem.tvPositionDate.setTag(position);

                // highlight the selected entry
                if(menuList.get(position).isClick) {
                    viewHolderitem.tvPositionDate.setBackgroundResource(R.drawable.shapeblue);
                }
                else {
                    viewHolderitem.tvPositionDate.setBackgroundResource(R.drawable.shapegraytype2);
                }

                viewHolderitem.tvPositionDate.setText(menuList.get(position).Name);
                viewHolderitem.tvPositionDate.setTextSize(GlobalData.GD.worsize_16_get());

            }

    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holder that looks up the date text view and the layout once, when the row view is created.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvPositionDate;
        LinearLayout layout1 ;
        public ViewHolderitem(View itemView) {
            super(itemView);
            tvPositionDate = (TextView) itemView.findViewById(R.id.tvPositionDate);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);

        }
    }

}
