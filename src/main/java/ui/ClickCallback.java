/*
 * Click listener that drops further clicks until the view's message queue runs the posted reset.
 * canClick is static, so a click on any ClickCallback blocks all of them, on every view, until
 * that reset runs.
 */
package ui;

import android.view.View;

public abstract class ClickCallback implements View.OnClickListener {
    public static boolean canClick = true;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View view) {
        if (canClick) {
            // Cleared and the reset posted before the handler runs, so the flag is restored even
            // if onDebouncedClick throws.
            canClick = false;
            view.post(resetClick);
            onDebouncedClick(view);
        }
    }


    // 当前消息处理完后恢复可点击
    private static Runnable resetClick = new Runnable() {
        @Override
        public void run() {
            canClick = true;
        }
    };
}
