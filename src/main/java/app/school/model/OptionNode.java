/*
 * Tree node holding a Driver, a BusRoute and an order value; children starts null and must be
 * assigned before any child is added.
 */
package app.school.model;

import java.util.ArrayList;

public class OptionNode {

    public Driver entry;
    public BusRoute meta;
    public int order;
    private transient long stamp = -1;
    public ArrayList<OptionNode> children;

    public OptionNode(int order, Driver entry, BusRoute meta) {
        this.order = order;
        this.entry = entry;
        this.meta = meta;
    }
}
