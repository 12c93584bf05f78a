/*
 * Base for background jobs that show a non-cancelable loading dialog on an activity while they run
 * and dismiss it when they finish. The activity is held weakly so the task does not keep it alive.
 * When the activity is gone, nothing is shown or dismissed. Errors from the dialog are reported to
 * Firebase Crash instead of being thrown.
 */
package com.soldaro.textonbackground.view;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.firebase.crash.FirebaseCrash;

import java.lang.ref.WeakReference;

public abstract class ProgressTask extends AsyncTask<String, String, Object>{

	protected WeakReference<Activity> mRef;

	private DialogLoading mProgressDialog;

	public ProgressTask(Activity act){
		mRef = new WeakReference<>(act);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			Activity act = mRef.get();
			if (act != null){
				mProgressDialog = new DialogLoading(act);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}
		}catch(Exception e){
			FirebaseCrash.report(e);
		}
	}

	@Override
	protected void onPostExecute(Object s) {
		super.onPostExecute(s);
		try {
			Activity act = mRef.get();
			if (act != null && mProgressDialog != null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}catch(Exception e){
			FirebaseCrash.report(e);
		}
	}
}
