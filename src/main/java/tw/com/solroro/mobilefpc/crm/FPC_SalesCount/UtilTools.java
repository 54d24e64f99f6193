/*
 * Fixes a list view's height to the summed height of its rows plus dividers. The static helper
 * does this for a ListView. The private helper does it for an ExpandableListView, counting one
 * group's children as if that group's expanded state were flipped.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class UtilTools {
    /**
     * Rows are built fresh from the adapter rather than read from the screen, so rows not yet laid
     * out are counted. Example: rows of 40, 40 and 60 px with a 2 px divider give 140 + 2 × 2 =
     * 144.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 獲取對應的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter, the layout params are left unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回數據項的數目
            View listItem = listAdapter.getView(i, null, listView);
            // 累加每个子项的高度并存储在totalHeight变量中
            listItem.measure(0, 0); // 计算子项View的尺寸
            // 测量这个子项的宽和高，然后在后面的totalHeight中加上这个子项的高，这样在for循环结束后，totalHeight高度就是所有子项的总高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // Math.max keeps the divider term at zero for an empty adapter, so zero rows give a height
        // of 0.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // 最後在listview上使用上面已經調整完的params屬性
        listView.setLayoutParams(params);
    }
    /**
     * Predicts the height after group is toggled. Every group header is measured. Children are
     * added for each group that will be open afterwards: the expanded groups other than group,
     * plus group itself if it is now collapsed.
     */
    private void setListViewHeight(ExpandableListView listView, int group) {
        // 取得ExpandableListView底下的adaptor
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int heightPixels = 0;
        // 取得ExpandableListView的寬度
        int widthPixels = listView.getWidth();
        // Items are measured at exactly the list's current width, with height spec 0
        // (unspecified), so wrapped content reports its full height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthPixels,
                View.MeasureSpec.EXACTLY);
        int groupCount = listAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            View groupItem =listAdapter.getGroupView(i, false, null, listView);
            // get the height for this view
            groupItem.measure(widthMeasureSpec, 0);
            heightPixels += groupItem.getMeasuredHeight();
            // Example: group 1 expanded and group = 1 means it is about to collapse, so its
            // children are skipped; group 0 collapsed with group = 0 is about to open, so its
            // children count.
            if ((listView.isGroupExpanded(i) && i != group) || (!listView.isGroupExpanded(i) && i == group)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter
                            .getChildView(i, j, false, null, listView);
                    listItem.measure(widthMeasureSpec, 0);
                    heightPixels += listItem.getMeasuredHeight();
                }
                heightPixels += listView.getDividerHeight() * (listAdapter.getChildrenCount(i) - 1);
            }
        }
        // Example: two 50 px headers, one open group with two 30 px children and a 1 px divider
        // give 100 + 60 + 1 + 1 = 162.
        heightPixels += listView.getDividerHeight() * (listAdapter.getGroupCount() - 1);
        // set list height
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Totals under 10 px become 200 px, so the list is never set to a near-zero height.
        params.height =heightPixels<10?200:heightPixels;
        listView.setLayoutParams(params);
        // Asks for a new layout pass so the changed height takes effect.
        listView.requestLayout();
    }
}
