/*
 * Shows the dates of a tracked trip's positions as a list in reverse order, and highlights the
 * entry whose list index equals selectposition. The caller supplies the list, the selected index
 * and the click and long-click listeners. Each row's itemView is tagged with its adapter position
 * so those listeners can tell which row fired. updateReceiptsList and refreshSelectPosioiton
 * change the data or the selection and then rebind every row. The selection flag is written back
 * into the model items during binding, so isClick reflects the last bind.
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

import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class HomeTrackPositionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener{

    private Context context;
    private ArrayList<FPCGpsLocatimeData> menuList;
    GlobalData globalData;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Index into menuList, not an adapter row; because rows are reversed, list index i is drawn at
     * row size-1-i.
     */
    private int selectposition = 0;
    public HomeTrackPositionDetailAdapter(Context context, int position, ArrayList<FPCGpsLocatimeData> receiptsList, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.selectposition = position;
        this.menuList = receiptsList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;

    }

    /**
     * Empties and refills the list object passed to the constructor, so the caller's list changes
     * too, then rebinds every row.
     */
    public void updateReceiptsList(ArrayList<FPCGpsLocatimeData> receiptsList) {
        this.menuList.clear();
        this.menuList.addAll(receiptsList);
        notifyDataSetChanged();
    }

    /**
     * Rebinding every row is what moves the highlight, because onBindViewHolder recomputes isClick
     * for each item it draws.
     */
    public void refreshSelectPosioiton(int position )
    {
        this.selectposition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fpctraveler_position_detail_item2, parent, false);
        // Every row is built with the ViewHolderitem2 layout; viewType is not consulted.
        final HomeTrackPositionDetailAdapter.ViewHolderitem2 viewHolderitem =
                new HomeTrackPositionDetailAdapter.ViewHolderitem2(view);
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The tag holds the adapter row, not the list index, so a listener reaches the item with
        // size-1-tag.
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
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });


        if (viewHolder instanceof ViewHolderitem) {
            ((ViewHolderitem) viewHolder).tvData.setTag(position);
            ((ViewHolderitem) viewHolder).tvTitle.setTag(position);
            if (position == 0) {
                ((ViewHolderitem) viewHolder).tvData.setText(menuList.get(position).Data);
                ((ViewHolderitem) viewHolder).tvTitle.setText("出差目的");
            } else if (position == 1) {
                ((ViewHolderitem) viewHolder).tvData.setText(menuList.get(position).Data);
                ((ViewHolderitem) viewHolder).tvTitle.setText("目前位置");
            }
            else if(position == 2) {
                ((ViewHolderitem) viewHolder).tvData.setText(menuList.get(position).Data);
                ((ViewHolderitem) viewHolder).tvTitle.setText("開始時間");
            }
            else if(position == 3) {
                ((ViewHolderitem) viewHolder).tvData.setText(menuList.get(position).Data);
                ((ViewHolderitem) viewHolder).tvTitle.setText("結束時間");
            }
            else if(position == 4) {
                ((ViewHolderitem) viewHolder).tvData.setText(menuList.get(position).Data);
                ((ViewHolderitem) viewHolder).tvTitle.setText("出差說明");
            }
            else if (position == 5) {
                ((ViewHolderitem) viewHolder).tvData.setText(menuList.get(position).Data);
                ((ViewHolderitem) viewHolder).tvTitle.setText("備註");
            }
        }


        if (viewHolder instanceof ViewHolderitem2) {
            ((ViewHolderitem2) viewHolder).layout1.setTag(position);
            ((ViewHolderitem2) viewHolder).tvPositionDate.setTag(position);
            // Rows are shown in reverse order of the list
            if (selectposition == menuList.size() - 1 - position) {
                // Example: with 5 items and selectposition 4, row 0 maps to index 4 and is marked,
                // while rows 1 to 4 map to indexes 3 down to 0 and are cleared.
                menuList.get(menuList.size() - 1 - position).isClick = true;
            } else {
                menuList.get(menuList.size() - 1 - position).isClick = false;
            }
            // The blue shape marks the selected item and the gray shape all others; setting a
            // background in both cases on each bind stops a recycled view from keeping an old one.
            if (menuList.get(menuList.size() - 1 - position).isClick) {
                ((ViewHolderitem2) viewHolder).tvPositionDate.setBackgroundResource(R.drawable.shapeblue);
            } else {
                ((ViewHolderitem2) viewHolder).tvPositionDate.setBackgroundResource(R.drawable.shapegray3);
            }
            ((ViewHolderitem2) viewHolder).tvPositionDate.setText(menuList.get(menuList.size() - 1 - position).Data);

        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, with no filtering.
        return menuList.size();
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolderitem2 extends RecyclerView.ViewHolder {
        TextView tvPositionDate;
        LinearLayout layout1;

        public ViewHolderitem2(View view) {
            super(view);
            tvPositionDate = view.findViewById(R.id.tvPositionDate);
            layout1 = view.findViewById(R.id.layout1);
        }
    }

    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvData, tvTitle;
        LinearLayout layout1;

        public ViewHolderitem(View view) {
            super(view);
            tvData = view.findViewById(R.id.tvData);
            tvTitle = view.findViewById(R.id.tvTitle);
            layout1 = view.findViewById(R.id.layout1);
        }
    }
}
