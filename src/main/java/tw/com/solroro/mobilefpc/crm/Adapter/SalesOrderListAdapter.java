/*
 * Shows sales orders in a RecyclerView, with one row per record in the data list of the first
 * SalesOrderMainMenu in the supplied list. Later entries in that list are never read. The list is
 * stored by reference, so the caller's own edits appear after notifyDataChange. Every row and its
 * child views are tagged with the row position, so the caller's click and long-click listeners can
 * find the record through getTag. refreshList replaces the contents and updateReceiptsList appends
 * to them, and both redraw every row.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model.SalesOrderMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class SalesOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<SalesOrderMainMenu> SalesOrderListMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public SalesOrderListAdapter(Context mContext, ArrayList<SalesOrderMainMenu> SalesOrderListMainMenus, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = mContext;
        this.SalesOrderListMainMenus = SalesOrderListMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }
    /**
     * Redraws every row. Call this after the caller changes the shared list directly, since the
     * adapter holds the same reference.
     */
    public void notifyDataChange()
    {
        this.notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries. Rows still come only from the first entry's data, so
     * this changes the screen only when the list was empty before. An empty newlist changes
     * nothing.
     */
    public void updateReceiptsList(ArrayList<SalesOrderMainMenu> newlist) {
        SalesOrderListMainMenus.addAll(newlist);
        this.notifyDataSetChanged();
    }
    /**
     * Clearing first makes newlist's first entry the one whose data drives every row. An empty
     * newlist leaves zero rows.
     */
    public void refreshList(ArrayList<SalesOrderMainMenu> newlist) {
        SalesOrderListMainMenus.clear();
        SalesOrderListMainMenus.addAll(newlist);
        this.notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_report_list_item,
                parent, false);
        ViewHolderitem holder = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position tag lets the caller's listeners tell which record was tapped. It is reset
        // on each bind because recycled views are reused for other positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {//傳數字
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no ordinary click follows it.
                onLongClickListener.onLongClick(v);
                return true;
            }
        });
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem item = (ViewHolderitem) holder;
            item.layout1.setTag(position);
            item.titlelayout.setTag(position);
            item.tvName.setTag(position);
            item.tvTime.setTag(position);
            item.tvDepart.setTag(position);
            item.imIsRead.setTag(position);
            item.imReading.setTag(position);
            item.tvReadingCount.setTag(position);
            item.tvtitle.setTag(position);
            item.personalNameImage.setTag(position);
            item.personalNameText.setTag(position);
            item.picture.setTag(position);
            item.no_picture.setTag(position);

            // Every row hides the reading counter, title bar, photo and read icon and shows the
            // text placeholder. This is set on each bind so a recycled view always ends in the
            // same state.
            item.imReading.setVisibility(View.GONE);
            item.tvReadingCount.setVisibility(View.GONE);
            item.titlelayout.setVisibility(View.GONE);
            item.picture.setVisibility(View.GONE);
            item.no_picture.setVisibility(View.VISIBLE);
            item.imIsRead.setVisibility(View.GONE);

            item.personalNameText.setTextSize(GlobalData.GD.worsize_20_get());
            item.tvName.setTextSize(GlobalData.GD.worsize_20_get());
            item.tvDepart.setTextSize(GlobalData.GD.worsize_16_get());
            item.tvTime.setTextSize(GlobalData.GD.worsize_14_get());

            // An empty customer number gives a blank initial. Otherwise its first character is
            // shown, e.g. C1024 shows C.
            if (SalesOrderListMainMenus.get(0).data.get(position).gcrm_cuno.equals("")){
                item.personalNameText.setText("");
            }else{
                item.personalNameText.setText(SalesOrderListMainMenus.get(0).data.get(position).gcrm_cuno.substring(0, 1));
            }
            item.tvName.setText(SalesOrderListMainMenus.get(0).data.get(position).gcrm_name);
            // Values of 10 or more characters are cut to their first 10, e.g. a 19-character value
            // shows characters 0 to 9. Shorter values are shown whole.
            if (SalesOrderListMainMenus.get(0).data.get(position).gcrm_aodat.length()>= 10) {
                item.tvTime.setText(SalesOrderListMainMenus.get(0).data.get(position).gcrm_aodat.substring(0, 10));
            }else{
                item.tvTime.setText(SalesOrderListMainMenus.get(0).data.get(position).gcrm_aodat);
            }
            // Puts the customer number in brackets before the account id, e.g. C1024 and 77 give
            // [C1024]77.
            item.tvDepart.setText("[" + SalesOrderListMainMenus.get(0).data.get(position).gcrm_cuno + "]" + SalesOrderListMainMenus.get(0).data.get(position).gcrm_ref_accountid);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows. Otherwise the count is the size of the first entry's data,
        // which matches the index used in onBindViewHolder.
        if (SalesOrderListMainMenus.size()==0){
            return 0;
        }else {
            return SalesOrderListMainMenus.get(0).data.size();
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the row's child views, looked up once when the row is created so that binding does not
     * search the view tree again.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder
    {
        TextView personalNameText;
        TextView tvName;
        TextView tvDepart;
        ImageView imIsRead;
        ImageView imReading;
        TextView tvReadingCount;
        TextView tvtitle;
        TextView tvTime;
        ImageView personalNameImage;
        LinearLayout layout1,titlelayout;
        RelativeLayout picture,no_picture;

        public ViewHolderitem(View itemView)
        {
            super(itemView);//itemView代表了onCreateViewHolder的view
            personalNameText= itemView.findViewById(R.id.personalNameText);
            tvName = itemView.findViewById(R.id.tvName);
            tvDepart = itemView.findViewById(R.id.tvDepart);
            tvReadingCount = itemView.findViewById(R.id.tvReadingCount);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            personalNameImage = itemView.findViewById(R.id.logo);
            imIsRead=itemView.findViewById(R.id.imIsRead);
            imReading=itemView.findViewById(R.id.imReading);
            layout1=itemView.findViewById(R.id.layout1);
            titlelayout=itemView.findViewById(R.id.titlelayout);
            picture=itemView.findViewById(R.id.picture);
            no_picture=itemView.findViewById(R.id.no_picture);

        }
    }
}
