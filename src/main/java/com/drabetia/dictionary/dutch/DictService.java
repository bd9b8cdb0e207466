/*
 * Background service that watches the clipboard and, while the app is paused, opens the
 * CopyHandler activity with newly copied text. onStartCommand opens the shared dictionary database
 * if needed and registers the clip listener. Each non-empty clip raises a counter and hands its
 * text to a worker thread. The thread passes the text on only if no newer clip has arrived, and
 * the handler then launches the activity. The counter is incremented and checked while holding the
 * service's own monitor.
 */
package com.drabetia.dictionary.dutch;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

@SuppressWarnings("deprecation")
public class DictService extends Service {

	class searchRunnable implements Runnable {

		String word;
		int id;

		public searchRunnable(int id, String word) {
			this.word = word;
			this.id = id;
		}

		@Override
		public void run() {
			synchronized (DictService.this) {
				// Only the newest clip goes through. If a second copy raised searched from 1 to 2
				// before this thread ran, the runnable holding id 1 finds a mismatch and drops its
				// word.
				if (id == searched) {
					text = word;
					searchHandler.sendEmptyMessage(0);

				}
			}
		}
	}

	ClipboardManager clipboard;
	View view;

	String text = "";
	int searched = 0;
	boolean working = false;
	public static boolean close;

	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the service
	 * and starts the activity there. FLAG_ACTIVITY_NEW_TASK is required because a service has no
	 * task of its own.
	 */
	public Handler searchHandler = new Handler() {
		public void handleMessage(Message msg) {

			Intent intent = (new Intent()).setClass(DictService.this,
					CopyHandler.class);
			close = false;
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("word", text);
			SharedClass.appendLog("startActivity " + close);

			startActivity(intent);
			super.handleMessage(msg);
		}

	};


	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		SharedClass.appendLog("DictService onCreate ");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (clipboard != null) {
			clipboard.removePrimaryClipChangedListener(mPrimaryClipChangedListener);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The database is opened, and its index and dictionary loaded, only when no shared
			// connection exists yet. If the database fails its check, the service returns
			// START_NOT_STICKY without registering the clipboard listener.
			if (SharedClass.dbConnect == null && SharedClass.setDB(this)) {
				SharedClass.appendLog("result create db " + SharedClass.DB_PATH);

				SharedClass.dbConnect = new MyDBHelper(getApplicationContext(),
						SharedClass.DB_PATH);
				if (!SharedClass.dbConnect.checkDataBase()) {
					SharedClass.dbConnect.close();
					SharedClass.dbConnect = null;
					return START_NOT_STICKY;
				} else {
					SharedClass.dbConnect.open();
					SharedClass.dbConnect.loadIndex();
					SharedClass.dbConnect.loadDictionary();
				}
			}
			clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Removing the listener before adding it stops repeated start commands from
			// registering it twice.
			clipboard.removePrimaryClipChangedListener(mPrimaryClipChangedListener);
			clipboard.addPrimaryClipChangedListener(mPrimaryClipChangedListener);
		}
		return START_STICKY;

	}
	ClipboardManager.OnPrimaryClipChangedListener mPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {

		@Override
		public void onPrimaryClipChanged() {
			ClipData data = clipboard.getPrimaryClip();
			// Only the text of the clip's first item is used. Clips whose first item has null or
			// empty text are ignored.
			if (data != null && data.getItemAt(0).getText() != null
					&& data.getItemAt(0).getText().length() > 0) {

				// Clips are acted on only while SharedClass.app_pause is set.
				if (SharedClass.app_pause) {
					synchronized (DictService.this) {
						searched++;
					}

					new Thread(new searchRunnable(searched, data.getItemAt(0)
							.getText().toString())).start();

				}
			}
		}
	};
}
