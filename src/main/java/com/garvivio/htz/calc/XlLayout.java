/*
 * Shows a list of string options as a tappable row: the second child view displays the chosen text
 * and its tag holds the chosen index. setup must run before any other method, because it fills the
 * options, binds that view, sets the first index and builds the picker. The picker's callback and
 * setXLValue both write index and text together, and only the callback notifies the item listener.
 * A click hides the soft keyboard before calling the picker.
 */
package com.garvivio.htz.calc;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.c.a.g.a_2;
import b.c.a.h.d_2;
import b.c.a.i.e_2;
import lib.common.app.core.ItemListener;

import java.util.Arrays;
import java.util.List;

public class XlLayout extends RelativeLayout implements View.OnClickListener{

    public e_2 picker;
    public ItemListener listener;
    public List<String> options;
    public TextView valueView;
    public Context context;
    public String label="";

    public XlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public void setup(String[] options, int selected, String label, int level){
        this.label=label;
        this.options= Arrays.asList(options);
        // The layout must have at least two children, and the second must be a TextView.
        valueView=(TextView)this.getChildAt(1);
        if(options==null || options.length==0){
            valueView.setText("");
            valueView.setTag(0);
        }else {
            // A selected index past the end falls back to the first option; for example, three
            // options with selected 5 gives tag 0 and text options[0].
            if(options.length>selected) {
                valueView.setTag(selected);
                valueView.setText(options[selected]);
            }else{
                valueView.setTag(0);
                valueView.setText(options[0]);
            }
        }

        d_2 cb=new d_2() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                valueView.setTag(options1);
                valueView.setText(XlLayout.this.options.get(options1));
                if(listener!=null){
                    listener.onXlItemSelected();
                }
            }
        };
        a_2 pickerOptions=new a_2(1);
        pickerOptions.t=context;
        pickerOptions.a=cb;
        // Reads back the tag written just above, so this call depends on the tag being set first.
        pickerOptions.h=getXLValue();
        pickerOptions.w=label;
        pickerOptions.L=false;
        pickerOptions.P=level;
        pickerOptions.E= 22;
        picker=new e_2(pickerOptions);
        picker.g(this.options);
        this.setOnClickListener(this);

    }

    public void setOnTextChange(TextWatcher watcher){
        valueView.addTextChangedListener(watcher);
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public String getXLName(){
        return valueView.getText().toString();
    }

    public int getXLValue(){
        // Unboxes the tag set by setup or a later selection, so it cannot be used before setup.
        return (Integer)valueView.getTag();
    }

    //设置选中自定义选项
    public void setXlValue(String value){

        if(options==null){
            return;
        }
        int selected=0;
        // Duplicate entries resolve to the first match, and an unknown value falls back to index
        // 0; for example, ["A","B","B"] with "B" gives 1 and with "C" gives 0.
        for(int i=0;i<options.size();i++){
            if(value.equals(options.get(i))){
                selected=i;
                break;
            }
        }
        setXLValue(selected);
    }


    //设置选中选项(下标)
    public void setXLValue(int value){
        // An index equal to or beyond the option count is ignored, so nothing changes.
        if(options!=null && options.size()>value){
            valueView.setTag(value);
            valueView.setText(options.get(value));
            //同步选择器的当前选项并刷新
            picker.e.h=value;
            picker.f();
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        picker.e();
    }
}
