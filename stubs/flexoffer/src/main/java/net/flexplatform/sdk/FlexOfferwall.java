/*
 * Stand-in for the FlexPlatform offerwall SDK's FlexOfferwall screen (an ad SDK no registry serves).
 * A plain screen: it shows which offerwall was asked for (the "offercode" and "userkey" extras) and a
 * close button; closing returns RESULT_CANCELED with "returnData" = "top", as the app reads it.
 */
package net.flexplatform.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlexOfferwall extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if ("PORTRAIT".equals(intent.getStringExtra("screenMode"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("LANDSCAPE".equals(intent.getStringExtra("screenMode"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding(intent, "paddingLEFT"), padding(intent, "paddingTOP"),
                padding(intent, "paddingRIGHT"), padding(intent, "paddingBOTTOM"));

        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Offerwall " + intent.getStringExtra("offercode") + "\nuser " + intent.getStringExtra("userkey"));
        layout.addView(text);

        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> finish());
        layout.addView(close);

        setContentView(layout);
    }

    @Override
    public void finish() {
        setResult(RESULT_CANCELED, new Intent().putExtra("returnData", "top"));
        super.finish();
    }

    private static int padding(Intent intent, String key) {
        try {
            return Integer.parseInt(intent.getStringExtra(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
