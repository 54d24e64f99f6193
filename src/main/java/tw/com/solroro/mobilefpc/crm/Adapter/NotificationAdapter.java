/*
 * Lists notification messages from notificationMessageList.data, showing each message's type
 * label, short time, text and a read marker. The adapter holds the caller's message list by
 * reference, so the caller changes the data and then calls refreshList to rebind every row. Row
 * taps and long presses go to caller-supplied listeners, with the row position as each view's tag.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;

import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.Model.NotificationMessageList;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMainMenu;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private NotificationMessageList notificationMessageList;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private RealmResults<RealmKeyWordMainMenu> KeyWordList;
    public NotificationAdapter(Context context,NotificationMessageList notificationMessageList, RealmResults<RealmKeyWordMainMenu> KeyWordList, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener ) {
        this.context = context;
        this.notificationMessageList = notificationMessageList;
        this.KeyWordList = KeyWordList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }
    public void refreshList() {
            notifyDataSetChanged();


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_message_item, parent, false);
        final NotificationAdapter.ViewHolderitem viewHolderitem =
                new NotificationAdapter.ViewHolderitem(view);
        view.setOnClickListener(this);
        return viewHolderitem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onLongClickListener.onLongClick(view);
                // Returning true consumes the long press, so the click listener is not also called
                // for it.
                return true;
            }
        });



        if (viewHolder instanceof ViewHolderitem) {
            ((ViewHolderitem) viewHolder).layout1.setTag(position);
            ((ViewHolderitem) viewHolder).tvStatus.setTag(position);
            ((ViewHolderitem) viewHolder).tvDate.setTag(position);
            ((ViewHolderitem) viewHolder).tvDes.setTag(position);
            ((ViewHolderitem) viewHolder).tvDes.setTextSize(GlobalData.GD.worsize_16_get());
            // timestamp is taken as epoch milliseconds; the pattern shows month, day and 24-hour
            // time in the default time zone, with no year.
            Date notiDate = new Date(notificationMessageList.data.get(position).timestamp);
            SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm");
            // Label order: a non-empty typeText is shown as is; otherwise type BUSINESS_REPORT
            // gets a fixed label, and anything else clears the text so a recycled row shows none.
            // typeText and type must be non-null.
            if(!notificationMessageList.data.get(position).typeText.equals(""))
            {
                ((ViewHolderitem) viewHolder).tvStatus.setText(notificationMessageList.data.get(position).typeText);
            }
            else
            {
                if(notificationMessageList.data.get(position).type.equals("BUSINESS_REPORT")) {
                    ((ViewHolderitem) viewHolder).tvStatus.setText("市場拓展報告及商情資訊");
                }
                else
                {
                    ((ViewHolderitem) viewHolder).tvStatus.setText("");}
            }

            ((ViewHolderitem) viewHolder).tvDate.setText(String.valueOf(timeFormat.format(notiDate)));
            ((ViewHolderitem) viewHolder).tvDes.setText(notificationMessageList.data.get(position).message);
            // Both branches set the same text and only visibility differs; INVISIBLE keeps the
            // marker's space, so read and unread rows share one layout.
            if(notificationMessageList.data.get(position).isRead)
            {
                ((ViewHolderitem) viewHolder).tvRead.setText("已讀");
                ((ViewHolderitem) viewHolder).tvRead.setVisibility(View.VISIBLE);
            }
            else
            {
                ((ViewHolderitem) viewHolder).tvRead.setText("已讀");
                ((ViewHolderitem) viewHolder).tvRead.setVisibility(View.INVISIBLE);
            }

        }
    }
    @Override
    public int getItemCount() {

        // One row per entry in data, with no filtering; data must be non-null.
        return notificationMessageList.data.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holder for a message row; tvRead is the read marker toggled on each bind.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvStatus, tvDate, tvDes, tvRead ;
        LinearLayout layout1;
        public ViewHolderitem(View view) {
            super(view);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvDate = view.findViewById(R.id.tvDate);
            tvDes = view.findViewById(R.id.tvDes);
            tvRead = view.findViewById(R.id.tvRead);
            layout1 = view.findViewById(R.id.layout1);
        }
    }

}
