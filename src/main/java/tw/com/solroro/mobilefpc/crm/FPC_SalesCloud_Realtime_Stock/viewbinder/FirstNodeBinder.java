/*
 * Renders first nodes in the tree view. provideViewHolder wraps each inflated row in a ViewHolder
 * that looks its views up once. bindView then fills seven text views from the node's first content
 * and applies the text size that GlobalData.GD returns. The layout id it shares with first keeps
 * the cast valid, and fpc_un is not displayed.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.viewbinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.bean.first;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class FirstNodeBinder extends TreeViewBinder<FirstNodeBinder.ViewHolder> {

    /**
     * Called per new row view, so findViewById runs once per row and not on every bind.
     */
    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    /**
     * Rows are recycled, so every bind resets all seven texts and sizes, replacing whatever the
     * previous node left.
     */
    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {


        // Throws ClassCastException if the content is not a first.
        first in = (first) node.getContent();
        // Screen order differs from field order: textview1 gets fpc_loc and textview2 gets
        // fpc_dsr.
        holder.right_item_textview0.setText(in.fpc_pld);
        holder.right_item_textview1.setText(in.fpc_loc);
        holder.right_item_textview2.setText(in.fpc_dsr);
        // Appends " MT" to the raw string, so "12.5" shows as "12.5 MT". A null fpc_qty shows as
        // "null MT" through string concatenation.
        holder.right_item_textview3.setText(in.fpc_qty + " MT");
        holder.right_item_textview4.setText(in.fpc_pkid);
        holder.right_item_textview5.setText(in.fpc_gd);
        holder.right_item_textview6.setText(in.fpc_lno);
        // The size is read again for each view on every bind, so a changed value appears on the
        // next bind. TextView.setTextSize(float) takes it as sp.
        holder.right_item_textview0.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview1.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview2.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview3.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview4.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview5.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview6.setTextSize(GlobalData.GD.worsize_16_get());
    }

    /**
     * Must equal first.getLayoutId.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_right_item_a;
    }


    /**
     * Caches the text views of layout_right_item_a once per row view.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private LinearLayout level1;
        private TextView right_item_textview0;
        private TextView right_item_textview1;
        private TextView right_item_textview2;
        private TextView right_item_textview3;
        private TextView right_item_textview4;
        private TextView right_item_textview5;
        private TextView right_item_textview6;

        public ViewHolder(View rootView) {
            super(rootView);
            this.level1 = (LinearLayout) rootView.findViewById(R.id.level1);
            this.right_item_textview0 = (TextView) rootView.findViewById(R.id.right_item_textview0);
            this.right_item_textview1 = (TextView) rootView.findViewById(R.id.right_item_textview1);
            this.right_item_textview2 = (TextView) rootView.findViewById(R.id.right_item_textview2);
            this.right_item_textview3 = (TextView) rootView.findViewById(R.id.right_item_textview3);
            this.right_item_textview4 = (TextView) rootView.findViewById(R.id.right_item_textview4);
            this.right_item_textview5 = (TextView) rootView.findViewById(R.id.right_item_textview5);
            this.right_item_textview6 = (TextView) rootView.findViewById(R.id.right_item_textview6);
        }

        /**
         * Getter numbering is offset by one: getTvName1 returns right_item_textview0, up to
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
