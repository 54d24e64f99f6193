/*
 * Fills one third-level row of the tree from an outsidethird record, using layout_right_item_c
 * with six columns shown and the seventh hidden. provideViewHolder creates the inner ViewHolder,
 * which caches the seven TextViews. bindView writes each node's fields, visibility, color and text
 * size into those views. Columns follow outSecondNodeBinder's order, except column zero, which
 * shows PDNO instead of sub, so rows at both depths align.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.outsidethird;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class outThirdNodeBinder extends TreeViewBinder<outThirdNodeBinder.ViewHolder>
{
    @Override
    public ViewHolder provideViewHolder(View itemView)
    {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node)
    {
        // The cast assumes every node bound here holds an outsidethird; any other content type
        // throws ClassCastException.
        outsidethird s = (outsidethird) node.getContent();
        // ">> " indents this level one step past the second level's "> ".
        holder.right_item_textview0.setText(">> "+s.PDNO);
        holder.right_item_textview1.setText(s.CUABR);
        // Same order as outSecondNodeBinder: ACDLQTY_MONTH, then MMOBJ, ACDLQTY and SCQTY, so each
        // column lines up with its parent row's.
        holder.right_item_textview2.setText(s.ACDLQTY_MONTH);
        holder.right_item_textview3.setText(s.MMOBJ);
        holder.right_item_textview4.setText(s.ACDLQTY);
        holder.right_item_textview5.setText(s.SCQTY);

        // Visibility is reset on every bind, so a holder shows nothing left over from the row it
        // last displayed.
        holder.right_item_textview0.setVisibility(View.VISIBLE);
        holder.right_item_textview1.setVisibility(View.VISIBLE);
        holder.right_item_textview2.setVisibility(View.VISIBLE);
        holder.right_item_textview3.setVisibility(View.VISIBLE);
        holder.right_item_textview4.setVisibility(View.VISIBLE);
        holder.right_item_textview5.setVisibility(View.VISIBLE);
        // GONE removes column six from the layout entirely, unlike INVISIBLE, which would still
        // reserve its space. The inside binders show this column.
        holder.right_item_textview6.setVisibility(View.GONE);

        // The eight-digit string is the #AARRGGBB form, with alpha first. All seven columns share
        // this color, which differs from the second level's.
        holder.right_item_textview0.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview1.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview2.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview3.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview4.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview5.setTextColor(Color.parseColor("#f0000000"));
        holder.right_item_textview6.setTextColor(Color.parseColor("#f0000000"));


        // setTextSize(float) is in sp. worsize_16_get is called once per column, so every column
        // gets the value current at this bind.
        holder.right_item_textview0.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview1.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview2.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview3.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview4.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview5.setTextSize(GlobalData.GD.worsize_16_get());
        holder.right_item_textview6.setTextSize(GlobalData.GD.worsize_16_get());

    }

    @Override
    public int getLayoutId()
    {
        // ViewHolder's lookups of level3 and right_item_textview0 to 6 rely on this layout. A
        // missing text view id leaves a null field, and bindView then throws on it.
        return R.layout.layout_right_item_c;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the binder that created it and
     * needs a binder instance to be constructed, as provideViewHolder supplies.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder
    {
        private LinearLayout level3;
        private TextView right_item_textview0;
        private TextView right_item_textview1;
        private TextView right_item_textview2;
        private TextView right_item_textview3;
        private TextView right_item_textview4;
        private TextView right_item_textview5;
        private TextView right_item_textview6;

        public ViewHolder(View rootView)
        {
            // super(rootView) has to run first; the lookups below then search only within this
            // row's view.
            super(rootView);
            this.level3    = (LinearLayout) rootView.findViewById(R.id.level3);
            this.right_item_textview0 = (TextView) rootView.findViewById(R.id.right_item_textview0);
            this.right_item_textview1 = (TextView) rootView.findViewById(R.id.right_item_textview1);
            this.right_item_textview2 = (TextView) rootView.findViewById(R.id.right_item_textview2);
            this.right_item_textview3 = (TextView) rootView.findViewById(R.id.right_item_textview3);
            this.right_item_textview4 = (TextView) rootView.findViewById(R.id.right_item_textview4);
            this.right_item_textview5 = (TextView) rootView.findViewById(R.id.right_item_textview5);
            this.right_item_textview6 = (TextView) rootView.findViewById(R.id.right_item_textview6);

        }

        /**
         * Getter numbers are one higher than the field suffixes: getTvName1 returns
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
