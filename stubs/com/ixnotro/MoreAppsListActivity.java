package com.ixnotro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the publisher's more-apps screen, whose list comes from the publisher's server.
 * It opens and says that no apps are listed.
 */
public class MoreAppsListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView _emptyTv = new TextView(this);
		_emptyTv.setText("No apps listed.");
		setContentView(_emptyTv);
	}
}
