/*
 * The list shown depends on mode: getItemCount and onBindViewHolder both choose between gpsList
 * and gpsSubDaysList on every call. Changing mode therefore needs notifyDataSetChanged, or the
 * count and the bound rows can come from different lists. Clicks on the row, on its inner layout
 * and on the delete icon go to one caller listener. Each of those views is tagged with its row
 * position. Rows show only the time, coordinates and comment, with warning styling for commented
 * points.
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
import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCTrackingGPSMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCTrackingMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

/**
 * Uses the same row layout as Tracking21Adapter but lists gpsList of the first element (its
 * gpsSubDaysList in mode "oldData") and shows only the time of day.
 */
public class TrackingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Only element 0 is read, so the list must be non-empty. Its data must hold both gpsList and
     * gpsSubDaysList.
     */
    private ArrayList<FPCTrackingMainMenu> homeTrackingList;
    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Public and read on every count and bind. Set it before the list is drawn, or follow a change
     * with notifyDataSetChanged.
     */
    public String mode = "";

    public TrackingAdapter(Context context, ArrayList<FPCTrackingMainMenu> homeTrackingList, View.OnClickListener onClickListener) {
        this.context = context;
        this.homeTrackingList = homeTrackingList;
        this.onClickListener = onClickListener;
    }

    /**
     * An update whose first element has no gpsList points is ignored, so the previous rows stay on
     * screen. An empty newList throws at get(0).
     */
    public void updateReceiptsList(ArrayList<FPCTrackingMainMenu> newList) {
        // The test looks at gpsList whatever the mode. For example, in mode "oldData" an update
        // with 5 gpsSubDaysList points but 0 gpsList points is still dropped.
        if (newList.get(0).data.gpsList.size() != 0) {
            this.homeTrackingList = newList;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tracking_list_item, viewGroup, false);
        ViewHolderitem viewHolder = new ViewHolderitem(view);
        // Each bind replaces this listener with one that forwards to the caller's listener.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The caller's listener gets only the view, so this tag is how it finds the tapped point.
        viewHolder.itemView.setTag(position);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        if (viewHolder instanceof ViewHolderitem) {
            ViewHolderitem viewH = (ViewHolderitem) viewHolder;
            // All child views carry the row index, so any view the listener receives can be mapped
            // back to a point.
            viewH.imDelete.setTag(position);
            viewH.Deletelayout.setTag(position);
            viewH.layout1.setTag(position);
            viewH.tvDate.setTag(position);
            viewH.tvPosition.setTag(position);
            viewH.Commentlayout.setTag(position);
            viewH.tvComment.setTag(position);
            viewH.imAvatorStatus.setTag(position);
            viewH.imStatus.setTag(position);

            // The inner layout's taps reach the same listener as whole-row taps, with the layout
            // as the view passed in.
            viewH.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Delete taps share that listener, which can tell them apart only by the view it
            // receives.
            viewH.imDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });



            // Rows come from the list that getItemCount counts.
            List<FPCTrackingGPSMainMenu> gpsList = "oldData".equals(mode) ? homeTrackingList.get(0).data.gpsSubDaysList : homeTrackingList.get(0).data.gpsList;
            Calendar cal = Calendar.getInstance();
            // createTimestamp is read as epoch milliseconds in the default time zone. Only the
            // hour, minute and second are shown, so points from different days can look alike,
            // e.g. 0 shows as 08:00:00 on a UTC+8 device.
            cal.setTimeInMillis(gpsList.get(position).createTimestamp);
            viewH.tvDate.setText(DateFormat.format("HH:mm:ss", cal).toString());
            viewH.tvDate.setTextColor(Color.BLACK);

            viewH.tvPosition.setText(gpsList.get(position).latitude + " , " + gpsList.get(position).longitude);

            // Calling equals on comment requires it to be non-null. An empty string means a normal
            // point with the comment section hidden, and any text switches to the warning icons.
            if (gpsList.get(position).comment.equals("")){

                viewH.imAvatorStatus.setImageResource(R.mipmap.ic_my_position_normal);
                viewH.imStatus.setImageResource(R.mipmap.ic_latitude_normal);
                viewH.tvPosition.setTextColor( Color.parseColor("#025FD0"));

                viewH.Commentlayout.setVisibility(View.GONE);
                // Cleared because a recycled row may still show a previous point's comment.
                viewH.tvComment.setText("");
                viewH.tvComment.setTextColor( Color.parseColor("#fff00000"));
            }else {
                viewH.imAvatorStatus.setImageResource(R.mipmap.ic_my_position_warning);
                viewH.imStatus.setImageResource(R.mipmap.ic_latitude_warning);

                viewH.tvPosition.setTextColor( Color.parseColor("#fff00000"));

                viewH.Commentlayout.setVisibility(View.VISIBLE);
                viewH.tvComment.setText(gpsList.get(position).comment);
                viewH.tvComment.setTextColor( Color.parseColor("#fff00000"));
            }

            // Both branches set the delete section's visibility, so a recycled row shows the
            // current point's isDeletable state.
            if (gpsList.get(position).isDeletable)
                viewH.Deletelayout.setVisibility(View.VISIBLE);
            else
                viewH.Deletelayout.setVisibility(View.GONE);



        }
    }


    @Override
    public int getItemCount() {
        // With mode "oldData" the rows are counted and bound from gpsSubDaysList. Any other mode,
        // including null, uses gpsList.
        if (mode != null)
            if (mode.equals("oldData"))
                return homeTrackingList.get(0).data.gpsSubDaysList.size();
            else
                return homeTrackingList.get(0).data.gpsList.size();
        else
            return homeTrackingList.get(0).data.gpsList.size();
    }

    /**
     * Only the empty body required by View.OnClickListener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the row's child views once per inflated row, so binding reuses them.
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
