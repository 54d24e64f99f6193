/*
 * An expandable list that ignores the height its parent offers and measures itself against a very
 * large AT_MOST bound, so it grows to the full height of its rows.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

//第2層
public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    /**
     * Only the height spec is replaced; the width spec is passed through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //以 AT_MOST 與極大高度量測，使列表展開顯示全部項目
        //MeasureSpec 2bit + 30bit (2^30 - 1 = 1073741823)
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                //MeasureSpec.EXACTLY:代表的是精確尺寸
                //MeasureSpec.AT_MOST:代表的是最大尺寸
                //MeasureSpec.UNSPECIFIED:代表的是想要多大就多大的尺寸
                999999
                , View.MeasureSpec.AT_MOST));
    }
}
