/*
 * Shows one store's details as a mixed list: a description row, one row per attachment, then rows
 * for badge, target and end date. getItemType, onBindViewHolder and getItemCount all derive
 * positions from the attachment count n of the first store in the first response, so they must
 * change together. Detail rows and attachment rows use different layouts, picked by the enum
 * ordinal returned as the view type. Each clickable view is tagged with its adapter position and
 * forwards clicks to the caller's listener, and text sizes come from the shared GlobalData.GD
 * instance.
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

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreLocationDataByIDMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class StoreLocationByListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private int Logo;
    /**
     * Only element 0 and the first store inside it are read.
     */
    private ArrayList<StoreLocationDataByIDMainMenu> storeLocationDataMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    GlobalData globalData;

    /**
     * Ordinals serve as the view-type ints: ITEM_Part1 (0) for detail rows, ITEM_Part2 (1) for
     * attachment rows.
     */
    public enum Item_TYPE {
        ITEM_Part1, ITEM_Part2
    }

    public StoreLocationByListDetailAdapter(Context context, ArrayList<StoreLocationDataByIDMainMenu> storeLocationDataMainMenus,
                                      View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.Logo=Logo;
        this.storeLocationDataMainMenus = storeLocationDataMainMenus;
        this.onClickListener=onClickListener;
        this.onLongClickListener=onLongClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Item_TYPE.ITEM_Part1.ordinal()) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.storedetail_item, parent, false);
            StoreLocationByListDetailAdapter.ViewHolderitem viewHolderitem=new StoreLocationByListDetailAdapter.ViewHolderitem(view1);
            view1.setOnClickListener(this);
            return viewHolderitem;
        } else if (viewType == Item_TYPE.ITEM_Part2.ordinal()) {
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.storefile_item, parent, false);
            StoreLocationByListDetailAdapter.ViewHolderitem2 viewHolderitem2=new StoreLocationByListDetailAdapter.ViewHolderitem2(view2);
            view2.setOnClickListener(this);
            return viewHolderitem2;
        }
        // getItemType returns only the two ordinals above, so this line is not reached for any
        // position below getItemCount.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    // First row and the three rows after the attachments are detail rows; the rest are attachment rows
    public int getItemType(int position) {
        // Example with n = 2 attachments: positions 0, 3, 4 and 5 are detail rows and 1 and 2 are
        // attachment rows, over the six rows getItemCount reports. With n = 0, positions 0 to 3
        // are all detail rows.
        if (position == 0 || position == storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size()+1
                || position == storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size()+2
                || position == storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size()+3) {
            return StoreLocationByListDetailAdapter.Item_TYPE.ITEM_Part1.ordinal();
        } else {
            return StoreLocationByListDetailAdapter.Item_TYPE.ITEM_Part2.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
                return true;
            }
        });
        if (holder instanceof StoreLocationByListDetailAdapter.ViewHolderitem) {
            StoreLocationByListDetailAdapter.ViewHolderitem viewHolderitem = (StoreLocationByListDetailAdapter.ViewHolderitem) holder;
            viewHolderitem.layout3.setTag(position);
            viewHolderitem.tvDetail.setTag(position);
            viewHolderitem.tvtitle1.setTag(position);
            // Text size is reapplied on every bind, so recycled rows take the current GlobalData
            // value.
            viewHolderitem.tvDetail.setTextSize(GlobalData.GD.worsize_18_get());
            // Branches follow the same order as getItemType; position 0 can't equal n+1 or later
            // since n is never negative, so at most one branch runs.
            if(position==0)
            {
                viewHolderitem.tvtitle1.setText("優惠內容");
                viewHolderitem.tvDetail.setText(storeLocationDataMainMenus.get(0).data.store.get(0).descriptions);
            }
            else if(position==storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size()+1)
            {
                viewHolderitem.tvtitle1.setText("優惠憑證");
                viewHolderitem.tvDetail.setText(storeLocationDataMainMenus.get(0).data.store.get(0).badge);
            }
            else if(position==storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size()+2)
            {
                viewHolderitem.tvtitle1.setText("使用對象");
                viewHolderitem.tvDetail.setText(storeLocationDataMainMenus.get(0).data.store.get(0).target);
            }
            else if(position==storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size()+3)
            {
                viewHolderitem.tvtitle1.setText("優惠結束日期");
                // Keeps only the first ten characters of the end date; a shorter string throws
                // StringIndexOutOfBoundsException.
                viewHolderitem.tvDetail.setText(storeLocationDataMainMenus.get(0).data.store.get(0).enddate.substring(0,10));
            }
        }
        if (holder instanceof StoreLocationByListDetailAdapter.ViewHolderitem2) {
            StoreLocationByListDetailAdapter.ViewHolderitem2 viewHolderitem2 = (StoreLocationByListDetailAdapter.ViewHolderitem2) holder;
            // Tags hold the adapter position, so a listener finds the attachment at tag minus 1.
            viewHolderitem2.FileLayout.setTag(position);
            viewHolderitem2.File.setTag(position);
            viewHolderitem2.imFile.setTag(position);
            viewHolderitem2.tvFileName.setTag(position);
            viewHolderitem2.tvFileName.setTextSize(GlobalData.GD.worsize_14_get());
            viewHolderitem2.FileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem2.File.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem2.imFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            viewHolderitem2.tvFileName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // Attachment rows sit at positions 1 to n, hence the index position-1: position 1
            // shows attachment 0.
            viewHolderitem2.tvFileName.setText(storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.get(position-1).attachment);
        }

    }

    @Override
    public int getItemCount() {
        // One description row, n attachment rows and three trailing detail rows give n + 4.
        return storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size()+4;
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvtitle1,tvDetail;
        LinearLayout layout3;


        public ViewHolderitem(View itemView) {
            super(itemView);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
            tvtitle1 = (TextView) itemView.findViewById(R.id.tvtitle1);
            layout3 = (LinearLayout) itemView.findViewById(R.id.layout3);
        }
    }

    /**
     * Holds an attachment row's views; all four are tagged and forward clicks, so a tap anywhere
     * in the row reaches the caller with the same position.
     */
    class ViewHolderitem2 extends RecyclerView.ViewHolder {
        ImageView imFile;
        LinearLayout FileLayout;
        TextView tvFileName;
        LinearLayout File;


        public ViewHolderitem2(View itemView) {
            super(itemView);
            imFile = (ImageView) itemView.findViewById(R.id.imFile);
            FileLayout = (LinearLayout) itemView.findViewById(R.id.FileLayout);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            File = (LinearLayout) itemView.findViewById(R.id.File);
        }
    }


}
