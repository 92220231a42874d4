/*
 * Stores nodes with their dependency lists and orders them so each node comes after everything it
 * depends on. Nodes must be added with addNode before addEdge links them. topologicalSort then
 * runs a depth-first visit from every key, filling the shared sorted list. Edge lists come from a
 * small pool through obtainList and go back through recycleList, and reset hands them all back
 * before emptying the map.
 */
package app.ui.ids;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DependencyGraph<T> {
    public final BooleanPredicateSupplier<ArrayList<T>> pool = new ObjectPool<>(10);
    /**
     * Each key maps to the nodes it depends on, or to null until its first edge is added.
     */
    public final ArrayMap<T, ArrayList<T>> graph = new ArrayMap<>();
    public final ArrayList<T> sorted = new ArrayList<>();
    public final HashSet<T> visited = new HashSet<>();

    public boolean containsNode(T node) {
        return this.graph.containsKey(node);
    }

    public void addNode(T node) {
        if (!this.graph.containsKey(node)) {
            this.graph.put(node, null);
        }

    }

    /**
     * addEdge(a, b) records that a depends on b, so b is placed before a when sorted; calling it
     * twice stores b twice.
     */
    public void addEdge(T node, T incomingEdge) {
        if (this.graph.containsKey(node) && this.graph.containsKey(incomingEdge)) {
            ArrayList<T> edges = this.graph.get(node);
            if (edges == null) {
                edges = this.obtainList();
                this.graph.put(node, edges);
            }

            edges.add(incomingEdge);
        } else {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }
    }

    public boolean isDependency(T node) {
        int i = 0;

        for (int n = this.graph.size(); i < n; ++i) {
            ArrayList<T> list = this.graph.valueAt(i);
            if (list != null && list.contains(node)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns every key whose list contains the node, or null rather than an empty list when there
     * is none.
     */
    public List<T> getDependents(T node) {
        ArrayList<T> result = null;
        int i = 0;

        for (int n = this.graph.size(); i < n; ++i) {
            ArrayList<T> list = this.graph.valueAt(i);
            if (list != null && list.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }

                result.add(this.graph.keyAt(i));
            }
        }

        return result;
    }

    /**
     * The returned list is the graph's own field; the next call clears and refills it.
     */
    public ArrayList<T> topologicalSort() {
        this.sorted.clear();
        this.visited.clear();
        int i = 0;

        for (int n = this.graph.size(); i < n; ++i) {
            this.visit(this.graph.keyAt(i), this.sorted, this.visited);
        }

        return this.sorted;
    }

    public void reset() {
        int i = 0;

        for (int n = this.graph.size(); i < n; ++i) {
            ArrayList<T> list = this.graph.valueAt(i);
            if (list != null) {
                this.recycleList(list);
            }
        }

        this.graph.clear();
    }

    public final void visit(T node, ArrayList<T> result, HashSet<T> visited) {
        // A node already in the result is finished. A node still in visited lies on the current
        // path, so meeting it again means a cycle.
        if (!result.contains(node)) {
            if (visited.contains(node)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            } else {
                visited.add(node);
                ArrayList<T> edges = this.graph.get(node);
                if (edges != null) {
                    int size = edges.size();
                    for (int i = 0; i < size; i++) {
                        this.visit(edges.get(i), result, visited);
                    }
                }

                // Taking the node out of the in-progress set once its dependencies are placed lets
                // other paths reach it without a false cycle report.
                visited.remove(node);
                result.add(node);
            }
        }
    }

    public final ArrayList<T> obtainList() {
        ArrayList<T> list = this.pool.get();
        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }

    public final void recycleList(ArrayList<T> list) {
        list.clear();
        this.pool.test(list);
    }
}
