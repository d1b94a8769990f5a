/*
 * Stand-in for the cocos2d-x engine's activity: it puts the engine's GL view, made by
 * onCreateView(), on screen. No engine or renderer runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the GL view alone; cocos2d-x wraps it in a FrameLayout.
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/** The engine's message box; GameActivity overrides it. */
	public void showDialog(String pTitle, String pMessage) {
	}
}
