package org.cocos2dx.lua;

import android.app.Activity;

/** Cocos2d-x engine stand-in: the activity where the game would draw. */
public class AppActivity extends Activity {
}
