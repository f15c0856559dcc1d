/*
 * Places a barrier edge at the outermost edge of a group of widgets on one side, where side 0 is
 * left, 1 right, 2 top and 3 bottom, by two routes. analyze() collects each included widget's
 * resolution node for that side into runs and registers the barrier's node as their dependent.
 * resolve() then reads those nodes, once all are resolved, to fix the barrier directly.
 * addToSolver() instead states the barrier as lower or greater inequalities in the linear system.
 * resetResolutionNodes() empties runs, so analyze() must run again before resolve() can see any
 * dependencies.
 */
package androidx.constraintlayout.solver.widgets;

import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;

import java.util.ArrayList;

public class BarrierRun extends Helper {
    /**
     * Selects the barrier's edge and anchor; any value outside 0 to 3 makes resolve(),
     * addToSolver() and analyze() do nothing beyond their setup steps.
     */
    private int side = 0;
    /**
     * Resolution nodes of the member widgets' edges on the barrier side, filled by analyze() and
     * read by resolve() as ResolutionAnchor.
     */
    private ArrayList runs = new ArrayList<>(4);
    /**
     * When true, every widget in mWidgets counts toward the barrier; when false, only those whose
     * allowedInBarrier() returns true.
     */
    private boolean allowsGoneWidget = true;

    public void setAllowAnyChild(boolean allow) {
        this.allowsGoneWidget = allow;
    }

    public void setSide(int side) {
        this.side = side;
    }

    @Override
    public void resetResolutionNodes() {
        super.resetResolutionNodes();
        // Without this, stale nodes from an earlier analysis would still be compared in resolve().
        this.runs.clear();
    }

    @Override
    public void resolve() {
        // The starting value is the worst case for the comparison below: left and top look for the
        // smallest offset, right and bottom for the largest.
        float add = Float.MAX_VALUE;
        ResolutionAnchor stop;
        switch (this.side) {
            case 0:
                stop = mLeft.getResolutionNode();
                break;
            case 1:
                stop = mRight.getResolutionNode();
                add = 0.0f;
                break;
            case 2:
                stop = mTop.getResolutionNode();
                break;
            case 3:
                stop = mBottom.getResolutionNode();
                add = 0.0f;
                break;
            default:
                return;
        }
        int size = this.runs.size();
        ResolutionAnchor target = null;
        for (int i = 0; i < size; i++) {
            ResolutionAnchor dependency = (ResolutionAnchor) this.runs.get(i);
            // all dependencies must already be resolved
            if (dependency.state != 1) {
                return;
            }
            if (this.side == 0 || this.side == 2) {
                // Strict comparison, so ties keep the earlier run; for a left barrier with offsets
                // 30, 12 and 12, add becomes 12 with the target of the second run.
                if (dependency.resolvedOffset < add) {
                    target = dependency.resolvedTarget;
                    add = dependency.resolvedOffset;
                }
            } else if (dependency.resolvedOffset > add) {
                target = dependency.resolvedTarget;
                add = dependency.resolvedOffset;
            }
        }
        LinearSystem.getMetrics();
        // With an empty runs list, the target stays null and the offset stays Float.MAX_VALUE for
        // left and top, or 0 for right and bottom.
        stop.resolvedTarget = target;
        stop.resolvedOffset = add;
        stop.didResolve();
        ConstraintAnchor anchor;
        switch (this.side) {
            case 0:
                anchor = mRight;
                break;
            case 1:
                anchor = mLeft;
                break;
            case 2:
                anchor = mBottom;
                break;
            case 3:
                anchor = mTop;
                break;
            default:
                return;
        }
        // The opposite edge gets the same target and offset, so the barrier has zero thickness.
        anchor.getResolutionNode().resolve(target, add);
    }

    @Override
    public void addToSolver(LinearSystem system) {
        // Indexed so that side doubles as the array index: 0 left, 1 right, 2 top, 3 bottom.
        mListAnchors[0] = mLeft;
        mListAnchors[2] = mTop;
        mListAnchors[1] = this.mRight;
        mListAnchors[3] = mBottom;
        for (int i = 0; i < mListAnchors.length; i++) {
            ConstraintAnchor listAnchor = mListAnchors[i];
            listAnchor.mSolverVariable = system.createObjectVariable(listAnchor);
        }
        if (this.side >= 0 && this.side < 4) {
            ConstraintAnchor position = mListAnchors[this.side];
            boolean hasMatchConstraint = false;
            for (int i = 0; i < this.mWidgetsCount; i++) {
                ConstraintWidget widget = this.mWidgets[i];
                // A member with a match-constraint size on the barrier's axis marks the barrier as
                // following such a child; one is enough, hence the break.
                if (this.allowsGoneWidget || widget.allowedInBarrier()) {
                    if ((this.side == 0 || this.side == 1) && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        hasMatchConstraint = true;
                        break;
                    }
                    if ((this.side == 2 || this.side == 3) && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        hasMatchConstraint = true;
                        break;
                    }
                }
            }
            // a wrapping parent does not let the barrier follow match-constraint children
            if (this.side == 0 || this.side == 1) {
                if (getParent().getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                    hasMatchConstraint = false;
                }
            } else if (getParent().getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                hasMatchConstraint = false;
            }
            for (int i = 0; i < this.mWidgetsCount; i++) {
                ConstraintWidget widget = this.mWidgets[i];
                if (this.allowsGoneWidget || widget.allowedInBarrier()) {
                    // Each member's edge on the barrier side gets a solver variable, bounded by
                    // the barrier: the barrier stays at or below it for left and top, at or above
                    // it for right and bottom.
                    SolverVariable r = system.createObjectVariable(widget.mListAnchors[this.side]);
                    widget.mListAnchors[this.side].mSolverVariable = r;
                    if (this.side == 0 || this.side == 2) {
                        system.addLowerBarrier(position.mSolverVariable, r, hasMatchConstraint);
                    } else {
                        system.addGreaterBarrier(position.mSolverVariable, r, hasMatchConstraint);
                    }
                }
            }
            if (this.side == 0) {
                // Strength 6 equality collapses the barrier to a line; the same pattern repeats
                // for each side below.
                system.addEquality(this.mRight.mSolverVariable, mLeft.mSolverVariable, 0, 6);
                if (hasMatchConstraint) {
                    return;
                }
                // Only without a match-constraint member is the barrier edge also pulled toward
                // the parent's opposite edge, at strength 5.
                system.addEquality(mLeft.mSolverVariable, mParent.mRight.mSolverVariable, 0, 5);
            } else if (this.side == 1) {
                system.addEquality(mLeft.mSolverVariable, this.mRight.mSolverVariable, 0, 6);
                if (hasMatchConstraint) {
                    return;
                }
                system.addEquality(mLeft.mSolverVariable, mParent.mLeft.mSolverVariable, 0, 5);
            } else if (this.side == 2) {
                system.addEquality(mBottom.mSolverVariable, mTop.mSolverVariable, 0, 6);
                if (hasMatchConstraint) {
                    return;
                }
                system.addEquality(mTop.mSolverVariable, mParent.mBottom.mSolverVariable, 0, 5);
            } else if (this.side == 3) {
                system.addEquality(mTop.mSolverVariable, mBottom.mSolverVariable, 0, 6);
                if (hasMatchConstraint) {
                    return;
                }
                system.addEquality(mTop.mSolverVariable, mParent.mTop.mSolverVariable, 0, 5);
            }
        }
    }

    @Override
    public boolean allowedInBarrier() {
        // A barrier always counts as a member of another barrier, even when that barrier has
        // allowsGoneWidget set to false.
        return true;
    }

    @Override
    public void analyze(int orientation) {
        ConstraintWidget parent = this.mParent;
        if (parent == null) {
            return;
        }
        // The cast needs a parent that is a ConstraintWidgetContainer; without optimisation flag
        // 2, no resolution nodes are set up and the barrier is left to addToSolver().
        if (!((ConstraintWidgetContainer) parent).optimizeFor(2)) {
            return;
        }
        ConstraintAnchor anchor;
        switch (this.side) {
            case 0:
                anchor = mLeft;
                break;
            case 1:
                anchor = this.mRight;
                break;
            case 2:
                anchor = mTop;
                break;
            case 3:
                anchor = mBottom;
                break;
            default:
                return;
        }
        ResolutionAnchor node = anchor.getResolutionNode();
        // Marks the barrier's own edge node with type 5 before it is added as a dependent below.
        node.setType(5);
        // The anchors on the axis the barrier does not constrain are resolved at once to offset 0
        // with no target.
        if (this.side != 0 && this.side != 1) {
            mLeft.getResolutionNode().resolve(null, 0.0f);
            this.mRight.getResolutionNode().resolve(null, 0.0f);
        } else {
            mTop.getResolutionNode().resolve(null, 0.0f);
            mBottom.getResolutionNode().resolve(null, 0.0f);
        }
        // Cleared first so that repeated analysis does not add duplicate dependencies.
        this.runs.clear();
        for (int i = 0; i < this.mWidgetsCount; i++) {
            ConstraintWidget widget = this.mWidgets[i];
            if (this.allowsGoneWidget || widget.allowedInBarrier()) {
                ResolutionNode dependencyNode = null;
                switch (this.side) {
                    case 0:
                        dependencyNode = widget.mLeft.getResolutionNode();
                        break;
                    case 1:
                        dependencyNode = widget.mRight.getResolutionNode();
                        break;
                    case 2:
                        dependencyNode = widget.mTop.getResolutionNode();
                        break;
                    case 3:
                        dependencyNode = widget.mBottom.getResolutionNode();
                        break;
                }
                if (dependencyNode != null) {
                    this.runs.add(dependencyNode);
                    // Registers the barrier node as a dependent of each member edge node;
                    // resolve() returns early until every one of these has state 1.
                    dependencyNode.addDependent(node);
                }
            }
        }
    }
}
