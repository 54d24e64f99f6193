/*
 * A RecyclerView adapter that shows a list of FPCGpsLocatimeData points, one tracking_list_item
 * row per point, with the row at selectposition highlighted. Every bind tags the row and its child
 * views with the row's position. It then forwards taps and long presses to the two listeners given
 * by the caller, which can read that tag to find the point. updateReceiptsList refills the held
 * list in place, and refreshSelectPosioiton moves the highlight. Both redraw every row, and the
 * comment and delete sections stay hidden.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class TrackPositionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, not copied, so the list the caller passed in is the one
     * updateReceiptsList clears and refills.
     */
    private ArrayList<FPCGpsLocatimeData> menuList;
    private Context context;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Index of the highlighted row. Every bind compares its position against it to set the row's
     * isClick flag.
     */
    private int selectposition = 0;

    GlobalData globalData;

    /**
     * The list and both listeners are stored as given. Both listeners are called without a null
     * check, so they must be non-null before any row is tapped.
     */
    public TrackPositionDetailAdapter(Context context, int selectposition, ArrayList<FPCGpsLocatimeData> menuList, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.selectposition = selectposition;
        this.menuList = menuList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Clears the held list before copying the new items in, so passing the very list this adapter
     * holds leaves it empty.
     */
    public void updateReceiptsList(ArrayList<FPCGpsLocatimeData> menuList) {
        this.menuList.clear();
        this.menuList.addAll(menuList);
        notifyDataSetChanged();
    }
    /**
     * Moves the highlight to row position and redraws every row. A value outside 0..size-1 leaves no
     * row highlighted.
     */
    public  void refreshSelectPosioiton(int position){
        selectposition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tracking_list_item, viewGroup, false);
        ViewHolderitem viewHolder = new ViewHolderitem(view);
        // Each bind replaces this listener with one that forwards to the caller's listener.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The caller's listeners get only the view, so this tag is how they learn which point was
        // tapped.
        viewHolder.itemView.setTag(position);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListener.onLongClick(v);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        if (viewHolder instanceof ViewHolderitem) {
            ViewHolderitem viewH = (ViewHolderitem) viewHolder;
            viewH.imDelete.setTag(position);
            viewH.Deletelayout.setTag(position);
            viewH.layout1.setTag(position);
            viewH.tvDate.setTag(position);
            viewH.tvPosition.setTag(position);
            viewH.Commentlayout.setTag(position);
            viewH.tvComment.setTag(position);
            viewH.imAvatorStatus.setTag(position);
            viewH.imStatus.setTag(position);

            // isClick is rewritten on every bind from selectposition, so the stored flag on the
            // model is overwritten here. For example, with selectposition 2, row 2 gets true and
            // rows 0 and 1 get false.
            if (selectposition == position){
                menuList.get(position).isClick = true;
            }else {
                menuList.get(position).isClick = false;
            }
            viewH.Commentlayout.setVisibility(View.GONE);

            // Both branches set the background, both icons and the text colour because a recycled
            // row keeps whatever styling it last had.
            if (menuList.get(position).isClick){
                viewH.layout1.setBackgroundResource(R.drawable.shapegreen);
                viewH.imAvatorStatus.setImageResource(R.mipmap.ic_my_position_active);
                viewH.imStatus.setImageResource(R.mipmap.ic_latitude_active);
                viewH.tvPosition.setTextColor( Color.parseColor("#00BFA7"));
            }else {
                viewH.layout1.setBackgroundResource(R.drawable.shapewhite);
                viewH.imAvatorStatus.setImageResource(R.mipmap.ic_my_position_normal);
                viewH.imStatus.setImageResource(R.mipmap.ic_latitude_normal);
                viewH.tvPosition.setTextColor( Color.parseColor("#025FD0"));
            }

            // Latitude and longitude are joined by a bare comma, e.g. 25.03 and 121.56 show as
            // "25.03,121.56".
            viewH.tvPosition.setText(menuList.get(position).Lat + "," + menuList.get(position).Lng);

                viewH.tvDate.setText(menuList.get(position).Data);

            viewH.Deletelayout.setVisibility(View.GONE);


        }
    }


    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so changes made to it by the caller show after
        // the next notify.
        return menuList.size();
    }

    /**
     * Only the empty body required by View.OnClickListener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the
     * hierarchy again.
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
