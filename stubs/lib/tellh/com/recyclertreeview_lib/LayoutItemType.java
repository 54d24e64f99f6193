// Stand-in for RecyclerTreeView's LayoutItemType: names the layout a tree row is shown with.
package tellh.com.recyclertreeview_lib;

public interface LayoutItemType {

    int getLayoutId();
}
