/*
 * Binds one conversation's messages into a RecyclerView, choosing an incoming or outgoing bubble
 * layout for each row. All row data comes from the data list of the first MessageMainMenu in
 * messageList; this adapter reads no other element. getItemViewType picks the layout from each
 * message's isSelf flag and onCreateViewHolder inflates the matching holder. onBindViewHolder then
 * tags every view with the row position and forwards clicks and long clicks to the listeners given
 * to the constructor. refrshData swaps in a new list and redraws all rows.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Message.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Message.Model.MessageMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

/**
 * Implements View.OnClickListener with an empty onClick that is set on each new row in
 * onCreateViewHolder; onBindViewHolder later replaces it with a listener that calls the
 * constructor's onClickListener.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Receives row clicks; the clicked row view's tag holds its adapter position.
     */
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    Context context;
    LinearLayout.LayoutParams layoutParams = null;
    FrameLayout.LayoutParams framelayoutParams = null;
    ArrayList<MessageMainMenu> messageList;

    public String typeIcon = "\uD83D\uDCC2";


    /**
     * Both listeners must be non-null, since every bound row calls them without a check.
     */
    public MessageAdapter(Context context, ArrayList<MessageMainMenu> messageList, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.messageList = messageList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }


    /**
     * Replaces the list reference and redraws every row; counting and binding read the new list's
     * first element from then on.
     */
    public void refrshData(ArrayList<MessageMainMenu> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is an Item_TYPE ordinal as returned by getItemType; any other value leaves
        // holder null.
        if (viewType == Item_TYPE.ITEM_Part1.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_incoming_cell, parent, false);
            holder = new ViewHolderitemIn(view);
            view.setOnClickListener(this);
        } else if (viewType == Item_TYPE.ITEM_Part2.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_outgoing_cell, parent, false);
            holder = new ViewHolderitemOut(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * The row type comes from isSelf of the position-th message in the first menu entry: false
     * gives ITEM_Part1 (incoming layout) and true gives ITEM_Part2 (outgoing). The outer list must
     * be non-empty here, which holds whenever getItemCount is above zero.
     */
    public int getItemType(int position) {
        if (!messageList.get(0).data.get(position).isSelf) {
            return Item_TYPE.ITEM_Part1.ordinal();
        } else {
            return Item_TYPE.ITEM_Part2.ordinal();
        }
    }


    /**
     * Only the ordinals are used, so reordering these constants swaps which layout each side of
     * the conversation gets.
     */
    public enum Item_TYPE {
        ITEM_Part1,
        ITEM_Part2
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The row's tag is its position at bind time; the activity's click handler casts it back
        // to int.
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
                // Returns true whatever the wrapped listener answers, so the long press is always
                // consumed and no click follows it.
                return true;
            }
        });


        if (holder instanceof ViewHolderitemIn) {
            ViewHolderitemIn viewholder = (ViewHolderitemIn) holder;

            // Every child view gets the position as its tag, so a listener attached to any of them
            // can find its row.
            viewholder.avatar_image.setTag(position);
            viewholder.bubble_image.setTag(position);
            viewholder.video_play_image.setTag(position);
            viewholder.checkbox_image.setTag(position);
            viewholder.message_text.setTag(position);
            viewholder.status_label.setTag(position);
            viewholder.time_label.setTag(position);
            viewholder.cell_bottom_label.setTag(position);
            viewholder.cell_top_label.setTag(position);
            viewholder.bubble_top_label.setTag(position);
            viewholder.status_view.setTag(position);

            // These are reset on every bind because a recycled holder keeps whatever visibility it
            // had before.
            viewholder.cell_top_label.setVisibility(View.GONE);
            viewholder.bubble_top_label.setVisibility(View.GONE);
            viewholder.cell_bottom_label.setVisibility(View.GONE);
            viewholder.checkbox_image.setVisibility(View.GONE);


            viewholder.message_text.setText(messageList.get(0).data.get(position).message);
            // The timestamp is shown as its raw String.valueOf text, with no date formatting.
            viewholder.time_label.setText(String.valueOf(messageList.get(0).data.get(position).timestamp));
            viewholder.status_label.setVisibility(View.GONE);



        }
        // The outgoing holder has no avatar, so this branch tags one view fewer than the incoming
        // one.
        if (holder instanceof  ViewHolderitemOut) {
            ViewHolderitemOut viewholder = (ViewHolderitemOut) holder;

            viewholder.bubble_image.setTag(position);
            viewholder.video_play_image.setTag(position);
            viewholder.checkbox_image.setTag(position);
            viewholder.message_text.setTag(position);
            viewholder.status_label.setTag(position);
            viewholder.time_label.setTag(position);
            viewholder.cell_bottom_label.setTag(position);
            viewholder.cell_top_label.setTag(position);
            viewholder.bubble_top_label.setTag(position);
            viewholder.status_view.setTag(position);

            viewholder.cell_top_label.setVisibility(View.GONE);
            viewholder.bubble_top_label.setVisibility(View.GONE);
            viewholder.cell_bottom_label.setVisibility(View.GONE);
            viewholder.checkbox_image.setVisibility(View.GONE);


            viewholder.message_text.setText(messageList.get(0).data.get(position).message);
            viewholder.time_label.setText(String.valueOf(messageList.get(0).data.get(position).timestamp));
            viewholder.status_label.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // An empty outer list gives no rows; otherwise the count is the first entry's message
        // count.
        if (messageList.size() == 0)
            return 0;
        else {
            return getSize();
        }
    }

    public int getSize() {
        return messageList.get(0).data.size();
    }

    /**
     * Divides pixels by display density and adds 0.5 before truncating, which rounds to nearest
     * for positive input: 45 px at density 2.0 gives 22.5 + 0.5 = 23.
     */
    public static int pxTodp(Context context, float pxVale) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxVale / scale + 0.5f);
    }

    /**
     * Looks up the views of text_incoming_cell once per inflation, so later binds reuse them.
     */
    class ViewHolderitemIn extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar_image;
        ImageView bubble_image;
        ImageView video_play_image;
        ImageView checkbox_image;
        TextView message_text;
        TextView status_label;
        TextView time_label;
        TextView cell_bottom_label;
        TextView cell_top_label;
        TextView bubble_top_label;
        RelativeLayout status_view;

        public ViewHolderitemIn(View itemView) {
            super(itemView);
            avatar_image = itemView.findViewById(R.id.avatar_image);
            bubble_image = itemView.findViewById(R.id.bubble_image);
            video_play_image = itemView.findViewById(R.id.video_play_image);
            checkbox_image = itemView.findViewById(R.id.checkbox_image);
            message_text = itemView.findViewById(R.id.message_text);
            status_label = itemView.findViewById(R.id.status_label);
            time_label = itemView.findViewById(R.id.time_label);
            cell_bottom_label = itemView.findViewById(R.id.cell_bottom_label);
            cell_top_label = itemView.findViewById(R.id.cell_top_label);
            bubble_top_label = itemView.findViewById(R.id.bubble_top_label);
            status_view = itemView.findViewById(R.id.status_view);

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Same as the incoming holder minus the avatar, built over text_outgoing_cell.
     */
    class ViewHolderitemOut extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView bubble_image;
        ImageView video_play_image;
        ImageView checkbox_image;
        TextView message_text;
        TextView status_label;
        TextView time_label;
        TextView cell_bottom_label;
        TextView cell_top_label;
        TextView bubble_top_label;
        RelativeLayout status_view;

        public ViewHolderitemOut(View itemView) {
            super(itemView);
            bubble_image = itemView.findViewById(R.id.bubble_image);
            video_play_image = itemView.findViewById(R.id.video_play_image);
            checkbox_image = itemView.findViewById(R.id.checkbox_image);
            message_text = itemView.findViewById(R.id.message_text);
            status_label = itemView.findViewById(R.id.status_label);
            time_label = itemView.findViewById(R.id.time_label);
            cell_bottom_label = itemView.findViewById(R.id.cell_bottom_label);
            cell_top_label = itemView.findViewById(R.id.cell_top_label);
            bubble_top_label = itemView.findViewById(R.id.bubble_top_label);
            status_view = itemView.findViewById(R.id.status_view);
        }

        @Override
        public void onClick(View view) {

        }
    }

    @Override
    public void onClick(View v) {

    }
}
