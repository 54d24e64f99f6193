/*
 * Lists the GPS points of a home-tracking record, one row per point, showing each point's time,
 * coordinates, distance and optional comment. All data comes from the gpsList of the first element
 * of homeTrackingList; other elements are not read. Each row and its inner layout pass the tapped
 * view, tagged with its adapter position, to the caller's click listener, which can map the tag
 * back to a point in that gpsList.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.Model.FPCHomeTrackingMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

public class HomeTrackingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{


    private Context context;
    private ArrayList<FPCHomeTrackingMainMenu> homeTrackingList;
    private View.OnClickListener onClickListener;
    public HomeTrackingAdapter(Context context, ArrayList<FPCHomeTrackingMainMenu> menuList, View.OnClickListener onClickListener) {
        this.context = context;
        this.homeTrackingList = menuList;
        this.onClickListener = onClickListener;
    }

    public void updateReceiptsList(ArrayList<FPCHomeTrackingMainMenu> gpsLocatimeDataList) {
        // Replaces the reference instead of copying, so later changes the caller makes to the new
        // list are seen on the next bind.
        this.homeTrackingList = gpsLocatimeDataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hometracking_list_item, parent, false);
        final ViewHolderitem viewHolderitem =
                new ViewHolderitem(view);
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The row and each child carry the position as a tag, so the shared listener can find the
        // point whichever view was tapped.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });



        if (viewHolder instanceof ViewHolderitem) {
            ((ViewHolderitem) viewHolder).layout1.setTag(position);
            ((ViewHolderitem) viewHolder).tvDate.setTag(position);
            ((ViewHolderitem) viewHolder).tvPosition.setTag(position);
            ((ViewHolderitem) viewHolder).tvDistance.setTag(position);
            ((ViewHolderitem) viewHolder).tvComment.setTag(position);
            ((ViewHolderitem) viewHolder).layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            // createTimestamp is read as epoch milliseconds and formatted in the device's default
            // time zone with a four-digit year and 24-hour time.
            Calendar calendar= Calendar.getInstance();
            calendar.setTimeInMillis(homeTrackingList.get(0).data.gpsList.get(position).createTimestamp);
            ((ViewHolderitem) viewHolder).tvDate.setText(DateFormat.format("yyyy/MM/dd HH:mm:ss", calendar).toString());
            ((ViewHolderitem) viewHolder).tvDate.setTextColor(Color.BLUE);
            ((ViewHolderitem) viewHolder).tvPosition.setText("[ " + homeTrackingList.get(0).data.gpsList.get(position).latitude + " , "
                    + homeTrackingList.get(0).data.gpsList.get(position).longitude + " ]");
            ((ViewHolderitem) viewHolder).tvDistance.setText(homeTrackingList.get(0).data.gpsList.get(position).distance);
            ((ViewHolderitem) viewHolder).tvDistance.setTextColor(Color.RED);
            // comment must be non-null; an empty one hides the view with GONE so the row shrinks,
            // and clearing the text stops a recycled view from showing a previous comment.
            if(homeTrackingList.get(0).data.gpsList.get(position).comment.equals(""))
            {
                ((ViewHolderitem) viewHolder).tvComment.setVisibility(View.GONE);
                ((ViewHolderitem) viewHolder).tvComment.setText("");
                ((ViewHolderitem) viewHolder).tvComment.setTextColor(Color.parseColor("#fff00000"));

            }
            else
            {
                ((ViewHolderitem) viewHolder).tvComment.setVisibility(View.VISIBLE);
                ((ViewHolderitem) viewHolder).tvComment.setText(homeTrackingList.get(0).data.gpsList.get(position).comment);
                ((ViewHolderitem) viewHolder).tvComment.setTextColor(Color.parseColor("#fff00000"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires homeTrackingList to hold at least one element; the row count is that element's
        // gpsList size.
        return homeTrackingList.get(0).data.gpsList.size();
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvDate, tvPosition, tvDistance, tvComment;
        LinearLayout layout1;

        public ViewHolderitem(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvPosition = view.findViewById(R.id.tvPosition);
            tvDistance = view.findViewById(R.id.tvDistance);
            tvComment = view.findViewById(R.id.tvComment);
            layout1 = view.findViewById(R.id.layout1);
        }
    }
}
