/*
 * Tree node holding a BusInfo, a BusRoute and an order; the no-arg constructor leaves order at 0
 * and all references, children included, null.
 */
package app.school.model;

import java.util.ArrayList;

public class TreeNode {
    public BusInfo entry;
    public BusRoute meta;
    public int order;
    private transient long stamp = -1;
    public ArrayList<TreeNode> children;

    public TreeNode() {
    }

    public TreeNode(int order, BusInfo entry, BusRoute meta) {
        this.order = order;
        this.entry = entry;
        this.meta = meta;
    }
}
