/*
 * Renders third nodes. provideViewHolder caches a row's views in a ViewHolder, and bindView writes
 * the node's plantName into right_item_textview0. No other view is written and no text size is
 * set, so these rows keep the size their layout gives.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.viewbinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.bean.third;
import tw.com.solroro.mobilefpc.crm.R;

/**
 * Binds the deepest-level rows, which show a plant name. The layout id must match third.getLayoutId
 * so the cast in bindView holds.
 */
public class ThirdNodeBinder extends TreeViewBinder<ThirdNodeBinder.ViewHolder> {
    /**
     * Called once per new row view of this type.
     */
    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Each bind rewrites right_item_textview0, so a recycled row never keeps the previous node's
     * plant name.
     */
    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        // Throws ClassCastException if the content is not a third.
        third in = (third) node.getContent();
        // plantName goes to setText as stored, null included.
        holder.right_item_textview0.setText(in.plantName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_c;
    }

    /**
     * Declared as an inner class, not static, so each holder keeps a reference to the
     * ThirdNodeBinder that created it.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        private TextView right_item_textview0;
        private TextView right_item_textview1;
        private TextView right_item_textview2;
        private TextView right_item_textview3;
        private TextView right_item_textview4;
        private TextView right_item_textview5;
        private TextView right_item_textview6;
        private LinearLayout level3;

        /**
         * Looks up level3 and all seven text views from the inflated row, and keeps them for every
         * later bind.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.level3 = (LinearLayout) rootView.findViewById(R.id.level3);
            this.right_item_textview0 = (TextView) rootView.findViewById(R.id.right_item_textview0);
            this.right_item_textview1 = (TextView) rootView.findViewById(R.id.right_item_textview1);
            this.right_item_textview2 = (TextView) rootView.findViewById(R.id.right_item_textview2);
            this.right_item_textview3 = (TextView) rootView.findViewById(R.id.right_item_textview3);
            this.right_item_textview4 = (TextView) rootView.findViewById(R.id.right_item_textview4);
            this.right_item_textview5 = (TextView) rootView.findViewById(R.id.right_item_textview5);
            this.right_item_textview6 = (TextView) rootView.findViewById(R.id.right_item_textview6);
        }

        /**
         * Getter numbering is offset by one: getTvName1 returns right_item_textview0, through
         * getTvName7, which returns right_item_textview6.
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
