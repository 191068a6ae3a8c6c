// Stand-in for the game publisher's SDK, which no registry serves: only the members this project calls.
package com.ssjjsy.net;

import android.os.Bundle;

public interface SsjjsyDialogListener {
	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onSsjjsyException(SsjjsyException e);
}
