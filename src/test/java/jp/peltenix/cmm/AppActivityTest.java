/*
 * Checks that launching puts the cocos2d-x GL view first in the content view, routes the volume
 * keys to the music stream, and already sends onPostSnsClose to the game.
 */
package jp.peltenix.cmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class AppActivityTest extends GameTestBase {
	@Test
	public void startPutsTheGlViewOnScreenWithMusicVolume() {
		start();
		ViewGroup content = _activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(AudioManager.STREAM_MUSIC, _activity.getVolumeControlStream());
		assertTrue(nativeCalls().contains("onPostSnsClose()"));
	}
}
