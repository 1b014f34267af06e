// Stand-in for the B4A TTS library (not the real library), under the package name the code imports:
// speech over Android's TextToSpeech; <eventname>_Ready(success) is raised when the engine is up.
package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;

import anywheresoftware.b4a.BA;

public class TTS {
	private TextToSpeech tts;
	private int lastId;

	public void Initialize(final BA ba, String eventName) {
		final String event = eventName.toLowerCase(BA.cul) + "_ready";
		final Object sender = this;
		tts = new TextToSpeech(ba.context, status -> ba.raiseEventFromDifferentThread(sender, null, 0, event, false,
				new Object[] { status == TextToSpeech.SUCCESS }));
	}

	public boolean IsInitialized() {
		return tts != null;
	}

	/** Speaks the text; clearQueue drops what is still waiting to be spoken. */
	public void Speak(String text, boolean clearQueue) {
		tts.speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "b4a" + (++lastId));
	}
}
