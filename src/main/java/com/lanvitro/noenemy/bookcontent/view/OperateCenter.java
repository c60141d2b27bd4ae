/*
 * Inflates operate_center into itself and keeps references to its native-content container, page
 * and centre labels, and a go-next label. The go-next text is built once in the constructor, and
 * clicks on it go to a listener supplied from outside.
 */
package com.lanvitro.noenemy.bookcontent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wudiread.xssuper.R;

public class OperateCenter extends FrameLayout {
    public FrameLayout nativeContainer;
    public TextView currentPage;
    public TextView centerText;
    public TextView goNextText;
    public View nativeCenter;


    /**
     * Both shorter constructors chain to the three-argument one, so every path inflates the
     * layout.
     */
    public OperateCenter(Context context) {
        this(context,null);
    }

    public OperateCenter(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OperateCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this view and returns it,
        // so the lookups below search this view's own tree.
        View views = LayoutInflater.from(context).inflate(R.layout.operate_center, this);
        nativeCenter = views.findViewById(R.id.nativeCenter);
        nativeContainer = views.findViewById(R.id.nativeContainer);
        centerText = views.findViewById(R.id.centerText);
        currentPage=views.findViewById(R.id.currentPage);
        goNextText = views.findViewById(R.id.gonext);
        // The go-next label shows the readgoing string between "< " and " >".
        goNextText.setText("< " +context.getString(R.string.readgoing)+" >");

    }

    public FrameLayout getNativeContainer() {
        return nativeContainer;
    }

    /**
     * The three labels take the same colour; nativeCenter and the container keep theirs.
     */
    public void setCenterTextColor(int color){
        currentPage.setTextColor(color);
        centerText.setTextColor(color);
        goNextText.setTextColor(color);
    }


    /**
     * Replaces any earlier listener on the go-next label.
     */
    public void setGoNextListener(View.OnClickListener listener) {
        goNextText.setOnClickListener(listener);
    }
}
