package m;

import java.util.ArrayList;

/**
 * Only side values 0 to 3 do anything: for other values U and d return early and b only registers
 * the variables of C.
 */
public class b_2 extends j_2 {
    private int side = 0;
    /**
     * Dependency nodes collected by d; cleared in S and at the start of each d, so repeated calls
     * add no duplicates.
     */
    private ArrayList runs = new ArrayList<>(4);
    /**
     * When false, only children whose c() is true are counted.
     */
    private boolean allowsGoneWidget = true;

    public void setAllowAnyChild(boolean allow) {
        this.allowsGoneWidget = allow;
    }

    public void setSide(int side) {
        this.side = side;
    }

    @Override
    public void S() {
        super.S();
        this.runs.clear();
    }

    @Override
    public void U() {
        // Sides 0 and 2 keep the smallest h, starting from Float.MAX_VALUE; sides 1 and 3 keep the
        // largest, starting from 0. With h values 12, 30 and 5, side 0 picks 5 and side 1 picks
        // 30. With no runs, target stays null.
        float add = Float.MAX_VALUE;
        m_2 stop;
        switch (this.side) {
            case 0:
                stop = u.f();
                break;
            case 1:
                stop = w.f();
                add = 0.0f;
                break;
            case 2:
                stop = v.f();
                break;
            case 3:
                stop = x.f();
                add = 0.0f;
                break;
            default:
                return;
        }
        int size = this.runs.size();
        m_2 target = null;
        for (int i = 0; i < size; i++) {
            m_2 dependency = (m_2) this.runs.get(i);
            // all dependencies must already be resolved
            if (dependency.b != 1) {
                // Leaves stop untouched; nothing is written until every entry has b equal to 1.
                return;
            }
            if (this.side == 0 || this.side == 2) {
                // Strict comparisons keep the first entry among equal h values.
                if (dependency.h < add) {
                    target = dependency.g;
                    add = dependency.h;
                }
            } else if (dependency.h > add) {
                target = dependency.g;
                add = dependency.h;
            }
        }
        l.e_2.x();
        stop.g = target;
        stop.h = add;
        stop.b();
        e_2 anchor;
        // Side 0 pairs with w, 1 with u, 2 with x and 3 with v; that node gets the same target and
        // offset.
        switch (this.side) {
            case 0:
                anchor = w;
                break;
            case 1:
                anchor = u;
                break;
            case 2:
                anchor = x;
                break;
            case 3:
                anchor = v;
                break;
            default:
                return;
        }
        anchor.f().l(target, add);
    }

    @Override
    public void b(l.e_2 system) {
        // The index order matches the side numbering used in d, so C[side] is the same anchor d
        // picks.
        C[0] = u;
        C[2] = v;
        C[1] = this.w;
        C[3] = x;
        for (int i = 0; i < C.length; i++) {
            e_2 listAnchor = C[i];
            listAnchor.j = system.r(listAnchor);
        }
        if (this.side >= 0 && this.side < 4) {
            e_2 position = C[this.side];
            boolean hasMatchConstraint = false;
            // One counted child using MATCH_CONSTRAINT on the side's axis, s() for sides 0 and 1
            // and B() for 2 and 3, sets the flag.
            for (int i = 0; i < this.w0; i++) {
                f_2 widget = this.v0[i];
                if (this.allowsGoneWidget || widget.c()) {
                    if ((this.side == 0 || this.side == 1) && widget.s() == f_2.b_2.MATCH_CONSTRAINT) {
                        hasMatchConstraint = true;
                        break;
                    }
                    if ((this.side == 2 || this.side == 3) && widget.B() == f_2.b_2.MATCH_CONSTRAINT) {
                        hasMatchConstraint = true;
                        break;
                    }
                }
            }
            // a wrapping parent does not let the barrier follow match-constraint children
            if (this.side == 0 || this.side == 1) {
                if (u().s() == f_2.b_2.WRAP_CONTENT) {
                    hasMatchConstraint = false;
                }
            } else if (u().B() == f_2.b_2.WRAP_CONTENT) {
                hasMatchConstraint = false;
            }
            for (int i = 0; i < this.w0; i++) {
                f_2 widget = this.v0[i];
                if (this.allowsGoneWidget || widget.c()) {
                    l.i_2 r = system.r(widget.C[this.side]);
                    widget.C[this.side].j = r;
                    // Sides 0 and 2 link through j, sides 1 and 3 through h, each passing the
                    // flag.
                    if (this.side == 0 || this.side == 2) {
                        system.j(position.j, r, hasMatchConstraint);
                    } else {
                        system.h(position.j, r, hasMatchConstraint);
                    }
                }
            }
            // The first e call always runs; the second, to F's anchor with 5 instead of 6, only
            // when no counted child is match-constraint.
            if (this.side == 0) {
                system.e(this.w.j, u.j, 0, 6);
                if (hasMatchConstraint) {
                    return;
                }
                system.e(u.j, F.w.j, 0, 5);
            } else if (this.side == 1) {
                system.e(u.j, this.w.j, 0, 6);
                if (hasMatchConstraint) {
                    return;
                }
                system.e(u.j, F.u.j, 0, 5);
            } else if (this.side == 2) {
                system.e(x.j, v.j, 0, 6);
                if (hasMatchConstraint) {
                    return;
                }
                system.e(v.j, F.x.j, 0, 5);
            } else if (this.side == 3) {
                system.e(v.j, x.j, 0, 6);
                if (hasMatchConstraint) {
                    return;
                }
                system.e(v.j, F.v.j, 0, 5);
            }
        }
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public void d(int orientation) {
        f_2 parent = this.F;
        // Without a parent, or when the parent's X0(2) is false, no dependencies are collected.
        if (parent == null) {
            return;
        }
        if (!((g_2) parent).X0(2)) {
            return;
        }
        e_2 anchor;
        switch (this.side) {
            case 0:
                anchor = u;
                break;
            case 1:
                anchor = this.w;
                break;
            case 2:
                anchor = v;
                break;
            case 3:
                anchor = x;
                break;
            default:
                return;
        }
        m_2 node = anchor.f();
        node.p(5);
        // Sides 2 and 3 reset the nodes of u and w; sides 0 and 1 reset those of v and x.
        if (this.side != 0 && this.side != 1) {
            u.f().l(null, 0.0f);
            this.w.f().l(null, 0.0f);
        } else {
            v.f().l(null, 0.0f);
            x.f().l(null, 0.0f);
        }
        this.runs.clear();
        for (int i = 0; i < this.w0; i++) {
            f_2 widget = this.v0[i];
            if (this.allowsGoneWidget || widget.c()) {
                o_2 dependencyNode = null;
                switch (this.side) {
                    case 0:
                        dependencyNode = widget.u.f();
                        break;
                    case 1:
                        dependencyNode = widget.w.f();
                        break;
                    case 2:
                        dependencyNode = widget.v.f();
                        break;
                    case 3:
                        dependencyNode = widget.x.f();
                        break;
                }
                if (dependencyNode != null) {
                    this.runs.add(dependencyNode);
                    // Each collected node also gets this object's node added through a(node).
                    dependencyNode.a(node);
                }
            }
        }
    }
}
