/*
 * Adapts one StockLevel1 to an ExpandableListView, with each subList entry as a group and its
 * productList as that group's children. Group rows show the sub name and the group's qty in green,
 * and child rows show the product name and its own qty in a darker color. Both quantities are
 * turned into whole thousands with an MT suffix. Views are inflated fresh on every call, and all
 * text sizes come from the same worsize_18_get value.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.StockLevel1;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class StockSecondLevelAdapter extends BaseExpandableListAdapter {

    private Context context;
    StockLevel1 mainMenu;
    ImageView ivGroupIndicator;
    GlobalData globalData;
    String[] headers;
    List<String[]> data;
    String mode;

    /**
     * Holds the given StockLevel1 by reference, so counts and rows reflect its current contents;
     * mode is only stored.
     */
    public StockSecondLevelAdapter(Context context, StockLevel1 groups,String mode) {
        this.context = context;
        this.mainMenu = groups;
        this.mode = mode;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the product entry itself; positions beyond the subList or productList sizes
        // throw IndexOutOfBoundsException.
        return mainMenu.subList.get(groupPosition).productList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.stockrow_third,null);

        TextView rowThirdText_TextView=(TextView)view.findViewById(R.id.rowThirdText);
        rowThirdText_TextView.setText(">>" + mainMenu.subList.get(groupPosition).productList.get(childPosition).product);
        rowThirdText_TextView.setTextColor(Color.parseColor("#f0000000"));

        TextView rowThirdqty_TextView=(TextView)view.findViewById(R.id.rowThirdqty);
        // qty is divided by 1000 and floored before the int cast: 2500 gives 2.5 and then "2 MT",
        // 999 gives "0 MT", and -500 gives "-1 MT" because floor rounds down.
        rowThirdqty_TextView.setText(String.valueOf((int)Math.floor(mainMenu.subList.get(groupPosition).productList.get(childPosition).qty/1000d))+" MT");
        rowThirdqty_TextView.setTextColor(Color.parseColor("#f0000000"));

        rowThirdText_TextView.setTextSize(globalData.GD.worsize_18_get());
        rowThirdqty_TextView.setTextSize(globalData.GD.worsize_18_get());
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
        View view=layoutInflater.inflate(R.layout.stockrow_second,null);

        final TextView rowSecondText_TextView=(TextView)view.findViewById(R.id.rowSecondText);
        final TextView rowSecondqty_TextView=(TextView)view.findViewById(R.id.rowSecondqty);

        // Unlike SecondLevelAdapter, no arrow icon is set here and the marker has no trailing
        // space.
        rowSecondText_TextView.setText(">"+mainMenu.subList.get(groupPosition).sub);
        rowSecondText_TextView.setTextColor(Color.parseColor("#008800"));
        // Group totals use the same rule as children, so a group qty of 12345 shows "12 MT"; the
        // group value is read from the entry, not summed from its children.
        rowSecondqty_TextView.setText(String.valueOf((int)Math.floor(mainMenu.subList.get(groupPosition).qty/1000d))+" MT");
        rowSecondqty_TextView.setTextColor(Color.parseColor("#008800"));

        rowSecondText_TextView.setTextSize(globalData.GD.worsize_18_get());
        rowSecondqty_TextView.setTextSize(globalData.GD.worsize_18_get());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
