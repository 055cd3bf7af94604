// Stand-in for QuickBlox's SDK (sign-in and chat), which can't be had here.
package com.quickblox.core;

import android.os.Bundle;

import java.util.List;

public interface QBEntityCallback<T> {
	void onSuccess(T result, Bundle params);

	void onSuccess();

	void onError(List<String> errors);
}
