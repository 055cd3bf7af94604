/*
 * Shows which user the conversation is with and, once the activity exists, asks the backend to set
 * the stored user's busy flag to 1. When that reply has status "1", response records busy=true in
 * the "user_name" preferences. The other user's id must arrive in the "other_user_id" argument,
 * which OpponentsFragment supplies.
 */
package com.ci.anonymouschat.videochatwebrtcnew.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ci.anonymouchat.WebApiHelper.WebAPIHelper;
import com.ci.anonymouschat.DataContainers.DataContainer;

public class ConversationFragment extends Fragment {
	SharedPreferences pref;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setText("In conversation with user "
				+ getArguments().getString("other_user_id"));
		return text;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// pref is assigned here and used by response, so a reply handled before onActivityCreated
		// would find it unset.
		pref = getActivity().getSharedPreferences("user_name", 0);
		WebAPIHelper webhelper = new WebAPIHelper(56, this, true);
		webhelper.callRequest("update_busy.php?user_id="
				+ pref.getString("UserId", "") + "&busy=1");
	}

	public void response(int requestNumber, DataContainer dataContainer) {
		if (dataContainer.status.equals("1")) {
			pref.edit().putBoolean("busy", true).commit();
		}
	}
}
