/*
 * Fills one top-level row of a combined table from an inoutsidefirst bean, and is the only binder
 * here that shows all seven columns. getLayoutId returns the shared row layout, provideViewHolder
 * wraps a view of it in a holder that looks up the columns, and bindView writes main, CUABR,
 * ACDLQTY, ACDLQTY_MONTH, AllACD, AllMMOBJ and a rate with a percent sign. Color and text size are
 * reset on every column at each bind.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.inoutsidefirst;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class outInsideFirstNodeBinder extends TreeViewBinder<outInsideFirstNodeBinder.ViewHolder> {
    @Override
    public outInsideFirstNodeBinder.ViewHolder provideViewHolder(View itemView) {
        return new outInsideFirstNodeBinder.ViewHolder(itemView);
    }

    @Override
    public void bindView(outInsideFirstNodeBinder.ViewHolder holder, int position, TreeNode node) {
        // Unless the node was built with inoutsidefirst content, this cast throws
        // ClassCastException, so this binder must not receive nodes of any other bean type.
        inoutsidefirst node_content = (inoutsidefirst) node.getContent();
        // Here ACDLQTY comes before ACDLQTY_MONTH, the reverse of outFirstNodeBinder, and columns
        // 4 and 5 hold AllACD and AllMMOBJ.
        holder.right_item_textview0.setText(node_content.main);
        holder.right_item_textview1.setText(node_content.CUABR);
        holder.right_item_textview2.setText(node_content.ACDLQTY);
        holder.right_item_textview3.setText(node_content.ACDLQTY_MONTH);
        holder.right_item_textview4.setText(node_content.AllACD);
        holder.right_item_textview5.setText(node_content.AllMMOBJ);
        // The rate is printed as it stands, with only "%" appended: a rate of 85 reads "85%", a
        // stored 0.85 would read "0.85%", and a null rate reads "null%".
        holder.right_item_textview6.setText(node_content.rate + "%");
        // All seven columns are shown; setting each one on every bind means a holder reused from
        // an earlier bind, or changed through its getters, cannot keep a hidden column.
        holder.right_item_textview0.setVisibility(View.VISIBLE);
        holder.right_item_textview1.setVisibility(View.VISIBLE);
        holder.right_item_textview2.setVisibility(View.VISIBLE);
        holder.right_item_textview3.setVisibility(View.VISIBLE);
        holder.right_item_textview4.setVisibility(View.VISIBLE);
        holder.right_item_textview5.setVisibility(View.VISIBLE);
        holder.right_item_textview6.setVisibility(View.VISIBLE);
        // One color for every column keeps this row uniform; changing it here affects only rows
        // bound by this binder.
        holder.right_item_textview0.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview1.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview2.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview3.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview4.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview5.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview6.setTextColor(Color.parseColor("#0066FF"));
        // The size is reread from GlobalData on every bind, so rows pick up a new value as they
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
        // The same layout the other two top-level binders return, so it must define all seven
        // columns and level1 for each of them.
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
         * findViewById searches only this row's view; an id missing from the layout leaves its
         * field null, and the next bind throws on it.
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
         * The numbers are offset by one, so getTvName7 is the way to reach the rate column,
         * right_item_textview6.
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
