// Stand-in for the B4A Phone library (not the real library): VoiceRecognition over Android's speech
// recognizer activity (its result raises <eventname>_Result(success, texts)), and PhoneWakeState,
// which the code only declares.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	/** Speech to text through the device's recognizer screen. */
	public static class VoiceRecognition {
		private String eventName;
		private String prompt = "";
		private String language = "";

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		/** Whether the device has a screen that recognizes speech. */
		public boolean IsSupported() {
			return !BA.applicationContext.getPackageManager()
					.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
		}

		public void setPrompt(String prompt) {
			this.prompt = prompt;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		/** Opens the recognizer; Result(success, list of the texts heard, best first) follows. */
		public void Listen(final BA ba) {
			Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			if (prompt.length() > 0)
				i.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
			if (language.length() > 0)
				i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
			final Object sender = this;
			ba.startActivityForResult((resultCode, data) -> {
				ArrayList<String> heard = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				List texts = new List();
				texts.Initialize();
				if (heard != null)
					for (String s : heard)
						texts.Add(s);
				boolean ok = resultCode == Activity.RESULT_OK && texts.getSize() > 0;
				ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_result", false, new Object[] { ok, texts });
			}, i);
		}
	}

	/** Keeps the screen or the processor awake; the code only declares one. */
	public static class PhoneWakeState {
	}
}
