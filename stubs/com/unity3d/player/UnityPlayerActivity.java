// Stand-in for Unity's UnityPlayerActivity: the Unity engine can't run here, so this is a plain
// Activity that MainActivity extends. It draws nothing.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
