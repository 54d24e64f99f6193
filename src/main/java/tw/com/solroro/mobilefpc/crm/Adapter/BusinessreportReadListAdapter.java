/*
 * Shows reader names in a RecyclerView, one row per entry of the data list of the first
 * BusinessreportReaderListMainMenu held. Rows use a shared list item layout in which only the name
 * stays visible, because each bind hides the detail text and the logo area and underlines the row.
 * Taps and long presses are forwarded to listeners supplied by the caller, with the row position
 * stored as the view tag so they can find the reader.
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

import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportReaderListMainMenu;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;

public class BusinessreportReadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private Context context;
    /**
     * Stored by reference, so refreshList and updateReceiptsList also change the caller's list;
     * only element 0's data is displayed.
     */
    private ArrayList<BusinessreportReaderListMainMenu> readlist;

    public BusinessreportReadListAdapter(Context context, ArrayList<BusinessreportReaderListMainMenu> readlist,
                                         View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        super();
        this.context = context;
        this.readlist = readlist;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    public void notifyDataChange(){
        notifyDataSetChanged();
    }
    /**
     * Appends after the existing menus, but rows come only from element 0, so new rows appear only
     * when the list started empty.
     */
    public void updateReceiptsList(ArrayList<BusinessreportReaderListMainMenu> newlist) {
        readlist.addAll(newlist);
        this.notifyDataSetChanged();

    }


    /**
     * Clears before copying, so the first menu of newlist drives every row.
     */
    public void refreshList(ArrayList<BusinessreportReaderListMainMenu> newlist) {
        readlist.clear();
        readlist.addAll( newlist);
        this.notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpcstore_list_item, parent, false);
        ViewHolderitem vh = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return vh;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }

        });
        // Returning true consumes the long press, so no click is delivered for it as well.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClickListener.onLongClick(view);

                return true;
            }
        });

        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolder = (ViewHolderitem) holder;

            viewHolder.layout1.setTag(position);
            viewHolder.logoLayout.setTag(position);
            viewHolder.tvDetail.setTag(position);
            viewHolder.tvName.setTag(position);
            // Both sizes scale from fixed bases, so a word size of 1.5 gives 27 for the name and
            // 21 for the detail.
            viewHolder.tvName.setTextSize(18 * User.getwordSize());
            viewHolder.tvDetail.setTextSize(14 * User.getwordSize());


            viewHolder.layout1.setBackgroundResource(R.drawable.shapeunderline);

            viewHolder.tvName.setText(readlist.get(0).data.get(position).HumanName);
            // Hiding these on every bind keeps recycled holders in the same state, whatever they
            // showed before.
            viewHolder.tvDetail.setVisibility(View.GONE);
            viewHolder.logoLayout.setVisibility(View.GONE);


        }
    }

    @Override

    public int getItemCount() {

        // Zero rows when no menu is held, otherwise the size of element 0's data, matching the
        // index used in onBindViewHolder.
        if (readlist.size() == 0) {

            return 0;

        } else {

            return readlist.get(0).data.size();

        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the view tree
     * again.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {


        TextView tvName;
        TextView tvDetail;
        LinearLayout logoLayout;
        LinearLayout layout1;


        public ViewHolderitem(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);

            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);

            logoLayout = (LinearLayout) itemView.findViewById(R.id.logoLayout);

        }


    }


}
