/*
 * Drives a RecyclerView in one of two layouts chosen by the Mode string given at construction.
 * With "List" it shows one row per record in the first element's data list. With any other value
 * it shows seven labelled detail rows, all taken from the first record of the first element of a
 * second list. Both lists are held by reference and refilled in place by the update methods, which
 * then redraw every row. Each bound row forwards clicks and long clicks to caller-supplied
 * listeners and carries its adapter position as a view tag, so those listeners can tell which row
 * was touched.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPCTradeCenter.Model.FPCTradeCenterListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.getCircleDrawable;

public class TradeCenterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * List-mode source: only element 0 is read, and its data list supplies one row per record.
     */
    private ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenus;
    /**
     * Detail-mode source: only the first record in element 0's data list is read, for all seven
     * rows.
     */
    private ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenusByMap;

    /**
     * Compared with "List" through equals, so it must be non-null; any other value selects the
     * detail layout for the adapter's whole lifetime.
     */
    private String Mode  ;
    /**
     * Keeps both lists by reference, so the update methods clear and refill the caller's own list
     * objects rather than copies.
     */
    public TradeCenterListAdapter(Context context, ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenus
    ,final ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenusByMap,String Mode,final View.OnClickListener itemOnClickListener,final View.OnLongClickListener itemOnLongClickListener) {
        this.context = context;
        this.fpcTradeCenterListMainMenus = fpcTradeCenterListMainMenus;

        this.fpcTradeCenterListMainMenusByMap = fpcTradeCenterListMainMenusByMap;
        this.Mode = Mode;
        onClickListener = itemOnClickListener;
        onLongClickListener = itemOnLongClickListener;
    }
    /**
     * Replaces the list-mode contents in place and redraws everything; the row count then becomes
     * the new element 0's data size, or 0 if the new list is empty.
     */
    public void updateReceiptsList(ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenus1) {

        fpcTradeCenterListMainMenus.clear();
        fpcTradeCenterListMainMenus.addAll(fpcTradeCenterListMainMenus1);

        notifyDataSetChanged();
    }
    @SuppressWarnings("unchecked")
    public void updateMapList(ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenus1) {
        fpcTradeCenterListMainMenusByMap.clear();
        fpcTradeCenterListMainMenusByMap.addAll(fpcTradeCenterListMainMenus1);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row from the current contents of both lists without changing them.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
    }
    /**
     * Called from onBindViewHolder without a null check, so both handlers passed to the
     * constructor must be non-null.
     */
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener ;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // The layout is picked by Mode, not by viewType, so every holder created by one adapter is
        // of the same class.
        if(Mode.equals("List")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpctraveler_position_item, parent, false);
            holder = new TradeCenterListAdapter.ViewHolderitemList(view);
            // onBindViewHolder later replaces this listener with one that forwards to the caller's
            // handler, so this class's empty onClick is not what a tap reaches.
            view.setOnClickListener(this);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpctraveler_position_detail_item, parent, false);
            holder = new TradeCenterListAdapter.ViewHolderitemMap(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The position stored as a tag lets the shared listeners find which entry the tapped view
        // belongs to via getTag.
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
                // Returning true marks the long press as consumed, so Android does not also
                // deliver a plain click for it.
                return true;
            }
        });
        if(holder instanceof TradeCenterListAdapter.ViewHolderitemList) {
            TradeCenterListAdapter.ViewHolderitemList viewHolder = (TradeCenterListAdapter.ViewHolderitemList) holder;
            // Every child view gets the same position tag, so a listener receiving any of them can
            // map back to the same record.
            viewHolder.layout1.setTag(position);
            viewHolder.personalNameText.setTag(position);
            viewHolder.tvName.setTag(position);
            viewHolder.tvDepart.setTag(position);
            viewHolder.tvDate.setTag(position);
            viewHolder.tvPosition.setTag(position);
            viewHolder.tvCountry.setTag(position);
            viewHolder.personalNameImage.setTag(position);
            viewHolder.imInstallNoPicture.setTag(position);
            viewHolder.imInstallPicture.setTag(position);
            viewHolder.picture.setTag(position);
            viewHolder.no_picture.setTag(position);
            viewHolder.imageView.setTag(position);

            viewHolder.data1.setTag(position);
            viewHolder.data2.setTag(position);
            viewHolder.data3.setTag(position);

            viewHolder.tvName.setTextSize(GlobalData.GD.worsize_20_get());
            viewHolder.personalNameText.setTextSize(GlobalData.GD.worsize_20_get());

            // layout1 gets its own forwarding listener, so taps on it reach the caller's click
            // handler with layout1 as the view, whose tag is the row position.
            viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);

                }
            });
            getCircleDrawable getCircleDrawable = new getCircleDrawable();
            // Builds the circular avatar from the first character of unitname, which must be
            // non-empty for substring(0, 1). For example, the row at position 3 reads element 0's
            // data.get(3).
            viewHolder.personalNameText.setBackground(getCircleDrawable.getCircleDrawable(fpcTradeCenterListMainMenus.get(0).data.get(position).unitname.substring(0, 1)));
            // List rows always show the text avatar and the phone icon: data2, data3, the picture
            // container and both install icons are hidden, and no_picture is shown, on every bind.
            viewHolder.data2.setVisibility(View.GONE);
            viewHolder.data3.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(R.mipmap.icon_telephone_call_receiver_blue);
            viewHolder.picture.setVisibility(View.GONE);
            viewHolder.no_picture.setVisibility(View.VISIBLE);
            viewHolder.personalNameText.setText(fpcTradeCenterListMainMenus.get(0).data.get(position).unitname.substring(0, 1));
            viewHolder.imInstallNoPicture.setVisibility(View.GONE);
            viewHolder.imInstallPicture.setVisibility(View.GONE);
            // Name, contact and phone fill tvName, tvDepart and tvDate in that order.
            viewHolder.tvName.setText(fpcTradeCenterListMainMenus.get(0).data.get(position).unitname);
            viewHolder.tvDepart.setText(fpcTradeCenterListMainMenus.get(0).data.get(position).contact);
            viewHolder.tvDate.setText(fpcTradeCenterListMainMenus.get(0).data.get(position).phone);
        }

        if(holder instanceof TradeCenterListAdapter.ViewHolderitemMap ){
            TradeCenterListAdapter.ViewHolderitemMap viewHolder = (TradeCenterListAdapter.ViewHolderitemMap) holder;
            viewHolder.tvData.setTag(position);
            viewHolder.tvTitle.setTag(position);
            viewHolder.tvTitle.setTextSize(GlobalData.GD.worsize_18_get());
            viewHolder.tvData.setTextSize(GlobalData.GD.worsize_16_get());
            // Positions 0 to 6 each show one field of the same record under a fixed label: area
            // (區域, region), country, phone, fax, address, email and official website. Phone, email
            // and website get blue #0000FF text, and the rest get #f0000000, which is black with
            // alpha f0. Every branch sets a colour, so a recycled row never keeps the colour of
            // the row it showed before.
            if(position == 0){
                viewHolder.tvData.setText(fpcTradeCenterListMainMenusByMap.get(0).data.get(0).area);
                viewHolder.tvTitle.setText("區域");
                viewHolder.tvData.setTextColor(Color.parseColor("#f0000000"));
            }else if(position == 1){
                viewHolder.tvData.setText(fpcTradeCenterListMainMenusByMap.get(0).data.get(0).country);
                viewHolder.tvTitle.setText("國家");
                viewHolder.tvData.setTextColor(Color.parseColor("#f0000000"));
            }else if(position == 2){
                viewHolder.tvData.setText(fpcTradeCenterListMainMenusByMap.get(0).data.get(0).phone);
                viewHolder.tvTitle.setText("電話號碼");
                viewHolder.tvData.setTextColor(Color.parseColor("#0000FF"));
            }else if(position == 3){
                viewHolder.tvData.setText(fpcTradeCenterListMainMenusByMap.get(0).data.get(0).fax);
                viewHolder.tvTitle.setText("傳真");
                viewHolder.tvData.setTextColor(Color.parseColor("#f0000000"));
            }else if(position == 4){
                viewHolder.tvData.setText(fpcTradeCenterListMainMenusByMap.get(0).data.get(0).address);
                viewHolder.tvTitle.setText("地址");
                viewHolder.tvData.setTextColor(Color.parseColor("#f0000000"));
            }else if(position == 5){
                viewHolder.tvData.setText(fpcTradeCenterListMainMenusByMap.get(0).data.get(0).email);
                viewHolder.tvTitle.setText("電子郵件");
                viewHolder.tvData.setTextColor(Color.parseColor("#0000FF"));
            }else if(position == 6){
                viewHolder.tvData.setText(fpcTradeCenterListMainMenusByMap.get(0).data.get(0).uniturl);
                viewHolder.tvTitle.setText("官方網站");
                viewHolder.tvData.setTextColor(Color.parseColor("#0000FF"));
            }
        }

    }

    @Override
    public int getItemCount() {

        // Example: in list mode with 12 records in element 0's data, 12 rows are shown. An empty
        // list returns 0 before element 0 is read.
        if(Mode.equals("List"))
        {
            if(fpcTradeCenterListMainMenus.size() == 0)
            {
                return 0;
            }
            else
            {
                return fpcTradeCenterListMainMenus.get(0).data.size();
            }
        }
        else
        {

            if(fpcTradeCenterListMainMenusByMap.size() == 0)
            {
                return 0;
            }
            else
            {
                // map mode always shows the seven detail rows
                return 7;
            }

        }
    }

    /**
     * Left empty: row taps go through the listeners set in onBindViewHolder instead.
     */
    @Override
    public void onClick(View v) {

    }
    /**
     * Holder for the list-mode row layout: it looks up each child once when the holder is created,
     * so binding only sets values.
     */
    class ViewHolderitemList extends RecyclerView.ViewHolder {
        TextView  personalNameText,tvName,tvDepart,tvDate,tvPosition,tvCountry;
        ImageView personalNameImage,imInstallNoPicture,imInstallPicture,imageView ;
        LinearLayout  layout1,data1,data2,data3  ;
        RelativeLayout  picture,no_picture  ;
        public ViewHolderitemList(View itemView) {
            super(itemView);

            personalNameText = (TextView) itemView.findViewById(R.id.personalNameText);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDepart = (TextView) itemView.findViewById(R.id.tvDepart);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
            tvCountry = (TextView) itemView.findViewById(R.id.tvCountry);

            // personalNameImage is found through the logo id.
            personalNameImage = (ImageView) itemView.findViewById(R.id.logo);
            imInstallNoPicture = (ImageView) itemView.findViewById(R.id.imInstallNoPicture);
            imInstallPicture = (ImageView) itemView.findViewById(R.id.imInstallPicture);
            imageView = (ImageView) itemView.findViewById(R.id.im1);

            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);

            data1 = (LinearLayout) itemView.findViewById(R.id.data1);
            data2 = (LinearLayout) itemView.findViewById(R.id.data2);
            data3 = (LinearLayout) itemView.findViewById(R.id.data3);

            picture = (RelativeLayout) itemView.findViewById(R.id.picture);
            no_picture = (RelativeLayout) itemView.findViewById(R.id.no_picture);

        }
    }
    /**
     * Holder for one label/value row of the detail layout.
     */
    class ViewHolderitemMap extends RecyclerView.ViewHolder {
        TextView  tvData, tvTitle;
        LinearLayout  layout1;
        public ViewHolderitemMap(View itemView) {
            super(itemView);
            tvData = (TextView) itemView.findViewById(R.id.tvData);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            layout1 = (LinearLayout) itemView.findViewById(R.id.layout1);

        }
    }
}
