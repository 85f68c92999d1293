/*
 * Shows a title-less dialog with a grid of every activity that accepts a plain-text ACTION_SEND,
 * and on a tap builds a share intent aimed at that app's package. The app list is queried once
 * while the dialog is built and is shared by the grid adapter and the click handler, so a grid
 * position indexes the same entry in both. sendData picks the MIME type and extras from substrings
 * of the chosen package name and attaches the installed APK when the matching flag is set. It then
 * launches the app and reports the package to the listener. The two APK flags must be set before
 * the user taps an app to take effect.
 */
package com.renreto.callbreak;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class NativeShareDialog extends Dialog {
	Context context;
	/**
	 * Filled by setSendingAppList in the constructor; positions in this list are the grid
	 * positions used by the adapter and by onItemClick.
	 */
	private ArrayList<ResolveInfo> appList;
	public static final int NATIVE_DIALOG = 1;
	OnAppSelectedListener listener;
	/**
	 * Both default to false; haveToSendApkViaEmail governs mail apps and haveToSendApk governs the
	 * other apps outside the plain-text list in sendData.
	 */
	private boolean haveToSendApkViaEmail, haveToSendApk;
	
	@SuppressLint("NewApi")
	public NativeShareDialog(final Context context,final String msg,
							 OnAppSelectedListener listener) {
		super(context);
		this.listener = listener;
		setCancelable(true);
		this.context = context;
		// A zero ARGB colour is fully transparent, so only the inflated layout's own background
		// shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Must come before setContentView at the end of the constructor, because Android rejects
		// window features requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_send, null, false);
		int size = (LayoutParams.WRAP_CONTENT);
		LayoutParams params = new LayoutParams(size, size);
		// Runs before the adapter is attached because every adapter method reads appList.
		setSendingAppList();
		GridView gridView = (GridView) v.findViewById(R.id.gridView1);
		gridView.setAdapter(new SendingAppAdapter());
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				Log.e("App Name", "" + appList.get(index).activityInfo.name);
				// The message is the constructor argument captured by this handler; the dialog
				// closes right after the share activity is started.
				sendData(msg, appList.get(index));
				NativeShareDialog.this.dismiss();
			}
		});
		setContentView(v, params);
	}

	/**
	 * Adds the installed package file (its sourceDir) as a file Uri in EXTRA_STREAM; if the
	 * package lookup fails, the intent goes out without an attachment.
	 */
	private void attachApkFile(Intent intent) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			ai.name = (String) ai.loadLabel(context.getPackageManager());

			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(ai.sourceDir)));
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Returns a file Uri for a PNG copy of the "graphics/icon.png" asset under ".App_data". The
	 * file name is the package name with its dots removed, e.g. "com.renreto.callbreak" becomes
	 * "comrenretocallbreak.png". An existing file is reused as it is. If storage is not mounted or
	 * the copy fails, "data/some" is returned instead.
	 */
	private Uri getIconUri(Context context) {
		String packageName = this.context.getPackageName();
		packageName = packageName.replace(".", "");
		packageName += ".png";
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File sdCardDirectory = new File(
					Environment.getExternalStorageDirectory(), ".App_data");
			if (!sdCardDirectory.exists()) {
				sdCardDirectory.mkdirs();
			}

			File image = new File(sdCardDirectory, packageName);

			if (image.exists()) {
				return Uri.fromFile(image);
			} else {
				try {
					InputStream inputStream = context.getAssets().open(
							"graphics/icon.png");
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					FileOutputStream outStream = new FileOutputStream(image);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					outStream.flush();
					outStream.close();
					bitmap.recycle();
					Uri u = Uri.fromFile(image);
					System.out.println(u);
					return u;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Uri.parse("data/some");
	}

	private String getVersion(Context context) {
		String version = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString()
					+ " " + pInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version + "";
	}

	private void sendData(String msg,ResolveInfo resolveInfo) {
		Intent i = new Intent(Intent.ACTION_SEND);
		// Matching is by substring of the package name, so com.whatsapp contains whatsapp and
		// takes this text-only branch, as does any package whose name contains line.
		if (resolveInfo.activityInfo.packageName.contains("facebook")
				|| resolveInfo.activityInfo.packageName.contains("chaton")
				|| resolveInfo.activityInfo.packageName.contains("wechat")
				|| resolveInfo.activityInfo.packageName.contains("whatsapp")
				|| resolveInfo.activityInfo.packageName.contains("twitter")
				|| resolveInfo.activityInfo.packageName.contains("linkedin")
				|| resolveInfo.activityInfo.packageName
						.contains("sgiggle.production")
				|| resolveInfo.activityInfo.packageName.contains("hike")
				|| resolveInfo.activityInfo.packageName.contains("line")
				|| resolveInfo.activityInfo.packageName
						.contains("android.docs")
				|| resolveInfo.activityInfo.packageName
						.contains("android.talk")
				|| resolveInfo.activityInfo.packageName.contains("clipboard")
				|| resolveInfo.activityInfo.packageName.contains("memo")
				||resolveInfo.activityInfo.packageName.contains("mms")
				|| resolveInfo.activityInfo.packageName.contains("apps.plus")) {
			i.setType("text/plain");
			i.putExtra(
					Intent.EXTRA_TEXT,
					new String(msg+" Check out this game now from :https://play.google.com/store/apps/details?id="
							+ context.getPackageName()));
		} else if (resolveInfo.activityInfo.packageName.contains("mms")||
				 resolveInfo.activityInfo.packageName.contains("memo")
				||resolveInfo.activityInfo.packageName.contains("clipboard")) {
		} else {
			i.setType("*/*");
			if (resolveInfo.activityInfo.packageName
					.contains("com.google.android.gm")
					|| resolveInfo.activityInfo.packageName.contains("email")) {
				i.putExtra(Intent.EXTRA_SUBJECT, "Check Out This New Game-");
				i.putExtra(
						Intent.EXTRA_TEXT,
						new String(msg+" Check out this game now from :https://play.google.com/store/apps/details?id="
								+ context.getPackageName()));
				if (haveToSendApkViaEmail) {
					attachApkFile(i);
				}
			} else {
				i.setType("text/plain");
				i.putExtra(
						Intent.EXTRA_TEXT,
						new String(msg+" Check out this game now from :https://play.google.com/store/apps/details?id="
								+ context.getPackageName()));
				if (haveToSendApk) {
					attachApkFile(i);
				}
			}
		}
		// Pinning the package sends the intent straight to the chosen app instead of showing a
		// system chooser.
		i.setPackage(resolveInfo.activityInfo.packageName);
		context.startActivity(i);
		// The listener runs only after startActivity returns, so a launch exception skips the
		// callback.
		if (listener != null) {
			listener.onAppSelected(resolveInfo.activityInfo.packageName);
		}
	}

	/**
	 * Queried with flags 0; the order the package manager returns becomes the grid order.
	 */
	private void setSendingAppList() {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		appList = (ArrayList<ResolveInfo>) pm.queryIntentActivities(intent,
				0);
	}

	public class SendingAppAdapter extends BaseAdapter {
		public SendingAppAdapter() {
		}

		public int getCount() {
			return appList.size();
		}

		public Object getItem(int position) {
			return appList.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0; the click handler uses the position, not the id.
			return 0;
		}

		@SuppressLint("NewApi")
		public View getView(int position, View v, ViewGroup parent) {
			// Reuses the recycled row when the grid supplies one and inflates a new row otherwise;
			// the label and icon are set each time, so a reused row never shows the previous app.
			if (v == null) {
				v = LayoutInflater.from(context).inflate(
						R.layout.share_intent_item, null, false);
			}
			TextView textView = (TextView) v
					.findViewById(R.id.textViewSendingAppNmae);
			textView.setText(appList.get(position).loadLabel(
					context.getPackageManager()));
			ImageView imageView = (ImageView) v
					.findViewById(R.id.imageViewSendingAppNmae);
			imageView.setBackground(appList.get(position).loadIcon(
					context.getPackageManager()));
			return v;
		}
	}

	/**
	 * Sets the flag that sendData checks for apps outside both the text-only list and the mail
	 * packages.
	 */
	public void setSendApkViaBluetooth(boolean send) {
		haveToSendApk = send;
	}

	public void setSendApkViaEmail(boolean send) {
		haveToSendApkViaEmail = send;
	}
	/**
	 * Receives the package name of the chosen app after its share activity has been started.
	 */
	public interface OnAppSelectedListener {
		public void onAppSelected(String pakageName);
	}
}
