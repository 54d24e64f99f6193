/*
 * Adapts one Level1 menu to an ExpandableListView: each entry of its subList is a group, and that
 * entry's productList supplies the group's children. Group rows show "> " plus the entry's sub
 * with a down or up arrow, and child rows show ">> " plus the product; every row view is inflated
 * anew and convertView is ignored.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.Level1;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class SecondLevelAdapter extends BaseExpandableListAdapter {

    private Context context;
    Level1 mainMenu;
    ImageView ivGroupIndicator;
    GlobalData globalData;
    String[] headers;
    List<String[]> data;
    String mode;

    /**
     * Keeps the Level1 itself, so every count and view reads its subList at call time; mode is
     * only stored.
     */
    public SecondLevelAdapter(Context context, Level1 groups,String mode) {
        this.context = context;
        this.mainMenu = groups;
        this.mode = mode;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions index subList and productList directly, so a position past their size throws
        // IndexOutOfBoundsException.
        return mainMenu.subList.get(groupPosition).productList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.row_third,null);

        TextView rowThirdText_TextView=(TextView)view.findViewById(R.id.rowThirdText);
        // The product entry is joined by string concatenation, so its String form appears after
        // the ">> " marker.
        rowThirdText_TextView.setText(">> "+mainMenu.subList.get(groupPosition).productList.get(childPosition));
        rowThirdText_TextView.setTextSize(globalData.GD.worsize_18_get());

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mainMenu.subList.get(groupPosition).productList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mainMenu.subList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mainMenu.subList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.row_second,null);

        final TextView rowSecondText_TextView=(TextView)view.findViewById(R.id.rowSecondText);
        final ImageView imOpen=(ImageView)view.findViewById(R.id.imOpen);

        // The arrow follows the entry's Level2Check flag, not the isExpanded argument: true shows
        // down, false shows up.
        if (mainMenu.subList.get(groupPosition).Level2Check) {
            imOpen.setImageResource(R.drawable.down);
        } else {
            imOpen.setImageResource(R.drawable.up);
        }
        rowSecondText_TextView.setText("> "+mainMenu.subList.get(groupPosition).sub);
        rowSecondText_TextView.setTextSize(globalData.GD.worsize_18_get());

        return view;
    }

    /**
     * IDs are plain positions; returning true tells the list they stay tied to the same items
     * across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
