// Stand-in for RecyclerTreeView's TreeNode: a content item with children, a parent and an
// expanded flag (nodes start collapsed).
package tellh.com.recyclertreeview_lib;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T extends LayoutItemType> {

    private final T content;
    private final List<TreeNode> childList = new ArrayList<>();
    private TreeNode parent;
    private boolean expand;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public TreeNode<T> addChild(TreeNode node) {
        childList.add(node);
        node.parent = this;
        return this;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public TreeNode getParent() {
        return parent;
    }

    /** The node's level: 0 for a top-level node, 1 for its children, and so on. */
    public int getHeight() {
        return parent == null ? 0 : parent.getHeight() + 1;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    /** Flips the expanded flag and returns the new value. */
    public boolean toggle() {
        expand = !expand;
        return expand;
    }
}
