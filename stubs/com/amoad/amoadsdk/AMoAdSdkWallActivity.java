// Stand-in for the AMoAd ad SDK's ad wall screen (com.amoad.amoadsdk), which can't be had here: a plain screen
// that shows no ads; a tap or Back closes it.
package com.amoad.amoadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AMoAdSdkWallActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("No ads here (ad wall stand-in). Tap to close.");
		text.setGravity(Gravity.CENTER);
		text.setOnClickListener(this);
		setContentView(text);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
