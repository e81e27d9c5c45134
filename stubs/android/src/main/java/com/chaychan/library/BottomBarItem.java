// Stand-in for chaychan BottomBarLayout (not served): one tab, its text over its icon; app:itemText, app:iconNormal, app:iconSelected, app:textColorNormal, app:textColorSelected are read by name.
package com.chaychan.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A single TextView with the icon as its top drawable, where the library's item is a LinearLayout
 * holding separate icon and text views.
 */
public class BottomBarItem extends TextView {
    private int iconNormal, iconSelected;
    private Integer textColorNormal, textColorSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int res = attrs.getAttributeResourceValue(i, 0);
            switch (attrs.getAttributeName(i)) {
                case "itemText": setText(res != 0 ? context.getText(res) : attrs.getAttributeValue(i)); break;
                case "iconNormal": iconNormal = res; break;
                case "iconSelected": iconSelected = res; break;
                case "textColorNormal": textColorNormal = res != 0 ? context.getColor(res) : attrs.getAttributeIntValue(i, 0); break;
                case "textColorSelected": textColorSelected = res != 0 ? context.getColor(res) : attrs.getAttributeIntValue(i, 0); break;
                default: break;
            }
        }
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    private void refresh() {
        int icon = isSelected() && iconSelected != 0 ? iconSelected : iconNormal;
        if (icon != 0) {
            Drawable d = getContext().getDrawable(icon);
            setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }
        Integer color = isSelected() ? textColorSelected : textColorNormal;
        if (color != null) setTextColor(color);
    }
}
