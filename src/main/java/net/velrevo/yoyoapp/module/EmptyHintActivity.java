/*
 * Shows a titled screen holding a single message, built from extras that the two static starters
 * put into the intent. The starters and getIntentData share the keys "title", "msg" and "code".
 * The base activity's hooks then read the extras, find the text view and bind the title and
 * message.
 */
package net.velrevo.yoyoapp.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;

public class EmptyHintActivity extends TitleBarActivity {
    private TextView emptyTextView;
    private String title;
    private String message;
    private int code;

    public static void start(final Context context, final String title,
            final int code, final String message) {
        final Intent intent = new Intent(context, EmptyHintActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("msg", message);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * Same as start, but first adds the caller's flags, such as Intent.FLAG_ACTIVITY_NEW_TASK,
     * which Android needs when the context is not an Activity.
     */
    public static void startWithFlags(final Context context, final String title,
            final int code, final String message, final int flags) {
        final Intent intent = new Intent(context, EmptyHintActivity.class);
        intent.addFlags(flags);
        intent.putExtra("title", title);
        intent.putExtra("msg", message);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitle(title);
        // Needs findView to have run first, or emptyTextView is still null here.
        emptyTextView.setText(message);
    }

    @Override
    protected void findView() {
        super.findView();
        emptyTextView = (TextView) findViewById(R.id.empty_textview);
    }

    @Override
    protected void getIntentData(final Intent intent) {
        super.getIntentData(intent);
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("msg");
        // An intent without a "code" extra yields 1.
        code = intent.getIntExtra("code", 1);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emptyhint);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }
}
