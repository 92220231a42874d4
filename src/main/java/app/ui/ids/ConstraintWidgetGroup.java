/*
 * Groups constraint widgets that are solved together along one orientation, and measures the
 * group's extent by running a LinearSystem over only its widgets. Widgets join through add, which
 * rejects duplicates. moveTo merges this group into another by pointing each widget's horizontal
 * or vertical group id at the target and recording the target in mergedIntoId, and cleanup later
 * resolves that link against a list of groups. measure hands off to measureWithSolver, which
 * stores each widget's solved anchors in measures and returns the container's span.
 */
package app.ui.ids;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.Chain;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ConstraintWidgetGroup {
    /**
     * Shared by all groups: each new group takes the current value as its id and increments it, so
     * groups built one after another get 0, 1, 2 and so on, counting from the start value of 0.
     */
    public static int nextId;
    public ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    public boolean resolved = false;
    /**
     * Null until measureWithSolver runs; after that it holds one entry per widget, in the order
     * the widgets were solved.
     */
    public ArrayList<WidgetMeasure> measures = null;
    /**
     * A value of -1 means the group has not been merged; any other value is the id of the group it
     * was moved into.
     */
    public int mergedIntoId = -1;
    public int id = ConstraintWidgetGroup.nextId++;
    /**
     * 0 means horizontal, 1 vertical and 2 both, as orientationName reads it; any other value
     * prints as "Unknown".
     */
    public int orientation;

    /**
     * Records one widget's solved anchor values. The weak reference lets the record exist without
     * keeping the widget reachable.
     */
    public class WidgetMeasure {
        public WeakReference<ConstraintWidget> widgetRef;
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int baseline;
        public int orientation;

        /**
         * Reads all five anchors from the solver. measureWithSolver builds these records right
         * after minimize and before it resets the system, while the solved values are still
         * present.
         */
        public WidgetMeasure(ConstraintWidget constraintWidget, LinearSystem system, int orientation) {
            this.widgetRef = new WeakReference<>(constraintWidget);
            this.left = system.getObjectVariableValue(constraintWidget.mLeft);
            this.top = system.getObjectVariableValue(constraintWidget.mTop);
            this.right = system.getObjectVariableValue(constraintWidget.mRight);
            this.bottom = system.getObjectVariableValue(constraintWidget.mBottom);
            this.baseline = system.getObjectVariableValue(constraintWidget.mBaseline);
            this.orientation = orientation;
        }
    }

    public ConstraintWidgetGroup(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public final String orientationName() {
        if (this.orientation == 0) {
            return "Horizontal";
        }
        if (this.orientation == 1) {
            return "Vertical";
        }
        if (this.orientation == 2) {
            return "Both";
        }
        return "Unknown";
    }

    /**
     * Checks membership with a linear contains, so adding n widgets costs on the order of n²
     * comparisons. A duplicate returns false and leaves the list unchanged.
     */
    public boolean add(ConstraintWidget widget) {
        if (this.widgets.contains(widget)) {
            return false;
        }
        this.widgets.add(widget);
        return true;
    }

    public int measure(LinearSystem system, int orientation) {
        // An empty group measures 0 without touching the solver. measureWithSolver needs at least
        // one widget, because it reads the parent of the first one.
        if (this.widgets.size() == 0) {
            return 0;
        }
        return measureWithSolver(system, this.widgets, orientation);
    }

    /**
     * Adds each widget to the target, which skips any it already has, and repoints the widget's
     * group id: orientation 0 sets horizontalGroup and any other value sets verticalGroup. This
     * group's own list is left unchanged.
     */
    public void moveTo(int orientation, ConstraintWidgetGroup target) {
        for (ConstraintWidget widget : this.widgets) {
            target.add(widget);
            if (orientation == 0) {
                widget.horizontalGroup = target.getId();
            } else {
                widget.verticalGroup = target.getId();
            }
        }
        this.mergedIntoId = target.id;
    }

    /**
     * The size is taken once at entry. A merged group with widgets moves its widgets into every
     * group in the list whose id equals mergedIntoId. A group that was empty at entry is removed
     * from the list.
     */
    public void cleanup(ArrayList<ConstraintWidgetGroup> list) {
        int size = this.widgets.size();
        if (this.mergedIntoId != -1 && size > 0) {
            for (int i = 0; i < list.size(); i++) {
                ConstraintWidgetGroup group = list.get(i);
                if (this.mergedIntoId == group.id) {
                    moveTo(this.orientation, group);
                }
            }
        }
        if (size == 0) {
            list.remove(this);
        }
    }

    // Solves the group's widgets on their own and records the resolved anchor positions.
    public final int measureWithSolver(LinearSystem system, ArrayList<ConstraintWidget> list, int orientation) {
        // The first widget's parent must be a ConstraintWidgetContainer, or the cast throws. After
        // the reset clears earlier state, the container and then every widget in the list are
        // added to the solver.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) list.get(0).getParent();
        system.reset();
        container.addToSolver(system, false);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addToSolver(system, false);
        }
        // Chains are applied only for the requested orientation, and only when the container holds
        // chains of that kind; orientation 2 applies neither.
        if (orientation == 0 && container.mHorizontalChainsSize > 0) {
            Chain.applyChainConstraints(container, system, list, 0);
        }
        if (orientation == 1 && container.mVerticalChainsSize > 0) {
            Chain.applyChainConstraints(container, system, list, 1);
        }
        // An exception from minimize is printed and swallowed, so the measures and the span below
        // are read from whatever values the solver holds.
        try {
            system.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call replaces the list rather than appending to it.
        this.measures = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ConstraintWidget widget = list.get(i);
            WidgetMeasure widgetMeasure = new WidgetMeasure(widget, system, orientation);
            this.measures.add(widgetMeasure);
        }
        int start;
        int end;
        // Orientation 0 returns right minus left, and any other orientation returns bottom minus
        // top; for example, left 0 and right 320 return 320. The reset afterwards means the next
        // solve starts from an empty system.
        if (orientation == 0) {
            start = system.getObjectVariableValue(container.mLeft);
            end = system.getObjectVariableValue(container.mRight);
            system.reset();
        } else {
            start = system.getObjectVariableValue(container.mTop);
            end = system.getObjectVariableValue(container.mBottom);
            system.reset();
        }
        return end - start;
    }

    @Override
    public String toString() {
        // Builds text such as "Horizontal [3] < a b >" from the orientation name, the id and each
        // widget's debug name.
        String str = orientationName() + " [" + this.id + "] <";
        Iterator<ConstraintWidget> it = this.widgets.iterator();
        while (it.hasNext()) {
            str = str + " " + it.next().getDebugName();
        }
        return str + " >";
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    public int getId() {
        return this.id;
    }
}
