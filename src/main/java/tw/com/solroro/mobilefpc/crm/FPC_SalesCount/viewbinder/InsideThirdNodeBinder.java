/*
 * Fills one third-level row of the sales tree from an insidethird bean, following the same
 * seven-column pattern as the two higher levels. getLayoutId names layout_right_item_c,
 * provideViewHolder wraps a view of it in a holder that looks up the columns, and bindView writes
 * PDNO, CUABR, ACAOQ, ACDLQTY and MMOBJ into columns 0 to 4 and hides 5 and 6. Unlike the other
 * binders, its ViewHolder is a non-static inner class.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.insidethird;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class InsideThirdNodeBinder extends TreeViewBinder<InsideThirdNodeBinder.ViewHolder> {
    @Override
    public InsideThirdNodeBinder.ViewHolder provideViewHolder(View itemView) {
        return new InsideThirdNodeBinder.ViewHolder(itemView);
    }

    @Override
    public void bindView(InsideThirdNodeBinder.ViewHolder holder, int position, TreeNode node) {
        // The cast throws ClassCastException unless the node's content is an insidethird, which
        // ties this binder to third-level nodes only.
        insidethird node_content = (insidethird) node.getContent();
        // The ">> " prefix is one step deeper than the second level's "> ", so PDNO "P9" reads ">>
        // P9"; a null PDNO would show as ">> null" through string concatenation.
        holder.right_item_textview0.setText(">> " + node_content.PDNO);
        holder.right_item_textview1.setText(node_content.CUABR);
        holder.right_item_textview2.setText(node_content.ACAOQ);
        holder.right_item_textview3.setText(node_content.ACDLQTY);
        holder.right_item_textview4.setText(node_content.MMOBJ);
        // Visibility is reapplied on each bind so that a recycled holder, or one changed through
        // its getters, always shows exactly columns 0 to 4.
        holder.right_item_textview0.setVisibility(View.VISIBLE);
        holder.right_item_textview1.setVisibility(View.VISIBLE);
        holder.right_item_textview2.setVisibility(View.VISIBLE);
        holder.right_item_textview3.setVisibility(View.VISIBLE);
        holder.right_item_textview4.setVisibility(View.VISIBLE);
        holder.right_item_textview5.setVisibility(View.GONE);
        holder.right_item_textview6.setVisibility(View.GONE);
        // This color string has eight hex digits, which parseColor reads as an alpha byte followed
        // by RGB, whereas the six-digit strings in the other binders are read as fully opaque.
        holder.right_item_textview0.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview1.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview2.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview3.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview4.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview5.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview6.setTextColor(Color.parseColor("#f0000000"));
        // The size is fetched from GlobalData on every bind, so rows pick up a new value when they
        // rebind; the float overload reads it in scaled pixels.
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
        // A layout of its own, which must still define every right_item_textview id plus level3.
        return R.layout.layout_right_item_c;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to the binder that created it and
     * can only be constructed through a binder instance, which provideViewHolder supplies
     * implicitly as this.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        private LinearLayout level3;
        private TextView right_item_textview0;
        private TextView right_item_textview1;
        private TextView right_item_textview2;
        private TextView right_item_textview3;
        private TextView right_item_textview4;
        private TextView right_item_textview5;
        private TextView right_item_textview6;

        /**
         * findViewById searches only this row's view; any id absent from layout_right_item_c
         * leaves its field null, and binding then throws.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.level3 = rootView.findViewById(R.id.level3);
            this.right_item_textview0 = rootView.findViewById(R.id.right_item_textview0);
            this.right_item_textview1 = rootView.findViewById(R.id.right_item_textview1);
            this.right_item_textview2 = rootView.findViewById(R.id.right_item_textview2);
            this.right_item_textview3 = rootView.findViewById(R.id.right_item_textview3);
            this.right_item_textview4 = rootView.findViewById(R.id.right_item_textview4);
            this.right_item_textview5 = rootView.findViewById(R.id.right_item_textview5);
            this.right_item_textview6 = rootView.findViewById(R.id.right_item_textview6);
        }

        /**
         * getTvNameN returns column N minus one, e.g. getTvName4 returns right_item_textview3.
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
