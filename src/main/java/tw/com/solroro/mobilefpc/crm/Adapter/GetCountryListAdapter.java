/*
 * Feeds a RecyclerView of country rows, each showing a country name and its comment from the data
 * list of the first FPCgetCountryListMainMenu. Taps on the row, its filelayout panel and its logo
 * go to the same caller-supplied click listener, which can tell rows apart by the position stored
 * in each view's tag. Long presses on the row go to the long-click listener. updateReceiptsList
 * replaces the list contents in place and redraws.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_CountrySituation.Model.FPCgetCountryListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class GetCountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;//上下文
    /**
     * Only element 0 is read. The list is the caller's own object, so changes here are visible to
     * the caller.
     */
    private ArrayList<FPCgetCountryListMainMenu> MainListMainMenus;
    private View.OnClickListener onClickListener;//单击事件
    private View.OnLongClickListener onLongClickListener;//长按事件

    GlobalData globalData;

    public GetCountryListAdapter(Context context,
                                 ArrayList<FPCgetCountryListMainMenu> MainListMainMenus,
                                 View.OnClickListener onClickListener,
                                 View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.MainListMainMenus = MainListMainMenus;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }
    public void updateReceiptsList(ArrayList<FPCgetCountryListMainMenu> newList) {//更新資料
        // Clears before adding, so passing this adapter's own list as newList would leave it
        // empty.
        MainListMainMenus.clear();
        MainListMainMenus.addAll(newList);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fpccountry_list_item, parent, false);
        // 将创建的View注册点击事件
        ViewHolderitem viewHolderitem = new ViewHolderitem(v);
        // This listener is replaced on itemView during binding, so bound rows send taps to the
        // caller's listener.
        v.setOnClickListener(this);
        return  viewHolderitem;


    }
    //数据的绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        //给ViewHolder设置元素

        holder.itemView.setTag(position);//需要与点击事件一起使用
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
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });


        if (holder instanceof ViewHolderitem) {
            ViewHolderitem viewHolderitem = (ViewHolderitem) holder;

            ((ViewHolderitem) holder).layout1.setTag(position);//需要与点击事件一起使用
            viewHolderitem.filelayout.setTag(position);//需要与点击事件一起使用
            viewHolderitem.logo.setTag(position);//需要与点击事件一起使用
            viewHolderitem.tvName.setTag(position);//需要与点击事件一起使用
            viewHolderitem.tvDetail.setTag(position);//需要与点击事件一起使用

            //给控件赋值，顺序按上至下，左右
            viewHolderitem.tvName.setTextSize(GlobalData.GD.worsize_18_get());
            viewHolderitem.tvDetail.setTextSize(GlobalData.GD.worsize_18_get());


            viewHolderitem.filelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            viewHolderitem.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

            // Position indexes the data list directly, so row 0 shows the first country.
            viewHolderitem.tvName.setText(MainListMainMenus.get(0).data.get(position).country);
            viewHolderitem.tvDetail.setText(MainListMainMenus.get(0).data.get(position).comment);
        }
    }

    @Override
    public int getItemCount() {
        // An empty outer list gives 0 rows. Otherwise only the first menu's data size counts, and
        // further menus are ignored.
        if(MainListMainMenus.size()==0){
            return 0;
        }
        return MainListMainMenus.get(0).data.size();
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Caches the logo, both text views and the two panels for the row, looked up once when the row
     * view is inflated.
     */
    class ViewHolderitem extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView tvName;
        TextView tvDetail;
        LinearLayout layout1;
        LinearLayout filelayout;

        public ViewHolderitem(View v) {
            super(v);
            logo=v.findViewById(R.id.logo);
            tvName=v.findViewById(R.id.tvName);
            tvDetail=v.findViewById(R.id.tvDetail);
            layout1=v.findViewById(R.id.layout1);
            filelayout=v.findViewById(R.id.filelayout);



        }
    }

}
