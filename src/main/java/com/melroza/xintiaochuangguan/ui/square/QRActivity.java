/*
 * Takes a code's text from an input field and hands it back to whichever activity started this one
 * for a result. Text that is not already a JSON object is wrapped as one first.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melroza.xintiaochuangguan.R;

import java.util.Collections;

/**
 * The QR scanner that the shop console opens for result (FragmentTeam, MyTeamManageActivity). No
 * camera scanner is served here, so the code's text is typed or pasted in, as the scanner's
 * stand-in. Confirming answers as a scan does: result code 1 with the text under "result". A bare
 * order id is wrapped as the order QR's JSON, {"a":"<id>"}, which the callers parse.
 */
public class QRActivity extends AppCompatActivity {

    /**
     * This equals Activity.RESULT_FIRST_USER, so it can never be mistaken for RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    public static final int RESULT_SCANNED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        EditText codeEdit = findViewById(R.id.ed_qr_code);
        // Back finishes without setting a result, so the caller gets RESULT_CANCELED and no data.
        findViewById(R.id.back_view).setOnClickListener(v -> finish());
        findViewById(R.id.btn_qr_ok).setOnClickListener(v -> {
            String text = codeEdit.getText().toString().trim();
            // Input that is only whitespace trims to empty and is refused with an error on the
            // field, and the screen stays open.
            if (text.isEmpty()) {
                codeEdit.setError("请输入二维码内容");
                return;
            }
            answer(text);
        });
    }

    private void answer(String text) {
        // Only the first character decides. Text starting with a brace is returned unchanged;
        // anything else goes through Gson, e.g. 12345 becomes {"a":"12345"}, with any quotes in
        // the text escaped.
        if (!text.startsWith("{")) {
            text = new Gson().toJson(Collections.singletonMap("a", text));
        }
        setResult(RESULT_SCANNED, new Intent().putExtra("result", text));
        finish();
    }
}
