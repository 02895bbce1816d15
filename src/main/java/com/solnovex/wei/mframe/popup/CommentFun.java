/*
 * Shows a comment input as a translucent full-screen Dialog and hands the typed text back through
 * an InputCommentListener, alongside two soft-keyboard helpers. The public inputComment overloads
 * and replyOtherInputComment differ only in the hint they pass. Each one builds a
 * CommentDialogListener and calls showInputComment, which wires the layout's outer tap area,
 * EditText and publish button to that listener. On publish, blank text is rejected; otherwise the
 * button is disabled, the text is forwarded, the keyboard is toggled and the dialog is closed. All
 * methods work with views and must run on the UI thread.
 */
package com.solnovex.wei.mframe.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovex.wei.mframe.R;

public class CommentFun {


    public static final int KEY_COMMENT_SOURCE_COMMENT_LIST = -200162;


    /**
     * @param @param activity
     * @return void    返回类型
     * @throws
     * @Title: hideSoftMethod
     * @Description: TODO(输入法收缩)
     */
    public static void hideSoftMethod(Activity activity, View view) {
        // Hides the keyboard attached to the view's window, so the view must already be in a
        // window for its token to be valid; nothing happens when the input method manager reports
        // it is inactive.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * @param @param activity
     * @return void    返回类型
     * @throws
     * @Title: inputMethod
     * @Description: TODO(输入法)
     */
    public static void inputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // toggleSoftInput flips the current state: an open keyboard closes and a closed one
            // opens, so callers rely on it being open at this point.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * @param @param inputCommentListener 返回类型
     * @throws
     * @Title: inputComment
     * @Description: TODO(输入一句)
     */
    public static void inputComment(final Activity activity, final View listView, View anchor, final InputCommentListener inputCommentListener) {
        int[] location = new int[2];
        if (listView != null) {
            anchor.getLocationOnScreen(location);
        }
        showInputComment(activity, "我也说一句", new CommentDialogListener() {

            @Override
            public void onClickPublish(Dialog dialog, EditText editText, TextView view) {
                String temp = editText.getText().toString();
                // Text made only of spaces, such as "   ", trims to empty and is refused with an
                // empty-comment toast; the dialog stays open so the user can keep typing.
                if (temp.trim().equals("")) {
                    Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The button is disabled before forwarding, so a second tap cannot submit the
                    // same text again.
                    view.setClickable(false);
                    if (inputCommentListener != null) {
                        // The keyboard toggle runs only when a listener exists, but the dialog is
                        // dismissed in both cases.
                        inputCommentListener.onCommitComment(temp);
                        //输入法开关
                        inputMethod(activity);
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onShow(int location[]) {
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * @param @param inputCommentListener 返回类型
     * @throws
     * @Title: inputComment
     * @Description: TODO(输入一句)
     */
    public static void inputComment(final Activity activity, final ListView listView, View anchor, final InputCommentListener inputCommentListener) {
        // Behaves the same as the View overload; Java picks this one when the caller's list is
        // statically typed as ListView.
        int[] location = new int[2];
        if (listView != null) {
            anchor.getLocationOnScreen(location);
        }
        showInputComment(activity, "我也说一句", new CommentDialogListener() {

            @Override
            public void onClickPublish(Dialog dialog, EditText editText, TextView view) {
                String temp = editText.getText().toString();
                if (temp.trim().equals("")) {
                    Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    view.setClickable(false);
                    if (inputCommentListener != null) {
                        inputCommentListener.onCommitComment(temp);
                        //输入法开关
                        inputMethod(activity);
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onShow(int location[]) {
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * @param @param inputCommentListener 返回类型
     * @throws
     * @Title: replyOtherInputComment
     * @Description: TODO(回复某个人)
     */
    public static void replyOtherInputComment(final Activity activity, final View listView, View anchor, String userName, final InputCommentListener inputCommentListener) {
        // For userName "amy" the hint becomes "@amy"; it is only a hint, so the submitted text is
        // just what the user typed, without the mention.
        String topicName = "@" + userName;
        int[] location = new int[2];
        if (listView != null) {
            anchor.getLocationOnScreen(location);
        }
        showInputComment(activity, topicName, new CommentDialogListener() {

            @Override
            public void onClickPublish(Dialog dialog, EditText editText, TextView view) {
                String temp = editText.getText().toString();
                if (temp.trim().equals("")) {
                    Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    view.setClickable(false);
                    if (inputCommentListener != null) {
                        inputCommentListener.onCommitComment(temp);
                        //输入法开关
                        inputMethod(activity);
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onShow(int location[]) {
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * A class with an empty default, so an anonymous subclass overrides onCommitComment to receive
     * the non-blank comment text.
     */
    public static class InputCommentListener {
        public void onCommitComment(String inputComment) {
        }
    }

    public interface CommentDialogListener {
        void onShow(int[] location);

        void onDismiss();

        void onClickPublish(Dialog dialog, EditText editText, TextView view);
    }

    /**
     * 显示软键盘输入框
     *
     * @param activity
     * @param hint
     * @param commentDialogListener 显示输入框的操作
     */
    private static Dialog showInputComment(final Activity activity, CharSequence hint, final CommentDialogListener commentDialogListener) {
        // The translucent, title-less theme lets the layout fill the screen with the activity
        // visible behind it.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);

        // 阴影区域直接点击消失
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the surrounding area dismisses the dialog and then reports onDismiss;
                // closing by publish or by the back key does not call onDismiss.
                dialog.dismiss();
                if (commentDialogListener != null) {
                    commentDialogListener.onDismiss();
                }
            }
        });

        final EditText input = (EditText) dialog.findViewById(R.id.input_comment);

        input.setHint(hint);
        final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
        btn.setOnClickListener(new View.OnClickListener() { //发表评论

            @Override
            public void onClick(View v) {
                if (commentDialogListener != null) {
                    // The publish button only delegates; the listener receives the dialog, the
                    // field and the button itself so it can validate, disable and dismiss.
                    commentDialogListener.onClickPublish(dialog, input, btn);
                }
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        // The Handler binds to the calling thread's looper. After 300 ms, once the dialog has been
        // shown, the input container's on-screen x,y is measured and passed to onShow.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (commentDialogListener != null) {
                    //输入框出来
                    int[] location = new int[2];
                    dialog.findViewById(R.id.input_comment_container).getLocationOnScreen(location);
                    commentDialogListener.onShow(location);
                }
            }
        }, 300);
        return dialog;

    }

}
