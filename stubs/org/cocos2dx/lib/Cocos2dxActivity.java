// Stand-in for the Cocos2d-x game engine's activity, which no reachable registry serves.
// It is a plain Activity: the engine's GL view and native game are not rebuilt here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
