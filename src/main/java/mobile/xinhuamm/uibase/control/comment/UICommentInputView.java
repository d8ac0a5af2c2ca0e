/*
 * Shows a comment panel pinned to the bottom of a full-size backdrop. Tapping the backdrop hides
 * the view, while the panel itself takes its own taps. show() and hide() toggle visibility and
 * report each change to the listener's showState. The send button first checks for a sign-in token
 * in the DataManager global cache, then for non-blank text. Only when both are present does it
 * hide the panel and hand the trimmed text to the listener's submit. The text stays in the field
 * until clearComments is called.
 */
package mobile.xinhuamm.uibase.control.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;

/**
 * The comment input panel over the screen, hidden until {@link #show()}: a title, the text and a
 * send button. Sending with nobody signed in opens the login screen it was given.
 */
public class UICommentInputView extends FrameLayout {

    /**
     * Callbacks to the host: showState follows every show() and hide(), and submit receives the
     * trimmed comment.
     */
    public interface IcommentViewVisiableListener {
        void showState(boolean isShow);

        void submit(String content);
    }

    private final TextView mTitle;
    private final EditText mInput;
    private Class<?> mLoginActivity;
    private IcommentViewVisiableListener mListener;

    public UICommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts gone, so nothing appears until show() is called.
        setVisibility(GONE);
        setBackgroundColor(0x80000000);
        // A tap that lands on the backdrop outside the panel closes the view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(getResources().getColor(R.color.white));
        panel.setPadding(24, 24, 24, 24);
        // Clickable so that taps on the panel and its padding are consumed there and never reach
        // the backdrop listener that hides the view.
        panel.setClickable(true);
        mTitle = new TextView(context);
        panel.addView(mTitle);
        mInput = new EditText(context);
        mInput.setMinLines(3);
        mInput.setGravity(Gravity.TOP);
        panel.addView(mInput);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        panel.addView(send, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        // The panel spans the full width and sits at the bottom, with the backdrop filling the
        // rest.
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setLoginActivity(Class<?> loginActivity) {
        mLoginActivity = loginActivity;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setCommentViewVisiableListener(IcommentViewVisiableListener listener) {
        mListener = listener;
    }

    public String getComments() {
        // Trimmed, so a comment of only spaces counts as empty in submit.
        return mInput.getText().toString().trim();
    }

    public void clearComments() {
        mInput.setText("");
    }

    public void show() {
        setVisibility(VISIBLE);
        mInput.requestFocus();
        if (mListener != null) {
            mListener.showState(true);
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (mListener != null) {
            mListener.showState(false);
        }
    }

    private void submit() {
        // Sign-in is checked before content, so a tap with no token opens login even when the
        // field is empty, and the typed text is kept.
        if (TextUtils.isEmpty(DataManager.getInstance(getContext()).getGlobalCache().Token)) {
            hide();
            getContext().startActivity(new Intent(getContext(), mLoginActivity));
        } else if (TextUtils.isEmpty(getComments())) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            // Hiding first means the listener sees showState(false) before submit.
            hide();
            if (mListener != null) {
                mListener.submit(getComments());
            }
        }
    }
}
