/*
 * Fills one second-level row of the sales tree from an insidesecond bean, using the same
 * seven-column holder as the top-level binder but its own layout and color. getLayoutId names
 * layout_right_item_b, provideViewHolder wraps a view of it so the constructor can look up the
 * columns, and bindView writes sub, CUABR, ACAOQ, ACDLQTY and MMOBJ into columns 0 to 4 while
 * hiding 5 and 6. Text size is read from GlobalData on every bind.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.insidesecond;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;

public class InsideSecondNodeBinder extends TreeViewBinder<InsideSecondNodeBinder.ViewHolder> {

    @Override
    public InsideSecondNodeBinder.ViewHolder provideViewHolder(View itemView) {
        return new InsideSecondNodeBinder.ViewHolder(itemView);
    }

    @Override
    public void bindView(InsideSecondNodeBinder.ViewHolder holder, int position, TreeNode node) {
        // A node whose content is not an insidesecond fails this cast with ClassCastException, so
        // only second-level nodes may be routed to this binder.
        insidesecond node_content = (insidesecond) node.getContent();
        // The "> " prefix marks this depth in the first column, so sub "A1" shows as "> A1";
        // string concatenation turns a null sub into the visible text "> null", not an empty cell.
        holder.right_item_textview0.setText("> " + node_content.sub);
        holder.right_item_textview1.setText(node_content.CUABR);
        holder.right_item_textview2.setText(node_content.ACAOQ);
        holder.right_item_textview3.setText(node_content.ACDLQTY);
        holder.right_item_textview4.setText(node_content.MMOBJ);
        // Because the holder is recycled and exposed through its getters, every bind restores the
        // full visibility pattern instead of trusting what a previous bind left.
        holder.right_item_textview0.setVisibility(View.VISIBLE);
        holder.right_item_textview1.setVisibility(View.VISIBLE);
        holder.right_item_textview2.setVisibility(View.VISIBLE);
        holder.right_item_textview3.setVisibility(View.VISIBLE);
        holder.right_item_textview4.setVisibility(View.VISIBLE);
        holder.right_item_textview5.setVisibility(View.GONE);
        holder.right_item_textview6.setVisibility(View.GONE);
        // This color differs from the one the top-level binder uses, and together with the prefix
        // it sets second-level rows apart; it is applied to the hidden columns too.
        holder.right_item_textview0.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview1.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview2.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview3.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview4.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview5.setTextColor(Color.parseColor("#008800"));
        holder.right_item_textview6.setTextColor(Color.parseColor("#008800"));
        // Reading GlobalData here rather than caching it lets a changed size reach rows as they
        // rebind; setTextSize(float) treats the value as scaled pixels.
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
        // This layout must contain every id the holder's constructor looks up, including level2.
        return R.layout.layout_right_item_b;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private TextView right_item_textview0;
        private TextView right_item_textview1;
        private TextView right_item_textview2;
        private TextView right_item_textview3;
        private TextView right_item_textview4;
        private TextView right_item_textview5;
        private TextView right_item_textview6;
        private LinearLayout level2;

        public ViewHolder(View rootView) {
            super(rootView);
            // Lookups are scoped to this row's view; a missing id leaves its field null, and
            // bindView then throws on the first call that touches it.
            this.level2 = rootView.findViewById(R.id.level2);
            this.right_item_textview0 = rootView.findViewById(R.id.right_item_textview0);
            this.right_item_textview1 = rootView.findViewById(R.id.right_item_textview1);
            this.right_item_textview2 = rootView.findViewById(R.id.right_item_textview2);
            this.right_item_textview3 = rootView.findViewById(R.id.right_item_textview3);
            this.right_item_textview4 = rootView.findViewById(R.id.right_item_textview4);
            this.right_item_textview5 = rootView.findViewById(R.id.right_item_textview5);
            this.right_item_textview6 = rootView.findViewById(R.id.right_item_textview6);

        }

        /**
         * Getter numbers run one ahead of the field numbers, so getTvName1 gives column 0 and
         * getTvName7 gives column 6.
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
