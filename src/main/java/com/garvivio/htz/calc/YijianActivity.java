/*
 * Feedback screen that collects a phone number or email and a message, validates both, and passes
 * them to FeedbackTask. start opens it, and onCreate installs the toolbar as the action bar with
 * the up arrow shown and no title. quit and submit take a View, which matches the signature of
 * click handlers.
 */
package com.garvivio.htz.calc;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import lib.common.app.core.BaseActivity;
import lib.common.app.core.FeedbackTask;
import lib.common.app.core.ViewId;

public class YijianActivity extends BaseActivity {
    @ViewId(id = R.id.yj_phone)
    public EditText phone;
    @ViewId(id = R.id.yj_text)
    public EditText info;

    public static void start(Context context){
        Intent intent=new Intent(context, YijianActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 点击home退出当前activity
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // After the home case closes the screen, the item is still passed to the superclass, and
        // its result is returned.
        return super.onOptionsItemSelected(item);
    }

    public void quit(View v){
        finish();
    }

    public void submit(View v){
        String phoneText=phone.getText().toString();
        // A value made only of spaces counts as empty, but the 50-character limit counts the
        // untrimmed text, so 48 letters plus three trailing spaces (51 characters) is rejected.
        if(phoneText==null || phoneText.trim().length()==0){
            LRAppApplication.showToast("请输入您的电话或邮箱");
            return;
        }
        if(phoneText.length()>50){
            LRAppApplication.showToast("电话或邮箱不能超过50个字符");
            return;
        }
        String infoText=info.getText().toString();
        // Same two checks as the contact field, with a 250-character limit; the task starts only
        // when all four checks pass.
        if(infoText==null || infoText.trim().length()==0){
            LRAppApplication.showToast("请输入您的意见或问题");
            return;
        }
        if(infoText.length()>250){
            LRAppApplication.showToast("意见或问题不能超过250个字符");
            return;
        }
        new FeedbackTask(phoneText,infoText,this).execute();
    }
}
