/*
 * Sends GET requests to the app's server and routes each parsed JSON reply back to the screen or
 * service that created the helper. A caller picks the constructor matching its own type, which
 * stores that owner and a request number; callRequest appends the given path to Constant.BasicUrl,
 * and on success the request number alone decides which JSON fields are read and which owner
 * method is called. Network failures and parse errors reach only a LoginActivity owner, through
 * setResponseFailed. Each instance holds just the owner its constructor set, so the request number
 * must match that owner type; otherwise the owner call hits a null field and the exception is
 * swallowed by the catch.
 */
package com.ci.anonymouchat.WebApiHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ci.anonymouschat.CallActivity;
import com.ci.anonymouschat.DataContainers.DataContainer;
import com.ci.anonymouschat.LoginActivity;
import com.ci.anonymouschat.MyService;
import com.ci.anonymouschat.Utils.Constant;
import com.ci.anonymouschat.videochatwebrtcnew.fragment.ConversationFragment;
import com.ci.anonymouschat.videochatwebrtcnew.fragment.OpponentsFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class WebAPIHelper {
	boolean loadingMessage = false;
	/**
	 * Selects the branch in onSuccess that parses the reply; it is fixed for the life of the
	 * instance.
	 */
	int requestNumber;
	/**
	 * Left null by the OpponentsFragment and MyService constructors.
	 */
	LayoutInflater layoutInflater;
	Activity activity;
	private PopupWindow popupWindow;
	/**
	 * Owner references: only the one passed to the constructor is non-null, and onSuccess
	 * dereferences whichever one its request number expects.
	 */
	LoginActivity loginActivity;
	MyService myService;
	ConversationFragment conversationFragment;
	OpponentsFragment fragment;
	CallActivity callActivity;

	public WebAPIHelper(int requestNumber, LoginActivity loginActivity,
			boolean showloading) {
		this.requestNumber = requestNumber;
		this.loginActivity = loginActivity;
		this.loadingMessage = showloading;
		layoutInflater = (LayoutInflater) loginActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public WebAPIHelper(int requestNumber, OpponentsFragment fragment,
			boolean showloading) {
		this.requestNumber = requestNumber;
		this.fragment = fragment;
		this.loadingMessage = showloading;

	}

	public WebAPIHelper(int requestNumber, CallActivity callActivity,
			boolean showloading) {
		this.requestNumber = requestNumber;
		this.callActivity = callActivity;
		this.loadingMessage = showloading;
		layoutInflater = (LayoutInflater) callActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public WebAPIHelper(int requestNumber, MyService myService,
			boolean showloading) {
		this.requestNumber = requestNumber;
		this.myService = myService;
		this.loadingMessage = showloading;

	}

	public WebAPIHelper(int requestNumber, ConversationFragment conversationFragment,
			boolean showloading) {
		this.requestNumber = requestNumber;
		this.conversationFragment = conversationFragment;
		this.loadingMessage = showloading;
		// getActivity() returns null while the fragment is not attached, so this constructor must
		// be called from an attached fragment or it throws here.
		layoutInflater = (LayoutInflater) conversationFragment.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Issues one asynchronous GET and returns at once; the handler methods below run later, so no
	 * owner method has been called yet when this returns.
	 */
	public void callRequest(final String url) {
		System.out.println(url);
		AsyncHttpClient client = new AsyncHttpClient();

		// Only spaces are escaped here, e.g. "a b" becomes "a%20b"; other reserved characters pass
		// through, so a value that needs them escaped, like LoginActivity's user tag, must be
		// encoded before it is passed in.
		String url2 = url.replace(" ", "%20");

		client.get(Constant.BasicUrl + url2, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onCancel() {
				dissmissDialog();
			}

			// On a network or HTTP error only a LoginActivity owner is told; other owners get no
			// callback.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dissmissDialog();
				if (loginActivity != null) {
					loginActivity.setResponseFailed();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					// getString throws if status, user_id or msg is missing, sending control to
					// the catch, so the reply must carry all three; the owner then stores user_id
					// and starts signup.
					if (requestNumber == Constant.NEW_USER) {
						System.out.println("response for new user="
								+ new String(responseBody, "UTF-8"));
						JSONObject jsonData = new JSONObject(new String(
								responseBody, "UTF-8"));
						DataContainer d = new DataContainer();
						System.out.println("Status"+jsonData.getString("status"));
						d.status = jsonData.getString("status");
						d.user_id = jsonData.getString("user_id");
						d.msg = jsonData.getString("msg");
						loginActivity.setResponse(requestNumber, d);
					}

					// The reply only has to parse with all three keys present;
					// LoginActivity.callAPI then sends the UPDATE_SESSION request, chaining the
					// login steps.
					if (requestNumber == Constant.UPDATE_USER) {
						System.out.println("response for new user="
								+ new String(responseBody, "UTF-8"));
						JSONObject jsonData = new JSONObject(new String(
								responseBody, "UTF-8"));
						DataContainer d = new DataContainer();
						d.status = jsonData.getString("status");
						d.user_id = jsonData.getString("user_id");
						d.msg = jsonData.getString("msg");
						loginActivity.callAPI();
					}

					// Last server step of login: setResponseUpdateSession sets the flag that,
					// together with chat login success, lets LoginActivity open the call screen.
					if (requestNumber == Constant.UPDATE_SESSION) {
						System.out.println("response in update session"
								+ new String(responseBody, "UTF-8"));
						System.out.println("response="
								+ new String(responseBody, "UTF-8"));
						JSONObject jsonData = new JSONObject(new String(
								responseBody, "UTF-8"));
						DataContainer d = new DataContainer();
						d.status = jsonData.getString("status");
						d.user_id = jsonData.getString("user_id");
						d.msg = jsonData.getString("msg");

						loginActivity.setResponseUpdateSession(requestNumber,
								d);
					}

					// other_user_id is read only when status is "1" and msg only when it is "0";
					// any other status passes a container holding just the status to the
					// OpponentsFragment owner.
					if (requestNumber == 54) {
						System.out.println("response for find user="
								+ new String(responseBody, "UTF-8"));
						JSONObject jsonData = new JSONObject(new String(
								responseBody, "UTF-8"));
						DataContainer d = new DataContainer();
						d.status = jsonData.getString("status");
						if (jsonData.getString("status").equals("1")) {
							d.other_user_id = jsonData
									.getString("other_user_id");
						}
						if (jsonData.getString("status").equals("0")) {
							d.msg = jsonData.getString("msg");
						}

						fragment.setResponseFindOtherUser(requestNumber, d);
					}

					if (requestNumber == 55) {
						System.out.println("response for find user="
								+ new String(responseBody, "UTF-8"));
						JSONObject jsonData = new JSONObject(new String(
								responseBody, "UTF-8"));
						DataContainer d = new DataContainer();
						d.status = jsonData.getString("status");
						if (jsonData.getString("status").equals("1")) {

						}
					}

					// Only status is read and passed on to the ConversationFragment owner.
					if (requestNumber == 56) {
						System.out.println("response for find user="
								+ new String(responseBody, "UTF-8"));
						JSONObject jsonData = new JSONObject(new String(
								responseBody, "UTF-8"));
						DataContainer d = new DataContainer();
						d.status = jsonData.getString("status");
						conversationFragment.response(requestNumber, d);
					}

					// callActivity is the Toast context, so this branch needs a CallActivity
					// owner; the toast shows only when status is "1".
					if (requestNumber == 57) {
						System.out.println("response for find user="
								+ new String(responseBody, "UTF-8"));
						JSONObject jsonData = new JSONObject(new String(
								responseBody, "UTF-8"));
						DataContainer d = new DataContainer();
						d.status = jsonData.getString("status");
						d.user_id = jsonData.getString("user_id");
						d.msg = jsonData.getString("msg");

						if (d.status.equals("1")) {
							Toast.makeText(callActivity, "Session Closed",
									Toast.LENGTH_LONG).show();
						}
					}

					// MyService sends this request number when the task is removed; the reply is
					// parsed but no owner is notified.
					if (requestNumber == 58) {
						System.out.println("response for find user="
								+ new String(responseBody, "UTF-8"));
						JSONObject jsonData = new JSONObject(new String(
								responseBody, "UTF-8"));
						DataContainer d = new DataContainer();
						d.status = jsonData.getString("status");
						d.user_id = jsonData.getString("user_id");
						d.msg = jsonData.getString("msg");
					}

				} catch (Exception e) {
					// Catches JSON errors and null owners alike; only a LoginActivity owner learns
					// of the failure.
					System.out.println(e.toString());
					if (loginActivity != null) {
						loginActivity.setResponseFailed();
					}
				} finally {
					// Runs after every branch above, including when an exception was caught.
					dissmissDialog();
				}
			}

		});

	}

	/**
	 * Dismisses and clears popupWindow when present; if dismissal throws, the field is still
	 * cleared, so repeated calls do nothing further.
	 */
	public void dissmissDialog() {

		try {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				popupWindow = null;
			}
		} catch (Exception e) {

			popupWindow = null;
		}
	}
}
