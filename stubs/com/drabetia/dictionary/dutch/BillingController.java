// Stand-in for the app's BillingController, its connection to Google Play Billing, which cannot be had here.
// There is no store: the price is "" and a purchase or restore answers unpaid (action "unavailable" with a message),
// sent to the caller's Handler. Only a test's own call to setPaidForTest(true) makes them answer "paid".
package com.drabetia.dictionary.dutch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class BillingController {

	private static volatile boolean paidForTest = false;

	private Activity activity;
	// Stands for the billing client: non-null from init until clear.
	private volatile Object client;
	// Polled from a background thread (Settings.CheckPriceTask); true once init has run, as there is no price to ask.
	private volatile boolean ready = false;

	public BillingController(Activity activity) {
		this.activity = activity;
	}

	// For tests only: true makes purchase and restore answer "paid" from then on.
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void init(boolean flag) {
		client = new Object();
		ready = true;
	}

	public void init(boolean flag, Activity activity) {
		this.activity = activity;
		init(flag);
	}

	public Object getBiller() {
		return client;
	}

	public void clear() {
		client = null;
		activity = null;
	}

	public boolean isReady() {
		return ready;
	}

	// No store to ask for a price.
	public String getPrice() {
		return "";
	}

	public void startPurchase(Handler handler) {
		if (paidForTest) {
			send(handler, "paid", "Thank you for your purchase.");
		} else {
			send(handler, "unavailable", "Purchases are not available: there is no billing service.");
		}
	}

	public void startRestore(Handler handler) {
		if (paidForTest) {
			send(handler, "paid", "Your purchase has been restored.");
		} else {
			send(handler, "unavailable", "No purchase to restore: there is no billing service.");
		}
	}

	// The result goes to the handler's own (main) thread as a Message whose data Bundle holds "action" and "message".
	private static void send(Handler handler, String action, String message) {
		if (handler == null) return;
		Bundle data = new Bundle();
		data.putString("action", action);
		data.putString("message", message);
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
