/*
 * Shows sales report entries in a RecyclerView, with one row per record in the data list of the
 * first SalesReportListMainMenu in the supplied list. Each row shows the owner, business unit,
 * modify time and title. When the record names an image, the row shows a circular photo loaded
 * through Picasso. Otherwise it shows the owner's first character on a drawable from
 * getCircleDrawable. Rows and child views are tagged with their position so the caller's click and
 * long-click listeners can look up the record. refreshList replaces and updateReceiptsList appends
 * to the stored list, which is the caller's own reference, and both redraw all rows.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.CircleImageTransformation;
import tw.com.solroro.mobilefpc.crm.FPC_SalesReport.Model.SalesReportListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.getCircleDrawable;

public class SalesReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    GlobalData globalData;
    private Context context;
    private ArrayList<SalesReportListMainMenu> ListMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public SalesReportListAdapter(Context mContext, ArrayList<SalesReportListMainMenu> ListMainMenus, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = mContext;
        this.ListMainMenus = ListMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }
    /**
     * Redraws all rows after the caller has edited the list it shares with this adapter.
     */
    public void notifyDataChange()
    {
        this.notifyDataSetChanged();
    }

    /**
     * Adds the new entries at the end. Only the first entry's data is displayed, so this shows new
     * rows only when the list started empty.
     */
    public void updateReceiptsList(ArrayList<SalesReportListMainMenu> newlist) {
        ListMainMenus.addAll(newlist);
        this.notifyDataSetChanged();
    }
    /**
     * After clear and addAll, the first entry of newlist supplies every row. An empty newlist
     * gives zero rows.
     */
    public void refreshList(ArrayList<SalesReportListMainMenu> newlist) {
        ListMainMenus.clear();
        ListMainMenus.addAll(newlist);
        this.notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visithistory_list_item,
                parent, false);
        ViewHolderitem holder = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tagging with the position on every bind keeps the tag correct when a recycled view is
        // shown at a new position.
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
                // Returning true marks the long press as handled, so no click is dispatched after
                // it.
                onLongClickListener.onLongClick(v);
                return true;
            }
        });
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem item = (ViewHolderitem) holder;
            item.layout1.setTag(position);
            item.tvName.setTag(position);
            item.tvbusinessunit.setTag(position);
            item.tvconame.setTag(position);
            item.tvmotifyTime.setTag(position);
            item.tvtitle.setTag(position);
            item.personalNameImage.setTag(position);
            item.personalNameText.setTag(position);
            item.picture.setTag(position);
            item.no_picture.setTag(position);



            // Sizes come from the GD getters and are applied on every bind, so recycled rows take
            // the current values.
            item.tvtitle.setTextSize(globalData.GD.worsize_20_get());
            item.tvName.setTextSize(globalData.GD.worsize_20_get());
            item.tvbusinessunit.setTextSize(globalData.GD.worsize_16_get());
            item.tvmotifyTime.setTextSize(globalData.GD.worsize_16_get());
            item.tvconame.setTextSize(globalData.GD.worsize_16_get());
            item.personalNameText.setTextSize(globalData.GD.worsize_20_get());


            // A non-empty personalimage selects the photo layout, and an empty one selects the
            // initial layout below. Both branches set every text field and both visibilities, so a
            // recycled row never keeps the other branch's state.
            if (!ListMainMenus.get(0).data.get(position).personalimage.equals("")) {
                    item.picture.setVisibility(View.VISIBLE);
                    item.no_picture.setVisibility(View.GONE);
                    // The URL is API.personalPhotoUrl plus personalimage plus .jpg, e.g. image
                    // name 1234 gives the base followed by 1234.jpg. fit and centerCrop scale the
                    // image to the view's size, and CircleImageTransformation is applied before
                    // the result is set.
                    Picasso
                            .with(context)
                            .load(API.personalPhotoUrl + ListMainMenus.get(0).data.get(
                                    position).personalimage + ".jpg").centerCrop().fit().transform(new CircleImageTransformation()).into(item.personalNameImage);
                    item.tvName.setText(ListMainMenus.get(0).data.get(position).owner);
                    item.tvbusinessunit.setText(ListMainMenus.get(0).data.get(position).businessunit);
                    item.tvmotifyTime.setText(ListMainMenus.get(0).data.get(position).motifyTime);
                    // The company-name view stays hidden in both branches.
                    item.tvconame.setVisibility(View.GONE);
                    item.tvtitle.setText(ListMainMenus.get(0).data.get(position).title);

            }else{
                // The background and the text both use the first character of owner, e.g. owner
                // Abc shows A on a drawable built from A.
                getCircleDrawable circleDrawable = new getCircleDrawable();
                item.personalNameText.setBackground(circleDrawable.getCircleDrawable(ListMainMenus.get(0).data.get(position).owner.substring(0,1)));

                item.picture.setVisibility(View.GONE);
                item.no_picture.setVisibility(View.VISIBLE);
                item.personalNameText.setText(ListMainMenus.get(0).data.get(position).owner.substring(0,1));
                item.tvName.setText(ListMainMenus.get(0).data.get(position).owner);
                item.tvbusinessunit.setText(ListMainMenus.get(0).data.get(position).businessunit);
                item.tvmotifyTime.setText(ListMainMenus.get(0).data.get(position).motifyTime);
                item.tvconame.setVisibility(View.GONE);
                item.tvtitle.setText(ListMainMenus.get(0).data.get(position).title);

            }

        }
    }

    @Override
    public int getItemCount() {
        // Zero when the list is empty. Otherwise this is the size of the first entry's data, the
        // same list onBindViewHolder indexes.
        if (ListMainMenus.size()==0){
            return 0;
        }else {
            return ListMainMenus.get(0).data.size();
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Caches the row's child views once per created row for reuse on every bind.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder
    {
        TextView personalNameText;
        TextView tvName;
        TextView tvbusinessunit;
        TextView tvtitle;
        TextView tvconame;
        TextView tvmotifyTime;

        ImageView personalNameImage;
        LinearLayout layout1;
        RelativeLayout picture,no_picture;

        public ViewHolderitem(View itemView)
        {
            super(itemView);//itemView代表了onCreateViewHolder的view
            personalNameText= itemView.findViewById(R.id.personalNameText);
            tvName = itemView.findViewById(R.id.tvName);
            tvbusinessunit = itemView.findViewById(R.id.tvbusinessunit);
            tvmotifyTime = itemView.findViewById(R.id.tvmotifyTime);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            tvconame = itemView.findViewById(R.id.tvconame);

            personalNameImage = itemView.findViewById(R.id.logo);
            layout1=itemView.findViewById(R.id.layout1);
            picture=itemView.findViewById(R.id.picture);
            no_picture=itemView.findViewById(R.id.no_picture);

        }
    }
}
