/*
 * Configures a ConstraintLayout barrier helper: init reads the barrier type and the gone-widget
 * flag from XML into a BarrierRun, and setType maps the two direction-relative types onto fixed
 * sides before passing the side on. The BarrierRun is created in init, so setType and
 * setAllowsGoneWidget work only after init has run.
 */
package app.barrier;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;

import androidx.constraintlayout.solver.widgets.BarrierRun;

public class BarrierView extends ConstraintHelper {
    /**
     * Raw type as last set, returned by getType; resolvedType is the value that reaches the
     * helper.
     */
    private int type;
    private int resolvedType;
    private BarrierRun helper;

    public BarrierView(Context context) {
        super(context);
        super.setVisibility(View.GONE);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        // Created before the attributes are read because setType and setAllowAnyChild write into
        // it; helper stays null until init runs.
        helper = new BarrierRun();
        if (attrs != null) {
            TypedArray a =
                    getContext()
                            .obtainStyledAttributes(attrs, BarrierAttrs.barrierStyleableAttrs);
            final int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                // Attributes absent from the XML are not visited, so setType runs only when the
                // type is given.
                if (attr == BarrierAttrs.barrierType) {
                    setType(a.getInt(attr, 0));
                } else if (attr == BarrierAttrs.barrierAllowsGoneWidgets) {
                    helper.setAllowAnyChild(a.getBoolean(attr, true));
                }
            }
        }
        mHelperWidget = helper;
        validateParams();
    }

    public int getType() {
        return type;
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        helper.setAllowAnyChild(allowsGoneWidget);
    }

    public void setType(int type) {
        this.type = type;
        this.resolvedType = type;

        // Example: type 5 resolves to 0 left-to-right and 1 right-to-left, 6 swaps these, and any
        // other value passes through unchanged. The direction is read only here, so a later
        // direction change needs another setType call.
        boolean isRTL = (View.LAYOUT_DIRECTION_RTL == getResources().getConfiguration().getLayoutDirection());

        // 类型 5 和 6 依布局方向映射为 0 或 1
        if (isRTL) {
            if (this.type == 5) {
                this.resolvedType = 1;
            } else if (this.type == 6) {
                this.resolvedType = 0;
            }
        } else {
            if (this.type == 5) {
                this.resolvedType = 0;
            } else if (this.type == 6) {
                this.resolvedType = 1;
            }
        }

        helper.setSide(resolvedType);
    }
}
