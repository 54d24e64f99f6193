/*
 * Fills one top-level row of the sales tree, built on the tellh RecyclerTreeView library, from an
 * insidefirst bean. getLayoutId names the row layout, provideViewHolder wraps a view of it in a
 * ViewHolder whose constructor looks up seven text columns, and bindView writes main, CUABR,
 * ACAOQ, ACDLQTY and MMOBJ into columns 0 to 4 and hides columns 5 and 6. Every column gets one
 * shared color and a text size read from GlobalData on each bind.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.insidefirst;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class InsideFirstNodeBinder extends TreeViewBinder<InsideFirstNodeBinder.ViewHolder> {

    @Override
    public InsideFirstNodeBinder.ViewHolder provideViewHolder(View itemView) {
        return new InsideFirstNodeBinder.ViewHolder(itemView);
    }

    @Override
    public void bindView(InsideFirstNodeBinder.ViewHolder holder, int position, TreeNode node) {
        // The cast requires that the node was built with insidefirst content; a node carrying any
        // other bean throws ClassCastException here, so nodes and binders have to be paired by
        // content type.
        insidefirst node_content = (insidefirst) node.getContent();
        holder.right_item_textview0.setText(node_content.main);
        holder.right_item_textview1.setText(node_content.CUABR);
        holder.right_item_textview2.setText(node_content.ACAOQ);
        holder.right_item_textview3.setText(node_content.ACDLQTY);
        holder.right_item_textview4.setText(node_content.MMOBJ);
        // Visibility is set on every bind, not once in the constructor, because a holder is reused
        // and its views are also reachable through the getters; resetting here undoes whatever an
        // earlier bind or outside code left behind, so columns 5 and 6 stay hidden.
        holder.right_item_textview0.setVisibility(View.VISIBLE);
        holder.right_item_textview1.setVisibility(View.VISIBLE);
        holder.right_item_textview2.setVisibility(View.VISIBLE);
        holder.right_item_textview3.setVisibility(View.VISIBLE);
        holder.right_item_textview4.setVisibility(View.VISIBLE);
        holder.right_item_textview5.setVisibility(View.GONE);
        holder.right_item_textview6.setVisibility(View.GONE);
        // Hidden columns get the color and size as well, so they already match if something makes
        // them visible.
        holder.right_item_textview0.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview1.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview2.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview3.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview4.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview5.setTextColor(Color.parseColor("#0066FF"));
        holder.right_item_textview6.setTextColor(Color.parseColor("#0066FF"));
        // The size is fetched from GlobalData on each bind, so a changed value shows up as rows
        // rebind; the setTextSize(float) overload reads it in scaled pixels.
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
        // outFirstNodeBinder and outInsideFirstNodeBinder return this same layout, so all three
        // rely on it holding every id their holders look up.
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
         * Each lookup searches only this row's view; if the layout lacks an id, the field stays
         * null and the first bind that uses it throws.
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
         * Getter numbers are offset by one: getTvName1 returns column 0 and getTvName7 returns
         * column 6.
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
