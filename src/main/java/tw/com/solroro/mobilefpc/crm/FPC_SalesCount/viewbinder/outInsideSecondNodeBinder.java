/*
 * Fills one second-level row of a tree list from an inoutsidesecond record: seven text columns,
 * all visible, in one color and a shared text size. provideViewHolder wraps a row view in the
 * nested ViewHolder, which looks up its seven TextViews once. bindView then writes text,
 * visibility, color and size into those cached views for each node it is given. getLayoutId names
 * layout_right_item_b as this level's layout. outInsideThirdNodeBinder fills its columns in the
 * same order, so rows at both depths line up field for field.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.inoutsidesecond;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class outInsideSecondNodeBinder extends TreeViewBinder<outInsideSecondNodeBinder.ViewHolder> {
    @Override
    public ViewHolder provideViewHolder(View itemView) {

        // The holder does all its view lookups in its constructor, so bindView never searches the
        // view tree again.
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        // The cast assumes this binder only receives nodes whose content is an inoutsidesecond;
        // any other content type throws ClassCastException here.
        inoutsidesecond s = (inoutsidesecond) node.getContent();
        // The single "> " marker flags the second level; the third-level binder writes ">> " for
        // the next depth down.
        holder.right_item_textview0.setText("> " + s.sub);
        holder.right_item_textview1.setText(s.CUABR);
        holder.right_item_textview2.setText(s.ACDLQTY);
        holder.right_item_textview3.setText(s.ACDLQTY_MONTH);
        holder.right_item_textview4.setText(s.AllACD);
        holder.right_item_textview5.setText(s.AllMMOBJ);
        // String concatenation never fails here: a rate of 12.5 reads "12.5%", and a null
        // reference reads "null%".
        holder.right_item_textview6.setText(s.rate + "%");

        // Every column is made visible on each bind rather than left to the layout default, so a
        // holder carries no visibility over from an earlier row. outSecondNodeBinder uses this
        // same layout and hides column six.
        holder.right_item_textview0.setVisibility(View.VISIBLE);
        holder.right_item_textview1.setVisibility(View.VISIBLE);
        holder.right_item_textview2.setVisibility(View.VISIBLE);
        holder.right_item_textview3.setVisibility(View.VISIBLE);
        holder.right_item_textview4.setVisibility(View.VISIBLE);
        holder.right_item_textview5.setVisibility(View.VISIBLE);
        holder.right_item_textview6.setVisibility(View.VISIBLE);

        // Color.parseColor reads the six-digit #RRGGBB form, and the same value goes to all seven
        // columns so the whole second-level row is tinted alike.
        holder.right_item_textview0.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview1.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview2.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview3.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview4.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview5.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview6.setTextColor(Color.parseColor("#008800"));

        // TextView.setTextSize(float) takes the value in sp. It is fetched from GlobalData.GD once
        // per column, so every column gets whatever worsize_16_get returns at bind time.
        holder.right_item_textview0.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview1.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview2.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview3.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview4.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview5.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview6.setTextSize(GlobalData.GD.worsize_16_get());

    }
    //该层节点加载的layout布局
    @Override
    public int getLayoutId() {

        // The ids that ViewHolder looks up have to exist in this layout. findViewById returns null
        // for a missing id, and bindView would then throw a NullPointerException on that text
        // view.
        return R.layout.layout_right_item_b;
    }
//    实现ViewHolder的内部类
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        /**
         * Static nested holder, so it is built without a binder instance; its fields cache the
         * row's views found once in the constructor.
         */
        private LinearLayout level2;
        private TextView right_item_textview0;
        private TextView right_item_textview1;
        private TextView right_item_textview2;
        private TextView right_item_textview3;
        private TextView right_item_textview4;
        private TextView right_item_textview5;
        private TextView right_item_textview6;

        public ViewHolder(View rootView) {
            // Java requires super(rootView) to run first; the lookups below then search only
            // within this row's view.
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
