/*
 * Gives every screen a shared bar layout and common helpers. A subclass calls setContentView with
 * its own layout, which is placed inside the bar's content area. It then uses setTitleText,
 * toasts, a waiting dialog and bindDisposable for its network calls. Subscriptions are collected
 * so that onDestroy can cancel them and close the dialog together.
 */
package com.app.changjiangchuan.common.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.changjiangchuan.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen under the app's bar: back on the left, the title, a text on the right.
 */
public class BaseBarActivity extends Activity implements View.OnClickListener {
    protected TextView bar_right;
    private TextView bar_title;
    private ProgressDialog waitingDialog;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout is never set directly: the shared bar layout becomes the content,
        // and the requested layout is inflated as a child of bar_content.
        super.setContentView(R.layout.activity_base_bar);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.bar_content));
        // bar_title and bar_right exist only after setContentView, so calling setTitleText before
        // it hits a null field.
        bar_title = findViewById(R.id.bar_title);
        bar_right = findViewById(R.id.bar_right);
        findViewById(R.id.bar_back).setOnClickListener(this);
    }

    public void setTitleText(String title) {
        bar_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick call super so that the back button keeps working.
        if (v.getId() == R.id.bar_back) {
            finish();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void startWaitingDialog() {
        // The dialog is created once and reused, so repeated calls show the same dialog instead of
        // stacking new ones.
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setMessage("加载中…");
        }
        waitingDialog.show();
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Keeps a call's Disposable; the calls still running are cancelled when the screen is destroyed.
     */
    public void bindDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops late responses from reaching a closing screen; a Disposable added
        // after this point is disposed at once by CompositeDisposable.
        disposables.dispose();
        dismissWaitingDialog();
        super.onDestroy();
    }
}
