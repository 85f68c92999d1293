/*
 * Shows a modal privacy-policy notice with a title, an HTML message whose links can be tapped, and
 * two buttons. The dialog ignores back presses and outside taps, so among its own controls only
 * accept closes it. Accepting stores a consent_accepted flag in the default shared preferences.
 * Decline opens a policy page in a viewer and leaves the dialog up.
 */
package com.renreto.callbreak.alarm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.renreto.callbreak.R;

public class ConsentDialog extends Dialog {
	private String title, msg;

	/**
	 * Uses a built-in title and HTML message; the other constructor takes both from the caller.
	 */
	public ConsentDialog(Context context) {
		super(context);
		msg = "We've recently updated our Privacy policy to make it more clear what data we collect and how we use it to improve our services. Please review and updated version of our <a href='http://publisher.example/privacypolicy.html'>Privacy Policy</a>.";
		title = "Privacy policy";
	}
	public ConsentDialog(Context context, String title, String msg) {
		super(context);
		this.title = title;
		this.msg = msg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consent_layout);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		TextView titleText = findViewById(R.id.consentTitle);
		TextView msgText = findViewById(R.id.consentMsg);
		titleText.setText(title);
		// Html.fromHtml turns anchor tags into link spans, and the LinkMovementMethod set below
		// makes them respond to taps.
		msgText.setText(Html.fromHtml(msg));
		msgText.setLinksClickable(true);
		msgText.setMovementMethod(LinkMovementMethod.getInstance());
		findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getContext());
				dismiss();
				// apply writes in the background, so the flag may not yet be on disk when the
				// dialog is gone.
				preferences.edit().putBoolean("consent_accepted",true).apply();
			}
		});
		findViewById(R.id.decline).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String p = "http://developer.example/privacypolicy.html";
				try {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(p));
					getContext().startActivity(i);
				} catch (Exception e) {
					// If no app can open the page, the exception message is shown as a toast and
					// the dialog stays open.
					Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
