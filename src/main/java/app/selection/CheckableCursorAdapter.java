/*
 * Extends SimpleCursorAdapter with a set of checked list positions: setChecked and
 * setCheckedPositions edit or replace the set and call notifyDataSetChanged, and getView then
 * paints each row rgb(247, 206, 160) if its position is in the set, otherwise white.
 */
package app.selection;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.HashSet;
import java.util.Set;

public class CheckableCursorAdapter extends SimpleCursorAdapter {
    ///保存”选定位置“的集合（相对于光标）
    private Set checkedPositions = new HashSet();
    ///实例化新对象
    public CheckableCursorAdapter(Context context, int layout, Cursor c,
                                  String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }
    //删除对象中的选定光标位置，并通知光标数据已更改，因此可以更新选中状态
    private void clearChecked() {
        // Replaces the set rather than emptying it, so a set obtained earlier from
        // getCheckedPositions keeps its old contents.
        this.checkedPositions = new HashSet();
        notifyDataSetChanged();
    }
    //获取选中的光标位置
    public Set getCheckedPositions() {
        if (this.checkedPositions == null)
            return null;
        // Returns the live set, not a copy.
        return this.checkedPositions;
    }
    //设置选定的光标位置
    public synchronized void setCheckedPositions(Set newCheckedPositions) {
        if (newCheckedPositions != null) {
            // Keeps the caller's set by reference; a null argument is ignored and the current set
            // stays.
            this.checkedPositions = newCheckedPositions;
            this.notifyDataSetChanged();
        }
    }
    //根据给定光标位置的布尔值，添加或删除光标位置
    public void setChecked(int position, boolean isChecked) {
        ///若checkedPositions非空，则移除该对象中的位置；
        if (this.checkedPositions != null) {
            // The int is boxed to Integer, matching the Integer.valueOf lookup in getView;
            // removing first makes false uncheck the position, while true adds it back.
            this.checkedPositions.remove(position);
            //若isChecked为true，则告诉对象中该位置被选定。
            if (isChecked)
                this.checkedPositions.add(position);
            notifyDataSetChanged();
        }
    }

    public void onSelectionUpdated() {
    }
    //删除选定的光标位置
    public void clearSelection() {
        this.clearChecked();
    }
    //填充listview内的view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //从超类得到布局对象，即填充view
        View row = super.getView(position, convertView, parent);
        /*如果选定位置不为空，checkedPositions里有当前位置则高亮背景，没有则为白色背景*/
        if (this.checkedPositions != null) {
            // Both branches set a colour because a recycled convertView row would otherwise keep
            // the previous row's highlight.
            int bg = this.checkedPositions.contains(Integer.valueOf(position)) ? Color.rgb(247, 206, 160) : Color
                    .WHITE;
            //设置背景色
            row.setBackgroundColor(bg);
        }
        return row;
    }
}
