package br.com.fenretia.VemovelFull2;

import anywheresoftware.b4a.BA;

/**
 * The project's HTTP job: one request (GET or POST) made over OkHttp on a background thread. When it
 * ends, the event jobdone(job) is raised through the BA given to _initialize, on the main thread: a
 * sub _jobdone of the target module receives it, or the resumable sub that called
 * Common.WaitFor("jobdone", ba, this, job) goes on. JobDone tells whether the server answered with
 * success (HTTP 2xx); _getstring is the answer's text.
 */
public class httpjob {
private static okhttp3.OkHttpClient _client = null;
public BA ba = null;
public String _jobname = "";
public Object _target = null;
public boolean JobDone = false;
public String _errormessage = "";
private byte[] _response = null;

private static synchronized okhttp3.OkHttpClient _client() {
if (_client == null) {
_client = new okhttp3.OkHttpClient.Builder().connectTimeout(30,java.util.concurrent.TimeUnit.SECONDS).readTimeout(60,java.util.concurrent.TimeUnit.SECONDS).build();
 };
return _client;
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
// GET of the link.
public String  _download(String _link) throws Exception{
return _download(_link,"");
}
// GET of the link, with _params ("name=value&...") added to its query when not empty.
public String  _download(String _link,String _params) throws Exception{
String _url = _link;
if (_params != null && _params.length()>0) {
_url = _url+(_url.indexOf("?")>=0 ? "&" : "?")+_params;
 };
_send(new okhttp3.Request.Builder().url(_url).get().build());
return "";
}
// POST of the text to the link (as a form body).
public String  _poststring(String _link,String _text) throws Exception{
okhttp3.RequestBody _body = okhttp3.RequestBody.create(_text.getBytes(java.nio.charset.StandardCharsets.UTF_8),okhttp3.MediaType.get("application/x-www-form-urlencoded"));
_send(new okhttp3.Request.Builder().url(_link).post(_body).build());
return "";
}
private void _send(okhttp3.Request _request) {
JobDone = false;
_errormessage = "";
_response = null;
_client().newCall(_request).enqueue(new okhttp3.Callback() {
public void onFailure(okhttp3.Call _call,java.io.IOException _e) {
_errormessage = String.valueOf(_e.getMessage());
_complete(false);
}
public void onResponse(okhttp3.Call _call,okhttp3.Response _r) {
try (okhttp3.Response _closing = _r) {
_response = _r.body() == null ? new byte[0] : _r.body().bytes();
if (!_r.isSuccessful()) {
_errormessage = _r.code()+" "+_r.message();
 };
_complete(_r.isSuccessful());
} catch (java.io.IOException _e) {
_errormessage = String.valueOf(_e.getMessage());
_complete(false);
 }
}
});
}
private void _complete(boolean _success) {
JobDone = _success;
ba.raiseEventFromDifferentThread(this,null,0,"jobdone",true,new Object[] {this});
}
// The answer's text (UTF-8); "" when there is none.
public String  _getstring() throws Exception{
return _response == null ? "" : new String(_response,java.nio.charset.StandardCharsets.UTF_8);
}
// Frees what the job holds.
public String  _release() throws Exception{
_response = null;
return "";
}
}
