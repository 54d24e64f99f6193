/*
 * Backs an ExpandableListView from the first getGuestListMainMenu in MainMenus: each entry of its
 * type list is a group, and that entry's item list supplies the children. Group rows turn the type
 * code into a fixed label and show an arrow icon for the expanded or collapsed state, and child
 * rows show each item's name in blue. Group and child views are inflated anew on every call, and
 * the list must hold at least one element before any count is asked for.
 */
package tw.com.solroro.mobilefpc.crm.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model.getGuestListMainMenu;
import tw.com.solroro.mobilefpc.crm.R;

public class GuestCommunicationGetGuestListAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<getGuestListMainMenu> MainMenus;
    private LayoutInflater inflater;

    public GuestCommunicationGetGuestListAdapter(Context context,ArrayList<getGuestListMainMenu> MainMenus) {
        this.context = context;
        this.MainMenus = MainMenus;
        // Built once from the constructor's context and used for every group and child row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return MainMenus.get(0).type.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return MainMenus.get(0).type.get(groupPosition).item.size();
    }

    /**
     * Row views read MainMenus directly by position, so no group object is returned here.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids equal positions, so they stay stable only while the type and item lists keep their
     * order.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh view is inflated each time, so no label or icon
        // carries over from another group.
        convertView = inflater.inflate(R.layout.menutitle, null);
        TextView menutitle = convertView.findViewById(R.id.menutitle);
        ImageView menuimg = convertView.findViewById(R.id.titleopenorclose);
        // Codes "1" to "4" each get a fixed label; any other code leaves the title as the layout
        // defines it.
        if (MainMenus.get(0).type.get(groupPosition).type.equals("1")) {
            menutitle.setText("團體");
        }
        else if (MainMenus.get(0).type.get(groupPosition).type.equals("2")) {
            menutitle.setText("個人");
        }
        else if (MainMenus.get(0).type.get(groupPosition).type.equals("3")) {
            menutitle.setText("公司");
        }
        else if (MainMenus.get(0).type.get(groupPosition).type.equals("4")) {
            menutitle.setText("其他");
        }
        // Expanded groups show the down drawable and collapsed ones the up drawable.
        if (isExpanded) {
            menuimg.setImageResource(R.drawable.down);
        } else {
            menuimg.setImageResource(R.drawable.up);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.menuitemtype1, null);
        TextView menutitle = convertView.findViewById(R.id.tv1);
        menutitle.setText(MainMenus.get(0).type.get(groupPosition).item.get(childPosition).name);
        menutitle.setTextColor(Color.parseColor("#0000FF"));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
