// Stand-in for the B4A runtime's MediaPlayerWrapper, written for this project: Android's MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {

	public void Initialize() {
		setObject(new MediaPlayer());
	}

	/** Loads a sound from the assets (the only folder that this app plays from). */
	public void Load(String dir, String fileName) throws IOException {
		MediaPlayer player = getObject();
		player.reset();
		try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName)) {
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		}
		player.prepare();
	}

	public void Play() {
		getObject().start();
	}

	public void Stop() {
		if (getObject().isPlaying())
			getObject().stop();
	}
}
