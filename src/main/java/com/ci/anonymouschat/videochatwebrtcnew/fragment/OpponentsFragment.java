/*
 * Shows a waiting message and, once the activity exists, asks find_user.php for a partner for the
 * stored user. setResponseFindOtherUser handles the answer. With status "1" it replaces this
 * fragment with a ConversationFragment that gets the other user's id. Any other status shows the
 * reply's msg as a long toast.
 */
package com.ci.anonymouschat.videochatwebrtcnew.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ci.anonymouchat.WebApiHelper.WebAPIHelper;
import com.ci.anonymouschat.DataContainers.DataContainer;

public class OpponentsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setText("Looking for someone to talk to...");
		return text;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WebAPIHelper webhelper = new WebAPIHelper(54, this, true);
		webhelper.callRequest("find_user.php?user_id="
				+ getActivity().getSharedPreferences("user_name", 0).getString("UserId", ""));
	}

	public void setResponseFindOtherUser(int requestNumber,
			DataContainer dataContainer) {
		if (dataContainer.status.equals("1")) {
			Bundle args = new Bundle();
			args.putString("other_user_id", dataContainer.other_user_id);
			ConversationFragment conversation = new ConversationFragment();
			conversation.setArguments(args);
			// The fragment goes into the same container that CallActivity filled, so the search
			// fragment is swapped out, and no back stack entry is kept for it.
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, conversation).commit();
		} else {
			Toast.makeText(getActivity(), dataContainer.msg, Toast.LENGTH_LONG)
					.show();
		}
	}
}
