/*
 * Feeds a RecyclerView in one of two modes chosen by the Model string. "List" shows one row per
 * entry of the first TravelPlanListMainMenu's data list. "Content" lays out a single
 * TravelListContentMainMenu as a detail row, a title row, one row per task, a second title row and
 * one row per slaveList entry. getItemType picks the row kind from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder picks the holder class and
 * repeats the same position arithmetic to find its data. Both lists are held by reference and must
 * each have a first element before the RecyclerView asks for counts or rows; clicks and long
 * clicks go to the listeners given to the constructor, with the row position as the view tag.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model.TravelListContentMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model.TravelPlanListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class GetTravelPlanListAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Compared with equals in every method, so it must not be null; getItemCount treats any value
     * other than "List" like "Content".
     */
    private String Model;

    /**
     * Only the element at index 0 is read, and its data list gives one row per entry in List mode.
     */
    private List<TravelPlanListMainMenu> MainListMainMenus;
    /**
     * Only index 0 is read; its data supplies the detail row plus the taskList and slaveList that
     * size and order Content mode.
     */
    private List<TravelListContentMainMenu> MainContentListMainMenus;

    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Read only through its GD member, whose getters supply the text sizes set in
     * onBindViewHolder.
     */
    GlobalData globalData;
    public GetTravelPlanListAdapter(Context context,
                                    String Model,
                                    List<TravelPlanListMainMenu> MainListMainMenus,
                                    List<TravelListContentMainMenu> MainContentListMainMenus,
                                    View.OnClickListener onClickListener,
                                    View.OnLongClickListener onLongClickListener) {
        // The lists are stored as given, not copied, so the update methods below also change the
        // caller's lists.
        this.context = context;
        this.Model = Model;
        this.MainListMainMenus = MainListMainMenus;
        this.MainContentListMainMenus = MainContentListMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Empties the held list and refills it from list before redrawing every row; because clear
     * runs first, passing the held list object itself leaves it empty, and getItemCount then fails
     * on get(0).
     */
    public void updateReceiptsList(List<TravelPlanListMainMenu> list) {
        MainListMainMenus.clear();
        MainListMainMenus.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Same replace-and-redraw as above for the Content list; the new first element then decides
     * every row count and position range.
     */
    public void updateReceiptsContentList(List<TravelListContentMainMenu> list) {
        MainContentListMainMenus.clear();
        MainContentListMainMenus.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        if (Model.equals("List")) {
            // List mode only ever reports ITEM_Part1 from getItemType, so one layout covers all
            // rows.
            if (viewType == Item_TYPE.ITEM_Part1.ordinal()) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.travel_plan_list_item, parent, false);
                ViewHolderitem s1 = new ViewHolderitem(v);
                // Each new row gets this adapter as click listener, which onBindViewHolder
                // replaces with the constructor's listener.
                v.setOnClickListener(this);
                return s1;
            }
        }
        else if (Model.equals("Content")){
            // In Content mode the three view types map to the detail layout, the title layout and
            // the shared task-or-slave row layout.
            if (viewType == Item_TYPE.ITEM_Part1.ordinal()) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.travel_plan_content_item1, parent, false);
                ViewHolderitem1 s2 = new ViewHolderitem1(v);
                v.setOnClickListener(this);
                return s2;
            }
            if (viewType == Item_TYPE.ITEM_Part2.ordinal()) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.travel_plan_content_item2, parent, false);
                ViewHolderitem2 s3 = new ViewHolderitem2(v);
                v.setOnClickListener(this);
                return s3;
            }
            if (viewType == Item_TYPE.ITEM_Part3.ordinal()) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.travel_plan_content_item3, parent, false);
                ViewHolderitem3 s4 = new ViewHolderitem3(v);
                v.setOnClickListener(this);
                return s4;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Maps a position to an Item_TYPE ordinal (0, 1 or 2). In Content mode with t tasks and s
     * slaves, row 0 is the detail, row 1 a title, rows 2 to t+1 tasks, row t+2 a title and rows
     * t+3 to t+2+s slaves.
     */
    public int getItemType(int position) {
        if (Model.equals("List")){
            return Item_TYPE.ITEM_Part1.ordinal();
        }
        else if (Model.equals("Content")){
            if (position == 0){
                return Item_TYPE.ITEM_Part1.ordinal();
            }
            else if (position==1) {
                return Item_TYPE.ITEM_Part2.ordinal();
            }
            else if ((position>1 && position < MainContentListMainMenus.get(0).data.taskList.size() + 2)
            || (position>MainContentListMainMenus.get(0).data.taskList.size() + 2 && position < MainContentListMainMenus.get(0).data.taskList.size() + 3 + MainContentListMainMenus.get(0).data.slaveList.size())){
                return Item_TYPE.ITEM_Part3.ordinal();
            }
            else if (position == MainContentListMainMenus.get(0).data.taskList.size() + 2) {
                return Item_TYPE.ITEM_Part2.ordinal();
            }
        }
        else {
            return 0;
        }
        // Reached when a Content position matches no range, giving the same value as ITEM_Part1.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The position tag lets the shared listeners tell which row was tapped; it is reset on
        // every bind because holders are reused for other positions.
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
                // Returning true marks the long click as handled, so no normal click follows it.
                return true;
            }
        });

        if (viewHolder instanceof ViewHolderitem) {
            ViewHolderitem VHI1 = (ViewHolderitem) viewHolder;

            VHI1.layout1.setTag(position);
            VHI1.tvDepart.setTag(position);
            VHI1.tvPlace.setTag(position);
            VHI1.tvName.setTag(position);
            VHI1.tvDate.setTag(position);
            VHI1.tvtitle.setTag(position);

            VHI1.tvtitle.setTextSize(globalData.GD.worsize_20_get());
            VHI1.tvDepart.setTextSize(globalData.GD.worsize_16_get());
            VHI1.tvName.setTextSize(globalData.GD.worsize_20_get());
            VHI1.tvPlace.setTextSize(globalData.GD.worsize_16_get());
            VHI1.tvDate.setTextSize(globalData.GD.worsize_16_get());

            // Taps on the inner layout1 reach the same listener, with layout1 as the view and its
            // own position tag.
            VHI1.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            VHI1.tvDepart.setText(MainListMainMenus.get(0).data.get(position).unit);
            VHI1.tvName.setText(MainListMainMenus.get(0).data.get(position).loginName);
            VHI1.tvPlace.setText(MainListMainMenus.get(0).data.get(position).place);
            // Keeps the first ten characters of each date, so sDate and eDate must each be at
            // least ten long or substring throws StringIndexOutOfBoundsException.
            VHI1.tvDate.setText(MainListMainMenus.get(0).data.get(position).sDate.substring(0,10) + " ~ " + MainListMainMenus.get(0).data.get(position).eDate.substring(0,10));
            VHI1.tvtitle.setText(MainListMainMenus.get(0).data.get(position).subject);
        }
        if (viewHolder instanceof ViewHolderitem1) {
            ViewHolderitem1 VHI2 = (ViewHolderitem1) viewHolder;

            VHI2.tv1.setTag(position);
            VHI2.tv2.setTag(position);
            VHI2.tv3.setTag(position);
            VHI2.tv4.setTag(position);
            VHI2.tv5.setTag(position);
            VHI2.tv6.setTag(position);

            VHI2.tvValue1.setTag(position);
            VHI2.tvValue2.setTag(position);
            VHI2.tvValue3.setTag(position);
            VHI2.tvValue4.setTag(position);
            VHI2.tvValue5.setTag(position);
            VHI2.tvValue6.setTag(position);

            VHI2.tvValue1.setTextSize(globalData.GD.worsize_16_get());
            VHI2.tvValue2.setTextSize(globalData.GD.worsize_16_get());
            VHI2.tvValue3.setTextSize(globalData.GD.worsize_16_get());
            VHI2.tvValue4.setTextSize(globalData.GD.worsize_16_get());
            VHI2.tvValue5.setTextSize(globalData.GD.worsize_16_get());
            VHI2.tvValue6.setTextSize(globalData.GD.worsize_16_get());

            // The detail row shows fields of the single content record; only position 0 is given
            // this row type.
            VHI2.tvValue1.setText(MainContentListMainMenus.get(0).data.name);
            VHI2.tvValue2.setText(MainContentListMainMenus.get(0).data.subject);
            VHI2.tvValue3.setText(MainContentListMainMenus.get(0).data.place);
            VHI2.tvValue4.setText(MainContentListMainMenus.get(0).data.sDate);
            VHI2.tvValue5.setText(MainContentListMainMenus.get(0).data.eDate);
            VHI2.tvValue6.setText(MainContentListMainMenus.get(0).data.phone);
        }
        if (viewHolder instanceof ViewHolderitem2) {
            ViewHolderitem2 VHI3 = (ViewHolderitem2) viewHolder;
            VHI3.tv1.setTag(position);

            // Title rows sit at 1 and at taskList.size() + 2; the first gets the label for the
            // task section, the second the label for the slaveList section.
            if (position == 1) {
                VHI3.tv1.setText("出差內容");
            }
            else if (position == MainContentListMainMenus.get(0).data.taskList.size() + 2) {
                VHI3.tv1.setText("參加人員");
            }
        }
        if (viewHolder instanceof ViewHolderitem3) {
            ViewHolderitem3 VHI4 = (ViewHolderitem3) viewHolder;
            VHI4.tv1.setTag(position);
            VHI4.tv2.setTag(position);
            VHI4.tv3.setTag(position);

            VHI4.tv1.setTextSize(globalData.GD.worsize_16_get());
            VHI4.tv2.setTextSize(globalData.GD.worsize_16_get());
            VHI4.tv3.setTextSize(globalData.GD.worsize_16_get());

            // Task rows start at position 2, so position - 2 indexes taskList; sort and the
            // trimmed date range go into tv1, place into tv2 and task into tv3.
            if (position>1 && position < MainContentListMainMenus.get(0).data.taskList.size() + 2) {
                // Set back to visible because a reused holder may last have shown a slave row,
                // which hides tv1.
                VHI4.tv1.setVisibility(View.VISIBLE);
                VHI4.tv1.setText("(" + String.valueOf(MainContentListMainMenus.get(0).data.taskList.get(position - 2).sort) + ")" + MainContentListMainMenus.get(0).data.taskList.get(position - 2).sDate.substring(0,10) + " ~ " + MainContentListMainMenus.get(0).data.taskList.get(position - 2).eDate.substring(0,10));
                VHI4.tv2.setText(MainContentListMainMenus.get(0).data.taskList.get(position - 2).place);
                VHI4.tv3.setText(MainContentListMainMenus.get(0).data.taskList.get(position - 2).task);
            }
            else if (position>MainContentListMainMenus.get(0).data.taskList.size() + 2 && position < MainContentListMainMenus.get(0).data.taskList.size() + 3 + MainContentListMainMenus.get(0).data.slaveList.size()) {
                VHI4.tv1.setVisibility(View.GONE);
                VHI4.tv2.setText(MainContentListMainMenus.get(0).data.slaveList.get(position - (MainContentListMainMenus.get(0).data.taskList.size() + 3)).unit);
                VHI4.tv3.setText(MainContentListMainMenus.get(0).data.slaveList.get(position - (MainContentListMainMenus.get(0).data.taskList.size() + 3)).humanName);
            }
        }
    }

    /**
     * Task or slave row; tv1 carries the numbered date range and is hidden for slaves.
     */
    class ViewHolderitem3 extends RecyclerView.ViewHolder {
        TextView tv1,tv2,tv3;
        public ViewHolderitem3(View v) {
            super(v);
            tv1 = v.findViewById(R.id.tv1);
            tv2 = v.findViewById(R.id.tv2);
            tv3 = v.findViewById(R.id.tv3);
        }
    }
    /**
     * Section title row with a single text view.
     */
    class ViewHolderitem2 extends RecyclerView.ViewHolder {
        TextView tv1;
        public ViewHolderitem2(View v) {
            super(v);
            tv1 = v.findViewById(R.id.tv1);
        }
    }
    /**
     * Detail row; tv1 to tv6 only get position tags, while tvValue1 to tvValue6 get the record's
     * fields and text size.
     */
    class ViewHolderitem1 extends RecyclerView.ViewHolder {
        TextView tv1,tv2,tv3,tv4,tv5,tv6;
        TextView tvValue1,tvValue2,tvValue3,tvValue4,tvValue5,tvValue6;

        public ViewHolderitem1(View v) {
            super(v);
            tv1 = v.findViewById(R.id.tv1);
            tv2 = v.findViewById(R.id.tv2);
            tv3 = v.findViewById(R.id.tv3);
            tv4 = v.findViewById(R.id.tv4);
            tv5 = v.findViewById(R.id.tv5);
            tv6 = v.findViewById(R.id.tv6);
            tvValue1 = v.findViewById(R.id.tvValue1);
            tvValue2 = v.findViewById(R.id.tvValue2);
            tvValue3 = v.findViewById(R.id.tvValue3);
            tvValue4 = v.findViewById(R.id.tvValue4);
            tvValue5 = v.findViewById(R.id.tvValue5);
            tvValue6 = v.findViewById(R.id.tvValue6);
        }
    }
    /**
     * List-mode row holding subject, unit, login name, place and date range, plus the tappable
     * layout1.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        TextView tvDepart;
        TextView tvName;
        TextView tvPlace;
        TextView tvDate;
        TextView tvtitle;

        LinearLayout layout1;
        public ViewHolderitem(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            tvDepart = v.findViewById(R.id.tvDepart);
            tvPlace = v.findViewById(R.id.tvPlace);
            tvDate = v.findViewById(R.id.tvDate);
            tvtitle = v.findViewById(R.id.tvtitle);
            layout1 = v.findViewById(R.id.layout1);
        }
    }

    @Override
    public int getItemCount() {
        // List mode has one row per entry; otherwise the count is the detail row, two titles, the
        // tasks and the slaves, so 2 tasks and 3 slaves give 8.
        if (Model.equals("List")) {
            return MainListMainMenus.get(0).data.size();
        }
        else {
            return MainContentListMainMenus.get(0).data.slaveList.size() + MainContentListMainMenus.get(0).data.taskList.size() + 3;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Only ordinal values are used, so reordering the constants changes the view type numbers and
     * which type the fallback 0 in getItemType means.
     */
    public enum Item_TYPE {

        ITEM_Part1,
        ITEM_Part2,
        ITEM_Part3
    }

}
