// Stand-in for the B4A library OkHttp (anywheresoftware.b4h.okhttp, not the real library): hands the
// requests on to OkHttp. Execute runs the request in the background and raises
// <event>_responsesuccess(response, taskId) or <event>_responseerror(response, reason, statusCode,
// taskId) on the main thread; the response's GetAsynchronously copies the body into a stream and
// raises <event>_streamfinish(success, taskId).
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new OkHttpClient());
	}

	/** Sends the request; the answer comes as an event. */
	public boolean Execute(final BA ba, OkHttpRequest request, final int taskId) {
		getObject().newCall(request.build()).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				OkHttpResponse r = new OkHttpResponse();
				ba.raiseEventFromDifferentThread(null, null, taskId, eventName + "_responseerror", true,
						new Object[] { r, String.valueOf(e), -1, taskId });
			}

			public void onResponse(Call call, Response response) {
				OkHttpResponse r = new OkHttpResponse();
				r.setObject(response);
				if (response.isSuccessful()) {
					ba.raiseEventFromDifferentThread(null, null, taskId, eventName + "_responsesuccess", true,
							new Object[] { r, taskId });
				} else {
					String reason = response.message();
					try {
						reason = response.body().string();
					} catch (IOException e) {
						// keep the status message
					}
					ba.raiseEventFromDifferentThread(null, null, taskId, eventName + "_responseerror", true,
							new Object[] { r, reason, response.code(), taskId });
				}
			}
		});
		return true;
	}

	/** A request being built: url, method and body. */
	public static class OkHttpRequest {
		private String url;
		private byte[] body;
		private String contentType = "application/octet-stream";

		/** A POST of the given bytes. */
		public void InitializePost2(String url, byte[] data) {
			this.url = url;
			this.body = data;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		Request build() {
			Request.Builder b = new Request.Builder().url(url);
			if (body != null)
				b.post(RequestBody.create(body, MediaType.parse(contentType)));
			return b.build();
		}
	}

	/** The answer of a request; its body is read once. */
	public static class OkHttpResponse extends AbsObjectWrapper<Response> {
		/** Copies the body into out in the background, then raises <event>_streamfinish(success, taskId). */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeWhenDone,
				final int taskId) {
			final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
			final Response response = getObject();
			new Thread(new Runnable() {
				public void run() {
					boolean ok = true;
					try (InputStream in = response.body().byteStream()) {
						anywheresoftware.b4a.objects.streams.File.Copy2(in, out);
						if (closeWhenDone)
							out.close();
					} catch (IOException e) {
						ok = false;
					} finally {
						response.close();
					}
					ba.raiseEventFromDifferentThread(null, null, taskId, event, true, new Object[] { ok, taskId });
				}
			}).start();
		}
	}
}
