/*
 * A bottom sheet that collects a rejection reason and passes submit clicks to the caller's
 * listener, which reads the text through getRejectReason.
 */
package cn.aldevan.party.dealt.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.EditText;

import cn.aldevan.party.R;

public class RejectSubmitDialog extends BottomSheetDialog {

    private EditText etRejectReason;

    public RejectSubmitDialog(Context context) {
        super(context);
        setContentView(R.layout.layout_ask_for_leave_audit_reason);
        // Must follow setContentView, since the field exists only once the layout is set.
        etRejectReason = findViewById(R.id.etRejectReason);
    }

    public RejectSubmitDialog setOnClickListener(View.OnClickListener listener) {
        //点击提交
        findViewById(R.id.btRejectSubmit).setOnClickListener(listener);
        return this;
    }

    public String getRejectReason() {
        // Trimmed, so input of only spaces comes back empty.
        return etRejectReason.getText().toString().trim();
    }

}
