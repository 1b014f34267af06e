package br.com.fenretia.VemovelFull2;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/** Module multipartpost: builds a multipart/form-data POST of form fields and files. */
public class multipartpost {
private static multipartpost mostCurrent = new multipartpost();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
public br.com.fenretia.VemovelFull2.main _main = null;
// One file of the request: its folder and name, the form key it goes under and its content type.
public static class _filedata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
@Override
		public String toString() {
			return FileName;
		}}
// The request to url with one part per field of _namevalues (when initialized) and one per file of
// _files (a List of _filedata), each file read from its folder.
public static OkHttpClientWrapper.OkHttpRequest  _buildrequest(BA _ba,String _url,Map _namevalues,List _files) throws Exception{
String _boundary = "";
String _eol = "";
File.OutputStreamWrapper _stream = null;
byte[] _b = null;
int _i = 0;
_filedata _fd = null;
File.InputStreamWrapper _in = null;
OkHttpClientWrapper.OkHttpRequest _request = null;
_boundary = "---------------------------1461124740692";
_eol = BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
_stream = new File.OutputStreamWrapper();
_stream.InitializeToBytesArray((int) (20));
if (_namevalues.IsInitialized()) { 
for (_i = 0; _i <= (int) (_namevalues.getSize()-1); _i++) {
_b = ("--"+_boundary+_eol+"Content-Disposition: form-data; name="+Common.QUOTE+BA.ObjectToString(_namevalues.GetKeyAt(_i))+Common.QUOTE+_eol+_eol+BA.ObjectToString(_namevalues.GetValueAt(_i))+_eol).getBytes("UTF8");
_stream.WriteBytes(_b,(int) (0),_b.length);
 }
 };
if (_files.IsInitialized()) { 
for (_i = 0; _i <= (int) (_files.getSize()-1); _i++) {
_fd = (_filedata)(_files.Get(_i));
_b = ("--"+_boundary+_eol+"Content-Disposition: form-data; name="+Common.QUOTE+_fd.KeyName+Common.QUOTE+"; filename="+Common.QUOTE+_fd.FileName+Common.QUOTE+_eol+"Content-Type: "+_fd.ContentType+_eol+_eol).getBytes("UTF8");
_stream.WriteBytes(_b,(int) (0),_b.length);
_in = File.OpenInput(_fd.Dir,_fd.FileName);
File.Copy2(_in.getObject(),_stream.getObject());
_in.Close();
_b = _eol.getBytes("UTF8");
_stream.WriteBytes(_b,(int) (0),_b.length);
 }
 };
_b = ("--"+_boundary+"--"+_eol).getBytes("UTF8");
_stream.WriteBytes(_b,(int) (0),_b.length);
_request = new OkHttpClientWrapper.OkHttpRequest();
_request.InitializePost2(_url,_stream.ToBytesArray());
_request.SetContentType("multipart/form-data; boundary="+_boundary);
return _request;
}
}
