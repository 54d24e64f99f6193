/*
 * A RecyclerView adapter that lists the GPS points in gpsSubDaysList of the first
 * FPCTrackingMainMenu, one row per point. Each row shows the full date and time, the coordinates
 * and the comment, and shows the delete section only for deletable points. Taps on the row, on its
 * inner layout and on the delete icon all go to the single listener given by the caller. That
 * listener receives the tapped view, which is tagged with the row position. updateReceiptsList
 * swaps in a new list and redraws all rows.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCTrackingMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

public class Tracking21Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Only element 0 is read. It and its data.gpsSubDaysList must exist, or getItemCount and every
     * bind throw.
     */
    private ArrayList<FPCTrackingMainMenu> homeTrackingList;
    private Context context;
    private View.OnClickListener onClickListener;
    public String mode = "";

    public Tracking21Adapter(Context context, ArrayList<FPCTrackingMainMenu> homeTrackingList, View.OnClickListener onClickListener) {
        this.context = context;
        this.homeTrackingList = homeTrackingList;
        this.onClickListener = onClickListener;
    }

    /**
     * Keeps the new list object itself rather than copying into the old one, so later edits to
     * newList show on the next rebind.
     */
    public void updateReceiptsList(ArrayList<FPCTrackingMainMenu> newList) {
        this.homeTrackingList = newList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tracking_list_item, viewGroup, false);
        ViewHolderitem viewHolder = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Bind-time position, read back from the view by the caller's listener.
        viewHolder.itemView.setTag(position);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        if (viewHolder instanceof ViewHolderitem) {
            ViewHolderitem viewH = (ViewHolderitem) viewHolder;
            // Every child view gets the same tag, so whichever view the listener receives, it can
            // recover the row index.
            viewH.imDelete.setTag(position);
            viewH.Deletelayout.setTag(position);
            viewH.layout1.setTag(position);
            viewH.tvDate.setTag(position);
            viewH.tvPosition.setTag(position);
            viewH.Commentlayout.setTag(position);
            viewH.tvComment.setTag(position);
            viewH.imAvatorStatus.setTag(position);
            viewH.imStatus.setTag(position);

            // The listener receives this inner layout rather than the row, and it carries the same
            // position tag.
            viewH.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Delete taps reach the same listener as row taps. The view passed in is the only
            // thing that tells the two apart.
            viewH.imDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });



            // createTimestamp is read as epoch milliseconds in the device's default time zone. For
            // example, 0 shows as 1970/01/01 08:00:00 on a UTC+8 device.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(homeTrackingList.get(0).data.gpsSubDaysList.get(position).createTimestamp);
            viewH.tvDate.setText(DateFormat.format("yyyy/MM/dd HH:mm:ss", cal).toString());
            viewH.tvDate.setTextColor(Color.BLACK);

            viewH.tvPosition.setText(homeTrackingList.get(0).data.gpsSubDaysList.get(position).latitude + " , " + homeTrackingList.get(0).data.gpsSubDaysList.get(position).longitude);
            // A non-null comment is required, since equals is called on it. An empty comment gives
            // the normal icons and hides the comment section. Any other text switches to the
            // warning icons and shows it.
            if (homeTrackingList.get(0).data.gpsSubDaysList.get(position).comment.equals("")){

                viewH.imAvatorStatus.setImageResource(R.mipmap.ic_my_position_normal);
                viewH.imStatus.setImageResource(R.mipmap.ic_latitude_normal);
                viewH.tvPosition.setTextColor( Color.parseColor("#025FD0"));

                viewH.Commentlayout.setVisibility(View.GONE);
                // The comment text is cleared because a recycled row may still hold a previous
                // point's comment.
                viewH.tvComment.setText("");
                viewH.tvComment.setTextColor( Color.parseColor("#fff00000"));
            }else {
                viewH.imAvatorStatus.setImageResource(R.mipmap.ic_my_position_warning);
                viewH.imStatus.setImageResource(R.mipmap.ic_latitude_warning);

                // The position text takes the same colour as the comment text, marking the point.
                viewH.tvPosition.setTextColor( Color.parseColor("#fff00000"));

                viewH.Commentlayout.setVisibility(View.VISIBLE);
                viewH.tvComment.setText(homeTrackingList.get(0).data.gpsSubDaysList.get(position).comment);
                viewH.tvComment.setTextColor( Color.parseColor("#fff00000"));
            }

            // The delete section's visibility follows isDeletable. Both branches set it, so a
            // recycled row never keeps a stale state.
            if (homeTrackingList.get(0).data.gpsSubDaysList.get(position).isDeletable)
                viewH.Deletelayout.setVisibility(View.VISIBLE);
            else
                viewH.Deletelayout.setVisibility(View.GONE);



        }
    }


    @Override
    public int getItemCount() {
        // Row count is the size of element 0's gpsSubDaysList, the same list bind indexes into.
        return homeTrackingList.get(0).data.gpsSubDaysList.size();
    }

    /**
     * Only the empty body required by View.OnClickListener. Binding replaces the row listener that
     * points here.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the row's child views once per inflated row, by the ids in tracking_list_item.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        ImageView imAvatorStatus,imStatus,imDelete;
        TextView tvDate, tvPosition,tvComment;
        LinearLayout layout1,Commentlayout,Deletelayout;

        public ViewHolderitem(@NonNull View v) {
            super(v);
            imAvatorStatus = v.findViewById(R.id.imAvatorStatus);
            imStatus = v.findViewById(R.id.imStatus);
            tvDate = v.findViewById(R.id.tvDate);

            tvPosition = v.findViewById(R.id.tvPosition);
            tvComment = v.findViewById(R.id.tvComment);

            layout1 = v.findViewById(R.id.layout1);
            imDelete = v.findViewById(R.id.imDelete);
            Commentlayout = v.findViewById(R.id.Commentlayout);
            Deletelayout = v.findViewById(R.id.Deletelayout);
        }

    }

}
