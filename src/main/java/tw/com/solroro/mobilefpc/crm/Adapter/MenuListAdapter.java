/*
 * Shows the functions of several menus as one flat grid of icons with optional names. getItemCount
 * adds up each menu's function count, and getFunctionsItemByPosition maps an adapter position back
 * to the function it falls in. Binding and clicks both use that mapping. A tap reports the
 * position and its function to the OnMenuItemClickListener.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.Interface.OnMenuItemClickListener;
import tw.com.solroro.mobilefpc.crm.Model.Functions;
import tw.com.solroro.mobilefpc.crm.Model.Menu;
import tw.com.solroro.mobilefpc.crm.R;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuListViewHolder> {
    private final Context mContext;
    private List<Menu> mMenuList = new ArrayList<>();
    private OnMenuItemClickListener mOnClick;

    public MenuListAdapter(Context context, List<Menu> menuList, OnMenuItemClickListener onClick) {
        mContext = context;
        this.mMenuList = menuList;
        this.mOnClick = onClick;
    }

    /**
     * Only swaps the reference and does not notify the adapter, so the displayed rows change only
     * after the caller triggers a notify.
     */
    public void updateMenuList(List<Menu> menuList) { this.mMenuList = menuList; }

    @Override
    public MenuListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(mContext)
                .inflate(R.layout.main_menu_icon_cell, parent, false);
        return new MenuListViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(MenuListViewHolder holder, int pos) {
        Functions functionsItem = getFunctionsItemByPosition(pos);
        holder.itemView.setTag(pos);

        // A non-empty URL is loaded by Picasso; otherwise any pending request for this recycled
        // view is cancelled first, so an earlier load cannot replace the default icon.
        if (!"".equals(functionsItem.iconURL)) {
            Picasso.with(mContext).load(functionsItem.iconURL).into(holder.iconImage);
        } else {
            Picasso.with(mContext).cancelRequest(holder.iconImage);
            holder.iconImage.setImageResource(R.drawable.new_function);
        }

        if (functionsItem.isShowNameText) {
            holder.tvFunctionName.setVisibility(View.VISIBLE);
            holder.tvFunctionName.setText(functionsItem.functionName);
        } else {
            // INVISIBLE keeps the label's space in the layout; the name is still set, only not
            // shown.
            holder.tvFunctionName.setVisibility(View.INVISIBLE);
            holder.tvFunctionName.setText(functionsItem.functionName);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the tag at tap time; that tag was set to the bound
                // position.
                int pos = (int) v.getTag();
                mOnClick.onClick(pos, getFunctionsItemByPosition(pos));
            }
        });

    }

    // Maps a flat adapter position onto the functions of all menus in order
    private Functions getFunctionsItemByPosition(int position) {
        // Example: with menus of 3 and 2 functions and position 4, the first pass sets nextCount
        // to 3 and p to 3, and the second sets nextCount to 5, so functions.get(4 - 3) of the
        // second menu is returned. A position at or past the total returns null.
        int p = 0;
        int nextCount = 0;
        for (int i = 0; i < mMenuList.size(); i++) {
            nextCount += mMenuList.get(i).functions.size();
            if (position < nextCount) {
                return mMenuList.get(i).functions.get(position - p);
            }
            p = nextCount;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Must match the total used by getFunctionsItemByPosition, so that every bound position
        // resolves to a function.
        int count = 0;
        for (int i = 0; i < mMenuList.size(); i++) {
            count += mMenuList.get(i).functions.size();

        }
        return count;
    }

    public static class MenuListViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconImage;
        public TextView tvFunctionName;

        public MenuListViewHolder(View view) {
            super(view);
            iconImage = (ImageView) view.findViewById(R.id.icon_image);
            tvFunctionName = (TextView) view.findViewById(R.id.tvFunctionName);
        }
    }


}
