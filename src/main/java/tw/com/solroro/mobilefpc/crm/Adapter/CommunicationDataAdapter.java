/*
 * Lists communication records in a RecyclerView, one row per entry of the first
 * getCommunicationListMainMenu's data, each row showing a title and a datetime. The caller's list
 * is stored by reference, and updateReceiptsList replaces its contents and redraws every row. Taps
 * and long presses on a row are forwarded to listeners supplied by the caller, with the row
 * position stored as the view tag so they can find the record.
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
import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model.getCommunicationListMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

public class CommunicationDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Stored by reference as the caller's list; only its element 0 supplies rows.
     */
    private List<getCommunicationListMainMenu> CommunicationListMainMenus;
    private Context context;

    public CommunicationDataAdapter(Context context, List<getCommunicationListMainMenu> communicationListMainMenus,
                                    View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        super();
        this.context = context;
        CommunicationListMainMenus = communicationListMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Replaces rather than appends: after clear and addAll, the first menu of newlist becomes the
     * source of every row.
     */
    public void updateReceiptsList(ArrayList<getCommunicationListMainMenu> newlist) {
        CommunicationListMainMenus.clear();
        CommunicationListMainMenus.addAll(newlist);
        this.notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener set here on the inflated view is replaced when the row is bound.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menuitemtype2, parent, false);
        ViewHolderitem vh = new ViewHolderitem(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The position tag is how the caller's listener finds which entry of element 0's data was
        // tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }

        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClickListener.onLongClick(view);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolder = (ViewHolderitem) holder;
            // The same position is tagged on the row's child views, so a listener handed any of
            // them can read the row index.
            viewHolder.layout1.setTag(position);
            viewHolder.tv1.setTag(position);
            viewHolder.tv2.setTag(position);

            viewHolder.tv1.setText(CommunicationListMainMenus.get(0).data.get(position).title);
            viewHolder.tv2.setText(CommunicationListMainMenus.get(0).data.get(position).datetime);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when no menu is held, otherwise the size of element 0's data, which
        // onBindViewHolder indexes by position.
        if (CommunicationListMainMenus.size() == 0) {

            return 0;

        } else {
            return CommunicationListMainMenus.get(0).data.size();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the title, datetime and container views once per inflated row.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {


        TextView tv1;
        TextView tv2;
        LinearLayout layout1;


        public ViewHolderitem(View itemView) {
            super(itemView);

            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);


        }
    }


}
