/*
 * Login screen that registers the user with the app's server, signs them in to the chat SDK and
 * then opens CallActivity. Pressing go with a stored user id goes straight to createSession;
 * without one it sends NEW_USER, and setResponse stores the returned id and calls signUP, which
 * creates a chat account and then calls createSession. A successful session starts two independent
 * chains: LoginSuccess sends UPDATE_USER, whose reply leads to callAPI and then
 * setResponseUpdateSession, while the chat login sets loginSuccess. LoginSuccessRedirect moves on
 * only when both flags are set, whichever chain finishes second. Name, id, password and chat id
 * persist in the "user_name" SharedPreferences.
 */
package com.ci.anonymouschat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodor.random.video.chat.R;
import com.ci.anonymouchat.WebApiHelper.WebAPIHelper;
import com.ci.anonymouschat.DataContainers.DataContainer;
import com.ci.anonymouschat.Utils.Constant;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.model.QBSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.uvxghdmx.ucuwreks167365.AdConfig;
import com.uvxghdmx.ucuwreks167365.AdListener;
import com.uvxghdmx.ucuwreks167365.AdView;
import com.uvxghdmx.ucuwreks167365.Main;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class LoginActivity extends BaseLoadAdActivity {
	int flag = 0;
	AdView adView;
	/**
	 * Restored from preferences in initUI; struserid stays empty until the server has assigned an
	 * id.
	 */
	String strusername = "", chatid = "", struserid = "";
	ProgressBar progress;
	ImageView go, endcall, btnmore, btnmute;
	RelativeLayout onlineuser;
	EditText username;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	TextView currentonline;
	/**
	 * Chat user id from the last created session, sent as the session value in callAPI.
	 */
	int strsession;
	/**
	 * Set to 1 by a successful chat login; together with updatesession it forms the two-part gate
	 * in LoginSuccessRedirect.
	 */
	int loginSuccess = 0;
	/**
	 * Set by the UPDATE_SESSION reply; both flags are reset after the redirect so the next press
	 * of go starts fresh.
	 */
	boolean updatesession = false;
	ImageView gifImageView;
	private StartAppAd startAppAd;
	private Main main;

	/**
	 * Given to the banner only; every callback ignores its event.
	 */
	AdListener adListener = new AdListener() {
		@Override
		public void noAdListener() {

		}

		@Override
		public void onAdCached(AdConfig.AdType arg0) {

		}

		@Override
		public void onAdClickedListener() {

		}

		@Override
		public void onAdClosed() {

		}

		@Override
		public void onAdError(String arg0) {

		}

		@Override
		public void onAdExpandedListner() {

		}

		@Override
		public void onAdLoadedListener() {

		}

		@Override
		public void onAdLoadingListener() {

		}

		@Override
		public void onAdShowing() {

		}

		@Override
		public void onCloseListener() {

		}

		@Override
		public void onIntegrationError(String arg0) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which is why the layout is set
		// only afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, "YOUR_APP_ID", true);
		AdConfig.setAppId(300607);
		AdConfig.setApiKey("YOUR_API_KEY");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_login);
		startAppAd = new StartAppAd(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initUI must run before the code below, which uses the views and preferences it looks up.
		initUI();

		adView = (AdView) findViewById(R.id.myAirpush);
		adView.setBannerType("inappad");
		adView.setBannerAnimation("fade");
		adView.showMRinInApp(false);
		adView.setNewAdListener(adListener);
		adView.loadAd();

		loadADVBase();
		
		// The interstitial is shown as soon as it loads; a failed load shows nothing.
		startAppAd.loadAd(new AdEventListener() {
			

			@Override
			public void onReceiveAd(Ad arg0) {
				startAppAd.showAd();
			
			}
			
			@Override
			public void onFailedToReceiveAd(Ad arg0) {
				
			}
		});
		
		// Displayed online count is a random number, not a real one
		int randomint = new Random().nextInt(4000) + 1000;

		// nextInt(4000) yields 0 to 3999, so the text shows a value from 1000 to 4999.
		currentonline.setText(String.valueOf(randomint));
		btnmore = (ImageView) findViewById(R.id.btnmore);
		btnmore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent in = new Intent(getApplicationContext(),SharingActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
		});

		go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only an exactly empty name is rejected; a name made of spaces passes.
				if (username.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "Enter Name",
							Toast.LENGTH_LONG).show();
				} else {
					// Disabling go keeps a second login chain from starting while one is in
					// flight; the redirect and each error handler that shows a toast re-enable it.
					go.setEnabled(false);
					progress.setVisibility(View.VISIBLE);
					onlineuser.setVisibility(View.GONE);
					strusername = username.getText().toString();
					// The name is saved before any request, so it is kept even if registration
					// fails.
					edit.putString("username", strusername);
					edit.commit();
					// An empty id means this device has no server account yet, so it registers
					// first; otherwise it reuses the chat credentials built in initUI.
					if (struserid.equals("")) {
						WebAPIHelper webhelper = new WebAPIHelper(
								Constant.NEW_USER, LoginActivity.this, true);
						// The tag is URL-encoded by encodeParam; device_token is appended as is.
						webhelper.callRequest("add_new_user.php?user_tag="
								+ encodeParam(strusername) + "&device_token="
								+ Constant.device_id + "&device_type=2");
					} else {
						createSession(VideoChatApplication.first_user_name,
								VideoChatApplication.first_user_pass);
					}

				}

			}
		});

		username.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				username.requestFocus();

				if (username.hasFocus()) {
					InputMethodManager imm = (InputMethodManager) getApplicationContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		onlineuser.setVisibility(View.VISIBLE);
		// Initialises the chat service if needed, so the login in createSession finds it ready.
		if (!QBChatService.isInitialized()) {
			QBChatService.init(this);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initUI() {
		progress = (ProgressBar) findViewById(R.id.progress);
		onlineuser = (RelativeLayout) findViewById(R.id.onlineuser);

		go = (ImageView) findViewById(R.id.go);
		username = (EditText) findViewById(R.id.username);
		currentonline = (TextView) findViewById(R.id.currentonline);
		// Mode 0 is MODE_PRIVATE.
		pref = getApplicationContext().getSharedPreferences("user_name", 0);
		edit = pref.edit();
		strusername = pref.getString("username", "");
		struserid = pref.getString("UserId", "");
		// The chat login is "userAD" plus the server id, e.g. id 42 gives userAD42; with no stored
		// id it is just "userAD".
		VideoChatApplication.first_user_name = "userAD" + struserid;
		// A password saved by signUP wins; the "password" plus id default applies only when none
		// was saved.
		VideoChatApplication.first_user_pass = pref.getString("UserPass", "password" + struserid);

		username.setSelection(username.getText().length());
		username.requestFocus();
		if (username.requestFocus()) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}

	}

	/**
	 * URL-encodes in UTF-8, e.g. "Ann Lee" becomes "Ann+Lee" and "a&b" becomes "a%26b"; a null
	 * value or an encoding failure returns the input unchanged.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return value;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Creates an auth session with the given credentials, then logs in to chat as the same user
	 * carrying the session's user id.
	 */
	private void createSession(String login, String password) {
		final QBUser user = new QBUser(login, password);

		QBAuth.createSession(login, password,
				new QBEntityCallbackImpl<QBSession>() {
					@Override
					public void onSuccess(QBSession session, Bundle params) {
						// Starts the server update chain alongside the chat login below, so either
						// may finish first.
						LoginSuccess();
						// The chat login needs the user id, so it is set before login is called.
						user.setId(session.getUserId());
						strsession = session.getUserId();

						chatid = String.valueOf(strsession);
						edit.putString("chatid", chatid);
						edit.commit();
						// Stored in the shared application class, where other screens can read it.
						VideoChatApplication.first_user_id = session.getUserId();

						QBChatService.getInstance().login(user,
								new QBEntityCallbackImpl<QBUser>() {
									@Override
									public void onSuccess(QBUser result,
											Bundle params) {
									}

									// Only this no-argument success callback moves login forward;
									// the two-argument one above does nothing.
									@Override
									public void onSuccess() {
										// login to QB Chat successfully
										loginSuccess = 1;
										LoginSuccessRedirect();
									}

									@Override
									public void onError(List errors) {
										go.setEnabled(true);
										progress.setVisibility(View.GONE);
										onlineuser.setVisibility(View.VISIBLE);
										Toast.makeText(LoginActivity.this,
												"You are not connected to the internet.",
												Toast.LENGTH_SHORT).show();

									}
								});
					}

					@Override
					public void onError(List<String> errors) {

						go.setEnabled(true);
						progress.setVisibility(View.GONE);
						onlineuser.setVisibility(View.VISIBLE);
						Toast.makeText(LoginActivity.this,
								"You are not connected to the internet.",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void LoginSuccess() {
		WebAPIHelper webhelper = new WebAPIHelper(Constant.UPDATE_USER, this,
				true);
		webhelper.callRequest("update_new_user.php?user_tag=" + encodeParam(strusername)
				+ "&user_id=" + struserid);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Creates a chat account for the new server id with a random UUID password, saved first so
	 * that later launches rebuild the same credentials in initUI.
	 */
	private void signUP() {
		VideoChatApplication.first_user_name = "userAD" + struserid;
		VideoChatApplication.first_user_pass = UUID.randomUUID().toString();
		edit.putString("UserPass", VideoChatApplication.first_user_pass);
		edit.commit();
		// QBUsers.signUp runs only inside the success callback of this app session.
		QBAuth.createSession(new QBEntityCallback<QBSession>() {

			@Override
			public void onError(List<String> errors) {

			}

			@Override
			public void onSuccess() {
				System.out.println("session is created");
			}

			@Override
			public void onSuccess(QBSession session, Bundle bundle) {
				final QBUser quser = new QBUser(
						VideoChatApplication.first_user_name,
						VideoChatApplication.first_user_pass);
				QBUsers.signUp(quser, new QBEntityCallbackImpl<QBUser>() {
					@Override
					public void onSuccess(QBUser user, Bundle args) {

						// After signup, the same credentials open the user session and chat login.
						createSession(VideoChatApplication.first_user_name,
								VideoChatApplication.first_user_pass);
					}

					@Override
					public void onError(List<String> errors) {
						go.setEnabled(true);
						progress.setVisibility(View.GONE);
						onlineuser.setVisibility(View.VISIBLE);
						Toast.makeText(
								getApplicationContext(),
								"You Could not sigup Try Again!"
										+ errors.toString(), Toast.LENGTH_SHORT)
								.show();
					}
				});

			}
		});

	}

	/**
	 * Handles the NEW_USER reply: the assigned id is stored before signUP so later launches reuse
	 * it and skip registration.
	 */
	public void setResponse(int requestNumber, DataContainer dataContainer) {

		System.out.println(dataContainer.status);
		// signUP reads this field, so it builds userAD plus the new id.
		struserid = dataContainer.user_id;

		edit.putString("UserId", struserid);
		edit.commit();

		signUP();
	}

	/**
	 * Marks the server chain as done and tries the redirect, which proceeds only if the chat login
	 * already finished.
	 */
	public void setResponseUpdateSession(int requestNumber,
			DataContainer dataContainer) {
		updatesession = true;

		LoginSuccessRedirect();
	}

	/**
	 * Restores the idle state from before go was pressed: button enabled, spinner hidden, online
	 * panel shown.
	 */
	public void setResponseFailed() {
		go.setEnabled(true);
		progress.setVisibility(View.GONE);
		onlineuser.setVisibility(View.VISIBLE);
		Toast.makeText(this, "You are not connected to the internet.",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reached from both chains; the first arrival does nothing and the second sees both flags and
	 * opens CallActivity. Example: chat login finishes first with updatesession still false, so
	 * nothing happens until the UPDATE_SESSION reply sets it and calls here again.
	 */
	public void LoginSuccessRedirect() {
		if (loginSuccess == 1 && updatesession) {

			// busy is cleared on each entry to the call screen; MyService also clears it when the
			// task is removed.
			edit.putBoolean("busy", false);
			edit.commit();
			Intent intent = new Intent(this, CallActivity.class);
			intent.putExtra("login", strusername);
			LoginActivity.this.startActivity(intent);
			progress.setVisibility(View.GONE);
			onlineuser.setVisibility(View.VISIBLE);
			updatesession = false;
			loginSuccess = 0;
			go.setEnabled(true);
		}
	}

	/**
	 * Called by WebAPIHelper after the UPDATE_USER reply; strsession holds the chat user id from
	 * createSession, so this must run after that session succeeded.
	 */
	public void callAPI() {
		WebAPIHelper webhelper = new WebAPIHelper(Constant.UPDATE_SESSION,
				this, true);
		webhelper.callRequest("update_session.php?session=" + strsession
				+ "&user_id=" + struserid);
	}

}
