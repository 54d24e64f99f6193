/*
 * Fills one top-level row of a second sales table from an outsidefirst bean, using six of the
 * seven columns instead of five. getLayoutId returns the same row layout as the top-level inside
 * binder, provideViewHolder wraps a view of it so the constructor can look up the columns, and
 * bindView writes six bean fields in an order of its own and hides only column 6. Color and text
 * size are applied to all seven columns on each bind.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.outsidefirst;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class outFirstNodeBinder extends TreeViewBinder<outFirstNodeBinder.ViewHolder> {
    @Override
    public outFirstNodeBinder.ViewHolder provideViewHolder(View itemView) {
        return new outFirstNodeBinder.ViewHolder(itemView);
    }

    @Override
    public void bindView(outFirstNodeBinder.ViewHolder holder, int position, TreeNode node) {
        // Any node content other than outsidefirst makes this cast throw ClassCastException, so
        // this binder must only receive nodes built from that bean.
        outsidefirst node_content = (outsidefirst) node.getContent();
        // Column order differs from the inside binders: here ACDLQTY_MONTH is column 2, MMOBJ
        // column 3, ACDLQTY column 4 and SCQTY column 5, while the inside binders put ACDLQTY in
        // column 3 and MMOBJ in column 4; a change to either order must be made with that in mind.
        holder.right_item_textview0.setText(node_content.main);
        holder.right_item_textview1.setText(node_content.CUABR);
        holder.right_item_textview2.setText(node_content.ACDLQTY_MONTH);
        holder.right_item_textview3.setText(node_content.MMOBJ);
        holder.right_item_textview4.setText(node_content.ACDLQTY);
        holder.right_item_textview5.setText(node_content.SCQTY);
        // Six columns are shown and only column 6 is hidden; setting this on every bind keeps a
        // reused holder, or one changed through the getters, from showing a stale pattern.
        holder.right_item_textview0.setVisibility(View.VISIBLE);
        holder.right_item_textview1.setVisibility(View.VISIBLE);
        holder.right_item_textview2.setVisibility(View.VISIBLE);
        holder.right_item_textview3.setVisibility(View.VISIBLE);
        holder.right_item_textview4.setVisibility(View.VISIBLE);
        holder.right_item_textview5.setVisibility(View.VISIBLE);
        holder.right_item_textview6.setVisibility(View.GONE);
        // Column 6 is colored and sized even while hidden, so it matches the rest if it is shown.
        holder.right_item_textview0.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview1.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview2.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview3.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview4.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview5.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview6.setTextColor(Color.parseColor("#0066FF"));
        // GlobalData is queried on each bind, so a changed size reaches rows as they rebind;
        // setTextSize(float) uses scaled pixels.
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
        // Shared with InsideFirstNodeBinder and outInsideFirstNodeBinder, so its ids must serve
        // all three holders.
        return R.layout.layout_right_item_a;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private TextView right_item_textview0;
        private TextView right_item_textview1;
        private TextView right_item_textview2;
        private TextView right_item_textview3;
        private TextView right_item_textview4;
        private TextView right_item_textview5;
        private TextView right_item_textview6;
        private LinearLayout level1;

        /**
         * Lookups are confined to this row's view; a missing id leaves a null field that makes
         * bindView throw.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.level1 = rootView.findViewById(R.id.level1);
            this.right_item_textview0 = rootView.findViewById(R.id.right_item_textview0);
            this.right_item_textview1 = rootView.findViewById(R.id.right_item_textview1);
            this.right_item_textview2 = rootView.findViewById(R.id.right_item_textview2);
            this.right_item_textview3 = rootView.findViewById(R.id.right_item_textview3);
            this.right_item_textview4 = rootView.findViewById(R.id.right_item_textview4);
            this.right_item_textview5 = rootView.findViewById(R.id.right_item_textview5);
            this.right_item_textview6 = rootView.findViewById(R.id.right_item_textview6);
        }

        /**
         * Each getter's number is one higher than its field's, from getTvName1 for column 0 to
         * getTvName7 for column 6.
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
