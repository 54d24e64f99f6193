/*
 * Fills one second-level row of the tree from an outsidesecond record, showing six text columns
 * and hiding the seventh. provideViewHolder wraps the row view in a static ViewHolder that caches
 * the seven TextViews. bindView writes text, visibility, color and size into those views for each
 * node. getLayoutId names layout_right_item_b, which outInsideSecondNodeBinder also uses with all
 * seven columns shown. outThirdNodeBinder keeps the same column order one level deeper.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.outsidesecond;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class outSecondNodeBinder extends TreeViewBinder<outSecondNodeBinder.ViewHolder> {
    @Override
    public ViewHolder provideViewHolder(View itemView) {

        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        // The cast assumes every node given to this binder holds an outsidesecond; any other
        // content type throws ClassCastException.
        outsidesecond s = (outsidesecond) node.getContent();
        // "> " marks the second level; outThirdNodeBinder uses ">> ".
        holder.right_item_textview0.setText("> " + s.sub);
        holder.right_item_textview1.setText(s.CUABR);
        // This column order differs from the inside binders: ACDLQTY_MONTH takes column two and
        // ACDLQTY column four. outThirdNodeBinder fills its columns in the same order, so the two
        // levels line up.
        holder.right_item_textview2.setText(s.ACDLQTY_MONTH);
        holder.right_item_textview3.setText(s.MMOBJ);
        holder.right_item_textview4.setText(s.ACDLQTY);
        holder.right_item_textview5.setText(s.SCQTY);

        // Visibility is set on every bind, not left to the layout, because
        // outInsideSecondNodeBinder uses the same layout and shows column six.
        holder.right_item_textview0.setVisibility(View.VISIBLE);
        holder.right_item_textview1.setVisibility(View.VISIBLE);
        holder.right_item_textview2.setVisibility(View.VISIBLE);
        holder.right_item_textview3.setVisibility(View.VISIBLE);
        holder.right_item_textview4.setVisibility(View.VISIBLE);
        holder.right_item_textview5.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so column six takes no space in the row. Its color and size
        // are still set below, which only shows once it is made visible again.
        holder.right_item_textview6.setVisibility(View.GONE);

        // Color.parseColor reads the six-digit #RRGGBB form, and all seven columns get the same
        // color.
        holder.right_item_textview0.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview1.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview2.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview3.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview4.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview5.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview6.setTextColor(Color.parseColor("#008800"));

        // setTextSize(float) works in sp. The value comes from GlobalData.GD, read separately for
        // each column.
        holder.right_item_textview0.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview1.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview2.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview3.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview4.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview5.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview6.setTextSize(GlobalData.GD.worsize_16_get());
    }

    @Override
    public int getLayoutId() {

        // ViewHolder looks up level2 and right_item_textview0 to 6 in this layout. findViewById
        // returns null for an id the layout lacks, and bindView would then throw on that text
        // view.
        return R.layout.layout_right_item_b;
    }


    /**
     * Static nested class, so a holder needs no binder instance; it caches the row's views found
     * once in its constructor.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private LinearLayout level2;
        private TextView right_item_textview0;
        private TextView right_item_textview1;
        private TextView right_item_textview2;
        private TextView right_item_textview3;
        private TextView right_item_textview4;
        private TextView right_item_textview5;
        private TextView right_item_textview6;

        /**
         * super(rootView) must run before the lookups, which then search only within this row's
         * view.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.level2 = (LinearLayout) rootView.findViewById(R.id.level2);
            this.right_item_textview0 = (TextView) rootView.findViewById(R.id.right_item_textview0);
            this.right_item_textview1 = (TextView) rootView.findViewById(R.id.right_item_textview1);
            this.right_item_textview2 = (TextView) rootView.findViewById(R.id.right_item_textview2);
            this.right_item_textview3 = (TextView) rootView.findViewById(R.id.right_item_textview3);
            this.right_item_textview4 = (TextView) rootView.findViewById(R.id.right_item_textview4);
            this.right_item_textview5 = (TextView) rootView.findViewById(R.id.right_item_textview5);
            this.right_item_textview6 = (TextView) rootView.findViewById(R.id.right_item_textview6);
        }

        /**
         * Getter numbers run one ahead of the field suffixes: getTvName1 returns
         * right_item_textview0, and getTvName7 returns right_item_textview6.
         */
        public TextView getTvName1() {
            return right_item_textview0;
        }

        public TextView getTvName2() {
            return right_item_textview1;
        }
        public TextView getTvName3() {
            return right_item_textview2;
        }
        public TextView getTvName4() {
            return right_item_textview3;
        }
        public TextView getTvName5() {
            return right_item_textview4;
        }
        public TextView getTvName6() {
            return right_item_textview5;
        }
        public TextView getTvName7() {
            return right_item_textview6;
        }

    }
}
