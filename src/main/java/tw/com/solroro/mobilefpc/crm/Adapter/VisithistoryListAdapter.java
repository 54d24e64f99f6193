/*
 * RecyclerView adapter that shows visit-history rows, each with an owner photo or initial badge
 * plus title, owner, business unit, company name and modified time. It holds a list of
 * VisithistoryListMainMenu wrappers but reads rows only from the first wrapper's data list, both
 * for the row count and for binding. The caller's click and long-click listeners get each row's
 * view, whose tag holds the bound position. Text sizes come from GlobalData.GD on every bind.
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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.CircleImageTransformation;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.VisithistoryListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.getCircleDrawable;

public class VisithistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener{
    /**
     * Stored by reference from the constructor, so updateReceiptsList and refreshList also change
     * the caller's list.
     */
    private ArrayList<VisithistoryListMainMenu> businessreportListMainMenus;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private Context context;
    GlobalData globalData;

    public VisithistoryListAdapter(
            Context context,
            ArrayList<VisithistoryListMainMenu> businessreportListMainMenus,
            View.OnClickListener onClickListener,
            View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.businessreportListMainMenus = businessreportListMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Use after changing the shared list directly, so rows re-read it.
     */
    public void notifyDataChange(){
        notifyDataSetChanged();
    }

    /**
     * Appends wrappers to the outer list, but rows come only from element 0. With one wrapper of
     * 10 items, adding a wrapper of 5 leaves the count at 10; into an empty list, the first added
     * wrapper supplies the rows.
     */
    public void updateReceiptsList(ArrayList<VisithistoryListMainMenu> newList) {
        businessreportListMainMenus.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so the shown rows are those of newList's first wrapper; an empty
     * newList gives zero rows. Passing the held list itself would clear it before the add and
     * leave it empty.
     */
    public void refreshList(ArrayList<VisithistoryListMainMenu> newList) {
        businessreportListMainMenus.clear();
        businessreportListMainMenus.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.visithistory_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolderitem(v);
        // A view keeps one click listener, so the listener set in onBindViewHolder replaces this
        // one.
        v.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Lets the caller's listeners read the row index via getTag(); it is the position at bind
        // time.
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
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem ViewHolder_item = (ViewHolderitem) holder;
            ViewHolder_item.layout1.setTag(position);
            ViewHolder_item.tvName.setTag(position);
            ViewHolder_item.tvbusinessunit.setTag(position);
            ViewHolder_item.tvconame.setTag(position);
            ViewHolder_item.tvmotifyTime.setTag(position);
            ViewHolder_item.tvtitle.setTag(position);
            ViewHolder_item.personalNameImage.setTag(position);
            ViewHolder_item.personalNameText.setTag(position);
            ViewHolder_item.picture.setTag(position);
            ViewHolder_item.no_picture.setTag(position);

            // Re-applied on each bind, so recycled rows pick up the current GlobalData sizes.
            ViewHolder_item.tvtitle.setTextSize(GlobalData.GD.worsize_20_get());
            ViewHolder_item.tvName.setTextSize(GlobalData.GD.worsize_20_get());
            ViewHolder_item.tvbusinessunit.setTextSize(GlobalData.GD.worsize_16_get());
            ViewHolder_item.tvmotifyTime.setTextSize(GlobalData.GD.worsize_16_get());
            ViewHolder_item.tvconame.setTextSize(GlobalData.GD.worsize_16_get());
            ViewHolder_item.personalNameText.setTextSize(GlobalData.GD.worsize_20_get());
                // personalimage must be non-null, since equals is called on it; an empty string
                // picks the initial badge.
                if (businessreportListMainMenus.get(0).data.get(position).personalimage.equals("") ) {
                    // No photo: show a coloured circle with the owner's first character
                    getCircleDrawable getCircleDrawable = new getCircleDrawable();
                    // owner must be non-empty, because substring(0, 1) on "" throws; for owner
                    // "Wang" the badge is built from "W".
                    ViewHolder_item.personalNameText.setBackground(getCircleDrawable.getCircleDrawable(businessreportListMainMenus.get(0).data.get(position).owner.substring(0, 1)));
                    // Both visibilities are set in each branch because a recycled holder may still
                    // show the other layout.
                    ViewHolder_item.picture.setVisibility(View.GONE);
                    ViewHolder_item.no_picture.setVisibility(View.VISIBLE);
                    ViewHolder_item.personalNameText.setText(businessreportListMainMenus.get(0).data.get(position).owner.substring(0,1));
                    ViewHolder_item.tvName.setText(businessreportListMainMenus.get(0).data.get(position).owner);
                    ViewHolder_item.tvbusinessunit.setText(businessreportListMainMenus.get(0).data.get(position).businessunit);
                    ViewHolder_item.tvmotifyTime.setText(businessreportListMainMenus.get(0).data.get(position).motifyTime);
                    ViewHolder_item.tvconame.setText(businessreportListMainMenus.get(0).data.get(position).coname);
                    ViewHolder_item.tvtitle.setText(businessreportListMainMenus.get(0).data.get(position).title);

                } else {
                    // Rows in this branch never set personalNameText, so a recycled holder keeps
                    // its old badge text, hidden with no_picture.
                    ViewHolder_item.picture.setVisibility(View.VISIBLE);
                    ViewHolder_item.no_picture.setVisibility(View.GONE);
                    // The URL is API.personalPhotoUrl + personalimage + ".jpg", so personalimage
                    // "A123" loads base + "A123.jpg". fit() resizes to the ImageView's measured
                    // size, centerCrop fills it, and the transformation then makes the image
                    // round.
                    Picasso.with(context).load(API.personalPhotoUrl + businessreportListMainMenus.get(0).data.get(position).personalimage + ".jpg").centerCrop().fit().transform(new CircleImageTransformation()).
                            into(ViewHolder_item.personalNameImage);
                    ViewHolder_item.tvName.setText(businessreportListMainMenus.get(0).data.get(position).owner);
                    ViewHolder_item.tvbusinessunit.setText(businessreportListMainMenus.get(0).data.get(position).businessunit);
                    ViewHolder_item.tvmotifyTime.setText(businessreportListMainMenus.get(0).data.get(position).motifyTime);
                    ViewHolder_item.tvconame.setText(businessreportListMainMenus.get(0).data.get(position).coname);
                    ViewHolder_item.tvtitle.setText(businessreportListMainMenus.get(0).data.get(position).title);

                }

        }

}

    @Override
    public int getItemCount() {
        // Guards get(0), which would throw on an empty list; otherwise the count is the first
        // wrapper's data size.
        if (businessreportListMainMenus.size() == 0){
            return 0;
        }
        else {
            return businessreportListMainMenus.get(0).data.size();
        }
    }

    /**
     * Registered on each new row in onCreateViewHolder but replaced when the row is bound, so row
     * clicks reach the constructor's listener instead.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Looks up the child views once per inflated row so binding does not repeat findViewById;
     * personalNameImage is the view with id logo.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView personalNameText;
        ImageView personalNameImage;
        TextView tvName, tvtitle, tvbusinessunit, tvmotifyTime, tvconame;
        RelativeLayout picture, no_picture;
        LinearLayout layout1;
        public ViewHolderitem(View itemView) {
            super(itemView);
            personalNameText = (TextView) itemView.findViewById(R.id.personalNameText);
            tvName = itemView.findViewById(R.id.tvName);
            tvbusinessunit = itemView.findViewById(R.id.tvbusinessunit);
            tvmotifyTime = itemView.findViewById(R.id.tvmotifyTime);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            tvconame = itemView.findViewById(R.id.tvconame);
            personalNameImage = itemView.findViewById(R.id.logo);
            layout1 = itemView.findViewById(R.id.layout1);
            picture = itemView.findViewById(R.id.picture);
            no_picture = itemView.findViewById(R.id.no_picture);
        }
    }


}
